/*
 * Runs a form for creating or editing a weekly berth share: the parking lot, the entry method, the
 * car number, the berth number, the weekdays, the start and end time, an outside-car flag and a
 * reference unit price. initData fills the form in one of two modes chosen by the "activityName"
 * extra. The mode is "HomeActivity" (values from the "carKnow" preferences, Monday to Friday
 * preselected) or "MonthlyRentAdapter" (values from a serialized BerthListEntity). The weekday
 * buttons run through btnClickColor, AddList/removeList and eachSetEtContent, which keep listPost,
 * listShow and the repeatDate string in step. Child screens and a broadcast receiver return the
 * lot, car number and berth, and most UI text changes go through the shared handler by message
 * code. The submit button checks the fields and then builds an add or update URL in intNet;
 * handler codes 9 and 10 end the progress dialog with either an error toast or the next screen.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tools.and.utils.from.qixin.animo.AnimoTutils;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.BerthListEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;
import com.evtarel.weibo.weibo2.view.pushberth.AddBerthToPushActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Holds all form state in fields, so every listener, the handler, onActivityResult and the
 * receiver read and write the same values; all of them run on the main thread.
 */
public class CompleteBerthInfo extends AppCompatActivity {


    private RelativeLayout relative_parkName, complete_change_berth_style, complete_choose_berth_id, complete_choose_zhouqi, complete_relativeLayout_no_driver,
            complete_choose_time,complete_input_carNum;
    private LinearLayout complete_berth_allstyle, complete_linnerlyout_zhouqi, complete_layout_start_time, complete_layout_end_time, complete_layout_other,layout_reference_price;
    private Button back, bt1, bt2, bt3, bt4, bt5, bt6, bt7;
    private TextView complete_berth_style1, complete_textview_time, complete_berth_style2, complete_berth_style3, complete_berth_park, complete_editText2_start_time, complete_editText2_end_time, complete_editText2_zhouqi;
    private TextView complete_berth_style_select,complete_editText2_carId;
    private TextView complete_berth_next;
    private ImageButton complete_imageButton1_no_driver,complete_imageButton1_berth_id,complete_imageButton1_use_carid,complete_imageButton1_reference_price;
    /**
     * Lot id sent as carparkid; set from the entity in edit mode or from the lot-picker result,
     * otherwise it stays 0.
     */
    private int carparkid;
    private EditText complete_editText2_reference_price, complete_berth_id;
    /**
     * The "carKnow" preferences, opened in onCreate; the submit button writes nodriver, carType
     * and carNum here, and home mode reads carNum and nodriver back.
     */
    private SharedPreferences spf;
    /**
     * Selected weekdays as post codes "1" to "7", where "1" is Sunday and "2" to "7" are Monday to
     * Saturday; eachSetEtContent turns these codes into repeatDate.
     */
    ArrayList<String> listPost;
    /**
     * Display form of the selected weekdays, rebuilt from listPost after every change and shown
     * after a "周" prefix.
     */
    ArrayList<String> listShow;
    /**
     * Companion backgrounds for the seven weekday buttons; btnClickColor swaps these between the
     * checked and unchecked drawables, not the buttons' own backgrounds.
     */
    private ImageView complete_button1_background,complete_button2_background,complete_button3_background,complete_button4_background,complete_button5_background,complete_button6_background,complete_button7_background;
    /**
     * Outside-car flag kept as the text "1" or "0"; initData and the toggle only ever leave these
     * two values, and intNet depends on that because it sends Short.parseShort(noDriver).
     */
    private String noDriver = "1",carNum;
    /**
     * Tracks whether the entry-method panel is visible, so riqiThisClick and the carType branches
     * know which way to toggle.
     */
    private boolean allStyleLayoutShow = false;
    /**
     * Toggled with its checkbox image by complete_layout_other; no other shown code reads it.
     */
    private boolean isUseCarid=false;
    private TimePickerDialog timePickerDialog;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Only set in "MonthlyRentAdapter" mode; handler code 10 reads its nickname only in that mode,
     * so it is never dereferenced as null there.
     */
    private BerthListEntity entity;
    /**
     * Selection flag per weekday button, true meaning selected; btnClickColor both reads and flips
     * it. The mode branches in initData reset and redraw these flags, so these defaults only hold
     * when activityName matches neither branch.
     */
    boolean isBt1 = true;
    boolean isBt2 = true;
    boolean isBt3 = true;
    boolean isBt4 = true;
    boolean isBt5 = true;
    boolean isBt6 = false;
    boolean isBt7 = false;
    /**
     * Lot map type; the value 1 makes the berth number come from AddBerthToPushActivity instead of
     * typing, and any other value keeps the field editable.
     */
    private int maptype=0;
    /**
     * Registered in onCreate and unregistered in onDestroy; the pairing must stay, or the activity
     * leaks the receiver.
     */
    private CompletePushBerthRecever recever;
    /**
     * Entry-method code sent as lprid: 1, 2 or 3 for the first, second or third style button, set
     * together with that button's highlight.
     */
    private Short lprid = 1;
    /**
     * Comma-separated weekday codes, 1 for Monday to 7 for Sunday, rebuilt by eachSetEtContent; an
     * empty value means no day is chosen and blocks submission.
     */
    private String repeatDate="";
    /**
     * Berth id sent as berthid; floorid is written by the receiver, and newBerthId comes from the
     * entity or the receiver and stays "" otherwise.
     */
    private String newBerthId="" ,floorid="";
    /**
     * Mode switch read from the intent in onCreate; initData, intNet and handler code 10 compare
     * it with equals, so the starting intent must carry this extra.
     */
    private String activityName="";
    Context context;
    /**
     * Stored weekdays from the entity in edit mode, such as ",1,3"; initData strips it to bare
     * digits before replaying it onto the buttons.
     */
    private String repeatDataRent="";

