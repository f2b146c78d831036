/*
 * Shows the user's current parking order, keeps its remaining or elapsed time ticking, and lets
 * the user lower the berth's ground lock, renew time, end parking and start navigation to the car
 * park. Data flows from onResume through init(), whose order list arrives as handler message 11;
 * the first order's id is passed to iniNet(), and message 2 then delivers the DetailsDsEntity that
 * initData() copies into fields and views. Lowering a lock starts AutoLockDownService, a network
 * request (jiangLock) or one of two Bluetooth paths: BLEPortal scanning reported through
 * onFindDevice, or BluetoothHelper with the listeners set in initBluetoothListener. Three timer
 * tasks feed the single main-thread handler: a one-second ticker (2000), a 120-second lowering
 * timeout (1000) and a 60-second Bluetooth timeout (1500). The flags isload, isBeOn and isLockRice
 * are shared by all these paths and decide whether a failure retries, gives up or is ignored
 * because the lock is already down.
 */
package com.evtarel.weibo.weibo2.menu.yuding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.lorletia.CarParkMapView;
import com.lorletia.data.CarParkDataList;
import com.lorletia.data.SQLiteData;
import com.zalmevex.mapview.util.datautil.MapDataUtil20;
import com.lanvatec.locksdk.BLEConst;
import com.lanvatec.locksdk.BLEPortal;
import com.lanvatec.locksdk.BleHelper;
import com.lanvatec.locksdk.IBLEOperate;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothHelper;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.bluetooth.DeEnecryptUitls;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.model.adapter.SingParkAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.custom.DialogUtils;
import com.evtarel.weibo.weibo2.model.entity.DetailsDsEntity;
import com.evtarel.weibo.weibo2.model.entity.EboStopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.OrderSubmitEntity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.entity.StopParkEntity;
import com.evtarel.weibo.weibo2.model.entity.XfTimeEntity;
import com.evtarel.weibo.weibo2.model.service.AutoLockDownService;
import com.evtarel.weibo.weibo2.model.utils.ErrorUtis;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.LqDialog;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.PreferencesUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.navigation.SingleRouteCalculateActivity;
import com.evtarel.weibo.weibo2.view.home.HomeListActivity;
import com.evtarel.weibo.weibo2.view.pingpay.EboPingPayActivity;
import com.evtarel.weibo.weibo2.view.pingpay.PingPayActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The CutPasteId suppression silences lint's warning about looking up the same view id more than
 * once. The activity is its own click listener for the notice link, the stop-parking button and
 * the renewal link, and its own IBLEFindDevice so that BLEPortal scans report MAC addresses to
 * onFindDevice.
 */
@SuppressLint("CutPasteId")
public class MyYuDingNowEboActivity extends Activity implements OnClickListener, BleHelper.IBLEFindDevice {
    /**
     * Action string for the local broadcast sent by sendBocast once order details arrive.
     */
    private static final String ACTION = "com.evtarel.weibo.dingdan.BroadCastReceive";//首先确定一个ACTION来标识动作
    /**
     * Separate Timer used only by countDownTime for the 60-second Task3 timeout, so that task runs
     * on a different timer thread from Task and task2.
     */
    Timer timer3 = new Timer();
    String type = "noParkMap";
    private TextView ru_chang;
    private TextView textView7;// 已缴费
    private TextView textView4;
    private Button btStopPark;
    private TextView button1_ps;
    private ProgressBar mp;
    private RelativeLayout rlButtom;
    /**
     * Last list URL requested; rebuilt by init() and by the "f5" branch of RecevierF5.
     */
    private String url;
    private TextView reserve_item_linse, reserve_item_birthID, reserve_item_sharetime, reserve_item_isapprove,
            reserve_item_parkid, reserve_item_ordertime;
    /**
     * Order list from message 11; only its first element is kept in entity and used for its id,
     * thirdEnter flag and berth number.
     */
    private ArrayList<NewNowYuDingEntity> entities;
    private NewNowYuDingEntity entity;
    private LinearLayout myyuding_now_ll, layout;
    /**
     * These strings are copied from entity2 in initData and then used in URLs, labels and dialogs.
     */
    private String berthorderid, posttime, carNumber, carparkname, startTime,
            endTime;
    /**
     * Car park id as a string; daohang parses it with Integer.parseInt, so it must hold digits
     * when navigation is used.
     */
    String parkId;
    private String berthnum;
    private String floorNum;
    private String groundlockMac;
    private String groundlockid;
    private TextView order_pay_tv;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Detail entity delivered by message 2. Nearly every handler branch, listener and timer reads
     * it, so it has to be set before initData, task2 or any click that uses it runs; task2 also
     * lowers its preEndTime in place every second.
     */
    private DetailsDsEntity entity2;
    /**
     * Millisecond timestamps kept as strings and parsed with Long.parseLong when the countdown is
     * computed and when error 47 is checked against the start time.
     */
    private String preEndTime, nowTime, prestarttime;
    private String isAuthentication;
    /**
     * Set when the BluetoothHelper scan reports the lock's address; the scan-stop listener reads
     * it to choose between connecting and scanning again.
     */
    private boolean isScan;
    private View reserve_item_view;
    private RelativeLayout reserve_item_rl;
    /**
     * True while no lowering attempt is running. LockDown refuses to start a new attempt while it
     * is false, and success, failure, timeout and onPause paths set it back to true.
     */
    private boolean isload = true;
    private String isGroundlock;
    Long SystemTime;
    // 是否是第三方
    private String isThirdParty;
    private String groundlockStatus;

    private TextView reserve_item_lockstatus;
    private TextView reserve_item_lockcontrol, reserve_item_orderdetil;

    private ProgressBar reserve_item_progress;
    private RelativeLayout reserve_item_rl_lock;
    private TextView reserve_item_losttime;
    //剩余时间
    private long lasttime;

    // 蓝牙配置
    private BluetoothLeClass mBLE;

    /**
     * One-shot 120-second lowering timeout (posts 1000). Success paths cancel it so the timeout
     * dialog does not appear after the lock is down.
     */
    private Task task;

    /**
     * One-shot 60-second Bluetooth timeout (posts 1500), started by countDownTime.
     */
    private Task3 task3;

    /**
     * Lock kind from the order: "1" lowers through a network request only, "2" and "4" start the
     * lock-down service straight after payment, and "4" returns the button to its lowering text
     * after each success so it can be pressed again.
     */
    private String lockedType;
    private MyYuDingNowEboActivity context;

    /**
     * Set true by message 10000 on the BluetoothHelper path and false by -11000. It gates
     * bluetoothJiangLock and decides whether -1200 retries opening Bluetooth.
     */
    private boolean isBluetoothenable;

    private String LockOrder2;

    // 百分比电量
    int batteryLevel;

    /**
     * Repeating one-second ticker posting 2000; initData cancels any earlier instance before
     * creating a new one, so only one ticker changes lasttime.
     */
    private task2 task2;

    /**
     * Renewal amount text from the most recent spinner selection in the -17 dialog; message -101
     * turns it into cents for the payment order when it is not empty.
     */
    private String xunfei = "";

    /**
     * Route endpoints for SingleRouteCalculateActivity; daohang reuses the same two NaviLatLng
     * objects and appends them to these lists before calling OneKeyNavi.
     */
    private List<NaviLatLng> mStartPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> mEndPoints = new ArrayList<NaviLatLng>();
    private NaviLatLng mStartPoint = new NaviLatLng();
    private NaviLatLng mEndPoint = new NaviLatLng();
    /**
     * Extras handed to the route activity: the ParkEntity under "entity", the end point and the
     * park name. OneKeyNavi also stores it in ApplicationData.applicationBundle.
     */
    private Bundle bundle;

    /**
     * True while a lowering attempt should keep retrying. Failure handlers retry (message 1111
     * after 15 s, a new scan, a resend) only while it is true; the 120-second timeout and
     * taskcancle set it back to false.
     */
    private boolean isBeOn;
    /**
     * Becomes true once a lowering has succeeded in this activity instance; later timeouts and
     * failure callbacks then only cancel their timers instead of showing dialogs.
     */
    private boolean isLockRice = false;

    /**
     * Cached detail JSON loaded by message -1 and passed to the detail request so it can be used
     * when the network cannot supply fresh data.
     */
    private String LocalJsonData = "";

    /**
     * Source string from which getData extracts the pieces that are decrypted into Bluetooth
     * commands.
     */
    private String lockPassword;

    private static final int PAY_MONEY_SCUESS = 101;
    String thirdEnter;

    /**
     * Set by the -17 renewal dialog is not where this is used; it is never read in the shown code
     * paths and stays false.
     */
    private boolean overtime = false;
    private String appointmentMins;
    /**
     * Paging values placed in the list URL; a size of 100 with page 1 returns the first hundred
     * orders, of which only the first is shown.
     */
    private int page = 1;
    private int pageSize = 100;

    /**
     * Set in onDestroy; timeout and failure branches check it so they do not open dialogs or show
     * toasts for a destroyed activity.
     */
    private boolean isback = false;
    private boolean write = false;
    /**
     * Order returned by message 103 and passed to EboPingPayActivity when more payment is needed.
     */
    private OrderSubmitEntity orderentity;


