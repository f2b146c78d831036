/*
 * Util is one shared helper object for a parking app. It turns server status and error codes into
 * Chinese messages, and builds signed query fragments: getDataSkey supplies the tail of the URL
 * that getToken posts. It keeps search and parking history as newest-first comma-joined strings
 * through LsUtils, and converts between millisecond times and minute-precision text. It also draws
 * map marker bitmaps from a layout, shows modal dialogs and checks network state. The one piece of
 * global state it writes is ApplicationData.isLogin, which returnErrorCode clears on code 2.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.Tools;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

public class Util {
	/**
	 * Created eagerly when the class loads; the private constructor below means getInstance always
	 * hands back this same object.
	 */
	private static final Util util = new Util();

	public static Util getInstance() {
		return util;
	}

	private Util() {
	}
	//网络错误返回字段
	public String getErrorToast(){
		return "网络信号弱或服务器故障,请稍后再试";
	}
	//xml中配置的渠道号
	public String getChannelId(Context context){
		return context.getResources().getString(R.string.channelid);
	}
	//返回闲置车位是否已开放停车
	public String getParkIsOpen(String str) {
		String msg = null;
		// These are separate ifs rather than else-ifs, but the values are distinct, so at most one
		// assignment happens.
		if (str.equals("0"))
			msg = "指定用户开放";
		if (str.equals("1"))
			msg = "对外开放停车";
		if (str.equals("2"))
			msg = "免费停车";
		if (str.equals("3"))
			msg = "按次收费";
		if (str.equals("4"))
			msg = "示例错时分享停车场";
		return msg;
	}
	public String getParkType(String str) {
		// Unlike getParkIsOpen, an unmatched value gives an empty string instead of null.
		String msg = "";
		if (str.equals("1"))
			msg = "路边/面(占道)";
		if (str.equals("2"))
			msg = "小区停车场（库）";
		if (str.equals("3"))
			msg = "公共停车（免费）";
		if (str.equals("4"))
			msg = "商业停车场";
		return msg;
	}
	//返回错误码
	public String returnErrorCode(String errorcode) {
	String msg = "";
		try {
			// A non-numeric or null errorcode makes parseInt throw NumberFormatException, which
			// the catch below turns into "未知错误". A number with no case, such as 49, falls to the
			// default message.
			int code = Integer.parseInt(errorcode);
			switch (code) {
			case 1:
				msg = "信息验证失败或已过期的请求";
				break;
			case 2:
				msg = "未登录或登录已过期，请重新登录";
				// Besides building the message, code 2 clears the global login flag so the rest of
				// the app treats the session as ended.
				ApplicationData.isLogin = false;
				break;
			case 3:
				msg = "获取验证码失败，1分钟内只能获取一次";
				break;
			case 4:
				msg = "登录失败，用户名或密码错误";
				break;
			case 5:
				msg = "登录失败，账号已被锁定";
				break;
			case 6:
				msg = "短信验证码错误或过期";
				break;
			case 7:
				msg = "该手机号已被注册";
				break;
			case 8:
				msg = "注册失败";
				break;
			case 9:
				msg = "上传头像失败";
				break;
			case 10:
				msg = "充值失败";
				break;
			case 11:
				msg = "该手机号码还未注册，请先注册";
				break;
			case 12:
				msg = "更新密码失败";
				break;
			case 13:
				msg = "取消车位发布失败";
				break;
			case 14:
				msg = "余额不足，请充值";
				break;
			case 15:
				msg = "订单不存在或已删除";
				break;
			case 16:
				msg = "当前已是最后一条信息";
				break;
			case 17:
				msg = "收藏失败";
				break;
			case 18:
				msg = "删除失败";
				break;
			case 19:
				msg = "结束停车失败";
				break;
			case 20:
				msg = "评价失败";
				break;
			case 21:
				msg = "亲,您的速度不够快哦,当前订单已经被抢先预订了";
				break;
			case 22:
				msg = "不能预订自己发布的车位";
				break;
			case 23:
				msg = "暂时没有数据";
				break;
			case 24:
				msg = "附件上传失败";
				break;
			case 25:
				msg = "提交认证失败";
				break;
			case 26:
				msg = "提交申述失败";
				break;
			case 27:
				msg = "获取验证码失败，一个手机号每天只能获取5次验证码";
				break;
			case 28:
				msg = "已提交请勿重复提交";
				break;
			case 29:
				msg = "该车位已被预订,修改失败";
				break;
			case 30:
				msg = "只能预订一个订单,请先结束前一个订单";
				break;
			case 31:
				msg = "当前订单已经结束";
				break;
			case 32:
				msg = "没有记录数据";
				break;
			case 33:
				msg = "邀请码无效";
				break;
			case 34:
				msg = "账户余额不足50块或提现金额超过余额";
				break;
			case 35:
				msg = "预约失败";
				break;
			case 36:
				msg = "不能预约自己的车位";
				break;
			case 37:
				msg = "预约已经取消";
				break;
			case 38:
				msg = "预订时间不在分享时段内，请重新尝试";
				break;
			case 39:
				msg = "续约失败";
				break;
			case 40:
				msg = "无效的地锁";
				break;
			case 41:
				msg = "没有地锁";
				break;
			case 42:
				msg = "解除报警失败,没有权限控制地锁";
				break;
			case 43:
				msg = "解除报警失败";
				break;
			case 44:
				msg = "正在唤醒地锁，请稍候重试！";
				break;
			case 45:
				msg = "升或降锁失败";
				break;
			case 46:
				msg = "升或降锁失败，地锁处于订单分享模式";
				break;
			case 47:
				msg = "升或降锁失败，当前时段不能控制地锁";
				break;
			case 48:
				msg = "检测到有授权车辆停在车位上";
				break;
			case 53:
				msg = "车位未分享";
				break;
			case 54:
				msg = "当前车位已被提前预约，请重新选择其它车位";
				break;
			case 63:
				msg = "你今天已有一个预约单，不能再下单";
				break;
			case 74:
				msg = "已经支付成功";
				break;
			case 75:
				msg = "该车位还未认证不能预定";
				break;
			case 100:
				msg = "Key校验失败 ";
				break;
			default:
				msg = "系统错误 - 442751";
				break;
			}
		} catch (Exception e) {
			msg = "未知错误";
			e.printStackTrace();
		}
		return msg;
	}

	// 获取digitalTime跟skey
	public String getDataSkey() {
		String str = null;
		try {
			// The skey is the Tools MD5 helper applied to the current digitalTime with a fixed
			// suffix appended. Both values go into one fragment that starts with "&". If either
			// call throws, the method returns null, and a caller that concatenates it gets the
			// text "null".
			String digitalTime = Tools.getInstance().GETdataNow();
			String skey = Tools.getInstance().GETmd5Skey(
					digitalTime + "YOUR_SKEY_SALT");
			str = "&data=" + digitalTime + "&skey=" + skey;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	// 获取skey
	public String getsecurityKey(String string) {
		String str = null;
		try {
			// Same signing as getDataSkey, but over a string the caller passes in, and the result
			// is sent as the securityKey parameter. It returns null on failure.
			String skey = Tools.getInstance().GETmd5Skey(
					string + "YOUR_SKEY_SALT");
			str = "&securityKey=" + skey;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 返回基本的Url
	 */
	public static String baseUrlGetFromLocalStringXML(Context context) {
		return context.getResources().getString(R.string.baseUrl);
	}

	/**
	 * Reads baseUrl1, while baseUrlGetFromLocalStringXML reads baseUrl. baseUrlGetStringXML2 below
	 * reads the same baseUrl1 resource.
	 */
	public static String baseUrlGetStringXML(Context context) {
		return context.getResources().getString(R.string.baseUrl1);
	}

	public static String baseUrlGetStringXML2(Context context) {
		return context.getResources().getString(R.string.baseUrl1);
	}

	/**
	 * 检查sdcard是否可用
	 */
	public boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 得到SD卡内存路径
	 * 
	 * @return SDcard路径
	 */
	public String getExtPath() {
		// Returns an empty string when external storage is not mounted, so callers should check
		// for "" before building file paths.
		String str = "";
		if (hasSDCard()) {
			str = Environment.getExternalStorageDirectory().getPath();
		}
		return str;
	}

	/**
	 * 得到手机存储路径
	 * 
	 * @return 手机内存路径
	 */
	public String getPackagePath(Activity mActivity) {
		return mActivity.getFilesDir().toString();
	}

	/**
	 * 默认获取图片名称
	 */
	public String getImageName(String path) {
		String string = "";
		if (path != null) {
			// Example: "/a/b/pic.jpg" gives "pic.jpg". A path with no slash gives lastIndexOf -1,
			// so the whole string comes back.
			string = path.substring(path.lastIndexOf("/") + 1);
		}
		return string;
	}

	/**
	 * 点击车位没有导航路线的提示信息
	 */
	public String getNoNavLineFromPark(Context context) {
		return context.getResources().getString(R.string.noNavLine);
	}

	/**
	 * 点击车位导航失败的提示信息
	 */
	public String getTakeError(Context context) {
		return context.getResources().getString(R.string.chu_error);
	}

	// 获取token接口
	public String getToken(Context context) {
		String token = null;
		try {
			// The fragment from getDataSkey already starts with "&", so the URL reads
			// ".../token_getToken?&data=...&skey=...".
			String tokenUrl = baseUrlGetFromLocalStringXML(context)
					+ "/token_getToken?" + Util.getInstance().getDataSkey();
			LogUtil.i("token接口:" + tokenUrl);
			String tokenData = HttpClientPost.post(tokenUrl, context);
			// Only whether a response arrived is logged, not the response body.
			LogUtil.i("token结果:" + (tokenData != null));
			if (tokenData == null) {
				token = null;
			} else {
				JSONObject object = null;
				object = new JSONObject(tokenData);
				// A token is returned only when "status" is the string "true". A missing key
				// throws JSONException, which is caught, so every failure path ends in null.
				if (object.getString("status").equals("true")) {
					token = object.getString("token");
				} else {
					token = null;
				}
			}

		} catch (Exception e) {
			token = null;
			e.printStackTrace();
		}
		return token;
	}

	//点击搜索后保存搜索标题
	public void saveHomeTitle(Context context, String s) {
		int flag = 1;
		try {
			// getHomeTitle returns at most 10 entries, so the duplicate check only compares
			// against the 10 most recent titles; an older duplicate can be stored again.
			String[] str = getHomeTitle(context);
			for (int i = 0; i < str.length; i++) {
				if (str[i].equals(s)) {
					flag = 2;
				}
			}
			if (flag == 1) {
				// The new title is prepended with a trailing comma, so the stored value stays
				// newest-first. Example: "b," + "a," gives "b,a,". split then drops the trailing
				// empty item.
				s = s + ",";
				String localData = LsUtils.getInstance().getHometitle(context);
				localData = s + localData;
				LsUtils.getInstance().setHometitle(context, localData);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//搜索后截取的　个数
	public String[] getHomeTitle(Context context) {
		String[] strings;
		// When nothing is stored yet, splitting an empty string yields one empty element, so
		// callers can get [""] instead of an empty array.
		String[] localStrings = LsUtils.getInstance().getHometitle(context)
				.split(",");
		// Only reading is capped. Example: with 12 stored titles, the first 10 (newest) are
		// returned, and the stored string itself keeps growing.
		if (localStrings.length >= 10) {
			strings = new String[10];
			for (int i = 0; i < 10; i++) {
				strings[i] = localStrings[i];
			}
		} else {
			strings = localStrings;
		}
		return strings;
	}

	//倒计时处理
	public static String formatDuring(long mss) {
		StringBuffer sb =new StringBuffer();
		// Worked example: 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second, giving "1天
		// 1小时 1分 1秒". Zero units are skipped, so an input under 1000 ms or a negative input
		// returns "".
		long day = mss / (1000*60*60*24);
		long hours = (mss % (1000*60*60*24)) / (1000*60*60);
		long minutes = (mss % (1000*60*60)) / (1000*60);
		long seconds = (mss % (1000*60)) / 1000;
		if(day >0){
			sb.append(day+"天 ");
		}
		if(hours>0){
			sb.append(hours+"小时 ");
		}
		if(minutes>0){
			sb.append(minutes+"分 ");
		}
		if(seconds>0){
			sb.append(seconds+"秒");
		}
		return sb.toString();
	}

	//列表的车位记录
	public void saveParkJilu(Context context, String s) {
		try {
			// Unlike saveHomeTitle, no duplicate check is made; every call prepends the record.
			s = s + ",";
			String localData = LsUtils.getInstance().getParkJilu(context);
			localData = s + localData;
			LsUtils.getInstance().setParkJilu(context, localData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//列表的车位记录
	public String[] getParkJilu(Context context) {
		String[] strings;
		String[] localStrings = LsUtils.getInstance().getParkJilu(context)
				.split(",");
		// Same 10-entry read cap and newest-first order as getHomeTitle.
		if (localStrings.length >= 10) {
			strings = new String[10];
			for (int i = 0; i < 10; i++) {
				strings[i] = localStrings[i];
			}
		} else {
			strings = localStrings;
		}
		return strings;
	}

	// 获取屏幕的宽
	public static int getScreenWidth(Activity context) {
		int screenWidth = 0;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = context.getWindowManager();
		// Fills dm from the activity's default display, so the width is in physical pixels for the
		// current orientation.
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return screenWidth;
	}

	// 毫秒转换时间
	public static String millchange(String time) {
		String da;
		// The values null, the text "null", "" and "0" all mean no time and give "". Any other
		// non-numeric text makes Long.valueOf throw, and that exception is not caught here.
		if (time == null || time.equals("null") || time.equals("")
				|| time.equals("0")) {
			da = "";
		} else {
			Long time_long = Long.valueOf(time);
			Date dat = new Date(time_long);
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(dat);
			// The time is formatted in the device's default time zone at minute precision, the
			// same pattern that getTime1 parses back.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			da = format.format(gc.getTime());
		}
		return da;
	}

	// 转换成毫秒
	@SuppressLint("SimpleDateFormat")
	public static Long getTime(String user_time) throws ParseException {
		Long l = null;
		Log.i("info", "日期:" + user_time);
		// This expects dashes ("2020-01-02 10:30"), unlike getTime1, and passes ParseException up
		// to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d;
		d = sdf.parse(user_time);
		l = d.getTime();
		return l;
	}

	// 转换成毫秒
	@SuppressLint("SimpleDateFormat")
	public static Long getTime1(String user_time) {
		Long l = null;
		Log.i("info", "日期:" + user_time);
		// Uses slashes to match the output of millchange, and returns null instead of throwing
		// when parsing fails.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		Date d;
		try {
			d = sdf.parse(user_time);
			l = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}
	
	//高德　覆盖物的添加
	public Bitmap drawBitmap(Context context, int color, String text, int od) {
		// The marker is always 100 by 120 pixels. The color argument is used as a drawable
		// resource id, not a color value.
		Bitmap bitmap=Bitmap.createBitmap(100, 120, Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		View view = View.inflate(context, R.layout.marker_layout, null);
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.marker_rl);
		TextView tv = (TextView) view.findViewById(R.id.marker_text);
		rl.setBackgroundDrawable(context.getResources().getDrawable(color));
		tv.setText(text);
		// The view is never attached to a window. The cache must be enabled, and the view measured
		// and laid out at exactly the canvas size, before getDrawingCache can render it.
		view.setDrawingCacheEnabled(true);
		view.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				canvas.getHeight(), MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getMeasuredWidth(),
				view.getMeasuredHeight());
		Paint paint = new Paint();
		canvas.drawBitmap(view.getDrawingCache(), 0, 0, paint);
		return bitmap;
	}
	/**
	 * The dialog cannot be cancelled, so its only exit is the button, which also finishes the
	 * calling activity.
	 */
	public void BookingFailure(final Activity context, String str) {
		final Dialog dialog2;
		View view2 = View.inflate(context, R.layout.bluetooth_dialog2, null);
		TextView textview1 = (TextView) view2.findViewById(R.id.textview1);
		Button btn2 = (Button) view2.findViewById(R.id.btn);
		textview1.setTextColor(context.getResources().getColor(R.color.huise9696));
		btn2.setText("确定");
		dialog2 = new Dialog(context, R.style.custDialog);
		dialog2.setContentView(view2);
		dialog2.setCancelable(false);
		dialog2.show();
		TextView textview = (TextView) view2.findViewById(R.id.textview);
		textview.setText(str);
		textview.setTextSize(16);
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog2.dismiss();
				// 关闭当前页面
				context.finish();
			}
		});
	}


	// 返回是否有网络连接
	public static boolean isNetworkAvailable(Activity activity) {
		// Returns true as soon as any network reports CONNECTED. A null manager or an empty list
		// gives false.
		boolean returnValue = false;
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			returnValue = false;
		} else {
			@SuppressWarnings("deprecation")
			NetworkInfo[] networkInfo = connectivity
					.getAllNetworkInfo();
			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						returnValue = true;
						break;
					}
				}
			}
		}
		return returnValue;
	}
	/**
	 * Maps the reading v to one of four fixed levels: v >= 6 gives 100, 4.7 to below 6 gives 85,
	 * 4.2 to below 4.7 gives 15, and anything lower gives 2. Example: 5.0 returns 85.
	 */
	public static int power(double v) {
		double mVv = v;
		if (mVv >= 6) {
			return 100;
		} else if (mVv < 6 && mVv >= 4.7) {
			return 85;
		} else if (mVv < 4.7 && mVv >= 4.2) {
			return 15;
		} else {
			return 2;
		}
	}
	// 上传蓝牙地锁状态记录
	public void UpLocalLockData(Context context) {
		// Only builds the endpoint URL; sending the lock records is left to AllNetLinkBiz.
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/runningRecords_add";
		new AllNetLinkBiz().updateBluetoothLockStatus(url, context);
	}
	//蓝牙版本不够的提醒
	public void BluetoothEnough(final Context context) {

		// The dialog cannot be cancelled, so it can only be left through one of its two buttons.
		final Dialog dialog;
		View view = View.inflate(context, R.layout.bluetooth_dialog, null);
		Button btn = (Button) view.findViewById(R.id.btn);
		Button btn2 = (Button) view.findViewById(R.id.btn2);
		TextView textview = (TextView) view.findViewById(R.id.textview);
		textview.setText("您的蓝牙版本不足4.0，如需降锁请联系客服");
		btn.setText("取消");
		btn2.setText("联系客服");
		dialog = new Dialog(context, R.style.custDialog);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();

		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// ACTION_DIAL opens the dialer with the support number filled in but does not
				// place the call, so no call permission is needed.
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + context.getString(R.string.kefuTel)));
				context.startActivity(intent);
			}
		});
	}
}
