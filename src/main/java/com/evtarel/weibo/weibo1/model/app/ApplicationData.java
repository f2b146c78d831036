/*
 * Holds the app's process-wide state as static fields of the Application subclass, so any Activity
 * can read and write it without passing objects around. The fields hold integer message codes,
 * action name strings, the login and session flags, map coordinates and lists of downloaded data.
 * onCreate points URLUtil.rootURL at the baseUrl string resource and starts LocationUtils with the
 * application context. attachBaseContext installs MultiDex before onCreate runs. addActivity and
 * clearActivity keep a shared list of Activities so they can all be finished together. All of this
 * state lives only as long as the process and starts again from the values below when it restarts.
 */
package com.evtarel.weibo.weibo1.model.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.lorletia.util.URLUtil;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.entity.DaoHangPointEntity;
import com.evtarel.weibo.weibo1.model.entity.FloorEntity;
import com.evtarel.weibo.weibo1.model.entity.InfoEntity;
import com.evtarel.weibo.weibo1.model.entity.MenuExpandEntity;
import com.evtarel.weibo.weibo1.model.entity.ParkDetailEntity;
import com.evtarel.weibo.weibo1.model.entity.ParkMapEntity;
import com.evtarel.weibo.weibo1.model.entity.SellerEntity;
import com.evtarel.weibo.weibo2.location.LocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于保存数据  还有 下载地址
 */
public class ApplicationData extends Application {
    /**
     * Integer codes that other code compares against to tell which event or result it received;
     * the values are plain literals, so a new code has to be given a number that is not already in
     * use.
     */
    public static final int MAP_SEARCH_HANVE_RESULT_OK = 63;
    public static final int BASEMAP_INI_OK = 64;
    public static final int GET_MAP_ROAD_IS_OK = 65;
    public static final int GET_MAP_COLOR_WHEN_STATE_IS_CHANGGE = 66;
    public static final int READLY_GET_DATA_IS_CARSPCE = 67;
    public static final int IS_CUNZAI_DAOHANG = 68;
    public static final int TO_INTENT_TO_LOGIN = 69;

    public static final int TO_INTENT_TO_SETTING = 70;
    public static final int TO_INTENT_TO_NOTIFY_CENTER = 71;
    public static final int TO_INTENT_TO_MY_CAR_CENTER = 72;
    public static final int TO_INTENT_TO_MY_USER_CENTER = 73;
    public static final int GET_MENU_EXPAND_DATA_SUCCESS = 74;
    public static final int GET_MENU_MY_YUDING_IS_CLICK = 75;
    public static final int GET_MENU_WODE_CHEWEI_IS_CLICK = 76;

    /**
     * Codes for list, discussion and collection results; the block starting here runs upward from
     * 1 and carries on in the later groups.
     */
    public static final int GET_SERVICE_PAGE_NEWS_LIST_DATA_ING = 1;
    public static final int GET_ZIXUN_FENLEI_ID_TITLE_FIRST_LIST_DATA = 6;
    public static final int DISCUSS_JSON_OK = 7;
    public static final int MYCOLLECT_DATA_FLUSH = 8;
    public static final int DIS_PARK_UI_PHSH = 9;
    public static final int DIS_ZIXUN_UI_PHSH = 10;
    public static final int YUDING_NOW_FLSH = 11;
    public static final int CAR_POST_ALEARDY_ING_1 = 12;    //已经停  此状态 是 停车正在进行中  即  当前时间 <= 停车的结束时间
    public static final int FLASH_ZIXUN_CLICK_PAGE_F5 = 13;
    public static final int ZIXUN_FRESH_F5 = 14;
    public static final int DIS_CUSS_DATA_IS_NULL = 15;
    public static final int DIS_CUSS_LIST_VIEWS_FRESH_OK = 16;
    public static final int DIS_CUSS_SUCCESS_YES = 17;    //发表成功

    public static final int SELLER_LIST_FRESH_OK = 18;
    public static final int SELLER_LIST_FRESH_NO = 19;
    public static final int SELLER_LIST_CLICK_FRESH_OK = 20;
    public static final int YUQU_LISTVIEW_SCORVIEW_UP_FRESH_OK = 21;
    public static final int GET_MAP_J_W_DU_DATA_HANDLER_OK = 22;

    public static final int HOME_GET_PARK_DATA_CLICK_ONE_MAP = 23;
    public static final int PARK_LIST_VIEW_FRESH_OK = 24;
    public static final int PARK_DIS_WRITE_YES = 25;

