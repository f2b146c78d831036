/*
 * Keeps the app's local key-value state in Android SharedPreferences, split across several private
 * preference files: "loginUserInfo" for the signed-in user's profile and settings, "LockStatus"
 * for lock readings, "bookdetal" for a booking snapshot, "mylocklistdata" for a cached list,
 * "updates" for update details and "savelogin" for stored credentials. Every method opens its file
 * by name, reads strings with a fallback default or writes them through an Editor with a
 * synchronous commit. The methods share no memory between calls, so getters and setters are paired
 * only by using the same file name and key. Last comes a phone-number format check built on a
 * regular expression.
 */
package com.evtarel.weibo.weibo2.model.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most members are static and need no instance; only deleteLoginInfo, getMyLockSharedPrefenrese
 * and setMyLockSharedPrefenrese are instance methods, reached through getInstance().
 */
public class UserUtils {

	/**
	 * Holds the single shared instance. It stays null until the first getInstance() call creates
	 * it.
	 */
	private static UserUtils util;
	
	/**
	 * Private so that the only way to get an object is through getInstance().
	 */
	private UserUtils(){
		 
	}

	/**
	 * Creates the instance on first use and returns that same object on every later call. It has
	 * no state of its own, so all instances would behave the same.
	 */
	public static UserUtils getInstance(){
		if(util == null){
		   util = new UserUtils();
		}
		
		return util;
	}

	
	public void  deleteLoginInfo(Context mContext){
		SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
		if (saveLoginInfo != null) {
			Editor editor = saveLoginInfo.edit();
			// clear() followed by commit() removes every key in "loginUserInfo": profile, session,
			// deposit, credit and the "yqm" value. The "savelogin", "LockStatus", "bookdetal",
			// "mylocklistdata" and "updates" files are left unchanged, so a stored password and
			// the cached lock data remain after this call.
			editor.clear().commit();
		}
		
	}
	//--------------------------------------------------------------getPrefenrese
		public static String getUserIdFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			// Each getter in this group reads one key from "loginUserInfo" and returns "" when the
			// key was never written or was cleared by deleteLoginInfo. Callers therefore can't
			// tell a missing value from one that was saved as an empty string.
			return userInfo.getString("userId", "");
		}
		
		public static String getUserPhoneFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("phone", "");
		}
		
		public static String getUsernikeNameFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("nikeName", "");
		}
		
		public static String getUserisReceiveFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("isReceive", "");
		}
		
		public static String getUserisSoundFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("isSound", "");
		}
		
		public static String getUserisVibratedFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("isVibrated", "");
		}
		
		public static String getUserisAllTimeFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("isAllTime", "");
		}
		
		public static String getUserstartTimeFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("startTime", "");
		}
		
		public static String getUserendTimeFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("endTime", "");
		}
		
		public static String getUserlicensePlateFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("licensePlate", "");
		}
	
		public static String getUsersessionIdFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("sessionId", "");
		}
		
		public static String getUseruserMoneyFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("userMoney", "");
		}
		
		public static String getUserHeadImgFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			// "headImgInfo" is a separate key from "userhead", which is read by
			// getUserWebHeadFromLocalSharedPrefenrese; the two are written by different setters
			// and don't affect each other.
			return userInfo.getString("headImgInfo", "");
		}
		
		public static String getUserClientIdFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("userClientId", "");
		}
		public static String getUserReallyNameFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("reallyname", "");
		}

		public static String getUserEmailFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("email", "");
		}


		public static String getUserWebHeadFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			// Reads the key written by setUserHeadFromLocalSharedPrefenrese, not by
			// setUserHeadImgFromLocalSharedPrefenrese.
			return userInfo.getString("userhead", "");
		}
		public static String getUserMasterXinYuFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			// Reads "credit", the key that setUserMasterXinYuFromLocalSharedPrefenrese writes.
			return userInfo.getString("credit", "");
		}
		public static String getUserDriverAttachedFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("driverAttached", "");
		}
		public static String getUserBerthXinYuFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			// Reads "shareCredit", the key that setUserBerthXinYuFromLocalSharedPrefenrese writes.
			return userInfo.getString("shareCredit", "");
		}

		public static String getUserPointFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("point", "");
		}

		public static String getUserDriverStatusFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("driverStatus", "");
		}
		public static String getUserDepositFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("deposit", "");
		}
	//--------------------------------------------------------------end getPrefenrese
		//deposit
		public static void setUserDepositFromLocalSharedPrefenrese(Context mContext,
																   String  deposit) {
			// Writes into "loginUserInfo", so the deposit is wiped along with the rest of the
			// login data by deleteLoginInfo.
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("deposit", deposit);

			// commit() writes to storage before it returns, so a getter called right afterwards
			// sees the new value. Its boolean result is not checked here.
			editor.commit();
		}

		public static String[] getBlueToothSharedPrefenrese(Context mContext){
			if( mContext.getSharedPreferences("bookdetal", mContext.MODE_PRIVATE) == null){
				return null;
			}else{
				SharedPreferences userInfo = mContext.getSharedPreferences("LockStatus", mContext.MODE_PRIVATE);
				// Element order is fixed and callers index by position: [0] lockstate, [1] power,
				// [2] time, [3] mac. Each slot is "" when unset. For example, after
				// setBlueToothPrefenrese(ctx, "1", "80", "t", "m"), element [1] is "80".
				return new String[]{ userInfo.getString("lockstate", ""),
						userInfo.getString("power", "")  ,
						userInfo.getString("time", "")  ,
						userInfo.getString("mac", "")};
			}
		}
		/**
		 * Writes all four lock fields in one commit, so a reader never sees a mix of old and new
		 * values from a single call.
		 */
		public static void setBlueToothPrefenrese(Context mContext,  String lockstate,String power,String time,String mac) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("LockStatus", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			editor.putString("lockstate", lockstate);
			editor.putString("power", power);
			editor.putString("time", time);
			editor.putString("mac", mac);
			editor.commit();
		}
	//clear the stored lock status
		public static void cleanBlueToothPrefenrese(Context mContext) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("LockStatus", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			// Stores empty strings instead of removing the keys. The getter then returns four ""
			// entries, the same as if nothing had been saved.
			editor.putString("lockstate", "");
			editor.putString("power", "");
			editor.putString("time", "");
			editor.putString("mac", "");
			editor.commit();
		}
		public static String[] getBookDetalSharedPrefenrese(Context mContext){
			if( mContext.getSharedPreferences("bookdetal", mContext.MODE_PRIVATE) == null){
				return null;
			}else{
				SharedPreferences userInfo = mContext.getSharedPreferences("bookdetal", mContext.MODE_PRIVATE);
				// Array order is [0] LocalJsonData, [1] berthorderid, [2] nowtime, [3] thirdEnter.
				// Unlike the other slots, nowtime falls back to "0" rather than "", so a caller
				// that parses it as a number gets 0 when nothing was stored.
				return new String[]{userInfo.getString("LocalJsonData", ""),
						userInfo.getString("berthorderid", "")  ,userInfo.getString("nowtime", "0")  ,
						userInfo.getString("thirdEnter", "")};
			}
		}
		public static void setBookDetalSharedPrefenrese(Context mContext,  String LocalJsonData,String berthorderid,String time,String thirdEnter) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("bookdetal", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			editor.putString("LocalJsonData", LocalJsonData);
			editor.putString("berthorderid", berthorderid);
			// The time argument is saved under the key "nowtime", which is the key the getter
			// reads for element [2].
			editor.putString("nowtime", time);
				editor.putString("thirdEnter", thirdEnter);
			editor.commit();
			// Logs a fixed message after the commit, whatever commit returned.
			LogUtil.i("存进去了");
		}
		public  String getMyLockSharedPrefenrese(Context mContext){
			if( mContext.getSharedPreferences("mylocklistdata", mContext.MODE_PRIVATE) == null){
				return null;
			}else{
				SharedPreferences userInfo = mContext.getSharedPreferences("mylocklistdata", mContext.MODE_PRIVATE);
				// The file and the key share the name "mylocklistdata"; the value is one whole
				// string that the caller stores and replaces as a unit.
				return  userInfo.getString("mylocklistdata", "");
			}
		}

		public void setMyLockSharedPrefenrese(Context mContext,  String mylocklistdata) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("mylocklistdata", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			// Replaces the previous cached string entirely; nothing is merged with the old value.
			editor.putString("mylocklistdata", mylocklistdata);
			editor.commit();
				LogUtil.i("存进去了");
		}

	//--------------------------------------------------------------setPrefenrese

		public static void setUserDriverStatusFromLocalSharedPrefenrese(Context mContext, String  driverStatus) {
			// Each setter below opens "loginUserInfo", puts one key and commits. The keys must
			// match the getters above exactly, because a spelling change on one side alone makes
			// the getter fall back to "".
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("driverStatus", driverStatus);

			editor.commit();
		}

		public static void setUserDriverAttachedFromLocalSharedPrefenrese(Context mContext, String  driverAttached) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("driverAttached", driverAttached);

			editor.commit();
		}


		public static void setUserPointFromLocalSharedPrefenrese(Context mContext, String  point) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("point", point);

			editor.commit();
		}

		public static void setUserBerthXinYuFromLocalSharedPrefenrese(Context mContext, String  shareCredit) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("shareCredit", shareCredit);

			editor.commit();
		}


		public static void setUserMasterXinYuFromLocalSharedPrefenrese(Context mContext, String  credit) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("credit", credit);

			editor.commit();
		}



		public static void setUserHeadFromLocalSharedPrefenrese(Context mContext, String  userhead) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("userhead", userhead);

			editor.commit();
		}


		public static void setUserEmailFromLocalSharedPrefenrese(Context mContext, String  email) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("email", email);

			editor.commit();
		}
		
		public static void setUserReallyNameFromLocalSharedPrefenrese(Context mContext, String  reallyname) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();

			editor.putString("reallyname", reallyname);

			editor.commit();;
		}
		
		public static void setUserClientIdFromLocalSharedPrefenrese(Context mContext, String  userClientId ) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("userClientId", userClientId);
			
			editor.commit();
		}
		
		public static void setUserHeadImgFromLocalSharedPrefenrese(Context mContext, String headImgInfo ) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("headImgInfo", headImgInfo);
			
			editor.commit();
		}
		
		public static void setUserIdFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			// "userId" is the key read by getUserIdFromLocalSharedPrefenrese. It lives in
			// "loginUserInfo", so deleteLoginInfo removes it.
			editor.putString("userId", data);
			
			editor.commit();
		}
		
		public static void setUserphoneFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			// Note the lowercase "phone" key here. The matching getter reads the same key, even
			// though the two method names are capitalised differently.
			editor.putString("phone", data);
			
			editor.commit();
		}
		
		public static void setUsernikeNameFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("nikeName", data);
			
			editor.commit();
		}
		
		public static void setUserisReceiveFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("isReceive", data);
			
			editor.commit();
		}
		
		public static void setUserisSoundFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("isSound", data);
			
			editor.commit();
		}
		
		public static void setUserisVibratedFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("isVibrated", data);
			
			editor.commit();
		}
		
		public static void setUserisAllTimeFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("isAllTime", data);
			
			editor.commit();
		}
		
		public static void setUserstartTimeFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("startTime", data);
			
			editor.commit();
		}
		
		public static void setUserendTimeFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("endTime", data);
			
			editor.commit();
		}
		
		public static void setUserlicensePlateFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("licensePlate", data);
			
			editor.commit();
		}
		
		public static void setUsersessionIdFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("sessionId", data);
			
			editor.commit();
		}
		
		public static void setUserMoneyFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			// The method name drops the "user" segment used by its getter,
			// getUseruserMoneyFromLocalSharedPrefenrese, but both use the key "userMoney".
			editor.putString("userMoney", data);
			
			editor.commit();
		}
		
		
		
	//--------------------------------------------------------------end setPrefenrese

		public static void setUpdateDownLoadUrlFromLocalSharedPrefenrese(Context mContext, String data) {
			// Update data goes to the separate "updates" file, so logging out through
			// deleteLoginInfo keeps the download address and the update content.
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("updates", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("downurl", data);
			
			editor.commit();
		}
		
		public static void setUpdateContentFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("updates", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("content", data);
			
			editor.commit();
		}
		
		public static void setYqmFromLocalSharedPrefenrese(Context mContext, String data) {
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			// "yqm" is stored in "loginUserInfo" alongside the profile data, so deleteLoginInfo
			// clears it as well.
			editor.putString("yqm", data);
			
			editor.commit();
		}
		//getYqmFromLocalSharedPrefenrese
		public static String getYqmFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("loginUserInfo", mContext.MODE_PRIVATE);
			return userInfo.getString("yqm", "");
		}
		
		public static void setUserKeyFromLocalSharedPrefenrese(Context mContext, String name,String data) {
			// Name and password go into their own "savelogin" file in one commit, so they stay in
			// place after deleteLoginInfo clears "loginUserInfo".
			SharedPreferences saveLoginInfo = mContext.getSharedPreferences("savelogin", mContext.MODE_PRIVATE);

			Editor editor = saveLoginInfo.edit();
			
			editor.putString("name", name);
			editor.putString("pwd", data);
			editor.commit();
		}
		
		
		public static String getUserKeyeFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("savelogin", mContext.MODE_PRIVATE);
			// Only the "pwd" value is returned. The "name" key written by the matching setter is
			// not read back by this method.
			return userInfo.getString("pwd", "");
		}
				
	// -------------------------------------------------------	Update----------------------------
		public static String getUpdateDownLoadUrlFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("updates", mContext.MODE_PRIVATE);
			// Returns "" until setUpdateDownLoadUrlFromLocalSharedPrefenrese has stored a value.
			return userInfo.getString("downurl", "");
		}
		
		public static String getUpdateContentFromLocalSharedPrefenrese(Context mContext){
			SharedPreferences userInfo = mContext.getSharedPreferences("updates", mContext.MODE_PRIVATE);
			return userInfo.getString("content", "");
		}
		
	/*
	    verify a phone number . ok return true . wrong return false .
	     verifyIsPhone
	   */
	  public static boolean isMobileNO(String mobiles) {  
	    // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18: the two-digit prefix and
	    // one more digit make the first three, then \d{8} adds eight, and ^ and $ force the whole
	    // string to match. For example, "13812345678" is accepted, while "16812345678" (prefix 16)
	    // and "1381234567" (10 digits) are rejected. The pattern is compiled again on every call.
	    Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(14[0-9])|(18[0-9])|(17[0-9]))\\d{8}$");  
	    // The argument goes straight to the matcher without a null check.
	    Matcher m = p.matcher(mobiles);   
	    return m.matches();   
	   }
	}
