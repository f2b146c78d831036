package com.evtarel.weibo.weibo2.model.biz;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.business.GoodsDetialActivity;
import com.evtarel.weibo.weibo2.menu.yuding.MyYuDingNowEboActivity;
import com.evtarel.weibo.weibo2.model.entity.DealFixEntity;
import com.evtarel.weibo.weibo2.model.entity.DealOrderEntity;
import com.evtarel.weibo.weibo2.model.entity.NewNowYuDingEntity;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.mylock.ApplyActivity;
import com.evtarel.weibo.weibo2.view.mylock.DealActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockListActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockShareActivity;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

// Runs network and Bluetooth lock tasks on a background thread pool.
public class AllNetLinkBiz {

    /**
     * A single-thread executor runs every task from this object one after another, in submission
     * order. A task that blocks therefore holds up all later ones, including Bluetooth checks
     * queued behind network calls. The Thread objects handed to it serve only as Runnables: their
     * run() executes on the pool thread and they are never started themselves.
     */
    public ExecutorService pool = Executors.newSingleThreadExecutor();

    /**
     * 我的锁列表 网络请求 上一个activity本地获取json数据
     *
     * @param data
     * @param context
     */
    public void MyLockListDatasLocal(final String data,
                                     final Context context) {


        // Reads the lock list from a JSON string already held by the previous screen. Handler
        // codes: 1 with the parsed list, -1 with error text, -2 for null input or any parse
        // failure. The cast runs on the caller's thread, so the context must be a
        // MyLockListActivity.
        final MyLockListActivity activity = (MyLockListActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    if (data != null && data != "") {
                        JSONObject jsonObject = new JSONObject(data);

                        // getString throws when a key is absent, so one missing field in any
                        // element drops the whole list and reports -2.
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            ArrayList<myLockListentity> mlistentity = new ArrayList<myLockListentity>();
                            JSONArray jsonArray = jsonObject.getJSONArray("groundlockList");
                            // An empty groundlockList still sends 1, with an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject glObjet = jsonArray.getJSONObject(i);
                                String groundlockid = glObjet.getString("groundlockid");
                                String carparkname = glObjet.getString("carparkname");
                                String berthname = glObjet.getString("berthname");
                                String batteryPower = glObjet.getString("batteryPower");
                                String groundlockStatus = glObjet.getString("groundlockStatus");
                                String onlineStatus = glObjet.getString("onlineStatus");
                                String groundlockMac = glObjet.getString("groundlockMac");
                                String lockPassword = glObjet.getString("lockPassword");
                                String lockType = glObjet.getString("lockType");
                                String carparkID = glObjet.getString("carparkid");
                                String berthid = glObjet.getString("berthid");
                                String brand = glObjet.getString("brand");
                                String bluetoothPassword = glObjet.getString("bluetoothPassword");

                                myLockListentity mLockCenList = new myLockListentity
                                        (brand, bluetoothPassword, carparkID, berthid, groundlockid, carparkname,
                                                berthname, batteryPower, groundlockStatus, onlineStatus, groundlockMac, lockPassword, lockType);
                                mlistentity.add(mLockCenList);
                            }

                            // The string is cached only after every element has parsed, so the
                            // cache never receives a response that failed here.
                            UserUtils.getInstance().setMyLockSharedPrefenrese(context, data);
                            Message msg = new Message();
                            msg.obj = mlistentity;
                            msg.what = 1;
                            activity.handler.sendMessage(msg);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);
                            Message msg = new Message();
                            msg.obj = msg2;
                            msg.what = -1;
                            activity.handler.sendMessage(msg);
                        }
                    } else {
                        activity.handler.sendEmptyMessage(-2);
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-2);
                }
            }
        };

        pool.execute(t);
    }

    /**
     * 我的锁列表 网络请求
     */
    public void MyLockListDatasJson(final String url, final Context context) {
        // Only refreshes the cached lock list and sends no message. A null response, a false
        // status or an exception leaves the cache as it was.
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    String result2 = url;
                    // Only spaces are escaped. replaceAll treats " " as a one-character pattern,
                    // so "a b" becomes "a%20b" while other reserved characters pass unchanged.
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);

                    if (postLock != null) {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {

                            // The raw response is stored only when status is "true", so an error
                            // reply never overwrites the cache.
                            UserUtils.getInstance().setMyLockSharedPrefenrese(context, postLock);
                        }
                    }

                } catch (Exception e) {

                }
            }
        };

        pool.execute(t);
    }

    /**
     * im界面蓝牙锁操作请求
     */
    public void lockModeBizForIm(final String url, final Context context) {
        // Handler codes: -11 for no response, 11 for success, 12 for a server error with the code
        // in arg1, and -12 for a parse failure or any other exception.
        final MyLockActivity activity = (MyLockActivity) context;

        Thread t = new Thread() {
            @Override
            public void run() {
                try {

                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);
                    if (postLock == null) {
                        activity.handler.sendEmptyMessage(-11);
                    } else {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            activity.handler.sendEmptyMessage(11);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");

                            // A non-numeric errorcode throws NumberFormatException here and ends
                            // up reported as -12.
                            int parseInt = Integer.parseInt(errorcode);

                            Message message = new Message();

                            // Only error 46 carries the isClose value in obj; for every other code
                            // obj stays null and the code travels in arg1. If isClose is absent,
                            // the whole response falls through to -12.
                            if (parseInt == 46) {

                                String s = jsonObject.getString("isClose");

                                message.obj = s;
                            }
                            message.arg1 = parseInt;
                            message.what = 12;

                            activity.handler.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-12);
                    e.printStackTrace();
                }


            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void openBluetooth(Context context, int LockOpt) {
        // The cast runs on the caller's thread, so a context that is not a MyLockActivity throws
        // ClassCastException before anything is queued. @TargetApi(19) only silences lint; nothing
        // here checks the running API level.
        final MyLockActivity activity = (MyLockActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    // enable() only begins turning the adapter on and returns at once. The second
                    // call inside the check below supplies the result, so a success message can
                    // arrive while the adapter is still switching on.
                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        // Any non-zero LockOpt maps to 1100; for example, LockOpt 2 gives 1100,
                        // the same as 1. The adapter travels in obj so the handler can use it
                        // directly.
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }

                        activity.handler.sendMessage(message);
                    }
                } else {
                    // Devices without BLE get -1100 with no arg1, unlike the -1000 paths, which
                    // carry LockOpt.
                    activity.handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 判断系统是否是蓝牙4.0 共享
     *
     * @param context
     * @param LockOpt 判断发送的数据标志
     */
    @TargetApi(19)
    public void openSharedBluetooth(final Context context, final int LockOpt, final Handler handler) {

        // Results go to the supplied handler with the same codes as openBluetooth, so any screen
        // can use this without a cast.
        Thread t = new Thread() {
            @Override
            public void run() {

                if (context.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }

                        handler.sendMessage(message);
                    }
                } else {
                    handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 判断系统是否是蓝牙4.0 共享
     *
     * @param context
     * @param LockOpt 判断发送的数据标志
     */
    @TargetApi(19)
    public void openSharedBluetooth(final Context context, final int LockOpt) {
        // Same as the handler variant but posts to MyLockShareActivity's handler; the context must
        // be that activity.
        final MyLockShareActivity activity = (MyLockShareActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -1000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 1000;
                        } else {
                            message.what = 1100;
                        }
                        Log.i("蓝牙蓝牙发送数据", "1000");
                        activity.handler.sendMessage(message);
                    }
                } else {
                    activity.handler.sendEmptyMessage(-1100);
                }
            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void openBluetooth2(Context context, int LockOpt) {
        // Same flow as openBluetooth, but every code is ten times larger: -10000 for no adapter or
        // a failed start, 10000 or 11000 on success, and -11000 without BLE. GoodsDetialActivity's
        // handler has to match these values.
        final GoodsDetialActivity activity = (GoodsDetialActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 10000;
                        } else {
                            message.what = 11000;
                        }

                        activity.handler.sendMessage(message);
                    }
                } else {
                    activity.handler.sendEmptyMessage(-11000);
                }
            }
        };

        pool.execute(t);

    }

    /**
     * 判断系统是否是蓝牙4.0
     */
    @TargetApi(19)
    public void EboopenBluetooth3(Context context, int LockOpt) {
        // Same codes as openBluetooth2, delivered to MyYuDingNowEboActivity's handler; the context
        // must be that activity.
        final MyYuDingNowEboActivity activity = (MyYuDingNowEboActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                Log.i("蓝牙蓝牙发送数据", "进入方法");
                if (activity.getPackageManager().hasSystemFeature(
                        PackageManager.FEATURE_BLUETOOTH_LE)) {

                    // Initializes a Bluetooth adapter. For API level 18 and
                    // above, get a reference to BluetoothAdapter through
                    // BluetoothManager.
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                    final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

                    // Checks if Bluetooth is supported on the device.
                    if (mBluetoothAdapter == null) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                        return;
                    }

                    mBluetoothAdapter.enable();
                    final BluetoothLeClass mBLE = new BluetoothLeClass(context);
                    // Reports failure unless the BLE helper initializes and Bluetooth is enabled.

                    if (!mBLE.initialize() || !mBluetoothAdapter.enable()) {
                        Message message = new Message();
                        Log.i("蓝牙蓝牙发送数据", "-1000");
                        message.what = -10000;
                        message.arg1 = LockOpt;
                        activity.handler.sendMessage(message);
                    } else {
                        Message message = new Message();
                        message.obj = mBluetoothAdapter;
                        if (LockOpt == 0) {
                            message.what = 10000;
                        } else {
                            message.what = 11000;
                        }
                        Log.i("蓝牙蓝牙发送数据", message.what + "");
                        activity.handler.sendMessage(message);
                    }
                } else {
                    Log.i("蓝牙蓝牙发送数据", "-1100");
                    activity.handler.sendEmptyMessage(-11000);
                }
            }
        };

        pool.execute(t);

    }


    /**
     * 申请私锁
     *
     * @param url
     * @param context
     */
    public void ApplyBiz(final String url, final Context context) {
        // Codes: 0 for no response, 1 when applied, -1 with error text. An exception is only
        // printed, so the handler gets no message in that case.
        final ApplyActivity activity = (ApplyActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");
                    String postLock = HttpClientPost.postLock(result2, context);


                    if (postLock == null) {
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        JSONObject jsonObject = new JSONObject(postLock);

                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            activity.handler.sendEmptyMessage(1);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);

                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = msg2;
                            activity.handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        pool.execute(t);

    }

    /**
     * 处理
     *
     * @param url
     * @param context
     */
    public void DealBiz(final String url, final Context context) {

        // Codes: 0 for no response, 1 with a DealOrderEntity, -1 with error text, -2 for a parse
        // failure or other exception.
        final DealActivity activity = (DealActivity) context;
        Thread t = new Thread() {
            @Override
            public void run() {

                try {
                    String result2 = url;
                    result2 = result2.replaceAll(" ", "%20");

                    String s = HttpClientPost.postLock(result2, context);

                    if (s == null) {
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {
                            ArrayList<DealFixEntity> mDealList = new ArrayList<DealFixEntity>();
                            DealOrderEntity DealOrderList;
                            String nickname = jsonObject.getString("nickname");
                            // org.json returns the text "null" for a JSON null, so nickname,
                            // carNumber and telephone are blanked to "". Other fields keep "null"
                            // as text.
                            if (nickname.equals("null")) {
                                nickname = "";
                            }
                            String licence = jsonObject.getString("licence");
                            String mobile = jsonObject.getString("mobile");
                            String berthorderid = jsonObject.getString("berthorderid");
                            String remainingTime = jsonObject.getString("remainingTime");
                            JSONArray JsonArray = jsonObject.getJSONArray("bluetooths");
                            for (int i = 0; i < JsonArray.length(); i++) {
                                JSONObject jsonObject1 = JsonArray.getJSONObject(i);
                                String carNumber = jsonObject1.getString("carNumber");
                                if (carNumber.equals("null")) {
                                    carNumber = "";
                                }
                                String bluetoothTelephone = jsonObject1.getString("telephone");
                                if (bluetoothTelephone.equals("null")) {
                                    bluetoothTelephone = "";
                                }
                                String bluetoothisStop = jsonObject1.getString("isStop");

                                DealFixEntity mDealFixList = new DealFixEntity(carNumber, bluetoothTelephone, bluetoothisStop);
                                mDealList.add(mDealFixList);
                            }

                            DealOrderList = new DealOrderEntity(nickname, licence, mobile, berthorderid, remainingTime, mDealList);

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = DealOrderList;
                            activity.handler.sendMessage(msg);
                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);

                            Message msg = new Message();
                            msg.what = -1;
                            msg.obj = msg2;
                            activity.handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    activity.handler.sendEmptyMessage(-2);
                    e.printStackTrace();
                }

            }
        };

        pool.execute(t);

    }


    /**
     * 获取当前预订 车位的请求
     */
    public void getNowYuDingBiz(final Context context, final String url, final Handler handler) {
        // Uses HttpClientPost.post rather than postLock and sends the url as given, without
        // escaping spaces. Codes: 11 with the booking list, 59 with error text, -1 for no response
        // or any exception.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String s = HttpClientPost.post(url, context);
                    if (s == null) {
                        handler.sendEmptyMessage(-1);
                    } else {
                        JSONObject jsonObject = new JSONObject(s);
                        String status = jsonObject.getString("status");
                        if (status.equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("berthOrderData");
                            ArrayList<NewNowYuDingEntity> nowYuDingList = new ArrayList<NewNowYuDingEntity>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Every key read below is required; one absent key in any booking
                                // drops the whole list and reports -1. An empty berthOrderData
                                // array still sends 11, with an empty list.
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String berthorderid = jsonObject2.getString("berthorderid");
                                String posttime = jsonObject2.getString("posttime");
                                String closetime = jsonObject2.getString("closetime");
                                String telephone = jsonObject2.getString("telephone");
                                String carNumber = jsonObject2.getString("carNumber");
                                String orderStatus = jsonObject2.getString("orderStatus");
                                String isArrearage = jsonObject2.getString("isArrearage");
                                String defaultStatus = jsonObject2.getString("defaultStatus");
                                String enstopDeposit = jsonObject2.getString("enstopDeposit");
                                String defaultDeposit = jsonObject2.getString("defaultDeposit");
                                String isReview = jsonObject2.getString("isReview");
                                String shareid = jsonObject2.getString("shareid");
                                String carparkid = jsonObject2.getString("carparkid");
                                String carparkname = jsonObject2.getString("carparkname");
                                String berthid = jsonObject2.getString("berthid");
                                String berthnum = jsonObject2.getString("berthnum");
                                String sharetype = jsonObject2.getString("sharetype");
                                String sharenum = jsonObject2.getString("sharenum");
                                String emptynum = jsonObject2.getString("emptynum");
                                String beforeMins = jsonObject2.getString("beforeMins");
                                String beforePrice = jsonObject2.getString("beforePrice");
                                String afterMins = jsonObject2.getString("afterMins");
                                String afterPrice = jsonObject2.getString("afterPrice");
                                String startTime = jsonObject2.getString("startTime");
                                String endTime = jsonObject2.getString("endTime");
                                String isAuthentication = jsonObject2.getString("isAuthentication");

                                String exceedPrice = jsonObject2.getString("exceedPrice");

                                String isGroundlock = jsonObject2.getString("isGroundlock");

                                String groundlockid = jsonObject2.getString("groundlockid");

                                String groundlockStatus = jsonObject2.getString("groundlockStatus");
                                String shareStartTime = jsonObject2.getString("shareStartTime");
                                String shareEndTime = jsonObject2.getString("shareEndTime");
                                String nowTime = jsonObject2.getString("nowTime");
                                String preStartTime = jsonObject2.getString("preStartTime");
                                String preEndTime = jsonObject2.getString("preEndTime");
                                String prepayment = jsonObject2.getString("prepayment");
                                String sfbhglf = jsonObject2.getString("sfbhglf");
                                String isDrawback = jsonObject2.getString("isDrawback");
                                String sharePhone = jsonObject2.getString("sharePhone");
                                String description = jsonObject2.getString("description");

                                String lockedType = jsonObject2.getString("lockedType");
                                String brand = jsonObject2.getString("brand");
                                String groundlockMac = jsonObject2.getString("groundlockMac");
                                String lockPassword = jsonObject2.getString("lockPassword");

                                String thirdEnter = jsonObject2.getString("thirdEnter");
                                String isThirdParty = jsonObject2.getString("isThirdParty");
                                String appointmentMins = jsonObject2.getString("appointmentMins");

                                // The constructor takes thirdEnter, isThirdParty and
                                // appointmentMins first, ahead of berthorderid, and ends with
                                // lockedType, brand, groundlockMac and lockPassword. Its order
                                // differs from the parse order above, and every argument is a
                                // String, so a swapped argument still compiles.
                                NewNowYuDingEntity newyudingData = new NewNowYuDingEntity(thirdEnter, isThirdParty, appointmentMins, berthorderid, posttime, closetime, telephone, carNumber, orderStatus, isArrearage, defaultStatus, enstopDeposit, defaultDeposit, isReview, shareid, carparkid, carparkname, berthid, berthnum, sharetype, sharenum, emptynum, beforeMins, beforePrice, afterMins, afterPrice, startTime, endTime, isAuthentication, exceedPrice, isGroundlock, groundlockid, groundlockStatus, shareStartTime, shareEndTime, nowTime, preStartTime, preEndTime, prepayment, sfbhglf, isDrawback, sharePhone, description, lockedType, brand, groundlockMac, lockPassword);
                                nowYuDingList.add(newyudingData);
                            }
                            Message msg = new Message();
                            msg.what = 11;
                            msg.obj = nowYuDingList;
                            handler.sendMessage(msg);

                        } else {
                            String errorcode = jsonObject.getString("errorcode");
                            String msg2 = Util.getInstance().returnErrorCode(errorcode);
                            Message msg = new Message();
                            msg.what = 59;
                            msg.obj = msg2;
                            handler.sendMessage(msg);
                        }

                    }
                    Thread.currentThread().join();
                } catch (Exception e) {
                    e.printStackTrace();

                    handler.sendEmptyMessage(-1);
                    try {
                        Thread.currentThread().join();
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }

            }
        };

        pool.execute(t);
    }

}
