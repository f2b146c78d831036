/*
 * Renders each published parking-space share as a list row and wires the row's buttons to the
 * screens and server calls that act on that share. getView inflates a new row for every position
 * and fills it from the PostCarEntity at that index. It enables or greys out the modify, close and
 * authentication buttons from the entity's string fields, and shows the ground-lock area when one
 * is bound. Closing a share runs an HTTP post on a worker thread, which then sends message 0 with
 * the row index to this adapter's own handler. That handler removes the entity and sends 100 to
 * the caller's handler once the list is empty; message 1 sets a flag that forces every later-drawn
 * row's authentication button into the pending state.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.menu.carberth.YuDingRenDataActivity;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.mylock.MyLockActivity;
import com.evtarel.weibo.weibo2.view.mylock.MyLockShareActivity;
import com.evtarel.weibo.weibo2.view.pushberth.AgainGoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;
import com.evtarel.weibo.weibo2.view.pushberth.ModifyPushBerthActivity2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布的车位适配器
 */
public class PostCarAdapter extends BaseAdapter {
    /**
     * Set only by the three-argument constructor; used to inflate rows, read resources, build
     * dialogs and start every activity launched from a row.
     */
    Context context;
    /**
     * Holds the caller's list by reference, so a removal by the handler on a close also changes
     * the list the caller passed in.
     */
    ArrayList<PostCarEntity> entities;
    private int authencationFlag = 0;

    /**
     * Set by the one-argument constructor; getView only writes it to the log.
     */
    public String af = "";

    /**
     * Starts at 0 and becomes 1 when the handler receives message 1; no shown code sets it back.
     * While it is 1, each row drawn shows its authentication button as pending and disabled,
     * whatever the entity's own status.
     */
    public int change = 0;

    /**
     * The caller's handler; it receives empty message 100 when closing a share removes the last
     * entity.
     */
    private Handler handler2;

    /**
     * Only af is set here; context, entities and handler2 stay null.
     */
    public PostCarAdapter(String aft) {
        this.af = aft;
    }

    /**
     * All three fields must be non-null for getView and the close flow to run, since both
     * dereference them without checks.
     */
    public PostCarAdapter(Context context, ArrayList<PostCarEntity> entities, Handler handler) {
        this.context = context;
        this.entities = entities;
        this.handler2 = handler;
    }

    @Override
    public int getCount() {

        return entities.size();
    }

    /**
     * Returns the boxed position, not the entity; code that needs the entity must index entities
     * itself.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * getView builds a new holder on every call and stores it as the row's tag; convertView is
     * never read, so no holder is reused.
     */
    class ViewHolder {
        TextView title;
        TextView time;
        TextView riqi;
        TextView baseprice;
        RadioButton rbtDetils;
        RadioButton rbtModify;
        RadioButton rbtRenzheng;
        RadioButton rbtDismiss;
        ImageView isYuDing;// 是否是预订的车位，标示出来

