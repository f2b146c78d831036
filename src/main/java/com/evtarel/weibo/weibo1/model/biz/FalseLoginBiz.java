/*
 * Posts a login request on a background thread, turns the JSON reply into stored user settings and
 * reports the outcome to the calling screen's handler as an integer message code. falseLoginBiz
 * serves the login screen and tells apart a missing reply or failed parse (-1), a server refusal
 * carrying error text (0) and success (1). falseLoginStartBiz serves the start screen and reports
 * only success (3) or anything else (0). On success both write the same profile fields through
 * UserUtils and copy user id and nickname into ApplicationData. Both set ApplicationData.isLogin
 * only after every field is stored, just before the success message.
 */
package com.evtarel.weibo.weibo1.model.biz;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.StartActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import org.json.JSONObject;

public class FalseLoginBiz {
    private StringBuilder sb;
    private String result;

    public void falseLoginBiz(final String url, final Context context) {

        // The cast runs on the calling thread before any try block, so the context must be a
        // LoginActivity. The method returns at once, and the result arrives later as a message on
        // activity.handler.
        final LoginActivity activity = (LoginActivity) context;
        try {
            new Thread() {
                @Override
                public void run() {
                    // Blocks the worker thread until the post returns; a null return is treated as
                    // no reply and reported as -1 just below.
                    result = HttpClientPost.post(url, context);
                   LogUtil.i("登录返回的结果:" + result);
                    if (result == null) {
                        activity.handler.sendEmptyMessage(-1);
                    } else {
                        try {
                            JSONObject user = new JSONObject(result);
                            // getString throws if the key is absent, which lands in the catch at
                            // the end of run and sends -1.
                            String data = user.getString("status");
                            // Only the exact status text "false" counts as a refusal. Any other
                            // status falls through to the success branch, which then needs every
                            // field it reads.
                            if (data.equals("false")) {
                                String errorcode = user.getString("errorcode");
                                // The server's error code is mapped to display text, which travels
                                // as msg.obj with what = 0. For example, a reply with status
                                // "false" and errorcode "X" yields one message whose obj is
                                // whatever returnErrorCode gives for "X".
                                String msgx = Util.getInstance().returnErrorCode(errorcode);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = msgx;
                                activity.handler.sendMessage(msg);
                            } else {
                                //押金
                                String deposit = user.getString("deposit");
                                // Each value is stored as soon as it is read. If a later getString
                                // throws for a missing key, the values already written stay in
                                // preferences, the screen receives -1 and isLogin is left as it
                                // was.
                                UserUtils.setUserDepositFromLocalSharedPrefenrese(context, deposit);

                                //司机状态
                                String driverStatus = user.getString("driverStatus");
                                UserUtils.setUserDriverStatusFromLocalSharedPrefenrese(context, driverStatus);

                                // 司机认证状态
                                String driverAttached = user.getString("driverAttached");
                                UserUtils.setUserDriverAttachedFromLocalSharedPrefenrese(context, driverAttached);

                                //乘坐点
                                String point = user.getString("point");
                                UserUtils.setUserPointFromLocalSharedPrefenrese(context, point);

                                //车牌号
                                String licensePlate = user.getString("carNumber");
                                UserUtils.setUserlicensePlateFromLocalSharedPrefenrese(context, licensePlate);

                                //sessionId
                                String sessionId = user.getString("sessionId");
                                UserUtils.setUsersessionIdFromLocalSharedPrefenrese(context, sessionId);
                                Log.i("info", "登陆保存se");
                                //balance
                                String userMoney = user.getString("balance");
                                // getString gives the text "null" for a JSON null balance; that
                                // case is stored as the placeholder "00.00" rather than the word
                                // null.
                                if (userMoney.equals("null")) {
                                    UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, "00.00");
                                } else {
                                    UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, userMoney);
                                }

                                //乘客信用
                                String shareCredit = user.getString("shareCredit");
                                UserUtils.setUserBerthXinYuFromLocalSharedPrefenrese(context, shareCredit);

                                //邀请码
                                String invitecode = user.getString("invitecode");
                                UserUtils.setYqmFromLocalSharedPrefenrese(context, invitecode);
                                //车主信用
                                String credit = user.getString("credit");
                                UserUtils.setUserMasterXinYuFromLocalSharedPrefenrese(context, credit);
                                //获取user头像
                                String userhead = user.getString("userhead");
                                UserUtils.setUserHeadFromLocalSharedPrefenrese(context, userhead);
                                //获取真实姓名
                                String realname = user.getString("realname");
                                UserUtils.setUserReallyNameFromLocalSharedPrefenrese(context, realname);
                                //获取userid
                                String userId = user.getString("userid");
                                // User id and nickname go both to ApplicationData, for in-memory
                                // use elsewhere, and to preferences.
                                ApplicationData.userId = userId;
                                UserUtils.setUserIdFromLocalSharedPrefenrese(context, userId);
                                //获取用户昵称
                                String nikename = user.getString("nickname");
                                ApplicationData.nickName = nikename;
                                UserUtils.setUsernikeNameFromLocalSharedPrefenrese(context, nikename);
                                //获取邮箱
                                String email = user.getString("email");
                                UserUtils.setUserEmailFromLocalSharedPrefenrese(context, email);
                                //保存登陆信息
                                ApplicationData.isLogin = true;
                                // Message 1 is sent only after all fields are stored and isLogin
                                // is set, so the screen can read them as soon as it handles the
                                // message.
                                activity.handler.sendEmptyMessage(1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or store failure, such as a missing key or a reply that is
                            // not JSON, is reported as -1, the same code as an empty reply.
                            activity.handler.sendEmptyMessage(-1);
                        }
                    }
                }
            }.start();
        } catch (Exception e22) {
            // This outer handler only covers creating and starting the thread; errors inside run
            // never reach it. It reports 0 and guards the send itself, so a failure there is only
            // printed.
            try {
                activity.handler.sendEmptyMessage(0);
            } catch (Exception eee) {
                eee.printStackTrace();
            }
            e22.printStackTrace();
        }
    }

