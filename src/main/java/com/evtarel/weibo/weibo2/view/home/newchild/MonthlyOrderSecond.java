/*
 * Shows one monthly parking-space share, passed in as the serializable "entity" extra, and
 * collects what is needed to request it: a plate number from another screen, a duration of 1 to 12
 * chosen in a picker dialog, an expected price changed in steps of 10, a name and a Mr or Ms
 * title. Field changes from the listeners, the picker and the plate screen's result all go through
 * the handler as message codes 1 to 4, which then update the views. Submitting checks the inputs,
 * disables the button and sends a pre-lease request through newNetUtils. Codes 5 and 6 are not
 * sent from this class; they close the progress bar and report failure or open the finish screen.
 * onCreate must read the entity before initData, because initFiliterData uses it at once.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newAdapter.PickerView;
import com.evtarel.weibo.weibo2.view.home.newEntity.FiltrateEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps references to the form's views plus the title choice, the selected share and the duration
 * being picked in the dialog.
 */
public class MonthlyOrderSecond extends AppCompatActivity {
    private LinearLayout monthly_order2_car_id, monthly_order2_buy_time,chooseMiss,chooseMr;
    private TextView monthly_order2_carnum, monthly_order2_park_name, monthly_order2_share_time, monthly_order2_owner_name,
            monthly_order2_share_zhouqi, monthly_order2_money_reference, monthly_order2_buy_detail_time,
            monthly_order2_authentication,monthly_order2_submit;
    private Button monthly_order2_goback;
    private ImageView monthly_order2_sure_mr, monthly_order2_sure_miss;
    private RelativeLayout monthly_order2_your_name;
    private EditText monthly_order2_your_detail_name;
    private ImageButton order2_delete_all;
    private ImageButton monthly_order2_add, monthly_order2_subtract;
    private EditText monthly_order2_money_change;
    private Context context;
    private PickerView pickerView;
    private Calendar calendar;