    /**
     * Releases both Bluetooth stacks (BluetoothHelper and BLEPortal), cancels the 60-second
     * timeout and unregisters from EventBus; the registration in onCreate must be matched here or
     * the bus keeps a reference to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (bluetoothHelper != null) {
            bluetoothHelper.disconnectBluetooth(context.getApplicationContext());

            bluetoothHelper.removeListener();
        }
        if (portal != null) {
            portal.stopScan();
            portal.disconnect();
            portal.release();
        }
        if (task3 != null) {
            task3.cancel();
        }

        // Late timer messages that reach the handler after this point skip their dialogs and
        // toasts because of this flag.
        isback = true;
        EventBus.getDefault().unregister(context);

        super.onDestroy();
    }

    /**
     * Resets the Bluetooth reopen counter so message -10000 again gets two automatic attempts, and
     * clears the empty-state footer that message 59 may have added; onResume runs next and reloads
     * the order.
     */
    @Override
    protected void onRestart() {
        try {
            openBlueToothTimes = 0;
            layout.removeAllViews();
            btStopPark.setVisibility(View.GONE);

            taskcancle();

            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    /**
     * Every return to the foreground reloads the order from the server: content is hidden and the
     * progress bar shown until message 2 fills the views again.
     */
    @Override
    protected void onResume() {
        try {

            taskcancle();
            myyuding_now_ll.setVisibility(View.GONE);
            mp.setVisibility(View.VISIBLE);
            init();

            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Stops the tickers, resets wangluo so the next detail load trusts the server's nowTime, and
     * resets isload so a new lowering can start after returning. Pending LockInfo records are
     * uploaded, and bluetoothHelper is dropped so message 10000 creates a fresh one next time.
     */
    @Override
    protected void onPause() {
        try {
            taskcancle();
            wangluo = false;
            MobclickAgent.onPause(context);

            btStopPark.setVisibility(View.GONE);
            layout.removeAllViews();
            if (task3 != null) {
                task3.cancel();
            }
            isload = true;

            Util.getInstance().UpLocalLockData(context);

            if (bluetoothHelper != null) {
                bluetoothHelper.disconnectBluetooth(context.getApplicationContext());

                bluetoothHelper.removeListener();
                bluetoothHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Cancels the lowering timeout and the ticker; isBeOn is cleared only when a timeout task
     * exists, which ends any retry loop that depends on it. Cancelled TimerTasks cannot be
     * scheduled again, so startUpdate and startUpdateTime always create new instances.
     */
    private void taskcancle() {
        try {
            if (task != null) {
                task.cancel();
                isBeOn = false;
            }
            if (task2 != null) {
                task2.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestWindowFeature has to run before setContentView, as the platform requires.
     * isShowDialog is set here so the guide dialog appears only on the first initData of this
     * activity instance, not on each resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_yu_ding_now);
        try {
            bundle = new Bundle();
            context = MyYuDingNowEboActivity.this;
            isShowDialog = true;
            setView();
            setListeners();

            // The BLEPortal is created once per activity and released in onDestroy; message 10000
            // uses it for brand "2" locks.
            portal = new BLEPortal(this);

            // 注册EventBus
            EventBus.getDefault().register(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives any String posted on EventBus, on the main thread, and treats it as a successful
     * lowering; the string itself is ignored apart from being received. Bluetooth is switched off,
     * the labels are updated, and for lock types other than "4" the cached order and a LockInfo
     * record are updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoDownSuccess(String messageEvent) {
        // 降锁后关闭蓝牙
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth; this code calls isEnabled
        // on it directly.
        if (mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }

        reserve_item_lockstatus.setText("已降下");
        reserve_item_lockcontrol.setEnabled(true);
        ShowBar.dismissProgress(context);

        // Type "4" goes back to the lowering text and clears isload so the lock can be lowered
        // again; other types keep the "lowered" text.
        if (lockedType.equals("4")) {
            isload = true;
            LqDialog.lqDingDialog(context, "确定");
            reserve_item_lockcontrol.setText("降下车锁");
        } else {
            long time = System.currentTimeMillis();
            String timestamp = String.valueOf(time);

            Log.d("地锁的类型：", "获取的JSOn数据:" + entity2.JsonData);
            String JsonData2 = entity2.JsonData;
            // Rewrites the cached JSON so a later offline load (message -1) shows the lock as
            // down. The lazy .*? stops at the first closing quote, so "groundlockStatus":"0"
            // becomes "groundlockStatus":"1" without touching later keys.
            JsonData2 = JsonData2.replaceAll("\"groundlockStatus\":\".*?\"", "\"groundlockStatus\":\"1\"");
            Log.d("地锁的类型：", "重置的JSOn数据:" + JsonData2);

            Log.d("地锁的类型：", "重置的entity2JSOn数据:" + entity2.JsonData);

            UserUtils.getInstance();
            UserUtils.setBookDetalSharedPrefenrese(context, JsonData2, entity2.getBerthorderid(), timestamp,
                    thirdEnter);

            // Records the battery level, the lock's MAC and the current time; LockLab saves the
            // list and UpLocalLockData uploads stored records.
            LockInfo lockInfo = new LockInfo("" + batteryLevel, "105", groundlockMac, System.currentTimeMillis() + "",
                    "2");
            LockLab.getLocklab(context);
            LockLab.addLockInfo(lockInfo);
            LockLab.saveLockInfo();

            Util.getInstance().UpLocalLockData(context);

            reserve_item_lockcontrol.setText("已降下");
            reserve_item_lockcontrol.setEnabled(true);
            ShowBar.dismissProgress(context);
        }

        reserve_item_progress.setVisibility(View.GONE);

    }

    private void setListeners() {

    }

    /**
     * Counts automatic Bluetooth reopen attempts in message -10000; after two, the user is sent to
     * the system Bluetooth settings instead.
     */
    private int openBlueToothTimes = 0;

    /**
     * Fills the screen from entity2, so it requires message 2 to have set that field. It copies
     * fields, shows the first-run guide, may start the lock-down service, computes lasttime, sets
     * labels and the lock section, attaches click listeners and finally restarts the one-second
     * ticker.
     */
    private void initData() {

        reserve_item_progress.setVisibility(View.GONE);
        mp.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView1zanwuyuding)).setVisibility(View.GONE);
        btStopPark.setVisibility(View.VISIBLE);
        btStopPark.setOnClickListener(context);

        button1_ps.setOnClickListener(context);

        berthorderid = entity2.getBerthorderid();
        posttime = entity2.getPosttime();
        carNumber = entity2.getCarNumber();
        carparkname = entity2.getCarparkname();
        berthnum = entity2.getBerthnum();
        startTime = entity2.getStartTime();
        endTime = entity2.getEndTime();
        parkId = entity2.getCarparkid();
        // floorNum is taken from the berth number and is passed to DialogUtils.showDialog by
        // ShowGuideDialog.
        floorNum = entity2.getBerthnum();
        groundlockid = entity2.getGroundlockid();

        Log.d("地锁的类型：", "地锁的状态" + entity2.getGroundlockStatus());
        isGroundlock = entity2.getIsGroundlock();
        preEndTime = entity2.getPreEndTime();
        brand = entity2.brand;
        // When the details came from the local cache (message -1 sets wangluo), the saved nowTime
        // would be as old as the cache, so the device clock is used instead.
        if (!wangluo) {
            nowTime = entity2.getNowTime();
        } else {
            nowTime = System.currentTimeMillis() + "";
        }

        if (brand.equals("2")) {
        }

        prestarttime = entity2.getPreStartTime();

        isAuthentication = entity2.getisAuthentication();

        lockedType = entity2.lockedType;
        groundlockMac = entity2.groundlockMac;
        // entity is null when message 11 has not run, for example when the details came from the
        // cache; thirdEnter then keeps the value message -1 read from the cache.
        if (entity != null)
            thirdEnter = entity.getThirdEnter();
        groundlockStatus = entity2.getGroundlockStatus();

        lockPassword = entity2.getLockPassword();

        isThirdParty = entity2.getIsThirdParty();
        appointmentMins = entity2.getAppointmentMins();

        Log.d("是否有地锁：isShowDialog：", isShowDialog + isGroundlock);

        // Runs once per activity instance. The GIF dialog appears only while the NO_SHOW_GIF
        // preference is empty and the order has a ground lock; its first button stores a value so
        // it is not shown again, and both buttons continue to ShowGuideDialog.
        if (isShowDialog) {
            isShowDialog = false;
            if (PreferencesUtils.getSharePreString(context, "NO_SHOW_GIF").equals("") && !isGroundlock.equals("0")) {
                DialogUtils.showDialogGIF(this, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferencesUtils.putSharedPre(context, "NO_SHOW_GIF", "NO_Tip");
                                ShowGuideDialog();
                            }
                        }, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowGuideDialog();
                            }
                        }
                );
            } else {
                ShowGuideDialog();
            }
        }

        // Arriving from payment with a type "2" or "4" lock starts the lock-down service at once,
        // without the user pressing the lock button.
        if (getIntent().getBooleanExtra("isPay", false)) {
            if (entity2.lockedType.equals("2") || entity2.lockedType.equals("4")) {
                Intent bindIntent = new Intent(context, AutoLockDownService.class);
                bindIntent.putExtra("entity2", entity2);
                startService(bindIntent);
            }
        }
        // For third-party orders the user has entered (thirdEnter "1") lasttime is the elapsed
        // time now minus posttime, and the label reads as elapsed time; otherwise it is preEndTime
        // minus now. For example preEndTime 1,700,003,600,000 and now 1,700,000,000,000 give
        // 3,600,000 ms, one hour left. When isThirdParty is empty lasttime keeps its previous
        // value.
        if (!TextUtils.isEmpty(isThirdParty)) {
            if (isThirdParty.equals("1")) {
                String nowtime = nowTime;
                if (thirdEnter.equals("1")) {
                    textView4.setText("已停时长");
                    lasttime = (Long.parseLong(nowtime) - Util.getTime1(posttime));
                } else {

                    lasttime = Long.parseLong(preEndTime) - Long.parseLong(nowtime);
                }
                textView7.setText("已缴费用");
                button1_ps.setVisibility(View.GONE);
            } else {
                lasttime = Long.parseLong(preEndTime) - Long.parseLong(nowTime);

            }

        }

        // Prepayment is in cents: "1500" shows as ￥15.00元. df is created here and reused by
        // message 103, and a value that does not parse leaves the label unchanged.
        try {

            df = new DecimalFormat("0.00");
            order_pay_tv.setText("￥" + df.format(Float.parseFloat(entity2.getPrepayment()) / 100f) + "元");
        } catch (Exception e) {
        }

        // With neither a berth id nor a berth number the order is for any space in the park, so a
        // generic one-space label is shown instead of a number.
        if (entity2.getBerthid().equals("") && entity2.getBerthnum().equals("")) {
            reserve_item_parkid.setText(carparkname + "1个车位");
        } else {
            reserve_item_parkid.setText(carparkname + berthnum + "号车位");
        }
        reserve_item_linse.setText(carNumber);
        reserve_item_birthID.setText(berthorderid);
        reserve_item_sharetime.setText(startTime + " - " + endTime);
        reserve_item_ordertime.setText(posttime);

        // "0" means the user is authenticated; any other value, including an empty string, shows
        // the unauthenticated text.
        if (isAuthentication.equals("0")) {
            reserve_item_isapprove.setText("已认证");
        } else {
            reserve_item_isapprove.setText("未认证");
        }
        String time = ReckonUtils.getInstance().forMatHMS(lasttime);

        reserve_item_losttime.setText(time);

        // "0" means the order has no ground lock, so the whole lock section is hidden; otherwise
        // the section is made 200/255 opaque and shows the current lock state.
        if (isGroundlock.equals("0")) {
            reserve_item_rl_lock.setVisibility(View.GONE);
            reserve_item_view.setVisibility(View.GONE);
            reserve_item_rl.setVisibility(View.GONE);

        } else {
            reserve_item_rl_lock.setVisibility(View.VISIBLE);
            reserve_item_rl_lock.getBackground().setAlpha(200);
            reserve_item_view.setVisibility(View.VISIBLE);
            reserve_item_rl.setVisibility(View.VISIBLE);
            // Status "1" means already lowered. For type "4" the row is hidden and the button
            // keeps its lowering text so it can be pressed again; other types show the lowered
            // text on the button.
            if (groundlockStatus.equals("1")) {
                if (lockedType.equals("4")) {
                    reserve_item_rl.setVisibility(View.GONE);
                    reserve_item_lockcontrol.setText("降下车锁");
                } else {
                    reserve_item_lockcontrol.setText("已降下");
                    reserve_item_lockcontrol.setEnabled(true);
                    ShowBar.dismissProgress(context);

                }
                reserve_item_lockstatus.setText("已降下");
                reserve_item_lockcontrol.setEnabled(true);
                ShowBar.dismissProgress(context);
            } else {
                reserve_item_lockstatus.setText("已升起");
                reserve_item_lockcontrol.setText("降下车锁");
            }
        }

        // The button is disabled first so repeated taps do not start parallel attempts; each
        // branch below re-enables it when it stops. BluetoothAdapter.enable only starts switching
        // Bluetooth on, and the adapter reports enabled a moment later.
        reserve_item_lockcontrol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                reserve_item_lockcontrol.setEnabled(false);
                // 打开蓝牙
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                mBluetoothAdapter.enable();

                // Types other than "1" need Bluetooth, so the user confirms first; cancelling
                // switches Bluetooth off again and re-enables the button.
                if (!lockedType.equals("1")) {
                    //弹出对话框提醒用户开启蓝牙
                    View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                    final Button btn = (Button) view.findViewById(R.id.btn);
                    final Button btn2 = (Button) view.findViewById(R.id.btn2);
                    btn.setText("取消");
                    btn2.setText("确定");
                    ((TextView) view.findViewById(R.id.textview)).setText("此功能需要蓝牙的支持，请允许系统\n调用本机蓝牙");
                    final Dialog dialog = new Dialog(context, R.style.custDialog);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    dialog.show();

                    btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (mBluetoothAdapter.isEnabled()) {
                                mBluetoothAdapter.disable();
                            }
                            reserve_item_lockcontrol.setEnabled(true);
                            dialog.dismiss();
                        }
                    });

                    btn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            try {
                                // The 1.5-second sleep runs on the main thread before isEnabled is
                                // checked, so an adapter that finishes switching on within that
                                // time passes the check below.
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                            }
                            Log.d("地锁的类型：", lockedType + "groundlockStatus：" + entity2.getGroundlockStatus());
                            // Three outcomes: type "2" already lowered only shows a toast, an
                            // earlier success in this instance (except type "4") shows a toast,
                            // and otherwise the service is started if Bluetooth is on, or a
                            // failure toast is shown.
                            if (lockedType.equals("2") && entity2.getGroundlockStatus().equals("1")) {
                                ToastUtil.showShort(context, "地锁已经降下");
                                reserve_item_lockcontrol.setEnabled(true);
                            } else if (isLockRice && !lockedType.equals("4")) {
                                ToastUtil.showShort(context, "车锁已经下降成功");
                                reserve_item_lockcontrol.setEnabled(true);
                            } else {

                                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                                if (mBluetoothAdapter.isEnabled()) {
                                    ShowBar.showProgress("降锁中...", context, true);
                                    reserve_item_progress.setVisibility(View.VISIBLE);
                                    isload = false;
                                    isBeOn = true;

                                    Intent bindIntent = new Intent(context, AutoLockDownService.class);
                                    bindIntent.putExtra("entity2", entity2);
                                    startService(bindIntent);

                                } else {
                                    ToastUtil.showShort(context, "降锁失败");

                                    reserve_item_lockcontrol.setEnabled(true);
                                }
                            }
                        }
                    });
                } else if (!isLockRice) {
                    reserve_item_progress.setVisibility(View.VISIBLE);
                    startUpdate();
                    isload = false;
                    isBeOn = true;

                    Intent bindIntent = new Intent(context, AutoLockDownService.class);
                    bindIntent.putExtra("entity2", entity2);
                    startService(bindIntent);
                } else {
                    ToastUtil.showShort(context, "地锁已经下降成功");
                }
            }
        });

        // The order-details link starts navigation to the car park rather than opening details.
        reserve_item_orderdetil.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                daohang();
            }
        });

        // Cancelling before rescheduling keeps a single ticker; two tickers would each change
        // lasttime and preEndTime every second.
        if (task2 != null) {
            task2.cancel();
        }
        startUpdateTime();

    }

    /**
     * Created by message 10000 for locks whose brand is not "2"; onPause and message 1500
     * disconnect it and set it to null.
     */
    BluetoothHelper bluetoothHelper;
    /**
     * Last command sent to the lock; the data-send failure listener resends it while isBeOn is
     * true.
     */
    private String LockOrder;

    private boolean isShowDialog;

    /**
     * After payment, a third-party type "3" order shows a dialog with the berth number and plate.
     */
    private void ShowGuideDialog() {
        if (getIntent().getBooleanExtra("isPay", false)) { //提示第三方停车
            if (isThirdParty.equals("3")) {
                DialogUtils.showDialog(context, floorNum, carNumber);
            }
        }
    }

    /**
     * Requests the first 100 orders; getDataSkey appends the session query part. Results reach the
     * handler, where message 11 takes the list; a missing base URL resource is caught and only
     * printed.
     */
    public void init() {
        try {
            url = Util.baseUrlGetFromLocalStringXML(this) + "/berthOrder_list?page=" + page + "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
            new AllNetLinkBiz().getNowYuDingEboBiz(this, url, handler);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private String brand;

    /**
     * Requests one order's details, passing the cached JSON along; unlike init(), no handler is
     * passed to this call.
     */
    private void iniNet(String ber) {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthOrder_viewDetails?berthorderid=" + ber + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().EbogetDingDanXiangQingBiz(url, context, LocalJsonData);
    }

    /**
     * Binds all views once in onCreate; the underline flag makes the notice and renewal links look
     * like links.
     */
    private void setView() {
        // 入场须知
        ru_chang = (TextView) findViewById(R.id.ru_chang);
        ru_chang.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ru_chang.setOnClickListener(this);

        textView7 = (TextView) findViewById(R.id.textView7); // 已缴费
        order_pay_tv = (TextView) findViewById(R.id.yi_jiao_fei);
        textView4 = (TextView) findViewById(R.id.textView4);
        btStopPark = (Button) findViewById(R.id.btStopPark);

        button1_ps = (TextView) findViewById(R.id.button1_ps);
        button1_ps.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mp = (ProgressBar) findViewById(R.id.myyuding_now_progressBar1);

        rlButtom = (RelativeLayout) findViewById(R.id.myyuding_now_buttom_flsh);
        layout = (LinearLayout) findViewById(R.id.yuding_now_ll);
        myyuding_now_ll = (LinearLayout) findViewById(R.id.myyuding_now_ll);

        reserve_item_birthID = (TextView) findViewById(R.id.reserve_item_birthID);
        reserve_item_sharetime = (TextView) findViewById(R.id.reserve_item_sharetime);
        reserve_item_linse = (TextView) findViewById(R.id.reserve_item_linse);
        reserve_item_isapprove = (TextView) findViewById(R.id.reserve_item_isapprove);
        reserve_item_parkid = (TextView) findViewById(R.id.reserve_item_parkid);
        reserve_item_ordertime = (TextView) findViewById(R.id.reserve_item_ordertime);
        reserve_item_losttime = (TextView) findViewById(R.id.reserve_item_losttime);
        reserve_item_lockstatus = (TextView) findViewById(R.id.reserve_item_lockstatus);
        reserve_item_lockcontrol = (TextView) findViewById(R.id.reserve_item_lockcontrol);
        reserve_item_orderdetil = (TextView) findViewById(R.id.reserve_item_orderdetil);

        reserve_item_view = (View) findViewById(R.id.reserve_item_view);
        reserve_item_rl = (RelativeLayout) findViewById(R.id.reserve_item_rl);
        reserve_item_rl_lock = (RelativeLayout) findViewById(R.id.reserve_item_rl_lock);

        reserve_item_progress = (ProgressBar) findViewById(R.id.reserve_item_progress);
    }

    /**
     * Asks the server to lower the lock for this order; results come back as handler messages such
     * as 1100, 1200 or -1100.
     */
    private void jiangLock() {
        String url = Util.baseUrlGetFromLocalStringXML(context)
                + "/groundLock_orderUserAppControlDown?groundlockid=" + groundlockid + "&berthorderid="
                + berthorderid + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().EbolockModeBiz(context, url);
    }

    /**
     * Shared by Task and task2, so both run on one timer thread; cancelling a task does not stop
     * this Timer.
     */
    private Timer timer = new Timer();

    /**
     * Fires once, 120 seconds after startUpdate, and posts 1000, which the handler treats as the
     * lowering timeout.
     */
    class Task extends TimerTask {
        public void run() {
            handler.sendEmptyMessage(1000);
        }
    }

    private void startUpdate() {

        task = new Task();
        timer.schedule(task, 120000);
    }

    /**
     * Starts at once and repeats every second; each run posts 2000 for the UI thread.
     */
    public void startUpdateTime() {
        task2 = new task2();
        timer.schedule(task2, 0, 1000);
    }

    /**
     * Runs on the timer thread: it lowers entity2's preEndTime by one second, so renewal requests
     * and the service get the current end time, then posts 2000 so the label is updated on the
     * main thread.
     */
    class task2 extends TimerTask {
        public void run() {
            try {
                long newEndTime = Long.parseLong(entity2.getPreEndTime()) - 1000;
                entity2.setPreEndTime(String.valueOf(newEndTime));

                handler.sendEmptyMessage(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single back press finishes the activity; repeat events from a held key fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 当前按键为回退按钮
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0) {
                    finish();
                    return true;
                }
                return super.onKeyDown(keyCode, event);

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取的数据进行处理
     *
     * @param source
     * @param Index
     * @return
     */
    public String getData(String source, int Index) {
        String result = null;

        if (source.length() >= 4) {
            String data = source.substring(2, source.length() - 2).replace("}, {", ",").replace("body=", "")
                    .replace("head=", "").replace(" ", "");

            String[] hexs = data.split(",");
            if (Index < hexs.length)
                result = hexs[Index];
        }

        return result;
    }

    /**
     * Starts a 30-second scan only when Bluetooth was reported ready and no connection has been
     * made; the TargetApi annotation only silences lint's API-level check.
     */
    @TargetApi(19)
    private void bluetoothJiangLock() {
        if (isBluetoothenable) {
            if (!isBluetoothStarted) {
                bluetoothHelper.ScanBluetooth(30000, new Handler());
            }
        }

    }

    /**
     * Set in message -17 when the longest renewal option still fits within the free minutes;
     * jsAllMoney then prices any excess as whole afterMins units.
     */
    boolean isBoolean;

    /**
     * Position last priced by jsAllMoney; the renewal submit button sends longArr[index].
     */
    int index = 0;

    /**
     * Chosen renewal in milliseconds, e.g. 30 minutes gives 1,800,000.
     */
    long XfMs = 0;

    /**
     * Called by BLEPortal for each device found while scanning (message 10000 starts the scan for
     * brand "2").
     */
    @Override
    public void onFindDevice(final String mac) {
        LogUtil.i("扫描成功mac1==" + mac);
        Eboconnect(mac);
    }

    /**
     * Needs both the Bluetooth key and the stored MAC. The stored MAC has its colons removed
     * before comparing, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF"; other devices are ignored
     * and the scan goes on, and a match stops the scan and sends an unlock whose result arrives in
     * commonCB.
     */
    private void Eboconnect(String mac) {

        if (TextUtils.isEmpty(entity2.getBluetoothPassword()) || TextUtils.isEmpty(entity2.groundlockMac)) {
            LogUtil.e("mac和key都不能为空");
        } else {
            String key = entity2.getBluetoothPassword();
            String mac1 = entity2.groundlockMac.replaceAll(":", "");
            if (mac1.equals(mac)) {
                Log.d("进入", "22222");
                portal.setMacAndKey(mac1, key);
                portal.stopScan();
                portal.unlock(commonCB);
            }
        }
    }

    private BLEPortal portal;

    /**
     * On success maps the lock's power level 0..3 to a percentage; other values leave batteryLevel
     * as it was. An unlocked state is treated as a completed lowering; a failure only shows the
     * error.
     */
    IBLEOperate commonCB = new IBLEOperate() {
        @Override
        public void onCompleted(boolean issuc, BLEConst.BLEError error, BLEPortal.LockState ls) {
            if (issuc) {
                if (ls.power == 0) {
                    batteryLevel = 0;
                } else if (ls.power == 1) {
                    batteryLevel = 33;
                } else if (ls.power == 2) {
                    batteryLevel = 66;
                } else if (ls.power == 3) {
                    batteryLevel = 100;
                }

                if (ls.state != BLEConst.DeviceState.Lock.getCode() && ls.state == BLEConst.DeviceState.Unlock.getCode()) {
                    EboLockDown();
                }
            } else {
                ToastUtil.showShort(context, "FAILED  " + error);
            }
        }
    };

    /**
     * Completes a BLEPortal lowering: the service is stopped, the labels are updated, isLockRice
     * and isload are set, the cached order is marked lowered unless it already was, a LockInfo
     * record is saved and uploaded, and both timeouts are cancelled so no timeout dialog follows.
     */
    private void EboLockDown() {
        Intent intent = new Intent(context, AutoLockDownService.class);
        stopService(intent);

        reserve_item_progress.setVisibility(View.GONE);
        reserve_item_lockstatus.setText("已降下");
        reserve_item_lockcontrol.setEnabled(true);
        ShowBar.dismissProgress(context);

        if (lockedType.equals("4")) {
            LqDialog.lqDingDialog(context, "确定");
            reserve_item_lockcontrol.setText("降下车锁");
        } else {
            reserve_item_lockcontrol.setText("已降下");
            reserve_item_lockcontrol.setEnabled(true);
            ShowBar.dismissProgress(context);
        }
        isLockRice = true;
        isload = true;

        long time = System.currentTimeMillis();
        String timestamp = String.valueOf(time);

        if (!entity2.getGroundlockStatus().equals("1")) {
            String JsonData2 = entity2.JsonData;
            JsonData2 = JsonData2.replaceAll("\"groundlockStatus\":\".*?\"", "\"groundlockStatus\":\"1\"");

            UserUtils.getInstance();
            UserUtils.setBookDetalSharedPrefenrese(context, JsonData2, entity2.getBerthorderid(), timestamp,
                    thirdEnter);
        }

        LockInfo lockInfo = new LockInfo("" + batteryLevel, "105", groundlockMac, System.currentTimeMillis() + "", "2");
        LockLab.getLocklab(context);
        LockLab.addLockInfo(lockInfo);
        LockLab.saveLockInfo();

        //开启上传地锁信息
        Util.getInstance().UpLocalLockData(context);

        if (task != null) {
            task.cancel();
        }

        if (task3 != null) {
            task3.cancel();
        }

    }

    /**
     * Fetches the park details on a background thread and stores the returned picture list in the
     * "pictureUrl" preferences under "name"; it does not wait for that thread, so the route
     * activity may start before the value is saved.
     */
    private void OneKeyNavi(List<NaviLatLng> mStartPoints, List<NaviLatLng> mEndPoints) {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/carpark_parkDetails?carparkid="
                + entity2.getCarparkid() + Util.getInstance().getsecurityKey(entity2.getCarparkid() + "");

        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = HttpClientPost.post(url, context);
                // A null response is logged as "null" and then skipped by the null check below.
                Log.d("返回图片信息:", "" + data);
                if (data != null) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // Any status other than the literal "false" is treated as success; a
                        // missing key throws JSONException, which is printed.
                        if (!object.getString("status").equals("false")) {
                            String picarr = object.getString("picarr");
                            Log.d("车场图片地址:", picarr);
                            SharedPreferences share = getSharedPreferences("pictureUrl", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = share.edit();
                            edit.putString("name", picarr);// 往SharedPrefernces里面写内容
                            edit.commit();// 存入

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        // If the bundle holds no ParkEntity yet, the exception is swallowed and ApplicationData
        // keeps its previous type and bundle.
        try {
            ParkEntity parkEntity = (ParkEntity) bundle.getSerializable("entity");
            ApplicationData.type = parkEntity.getType();
            ApplicationData.applicationBundle = bundle;
        } catch (Exception e) {
        }

        Intent drivingIntent = new Intent(this, SingleRouteCalculateActivity.class);
        bundle.putParcelable("mEndPoint", mEndPoint);
        bundle.putString("parkName", carparkname);
        drivingIntent.putExtras(bundle);
        startActivity(drivingIntent);
    }

    /**
     * With one entrance it navigates straight away; with several it asks the user to pick one;
     * with none it shows a toast. A berth-less order gets a ParkEntity filled with zeros,
     * otherwise type 2 with the berth's coordinates and floor and the chosen gate's coordinates.
     * Parse errors are caught and printed.
     */
    private void daohang() {
        try {

            final ArrayList<CarParkDataList.GateInfo> entranceData = entity2.getEntranceData();
            final SingParkAdapter adapter = new SingParkAdapter(this, entranceData);
            if (entranceData.size() != 0 && entranceData != null) {
                if (entranceData.size() == 1) {
                    CarParkDataList.SinglePark singEntity = new CarParkDataList.SinglePark();
                    singEntity.name = entity2.getCarparkname();
                    singEntity.carparkid = Integer.parseInt(entity2.getCarparkid());
                    singEntity.entranceData = entity2.getEntranceData();
                    singEntity.exitData = entity2.getExitData();

                    if (entity2.getBerthid().equals("")) {
                        ParkEntity entity = new ParkEntity(singEntity, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                        bundle.putSerializable("entity", entity);
                    } else {
                        ParkEntity entity = new ParkEntity(singEntity, 2, Double.valueOf(berthLat),
                                Double.valueOf(berthLon), Integer.parseInt(entity2.getFloorid()),
                                Integer.parseInt(parkId), adapter.getGateInfo(0).getWlatitude(),
                                adapter.getGateInfo(0).getWlongitude(), adapter.getGateInfo(0).getFloorid(),
                                Integer.parseInt(parkId), 0);
                        bundle.putSerializable("entity", entity);
                    }

                    mStartPoint.setLatitude(ApplicationData.startGeoLat);
                    mStartPoint.setLongitude(ApplicationData.startGeoLot);

                    mEndPoint.setLatitude(adapter.getGeoLat(0));
                    mEndPoint.setLongitude(adapter.getGeoLon(0));

                    mStartPoints.add(mStartPoint);
                    mEndPoints.add(mEndPoint);

                    OneKeyNavi(mStartPoints, mEndPoints);
                } else {

                    // The chosen row index selects both the gate stored in the ParkEntity and the
                    // end point's coordinates, and only that one entrance is placed in singEntity.
                    new AlertDialog.Builder(this).setTitle("请选择入口:").setAdapter(adapter, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            CarParkDataList.SinglePark singEntity = new CarParkDataList.SinglePark();
                            singEntity.name = entity2.getCarparkname();
                            singEntity.carparkid = Integer.parseInt(entity2.getCarparkid());
                            ArrayList<CarParkDataList.GateInfo> en = new ArrayList<CarParkDataList.GateInfo>();
                            en.add(entity2.getEntranceData().get(which));
                            singEntity.entranceData = en;

                            if (entity2.getBerthid().equals("")) {
                                ParkEntity entity = new ParkEntity(singEntity, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                                bundle.putSerializable("entity", entity);
                            } else {
                                ParkEntity entity = new ParkEntity(singEntity, 2, Double.valueOf(berthLat),
                                        Double.valueOf(berthLon), Integer.parseInt(entity2.getFloorid()),
                                        Integer.parseInt(parkId), adapter.getGateInfo(which).getWlatitude(),
                                        adapter.getGateInfo(which).getWlongitude(), adapter.getGateInfo(which).getFloorid(),
                                        Integer.parseInt(parkId), Integer.parseInt(entity2.getBerthid()));
                                bundle.putSerializable("entity", entity);
                            }

                            mStartPoint.setLatitude(ApplicationData.startGeoLat);
                            mStartPoint.setLongitude(ApplicationData.startGeoLot);

                            mEndPoint.setLatitude(adapter.getGeoLat(which));
                            mEndPoint.setLongitude(adapter.getGeoLon(which));

                            mStartPoints.add(mStartPoint);
                            mEndPoints.add(mEndPoint);
                            OneKeyNavi(mStartPoints, mEndPoints);

                        }
                    }).create().show();

                }
            } else {
                ToastUtil.showShort(context, Util.getInstance().getNoNavLineFromPark(context));
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Berth coordinates from message 2 as strings; daohang parses them with Double.valueOf for
     * orders that have a berth id.
     */
    String berthLat;

    String berthLon;

    /**
     * Booked length in minutes from message 2: (preEndTime - preStartTime) / 60000 in whole
     * minutes, e.g. 5,400,000 ms gives 90; jsAllMoney adds the renewal to it.
     */
    private float buyTime;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Asks for renewal options using the ticker-reduced end time and the share end time;
            // the options come back as message -17, or -22 if renewal is refused.
            case R.id.button1_ps:

                new AllNetLinkBiz().YuDingJsXfTime(Long.valueOf(entity2.getPreEndTime()), entity2.getShareEndTime(), context);
                break;
            case R.id.ru_chang:
                Intent intent = new Intent(context, AdmissionNeedknow.class);
                intent.putExtra("entity2", entity2);
                startActivity(intent);
                break;
            // 先询问
            case R.id.btStopPark:

                if (isThirdParty.equals("1")) {
                    FailureDilog("1");
                } else {

                    try {
                        FailureDilog("0");
                    } catch (Exception e) {
                        ToastUtil.showShort(context, "未知异常");
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Closes the order at the user's last known position; the result arrives as a handler message
     * such as 120 or 438.
     */
    private void boboEndParking() {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthOrder_close?berthorderid=" + berthorderid
                + "&closeLon=" + ApplicationData.startGeoLot + "&closeLat=" + ApplicationData.startGeoLat + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().DingDanstopParkBiz(url, context);
    }

    /**
     * Closes the order through the other endpoint; tag 0 comes from the confirm dialog and 1 from
     * message 111111, when the remaining debt is to be paid.
     */
    private void EndParking(int tag) {
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/ebBerthOrder_closeEbOrder?berthorderid=" + berthorderid
                + "&closeLon=" + ApplicationData.startGeoLot + "&closeLat=" + ApplicationData.startGeoLat + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().EbostopParkBiz(url, context, tag);

    }

    /**
     * Shows the stop summary with minutes and total money, the money appearing in two fields;
     * confirming dismisses the dialog and finishes the activity.
     */
    private void showDilog(Context context, String thisStopMins, String thisStopTotalMoney, String needToPay) {
        View viewstopPark = View.inflate(context, R.layout.ebo_stop_park_item2, null);
        TextView allSc = (TextView) viewstopPark.findViewById(R.id.zongshichangTv);

        TextView allTK = (TextView) viewstopPark.findViewById(R.id.zongcxiaofeiTV);
        TextView allBLance = (TextView) viewstopPark.findViewById(R.id.yituikuanTV);
        TextView view1 = (TextView) viewstopPark.findViewById(R.id.before_data);

        RelativeLayout yesLayout = (RelativeLayout) viewstopPark.findViewById(R.id.qupl_rl);


        allSc.setText(thisStopMins + "分钟");
        allTK.setText(thisStopTotalMoney + "元");
        allBLance.setText(thisStopTotalMoney + "元");


        final Dialog dialogas = new Dialog(context, R.style.custDialog);
        dialogas.setContentView(viewstopPark);
        dialogas.show();
        dialogas.setCancelable(false);

        yesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogas.dismiss();
                finish();
            }
        });
    }

    /**
     * Shows the overtime summary. Confirming only closes the dialog, while the pay button posts
     * 111111, which ends the order with tag 1 and leads to the payment screen.
     */
    private void OvertimeshowDilog(Context context, String Totaltime, String Totamoney, String agepay, String Needpay) {
        View viewstopPark = View.inflate(context, R.layout.over_time_stop_park_item, null);
        TextView allSc = (TextView) viewstopPark.findViewById(R.id.zongcxiaofeiTV); // 总时长

        TextView allTK = (TextView) viewstopPark.findViewById(R.id.zongshichangTv); // 总费用
        TextView allBLance = (TextView) viewstopPark.findViewById(R.id.yituikuanTV); // 已缴费
        TextView needplay = (TextView) viewstopPark.findViewById(R.id.zhqanghuyueTV); // 需缴费
        TextView allTS = (TextView) viewstopPark.findViewById(R.id.before_data);

        RelativeLayout yesLayout = (RelativeLayout) viewstopPark.findViewById(R.id.qupl_rl);
        RelativeLayout playfor = (RelativeLayout) viewstopPark.findViewById(R.id.iknow_rl);

        allTS.setText("支付成功后,你有十五分钟的免费离场时间，请在15分钟内驶离车场。");
        allSc.setText(Totaltime);// 总时长
        allTK.setText(Totamoney + "元"); // 总费用
        allBLance.setText(agepay + "元");// 已付
        needplay.setText(Needpay + "元");// 需要付

        final Dialog dialogas = new Dialog(context, R.style.custDialog);
        dialogas.setContentView(viewstopPark);
        dialogas.show();
        dialogas.setCancelable(false);

        yesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogas.dismiss();
            }
        });

        // 继续交欠款
        playfor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(111111);
                dialogas.dismiss();
            }
        });

    }

    /**
     * Tags "0" and "1" ask for confirmation to end parking, while "2" and "3" say fetching the fee
     * failed and offer a retry. Confirming calls boboEndParking for "0" and "3" and EndParking(0)
     * for "1" and "2", then shows a progress bar until the result message dismisses it.
     */
    private void FailureDilog(final String tag) {
        View view = View.inflate(context, R.layout.failed_to_get_dliag, null);
        RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.qupl_rl);
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.iknow_rl);

        TextView tv = (TextView) view.findViewById(R.id.textView1);
        tv.setText("温馨提示");

        TextView contexttv = (TextView) view.findViewById(R.id.tv2);
        if (tag.equals("2") || tag.equals("3")) {
            contexttv.setText("获取停车费失败，请重试!");
        } else {
            contexttv.setText("确定结束停车并结算费用？");
        }
        TextView btnTv = (TextView) view.findViewById(R.id.textView5);
        if (tag.equals("2") || tag.equals("3")) {
            btnTv.setText("重试");
        } else {
            btnTv.setText("确定");
        }

        final Dialog dialog4 = new Dialog(context, R.style.custDialog);
        dialog4.setContentView(view);
        dialog4.setCancelable(false);
        dialog4.show();
        //取消
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog4.dismiss();
            }
        });
        //确定
        btn1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {


                dialog4.dismiss();
                if (tag.equals("0")) {
                    boboEndParking();
                } else if (tag.equals("3")) {
                    boboEndParking();
                } else {
                    EndParking(0);
                }
                ShowBar.showProgress("正在为您结束订单,请稍后!", context, true);
            }
        });
    }


    /**
     * Shown after the 60-second Bluetooth timeout. The first button opens the dialer with the
     * support number (ACTION_DIAL only fills in the number); the second restarts the 60-second
     * countdown, marks a lowering as running and asks for Bluetooth to be opened again.
     */
    private void BluetoothDilog() {
        //弹出对话框提醒用户开启蓝牙
        View view = View.inflate(context, R.layout.bluetooth_dialog, null);
        Button btn = (Button) view.findViewById(R.id.btn);
        Button btn2 = (Button) view.findViewById(R.id.btn2);
        ((TextView) view.findViewById(R.id.textview)).setText("请打开车窗并靠近车位后，重试降锁");
        btn.setText("联系客服");
        btn2.setText("重新降锁");
        final Dialog dialog1 = new Dialog(context, R.style.custDialog);
        dialog1.setContentView(view);
        dialog1.setCancelable(false);
        dialog1.show();
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                isload = true;
                isBeOn = true;
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.kefuTel)));
                context.startActivity(intent);
            }
        });
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();

                reserve_item_progress.setVisibility(View.VISIBLE);

                countDownTime();
                isload = false;
                isBeOn = true;

                new AllNetLinkBiz().EboopenBluetooth3(MyYuDingNowEboActivity.this, 0);
            }
        });
    }

    /**
     * Each call makes a new Task3, because a cancelled TimerTask cannot be scheduled again.
     */
    private void countDownTime() {
        Log.e("来来来", "task的次数");
        task3 = new Task3();
        timer3.schedule(task3, 60000);
    }

    class Task3 extends TimerTask {
        public void run() {
            Log.e("info", "发送数据1500");
            handler.sendEmptyMessage(1500);
        }
    }

    /**
     * Handles broadcast intents by their "tag" extra: "pay" shows a payment result, "f5" reloads
     * through a separate list URL and business method, and "nulls" shows an error toast. A missing
     * tag throws and is caught by the outer try.
     */
    class RecevierF5 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String tag = intent.getStringExtra("tag");

                if (tag.equals("pay")) {
                    try {
                        String position = intent.getStringExtra("position");
                        // Position 8888888 does nothing, 99999999 shows the low-balance toast, and
                        // any other value shows the payment breakdown.
                        if (position.equals("8888888")) {

                        } else if (position.equals("99999999")) {
                            ToastUtil.showShort(context, "您的余额不足请充值");
                        } else {

                            // Adding "" turns a missing extra into the text "null" instead of
                            // throwing later.
                            String allMoney = intent.getStringExtra("allMoney") + "";
                            String baseMoney = intent.getStringExtra("baseMoney") + "";
                            String overtimeMoney = intent.getStringExtra("overtimeMoney") + "";
                            String parkTime = intent.getStringExtra("parkTime") + "";
                            new AlertDialog.Builder(context).setTitle("成功付款:")
                                    .setMessage("总停车费:" + allMoney + "\n基本停车费:" + baseMoney + "\n超时停车费:"
                                    + overtimeMoney + "\n停车时间:" + parkTime)
                                    .setPositiveButton("确定", null).setNegativeButton("取消", null)
                                    .create().show();
                        }
                    } catch (Exception e) {
                        ToastUtil.showShort(context, "出错啦");
                        e.printStackTrace();
                    }
                }

                if (tag.equals("f5")) {

                    ((TextView) findViewById(R.id.textView1zanwuyuding)).setVisibility(View.GONE);
                    myyuding_now_ll.setVisibility(View.GONE);
                    mp.setVisibility(View.VISIBLE);
                    url = ApplicationData.BASE_URL + "/reserveBerth!list?userId=" + ApplicationData.userId;
                    new AllNetLinkBiz().getNowYuDingBiz(MyYuDingNowEboActivity.this, url, handler);
                }
                if (tag.equals("nulls")) {
                    ToastUtil.showShort(context, "出错啦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Set true by message -1 when details are loaded from the cache and false in onPause; initData
     * uses it to choose the device clock over the cached nowTime.
     */
    private boolean wangluo = false;

    /**
     * Each drop-down row is inflated fresh with the pressed-state background; the spinner shows
     * the first option by default, and the explicit selection is made only for lists longer than
     * five.
     */
    private void iniSpinner(final String[] array, final long[] timeArr, final Spinner spinner) {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.booking_check_layout, array) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                View view = View.inflate(context, R.layout.spinner_item_layout, null);
                TextView label = (TextView) view.findViewById(R.id.textView1);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.sp_liner);
                label.setText(array[position]);
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.booking_sp_item_click));
                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item_layout);
        spinner.setAdapter(adapter);
        if (array.length > 5)
            spinner.setSelection(0);

    }

    // 计算所有和续费后的金额
    private String jsAllMoney(int position, long[] timeArr) {

        index = position;
        float money = 0;
        String allMoney = "...";


        try {
            String money2 = timeArr[position] + "";
            long idLong = Long.parseLong(money2);
            // 续费时间加上订单时间不超过免费时长，续费金额为0
            if (buyTime + idLong <= Long.parseLong(entity2.getBeforeMins())) {
                money = 0;
            } else if (isBoolean) {
                float times = (float) Math.ceil((buyTime + idLong - Long.parseLong(entity2.getBeforeMins()))
                        / Double.parseDouble(entity2.getAfterMins()));
                // A zero multiple is still charged one unit of afterPrice.
                if (times == 0) {
                    money = Float.parseFloat(entity2.getAfterPrice());
                } else {
                    // 多出时间的倍数×单价
                    money = (times * Float.parseFloat(entity2.getAfterPrice()));
                }
            } else {
                money = getMoney(entity2, (long) (buyTime + idLong))
                        - getMoney(entity2, Math.max((long) buyTime, Long.parseLong(entity2.getBeforeMins())));

            }

            allMoney = String.format("%.2f", money);
        } catch (Exception e) {
            ErrorUtis.getInstance().getErrorCode(0, context);
            e.printStackTrace();
        }
        return allMoney;
    }

    /**
     * Full price for payTime minutes: the fixed beforePrice plus each started afterMins block
     * beyond beforeMins at afterPrice. With beforeMins 60, afterMins 30, afterPrice 2 and
     * beforePrice 5, 105 minutes gives ceil(45/30)=2 blocks, 2*2+5 = 9.
     */
    private float getMoney(DetailsDsEntity entity22, long payTime) {
        double fee;
        fee = Math.ceil((payTime - Float.parseFloat(entity22.getBeforeMins()))
                / Float.parseFloat(entity22.getAfterMins())) * Float.parseFloat(entity22.getAfterPrice())
                + Double.parseDouble(entity22.getBeforePrice());

        return (float) fee;
    }

    /**
     * Refuses while another attempt runs (isload false) or once lowered. Otherwise it starts the
     * 60- and 120-second timeouts and marks an attempt as running; type "2" only opens Bluetooth,
     * while other Bluetooth types also send the network request, first opening Bluetooth if it is
     * not ready.
     */
    private void LockDown() {
        if (!lockedType.equals("1")) {

            //蓝牙版本
            if (!isLockRice) {
                if (!isload) {
                    ToastUtil.showShort(context, "正在执行升降操作，请勿重复");
                } else {
                    // 开始计时
                    countDownTime();

                    reserve_item_progress.setVisibility(View.VISIBLE);
                    startUpdate();
                    isload = false;
                    isBeOn = true;

                    if (lockedType.equals("2")) {
                        new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                    } else {
                        if (!isBluetoothenable) {
                            new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                        }
                        jiangLock();
                    }

                }

            } else {
                ToastUtil.showShort(context, "车锁已经下降成功");
            }
        } else {
            //网络升降
            if (!isLockRice) {
                if (!isload) {
                    ToastUtil.showShort(context, "正在执行升降操作，请勿重复");
                } else {
                    // 开始计时
                    countDownTime();

                    reserve_item_progress.setVisibility(View.VISIBLE);
                    startUpdate();
                    isload = false;
                    isBeOn = true;
                    if (lockedType.equals("2")) {
                        new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                    } else {
                        jiangLock();
                    }
                }

            } else {
                ToastUtil.showShort(context, "车锁已经下降成功");
            }
        }
    }

    /**
     * Created in initData and reused by message 103, which therefore relies on initData having
     * run.
     */
    private DecimalFormat df;

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app process get the park id,
     * name, order id, share id and the berth label as displayed.
     */
    private void sendBocast(String carparkid2, String carparkname2, String Berthorderid) {
        Intent mIntent = new Intent(ACTION);
        mIntent.putExtra("parkid", carparkid2);
        mIntent.putExtra("parkname", carparkname2);
        mIntent.putExtra("berthorderid", Berthorderid);
        mIntent.putExtra("id", entity2.getShareid());
        mIntent.putExtra("name", reserve_item_parkid.getText().toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * Built without an explicit Looper while the activity is constructed on the main thread, so
     * every case runs on the UI thread; timer tasks and background threads post here instead of
     * touching views.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Comes from the pay button of the overtime dialog: the order is closed with tag
                // 1, and the answer (103 with a nonzero arg1) opens the payment screen.
                case 111111: // 不需要继续花钱去支付
                    ShowBar.showProgress("正在为您跳转到支付界面", context, true);
                    EndParking(1);

                    break;
                case 0:
                    ToastUtil.showShort(context, "服务器或网络信号弱");
                    break;
                case 1:
                    ToastUtil.showShort(context, "服务器或网络信号弱");
                    break;
                // Summary for an order closed through EndParking; only minutes and total money are
                // displayed.
                case 4:
                    ShowBar.dismissProgress(context);
                    EboStopParkEntity eboentity = (EboStopParkEntity) msg.obj;
                    showDilog(context, eboentity.getThisStopMins(), eboentity.getThisStopTotalMoney(), eboentity.getNeedToPay());
                    break;

                // arg1 0 shows the overtime dialog; amounts arrive in cents. Example: entity2
                // prepayment "1000" and order prepayment "550" give paid 10.00, still to pay 5.50
                // and total 15.50. An empty or "null" order prepayment leaves the amount to pay
                // "0.0" and the total 0.00. Any other arg1 opens EboPingPayActivity with a 120000
                // ms time and closes this screen.
                case 103: // 跳转支付界面
                    ShowBar.dismissProgress(context);
                    orderentity = (OrderSubmitEntity) msg.obj;
                    if (msg.arg1 == 0) {

                        String orderYuan = "0.0";
                        double totalYuan = 0.0;
                        if (!TextUtils.isEmpty(orderentity.getPrepayment()) && !orderentity.getPrepayment().equals("null")) {
                            totalYuan = Double.parseDouble(entity2.getPrepayment()) / 100 + Double.parseDouble(orderentity.getPrepayment()) / 100;

                            orderYuan = df.format(Double.parseDouble(orderentity.getPrepayment()) / 100);
                        }
                        String needpayYuan = df.format(Double.parseDouble(entity2.getPrepayment()) / 100);
                        String allOrderYuan = df.format(totalYuan);
                        OvertimeshowDilog(context, reserve_item_losttime.getText().toString(), allOrderYuan, needpayYuan, orderYuan);
                    } else {
                        Intent intent = new Intent(MyYuDingNowEboActivity.this, EboPingPayActivity.class);
                        intent.putExtra("times", 120 * 1000 + "");
                        intent.putExtra("type", "first");
                        intent.putExtra("Entity", orderentity);
                        intent.putExtra("again", "1");
                        startActivity(intent);
                        finish();

                    }

                    break;
                // Closing the message dialog also closes the activity, and the dialog cannot be
                // dismissed with back.
                case -102:
                    ShowBar.dismissProgress(context);
                    String is = (String) msg.obj;
                    new AlertDialog.Builder(context).setTitle("提示:").setMessage(is).setCancelable(false)
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    finish();
                                }
                            }).create().show();
                    break;

                // Loading failed, so the cached order is used: details[0] is the JSON, [1] the
                // order id and [3] the thirdEnter flag. wangluo makes initData use the device
                // clock, and the detail request is sent with the cached JSON when there is any.
                case -1:
                    wangluo = true;
                    mp.setVisibility(View.GONE);
                    myyuding_now_ll.setVisibility(View.GONE);
                    UserUtils.getInstance();
                    String[] details = UserUtils.getBookDetalSharedPrefenrese(context);
                    LocalJsonData = details[0];
                    thirdEnter = details[3];

                    write = true;
                    if (LocalJsonData != null && LocalJsonData != "") {

                        if (berthorderid == null || berthorderid == "") berthorderid = details[1];
                        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthOrder_viewDetails?berthorderid=" + berthorderid + Util.getInstance().getDataSkey();
                        new AllNetLinkBiz().EbogetDingDanXiangQingBiz(url, context, LocalJsonData);
                    }
                    ShowBar.dismissProgress(context);
                    break;
                case -103:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
                    break;
                case -110:
                    finish();
                    break;
                // Messages -9 and -11 offer a retry that ends the order through EndParking(0);
                // -911 offers one through boboEndParking and also toasts the last error text.
                case -9:
                    ShowBar.dismissProgress(context);
                    FailureDilog("2");
                    break;
                case -11:
                    ShowBar.dismissProgress(context);
                    FailureDilog("2");
                    break;
                case -911:
                    ShowBar.dismissProgress(context);
                    FailureDilog("3");
                    ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
                    break;
                // Renewal options: timeArr holds the labels and longArr the minutes. Option 0 is
                // priced first, the spinner re-prices on each selection and remembers the amount
                // in xunfei, and submit sends the chosen minutes as preTime.
                case -17: {
                    final XfTimeEntity entityXF = (XfTimeEntity) msg.obj;
                    View viewXfView = View.inflate(context, R.layout.xf_details_pop, null);
                    Spinner spinner = (Spinner) viewXfView.findViewById(R.id.spinner1_xfsp);

                    final TextView xfTv = (TextView) viewXfView.findViewById(R.id.textView4_xfqianqian);
                    Button btPost = (Button) viewXfView.findViewById(R.id.button1XF);

                    final String[] timeArr = entityXF.getTimeArr();
                    final long[] longArr = entityXF.getLongArr();
                    iniSpinner(timeArr, longArr, spinner);

                    // Uses the last element, so longArr must not be empty; isBoolean is decided
                    // from it before any pricing.
                    if (buyTime + longArr[longArr.length - 1] <= Long.parseLong(entity2.getBeforeMins())) {
                        isBoolean = true;
                    } else {
                        isBoolean = false;
                    }
                    xfTv.setText(jsAllMoney(0, longArr));

                    final Dialog dialogas = new Dialog(context, R.style.custDialog);
                    dialogas.setContentView(viewXfView);
                    dialogas.show();
                    dialogas.setCancelable(true);
                    btPost.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogas.dismiss();
                            ShowBar.showProgress("正在提交续费请求", context, false);
                            String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthOrder_newRenewal?berthorderid="
                                    + berthorderid + "&preTime=" + longArr[index] + Util.getInstance().getDataSkey();

                            new AllNetLinkBiz().DingDanXuFeiOrderBiz(url, context);
                            XfMs = longArr[index] * 60000;
                        }
                    });

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            xfTv.setText(jsAllMoney(position, longArr));
                            xunfei = xfTv.getText().toString().trim();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    break;
                }
                // Renewal is refused because the remaining time is close to the end of the shared
                // period; the user is told to book again.
                case -22:
                    new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("您的剩余时间接近车位结束分享时间，已不能续期;\n如需停车,请重新选择车位预订;")
                            .setPositiveButton("知道了", null).create().show();
                    break;

                case -16:
                    ToastUtil.showShort(context, "续费操作失败,请重试");
                    break;
                // The exact "no data" string shows a footer linking to the home list with the
                // current position; any other text is only shown as a toast.
                case 59:
                    mp.setVisibility(View.GONE);
                    myyuding_now_ll.setVisibility(View.GONE);
                    String res = (String) msg.obj;
                    if (res.equals("暂时没有数据")) {
                        layout.removeAllViews();
                        btStopPark.setVisibility(View.GONE);

                        View view = View.inflate(context, R.layout.fenxiang_item_foot, null);

                        TextView tView = (TextView) view.findViewById(R.id.textView2_toast);
                        tView.setText("点此去预订自己感兴趣的车位吧!");
                        final RelativeLayout toPostlLayout = (RelativeLayout) view.findViewById(R.id.no_num_rem_rl);
                        toPostlLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转到首页去预定
                                Intent intent = new Intent(context, HomeListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("entites", null);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("positionlat", ApplicationData.startGeoLat);
                                intent.putExtra("positionlon", ApplicationData.startGeoLot);

                                startActivity(intent);
                            }
                        });

                        layout.addView(view);

                    } else {
                        ToastUtil.showShort(context, "" + res);
                    }
                    break;
                // Answer to an end-parking request. The stop button reappears only for the failure
                // text; an already-closed order or an empty text shows a dialog that finishes the
                // activity, an expired login offers the login screen, and the text is always
                // toasted as well.
                case 120:
                    ShowBar.dismissProgress(context);
                    btStopPark.setVisibility(View.GONE);
                    String is2 = (String) msg.obj;
                    if (is2.equals("结束停车失败")) {
                        btStopPark.setVisibility(View.VISIBLE);
                    }

                    if (is2.equals("当前订单已经结束") || is2.equals("")) {
                        new AlertDialog.Builder(context).setTitle("温馨提示:").setCancelable(false).setMessage(is2)
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        finish();
                                    }
                                }).create().show();
                    }

                    if (is2.equals("未登录或登录已过期，请重新登录")) {
                        new AlertDialog.Builder(context).setTitle("提示：").setMessage("未登录或登录已过期，请重新登录")
                                .setPositiveButton("立即登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(context, LoginActivity.class));
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }

                    ToastUtil.showShort(context, "" + (String) msg.obj);

                    break;
                // Order closed: the service is stopped and the summary shows total, minutes,
                // refund, balance and the deposit warning. Review and acknowledge both end in
                // finish(); acknowledging also clears the cached order, so message -1 finds no
                // JSON afterwards.
                case 438: {
                    Intent intent1 = new Intent(context, AutoLockDownService.class);
                    stopService(intent1);
                    ShowBar.dismissProgress(context);
                    StopParkEntity entitystopEntity = (StopParkEntity) msg.obj;
                    View viewstopPark = View.inflate(context, R.layout.stop_park_item, null);
                    TextView allMoney = (TextView) viewstopPark.findViewById(R.id.zongcxiaofeiTV);
                    TextView allSc = (TextView) viewstopPark.findViewById(R.id.zongshichangTv);
                    TextView allTK = (TextView) viewstopPark.findViewById(R.id.yituikuanTV);
                    TextView allBLance = (TextView) viewstopPark.findViewById(R.id.zhqanghuyueTV);
                    TextView allTS = (TextView) viewstopPark.findViewById(R.id.before_data);
                    RelativeLayout toPlLayout = (RelativeLayout) viewstopPark.findViewById(R.id.qupl_rl);
                    RelativeLayout yesLayout = (RelativeLayout) viewstopPark.findViewById(R.id.iknow_rl);
                    allMoney.setText(entitystopEntity.getThisStopTotalMoney() + "元");
                    allSc.setText("" + ReckonUtils.getInstance().formatMinToHour(entitystopEntity.getThisStopMins(), null));
                    allTK.setText(entitystopEntity.getRefund() + "元");
                    allBLance.setText(entitystopEntity.getBalance() + "元");
                    allTS.setText("亲,请在15分钟内驶离,否则将扣除您的违约保证金(" + entity2.getExceedPrice()
                            + "元),未违约情况下,保证金将在1小时后自动退款!");
                    final Dialog dialogas = new Dialog(context, R.style.custDialog);
                    dialogas.setContentView(viewstopPark);
                    dialogas.show();
                    dialogas.setCancelable(false);
                    // 去评论
                    toPlLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogas.dismiss();
                            View views = View.inflate(context, R.layout.berthdiscuss_item, null);
                            final RadioButton haopingBox = (RadioButton) views.findViewById(R.id.radioButton1_haoping);
                            final RadioButton zhongpingBox = (RadioButton) views.findViewById(R.id.radioButton2_zhongping);
                            final RadioButton chapingBox = (RadioButton) views.findViewById(R.id.radioButton3_chaping);
                            final EditText etdis = (EditText) views.findViewById(R.id.editText1berhthpinglun);
                            new AlertDialog.Builder(context).setTitle("评论").setView(views)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ShowBar.showProgress("正在为您提交评论,请稍后", context, true);
                                            // Rating is 0, 1 or 2 from the checked radio button;
                                            // the last checked one wins and 0 is the default. The
                                            // text is URI-encoded for the query string.
                                            String rates = "0";
                                            if (haopingBox.isChecked()) {
                                                rates = "0";
                                            }
                                            if (zhongpingBox.isChecked()) {
                                                rates = "1";
                                            }
                                            if (chapingBox.isChecked()) {
                                                rates = "2";
                                            }
                                            String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthReview_add?berthorderid="
                                                    + berthorderid + "&rates=" + rates + "&content="
                                                    + Uri.encode(etdis.getText().toString().trim()) + Util.getInstance().getDataSkey();
                                            new AllNetLinkBiz().DingdanpostBerthDiscussBiz(url, context);
                                        }
                                    }).create().show();
                        }
                    });
                    yesLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogas.dismiss();
                            finish();
                            UserUtils.getInstance();
                            UserUtils.setBookDetalSharedPrefenrese(context, "", "", "", "");
                        }
                    });
                    break;
                }
                // Review accepted; the screen closes.
                case 5:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, "评论成功");
                    finish();

                    break;
                // Only the first order is shown, so the list needs at least one element; its id
                // starts the detail request.
                case 11:
                    entities = (ArrayList<NewNowYuDingEntity>) msg.obj;

                    entity = entities.get(0);

                    iniNet(entity.getBerthorderid());
                    break;

                // One-second tick. A third-party order the user has entered counts up without
                // limit. Others count down while lasttime is at least 2000: 3000 shows 2000, then
                // 1000, and the next tick ends the ticker and hides the order. Only
                // non-third-party orders also clear the cached order.
                case 2000: // 定时触发
                    if (isThirdParty.equals("1")) {
                        if (thirdEnter.equals("1")) {
                            lasttime = lasttime + 1000;
                            String time = ReckonUtils.getInstance().forMatHMS(lasttime);
                            reserve_item_losttime.setText(time);
                        } else {
                            if (lasttime >= 2000) {
                                // 每次减去1s
                                lasttime = lasttime - 1000;
                                String time = ReckonUtils.getInstance().forMatHMS(lasttime);
                                reserve_item_losttime.setText(time);
                            } else {
                                task2.cancel();
                                String time = ReckonUtils.getInstance().forMatHMS(lasttime);
                                reserve_item_losttime.setText("00:00:00");
                                ToastUtil.showShort(context, "订单已到期，请尽快驶离车位!");
                                myyuding_now_ll.setVisibility(View.GONE);
                                btStopPark.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        if (lasttime >= 2000) {
                            // 每次减去1s
                            lasttime = lasttime - 1000;
                            String time = ReckonUtils.getInstance().forMatHMS(lasttime);
                            reserve_item_losttime.setText(time);
                        } else {
                            task2.cancel();
                            ToastUtil.showShort(context, "订单已到期，请尽快驶离车位!");
                            myyuding_now_ll.setVisibility(View.GONE);
                            btStopPark.setVisibility(View.GONE);

                            UserUtils.getInstance();
                            UserUtils.setBookDetalSharedPrefenrese(context, "", "", "", "");
                        }

                    }
                    break;
                // Details arrived: buyTime is derived, the screen is filled, the map data
                // broadcast is sent and the berth coordinates are kept for navigation. arg1 0
                // caches the JSON with a timestamp and entity's thirdEnter.
                case 2:
                    myyuding_now_ll.setVisibility(View.VISIBLE);
                    btStopPark.setVisibility(View.VISIBLE);

                    entity2 = (DetailsDsEntity) msg.obj;

                    long end = Long.parseLong(entity2.getPreEndTime());

                    long start = Long.parseLong(entity2.getPreStartTime());

                    buyTime = (end - start) / 60000;
                    initData();
                    //地图需要的数据
                    sendBocast(entity2.getCarparkid(), entity2.getCarparkname(), entity2.getBerthorderid());

                    berthLat = entity2.getLat();
                    berthLon = entity2.getLon();


                    String timestamp = String.valueOf(System.currentTimeMillis());

                    if (msg.arg1 == 0) {

                        UserUtils.getInstance();
                        UserUtils.setBookDetalSharedPrefenrese(context, entity2.JsonData, entity2.getBerthorderid(), timestamp, entity.getThirdEnter());
                    }

                    try {
                        // A real berth id is remembered for the park map: the data keys are
                        // "ALL,<carparkid>,<floorid>", e.g. park 12 on floor 3 gives "ALL,12,3".
                        // Any parse failure is printed and skipped.
                        if (entity2.getBerthid().equals("") || entity2.getBerthid().equals("null")) {
                        } else {
                            LsUtils.getInstance().setType(MyYuDingNowEboActivity.this, "0");

                            CarParkDataList.SinglePark park = new CarParkDataList.SinglePark();
                            park.carparkid = Integer.valueOf(entity2.getCarparkid());
                            park.name = entity2.getCarparkname();

                            MapDataUtil20.DataInfo dInfo = new MapDataUtil20.DataInfo();
                            dInfo.dataKeys = "ALL," + entity2.getCarparkid() + "," + entity2.getFloorid();
                            dInfo.name = entity2.getFloorid();

                            CarParkMapView.CarBerthData cbd = new CarParkMapView.CarBerthData(entity.getBerthnum(), Integer.valueOf(entity2.getBerthid()));

                            new SQLiteData(MyYuDingNowEboActivity.this).rememberCarberth(park, dInfo, cbd, null);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12456:
                    new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                    break;

                // 120-second lowering timeout: retries stop because isBeOn is cleared. If the lock
                // is already down only the timer is cancelled; type "2" shows nothing more; other
                // types, unless destroyed, get a dialog to call support or retry. A retry restarts
                // the timeout and resends the network request, opening Bluetooth first for
                // non-network types.
                case 1000:
                    isBeOn = false;

                    reserve_item_progress.setVisibility(View.GONE);

                    if (isLockRice) {
                        if (task != null) {
                            task.cancel();
                        }
                    } else {

                        if (!lockedType.equals("2")) {
                            if (!isback) {
                                View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                                final Button btn = (Button) view.findViewById(R.id.btn);
                                final Button btn2 = (Button) view.findViewById(R.id.btn2);
                                TextView tv = (TextView) view.findViewById(R.id.textview);
                                if (lockedType.equals("1")) {
                                    tv.setText("网络降锁失败，请重试");
                                } else {
                                    tv.setText("请打开车窗并靠近车位后，重试降锁");
                                }

                                btn.setText("联系客服");
                                btn2.setText("重新降锁");
                                final Dialog dialog1 = new Dialog(context, R.style.custDialog);
                                dialog1.setContentView(view);
                                dialog1.setCancelable(false);

                                dialog1.show();
                                btn.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();
                                        isload = true;
                                        isBeOn = true;
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.kefuTel)));
                                        context.startActivity(intent);

                                    }
                                });
                                btn2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog1.dismiss();

                                        startUpdate();
                                        reserve_item_progress.setVisibility(View.VISIBLE);
                                        isload = false;

                                        isBeOn = true;

                                        if (lockedType.equals("1")) {
                                            jiangLock();

                                        } else {
                                            new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                                            jiangLock();
                                        }
                                    }
                                });
                            }

                        }
                    }

                    break;

                // Lowering failed with the error code in arg1, turned into text by
                // returnErrorCode. Code 47 compares the booked start time with the server time in
                // msg.obj: once the booking has started it retries after 15 s while isBeOn,
                // otherwise it shows how long remains. Other codes retry while isBeOn or else stop
                // and toast the error.
                case 1200:
                    String msgx;
                    int errorCode = msg.arg1;
                    msgx = Util.getInstance().returnErrorCode("" + errorCode);
                    String s = msgx;

                    if (isLockRice) {
                        if (task != null) {
                            task.cancel();
                        }
                    } else {
                        if (errorCode == 47) {
                            isload = true;

                            long nowTime = Long.parseLong((String) (msg.obj));
                            long time = Long.parseLong(prestarttime) - nowTime;
                            if (time <= 0) {
                                if (isBeOn) {
                                    handler.sendEmptyMessageDelayed(1111, 15000);
                                } else {
                                    reserve_item_progress.setVisibility(View.GONE);
                                    task.cancel();
                                    isload = true;
                                }

                            } else {
                                View view = View.inflate(MyYuDingNowEboActivity.this, R.layout.dialog_layout, null);
                                TextView tv = (TextView) view.findViewById(R.id.text_content);
                                final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).show();

                                view.findViewById(R.id.text_know).setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                // The whole wait is shown in minutes, so the hours are kept.
                                // For example, 4,500,000 ms shows as "75分", not 15.
                                String format1 = (time / 60000) + "分";
                                tv.setText("  " + format1 + "钟后，您才能控制地锁升降，请先开车到停车场入口，在进行此操作。");
                                reserve_item_progress.setVisibility(View.GONE);
                                task.cancel();
                            }
                        } else {

                            if (isBeOn) {
                                handler.sendEmptyMessageDelayed(1111, 15000);
                            } else {
                                reserve_item_progress.setVisibility(View.GONE);
                                task.cancel();
                                isload = true;
                                if (!isback && !isLockRice) {
                                    ToastUtil.showShort(context, s);
                                }
                            }
                        }


                    }

                    break;

                //关闭蓝牙配置，以后打开蓝牙，执行设备扫描
                case -11000:
                    // For type "2" the progress bar is hidden, the attempt ends and the user can
                    // only call support; other types only lose the Bluetooth-ready flag and the
                    // 60-second timeout.
                    isBluetoothenable = false;
                    if (task3 != null) {
                        task3.cancel();
                    }
                    if (lockedType.equals("2")) {
                        reserve_item_progress.setVisibility(View.GONE);
                        isload = true;

                        View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                        final Button btn = (Button) view.findViewById(R.id.btn);
                        final Button btn2 = (Button) view.findViewById(R.id.btn2);
                        final TextView tv = (TextView) view.findViewById(R.id.textview);
                        tv.setText("您的蓝牙版本不足4.0，如需降锁请联系客服");
                        btn.setText("取消");
                        btn2.setText("联系客服");
                        final Dialog dialog1 = new Dialog(context, R.style.custDialog);
                        dialog1.setContentView(view);
                        dialog1.setCancelable(false);

                        dialog1.show();
                        btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                            }
                        });
                        btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog1.dismiss();
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getString(R.string.kefuTel)));
                                context.startActivity(intent);

                            }
                        });

                    }
                    break;
                // Bluetooth did not open: up to two automatic retries, then a dialog that cancels
                // the timeout, ends the attempt and opens the system Bluetooth settings screen.
                case -10000:
                    if (openBlueToothTimes < 2) {
                        new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                        openBlueToothTimes = openBlueToothTimes + 1;
                    } else {
                        //提醒用户去设置中开启蓝牙
                        View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                        Button btn = (Button) view.findViewById(R.id.btn);
                        btn.setVisibility(View.GONE);
                        Button btn2 = (Button) view.findViewById(R.id.btn2);
                        btn2.setText("去设置");
                        final Dialog dialog = new Dialog(context, R.style.custDialog);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView textview = (TextView) view.findViewById(R.id.textview);
                        textview.setText("此功能需要蓝牙的支持\n是否立即开启蓝牙");
                        textview.setTextSize(16);
                        btn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (task != null) {
                                    task.cancel();
                                }
                                isload = true;
                                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                                startActivity(intent);
                            }
                        });
                    }
                    break;
                // Network lowering failed: retry after 15 s while isBeOn, otherwise stop and allow
                // a new attempt.
                case -1100:

                    if (isLockRice) {
                        if (task != null) {
                            task.cancel();
                        }
                    } else {
                        if (isBeOn) {
                            handler.sendEmptyMessageDelayed(1111, 15000);

                        } else {
                            if (!isback) {
                                if (!isLockRice) {
                                }
                            }

                            reserve_item_progress.setVisibility(View.GONE);
                            task.cancel();
                            isload = true;
                        }

                    }
                    break;

                // If Bluetooth was ready, ask for it to be opened again; otherwise stop the
                // attempt.
                case -1200:
                    reserve_item_progress.setVisibility(View.GONE);
                    if (isLockRice) {
                        if (task != null) {
                            task.cancel();
                        }
                    } else {
                        if (isBluetoothenable) {
                            // 搜索蓝牙
                            new AllNetLinkBiz().EboopenBluetooth3(context, 0);
                        } else {
                            isload = true;
                            task.cancel();

                            reserve_item_progress.setVisibility(View.GONE);
                        }
                    }
                    break;

                // Delayed retry scheduled by 1200 and -1100; skipped if the lock was lowered in
                // the meantime.
                case 1111:
                    if (!isLockRice) {
                        //重新降锁
                        jiangLock();
                    }

                    break;
                // 60-second Bluetooth timeout without success: the helper is disconnected and set
                // to null so the next 10000 builds a new one, and Bluetooth lock types are offered
                // a retry.
                case 1500:
                    if (!isLockRice) {
                        reserve_item_progress.setVisibility(View.GONE);
                        if (task3 != null) {
                            task3.cancel();
                        }
                        if (bluetoothHelper != null) {
                            bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
                            bluetoothHelper.removeListener();
                            bluetoothHelper = null;
                        }
                        if (!lockedType.equals("1")) {
                            BluetoothDilog();
                        }
                    }

                    break;

                // Bluetooth is ready. Brand "2" scans with BLEPortal; others keep the adapter,
                // create the helper if needed, register its listeners and wait two seconds on a
                // background thread before 1201 starts the scan, so the wait does not block the
                // UI.
                case 10000:

                    if (brand.equals("2")) {
                        Log.d("brand", "brand=2");
                        portal.startScan(context);
                    } else {
                        Log.d("brand", "brand不等于2");
                        isBluetoothenable = true;
                        mBluetoothAdapter = (BluetoothAdapter) msg.obj;
                        if (bluetoothHelper == null) {
                            Log.d("蓝牙为空", "重新初始化");

                            bluetoothHelper = new BluetoothHelper(mBluetoothAdapter);
                        }
                        initBluetoothListener();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                handler.sendEmptyMessage(1201);
                            }
                        }).start();
                    }
                    break;
                // Renewal order created. A non-empty xunfei replaces the order's prepayment in
                // cents, e.g. "4.00" becomes "400.0"; the payment screen opens and this screen
                // closes.
                case -101:
                    ShowBar.dismissProgress(context);
                    OrderSubmitEntity order2 = (OrderSubmitEntity) msg.obj;
                    if (!TextUtils.isEmpty(xunfei)) {
                        float money = Float.parseFloat(xunfei) * 100;
                        order2.setPrepayment(money + "");
                    }
                    Intent intent2 = new Intent(context, PingPayActivity.class);
                    intent2.putExtra("type", "xufei");
                    intent2.putExtra("Entity", order2);

                    startActivity(intent2);
                    finish();
                    break;
                case 1201:
                    bluetoothJiangLock();
                    break;

                // Network lowering succeeded. If an earlier success already set isLockRice only
                // the timeout is cancelled; otherwise the labels are updated, the attempt ends,
                // and a connected Bluetooth helper is released.
                case 1100:
                    if (isLockRice) {
                        if (task != null) {
                            task.cancel();
                        }
                        break;
                    }

                    reserve_item_lockstatus.setText("已降下");
                    reserve_item_lockcontrol.setEnabled(true);
                    ShowBar.dismissProgress(context);

                    if (lockedType.equals("4")) {
                        isload = true;
                        reserve_item_lockcontrol.setText("降下车锁");
                    } else {
                        reserve_item_lockcontrol.setText("已降下");
                        reserve_item_lockcontrol.setEnabled(true);
                        ShowBar.dismissProgress(context);
                    }

                    reserve_item_progress.setVisibility(View.GONE);
                    task.cancel();

                    isload = true;
                    isLockRice = true;
                    if (bluetoothHelper != null) {
                        bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
                        bluetoothHelper.removeListener();
                        isBeOn = false;
                    }

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Set once the lock connection is up; while true, bluetoothJiangLock does not start a new
     * scan. Scan misses and connection failures reset it.
     */
    boolean isBluetoothStarted = false;

    /**
     * Registers the five BluetoothHelper callbacks (scan found, scan stopped, connected,
     * connection failed, data received, send failed); it does nothing while the helper is null, so
     * message 10000 creates the helper first.
     */
    public void initBluetoothListener() {

        // 首先配置蓝牙的监听
        if (bluetoothHelper != null) {
            // 启动蓝牙
            bluetoothHelper.setBluetoothScanStartListener(new BluetoothHelper.BluetoothScanStartListener() {
                @Override
                public void onScanStarted(BluetoothDevice device) {
                    Log.i("蓝牙", "搜索开始啦：" + device.getAddress().toString());
                    if (device.getAddress().toString().equals(groundlockMac)) {
                        Log.i("蓝牙", "搜索到啦：" + groundlockMac);
                        isScan = true;
                        bluetoothHelper.stopScanBluetooth();
                    }
                }

            });

            // 停止蓝牙扫描
            bluetoothHelper.setBluetoothScanStopListener(new BluetoothHelper.BluetoothScanStopListener() {
                @Override
                public void onScanStoped() {
                    Log.i("我的地锁蓝牙", "停止搜索");
                    if (isLockRice) {
                        if (task3 != null) {
                            task3.cancel();
                        }
                    } else {

                        if (!isScan) {
                            isBluetoothStarted = false;
                            isScan = false;
                            ToastUtil.showGravityCenter(context, "没有搜索到地锁，请靠近车位");
                            bluetoothHelper.disconnectBluetooth(context.getApplicationContext());

                            bluetoothHelper.ScanBluetooth(30000, new Handler());
                        } else {

                            if (!isload) {
                                //搜索成功
                                bluetoothHelper.connectBluetooth(groundlockMac, getApplicationContext());
                                Log.i("蓝牙", "开始连接啦");
                            }
                        }
                    }
                }

            });

            // 蓝牙连接成功
            bluetoothHelper.setConnectBlutoothListener(new BluetoothHelper.ConnectBlutoothListener() {
                @Override
                public void onConnected() {
                    Log.i("蓝牙", "蓝牙连接成功啦可以发送数据了");
                    isBluetoothStarted = true;

                    LockOrder = "";
                    try {
                        LockOrder = DeEnecryptUitls.decrypt(getData(lockPassword, 1)) + "AAAAAAAAAAAA"
                                + DeEnecryptUitls.decrypt(getData(lockPassword, 2));
                        Log.i("我的地锁蓝牙", "数据组合完毕：" + LockOrder);
                        bluetoothHelper.sendData(LockOrder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("蓝牙", "数据组合完毕：" + LockOrder);

                }
            });

            // 蓝牙连接失败
            bluetoothHelper.setFailedConnectBlutoothListener(new BluetoothHelper.FailedConnectBlutoothListener() {
                @Override
                public void onFailidConnected() {
                    Log.i("蓝牙", "蓝牙连接失败啦，或者连好断开啦");
                    if (isLockRice) {
                        if (task3 != null) {
                            task3.cancel();
                        }
                    } else {

                        isBluetoothStarted = false;
                        bluetoothHelper.disconnectBluetooth(context.getApplicationContext());

                        if (isBeOn) {
                            bluetoothHelper.ScanBluetooth(30000, new Handler());
                        } else {
                            bluetoothHelper.disconnectBluetooth(context.getApplicationContext());

                            reserve_item_progress.setVisibility(View.GONE);
                            if (task != null) {
                                task.cancel();
                            }

                            isload = true;
                            if (!isback) {
                                ToastUtil.showGravityCenter(context, "降下车锁失败");
                            }
                        }
                    }

                }
            });

            // 接收到蓝牙数据
            bluetoothHelper.setDataSendSucssed(new BluetoothHelper.DataSendSucssed() {
                @Override
                public void OnDataSendSucssed(String received) {
                    if (received.length() == 26) {
                        received = received.replace("ffff", "");
                        received = received.substring(received.length() - 2);
                        batteryLevel = Integer.parseInt(received, 16);

                        LockInfo lockInfo = new LockInfo("" + batteryLevel, "105", groundlockMac, System.currentTimeMillis() + "", "2");
                        LockLab.addLockInfo(lockInfo);
                        bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
                        bluetoothHelper.removeListener();
                        isBeOn = false;

                    }

                    // A 30-character reply is ignored once lowered. One ending in "04ffff" ends
                    // the attempt with a support dialog whose button dials
                    // ApplicationData.phoneNumber and closes the activity; any other 30-character
                    // reply counts as a successful lowering.
                    if (received.length() == 30) {


                        if (isLockRice) {
                            if (task != null) {
                                task.cancel();
                            }
                        } else {
                            if (received.endsWith("04ffff")) {

                                if (task != null) {
                                    task.cancel();
                                }
                                isload = true;

                                View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                                Button btn = (Button) view.findViewById(R.id.btn);
                                btn.setVisibility(View.GONE);
                                final Button btn2 = (Button) view.findViewById(R.id.btn2);

                                btn2.setText("联系客服");
                                final Dialog dialog = new Dialog(context, R.style.custDialog);
                                dialog.setContentView(view);
                                dialog.show();
                                dialog.setCancelable(false);
                                btn2.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();
                                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ApplicationData.phoneNumber));
                                        context.startActivity(dialIntent);

                                        context.finish();
                                    }
                                });
                            } else {
                                reserve_item_lockstatus.setText("已降下");
                                ShowBar.dismissProgress(context);
                                reserve_item_lockcontrol.setEnabled(true);

                                if (lockedType.equals("4")) {
                                    isload = true;
                                    LqDialog.lqDingDialog(context, "确定");
                                    reserve_item_lockcontrol.setText("降下车锁");
                                } else {
                                    reserve_item_lockcontrol.setText("已降下");
                                    reserve_item_lockcontrol.setEnabled(true);
                                    ShowBar.dismissProgress(context);
                                }

                                reserve_item_progress.setVisibility(View.GONE);

                                if (task != null) {
                                    task.cancel();
                                }
                                if (task3 != null) {
                                    task3.cancel();
                                }

                                isload = true;
                                isLockRice = true;

                                ToastUtil.showGravityCenter(context, "降下成功");
                                long time = System.currentTimeMillis();
                                String timestamp = String.valueOf(time);

                                // Marks the cached order as lowered unless it already is; entity
                                // can be null here, and any exception is swallowed.
                                try {
                                    if (!entity2.getGroundlockStatus().equals("1")) {
                                        String JsonData2 = entity2.JsonData;
                                        JsonData2 = JsonData2.replaceAll("\"groundlockStatus\":\".*?\"", "\"groundlockStatus\":\"1\"");

                                        UserUtils.getInstance();
                                        UserUtils.setBookDetalSharedPrefenrese(context, JsonData2, entity2.getBerthorderid(), timestamp, entity.getThirdEnter());
                                    }
                                } catch (Exception e) {
                                }

                                LockInfo lockInfo = new LockInfo("" + batteryLevel, "105", groundlockMac, System.currentTimeMillis() + "", "2");
                                LockLab.getLocklab(context);
                                LockLab.addLockInfo(lockInfo);
                                LockLab.saveLockInfo();

                                //开启上传地锁信息
                                Util.getInstance().UpLocalLockData(context);
                                // A second command is built from pieces 1 and 14 and sent. If
                                // building it throws, LockOrder keeps the first command, which is
                                // then sent again.
                                try {
                                    LockOrder = DeEnecryptUitls.decrypt(getData(lockPassword, 1)) + "AAAAAAAAAAAA" + DeEnecryptUitls.decrypt(getData(lockPassword, 14));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                                bluetoothHelper.sendData(LockOrder);

                            }

                        }
                    }
                }

            });

            // 链接设备成功，数据发送失败，断开

            bluetoothHelper.setDataSendFailed(new BluetoothHelper.DataSendFailed() {
                @Override
                public void OnDataSendFailed() {

                    if (isLockRice) {
                        if (task3 != null) {
                            task3.cancel();
                        }
                    } else {
                        if (isBeOn) {
                            bluetoothHelper.sendData(LockOrder);
                        } else {
                            bluetoothHelper.disconnectBluetooth(context.getApplicationContext());
                            bluetoothHelper.removeListener();

                            reserve_item_progress.setVisibility(View.GONE);
                            task.cancel();
                            isload = true;

                            if (!isback && !isBeOn) {
                                ToastUtil.showGravityCenter(context, "降下车锁失败");
                            }
                        }
                    }

                }
            });
        }

    }

}