        /**
         * Same login flow for the start screen. Here the context must be a StartActivity, cast
         * before the try, and only status "true" counts as success.
         */
        public void falseLoginStartBiz(final String url, final Context context) {
            final StartActivity activity = (StartActivity) context;
            try {
                new Thread() {
                    @Override
                    public void run() {
                        try{
                            // There is no separate null check here: a null or non-JSON reply fails
                            // inside this try and ends in the catch that sends 0.
                            String result = HttpClientPost.post(url, context);
                            JSONObject user = new JSONObject(result);
                            String data = user.getString("status");
                            // Only the exact text "true" enters the store path; "false" or any
                            // other status sends 0 with no error text.
                            if (data.equals("true")) {
                                //押金
                                String deposit = user.getString("deposit");
                                // Fields are stored one by one as they are read. A missing key
                                // further down throws, leaves the earlier stores in place and
                                // sends 0.
                                UserUtils.setUserDepositFromLocalSharedPrefenrese(context, deposit);

                                //司机状态
                                String driverStatus = user.getString("driverStatus");
                                UserUtils.setUserDriverStatusFromLocalSharedPrefenrese(context, driverStatus);

                                //邀请码
                                String invitecode = user.getString("invitecode");
                                UserUtils.setYqmFromLocalSharedPrefenrese(context, invitecode);
                                // 司机认证状态
                                String driverAttached = user.getString("driverAttached");
                                UserUtils.setUserDriverAttachedFromLocalSharedPrefenrese(context, driverAttached);

                                //乘坐点
                                String point = user.getString("point");
                                UserUtils.setUserPointFromLocalSharedPrefenrese(context, point);

                                //车牌号
                                String licensePlate = user.getString("carNumber");
                                UserUtils.setUserlicensePlateFromLocalSharedPrefenrese(context, licensePlate);

                                //sessionId
                                String sessionId = user.getString("sessionId");
                                UserUtils.setUsersessionIdFromLocalSharedPrefenrese(context, sessionId);
                                Log.i("info", "登陆保存se");
                                //balance
                                String userMoney = user.getString("balance");
                                // The text "null" for a JSON null balance is replaced by "00.00",
                                // as in the login screen flow.
                                if (userMoney.equals("null")) {
                                    UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, "00.00");

                                } else {
                                    UserUtils.setUserMoneyFromLocalSharedPrefenrese(context, userMoney);

                                }
                                //乘客信用
                                String shareCredit = user.getString("shareCredit");
                                UserUtils.setUserBerthXinYuFromLocalSharedPrefenrese(context, shareCredit);
                                //车主信用
                                String credit = user.getString("credit");
                                UserUtils.setUserMasterXinYuFromLocalSharedPrefenrese(context, credit);
                                //获取user头像
                                String userhead = user.getString("userhead");
                                UserUtils.setUserHeadFromLocalSharedPrefenrese(context, userhead);
                                //获取真实姓名
                                String realname = user.getString("realname");
                                UserUtils.setUserReallyNameFromLocalSharedPrefenrese(context, realname);
                                //获取userid
                                String userId = user.getString("userid");
                                ApplicationData.userId = userId;
                                UserUtils.setUserIdFromLocalSharedPrefenrese(context, userId);
                                //获取用户昵称
                                String nikename = user.getString("nickname");
                                ApplicationData.nickName = nikename;
                                UserUtils.setUsernikeNameFromLocalSharedPrefenrese(context, nikename);
                                //获取邮箱
                                String email = user.getString("email");
                                UserUtils.setUserEmailFromLocalSharedPrefenrese(context, email);
                                //保存登陆信息
                                ApplicationData.isLogin = true;
                                // Code 3 marks success for the start screen. It is sent only after
                                // isLogin is set.
                                activity.handler.sendEmptyMessage(3);
                            }else{
                                activity.handler.sendEmptyMessage(0);
                            }
                        }catch (Exception e){
                            // Every failure inside run, whether network, parse or a missing key,
                            // collapses into the same code 0 as a refused login.
                            activity.handler.sendEmptyMessage(0);
                            e.printStackTrace();
                        }

                    }
                }.start();
            } catch (Exception e22) {
                try {
                    activity.handler.sendEmptyMessage(0);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                e22.printStackTrace();
            }
    }
}