    /**
     * The two flags are always set as a pair by the title rows, so only one is true at a time;
     * submit reads only isMr. Mr is the default.
     */
    private boolean isMr = true, isMiss = false;
    private FiltrateEntity entity;
    /**
     * Holds the picker dialog's current duration text between showDate opening the dialog and its
     * confirm button sending it on.
     */
    private String fenshu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_order_second);
        calendar = Calendar.getInstance();
        context = this;
        // A missing extra leaves entity null, and initFiliterData would then throw as soon as it
        // reads the share's fields.
        entity = (FiltrateEntity) getIntent().getSerializableExtra("entity"); //获取点选的车位实体
        initData();
        onClickListener();
    }

    private void initData() {
        monthly_order2_car_id = (LinearLayout) findViewById(R.id.monthly_order2_car_id);
        monthly_order2_buy_time = (LinearLayout) findViewById(R.id.monthly_order2_buy_time);
        chooseMr = (LinearLayout)findViewById(R.id.choose_mr);
        chooseMiss = (LinearLayout)findViewById(R.id.choose_miss);
        monthly_order2_carnum = (TextView) findViewById(R.id.monthly_order2_carnum);
        monthly_order2_submit = (TextView) findViewById(R.id.monthly_order2_submit);
        monthly_order2_park_name = (TextView) findViewById(R.id.monthly_order2_park_name);
        monthly_order2_share_time = (TextView) findViewById(R.id.monthly_order2_share_time);
        monthly_order2_owner_name = (TextView) findViewById(R.id.monthly_order2_owner_name);
        monthly_order2_share_zhouqi = (TextView) findViewById(R.id.monthly_order2_share_zhouqi);
        monthly_order2_money_reference = (TextView) findViewById(R.id.monthly_order2_money_reference);
        monthly_order2_buy_detail_time = (TextView) findViewById(R.id.monthly_order2_buy_detail_time);
        monthly_order2_authentication = (TextView) findViewById(R.id.monthly_order2_authentication);
        monthly_order2_goback = (Button) findViewById(R.id.monthly_order2_goback);
        monthly_order2_your_name = (RelativeLayout) findViewById(R.id.monthly_order2_your_name);
        monthly_order2_your_detail_name = (EditText) findViewById(R.id.monthly_order2_your_detail_name);
        monthly_order2_money_change = (EditText) findViewById(R.id.monthly_order2_money_change);
        order2_delete_all = (ImageButton) findViewById(R.id.delete_order_all);
        monthly_order2_add = (ImageButton) findViewById(R.id.monthly_order2_add);
        monthly_order2_subtract = (ImageButton) findViewById(R.id.monthly_order2_subtract);
        monthly_order2_sure_mr = (ImageView) findViewById(R.id.monthly_order2_sure_mr);
        monthly_order2_sure_miss = (ImageView) findViewById(R.id.monthly_order2_sure_miss);
        // isMr is always true when this runs from onCreate, so the Mr indicator starts
        // highlighted.
        if (isMr) {
            monthly_order2_sure_mr.setBackgroundResource(R.drawable.roundedcorner_confirm);
            monthly_order2_sure_miss.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            isMiss = false;
        } else {
            monthly_order2_sure_mr.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            monthly_order2_sure_miss.setBackgroundResource(R.drawable.roundedcorner_confirm);
            isMr = false;
        }
        initFiliterData();
    }

    private void catchdate(){
        // The request runs on a new thread so the network call stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The endpoint path is appended to a base URL that Util reads from local string
                // resources.
                String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthMonthlyOrder_currentOrder";
                new newNetUtils().getNowCatchOrderState(url,context);
            }
        }).start();
    }
    
    /**
     * 初始化数据
     */
    private void initFiliterData() {
        //车场名称与车位号
        monthly_order2_park_name.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");
        monthly_order2_owner_name.setText(entity.getNickname());
        monthly_order2_share_time.setText(entity.getFormatStartTime() + " - " + entity.getFormatEndTime());
        monthly_order2_share_zhouqi.setText(entity.getSplitWeek());
        // The unit price is stored in hundredths and is shown in whole yuan using integer
        // division, so a unit price of "3050" shows as 30元. The editable price field starts with
        // the same whole-yuan figure.
        monthly_order2_money_reference.setText(Integer.valueOf(entity.getUnitPrice()) / 100 + "元");
        monthly_order2_money_change.setText(Integer.valueOf(entity.getUnitPrice()) / 100 + "");
        // Only the exact string "0" counts as not authenticated; any other value shows the
        // authenticated text.
        if (entity.getIsAuthentication().equals("0")) {
            monthly_order2_authentication.setText("当前车位还没有通过平台认证");
        } else {
            monthly_order2_authentication.setText("当前车位已通过平台认证，请放心使用");
        }
    }

    /**
     * 实现监听
     */
    private void onClickListener() {
        // Opens the plate input screen with request code 1. onActivityResult acts only when that
        // screen returns result code 1 with a "carNum" extra.
        monthly_order2_car_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InPutCarNum.class);
                // The current plate text, which may be empty, is passed under the "car" key.
                intent.putExtra("car", monthly_order2_carnum.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        monthly_order2_buy_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDate();
            }
        });
        monthly_order2_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Tapping the whole name row makes the EditText focusable, focuses it and toggles the soft
        // keyboard, so the user need not hit the small text field itself.
        monthly_order2_your_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthly_order2_your_detail_name.setFocusable(true);
                monthly_order2_your_detail_name.setFocusableInTouchMode(true);
                monthly_order2_your_detail_name.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Only clears the typed name; the chosen title stays the same.
        order2_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthly_order2_your_detail_name.setText("");
            }
        });
        // The Mr and Ms rows swap the two indicator backgrounds and set both flags, so they never
        // disagree.
        chooseMr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthly_order2_sure_mr.setBackgroundResource(R.drawable.roundedcorner_confirm);
                monthly_order2_sure_miss.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                isMr = true;
                isMiss = false;
            }
        });
        chooseMiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthly_order2_sure_mr.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                monthly_order2_sure_miss.setBackgroundResource(R.drawable.roundedcorner_confirm);
                isMr = false;
                isMiss = true;
            }
        });
        // The new price is posted as code 4 rather than set directly, so every change to the price
        // field goes through the handler.
        monthly_order2_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 4;
                // An empty field counts as 0. Values below 10 are left as they are, so the price
                // never goes negative: 25 becomes 15, and 7 stays 7.
                int now = 0;
                if (!TextUtils.isEmpty(monthly_order2_money_change.getText().toString())) {
                    now = Integer.valueOf(monthly_order2_money_change.getText().toString());
                }
                if (now >= 10) {
                    msg.obj = String.valueOf(now - 10);
                } else {
                    msg.obj = String.valueOf(now);
                }
                handler.sendMessage(msg);
            }
        });
        // An empty field counts as 0, so the first tap gives 10; otherwise 25 becomes 35. There is
        // no upper limit.
        monthly_order2_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 4;
                int now = 0;
                if (!TextUtils.isEmpty(monthly_order2_money_change.getText().toString())) {
                    now = Integer.valueOf(monthly_order2_money_change.getText().toString());
                } else {
                    msg.obj = String.valueOf(now);
                }
                msg.obj = String.valueOf(now + 10);
                handler.sendMessage(msg);
            }
        });
        monthly_order2_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: plate, then name, then price. The first failure shows its
                // toast and nothing is sent.
                if(TextUtils.isEmpty(monthly_order2_carnum.getText().toString())){
                    ToastUtil.showShort(context,"请输入您的车牌号");
                }else if(TextUtils.isEmpty(monthly_order2_your_detail_name.getText().toString())){
                    ToastUtil.showShort(context,"请输入您的称呼");
                }else{
                    String nick;
                    // The title suffix is added to the typed name, so "张" with Mr chosen is sent
                    // as "张先生".
                    if(isMr){
                        nick = monthly_order2_your_detail_name.getText().toString()+"先生";
                    }else{
                        nick = monthly_order2_your_detail_name.getText().toString()+"女士";
                    }
                    int price;
                    try {
                        price = Integer.valueOf(monthly_order2_money_change.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showShort(context,"请输入预期费用");
                        return;
                    }
                    // Disabling the button stops repeat submits while the request is pending.
                    // Handler codes 5 and 6 turn it back on.
                    monthly_order2_submit.setEnabled(false);
                    ShowBar.showProgress("提交中....，请稍候",context,false);
                    // Prices cross this boundary in two units: the field holds whole yuan, and the
                    // expectedPrice query value is that figure times 100, so 30 in the field is
                    // sent as 3000. An empty or non-integer field is rejected above before
                    // submitting. The plate and nickname are encoded; the remaining values go into
                    // the URL unencoded.
                    String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_preLease?mshareid="+entity.getMshareid()+
                            "&carNumber="+Uri.encode(monthly_order2_carnum.getText().toString())+"&duration="+monthly_order2_buy_detail_time.getText().toString()+
                            "&expectedPrice="+price*100 +"&nickname="+Uri.encode(nick)+"&description=&memo=";
                    // Logs the full request URL, including the plate and nickname.
                    Log.d("请求的URL下单",url);
                    // The result is shown only through handler codes 5 and 6.
                    new newNetUtils().berthMonthlyOrder(url,context);

                }
            }
        });
    }


    /**
     * Searches depth-first through the child views, returning the first DatePicker found or null
     * when there is none or the group is null.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and can
     * change views even when messages are posted from other threads.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code casts obj to String, so each sender must put a String (or null) in
            // msg.obj.
            String now_msg = (String) msg.obj;
            switch (msg.what) {
                case 1://车牌号
                    monthly_order2_carnum.setText(now_msg);
                    break;
                case 2://購買時長
                    monthly_order2_buy_detail_time.setText(now_msg);
                    // A new duration resets the price to duration times the whole-yuan unit price,
                    // replacing any manual change. For example, duration "3" with unit price
                    // "3050" gives 3 × 30 = 90.
                    monthly_order2_money_change.setText(Integer.valueOf(now_msg)*(Integer.valueOf(entity.getUnitPrice())/100)+"");
                    break;
                case 3://称呼
                    monthly_order2_your_detail_name.setText(now_msg);
                    break;
                case 4://預期費用金額调整
                    monthly_order2_money_change.setText(now_msg);
                    break;
                case 5://提交失败
                    monthly_order2_submit.setEnabled(true);
                    ShowBar.dismissProgress(context);
                    // The failure text shown to the user comes from msg.obj.
                    ToastUtil.showShort(context,(String) msg.obj);
                    break;
                case 6://包月车位提交成功
                    // The current-order request is started before the finish screen opens. The
                    // activity is then registered with ApplicationData rather than closed.
                    catchdate();
                    ShowBar.dismissProgress(context);
                    Intent intent = new Intent(context, MonthlyOrder2Finish.class);
                    // The finish screen gets the order id from msg.obj and the share id from the
                    // entity.
                    intent.putExtra("orderid",(String)msg.obj);
                    intent.putExtra("shareid",entity.getMshareid());
                    startActivity(intent);
                    monthly_order2_submit.setEnabled(true);
                    ApplicationData.addActivity(MonthlyOrderSecond.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A DatePickerDialog themed with R.style.DateTime that, on any date change, posts the month as
     * a duration and does not wait for confirmation.
     */
    class CustomerDatePickerDialog extends DatePickerDialog {
        public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
            super(context, R.style.DateTime, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            Message msg = Message.obtain();
            msg.what = 2;
            // Months from the picker start at 0, so choosing the third month posts "3".
            msg.obj = String.valueOf(month + 1);
            handler.sendMessage(msg);
        }
    }

    private void showDate() {

        // Builds a custom dialog whose PickerView offers durations 1 to 12. The choice is applied
        // only when the confirm button is pressed.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View view = View.inflate(context, R.layout.picker, null);
        dialog.setContentView(view);
        dialog.show();
        final PickerView pickerView = (PickerView) view.findViewById(R.id.picker);
        TextView cancel = (TextView) view.findViewById(R.id.picker_cancel);
        TextView commit = (TextView) view.findViewById(R.id.picker_commit);
        final ArrayList<String> grade = new ArrayList<String>();
        // Starting with the current duration means confirming without scrolling sends the same
        // value back.
        fenshu = monthly_order2_buy_detail_time.getText().toString();
        for(int i=1;i<=12;i++){
            grade.add(""+i);
        }
        // The start index is the duration minus one, so "3" selects index 2, which is "3". The
        // duration text must already be an integer from 1 to 12 for this to line up.
        pickerView.setData(grade, Integer.valueOf(monthly_order2_buy_detail_time.getText().toString())-1);
        //滚动监听
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                Log.i("tag", "选择了" + text);
                // Each scroll only updates fenshu; nothing on the form changes until confirm.
                fenshu = text;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling drops the scrolled value. fenshu is reset the next time the dialog
                // opens.
                dialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming posts code 2, so the handler updates both the duration and the price
                // calculated from it.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = String.valueOf(fenshu);
                handler.sendMessage(msg);
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code. Only result code 1 is handled, and
        // the plate is read from the "carNum" extra and posted as code 1.
        switch (resultCode) {
            case 1:
                String carNum = data.getStringExtra("carNum");
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = carNum;
                handler.sendMessage(msg);
                break;
            default:
                break;
        }
    }
}