    /**
     * Created with the default constructor during activity construction, so it is bound to the
     * main looper; msg.obj is cast to String for every code, so senders must put a String
     * (possibly empty) there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Logged for every message, so a null obj shows up as "null" in the log.
            String msg1 = (String) msg.obj;
            Log.d("测试", "" + msg1);
            switch (msg.what) {
                // Code 1 shows the chosen entry-method name; an empty string clears it.
                case 1:
                    complete_berth_style_select.setText(msg1);
                    break;
                case 2:
                    complete_editText2_carId.setText(msg1);
                    break;
                case 3:
                    complete_berth_id.setText(msg1);
                    break;
                case 4:
                    complete_editText2_zhouqi.setText(msg1);
                    break;
                case 5:
                    Log.d("测试",msg1);
                    complete_editText2_start_time.setText(msg1);
                    // Codes 5 and 6 each rewrite the combined "start - end" summary from both
                    // fields, so it reflects whichever side just changed, for example "8:00 -
                    // 18:30".
                    complete_textview_time.setText(complete_editText2_start_time.getText().toString()+" - "+complete_editText2_end_time.getText().toString());
                    break;
                case 6:
                    complete_editText2_end_time.setText(msg1);
                    complete_textview_time.setText(complete_editText2_start_time.getText().toString()+" - "+complete_editText2_end_time.getText().toString());
                    break;
                case 7:
                    complete_editText2_reference_price.setText(msg1);
                    break;
                case 8:
                    complete_berth_park.setText(msg1);
                    break;
                case 9:
                    // Code 9 ends the submission started in intNet by hiding the progress dialog
                    // and showing obj as a long toast.
                    ShowBar.dismissProgress(context);
                    ToastUtil.showLong(CompleteBerthInfo.this,(String) msg.obj);
                    break;
                case 10:
                    // Code 10 stores the returned share id and opens CarIntoPermission with it,
                    // the selected entry-method name and the same activityName mode.
                    mshareid= (String) msg.obj;
                    ShowBar.dismissProgress(context);
                    Intent intent=new Intent(context,CarIntoPermission.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("berthType",complete_berth_style_select.getText().toString());
                    intent.putExtra("mshareid",mshareid);
                    intent.putExtra("bundle",bundle);
                    intent.putExtra("activityName",activityName);
                    // Only edit mode has an entity, so the nickname extra is added only in that
                    // case.
                    if (activityName.equals("MonthlyRentAdapter")){
                        intent.putExtra("nickname",entity.getNickname());
                    }
                    startActivity(intent);
                    // Passes this activity to ApplicationData.addActivity after CarIntoPermission
                    // has been started.
                    ApplicationData.addActivity(CompleteBerthInfo.this);
            }
        }
    };
    /**
     * Name of the lot's entry method; empty means the lot gave none and the user must pick one
     * from the panel, otherwise it fixes lprid.
     */
    private String carType= "";
    /**
     * Empty for a new share; filled from the entity in edit mode and overwritten by handler code
     * 10 with the value received after submission.
     */
    private String mshareid="";
    /**
     * Visibility trackers for the weekday row and the time rows; both start true to match views
     * that start visible.
     */
    private boolean zhouqi = true;
    private boolean timeShow = true;