    public static final int MY_USER_CENTER_MY_DIS_PARK_LIST_FRESH_OK = 26;
    public static final int MY_USER_CENTER_MY_DIS_INFO_LIST_FRESH_OK = 27;
    public static final int MY_USER_CENTER_USER_SETTING_HEAD_IMG_CHOOSE_XJ = 28;
    public static final int MY_USER_CENTER_USER_SETTING_HEAD_IMG_CHOOSE_XC = 29;

    public static final int MY_USER_CENTER_USER_UP_LOAD_IV_HEAD = 30;
    public static final int MY_USER_CENTER_USER_IV_HEAD_SOMETHING = 31;
    public static final int PARK_DETAILS_SLIDES_DOWNLOAD_OVER = 32;

    public static final int SER_DETAILS_SLIDE_DOWNLOAD_OK = 33;

    public static final int UPDATE_NICK_NAME_OK = 34;
    public static final int UPDATE_NEW_USER_HEAD = 35;

    public static final int XIANGJI_IS_XUANZE_OK = 36;
    public static final int XIANGCE_IS_XUANZE_OK = 37;
    public static final int XIANGCE_IS_XUANZE_OK_CAOZUO = 38;
    public static final int XIANGJI_IS_XUANZE_OK_CAOZUO = 39;
    public static final int SHOW_BT_ZHURU = 40;
    public static final int UPLOAD_RUZHU_TP_OK = 41;

    public static final int UPLOAD_RUZHU_TP_FALSE_MESSAGE = 42;
    public static final int COLLECT_GID_IS_OK = 43;
    public static final int COLLECT_GID_IS_FALSE = 44;

    public static final int DELETE_COLLECT_GID_IS_OK = 45;
    public static final int DELETE_COLLECT_GID_IS_FALSE = 46;
    public static final int QUERY_COLLECT_GID_IS_OK = 47;
    public static final int QUERY_COLLECT_GID_IS_FALSE = 48;

    public static final int NOW_MY_USER_COLLERTED_IS_NOE_COLLECT = 49;
    public static final int YUDING_MAP_TO_TAKE_MT_TO_OK = 50;
    public static final int YUDING_MAP_TO_TAKE_MT_TO_FALSE = 51;


    public static final int MY_CHEWEI_DAISHENHE_DATA_GET_OK = 52;
    public static final int MY_CHEWEI_SHENHEFABU_DENGYU_NULL = 53;
    public static final int MY_FABU_CHEWEI_IS_Ok = 54;

    public static final int GET_NET_PASS_CAR_IS_OK = 55;
    public static final int MY_car_ZHONGXIN_SHUJU_IS_NULL = 56;
    public static final int GET_CHEWEI_DATA_OK = 57;

    public static final int YUDING_SUCCESS = 58;
    public static final int YUDING_NO_HAVE = 59;
    public static final int YUDING_FALSE = 59;
    public static final int VERSION_UPDATE_DATA_OK = 60;
    public static final int NOW_IS_ZUIXIN_BANBEN = 61;
    public static final int STARTA_TIAOZHUAN = 62;


    /**
     * Low values kept apart from the numbered run above; 0, 3, 4 and 5 fit into gaps left by the
     * codes that start at 1.
     */
    public static final int SELLER_LIST_QUYU_ADRESS_SKINT_INTID = 0;
    public static final int SER_HOME_HANDLER_NUM_CAR_MEI_RONG = 3;
    public static final int SER_HOME_HANDLER_NUM_CAR_WEIXIU_BAOYANG = 4;
    public static final int SER_HOME_HANDLER_NUM_CAR_BAOXIAN_BAOAN = 5;


    /**
     * Negative codes mark failure or no-more-data outcomes, so they can never match any of the
     * positive or zero codes above.
     */
    public static final int NET_ALL_GET_SERVICE_FALL_ING = -1;
    public static final int NOT_MORE_DATA_FRESH_ING = -2;
    public static final int DO_NOT_READ_SER_DATA_SQL = -3;

    public static final int DIS_CUSS_SUCCESS_FALSE = -4;

    public static String BASE_URL;

    public static Bundle applicationBundle;
    public static ParkDetailEntity entity;
    /**
     * Doubles default to 0.0, so until a location is stored these read as 0,0 rather than as
     * unset.
     */
    public static double nowLatitude, nowLongitude;
    public static int nowVersion;

    /**
     * Counters and flags start at 1 and true, so the first reader after a process start sees the
     * initial state.
     */
    public static int first = 1;
    public static boolean firstFlag = true;
    public static int picChange = 1;

    /*
     * @Description : 监听开手机是否给A权限
     */
    public static boolean isPerimssion = false;

    public static String nickName;

    public static String falseNick;

