/*
 * Shows the user's current monthly parking-berth orders in a pull-to-refresh list and lets them
 * call the owner, resume an unfinished order or renew an active one. initNetData requests the
 * current-order URL through newNetUtils, and the public handler interprets replies by message
 * code: 0 for an error, 1 for no data, 2 for an order list and 3 for a Bundle that opens the
 * payment screen. The list is rebuilt with a fresh NowOrderAdapter on each successful reply. The
 * adapter binds each NowOrderEntity to a recycled row and opens a renew dialog whose month count
 * and total live in activity fields until commit sends them.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.NowOrderEntity;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderDetailEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.util.ArrayList;

/**
 * 包月的订单
 *
 */
public class MyOrderNow extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Set to this activity in onCreate and used as the Context for toasts, inflation, dialogs and
     * network calls.
     */
    Context context;
    private PullToRefreshListView my_order_ListView1;
    /**
     * Replaced wholesale by the list carried in a code 2 message; it is not appended to, so each
     * refresh shows only the latest reply.
     */
    ArrayList<NowOrderEntity> entities;
    NowOrderAdapter nowOrderAdapter;
    private TextView showtext;
    /**
     * Month count typed into the currently open renew dialog; zero until a whole number is
     * entered.
     */
    private int month;
    /**
     * Total-price label of the currently open renew dialog, kept as a field so the text watcher
     * and the commit thread can read it.
     */
    private TextView renew_total_money;

    /**
     * Runs on the main thread, so the message cases can touch views directly; msg.what picks the
     * case and msg.obj carries the payload for codes 2 and 3.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On an error the old adapter stays and the refresh indicator is closed.
                case 0://请求出错
                    showtext.setVisibility(View.VISIBLE);
                    ToastUtil.showShort(context, "请求出错");
                    my_order_ListView1.onRefreshComplete();
                    break;
                // Detaching the adapter clears any rows from an earlier reply, and the refresh
                // indicator is closed 500 ms later.
                case 1://无数据
                    showtext.setVisibility(View.VISIBLE);
                    my_order_ListView1.setAdapter(null);
                    my_order_ListView1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            my_order_ListView1.onRefreshComplete();
                        }
                    }, 500L);
                    break;
                // msg.obj must be an ArrayList of NowOrderEntity; a new adapter is built around it
                // rather than updating the old one.
                case 2://请求数据成功

                    showtext.setVisibility(View.GONE);
                    entities = (ArrayList<NowOrderEntity>) msg.obj;
                    nowOrderAdapter = new NowOrderAdapter(entities);
                    my_order_ListView1.setAdapter(nowOrderAdapter);
                    my_order_ListView1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            my_order_ListView1.onRefreshComplete();
                        }
                    }, 500L);
                    my_order_ListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });
                    break;
                // msg.obj must be a Bundle holding the serialized OrderDetailEntity under "entity"
                // and the car park name under "carparkname"; the progress bar is dismissed before
                // leaving for PayMoney.
                case 3://续租链接成功并跳转支付之间
                    // 60 * 2000 gives 120000, which is passed to PayMoney unchanged as the "times"
                    // extra.
                    int times = 60 * 2000;
                    Bundle bundle = (Bundle) msg.obj;
                    ShowBar.dismissProgress(context);
                    OrderDetailEntity sentity = (OrderDetailEntity) bundle.getSerializable("entity");
                    Intent intent = new Intent(MyOrderNow.this.context, PayMoney.class);
                    intent.putExtra("times", times);
                    intent.putExtra("berthName", bundle.getString("carparkname"));
                    intent.putExtra("entity", sentity);
                    // Tells PayMoney which screen started it.
                    intent.putExtra("activityname", "MyOrderNow");
                    startActivity(intent);
                    // Registers this activity with ApplicationData, as is also done before opening
                    // MonthlyOrderThird, so the back handler's clearActivity can act on the set.
                    ApplicationData.addActivity(MyOrderNow.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_now);
        this.context = this;

        my_order_ListView1 = (PullToRefreshListView) findViewById(R.id.my_order_ListView1);
        showtext = (TextView) findViewById(R.id.showtext);
        // Configures the list before the listener is attached and before the first request, so the
        // first reply lands in a ready list.
        setPullListViewParms(my_order_ListView1);
        my_order_ListView1.setOnRefreshListener(this);
        initNetData();
    }


    /**
     * Reloads the orders when the activity comes back from being stopped, picking up changes made
     * on screens it opened.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initNetData();
    }

    /**
     * onResume also runs right after onCreate and after onRestart, so the list is reloaded every
     * time the activity comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initNetData();
    }

    /**
     * Mode.BOTH enables pulls from the top and the bottom; both reach this listener and both do a
     * full reload.
     */
    private void setPullListViewParms(PullToRefreshListView pullToRefreshListView) {
        // 可以上拉和下拉刷新
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置分割线,selector等
        pullToRefreshListView.getRefreshableView().setDividerHeight(1);
        // Turns off selection highlighting and uses the white color as selector so tapped rows
        // keep their background.
        pullToRefreshListView.getRefreshableView().setSelected(false);
        pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initNetData();// 没有分页，下拉与上拉调用的方法相同

    }

    /**
     * Same full reload as pulling down, because the endpoint returns every current order in one
     * reply.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        initNetData();
    }


    /**
     * Builds the request URL from the base URL stored in local string resources plus the
     * current-order path, with no query parameters or paging.
     */
    private void initNetData() {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_currentOrder";
        new newNetUtils().getNowOrder(url, context);
    }


    /**
     * Only the first down event of a back press is handled: it clears the ApplicationData activity
     * set and finishes, and returning true stops the default back handling. Held or other keys
     * fall through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0) && event.getAction() == KeyEvent.ACTION_DOWN) {
            ApplicationData.clearActivity();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds each NowOrderEntity to one row, reusing inflated rows through the OrderHolder stored
     * as the view tag.
     */
    class NowOrderAdapter extends BaseAdapter {
        /**
         * Holds the list given at construction; getCount and getView read it directly, so it must
         * not be null.
         */
        ArrayList<NowOrderEntity> entities = null;

        public NowOrderAdapter(ArrayList<NowOrderEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used.
            return position;
        }

        /**
         * Recycled rows keep the state of whatever they showed before, so every visibility, text
         * and listener is set again on each call, in both branches of each check.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderHolder orderHolder = null;
            if (convertView == null) {
                orderHolder = new OrderHolder();
                convertView = View.inflate(context, R.layout.monthly_order3_inflate, null);
                orderHolder.monthly_order3_berth_id = (TextView) convertView.findViewById(R.id.monthly_order3_berth_id);
                orderHolder.monthly_order3_owner_name = (TextView) convertView.findViewById(R.id.monthly_order3_owner_name);
                orderHolder.monthly_order3_money = (TextView) convertView.findViewById(R.id.monthly_order3_money);
                orderHolder.monthly_order3_money_guarantee = (TextView) convertView.findViewById(R.id.monthly_order3_money_guarantee);
                orderHolder.monthly_order3_carnum = (TextView) convertView.findViewById(R.id.monthly_order3_carnum);
                orderHolder.monthly_order3_type_getinto = (TextView) convertView.findViewById(R.id.monthly_order3_type_getinto);
                orderHolder.monthly_order3_share_time = (TextView) convertView.findViewById(R.id.monthly_order3_share_time);
                orderHolder.monthly_order3_data = (TextView) convertView.findViewById(R.id.monthly_order3_data);
                orderHolder.already_stop = (TextView) convertView.findViewById(R.id.already_stop);
                orderHolder.continue_rent = (TextView) convertView.findViewById(R.id.continue_rent);
                orderHolder.monthly_order3_data_start = (TextView) convertView.findViewById(R.id.monthly_order3_data_start);
                orderHolder.monthly_order3_data_end = (TextView) convertView.findViewById(R.id.monthly_order3_data_end);
                orderHolder.call_phone = (ImageView) convertView.findViewById(R.id.call_phone);
                orderHolder.monthly_order3_shutdown = (ImageView) convertView.findViewById(R.id.monthly_order3_shutdown);
                orderHolder.relative_name = (RelativeLayout) convertView.findViewById(R.id.relative_name);
                orderHolder.order_end = (RelativeLayout) convertView.findViewById(R.id.order_end);
                orderHolder.order_start = (RelativeLayout) convertView.findViewById(R.id.order_start);
                convertView.setTag(orderHolder);
            } else {
                orderHolder = (OrderHolder) convertView.getTag();
            }
            // Final copies let the click listeners and text watcher below read this row's views
            // and entity after getView returns.
            final OrderHolder holder = orderHolder;
            final NowOrderEntity entity = entities.get(position);
            // The dates are compared with the literal text "null", so an empty date hides the
            // start date block while any other text is shown.
            if (entity.getStartDate().equals("null")) {
                orderHolder.order_start.setVisibility(View.GONE);
            } else {
                orderHolder.order_start.setVisibility(View.VISIBLE);
                orderHolder.monthly_order3_data_start.setText(entity.getStartDate());
            }
            if (entity.getEndDate().equals("null")) {
                orderHolder.order_end.setVisibility(View.GONE);
            } else {
                orderHolder.order_end.setVisibility(View.VISIBLE);
                orderHolder.monthly_order3_data_end.setText(entity.getEndDate());
            }
            // Both dates equal to "null" marks an order with no dates yet; that same test picks
            // the button label here and the action in the continue_rent click listener, so the two
            // must stay in step.
            if (entity.getStartDate().equals("null") && entity.getEndDate().equals("null")) {
                orderHolder.continue_rent.setText("继续办理");
            } else {
                orderHolder.continue_rent.setText("续租");

            }
            // Label is car park name plus berth number plus the berth suffix; it is also sent with
            // a renewal as the berth name.
            orderHolder.monthly_order3_berth_id.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");
            orderHolder.monthly_order3_owner_name.setText(entity.getNickname());
            // Amounts are stored in cents, so the price per unit is parkingAmount / 100 /
            // duration: for example "30000" over a duration of "30" gives 300.00 / 30 = "10.00".
            // Both strings must parse as numbers.
            orderHolder.monthly_order3_money.setText(("" + String.format("%.2f", Float.valueOf(entity.getParkingAmount()) / 100 / Float.valueOf(entity.getDuration()))));
            // Integer division drops fractions of a yuan: a deposit of "5050" cents shows as "50
            // 元".
            orderHolder.monthly_order3_money_guarantee.setText(Integer.valueOf(entity.getDefaultDeposit()) / 100 + " 元");
            orderHolder.monthly_order3_carnum.setText(entity.getCarNumber());
            orderHolder.monthly_order3_type_getinto.setText(entity.getCarparkLprType());
            orderHolder.monthly_order3_share_time.setText(entity.getStartTime() + " - " + entity.getEndTime());
            orderHolder.monthly_order3_data.setText(entity.getRepeatDate());
            if (!entity.getEndDate().equals("null") && !entity.getStartDate().equals("null")) {
                orderHolder.monthly_order3_data_start.setText(entity.getStartDate());
                orderHolder.monthly_order3_data_end.setText(entity.getEndDate());
            }
            // Dials the stored mobile number only when it is not blank after trimming; ACTION_CALL
            // places the call directly and needs the call-phone permission.
            orderHolder.call_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String number = entity.getMobile();
                    if (!TextUtils.isEmpty(number.trim())) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                        startActivity(intent);
                    }
                }
            });
            orderHolder.relative_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Rows with both dates "null" go to MonthlyOrderThird with the order id to carry on
            // the order; dated rows open a renew dialog instead.
            orderHolder.continue_rent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getStartDate().equals("null") && entity.getEndDate().equals("null")) {
                        Intent intent = new Intent(MyOrderNow.this, MonthlyOrderThird.class);
                        intent.putExtra("orderid", entity.getOrderid());
                        startActivity(intent);
                        ApplicationData.addActivity(MyOrderNow.this);
                    } else {
                        final Dialog dialog = new Dialog(context, R.style.MyDialog);
                        // Resets the shared month count so a value typed in an earlier dialog is
                        // not sent with this one.
                        month = 0;
                        View view = View.inflate(context, R.layout.dialog_renew, null);
                        EditText renew_money = (EditText) view.findViewById(R.id.renew_money);
                        renew_total_money = (TextView) view.findViewById(R.id.renew_total_money);
                        RelativeLayout renew_cancel = (RelativeLayout) view.findViewById(R.id.renew_cancel);
                        RelativeLayout renew_commit = (RelativeLayout) view.findViewById(R.id.renew_commit);
                        dialog.setContentView(view);
                        dialog.show();
                        // The renewal request runs on a new thread so the network call stays off
                        // the main thread; the dialog is dismissed straight away without waiting
                        // for it.
                        renew_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The order id is added as a query parameter; the month
                                        // count and displayed total are read when the thread runs,
                                        // after the dialog has closed.
                                        String url = Util.baseUrlGetFromLocalStringXML(MyOrderNow.this.context) + "/berthMonthlyOrder_toPay" + "?orderid=" + entity.getOrderid();
                                        new newNetUtils().checkOrderRenew(url, context, holder.monthly_order3_berth_id.getText().toString(), String.valueOf(month), renew_total_money.getText().toString());
                                    }
                                }).start();
                                dialog.dismiss();
                            }
                        });
                        //监听edittext
                        renew_money.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }


                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String str = s.toString().trim();
                                if (!TextUtils.isEmpty(str)) {
                                    // month is an activity field, not a per-row one. It is reset
                                    // when a renew dialog opens and holds the value typed in that
                                    // dialog, which is what commit sends.
                                    month = Integer.valueOf(str);
                                    renew_total_money.setText(Float.valueOf(holder.monthly_order3_money.getText().toString()) * month + "");
                                } else {
                                    month = 0;
                                    renew_total_money.setText("0");
                                }

                            }
                        });
                        renew_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the views found once per inflated row so getView does not look them up again when the
     * row is recycled.
     */
    class OrderHolder {
        TextView monthly_order3_berth_id, monthly_order3_owner_name, monthly_order3_money, monthly_order3_money_guarantee,
                monthly_order3_carnum, monthly_order3_type_getinto, monthly_order3_share_time, monthly_order3_data,
                monthly_order3_data_start, monthly_order3_data_end, already_stop, continue_rent;
        ImageView call_phone, monthly_order3_shutdown;
        RelativeLayout relative_name, order_start, order_end;
    }
}