    /**
     * The lists must exist before initData, because initData calls btnClickColor and that calls
     * AddList and removeList on them; the listeners are attached last, after the fields hold their
     * first values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_berth_info);
        context=this;
        calendar=Calendar.getInstance();
        activityName=getIntent().getStringExtra("activityName");
        spf = getSharedPreferences("carKnow",Context.MODE_PRIVATE);
        listShow = new ArrayList<String>();
        listPost = new ArrayList<String>();
        // Registered before initData so that berth broadcasts are caught as soon as the screen is
        // running.
        iniBroadCast();
        initData();
        onClickListener();
    }

    /**
     * Undoes the registration made in iniBroadCast.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(recever);
        super.onDestroy();
    }

    private void iniBroadCast(){
        recever=new CompletePushBerthRecever();
        // Only broadcasts with this action reach CompletePushBerthRecever.
        IntentFilter filter=new IntentFilter("com.evtarel.weibo.pushberthrecever.get.data.bobo");
        registerReceiver(recever,filter);
    }

    /**
     * Binds every view, then fills the form according to activityName, then updates the time
     * summary, the entry-method panel and the outside-car checkbox from the values just loaded.
     */
    private void initData() {
        back = (Button) findViewById(R.id.complete_goback);
        relative_parkName = (RelativeLayout) findViewById(R.id.relative_parkName);
        complete_change_berth_style = (RelativeLayout) findViewById(R.id.complete_change_berth_style);
        complete_choose_berth_id = (RelativeLayout) findViewById(R.id.complete_choose_berth_id);
        complete_choose_zhouqi = (RelativeLayout) findViewById(R.id.complete_choose_zhouqi);
        complete_relativeLayout_no_driver = (RelativeLayout) findViewById(R.id.complete_relativeLayout_no_driver);
        complete_choose_time = (RelativeLayout) findViewById(R.id.complete_choose_time);
        complete_berth_allstyle = (LinearLayout) findViewById(R.id.berth_styles);
        complete_linnerlyout_zhouqi = (LinearLayout) findViewById(R.id.complete_linnerlyout_zhouqi);
        complete_layout_start_time= (LinearLayout) findViewById(R.id.complete_layout_start_time);
        complete_layout_end_time= (LinearLayout) findViewById(R.id.complete_layout_end_time);
        complete_layout_other= (LinearLayout) findViewById(R.id.complete_layout_other);
        layout_reference_price= (LinearLayout) findViewById(R.id.layout_reference_price);

        complete_berth_style1 = (TextView) findViewById(R.id.complete_berth_style1);
        complete_textview_time= (TextView) findViewById(R.id.complete_textview_time);
        complete_berth_style2 = (TextView) findViewById(R.id.complete_berth_style2);
        complete_berth_style3 = (TextView) findViewById(R.id.complete_berth_style3);
        complete_berth_park = (TextView) findViewById(R.id.complete_berth_park);
        complete_editText2_start_time = (TextView) findViewById(R.id.complete_editText2_start_time);
        complete_editText2_end_time = (TextView) findViewById(R.id.complete_editText2_end_time);
        complete_editText2_zhouqi = (TextView) findViewById(R.id.complete_editText2_zhouqi);
        complete_berth_next = (TextView) findViewById(R.id.complete_berth_next);
        complete_berth_id = (EditText) findViewById(R.id.complete_berth_id);
        complete_editText2_reference_price = (EditText) findViewById(R.id.complete_editText2_reference_price);
        complete_berth_style_select = (TextView) findViewById(R.id.complete_berth_style_select);
        complete_editText2_carId = (TextView) findViewById(R.id.complete_editText2_carId);
        complete_input_carNum= (RelativeLayout) findViewById(R.id.complete_input_carNum);
        complete_imageButton1_no_driver= (ImageButton) findViewById(R.id.complete_imageButton1_no_driver);
        complete_imageButton1_berth_id= (ImageButton) findViewById(R.id.complete_imageButton1_berth_id);
        complete_imageButton1_use_carid= (ImageButton) findViewById(R.id.complete_imageButton1_use_carid);
        complete_imageButton1_reference_price= (ImageButton) findViewById(R.id.complete_imageButton1_reference_price);


        complete_button1_background= (ImageView) findViewById(R.id.complete_button1_background);
        complete_button2_background= (ImageView) findViewById(R.id.complete_button2_background);
        complete_button3_background= (ImageView) findViewById(R.id.complete_button3_background);
        complete_button4_background= (ImageView) findViewById(R.id.complete_button4_background);
        complete_button5_background= (ImageView) findViewById(R.id.complete_button5_background);
        complete_button6_background= (ImageView) findViewById(R.id.complete_button6_background);
        complete_button7_background= (ImageView) findViewById(R.id.complete_button7_background);
        bt1 = (Button) findViewById(R.id.complete_button1);
        bt2 = (Button) findViewById(R.id.complete_button2);
        bt3 = (Button) findViewById(R.id.complete_button3);
        bt4 = (Button) findViewById(R.id.complete_button4);
        bt5 = (Button) findViewById(R.id.complete_button5);
        bt6 = (Button) findViewById(R.id.complete_button6);
        bt7 = (Button) findViewById(R.id.complete_button7);

        // Home mode: a new share, prefilled from the last submission saved in "carKnow".
        if (activityName.equals("HomeActivity")){
            // This local carNum hides the field of the same name; if no number was saved, the
            // plate stored by UserUtils is used instead.
            String carNum=spf.getString("carNum","");
            if (TextUtils.isEmpty(carNum)){
                carNum=UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context);
            }
            Message msgCarNum=Message.obtain();
            msgCarNum.what=2;
            msgCarNum.obj=carNum;
            handler.sendMessage(msgCarNum);
            // May be "" when nothing was saved; the normalization at the end of initData turns
            // anything but "1" into "0".
            noDriver=spf.getString("nodriver","");
            // With i running from 0 to 6, cases 1 to 5 set the flag false so btnClickColor selects
            // Monday to Friday; case 6 sets Saturday's flag true so btnClickColor marks it
            // unselected, and Sunday keeps its initial false. The result is listPost holding "2"
            // to "6" and repeatDate "1,2,3,4,5".
            for (int i = 0; i <7; i++) {
                switch (i) {
                    case 1:
                        isBt1 = false;
                        btnClickColor(isBt1, bt1, 1);
                        break;
                    case 2:
                        isBt2 = false;
                        btnClickColor(isBt2, bt2, 2);
                        break;
                    case 3:
                        isBt3 = false;
                        btnClickColor(isBt3, bt3, 3);
                        break;
                    case 4:
                        isBt4 = false;
                        btnClickColor(isBt4, bt4, 4);
                        break;
                    case 5:
                        isBt5 = false;
                        btnClickColor(isBt5, bt5, 5);
                        break;
                    case 6:
                        isBt6 = true;
                        btnClickColor(isBt6, bt6, 6);
                        break;
                    case 7:
                        isBt7 = true;
                        btnClickColor(isBt7, bt7, 7);
                        break;
                }

            }
        }else if (activityName.equals("MonthlyRentAdapter")){
            // Edit mode: the starting intent must carry a "bundle" extra with a serialized
            // BerthListEntity under "entity".
            entity= (BerthListEntity) getIntent().getBundleExtra("bundle").getSerializable("entity");

            complete_berth_park.setText(entity.getCarParkName());
            carType=entity.getCarlpName();
            complete_editText2_carId.setText(entity.getBerthnum());
            complete_editText2_start_time.setText(entity.getStartTime());
            complete_editText2_end_time.setText(entity.getEndTime());
            complete_editText2_carId.setText(entity.getCarNumber());
            noDriver=entity.getIsLimitcar();
            // The stored price is an integer in hundredths: 1500 becomes 15.00, then
            // stripTrailingZeros and toPlainString give "15"; 1250 gives "12.5". toPlainString
            // keeps a value such as 1000 from showing as "1E+1".
            complete_editText2_reference_price.setText(BigDecimal.valueOf(Integer.valueOf(entity.getUintprice()), 2).stripTrailingZeros().toPlainString());
            mshareid=entity.getMshareid();
            repeatDataRent=entity.getRepeatDate();
            complete_berth_id.setText(entity.getBerthnum());
            // maptype changes only when the entity says "1"; any other value leaves it at 0, which
            // keeps the berth number typed by hand.
            if (entity.getMaptype().equals("1")){
                maptype=Integer.valueOf(entity.getMaptype());
            }

            // Removes the commas that intNet puts in, for example ",1,3" becomes "13", so each
            // remaining character is one weekday digit.
            repeatDataRent=repeatDataRent.replace(",","");
            repeatDataRent=repeatDataRent.trim();
            // The entity's lot id text must parse as an int, or Integer.valueOf throws here.
            carparkid=Integer.valueOf(entity.getCarparkidList());
            // The text "null" is treated as no berth id, so that word is never sent as berthid.
            if (entity.getBerthid().equals("null")){
                newBerthId= "";
            }else {
                newBerthId=entity.getBerthid();
            }

            // All seven flags are forced true so that btnClickColor deselects every day and draws
            // it unchecked, leaving listPost empty before the stored days are applied.
            for (int i = 1; i <8; i++) {
                switch (i) {
                    case 1:
                        isBt1 = true;
                        btnClickColor(isBt1, bt1, 1);
                        break;
                    case 2:
                        isBt2 = true;
                        btnClickColor(isBt2, bt2, 2);
                        break;
                    case 3:
                        isBt3 = true;
                        btnClickColor(isBt3, bt3, 3);
                        break;
                    case 4:
                        isBt4 = true;
                        btnClickColor(isBt4, bt4, 4);
                        break;
                    case 5:
                        isBt5 = true;
                        btnClickColor(isBt5, bt5, 5);
                        break;
                    case 6:
                        isBt6 = true;
                        btnClickColor(isBt6, bt6, 6);
                        break;
                    case 7:
                        isBt7 = true;
                        btnClickColor(isBt7, bt7, 7);
                        break;

                }

            }


            // Each digit from 1 (Monday) to 7 (Sunday) sets its flag false so btnClickColor
            // selects that day: "13" selects buttons 1 and 3 and gives repeatDate "1,3". Any
            // character other than a digit makes Integer.valueOf throw.
            for (int i = 0; i <repeatDataRent.length(); i++) {
                int fla=Integer.valueOf(""+repeatDataRent.charAt(i));
                Log.d("Berthinfo",""+fla);
                switch (fla) {
                    case 1:
                        isBt1 = false;
                        btnClickColor(isBt1, bt1, 1);
                        break;
                    case 2:
                        isBt2 = false;
                        btnClickColor(isBt2, bt2, 2);
                        break;
                    case 3:
                        isBt3 = false;
                        btnClickColor(isBt3, bt3, 3);
                        break;
                    case 4:
                        isBt4 = false;
                        btnClickColor(isBt4, bt4, 4);
                        break;
                    case 5:
                        isBt5 = false;
                        btnClickColor(isBt5, bt5, 5);
                        break;
                    case 6:
                        isBt6 = false;
                        btnClickColor(isBt6, bt6, 6);
                        break;
                    case 7:
                        isBt7 = false;
                        btnClickColor(isBt7, bt7, 7);
                        break;
                }

            }



        }
        // Runs for every mode, so the summary matches whatever times initData left in the two time
        // fields.
        complete_textview_time.setText(complete_editText2_start_time.getText().toString()+" - "+complete_editText2_end_time.getText().toString());