    /**
     * Stays null until some code assigns it; readers must check for null.
     */
    public static Activity activty23 = null;

    public static String startTime;
    public static String endTime;
    public static String isAllTime;
    public static String phoneNumber, userId;
    public static String isVibrated;
    public static String isSound;
    public static String isReceive;

    public static String parkNameToDownMap;

    public static String parkLon = ""; //停车大厅的圆心点

    public static String parkLat = "";
    public static int type = 1;//地图页面保存筛选
    public static boolean isCancleMyLock = false;//----------------分享url之后取消锁车
    public static int isGetMorePark = 0;//是否加载更多   0表示  第一次进入；1表示更多
    public static int errorNum = 0;

    /**
     * Both arrays start null, so callers must assign them before indexing into them.
     */
    public static double homeMapStartLonlat[] = null;//全局  2个维度
    public static double homeMapEndLonlat[] = null;//全局  2个维度

    public static String token = null;//容联用户token

    public static String DOWN_LOAD_VERSION_URL = null;//版本下载地址

    /**
     * Login state is held only in memory: after the process restarts it is false again, with a
     * zero balance and empty phone and car number.
     */
    public static boolean isLogin = false;//是否登录  全局 决定是否加载信息
    public static double userMoney = 0.000;//全局用户余额   登录成功的时候保存过来
    public static String userPhone = "";//全局用户电话  登录成功的时候保存过来
    public static String userCarNum = "";
    public static boolean isYuDing = false;

    public static boolean isOutLine = false;//全局 是否超时下线-----true超时下线、、false未超时下线

    /**
     * An empty string means no session id has been stored yet in this process.
     */
    public static String sessionId = "";//全局  用于  判断是否超时下线的全局变量

    public static String parkDetailsTpCount, parkDetailsPicarr, serDetailsPicarr, detailsTpCount;
    /*
     *@Description:返回上一级选择判断
     */
    public static boolean netLink = false;
    /*
     *@Description:用于判断是否更新好了版本
     */
    public static boolean isNeedUpdate = false;
    /**
     * Read together with isUpdate below; both start in the no-park, no-update state.
     */
    public static String CUR_PARK_ID = "";
    public static boolean isUpdate = false;//用于判断是否存在更新

    /*
     * 存储  输入框的目的地
     */
    public static String startStr = null;
    public static String endStr = null;
    public static String startLatLonStr = "";
    public static String startGeoStr = "";
    public static String endGeoStr = "";

    public static String HOME_QIDIAN_DATA = "";


    /**
     * The start and end coordinates default to 0.0 each, the same value a real point at 0,0 would
     * have.
     */
    public static double startGeoLat = 0.;
    public static double startGeoLot = 0.;
    public static double endGeoLat = 0.;
    public static double endGeoLot = 0.;

    public static String BASEMAP_ONRESTART_SEARCH_LAT = null;
    public static String BASEMAP_ONRESTART_SEARCH_LON = null;

    public static String CUR_PARK_CHEWEI_LABLE_NAME = null;//全局  图上点击 准备去  此停车场的  标签名 确定是否需要弹框

    public static ArrayList<String> appUri = new ArrayList<>();

    /**
     * The group list and child list are separate; matching a group to its children is left to the
     * code that fills them, since nothing here links them.
     */
    public static ArrayList<String> parentList = new ArrayList<>();//父数组  group数组
    public static ArrayList<MenuExpandEntity> childList = new ArrayList<>();//子数组 chlid数组

    /**
     * 用于 接收百度范围之后结果  使用对象  DaoHangPointEntity
     */
    public static ArrayList<DaoHangPointEntity> DAO_HGANG_ENTITIES = new ArrayList<>();


    /**
     * 商圈 更新广播   刷新数据
     */
    public static String SELLER_LIST_SKIN_BROADRECEVIER = "com.evtarel.weibo.sellerlist.skin.ing";
    public static String MY_YUDING_NOW_BROADRECEVIER = "com.evtarel.weibo.muyudingdejieguoisnow.skin.ing";
    public static String MY_YUDING_OLD_BROADRECEVIER = "com.evtarel.weibo.muyudingdejieguoisold.skin.ing";

    public static String MY_CAR_FABU_BROADRECEVIER = "com.evtarel.weibo.mydechewei.fabu.skin.ing";
    public static String MY_CAR_PASS_BROADRECEVIER = "com.evtarel.weibo.mydechewei.pass.skin.ing";
    public static String MY_CAR_WAIT_BROADRECEVIER = "com.evtarel.weibo.mydechewei.wait.skin.ing";

    public static String MAP_SEARCH_TO_MOVE = "com.evtarel.weibo.map.serach.to.move.handler.skin.ing";

