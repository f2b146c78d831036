/*
 * Runs the first step of renting a monthly parking spot. The user types a place, picks one of up
 * to ten map POI results, and the screen asks the server for rentable spots around that point. The
 * user can then narrow those spots by distance, weekdays and a daily time window. Edits in the
 * search box post messages to the main-thread handler, which either shows saved search history or
 * starts an asynchronous POI search. Picking a result stores its coordinates in latitude and
 * longitude, and the Finish button needs them before it sends a filtered request. Filter state
 * lives in the flag fields, listPost and repeatDate, and tapping a filtered row opens the next
 * booking screen with the park id, times and weekday string.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.RouteSearchAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newEntity.Order1Entity;
import com.evtarel.weibo.weibo2.view.home.newEntity.OrderFirstEntity;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 月租车位第一步搜索车位
 */
public class MonthlyOrderFirst extends AppCompatActivity {
    /**
     * Read once in onCreate and never refreshed. showTime uses its hour and minute as the picker's
     * starting value, so that value is the time the screen opened, not the time the dialog opens.
     */
    private Calendar calendar;  //通过Calendar获取系统时间
    private EditText car_name;                                   //搜索栏
    private TextView monthly_order_distance1;                    //500m
    private TextView monthly_order_distance2;                    //1km
    private TextView monthly_order_distance3;                    //2km
    private TextView monthly_order_distance4;                    //3km
    private ImageView monthly_order_name_edit;                   //搜索栏最右侧小剪头
    /**
     * True while the filter panel is showing and the filtered list is hidden. It is toggled by
     * layout_carberth and forced back to false whenever a filter request starts, so the arrow icon
     * and the panels stay in step.
     */
    private boolean isup = false;
    private LinearLayout monthly_order_distance_relative;        //选择车位行
    private LinearLayout layout_carberth;                        //选择车位布局
    private ImageView monthly_order_choose_edit;                 //选择车位最右侧小剪头
    private RelativeLayout monthly_order1_show_choose_filtrate;  //监听其可见或不可见 筛选出租车位布局
    private RelativeLayout monthly_order1_show_choose_listview;  //监听其可见或不可见 筛选后出租车位listview布局
    private TextView monthly_order_data1;                        //周一
    /**
     * flagData1 to flagData7 record whether each weekday label is selected. Each click flips its
     * flag and adds or removes that day's code in listPost, so a flag and the list must change
     * together.
     */
    private boolean flagData1 = false;
    private TextView monthly_order_data2;                        //周二
    private boolean flagData2 = false;
    private TextView monthly_order_data3;                        //周三
    private boolean flagData3 = false;
    private TextView monthly_order_data4;                        //周四
    private boolean flagData4 = false;
    private TextView monthly_order_data5;                        //周五
    private boolean flagData5 = false;
    private TextView monthly_order_data6;                        //周六
    private boolean flagData6 = false;
    private TextView monthly_order_data7;                        //周日
    private boolean flagData7 = false;
    private TextView monthly_order_start_time;                   //开始时间
    private TextView monthly_order_end_time;                     //结束时间
    /**
     * The four distance flags act like a radio group that can also be emptied. Selecting one
     * clears the other three, and tapping the selected one clears it. 2 km (flagDistance3) starts
     * selected, which matches the reset button.
     */
    private boolean flagDistance1 = false;                       //距离筛选
    private boolean flagDistance2 = false;                       //距离筛选
    private boolean flagDistance3 = true;                        //距离筛选
    private boolean flagDistance4 = false;                       //距离筛选
    private ImageView monthly_order_choose_process;              //筛选详情
    private Context context;
    private ListView monthly_order_choose_listview;              //筛选后的结果
    /**
     * Replaced by each what-6 handler message. Row clicks index into this field, so it must be the
     * same list the current adapter shows.
     */
    ArrayList<OrderFirstEntity> entities;                        //筛选后的结果据
    ListviewAdapter listviewAdapter;                             //筛选后的结果-适配器
    private Button reset;                                        //重置
    private Button finish;                                       //完成
    private Button monthly_order1_goback;                        //返回
    /**
     * listview —— 车位搜索
     */
    private ListView monthly_order1_listView1_lv;                //搜索结果
    private ProgressBar order1_progressBar1_bar;                 //搜索进度条
    /**
     * Holds the most recent POI query. Search results whose query differs from it are ignored, so
     * only the newest search fills the list.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private RouteSearchAdapter adapter;
    private InputMethodManager imm;
    private TextWatcher watcher;
    private ProgressBar filtrate_pro;                            //筛选数据进度条
    private TextView filtrate_text;                              //筛选结果提示
    /**
     * listPost holds the selected weekday codes as strings "1" (Sunday) to "7" (Saturday), the
     * same numbering as java.util.Calendar's day-of-week constants. listShow is rebuilt from
     * listPost by ReckonUtils after every change.
     */
    ArrayList<String> listShow;
    ArrayList<String> listPost;
    /**
     * Both stay null until a POI result row is tapped. Finish refuses to send a filter request
     * while either one is null.
     */
    private Double latitude;//周边车位筛选中心点lat
    private Double longitude;//周边车位筛选中心点lon
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private List<Order1Entity> order1Entities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_order1);
        // The two day lists are created before any listener is wired up, so a weekday click never
        // meets a null list.
        listShow = new ArrayList<>();
        listPost = new ArrayList<>();
        calendar = Calendar.getInstance();
        context = this;
        // initData must run before onClickListener, because it binds every view and creates the
        // watcher that onClickListener attaches to the search box.
        initData();
        onClickListener();
    }

    private void initData() {
        monthly_order1_goback = (Button) findViewById(R.id.monthly_order1_goback);
        car_name = (EditText) findViewById(R.id.monthly_car_name);
        monthly_order_name_edit = (ImageView) findViewById(R.id.monthly_order_name_edit);
        monthly_order_choose_edit = (ImageView) findViewById(R.id.monthly_order_choose_edit);
        layout_carberth = (LinearLayout) findViewById(R.id.layout_carberth);
        monthly_order_distance_relative = (LinearLayout) findViewById(R.id.monthly_order_distance_relative);
        monthly_order1_show_choose_filtrate = (RelativeLayout) findViewById(R.id.monthly_order1_show_choose_filtrate);
        monthly_order1_show_choose_listview = (RelativeLayout) findViewById(R.id.monthly_order1_show_choose_listview);
        monthly_order_distance1 = (TextView) findViewById(R.id.monthly_order_distance1);
        monthly_order_distance2 = (TextView) findViewById(R.id.monthly_order_distance2);
        monthly_order_distance3 = (TextView) findViewById(R.id.monthly_order_distance3);
        monthly_order_distance4 = (TextView) findViewById(R.id.monthly_order_distance4);
        monthly_order_data1 = (TextView) findViewById(R.id.monthly_order_data1);
        monthly_order_data2 = (TextView) findViewById(R.id.monthly_order_data2);
        monthly_order_data3 = (TextView) findViewById(R.id.monthly_order_data3);
        monthly_order_data4 = (TextView) findViewById(R.id.monthly_order_data4);
        monthly_order_data5 = (TextView) findViewById(R.id.monthly_order_data5);
        monthly_order_data6 = (TextView) findViewById(R.id.monthly_order_data6);
        monthly_order_data7 = (TextView) findViewById(R.id.monthly_order_data7);
        monthly_order_start_time = (TextView) findViewById(R.id.monthly_order_start_time);
        monthly_order_end_time = (TextView) findViewById(R.id.monthly_order_end_time);
        monthly_order_choose_process = (ImageView) findViewById(R.id.monthly_order_choose_process);
        reset = (Button) findViewById(R.id.reset);
        finish = (Button) findViewById(R.id.finish);
        monthly_order_choose_listview = (ListView) findViewById(R.id.monthly_order_choose_listview);
        monthly_order1_listView1_lv = (ListView) findViewById(R.id.monthly_order1_listView1_lv);
        order1_progressBar1_bar = (ProgressBar) findViewById(R.id.order1_progressBar1_bar);
        filtrate_pro = (ProgressBar) findViewById(R.id.filtrate_pro);
        filtrate_text = (TextView) findViewById(R.id.filtrate_text);

        // Kept for the search-box arrow and for startSearchResult, both of which raise the soft
        // keyboard.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //	获取焦点
        car_name.setFocusable(true);
        car_name.setFocusableInTouchMode(true);
        car_name.requestFocus();
        // onTextChanged makes the POI list visible on every edit. afterTextChanged reloads the
        // history when the trimmed text is empty. Otherwise it hands the trimmed text to the
        // handler as a what-4 message, so the search starts from the main thread's message queue
        // rather than inside the text callback.
        watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                monthly_order1_listView1_lv.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().equals("")) {
                    iniDataName();
                } else {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    msg.obj = s.toString().trim();
                    handler.sendMessage(msg);
                }
            }
        };
    }

    /**
     * 需要进行检测的判断
     */
    boolean isHideInput(View v, MotionEvent ev) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // on-window rectangle. The bounds are strict, so a touch exactly on an edge counts as
        // outside. Example: a box at left 40 with width 200 covers x 41 to 239; with y inside, a
        // touch at x 250 returns true and one at x 100 returns false. A null or non-EditText view
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top
                    && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 隐藏软键盘
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        InputMethodManager imm = (InputMethodManager) getSystemService(MonthlyOrderFirst.this.INPUT_METHOD_SERVICE);
        // An activity's onTouchEvent only receives touches that no child view consumed, so this
        // hides the keyboard on taps on empty parts of the screen. The check runs on ACTION_DOWN
        // only, so it happens once per gesture.
        View v = getCurrentFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isHideInput(v, event)) {
                // isHideInput returned true, which needs a focused EditText, so getCurrentFocus
                // has a view here.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    private void onClickListener() {
        car_name.addTextChangedListener(watcher);
        monthly_order1_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        monthly_order_name_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refocuses the search box, then toggleSoftInput shows the keyboard if it is
                // hidden or hides it if it is showing.
                car_name.setFocusable(true);
                car_name.setFocusableInTouchMode(true);
                car_name.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        layout_carberth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the filter panel and the filtered list. The arrow icon switches
                // between the up and down drawables to match isup.
                if (isup) {
                    monthly_order_choose_edit.setBackgroundResource(R.drawable.down);
                    isup = false;
                    monthly_order1_show_choose_filtrate.setVisibility(View.GONE);
                    monthly_order1_show_choose_listview.setVisibility(View.VISIBLE);
                } else {
                    monthly_order_choose_edit.setBackgroundResource(R.drawable.up);
                    isup = true;
                    monthly_order1_show_choose_filtrate.setVisibility(View.VISIBLE);
                    monthly_order1_show_choose_listview.setVisibility(View.GONE);
                }
            }
        });
        // The weekday labels run from Monday, sending "2", to Sunday, sending "1". Green marks a
        // selected day and grey an unselected one. The first argument passed to AddList and
        // removeList is the Chinese day label.
        monthly_order_data1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData1) {
                    removeList("一", "2");
                    flagData1 = false;
                    monthly_order_data1.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("一", "2");
                    flagData1 = true;
                    monthly_order_data1.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData2) {
                    removeList("二", "3");
                    flagData2 = false;
                    monthly_order_data2.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("二", "3");
                    flagData2 = true;
                    monthly_order_data2.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData3) {
                    removeList("三", "4");
                    flagData3 = false;
                    monthly_order_data3.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("三", "4");
                    flagData3 = true;
                    monthly_order_data3.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData4) {
                    removeList("四", "5");
                    flagData4 = false;
                    monthly_order_data4.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("四", "5");
                    flagData4 = true;
                    monthly_order_data4.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData5) {
                    removeList("五", "6");
                    flagData5 = false;
                    monthly_order_data5.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("五", "6");
                    flagData5 = true;
                    monthly_order_data5.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData6) {
                    removeList("六", "7");
                    flagData6 = false;
                    monthly_order_data6.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("六", "7");
                    flagData6 = true;
                    monthly_order_data6.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_data7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagData7) {
                    removeList("日", "1");
                    flagData7 = false;
                    monthly_order_data7.setTextColor(Color.parseColor("#666666"));
                } else {
                    AddList("日", "1");
                    flagData7 = true;
                    monthly_order_data7.setTextColor(Color.parseColor("#40c185"));
                }
            }
        });
        monthly_order_choose_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProcess();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the opening filter state: no days selected, 2 km, 00:00 to 24:00, and
                // an empty repeatDate. No request is sent; the current filtered rows stay until
                // Finish is pressed.
                flagData1 = false;
                flagData2 = false;
                flagData3 = false;
                flagData4 = false;
                flagData5 = false;
                flagData6 = false;
                flagData7 = false;
                flagDistance1 = false;
                flagDistance2 = false;
                flagDistance3 = true;
                flagDistance4 = false;
                monthly_order_distance1.setTextColor(Color.parseColor("#666666"));
                monthly_order_distance2.setTextColor(Color.parseColor("#666666"));
                monthly_order_distance3.setTextColor(Color.parseColor("#40c185"));
                monthly_order_distance4.setTextColor(Color.parseColor("#666666"));
                monthly_order_data1.setTextColor(Color.parseColor("#666666"));
                monthly_order_data2.setTextColor(Color.parseColor("#666666"));
                monthly_order_data3.setTextColor(Color.parseColor("#666666"));
                monthly_order_data4.setTextColor(Color.parseColor("#666666"));
                monthly_order_data5.setTextColor(Color.parseColor("#666666"));
                monthly_order_data6.setTextColor(Color.parseColor("#666666"));
                monthly_order_data7.setTextColor(Color.parseColor("#666666"));
                monthly_order_start_time.setText("00:00");
                monthly_order_end_time.setText("24:00");
                listPost.clear();
                listShow.clear();
                repeatDate = "";
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dis takes the first selected distance in metres. When every distance has been
                // deselected it stays empty, and the URL then carries an empty filtDistance.
                String dis = "";
                if (flagDistance1) {
                    dis = "500";
                } else if (flagDistance2) {
                    dis = "1000";
                } else if (flagDistance3) {
                    dis = "2000";
                } else if (flagDistance4) {
                    dis = "3000";
                }
                String starttime = monthly_order_start_time.getText().toString();
                String endtime = monthly_order_end_time.getText().toString();
                // The final copies let the worker thread capture these values. repeatDate,
                // latitude and longitude are read from the fields when the thread runs.
                final String finalStarttime = starttime;
                final String finalEndtime = endtime;
                final String finalDis = dis;
                // A filter request is only sent after something is in the search box and a search
                // result row has been picked. latitude and longitude are set only when a search
                // result row is picked.
                if (TextUtils.isEmpty(car_name.getText().toString()) || latitude == null || longitude == null) {
                    ToastUtil.showLong(context, "请先选择车位");
                } else {
                    filtrate_pro.setVisibility(View.VISIBLE);
                    filtrate_text.setVisibility(View.GONE);
                    monthly_order_choose_edit.setBackgroundResource(R.drawable.down);
                    isup = false;
                    monthly_order1_show_choose_filtrate.setVisibility(View.GONE);
                    monthly_order1_show_choose_listview.setVisibility(View.VISIBLE);
                    monthly_order_choose_listview.setAdapter(null);
                    Log.d("上传的数据周期是", repeatDate);
                    // The request runs on a new worker thread so the network call stays off the
                    // main thread. getfiltrateInfo receives the full URL and the context.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: lon 116.3, lat 39.9, 1 km, 8:0 to 18:30 on Monday and
                            // Friday gives
                            // "...?longitude=116.3&latitude=39.9&filtDistance=1000&startTime=8:0&endTime=18:30&repeatDate=,1,5"
                            // after the base URL and path.
                            String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_filtrate" +
                                    "?longitude=" + String.valueOf(longitude) +
                                    "&latitude=" + String.valueOf(latitude) +
                                    "&filtDistance=" + finalDis +
                                    "&startTime=" + finalStarttime +
                                    "&endTime=" + finalEndtime +
                                    "&repeatDate=" + repeatDate;
                            new newNetUtils().getfiltrateInfo(url,context);
                        }
                    }).start();
                }


            }
        });

        // Each of the four distance handlers follows the same pattern. Tapping the selected label
        // only clears its own flag. Tapping an unselected one selects it and clears and greys the
        // other three, so at most one distance is ever selected.
        monthly_order_distance1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagDistance1) {
                    flagDistance1 = false;
                    monthly_order_distance1.setTextColor(Color.parseColor("#666666"));
                } else {
                    flagDistance1 = true;
                    monthly_order_distance1.setTextColor(Color.parseColor("#40c185"));

                    flagDistance2 = false;
                    flagDistance3 = false;
                    flagDistance4 = false;
                    monthly_order_distance2.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance3.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance4.setTextColor(Color.parseColor("#666666"));
                }

            }
        });
        monthly_order_distance2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagDistance2) {
                    flagDistance2 = false;
                    monthly_order_distance2.setTextColor(Color.parseColor("#666666"));
                } else {
                    flagDistance2 = true;
                    monthly_order_distance2.setTextColor(Color.parseColor("#40c185"));

                    flagDistance1 = false;
                    flagDistance3 = false;
                    flagDistance4 = false;
                    monthly_order_distance1.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance3.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance4.setTextColor(Color.parseColor("#666666"));
                }
            }
        });
        monthly_order_distance3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagDistance3) {
                    flagDistance3 = false;
                    monthly_order_distance3.setTextColor(Color.parseColor("#666666"));
                } else {
                    flagDistance3 = true;
                    monthly_order_distance3.setTextColor(Color.parseColor("#40c185"));

                    flagDistance1 = false;
                    flagDistance2 = false;
                    flagDistance4 = false;
                    monthly_order_distance1.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance2.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance4.setTextColor(Color.parseColor("#666666"));
                }

            }
        });
        monthly_order_distance4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flagDistance4) {
                    flagDistance4 = false;
                    monthly_order_distance4.setTextColor(Color.parseColor("#666666"));
                } else {
                    flagDistance4 = true;
                    monthly_order_distance4.setTextColor(Color.parseColor("#40c185"));

                    flagDistance3 = false;
                    flagDistance2 = false;
                    flagDistance1 = false;
                    monthly_order_distance3.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance2.setTextColor(Color.parseColor("#666666"));
                    monthly_order_distance1.setTextColor(Color.parseColor("#666666"));
                }

            }
        });
        // Both time labels open the same picker. Flag 1 or 2 tells it which label the chosen time
        // goes to, and the result comes back through the handler.
        monthly_order_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(1);
            }
        });
        monthly_order_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime(2);
            }
        });
    }

    /**
     * Appends the day code, then rebuilds listPost from the array ReckonUtils returns for it.
     * listShow is then rebuilt from the new listPost, and repeatDate is recomputed.
     */
    private void AddList(String show, String post) {

        // add does not check for duplicates. The flag test in each click handler is what keeps a
        // day from being added twice.
        listPost.add(post);
        String[] listPost2 = ReckonUtils.getInstance().ListComArray(listPost);
        listPost.clear();
        listPost.addAll(Arrays.asList(listPost2));

        listShow.clear();
        // listShow is reassigned to whatever List1ComList1 returns, so after each call the field
        // may point to a different list object.
        listShow = ReckonUtils.getInstance().List1ComList1(listPost, listShow);
        eachSetEtContent();
    }

    private void removeList(String show, String post) {

        // List.remove(Object) drops the first equal string. If the code is absent, the list is
        // left unchanged.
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
     * 重新设置有关于此日期计划
     */
    private void eachSetEtContent() {
        // Turns listPost into the weekday string sent to the server. It sorts the codes, remaps
        // Sunday=1…Saturday=7 to Monday=1…Sunday=7, joins them with commas and adds a leading
        // comma when any day is selected.
        try {
            StringBuffer sb = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            String[] array = listPost.toArray(new String[listPost
                    .size()]);
            // The sort compares strings, but each code is one digit, so string order equals
            // numeric order. Sorting happens before the remap, so Sunday ("1" becomes 7) ends up
            // first: Sunday plus Monday gives ["1","2"], then "71".
            Arrays.sort(array);

            for (int j = 0; j < array.length; j++) {

                // parseInt throws on a non-numeric code. The catch below logs it, and repeatDate
                // keeps its previous value.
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
            // Puts a comma after every digit except the last: "135" becomes "1,3," and then the
            // final "5" is appended, giving "1,3,5".
            for (int i = 0; i < str1.length() - 1; i++) {
                sb2.append(str1.charAt(i) + ",");
            }
            if (str1.length() != 0) {
                sb2.append(str1.charAt(str1.length() - 1));
            }

            // No selection gives "". Monday, Wednesday and Friday give ",1,3,5".
            if (str1.length() == 0) {
                repeatDate = sb2.toString();
            } else {
                repeatDate = "," + sb2.toString();
            }
        } catch (Exception e) {
            LogUtil.i("正确出错捕获");
            e.printStackTrace();
        }
    }

    /**
     * Written only by eachSetEtContent and the reset button. It is read by the Finish request and
     * by the row-click Intent.
     */
    private String repeatDate = "";

    /**
     * 初始化搜索结果列表
     */
    private void iniDataName() {
        // The worker thread waits 500 ms, loads the saved search history through
        // Util.getHomeTitle, and posts it as a what-3 message so the list is filled on the main
        // thread.
        new Thread() {
            public void run() {
                try {
                    sleep(500);
                    String[] data = Util.getInstance().getHomeTitle(
                            context);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = data;
                    handler.sendMessage(msg);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created while the activity is being built on the main thread, so the no-argument Handler
     * binds to the main looper and every case runs on the UI thread. The what codes are: 1 and 2
     * set time text, 3 shows history, 4 is a typed search, 5 is an error, 6 carries filtered rows
     * and 7 carries a text message.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String[] data;
            switch (msg.what) {
                case 1:
                    final String stime = (String) msg.obj;
                    monthly_order_start_time.setText(stime);
                    break;
                case 2:
                    final String etime = (String) msg.obj;
                    monthly_order_end_time.setText(etime);
                    break;
                case 3:
                    try {
                        data = (String[]) msg.obj;
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                                context,
                                android.R.layout.simple_list_item_1, data);
                        // Tapping a history row runs a POI search with that entry. The list is
                        // made invisible when the history is empty, and the catch swallows any
                        // failure building the adapter.
                        monthly_order1_listView1_lv.setAdapter(arrayAdapter);
                        monthly_order1_listView1_lv
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(
                                            AdapterView<?> arg0,
                                            View arg1,
                                            final int position, long arg3) {

                                        // 按所选的历史记录搜索
                                        startSearchResult(data[position]);
                                    }
                                });
                        if (data.length == 0) {
                            monthly_order1_listView1_lv.setVisibility(View.INVISIBLE);
                        } else {
                            monthly_order1_listView1_lv.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    final String data2 = (String) msg.obj;
                    String str = "";
                    // Removes only plain space characters to decide whether there is anything to
                    // search. The original text, inner spaces included, is what gets saved to
                    // history and searched.
                    for (int i = 0; i < data2.length(); i++) {
                        char c = data2.charAt(i);
                        if (c != ' ') {
                            str = str + c;
                        }
                    }
                    if (str.equals("")) {
                        ToastUtil.showShort(context, "请输入搜索内容");
                        // return leaves handleMessage at once, so nothing is saved and no search
                        // starts.
                        return;
                    }
                    // 保存搜索记录
                    Util.getInstance().saveHomeTitle(context, data2);
                    // 按输入内容搜索
                    startSearchResult(data2);
                    break;
                case 5:
                    filtrate_pro.setVisibility(View.GONE);
                    ToastUtil.showLong(context, "获取数据出错");
                    break;
                case 6:
                    filtrate_pro.setVisibility(View.GONE);
                    filtrate_text.setVisibility(View.GONE);
                    // The cast is unchecked: msg.obj must be an ArrayList of OrderFirstEntity, or
                    // the failure shows up later when the list is used.
                    entities = (ArrayList<OrderFirstEntity>) msg.obj;
                    listviewAdapter = new ListviewAdapter(entities);
                    monthly_order_choose_listview.setAdapter(listviewAdapter);
                    monthly_order_choose_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Times and repeatDate are read at click time. Any filter changes made
                            // after the request was sent therefore go into the Intent, even though
                            // the rows were filtered with the older values. The screen is then
                            // registered with ApplicationData.addActivity.
                            Log.d("传递的carparkID", entities.get(position).getCarparkid());
                            Intent intent = new Intent(MonthlyOrderFirst.this, MonthlyOrder1FiltrateReserve.class);
                            intent.putExtra("carparkid", entities.get(position).getCarparkid());
                            intent.putExtra("startTime", monthly_order_start_time.getText().toString());
                            intent.putExtra("endTime", monthly_order_end_time.getText().toString());
                            intent.putExtra("repeatDate", repeatDate);
                            startActivity(intent);
                            ApplicationData.addActivity(MonthlyOrderFirst.this);
                        }
                    });
                    break;
                case 7:
                    filtrate_pro.setVisibility(View.GONE);
                    monthly_order1_show_choose_listview.setVisibility(View.VISIBLE);
                    // Shows the list container so the text message is visible, and hides the
                    // spinner.
                    filtrate_text.setVisibility(View.VISIBLE);
                    String text = (String) msg.obj;
                    filtrate_text.setText(text);
                    break;

            }
        }
    };

    /**
     * Keeps its own reference to the list it was given. The handler builds a new adapter for each
     * result set rather than updating this one.
     */
    class ListviewAdapter extends BaseAdapter {
        ArrayList<OrderFirstEntity> entities;

        public ListviewAdapter(ArrayList<OrderFirstEntity> entities) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderFirst viewHolderFirst;
            // A row layout is inflated only when no recycled view is offered. The holder stored in
            // the view's tag saves repeated findViewById calls.
            if (convertView == null) {
                viewHolderFirst = new ViewHolderFirst();
                convertView = View.inflate(MonthlyOrderFirst.this.context, R.layout.monthly_order1_choose_listview_adapter, null);
                viewHolderFirst.monthly_order_adapter_park_name = (TextView) convertView.findViewById(R.id.monthly_order_adapter_park_name);
                viewHolderFirst.monthly_order_adapter_berth_num = (TextView) convertView.findViewById(R.id.monthly_order_adapter_berth_num);
                viewHolderFirst.monthly_order_adapter_park_distance_detail = (TextView) convertView.findViewById(R.id.monthly_order_adapter_park_distance_detail);
                viewHolderFirst.monthly_order_adapter_park_name_matching = (ImageView) convertView.findViewById(R.id.monthly_order_adapter_park_name_matching);
                viewHolderFirst.monthly_order_adapter_park_distance_more = (ImageView) convertView.findViewById(R.id.monthly_order_adapter_park_distance_more);
                convertView.setTag(viewHolderFirst);
            } else {
                viewHolderFirst = (ViewHolderFirst) convertView.getTag();
            }
            OrderFirstEntity entity = entities.get(position);
            String distance = entity.getDistance();
            // Keeps the distance text before its first '.', so "523.78" becomes "523" and is shown
            // as "523m". The text must contain a '.' and a whole number before it.
            distance = distance.substring(0, distance.indexOf("."));
            viewHolderFirst.monthly_order_adapter_park_name.setText(entity.getName());
            viewHolderFirst.monthly_order_adapter_berth_num.setText(entity.getBerthNum() + "个车位出租");
            viewHolderFirst.monthly_order_adapter_park_distance_detail.setText(Integer.parseInt(distance) + "m");
            // Shows the matching icon when the exchange count is above 0. Both branches set
            // visibility, so a recycled row never keeps the previous row's icon.
            if (Integer.valueOf(entity.getExchangeNum()) > 0) {
                viewHolderFirst.monthly_order_adapter_park_name_matching.setVisibility(View.VISIBLE);
            } else {
                viewHolderFirst.monthly_order_adapter_park_name_matching.setVisibility(View.GONE);
            }

            viewHolderFirst.monthly_order_adapter_park_distance_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return convertView;
        }
    }

    /**
     * @param strStart 搜索关键字
     */
    public void startSearchResult(String strStart) {
        // Shows the spinner and builds a fresh query: the keyword, an empty type, the city from
        // LsUtils, the first page and 10 items per page. It then starts the asynchronous search;
        // results arrive in the listener below.
        order1_progressBar1_bar.setVisibility(View.VISIBLE);
        query = new PoiSearch.Query(strStart, "", LsUtils.getInstance()
                .getCity(context));
        query.setPageNum(0);
        query.setPageSize(10);
        // The query field is replaced before searching, so the equality check in the listener
        // compares each result against the newest query.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // The spinner is hidden for every result code, not only on success.
                order1_progressBar1_bar.setVisibility(View.GONE);
                // 0 is the search's success code, as the other search screens take it. Any other
                // code leaves the list as it was, with no message.
                if (rCode == 0) {
                    if (result != null && result.getQuery() != null
                            && result.getPois().size() > 0) {
                        // A result for an older query is dropped, because query already holds the
                        // latest one.
                        if (result.getQuery().equals(query)) {
                            List<PoiItem> poiItems = result.getPois();
                            adapter = new RouteSearchAdapter(
                                    context, poiItems);// 使用自定义的Adapter
                            monthly_order1_listView1_lv.setAdapter(adapter);
                            monthly_order1_listView1_lv
                                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(
                                                AdapterView<?> arg0,
                                                View arg1,
                                                final int position, long id) {
                                            try {
                                                // 设置搜索框中的值
                                                car_name
                                                        .setText(adapter
                                                                .getTitle(position));
                                                // 让ListView不可见
                                                monthly_order1_listView1_lv.setVisibility(View.GONE);
                                                filtrate_pro.setVisibility(View.VISIBLE);
                                                filtrate_text.setVisibility(View.GONE);

                                                monthly_order_choose_edit.setBackgroundResource(R.drawable.down);
                                                isup = false;
                                                monthly_order1_show_choose_filtrate.setVisibility(View.GONE);
                                                monthly_order1_show_choose_listview.setVisibility(View.VISIBLE);
                                                monthly_order_choose_listview.setAdapter(null);
                                                // The first filter for a picked place always uses 2
                                                // km with empty times and days, whatever the filter
                                                // panel shows. Its coordinates come straight from
                                                // the adapter, not from the fields.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthMonthlyOrder_filtrate" +
                                                                "?longitude=" + String.valueOf(adapter.getLon(position)) +
                                                                "&latitude=" + String.valueOf(adapter.getLat(position)) +
                                                                "&filtDistance=" + "2000" +
                                                                "&startTime=" + "" +
                                                                "&endTime=" + "" +
                                                                "&repeatDate=";
                                                        new newNetUtils().getfiltrateInfo(url,context);
                                                    }
                                                }).start();

                                                // 设置选中,保存数据
                                                ApplicationData.first = 2;
                                                ApplicationData.home_index = 1;
                                                ApplicationData.home_lat = adapter
                                                        .getLat(position);
                                                latitude =  adapter
                                                        .getLat(position);
                                                ApplicationData.home_lon = adapter
                                                        .getLon(position);
                                                longitude =  adapter
                                                        .getLon(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                        }
                    } else {
                        // Reached when the result is null, has no query, or has no POIs.
                        ToastUtil.showShort(context, "搜索失败");
                    }
                }
                // closeInput runs for every result code.
                ClientUtils.getInstance().closeInput(context, MonthlyOrderFirst.this);
            }

            @Override
            public void onPoiItemSearched(PoiItem arg0, int arg1) {
            }
        });
        // The search box is refocused and the keyboard forced open while the search is in flight.
        car_name.requestFocus();
        imm.showSoftInput(car_name, InputMethodManager.SHOW_FORCED);
        // The listener is attached before searchPOIAsyn, so the callback cannot arrive before a
        // listener is there.
        poiSearch.searchPOIAsyn();
    }


    /**
     * @Title: showTime
     * @param flag 1: 起始时间  2:结束时间
     */
    private void showTime(final int flag) {
        // Opens a 24-hour picker. The chosen time is formatted without zero padding, so 8:05
        // becomes "8:5" and 18:30 stays "18:30", and is then posted to the handler to update the
        // matching label.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Log.d("测试", Integer.toString(hourOfDay));
                Log.d("测试", Integer.toString(minute));
                Message msg = Message.obtain();
                if (flag == 1) {
                    msg.what = 1;
                    msg.obj = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
                } else {
                    msg.what = 2;
                    msg.obj = Integer.toString(hourOfDay) + ":" + Integer.toString(minute);
                }
                handler.sendMessage(msg);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
        // getWindow is called after show, where the dialog has its window, and keeps the soft
        // keyboard hidden while the picker is open.
        timePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     *  筛选详情
     */
    private void showProcess() {
        // Builds a new dialog on every tap of the details icon. Only the close icon in the layout
        // dismisses it.
        final Dialog dialog1 = new Dialog(context,
                R.style.MyDialog);
        View view = View.inflate(context, R.layout.process_order1,
                null);
        dialog1.setContentView(view);
        dialog1.show();
        ImageView monthly_order1_process_shut_guide = (ImageView) view
                .findViewById(R.id.monthly_order1_process_shut_guide);
        monthly_order1_process_shut_guide
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog1.dismiss();
                    }
                });
    }
    /**
     * Holds one row's views, so getView can refill a recycled row through the view's tag.
     */
    class ViewHolderFirst {
        TextView monthly_order_adapter_park_name;                        //停车场名字
        TextView monthly_order_adapter_berth_num;                        //停车场车位出租数
        TextView monthly_order_adapter_park_distance_detail;             //停车场车位距离
        ImageView monthly_order_adapter_park_name_matching;               //是否匹配
        ImageView monthly_order_adapter_park_distance_more;               //更多信息
    }
}
