/*
 * Drives one Bluetooth ground lock from a parking-berth screen. onCreate fills the view from the
 * launching intent, requests lock details from the server and asks AllNetLinkBiz to open
 * Bluetooth, and each answer comes back as a Message to the single handler. Handler code 1000
 * delivers the BluetoothAdapter; connected() then scans for the device whose address equals
 * lockMac, connects to it, and registers callbacks that send the raise or lower command and read
 * the lock's replies. A press on lock_up or lock_down sets ud, starts the loading animation and a
 * 40 second Timer whose Task posts 1154 unless a finish reply cancels it first. On a finish reply
 * a LockInfo record is saved through LockLab and uploaded when a network is available.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnorex.tts.from.qixin.widget.TextViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.bluetooth.LockInfo;
import com.evtarel.weibo.weibo2.bluetooth.LockLab;
import com.evtarel.weibo.weibo2.bluetoothklm.KlmBluetoothHelper;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.LockDataEntity;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.RoundProgressBar;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;
import com.evtarel.weibo.weibo2.view.pushberth.PushBerthActivity2;

import java.util.Timer;
import java.util.TimerTask;

public class MyLockKlMActivity extends Activity {
    /**
     * Id of the lock shown here. It comes from listentity when the intent carries one, otherwise
     * from the groundlockid extra, and it goes into the detail URL and to ApplyActivity and
     * DealActivity.
     */
    String groundlockid;
    private ImageView lock_load_image; // 选中按钮时的动画
    private AnimationDrawable animationDrawable; // 加载一个动画
    private TextView lock_load_text;
    MyLockKlMActivity context;
    private TextView lock_title;// 地锁的标题，即车位号
    private TextView power_text;
    private RoundProgressBar lock_roundbar; // 电量
    public static Button lock_up;
    private LinearLayout lock_warn;
    private LinearLayout lock_apply;
    private LinearLayout lock_deal;
    public static Button lock_down;
    /**
     * Lock list entry passed in the intent. When it is null, setnolmalData reads MAC, password and
     * status from separate extras, and onRestart skips its refresh.
     */
    myLockListentity listentity;
    private Boolean isload;
    private LinearLayout ll_phone;
    private TextView lock_warn_text;
    private TextView lock_warn_text1;
    private ProgressBar progressBar1; // 初始进度环
    private ProgressBar lock_roundprogressbar; // 操作地锁后，升锁降锁的进度环
    private int num;
    private Timer timer;
    private Task task;
    /**
     * Direction of the pending command, set only by the raise and lower buttons. It stays null
     * until the first press, and onConnected uses that null to tell a plain connect from a connect
     * made for a command.
     */
    private UpDown ud;
    String batteryPower;
    String carparkname;
    String berthname;
    private PostCarEntity entity;
    String groundlockStatus = "";
    /**
     * Last battery value computed from a "Lock:ing" reply. It is written into the LockInfo saved
     * on "Lock:Finish", so it stays 0 if no progress reply came first.
     */
    private int power;
    /**
     * Bluetooth address that every found device is compared against during the scan, and the
     * target of every connect and reconnect.
     */
    private String lockMac;
    private String key;
    /**
     * Set when the user is sent to the system Bluetooth settings, so that onResume asks for
     * Bluetooth again on return and then clears the flag.
     */
    private boolean shezhi=false;
    /**
     * Network availability, sampled in onCreate and again on each onResume. The detail request,
     * the restart refresh and the publish button all do nothing while it is false.
     */
    private boolean wangluo;
    private LockDataEntity dataEntity;
    /**
     * True once the server returned share details for the berth (code 41). It makes the publish
     * button open the modify screen and labels that button 修改发布 instead of 发布车位.
     */
    private boolean ishavedata = false;
    String onlineStatus;
    private Boolean RiseUp = false;
    private Boolean RiseDown = false;
    /**
     * Set when the wanted device was seen, so the scan-stopped callback shows the not-found dialog
     * only when the scan matched nothing.
     */
    private Boolean isScan = false;
    private Dialog dialog1;
    boolean isUp=true;
    /**
     * True from onCreate until onDestroy. The Timer task checks it, so a task firing after the
     * activity is destroyed posts nothing.
     */
    boolean ConnectionStatus;
    private KlmBluetoothHelper klmBluetoothHelper;
    private BluetoothAdapter mBluetoothAdapter;
    private String received = "";
    enum UpDown {
        UP, DOWN
    }
    /**
     * Must run only after mBluetoothAdapter is set by handler code 1000. Each call creates a new
     * helper, starts a 30 000 ms scan on it and registers the scan, connection and reply listeners
     * on that new helper.
     */
    private void connected() {
        // setAnim creates animationDrawable, which the button listeners read. It therefore runs
        // before klmBluetoothHelper is assigned, so a non-null helper always comes with a
        // drawable.
        setAnim("蓝牙连接中..");
        klmBluetoothHelper = new KlmBluetoothHelper(mBluetoothAdapter);
        klmBluetoothHelper.ScanBluetooth(30000, handler);
        klmBluetoothHelper.setBluetoothScanStartListener(new KlmBluetoothHelper.BluetoothScanStartListener() {
            @Override
            public void onScanStarted(BluetoothDevice device) {
                // Only the device with the stored MAC is taken, and the scan is stopped before
                // connecting to it.
                if (device.getAddress().equals(lockMac)) {
                    isScan = true;
                    klmBluetoothHelper.stopScanBluetooth();
                    ToastUtil.showShort(context, "找到蓝牙设备");
                    klmBluetoothHelper.connectBluetooth(device.getAddress(), MyLockKlMActivity.this);

                }
            }

            @Override
            public void onScanStoped() {

                // A scan that ended without a match offers a dialog whose retry button rescans for
                // another 30 000 ms.
                if (!isScan) {
                    ShowDailog(context).show();
                }
            }
        });
        klmBluetoothHelper.setConnectBlutoothListener(new KlmBluetoothHelper.ConnectBlutoothListener() {

            @Override
            public void onConnected() {
                // With no command pending this was a plain connect, so the animation ends. With a
                // command pending, the animation keeps running until the finish reply or the
                // timeout.
                if (ud == null) {
                    stopAnim("蓝牙连接成功");
                }

                // Listeners are attached on every connection. setOnClickListener replaces the
                // earlier listener, so repeated calls do not stack.
                setListeners();
                if (ud != null) {
                    // After a 100 ms pause on a pool thread, code 100 is posted so the command for
                    // ud is sent from the handler. Example: after a raise press the helper
                    // disconnects and reconnects, this path runs, and the handler sends "up".
                    AllNetLinkBiz.getInstance().pool.execute(new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            handler.sendEmptyMessage(100);
                        }
                    }));

                }
            }

            @Override
            public void offConnected() {
                ToastUtil.showShort(context, "蓝牙连接断开");
                // Any disconnect triggers an immediate reconnect to the same MAC, which fires
                // onConnected again once it succeeds.
                klmBluetoothHelper.connectBluetooth(lockMac,MyLockKlMActivity.this);

            }
        });

        klmBluetoothHelper.setDataSendSucssed(new KlmBluetoothHelper.DataSendSucssed() {

            @Override
            public void OnDataSendSucssed(String s) {
                // Switching on ud requires a command to have been chosen first. A reply arriving
                // while ud is still null makes this switch throw NullPointerException.
                switch (ud) {
                    case UP:
                        if (s.contains("Lock:ing")) {
                            // The battery value is the text after the first '-'. Example:
                            // "Lock:ing-500" gives "500", then 500 × 8.0 / 1000 = 4.0, and
                            // Util.power(4.0) is stored in power. With no '-', indexOf returns -1,
                            // the whole string is parsed and parseDouble throws.
                            String jieguo = s.substring(s.indexOf("-") + 1, s.length());
                            double fff = Double.parseDouble(jieguo) * 8.0 / 1000;
                            power = Util.power(fff);
                            ToastUtil.showShort(context, Util.power(fff) + "");
                        }
                        // Only an exact "Lock:Finish" counts. Cancelling the task keeps the 40 s
                        // timeout from posting 1154 later.
                        if (s.equals("Lock:Finish")) {
                            stopAnim("升锁成功");
                            if (task != null) {
                                task.cancel();
                            }

                            // Records the operation with the last power value, fixed code strings,
                            // the lock MAC and the current time in milliseconds as text. The
                            // record is added and stored through LockLab, then code 9999 uploads
                            // it when a network is available.
                            LockInfo lockInfo = new LockInfo(power + "", "104", lockMac, System.currentTimeMillis() + "", "3");
                            LockLab.addLockInfo(lockInfo);
                            LockLab.getLocklab(context);
                            LockLab.saveLockInfo();
                            handler.sendEmptyMessage(9999);
                        }
                        break;
                    case DOWN:
                        if (s.contains("Lock:ing")) {
                            String jieguo = s.substring(s.indexOf("-") + 1, s.length());
                            double fff = Double.parseDouble(jieguo) * 8.0 / 1000;
                            power = Util.power(fff);
                            ToastUtil.showShort(context, Util.power(fff) + "");


                        }
                        if (s.equals("Lock:Finish")) {
                            stopAnim("降锁成功");

                            if (task != null) {
                                task.cancel();
                            }

                            // Same record as in the raise case, but with the other pair of fixed
                            // code strings.
                            LockInfo lockInfo = new LockInfo(power + "", "105", lockMac, System.currentTimeMillis() + "", "4");
                            LockLab.addLockInfo(lockInfo);
                            LockLab.getLocklab(context);
                            LockLab.saveLockInfo();
                            handler.sendEmptyMessage(9999);

                        }
                        break;
                }
                // Every reply, whatever the direction, is also shown raw in a toast.
                Toast.makeText(MyLockKlMActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Counts automatic retries of the Bluetooth open request after codes -1000 or 1100. It is
     * reset only in onDestroy.
     */
    private int openBlueToothTimes = 0;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1000:
                case 1100:
                    // The first two failures retry silently, with the count going from 0 to 1 and
                    // then to 2. The third failure shows a dialog whose only button sends the user
                    // to the system Bluetooth settings.
                    if (openBlueToothTimes < 2) {
                        new AllNetLinkBiz().openSharedBluetooth(context, 0, handler);
                        openBlueToothTimes++;
                    } else {
                        View view = View.inflate(context, R.layout.bluetooth_dialog, null);
                        Button btn = (Button) view.findViewById(R.id.btn);
                        btn.setVisibility(View.GONE);
                        final Button btn2 = (Button) view.findViewById(R.id.btn2);
                        btn2.setText("去设置");
                        final Dialog dialog = new Dialog(context, R.style.custDialog);
                        dialog.setContentView(view);
                        dialog.setCancelable(false);
                        dialog.show();
                        TextView textview = (TextView) view.findViewById(R.id.textview);
                        textview.setText("地锁操作需要蓝牙支持,是否\n转到设置打开蓝牙");
                        textview.setTextSize(16);
                        btn2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                dialog.dismiss();
                                if (task != null) {
                                    task.cancel();
                                    isload=true;

                                }
                                // Makes onResume request Bluetooth again once the user comes back
                                // from settings.
                                shezhi=true;
                                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                                startActivity(intent);
                            }
                        });
                    }


                    break;
                case -1100:
                    lock_load_image.setVisibility(View.INVISIBLE);
                    Util.getInstance().BluetoothEnough(context);
                    lock_load_text.setText("蓝牙版本过低，请联系客服");
                    break;
                case 1000:
                    if (mBluetoothAdapter == null) {
                        // Keeps the first adapter received. A later 1000 reuses that adapter but
                        // still calls connected(), which builds another helper.
                        mBluetoothAdapter = (BluetoothAdapter) msg.obj;
                    }
                    connected();
                    break;
                case 1154:
                    // Timeout path: no finish reply arrived within 40 s. The text depends only on
                    // the stored groundlockStatus ("0" shows 已升起), the buttons get their normal
                    // backgrounds, and the not-found dialog is offered.
                    if (groundlockStatus.equals("0")) {
                        stopAnim("已升起");
                    } else {
                        stopAnim("已降下");
                    }
                    lock_up.setBackgroundResource(R.drawable.lock_control_sheng);
                    lock_down.setBackgroundResource(R.drawable.lock_control_jiang);
                    if (task != null) {
                        task.cancel();
                        timer.cancel();
                        task = null;
                    }

                    ShowDailog(context).show();
                    break;
                case -2:
                    lock_roundprogressbar.setVisibility(View.GONE);
                    progressBar1.setVisibility(View.GONE);
                    ToastUtil.showShort(MyLockKlMActivity.this.context, Util.getInstance().getErrorToast());

                    break;
                case -10:

                    lock_roundprogressbar.setVisibility(View.GONE);
                    break;
                case -12:
                    isload=true;
                    lock_roundprogressbar.setVisibility(View.GONE);

                    break;

                case -1:
                    lock_roundprogressbar.setVisibility(View.GONE);
                    progressBar1.setVisibility(View.GONE);
                    ToastUtil.showShort(MyLockKlMActivity.this.context, (String) msg.obj);

                    break;
                // Stops the pending timeout and asks for Bluetooth again, this time with mode 1
                // instead of 0.
                case -222:
                    if (task != null) {
                        task.cancel();
                    }
                    new AllNetLinkBiz().openSharedBluetooth(context, 1, handler);

                    break;
                case 0:
                    lock_roundprogressbar.setVisibility(View.GONE);
                    progressBar1.setVisibility(View.GONE);
                    break;
                case 1:
                    // Lock details arrived. They are kept in dataEntity, then getInitNetFaBu
                    // decides whether share details must also be fetched.
                    isload=true;
                    dataEntity = (LockDataEntity) msg.obj;
                    getInitNetFaBu();
                    break;
                case 41:
                    // Share details exist for the berth. Listeners are not set in this case; they
                    // come from onConnected.
                    entity = (PostCarEntity) msg.obj;
                    ishavedata = true;
                    initDatas();
                    break;
                case 42:
                    String str = (String) msg.obj;
                    // Only this exact text is treated as the not-shared case; any other text is
                    // just shown as a toast.
                    if (str.equals("车位未分享")) {
                        ishavedata = false;
                        initDatas();
                        setListeners();
                    }
                    ToastUtil.showShort(MyLockKlMActivity.this.context, str);
                    break;
                case 777:
                    // Codes 777 and 778 always leave RiseUp and RiseDown with opposite values.
                    RiseUp = false;
                    RiseDown = true;
                    break;
                case 778:
                    RiseUp = true;
                    RiseDown = false;
                    break;
                case 100:
                    // Posted from onConnected after a command press. It sends the command string
                    // for ud over the connection.
                    switch (ud) {
                        case UP:
                            klmBluetoothHelper.sendData("up");
                            break;
                        case DOWN:
                            klmBluetoothHelper.sendData("down");
                            break;
                    }
                    break;
                case 9999:
                    // Posted after a LockInfo is saved. When offline the upload is skipped, not
                    // queued.
                    if (Util.isNetworkAvailable(context)) {
                        Util.getInstance().UpLocalLockData(context);
                    }
                    break;


            }

        }

    };

    /**
     * One-shot timeout scheduled by startUpdate. It runs on the Timer thread and only posts 1154
     * to the handler.
     */
    class Task extends TimerTask {

        @Override
        public void run() {
            if(ConnectionStatus){
                handler.sendEmptyMessage(1154);
            }
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Cancelling both the task and the timer ends the Timer thread. The helper is then
        // released with Desoty and both Bluetooth references are cleared.
        if (task != null) {
            task.cancel();
            timer.cancel();
        }
        ConnectionStatus=false;
        openBlueToothTimes = 0;
        if (klmBluetoothHelper != null) {
            klmBluetoothHelper.Desoty();
        }
        mBluetoothAdapter = null;
        klmBluetoothHelper=null;
    }

    /**
     * Each press creates a new Task and Timer and schedules the task once, after 40 000 ms. The
     * previous pair is not cancelled here; it is only replaced in the fields.
     */
    private void startUpdate() {

        task = new Task();
        timer = new Timer();
        timer.schedule(task, 40000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lock);
        context = MyLockKlMActivity.this;
        // Set before any Timer exists, so the timeout task is able to post.
        ConnectionStatus=true;
        wangluo=Util.isNetworkAvailable(context);
        // Order matters: groundlockid must be known before initLockDatas builds the URL, and the
        // views must exist before setnolmalData writes to them.
        initBefor();
        setView();
        initLockDatas();
    }

    private void initBefor() {
        listentity = (myLockListentity) getIntent().getSerializableExtra("listentity");
        if (listentity == null) {
            groundlockid = getIntent().getStringExtra("groundlockid");
        } else {
            groundlockid = listentity.getGroundlockid();
        }

    }

    private void setView() {
        TextView expTv = (TextView) findViewById(R.id.textView7_shiujian);
        TextViewUtils.getInstance().setUnderline(expTv);
        lock_warn = (LinearLayout) findViewById(R.id.lock_warn);
        lock_apply = (LinearLayout) findViewById(R.id.lock_apply);
        lock_deal = (LinearLayout) findViewById(R.id.lock_deal);
        lock_title = (TextView) findViewById(R.id.lock_title);
        lock_roundbar = (RoundProgressBar) findViewById(R.id.lock_roundbar);
        lock_load_image = (ImageView) findViewById(R.id.lock_load_image);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        lock_load_text = (TextView) findViewById(R.id.lock_load_text);
        /**
         * 两个进度环
         */
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        lock_roundprogressbar = (ProgressBar) findViewById(R.id.lock_roundprogressbar);

        power_text = (TextView) findViewById(R.id.power_text);
        lock_warn_text = (TextView) findViewById(R.id.lock_warn_text);
        lock_warn_text1 = (TextView) findViewById(R.id.lock_warn_text1);
        lock_up = (Button) findViewById(R.id.lock_up);
        lock_down = (Button) findViewById(R.id.lock_down);
    }

    /**
     * Shows the intent data at once, then starts two independent requests. Lock details are
     * requested only when the network is up; the Bluetooth open request is always made, and both
     * answer through the handler.
     */
    private void initLockDatas() {
        lock_roundprogressbar.setVisibility(View.GONE);
        progressBar1.setVisibility(View.GONE);
        setnolmalData();
        // The URL is the stored base address, the detail path with groundlockid, and the
        // getDataSkey suffix appended directly.
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/groundLock_detail?groundlockid=" + groundlockid
                + Util.getInstance().getDataSkey();
        if(wangluo){
            new AllNetLinkBiz().MySharedLockDatasBiz(url, context, handler);
        }

        new AllNetLinkBiz().openSharedBluetooth(context, 0, handler);
    }

    /**
     * Can run several times: from onConnected, from the no-berth case in getInitNetFaBu and from
     * the not-shared reply. Each run replaces every click listener.
     */
    private void setListeners() {
        lock_warn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A press does nothing while offline.
                if(wangluo){
                    if (ishavedata) {
                        // Only an isReserve of "0" opens the modify screen; any other value shows
                        // the reserved toast.
                        if (entity.getIsReserve().equals("0")) {
                            Intent intent = new Intent(context, ModifyPushBerthActivity2.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("entity", entity);
                            bundle.putString("modityMoney", "false");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showShort(context, "您的车位已被预定，暂时不能发布该车位");
                        }

                    } else {
                        // Without share details, a known lock with no berthid cannot be published.
                        // Otherwise the publish screen opens with listentity's berth fields and
                        // this activity finishes; concatenating with "" turns a null field into
                        // the text "null".
                        if (dataEntity != null) {
                            if (TextUtils.isEmpty(dataEntity.getBerthid())) {
                                ToastUtil.showShort(context, "您的地锁还未与车位绑定，请耐心等待或联系客服处理");
                            } else {
                                Intent intent = new Intent(context, PushBerthActivity2.class);
                                intent.putExtra("hasMap", "true");
                                intent.putExtra("carparkName", listentity.getCarparkname() + "");
                                intent.putExtra("carparkID", listentity.getCarparkID() + "");
                                intent.putExtra("carberthID", listentity.getBerthid() + "");
                                intent.putExtra("carberthName", listentity.getBerthname() + "");
                                intent.putExtra("tag", "111");
                                startActivity(intent);
                                MyLockKlMActivity.this.finish();
                            }

                        } else {
                            Intent intent = new Intent(context, PushBerthActivity2.class);
                            intent.putExtra("hasMap", "true");
                            intent.putExtra("carparkName", listentity.getCarparkname() + "");
                            intent.putExtra("carparkID", listentity.getCarparkID() + "");
                            intent.putExtra("carberthID", listentity.getBerthid() + "");
                            intent.putExtra("carberthName", listentity.getBerthname() + "");
                            intent.putExtra("tag", "111");
                            startActivity(intent);
                            MyLockKlMActivity.this.finish();
                        }


                    }
                }

            }

        });
        lock_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ApplyActivity.class);
                intent.putExtra("groundlockid", groundlockid);
                startActivity(intent);
            }
        });
        lock_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, DealActivity.class);
                intent.putExtra("groundlockid", groundlockid);
                startActivity(intent);

            }
        });

        lock_up.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // animationDrawable and klmBluetoothHelper are created in connected(); the server
                // answer may set these listeners before that, so a press then only waits.
                if (klmBluetoothHelper == null) {
                    ToastUtil.showShort(context, "蓝牙连接中..");
                    return;
                }
                if (animationDrawable.isRunning()) {
                    ToastUtil.showShort(context, "正在运行");
                    return;
                }

                // A raise forces a fresh connection: disconnect, reconnect, and onConnected then
                // sends "up" through code 100.
                ud = UpDown.UP;
                setAnim("升锁中..");
                startUpdate();
                lock_roundprogressbar.setVisibility(View.VISIBLE);
                klmBluetoothHelper.disconnectBluetooth(context);
                klmBluetoothHelper.connectBluetooth(lockMac, MyLockKlMActivity.this);

            }
        });
        lock_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (klmBluetoothHelper == null) {
                    ToastUtil.showShort(context, "蓝牙连接中..");
                    return;
                }
                if (animationDrawable.isRunning()) {
                    ToastUtil.showShort(context, "正在运行");
                    return;
                }
                // A lower sends "down" at once over the current connection, without reconnecting
                // first.
                ud = UpDown.DOWN;
                setAnim("降锁中");
                startUpdate();
                lock_roundprogressbar.setVisibility(View.VISIBLE);
                klmBluetoothHelper.sendData("down");
            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the service number filled in; the user
                // still has to start the call.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + getString(R.string.kefuTel)));
                // 通知activity处理传入的call服务
                context.startActivity(intent);
            }
        });

    }

    /**
     * Requires dataEntity from code 1 and overwrites the values taken from the intent. Example: a
     * batteryPower of "15" gives progress 15, text 15% and a red ring; "80" gives a green ring.
     */
    private void initDatas() {
        batteryPower = dataEntity.getBatteryPower();
        carparkname = dataEntity.getCarparkname();
        berthname = dataEntity.getBerthname();
        groundlockStatus = dataEntity.getGroundlockStatus();
        onlineStatus = dataEntity.getOnlineStatus();

        lock_title.setText(carparkname + berthname + "号车位");


        // This local power hides the field of the same name, so the field used for LockInfo is not
        // changed here. A non-numeric batteryPower throws NumberFormatException.
        int power = Integer.parseInt(batteryPower);
        lock_roundbar.setProgress(power);
        power_text.setText(batteryPower + "%");
        if (power <= 20) {
            lock_roundbar.setCricleProgressColor(Color.RED);
        } else {
            lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
        }
        if (ishavedata) {
            lock_warn_text1.setText("修改发布");
        } else {
            lock_warn_text1.setText("发布车位");
        }
    }

    /**
     * Reassigns animationDrawable from the freshly set background each time, so stopAnim always
     * stops the latest drawable.
     */
    private void setAnim(String s) {
        lock_load_text.setText(s);
        lock_load_image.setVisibility(View.VISIBLE);
        lock_load_image.setBackgroundResource(R.anim.lock_loading);
        animationDrawable = (AnimationDrawable) lock_load_image.getBackground();
        animationDrawable.start();
    }

    /**
     * setAnim must have run at least once before this, because animationDrawable starts out null.
     */
    private void stopAnim(String s) {
        lock_load_image.setVisibility(View.GONE);
        animationDrawable.stop();
        lock_load_text.setText(s);
    }

    /**
     * Fills the screen before any server answer arrives. Without listentity it shows placeholders
     * (100%, green ring) and takes MAC, password and status from intent extras; with listentity it
     * uses the list entry's values, and the ring turns red at 20 or below.
     */
    private void setnolmalData() {
        if (listentity == null) {
            lock_title.setText("车位获取中。。。");
            lock_load_text.setText("地锁连接中...");
            lock_roundbar.setProgress(100);
            power_text.setText("100%");
            groundlockStatus = getIntent().getStringExtra("groundlockStatus");
            lockMac = getIntent().getStringExtra("lockMac");
            key = getIntent().getStringExtra("bluetoothPassword");
            lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
        } else {
            lockMac = listentity.groundlockMac;
            key = listentity.getBluetoothPassword();
            String batteryPowe = listentity.getBatteryPower();
            String carparknam = listentity.getCarparkname();
            String berthnam = listentity.getBerthname();
            groundlockStatus = listentity.getGroundlockStatus();

            lock_title.setText(carparknam + berthnam + "号车位");

            int power = Integer.parseInt(batteryPowe);
            lock_roundbar.setProgress(power);
            power_text.setText(batteryPowe);
            if (power <= 20) {
                lock_roundbar.setCricleProgressColor(Color.RED);
            } else {
                lock_roundbar.setCricleProgressColor(Color.rgb(87, 174, 80));
            }

        }
    }

    /**
     * A berthid equal to the text "null" or to an empty string means no berth is bound, so the
     * data is shown and listeners are set at once. Otherwise the share-details request answers
     * with code 41 or 42.
     */
    private void getInitNetFaBu() {
        if (dataEntity.getBerthid().equals("null") || dataEntity.getBerthid().equals("")) {
            initDatas();
            setListeners();
            ishavedata = false;
            return;
        }
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/berthShare_viewDetailsByBerthid?berthid="
                + dataEntity.getBerthid() + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().getSharedCarDataFromLock(context, url, handler);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled. It finishes the activity and cancels the pending
        // timeout task; the Timer itself is cancelled in onDestroy.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            if (task != null) {
                task.cancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /****************************************
     * Lock降低被按下时的颜色
     ****************************************/
    @SuppressLint("NewApi")
    private void lockDownPreColor() {
        //**设置背景 */
        lock_down.setBackgroundResource(R.drawable.lock_control_jiang_press);

    }

    /****************************************
     * Lock降低没有被按下时的颜色
     ****************************************/
    @SuppressLint("NewApi")
    private void lockDownColor() {

        //**设置背景 */
        lock_down.setBackgroundResource(R.drawable.lock_control_jiang);


    }

    /****************************************
     * Lock升高被按下时的颜色
     ****************************************/
    @SuppressLint("NewApi")
    private void lockuppreColor() {

        //**设置背景 */
        lock_up.setBackgroundResource(R.drawable.lock_control_sheng_press);

    }

    /****************************************
     * Lock升高没有被按下时的颜色
     ****************************************/
    @SuppressLint("NewApi")
    private void lockupColor() {
        //**设置背景 */
        lock_up.setBackgroundResource(R.drawable.lock_control_sheng);


    }
    /**
     * Builds a new non-cancelable dialog on each call, stores it in dialog1 and leaves showing it
     * to the caller. Cancel only dismisses; retry dismisses and starts another 30 000 ms scan on
     * the current helper.
     */
    private Dialog ShowDailog(Context context) {
        View view = View.inflate(context, R.layout.bluetooth_dialog, null);
        Button btn = (Button) view.findViewById(R.id.btn);
        final TextView tv = (TextView) view.findViewById(R.id.textview);
        Button btn2 = (Button) view.findViewById(R.id.btn2);
        tv.setText("没有搜索到地锁，请靠车位后重试");
        btn2.setText("重新控制");
        btn.setText("取消");
        dialog1 = new Dialog(context, R.style.custDialog);
        dialog1.setContentView(view);

        dialog1.setCancelable(false);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog1.dismiss();//销毁Dialog

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog1.dismiss();//销毁Dialog
                klmBluetoothHelper.ScanBluetooth(30000, handler);

            }
        });
        return dialog1;

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking.
        MobclickAgent.onResume(MyLockKlMActivity.this);
        if(shezhi){
            shezhi=false;
            new AllNetLinkBiz().openSharedBluetooth(context,0,handler);
        }
        // Refreshed on every resume, so the publish button and the restart refresh follow the
        // current connectivity.
        wangluo=Util.isNetworkAvailable(MyLockKlMActivity.this);

    }

 @Override
    protected void onRestart() {
     super.onRestart();
     // listentity is null when the screen was opened with only a groundlockid extra, so the
     // refresh is skipped on restart in that case.
     if (listentity == null) {
         return;
     }
     // Re-fetches the share details by berth when the activity comes back after being stopped, for
     // example from the publish screens opened here. The reply arrives as code 41 or 42.
     String url = Util.baseUrlGetFromLocalStringXML(context)
             + "/berthShare_viewDetailsByBerthid?berthid=" + listentity.getBerthid()
            + Util.getInstance().getDataSkey();
     if(wangluo){
         new AllNetLinkBiz().getSharedCarDataFromLock(context, url, handler);
     }

 }
}