    public static String MENU_TO_UPDATE_IV_HEAD = "com.evtarel.weibo.to.gengxin.new.wangluo.net.touxiang.tomenu";


    public static String AUTO_LOCATION_MAP_GEO = "com.evtarel.weibo2.to.map.geo.de.locaiton.auto";


    /**
     * 商圈列表页面  区域地址
     */
    public static String SELLER_LIST_QUYU_ADRESS = null;

    //商圈区域  数组
    public static ArrayList<String> QUYU_IDLIST_LIST = null;
    public static ArrayList<String> QUYU_TITLELIST_LIST = null;

    //首页首次打开    所有商圈数据   list
    public static ArrayList<String> selleridList_APPLICATION_DATA = null;
    /**
     * These lists start null, unlike most lists in this class, so each reader must test for null
     * before calling size() or get().
     */
    public static ArrayList<String> sellertpList_APPLICATION_DATA = null;
    public static ArrayList<String> sellertitleList_APPLICATION_DATA = null;
    public static ArrayList<String> selleradrList_APPLICATION_DATA = null;
    public static ArrayList<String> sellertimeList_APPLICATION_DATA = null;
    public static ArrayList<String> seekcountList_APPLICATION_DATA = null;
    public static ArrayList<String> sellerdetailList_APPLICATION_DATA = null;
    public static ArrayList<String> sellerdeputyList_APPLICATION_DATA = null;
    public static ArrayList<String> sellerphoneList_APPLICATION_DATA = null;
    public static ArrayList<String> seldetailtpcountList_APPLICATION_DATA = null;
    public static ArrayList<String> seldetailtpList_APPLICATION_DATA = null;

    /**
     * 商圈列表页面  缓存未点击  下拉更新时候 数据list
     */
    public static String SELLER_LIST_QUYU_ALL_NEWS_LIST = null;

    /**
     * Also null until filled; the ZIXUN lists below start empty instead, so they can be used
     * without a null check.
     */
    public static ArrayList<String> SAFE_ID = null;
    public static ArrayList<String> SAFE_TITLE = null;
    public static ArrayList<String> SAFE_PHONE = null;
    public static ArrayList<String> SAFE_LOGO_URL = null;
    public static ArrayList<String> ZIXUN_FENLEI_ID = new ArrayList<String>();// 首页 咨询  分类 id  商圈列表  上顶栏  注意 加1 ：0 全部  1商铺 2小吃
    public static ArrayList<String> ZIXUN_FENLEI_TITLE = new ArrayList<String>();// 首页 咨询   分类 title  商圈列表  上顶栏 注意 加1 ： 0 商铺 1 小吃
    public static ArrayList<String> ZIXUN_NEWS_ID = new ArrayList<String>();//首页 咨询  ,新闻id
    public static ArrayList<String> ZIXUN_NEWS_TITLE = new ArrayList<String>();//首页 咨询  ,新闻标题
    public static ArrayList<String> ZIXUN_NEWS_TP_ADRESS = new ArrayList<String>();//首页 咨询  ,新闻图片地址


    /**
     * 讨论区
     */
    public static String discussNum = null;
    public static String parkdiscussNum = null;

    /**
     * Each discussion field is stored in its own list; entries only line up by position if the
     * code that fills them adds to every list in the same order.
     */
    public static ArrayList<String> DISCUSS_postdiscuss_id = new ArrayList<>();
    public static ArrayList<String> DISCUSS_postdiscussuser = new ArrayList<>();
    public static ArrayList<String> DISCUSS_newsposttime = new ArrayList<>();
    public static ArrayList<String> DISCUSS_postdiscusscontent = new ArrayList<>();
    public static ArrayList<String> DISCUSS_postdiscusslaud = new ArrayList<>();
    public static ArrayList<String> DISCUSS_ispointtop = new ArrayList<>();//  是否主楼
    public static ArrayList<String> DISCUSS_phone = new ArrayList<>();//用与给用户电话
    public static ArrayList<String> DISCUSS_tppath = new ArrayList<>();


    /**
     * 我的收藏
     */

    public static ArrayList<String> collectidList = new ArrayList<>();
    /**
     * Collection lists start empty and keep any entries between screens until code clears them.
     */
    public static ArrayList<String> collectcwcwList = new ArrayList<>();
    public static ArrayList<String> collectcwcwadrList = new ArrayList<>();
    /**
     * 我的发布
     */