        // No entry method known: the panel stays open and no style button is highlighted. A known
        // name closes the panel, shows the name and sets lprid; any name other than the first two
        // maps to 3.
        if (TextUtils.isEmpty(carType)){
            complete_berth_allstyle.setVisibility(View.VISIBLE);
            allStyleLayoutShow=true;
        }else{
            complete_berth_allstyle.setVisibility(View.GONE);
            allStyleLayoutShow=false;
            Message typeMsg=Message.obtain();
            typeMsg.what=1;
            typeMsg.obj=carType;
            handler.sendMessage(typeMsg);
            if (carType.equals("车牌识别")){
                lprid=1;
                complete_berth_style1.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style1.setTextColor(Color.parseColor("#ffffff"));
            }else if (carType.equals("刷卡入场")){
                lprid=2;
                complete_berth_style2.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style2.setTextColor(Color.parseColor("#ffffff"));
            }else{
                lprid=3;
                complete_berth_style3.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style3.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        // Turns noDriver into exactly "1" or "0", so an empty or unexpected value from preferences
        // or the entity becomes "0" and the later Short.parseShort in intNet cannot fail on it.
        if (noDriver.equals("1")){
            complete_imageButton1_no_driver.setBackgroundResource(R.drawable.checked);
            noDriver="1";
        }else{
            complete_imageButton1_no_driver.setBackgroundResource(R.drawable.uncheck);
            noDriver="0";
        }
    }

    /**
     * Attaches every click handler; all of them change the shared fields or post to the handler,
     * and only the submit button starts network work.
     */
    private void onClickListener() {

        // Shows or hides the start and end time rows together; timeShow tracks their current
        // state.
        complete_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeShow){
                    timeShow=false;
                    complete_layout_start_time.setVisibility(View.GONE);
                    complete_layout_end_time.setVisibility(View.GONE);
                }else{
                    timeShow=true;
                    complete_layout_start_time.setVisibility(View.VISIBLE);
                    complete_layout_end_time.setVisibility(View.VISIBLE);
                }

            }
        });


        // Shows or hides the weekday row; hiding it keeps the current selection and repeatDate.
        complete_choose_zhouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zhouqi){
                    zhouqi=false;
                    complete_linnerlyout_zhouqi.setVisibility(View.GONE);
                }else{
                    zhouqi=true;
                    complete_linnerlyout_zhouqi.setVisibility(View.VISIBLE);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        relative_parkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompleteParkName.class);
                // Results are told apart by result code in onActivityResult, where 2 carries the
                // chosen lot; request code 2 is not checked there.
                startActivityForResult(intent, 2);
            }
        });

        // Opens or closes the entry-method panel with its animation.
        complete_change_berth_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                riqiThisClick();
            }
        });

        complete_berth_style1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "车牌识别";
                // Each style button sets its own lprid, posts its name as code 1, highlights
                // itself and resets the other two, so exactly one style stays highlighted.
                lprid=1;
                handler.sendMessage(msg);
                complete_berth_style1.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style1.setTextColor(Color.parseColor("#ffffff"));
                complete_berth_style2.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style2.setTextColor(Color.parseColor("#666666"));
                complete_berth_style3.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style3.setTextColor(Color.parseColor("#666666"));
            }
        });

        complete_berth_style2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "刷卡入场";
                lprid=2;
                handler.sendMessage(msg);
                complete_berth_style1.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style1.setTextColor(Color.parseColor("#666666"));
                complete_berth_style2.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style2.setTextColor(Color.parseColor("#ffffff"));
                complete_berth_style3.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style3.setTextColor(Color.parseColor("#666666"));
            }
        });

        complete_berth_style3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = "人工登记";
                lprid=3;
                handler.sendMessage(msg);
                complete_berth_style1.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style1.setTextColor(Color.parseColor("#666666"));
                complete_berth_style2.setBackgroundResource(R.drawable.button_background_transparency);
                complete_berth_style2.setTextColor(Color.parseColor("#666666"));
                complete_berth_style3.setBackgroundResource(R.drawable.button_background_green);
                complete_berth_style3.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        complete_input_carNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InPutCarNum.class);
                // Passes the current plate so InPutCarNum can start from it; the new plate comes
                // back with result code 1.
                intent.putExtra("car", complete_editText2_carId.getText().toString());
                startActivityForResult(intent, 1);
            }
        });

        // Switches noDriver between "1" and "0" together with its checkbox image, keeping the
        // two-value rule that intNet relies on.
        complete_relativeLayout_no_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noDriver.equals("1")){
                    complete_imageButton1_no_driver.setBackgroundResource(R.drawable.uncheck);
                    noDriver="0";
                }else{
                    complete_imageButton1_no_driver.setBackgroundResource(R.drawable.checked);
                    noDriver="1";
                }

            }
        });
        complete_choose_berth_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For map-type lots the field is locked and the berth is picked in
                // AddBerthToPushActivity; in this class only the receiver and edit-mode initData
                // write newBerthId and the berth name.
                if (maptype==1){
                    complete_berth_id.setEnabled(false);
                    Intent intent = new Intent(context, AddBerthToPushActivity.class);
                    intent.putExtra("carparkID", String.valueOf(carparkid));
                    startActivity(intent);
                }else{
                    // Other lots make the field editable; it is focused and the soft keyboard is
                    // toggled so the user can type at once.
                    complete_berth_id.setEnabled(true);
                    complete_berth_id.setFocusable(true);
                    complete_berth_id.setFocusableInTouchMode(true);
                    complete_berth_id.requestFocus();
                    ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }

            }
        });

        // Clears the berth number through handler code 3; newBerthId keeps its value.
        complete_imageButton1_berth_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=Message.obtain();
                msg.what=3;
                msg.obj="";
                handler.sendMessage(msg);
            }
        });

        // Each weekday button passes its current flag, so a click always flips that day: a true
        // flag deselects and a false flag selects.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt1, bt1, 1);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt2, bt2, 2);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt3, bt3, 3);
            }
        });
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt4, bt4, 4);
            }
        });
        bt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt5, bt5, 5);
            }
        });
        bt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt6, bt6, 6);
            }
        });
        bt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickColor(isBt7, bt7, 7);
            }
        });
        // Flag 1 edits the start time and 2 the end time; the chosen time returns through handler
        // codes 5 and 6.
        complete_layout_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(1);
            }
        });
        complete_layout_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(2);
            }
        });

        // Toggles isUseCarid and its checkbox image.
        complete_layout_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUseCarid){
                    complete_imageButton1_use_carid.setBackgroundResource(R.drawable.uncheck);
                    isUseCarid=false;
                }else{
                    complete_imageButton1_use_carid.setBackgroundResource(R.drawable.checked);
                    isUseCarid=true;
                }
            }
        });

        // Tapping the price row focuses the price field and brings up the keyboard.
        layout_reference_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete_editText2_reference_price.setFocusable(true);
                complete_editText2_reference_price.setFocusableInTouchMode(true);
                complete_editText2_reference_price.requestFocus();
                ((InputMethodManager) getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Clears the price through handler code 7; after that the submit check stops at the empty
        // price.
        complete_imageButton1_reference_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg=Message.obtain();
                msg.what=7;
                msg.obj="";
                handler.sendMessage(msg);
            }
        });

        // Saves the current plate, outside-car flag and entry-method name first, so they persist
        // for the next home-mode visit even if a check below fails.
        complete_berth_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor=spf.edit();
                editor.putString("nodriver",noDriver);
                editor.putString("carType",complete_berth_style_select.getText().toString());
                editor.putString("carNum",complete_editText2_carId.getText().toString());
                editor.commit();


                String start_time=complete_editText2_start_time.getText().toString();
                String end_time=complete_editText2_end_time.getText().toString();
                String[] starts= start_time.split(":");
                String[] ends= end_time.split(":");

                // Checks run in a fixed order: lot, plate, berth number, weekdays, price; only the
                // first missing one is reported. An empty repeatDate means no weekday is selected.
                if (TextUtils.isEmpty(complete_berth_park.getText().toString())){
                    ToastUtil.showLong(context, "请选择停车场");
                }else if (TextUtils.isEmpty(complete_editText2_carId.getText().toString())){
                    ToastUtil.showLong(context, "请输入车牌号");
                }else if (TextUtils.isEmpty(complete_berth_id.getText().toString())){
                    ToastUtil.showLong(context, "请输入车位号");
                }else if (TextUtils.isEmpty(repeatDate)){
                    ToastUtil.showLong(context, "请选择分享周期");
                }else if (TextUtils.isEmpty(complete_editText2_reference_price.getText().toString().trim())){
                    ToastUtil.showLong(context, "请输入参考单价");
                }else{
                    // A logged-out user is sent to LoginActivity and nothing is submitted; the
                    // form stays as it is.
                    if (!ApplicationData.isLogin){
                        Intent intent=new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        ToastUtil.showShort(context,"请先登录");
                    }else{
                        intNet();
                    }
                }
            }
        });
    }

    /**
     * Home mode posts to the add endpoint with the lot id, and any other mode posts to the update
     * endpoint with mshareid. Text fields are passed through Uri.encode; the times go in as they
     * are, for example "8:00".
     */
    private void intNet() {
        String url;
        if (activityName.equals("HomeActivity")){
            // repeatDate gets a leading comma, so "1,3" is sent as ",1,3"; edit mode strips commas
            // again when it reads it back. The price text must parse as a double, for example "15"
            // is sent as 15.0, or parseDouble throws before anything is sent.
            url = Util.baseUrlGetFromLocalStringXML(context) +
                    "/berthMonthlyShare_addBerthShare?carparkid=" + carparkid +
                    "&carparkname=" + Uri.encode(complete_berth_park.getText().toString()) +
                    "&berthid=" + newBerthId +
                    "&berthnum=" + Uri.encode(complete_berth_id.getText().toString()) +
                    "&isLimitcar=" + Short.parseShort(noDriver) +    //是否限止外车停放
                    "&carnumber=" + Uri.encode(complete_editText2_carId.getText().toString()) +
                    "&sharetype=" +    //分享类型
                    "&startTime=" + complete_editText2_start_time.getText().toString() +//起始时间
                    "&endTime=" + complete_editText2_end_time.getText().toString() +//结束时间
                    "&enstopDeposit=" + 0 +//每小时停车预留定金
                    "&defaultDeposit=" + 50 +//默认定金
                    "&repeatDate=" + "," + repeatDate +    //分享周期，1：星期一 7：星期日
                    "&description=" + //描述
                    "&memo=" + //简介
                    "&unitPrice=" + Double.parseDouble( complete_editText2_reference_price.getText().toString()) +    //参考单价
                    "&lprid=" + lprid;
        }else{
            // Same parameters as the add request, but it names the share by mshareid, so in this
            // mode mshareid must hold the share being edited.
            url = Util.baseUrlGetFromLocalStringXML(context) +
                    "/berthMonthlyShare_updateBerth?mshareid=" + mshareid +
                    "&carparkname=" + Uri.encode(complete_berth_park.getText().toString()) +
                    "&carparkid=" + carparkid +
                    "&berthid=" + newBerthId +
                    "&berthnum=" + Uri.encode(complete_berth_id.getText().toString()) +
                    "&isLimitcar=" + Short.parseShort(noDriver) +    //是否限止外车停放
                    "&carnumber=" + Uri.encode(complete_editText2_carId.getText().toString()) +
                    "&sharetype=" +    //分享类型
                    "&startTime=" + complete_editText2_start_time.getText().toString() +//起始时间
                    "&endTime=" + complete_editText2_end_time.getText().toString() +//结束时间
                    "&enstopDeposit=" + 0 +//每小时停车预留定金
                    "&defaultDeposit=" + 50 +//默认定金
                    "&repeatDate=" + "," + repeatDate +    //分享周期，1：星期一 7：星期日
                    "&description=" + //描述
                    "&memo=" + //简介
                    "&unitPrice=" + Double.parseDouble( complete_editText2_reference_price.getText().toString()) +    //参考单价
                    "&lprid=" + lprid;

        }

        Log.d("认证接口:", url);
        // Shown without a cancel option; it is only dismissed by handler codes 9 and 10.
        ShowBar.showProgress("提交中....，请稍候", context, false);
        // Hands the URL and this activity to newNetUtils.postNewUserBiz.
        new newNetUtils().postNewUserBiz(url, this);
    }

    /**
     * Opens a 24-hour picker that starts at the time now shown in the chosen field; flag 1 means
     * start and anything else means end.
     */
    private void showTime(final int flag) {
        //显示时间选择对话框
        int hour;
        int miniute;
        // The field text must have the form "H:mm" with integer parts; no colon or a non-number
        // makes the array index or Integer.valueOf fail.
        if (flag==1) {
            String[] str = complete_editText2_start_time.getText().toString().split(":");
             hour = Integer.valueOf(str[0]);
             miniute=Integer.valueOf(str[1]);
        }else{
            String[] str = complete_editText2_end_time.getText().toString().split(":");
             hour = Integer.valueOf(str[0]);
             miniute=Integer.valueOf(str[1]);
        }
        // The picked time is posted to the handler instead of being set here, so the field and the
        // summary are updated in one place.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                Log.d("测试", Integer.toString(hourOfDay));
                Log.d("测试", Integer.toString(minute));
                Message msg=Message.obtain();
                // Only the minute is zero-padded: 9 h 5 min becomes "9:05" and 14 h 30 min becomes
                // "14:30"; the hour keeps one digit below 10.
                if (minute<10){
                    msg.obj=Integer.toString(hourOfDay)+":0"+Integer.toString(minute);
                }else{
                    msg.obj= Integer.toString(hourOfDay)+":"+Integer.toString(minute);
                }
                // Code 5 updates the start field and code 6 the end field.
                if (flag==1){
                    msg.what=5;
                }else{
                    msg.what=6;
                }

                handler.sendMessage(msg);

            }
        }, hour, miniute, true);
        timePickerDialog.show();
        // Set after show so the picker opens without the soft keyboard.
        timePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    /**
     * The passed flag gives the day's current state: false selects the day (white text, checked
     * background, code added to listPost), true deselects it (grey text, unchecked background,
     * code removed). The matching isBt field is then flipped, so repeated calls alternate.
     */
    private void btnClickColor(boolean isBtboolean, Button btId, int index) {

        Log.d("按钮点击:", "" + isBtboolean);
        if (!isBtboolean) {
            switch (index) {
                case 1:
                    bt1.setTextColor(Color.parseColor("#ffffff"));
                    isBt1 = true;
                    // The second argument is the post code: Monday to Saturday use "2" to "7", and
                    // Sunday uses "1" below.
                    AddList("一", "2");
                    complete_button1_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 2:
                    bt2.setTextColor(Color.parseColor("#ffffff"));
                    isBt2 = true;
                    AddList("二", "3");
                    complete_button2_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 3:
                    bt3.setTextColor(Color.parseColor("#ffffff"));
                    isBt3 = true;
                    AddList("三", "4");
                    complete_button3_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 4:
                    bt4.setTextColor(Color.parseColor("#ffffff"));
                    isBt4 = true;
                    AddList("四", "5");
                    complete_button4_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 5:
                    bt5.setTextColor(Color.parseColor("#ffffff"));
                    isBt5 = true;
                    AddList("五", "6");
                    complete_button5_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 6:
                    bt6.setTextColor(Color.parseColor("#ffffff"));
                    isBt6 = true;
                    AddList("六", "7");
                    complete_button6_background.setBackgroundResource(R.drawable.week_check_button);
                    break;
                case 7:
                    bt7.setTextColor(Color.parseColor("#ffffff"));
                    isBt7 = true;
                    AddList("日", "1");
                    complete_button7_background.setBackgroundResource(R.drawable.week_check_button);
                    break;


            }
        } else {
            // Deselecting a day that is not in listPost is harmless, because removeList then
            // removes nothing and only recomputes the text.
            switch (index) {
                case 1:
                    bt1.setTextColor(Color.parseColor("#91a088"));
                    isBt1 = false;
                    removeList("一", "2");
                    complete_button1_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 2:
                    bt2.setTextColor(Color.parseColor("#91a088"));
                    isBt2 = false;
                    removeList("二", "3");
                    complete_button2_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 3:
                    bt3.setTextColor(Color.parseColor("#91a088"));
                    isBt3 = false;
                    removeList("三", "4");
                    complete_button3_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 4:
                    bt4.setTextColor(Color.parseColor("#91a088"));
                    isBt4 = false;
                    removeList("四", "5");
                    complete_button4_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 5:
                    bt5.setTextColor(Color.parseColor("#91a088"));
                    isBt5 = false;
                    removeList("五", "6");
                    complete_button5_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 6:
                    bt6.setTextColor(Color.parseColor("#91a088"));
                    isBt6 = false;
                    removeList("六", "7");
                    complete_button6_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;
                case 7:
                    bt7.setTextColor(Color.parseColor("#91a088"));
                    isBt7 = false;
                    removeList("日", "1");
                    complete_button7_background.setBackgroundResource(R.drawable.week_uncheck_button);
                    break;

            }
        }
    }

    /**
     * Sets every day unselected and empties both lists. It styles the buttons themselves rather
     * than the companion images, and repeatDate and the shown period keep their old values until
     * eachSetEtContent runs again.
     */
    private void closeBtnClick() {
        try {
            isBt1 = false;
            isBt2 = false;
            isBt3 = false;
            isBt4 = false;
            isBt5 = false;
            isBt6 = false;
            isBt7 = false;
            setColorIni(bt1);
            setColorIni(bt2);
            setColorIni(bt3);
            setColorIni(bt4);
            setColorIni(bt5);
            setColorIni(bt6);
            setColorIni(bt7);
            listPost.clear();
            listShow.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the entry-method panel with the same animation either way; allStyleLayoutShow
     * must match the real visibility for the toggle to go the right way.
     */
    private void riqiThisClick() {

        // allStyleLayoutShow decides the direction, so it must match the panel's real visibility.
        if (!allStyleLayoutShow) {
            complete_berth_allstyle.setLayoutAnimation(AnimoTutils.getInstance().setAnimo_Up_Down(100L));
            complete_berth_allstyle.setVisibility(View.VISIBLE);
            allStyleLayoutShow = true;
        } else {
            complete_berth_allstyle.setLayoutAnimation(AnimoTutils.getInstance().setAnimo_Up_Down(100L));
            complete_berth_allstyle.setVisibility(View.GONE);
            allStyleLayoutShow = false;
        }
    }


    /**
     * @param show 显示文字
     * @param post 周期相关内容
     */
    private void AddList(String show, String post) {
        // Adds the code and then rebuilds listPost from ReckonUtils.ListComArray and listShow from
        // List1ComList1 before refreshing repeatDate and the shown text; every selection change
        // goes through this path or removeList.
        listPost.add(post);
        String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
        listPost.clear();
        listPost.addAll(Arrays.asList(listPost2));
        listShow.clear();
        listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);
        //动态修改显示数据周期
        eachSetEtContent();
    }

    /**
     * @param show 显示文字
     * @param post 周期相关内容
     */
    private void removeList(String show, String post) {
        // Removes the first matching code, if any, then does the same rebuild as AddList so that
        // listShow and repeatDate follow listPost.
        listPost.remove(post);
        String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
        listPost.clear();
        listPost.addAll(Arrays.asList(listPost2));
        listShow.clear();
        listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);
        Log.i("info+", "当前:" + listShow.toString());
        eachSetEtContent();


    }

    /**
     * 根据已选的周期生成上传用的 repeatDate（1：星期一 7：星期日），并更新显示的周期文字
     */
    private void eachSetEtContent() {
        // Any exception, such as a code that is not a number, is caught and logged, and repeatDate
        // keeps its previous value.
        try {
            StringBuffer sb = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            // Sorted as strings, which for single-digit codes matches numeric order, so Sunday's
            // "1" comes first.
            String[] array = listPost.toArray(new String[listPost.size()]);
            Arrays.sort(array);
            for (int j = 0; j < array.length; j++) {
                // Converts post codes to upload codes, 1 meaning Monday: Monday, Tuesday and
                // Sunday give posts "1","2","3" sorted, so sb is "712".
                switch (Integer.parseInt(array[j])) {
                    case 1:
                        sb.append(7);
                        break;
                    case 2:
                        sb.append(1);
                        break;
                    case 3:
                        sb.append(2);
                        break;
                    case 4:
                        sb.append(3);
                        break;
                    case 5:
                        sb.append(4);
                        break;
                    case 6:
                        sb.append(5);
                        break;
                    case 7:
                        sb.append(6);
                        break;
                }
            }
            String str1 = sb.toString();
            Log.d("上传的数据周期是", str1 + "开始");

            // Puts a comma after every digit but the last, so "712" becomes "7,1,2"; an empty
            // selection gives an empty repeatDate.
            for (int i = 0; i < str1.length() - 1; i++) {
                sb2.append(str1.charAt(i) + ",");
            }
            if (str1.length() > 0) {
                sb2.append(str1.charAt(str1.length() - 1));
            }
            repeatDate = sb2.toString();
            Log.d("上传的数据周期是", repeatDate);
            // Removes the list brackets, so a listShow printing as "[一, 二]" is shown as "周一, 二";
            // an empty list sends "" so the period field is cleared.
            String showEt = listShow.toString().replace("[", "").replace("]", "");
            Message msg = Message.obtain();
            msg.what = 4;
            if (showEt.equals("")){
                msg.obj = "";
            }else{
                msg.obj = "周" + showEt;
            }
            handler.sendMessage(msg);
        } catch (Exception e) {
            LogUtil.i("正确出错捕获");
            e.printStackTrace();
        }
    }


    /**
     * Sets the unchecked drawable on the given button itself.
     */
    private void setColorIni(Button btId) {
        btId.setBackgroundResource(R.drawable.week_uncheck_button);
    }

    //获取返回的车牌号与停车场信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code: 1 carries a plate and 2 carries a
        // lot. RESULT_OK (-1) and RESULT_CANCELED (0) both reach default and change nothing.
        switch (resultCode) {
            case 1:
                Message msg1 = Message.obtain();
                msg1.what = 2;
                // data must not be null for these codes, because its extras are read straight
                // away.
                msg1.obj = data.getStringExtra("carNum");
                handler.sendMessage(msg1);
                break;
            case 2:
                Message msg2 = Message.obtain();
                msg2.what = 8;
                msg2.obj = data.getStringExtra("carName");
                // The price arrives in hundredths and is shown the same way as in initData, for
                // example 800 becomes "8"; the field is only overwritten when the lot reports an
                // entry-method type.
                int rePrice=data.getIntExtra("referencePrice", 0) ;
                String carparkLpr=data.getStringExtra("carParkLprType");
                carType=data.getStringExtra("carParkLprName");

                if (!TextUtils.isEmpty(carparkLpr)){
                    complete_editText2_reference_price.setText(BigDecimal.valueOf(rePrice, 2).stripTrailingZeros().toPlainString());
                }

                // Missing extras default to 0, so a result without "maptype" leaves the berth
                // field editable.
                carparkid = data.getIntExtra("carparkid", 0);
                Log.d("返回的参考价格",""+carparkid);
                maptype=data.getIntExtra("maptype",0);
                // A lot with no entry-method name reopens the panel, clears the shown name and
                // unhighlights all styles; lprid keeps its previous value until a style is tapped.
                if (TextUtils.isEmpty(carType)){
                    complete_berth_allstyle.setVisibility(View.VISIBLE);
                    allStyleLayoutShow=true;
                    Message typeMsg=Message.obtain();
                    typeMsg.what=1;
                    typeMsg.obj=carType;
                    handler.sendMessage(typeMsg);
                    complete_berth_style1.setBackgroundResource(R.drawable.button_background_transparency);
                    complete_berth_style1.setTextColor(Color.parseColor("#666666"));
                    complete_berth_style2.setBackgroundResource(R.drawable.button_background_transparency);
                    complete_berth_style2.setTextColor(Color.parseColor("#666666"));
                    complete_berth_style3.setBackgroundResource(R.drawable.button_background_transparency);
                    complete_berth_style3.setTextColor(Color.parseColor("#666666"));
                }else{
                    complete_berth_allstyle.setVisibility(View.GONE);
                    allStyleLayoutShow=false;
                    Message typeMsg=Message.obtain();
                    typeMsg.what=1;
                    typeMsg.obj=carType;
                    handler.sendMessage(typeMsg);
                    // Same mapping as initData: the first two names give lprid 1 and 2, and any
                    // other name gives 3, with only that style highlighted.
                    if (carType.equals("车牌识别")){
                        lprid=1;
                        complete_berth_style1.setBackgroundResource(R.drawable.button_background_green);
                        complete_berth_style1.setTextColor(Color.parseColor("#ffffff"));
                        complete_berth_style2.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style2.setTextColor(Color.parseColor("#666666"));
                        complete_berth_style3.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style3.setTextColor(Color.parseColor("#666666"));
                    }else if (carType.equals("刷卡入场")){
                        lprid=2;
                        complete_berth_style1.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style1.setTextColor(Color.parseColor("#666666"));
                        complete_berth_style2.setBackgroundResource(R.drawable.button_background_green);
                        complete_berth_style2.setTextColor(Color.parseColor("#ffffff"));
                        complete_berth_style3.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style3.setTextColor(Color.parseColor("#666666"));
                    }else{
                        lprid=3;
                        complete_berth_style1.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style1.setTextColor(Color.parseColor("#666666"));
                        complete_berth_style2.setBackgroundResource(R.drawable.button_background_transparency);
                        complete_berth_style2.setTextColor(Color.parseColor("#666666"));
                        complete_berth_style3.setBackgroundResource(R.drawable.button_background_green);
                        complete_berth_style3.setTextColor(Color.parseColor("#ffffff"));
                    }
                }

                // Map-type lots lock the typed berth number, the same rule the berth row click
                // applies.
                if (maptype==1){
                    complete_berth_id.setEnabled(false);
                }else{
                    complete_berth_id.setEnabled(true);
                }
                // The lot name is posted last, after every other field for the new lot has been
                // set.
                handler.sendMessage(msg2);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the berth chosen elsewhere under the action registered in iniBroadCast, and runs on
     * the main thread like the other handlers.
     */
    class CompletePushBerthRecever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast must carry a "tag" extra, because equals is called on it directly.
            String tag=intent.getStringExtra("tag");
            // For the "rcxz" tag the content extra is read and dropped, so the form does not
            // change.
            if (tag.equals("rcxz")){
                intent.getStringExtra("content");
            }else{
                // Any other tag replaces the berth id and floor id; concatenating with "" makes a
                // missing name show as the text "null".
                newBerthId= intent.getStringExtra("id");
                String newBerthName=intent.getStringExtra("name");
                floorid= intent.getStringExtra("floorid");
                complete_berth_id.setText(""+newBerthName);
            }
        }
    }
}