        // 控制地锁的
        RelativeLayout postcar_item_lock;
        TextView postcar_item_lockstatus;
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the adapter. Worker threads post to it so that list changes happen on that
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                int postion;
                try {
                    ShowBar.dismissProgress(context);

                    // msg.obj is the Integer row index sent by the close thread; because postion
                    // is a primitive int, remove(int) removes by index, not by object. With three
                    // rows, closing row 2 removes index 2 and leaves two.
                    postion = (Integer) msg.obj;

                    entities.remove(postion);
                    PostCarAdapter.this.notifyDataSetChanged();
                    // Checked after the removal, so 100 goes out only when the last share in the
                    // list has been closed.
                    if (entities.size() == 0) {
                        handler2.sendEmptyMessage(100);
                    }

                    ToastUtil.showShort(context, "关闭成功");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                Log.d("进入修改后的adaper", "" + change);
                // No notifyDataSetChanged follows, so rows already on screen keep their old look
                // until the list redraws them.
                change = 1;
                break;

            default:
                break;
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.d("233333change的值是", "" + change + "啊啊:" + af);
        // A fresh layout is inflated on each call, and every view below is looked up again.
        ViewHolder vh = new ViewHolder();
        View view = View.inflate(context, R.layout.postcar_item_layout, null);
        vh.title = (TextView) view.findViewById(R.id.title);
        vh.time = (TextView) view.findViewById(R.id.time);
        vh.riqi = (TextView) view.findViewById(R.id.riqi);
        vh.baseprice = (TextView) view.findViewById(R.id.baseprice);
        vh.rbtDetils = (RadioButton) view.findViewById(R.id.radio0);
        vh.rbtModify = (RadioButton) view.findViewById(R.id.radio1);
        vh.rbtRenzheng = (RadioButton) view.findViewById(R.id.radio2);
        vh.rbtDismiss = (RadioButton) view.findViewById(R.id.radio3);
        vh.isYuDing = (ImageView) view.findViewById(R.id.is_yuding);

        vh.postcar_item_lock = (RelativeLayout) view.findViewById(R.id.postcar_item_lock);
        vh.postcar_item_lockstatus = (TextView) view.findViewById(R.id.postcar_item_lockstatus);

        view.setTag(vh);

        // position is final because the click listeners capture it; the close flow sends it back
        // to the handler as the index to remove.
        final PostCarEntity entity = entities.get(position);

        // Sharetype "0" names one berth by its number, otherwise it shows how many berths are
        // shared. For a park "A" with berthnum "12" the title is "A12号车位"; with sharenum "3" it is
        // "A3个车位".
        if (entity.getSharetype().equals("0")) {
            vh.title.setText(entity.getCarparkname() + entity.getBerthnum() + "号车位");
        } else {
            vh.title.setText(entity.getCarparkname() + entity.getSharenum() + "个车位");
        }

        vh.time.setText(entity.getStartTime() + " - " + entity.getEndTime());
        // Built from four entity fields. With beforeMins 30, beforePrice 5, afterMins 60 and
        // afterPrice 3 the text is "首停30分钟,收费5元;每增60分钟,收费3元".
        vh.baseprice.setText("首停" + entity.getBeforeMins() + "分钟,收费" + entity.getBeforePrice() + "元"
                + ";每增" + entity.getAfterMins() + "分钟," + "收费" + entity.getAfterPrice() + "元");
        // Concatenating with "" turns any returned value into text; a null shows as "null".
        vh.riqi.setText(entity.getRiqi2() + "");

        // 是否能有修改和取消功能？
        if (entity.getSharenum().equals(entity.getEmptynum())) { // 表示没有人预订,可以修改和取消
            vh.isYuDing.setVisibility(View.GONE);
            vh.rbtModify.setEnabled(true);
            vh.rbtDismiss.setEnabled(true);
            vh.rbtModify.setText("修改");
            vh.rbtDismiss.setText("关闭发布");
        } else {
            // setCompoundDrawables draws nothing sensible without bounds, so each drawable gets
            // bounds equal to its minimum size first.
            Resources res = context.getResources();
            Drawable notModify = res.getDrawable(R.drawable.xiugais_push);
            Drawable notCancle = res.getDrawable(R.drawable.quxiaos_push);
            notModify.setBounds(0, 0, notModify.getMinimumWidth(), notModify.getMinimumHeight());
            notCancle.setBounds(0, 0, notCancle.getMinimumWidth(), notCancle.getMinimumHeight());
            vh.isYuDing.setVisibility(View.VISIBLE);
            vh.rbtModify.setEnabled(false);
            vh.rbtModify.setTextColor(context.getResources().getColor(R.color.huised5d5));
            vh.rbtModify.setCompoundDrawables(null, notModify, null, null);
            vh.rbtDismiss.setEnabled(false);
            vh.rbtDismiss.setTextColor(context.getResources().getColor(R.color.huised5d5));
            vh.rbtDismiss.setCompoundDrawables(null, notCancle, null, null);
        }
        // 是否绑定有地锁
        if (entity.getIsGroundlock().equals("0")) {
            vh.postcar_item_lock.setVisibility(View.GONE);
        } else {
            vh.postcar_item_lock.setVisibility(View.VISIBLE);
            if (entity.getGroundlockStatus().equals("1")) { // 已降下
                vh.postcar_item_lockstatus.setText("已降下");
            } else {
                vh.postcar_item_lockstatus.setText("已升起");
            }
        }

        // 是否已经认证？
        if (entity.getIsAuthentication().equals("1")) {
            Drawable notClick = context.getResources().getDrawable(R.drawable.renzhengs_push);
            notClick.setBounds(0, 0, notClick.getMinimumWidth(), notClick.getMinimumHeight());
            vh.rbtRenzheng.setCompoundDrawables(null, notClick, null, null);
            vh.rbtRenzheng.setText("认证审核中");
            vh.rbtRenzheng.setEnabled(false);
            vh.rbtRenzheng.setTextColor(context.getResources().getColor(R.color.huised5d5));
        }
        if (entity.getIsAuthentication().equals("2")) {
            vh.rbtRenzheng.setText("已认证");
            vh.rbtRenzheng.setEnabled(true);

            // 设置图片
            Drawable notClick = context.getResources().getDrawable(R.drawable.renzhengs_push);
            notClick.setBounds(0, 0, notClick.getMinimumWidth(), notClick.getMinimumHeight());
            vh.rbtRenzheng.setCompoundDrawables(null, notClick, null, null);
        }

        // Runs after the status checks, so it overrides even a row whose status is "2".
        if (change == 1) {
            Drawable notClick = context.getResources().getDrawable(R.drawable.renzhengs_push);
            notClick.setBounds(0, 0, notClick.getMinimumWidth(), notClick.getMinimumHeight());
            vh.rbtRenzheng.setCompoundDrawables(null, notClick, null, null);
            vh.rbtRenzheng.setText("认证审核中");
            vh.rbtRenzheng.setEnabled(false);
            vh.rbtRenzheng.setTextColor(context.getResources().getColor(R.color.huised5d5));
        }

        // 订单预定人信息
        vh.rbtDetils.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share id and whatever getDataSkey returns are appended to the stored base
                // URL; the target activity receives the full address under the "url" extra.
                String basUrl = Util.baseUrlGetFromLocalStringXML(context);
                String url = basUrl + "/berthShare_viewOrderDetails?shareid=" + entity.getShareid()
                        + Util.getInstance().getDataSkey();
                Intent intent = new Intent(context, YuDingRenDataActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        vh.rbtModify.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The whole entity goes over as a Serializable, with "modityMoney" passed as the
                // string "false" rather than a boolean.
                Intent intent = new Intent(context, ModifyPushBerthActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                bundle.putString("modityMoney", "false");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        vh.rbtRenzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("authencationFlag认证的情况：", "" + authencationFlag);
                // 已认证的车位先查询认证信息，再进入重新认证界面
                if (entity.getIsAuthentication().equals("2")) {

                    // Filled by the worker thread from the server's "Result" array and passed on
                    // through putParcelableArrayList, which requires AgainPostCarAdapter to be
                    // Parcelable.
                    final ArrayList<AgainPostCarAdapter> Lapca = new ArrayList<AgainPostCarAdapter>();
                    final Bundle getdata = new Bundle();

                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                String base_U;
                                String token;

                                // The token is only checked for null here; the select URL carries
                                // just the share id.
                                token = Util.getInstance().getToken(context);
                                if (token == null) {
                                    ShowBar.dismissProgress(context);
                                    ToastUtil.showShort(context, "关闭失败,稍后请重试");
                                    return;
                                } else {

                                    Log.d("获取的shareid:", entity.getShareid());

                                    base_U = Util.baseUrlGetFromLocalStringXML(context);
                                    String uuu = base_U + "/carparkAuthentication_select?shareid="
                                            + entity.getShareid();

                                    String data = HttpClientPost.post(uuu, context);
                                    Log.d("返回的数据：", "" + data);
                                    // A null reply is treated as a network failure and the user is
                                    // told to check the connection.
                                    if (data == null) {
                                        ShowBar.dismissProgress(context);
                                        ToastUtil.showShort(context, "关闭失败，请检查网络连接是否正常");
                                    } else {

                                        // Expects "status" to be the string "true". On success it
                                        // reads "authenticationid", "attached" and a "Result"
                                        // array whose items hold carNumber, authStatus and carid.
                                        // A missing key throws a JSONException, which lands in the
                                        // catch below.
                                        JSONObject object = new JSONObject(data);
                                        if (object.getString("status").equals("true")) {
                                            getdata.putString("berthId", entity.getBerthid());
                                            getdata.putString("berthNum", entity.getBerthnum());

                                            getdata.putString("parkName", entity.getCarparkname());
                                            getdata.putString("authenticationid",
                                                    object.getString("authenticationid"));

                                            getdata.putString("attached", object.getString("attached"));

                                            JSONArray getNumResult = object.getJSONArray("Result");

                                            for (int i = 0; i < getNumResult.length(); i++) {
                                                AgainPostCarAdapter apca = new AgainPostCarAdapter();
                                                JSONObject getResult = getNumResult.getJSONObject(i);

                                                apca.setCarNumber(getResult.getString("carNumber"));
                                                apca.setAuthStatus(getResult.getString("authStatus"));
                                                apca.setCarId(getResult.getString("carid"));
                                                Lapca.add(apca);
                                            }


                                            getdata.putParcelableArrayList("Lapca", Lapca);

                                            Intent intent = new Intent(context,
                                                    AgainGoHaltActivity.class);
                                            getdata.putSerializable("entity", entity);
                                            // Marks the caller as "PostCarAdapter" for the target
                                            // activity to read.
                                            intent.putExtra("activityTogo", "PostCarAdapter");
                                            intent.putExtras(getdata);
                                            context.startActivity(intent);
                                        } else {
                                            ToastUtil.showLong(context,
                                                    object.getString("errorMsg"));
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                // Any failure in this thread, parsing included, ends here; the
                                // nested try keeps an error in the toast or progress code from
                                // escaping the thread.
                                try {
                                    ShowBar.dismissProgress(context);
                                    ToastUtil.showShort(context, "取消失败,"
                                            + Util.getInstance().getErrorToast());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                                e.printStackTrace();
                            }
                            super.run();
                        }
                    }.start();

                } else {
                    Intent intent = new Intent(context, GoHaltActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    intent.putExtra("activityTogo", "PostCarAdapter");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        vh.rbtDismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing needs confirmation; the negative button has no listener, so it only
                // closes the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("提示：")
                        .setMessage(
                                "亲爱的车位主,您好:\n一旦关闭,用户将无法预订您的车位,在[未发布]界面可以重新发布您的车位,请谨慎操作!")
                        .setNegativeButton("以后再说", null)
                        .setPositiveButton("关闭发布", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {

                                    dialog.dismiss();
                                    // The close URL is built on the calling thread before the
                                    // progress bar appears; the token is added later inside the
                                    // worker.
                                    String base_U = Util.baseUrlGetFromLocalStringXML(context);
                                    final String url = base_U
                                            + "/berthShare_close?shareid=" + entity.getShareid()
                                            + Util.getInstance().getDataSkey();
                                    // The progress bar is dismissed by the handler on success, or
                                    // directly on each failure path in the worker.
                                    ShowBar.showProgress("正在关闭,请稍候!", context, true);
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            try {
                                                String token = Util.getInstance().getToken(
                                                        context);
                                                if (token == null) {
                                                    ShowBar.dismissProgress(context);
                                                    ToastUtil.showShort(context, "关闭失败,稍后请重试");
                                                    return;
                                                } else {

                                                    // The token is appended as the last query parameter,
                                                    // after the share id and the getDataSkey part.
                                                    String us = url + "&token=" + token;
                                                    String data = HttpClientPost.post(us, context);
                                                    if (data == null) {
                                                        ShowBar.dismissProgress(context);
                                                        ToastUtil.showShort(context,
                                                                "关闭失败，请检查网络连接是否正常");
                                                    } else {
                                                        JSONObject object = new JSONObject(data);
                                                        if (object.getString("status").equals("true")) {
                                                            // 已经被关闭
                                                            Message msg = new Message();
                                                            msg.what = 0;
                                                            msg.obj = position;
                                                            handler.sendMessage(msg);
                                                        } else {
                                                            ShowBar.dismissProgress(context);
                                                            ToastUtil
                                                                    .showShort(context, "关闭失败,稍后请重试");
                                                        }
                                                    }
                                                }

                                                // 刷新余额
                                                AllNetLinkBiz anlBiz = new AllNetLinkBiz();
                                                String basurl = Util
                                                        .baseUrlGetFromLocalStringXML(context);
                                                final String usl = basurl
                                                        + "/users_refreshBalance?"
                                                        + Util.getInstance().getDataSkey();
                                                anlBiz.f5Money(usl, context);
                                            } catch (Exception e) {
                                                try {
                                                    ShowBar.dismissProgress(context);
                                                    ToastUtil.showShort(context, "取消失败,"
                                                            + Util.getInstance().getErrorToast());
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                                e.printStackTrace();
                                            }
                                            super.run();
                                        }
                                    }.start();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create().show();
            }
        });
        // Passes the lock's id, type, names, battery, password (under the key "mapData"), MAC and
        // status to the lock screen. Brand "2" opens MyLockShareActivity and also adds the
        // bluetooth password; any other brand opens MyLockActivity.
        vh.postcar_item_lock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进入地锁设置界面
                Intent intent = new Intent();
                intent.putExtra("groundlockid", entity.getGroundlockid());
                intent.putExtra("lockedType", entity.getLockedType());
                intent.putExtra("parkName", entity.getCarparkname());
                intent.putExtra("berthName", entity.getBerthnum());
                intent.putExtra("batteryPower", entity.getBatteryPower());
                intent.putExtra("mapData", entity.getLockPassword());
                intent.putExtra("lockMac", entity.getGroundlockMac());
                intent.putExtra("getGroundlockStatus", entity.getGroundlockStatus());
                if (entity.getBrand().equals("2")) {
                    intent.putExtra("bluetoothPassword", entity.getBluetoothPassword());
                    intent.setClass(context, MyLockShareActivity.class);
                } else {
                    intent.setClass(context, MyLockActivity.class);
                }
                context.startActivity(intent);
            }
        });
        // Returns the newly inflated row, never convertView.
        return view;
    }
}