    public static ArrayList<String> disparkidList = new ArrayList<>();
    public static ArrayList<String> disparktitleList = new ArrayList<>();
    public static ArrayList<String> disparkinfoList = new ArrayList<>();
    public static ArrayList<String> disparktimeList = new ArrayList<>();
    /**
     * Holds the full SellerEntity objects, unlike the per-field string lists above.
     */
    public static ArrayList<SellerEntity> SER_HOME_FIRST_10 = new ArrayList<>();//车服首页   专属定制服务   数组


    public static ArrayList<ParkMapEntity> HOME_ParkMapEntity = new ArrayList<>();//======》》》注意===》》》》是停车实体类
    /**
     * 我的发布
     */

    public static ArrayList<String> disInfoidList = new ArrayList<>();
    public static ArrayList<String> disInfotitleList = new ArrayList<>();
    public static ArrayList<String> disInfoinfoList = new ArrayList<>();
    public static ArrayList<String> disInfotimeList = new ArrayList<>();
    /**
     * 我的预定
     */
    public static ArrayList<String> yudingIdList = new ArrayList<>();
    public static ArrayList<String> yudingTitleList = new ArrayList<>();
    public static ArrayList<String> yudingStartTimeList = new ArrayList<>();
    public static ArrayList<String> yudingEndTimeList = new ArrayList<>();
    /**
     * 定位 所在 城市
     */
    public static String city = "成都市";


    /**
     * 上传服务区 图片   使用list集合保存
     */
    public final static ArrayList<Uri> ser_tp_path = new ArrayList<>();

    /**
     * 停车列表数据
     */
    public static ArrayList<InfoEntity> INFO_FIRST_GOING = new ArrayList<>();
    /**
     * 商圈列表（点击的），获取详情之前  存储 实体类
     */
    public static ArrayList<SellerEntity> NOW_CLICK_SELLERT_LIST_TO_DETAILS_DATA = new ArrayList<>();

    //=======-----------地图 4个角落的经纬度坐标 -------------------------------------------------------
    public static String NOW_PARK_LEFT_BUTTOM_LAT = "";
    /**
     * Corner coordinates are kept as strings, starting empty until a map view stores its bounds.
     */
    public static String NOW_PARK_LEFT_BUTTOM_LON = "";
    public static String NOW_PARK_RIGHT_UP_LAT = "";
    public static String NOW_PARK_RIGHT_UP_LON = "";
    public static String DEFAULT_FLOOR_ID = "";
    //============首页刷新时  更换楼层，， 智能寻车中的识别是否 选中 的 楼层ID 的ferg
    public static ArrayList<FloorEntity> floorEntities = new ArrayList<>();
    /**
     * Size counters start at 0 each time the process starts; apkpath starts as an empty string.
     */
    public static int fileSize = 0;
    public static int TotalSize = 0;
    public static String apkpath = "";
    public static double home_lat = 0.;//商圈搜索首页  想搜附近  地点时  存储用户位置，，用于传递给页面0
    public static double home_lon = 0.;//商圈搜索首页  想搜附近 地点时 存储用户位置，，用于传递给页面
    /**
     * A zero-based index into the home screen entries; 0 picks the first one.
     */
    public static int home_index = 0;//首页商圈   第几个

    //=======================活动栈  集合 =============================================
    private static List<Activity> lists = new ArrayList<>();

    /**
     * An instance field, not a static one, so it can only be reached through the object itself and
     * not from the static helpers below.
     */
    ApplicationData instance;


    /**
     * Runs once per process after attachBaseContext, before any Activity is created.
     */
    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        // Copies the resource value into URLUtil's static field, so code that builds URLs through
        // URLUtil must run after this line.
        URLUtil.rootURL = getString(R.string.baseUrl);
        // Passes the application context rather than an Activity, so LocationUtils keeps a context
        // that lives as long as the process.
        LocationUtils.init(getApplicationContext());
    }

    /**
     * Runs before onCreate; the base context has to be attached by super first, because
     * MultiDex.install reads the app's files through it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files here, so classes in them can be found by the time onCreate
        // and the first Activity run.
        MultiDex.install(this);
    }

    /**
     * Adds without checking for duplicates, so an Activity added twice is finished twice by
     * clearActivity; entries are only removed by clearActivity.
     */
    public static void addActivity(Activity activity) {
        lists.add(activity);
    }

    /**
     * Finishes every registered Activity and then empties the list, so a later call finds nothing
     * to finish.
     */
    public static void clearActivity() {
        if (lists != null) {
            // finish() does not touch this list, so the loop can iterate it directly without a
            // copy.
            for (Activity activity : lists) {
                activity.finish();
            }

            // Clearing after the loop drops the references to the finished Activities, so the
            // static list no longer holds them.
            lists.clear();

        }
    }

}
