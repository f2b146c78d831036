/*
 * Shows a pull-to-refresh list of the user's berth-share entries requested with isClose=1, ten per
 * page. Lifecycle callbacks and the two pull gestures set page and call netData, which builds the
 * query URL and hands it to PostCarDesBiz along with this activity. handler reads result messages
 * by their what code and decides whether the adapter is rebuilt, appended to, or the list is
 * hidden behind a toast. A broadcast with the pass-car action swaps to a loading state and
 * requests a separate user-specific list. page is the state these paths share, and it is reset to
 * 1 whenever the list should start over.
 */
package com.evtarel.weibo.weibo2.menu.carberth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.AuditStatusAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.PostCarDesBiz;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshBase;
import com.evtarel.weibo.weibo2.model.custom.pulltorefresh.PullToRefreshListView;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class NotPushActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Assigned in onCreate, which runs before the first onResume calls netData; netData, ToastUtil
     * and Util all receive it.
     */
    NotPushActivity context;
    private PullToRefreshListView lv;
    private AuditStatusAdapter adapter;
    private ReceiverF5 receiver;
    private ProgressBar bar;
    private TextView tvToast;
    /**
     * 1-based page index sent to the server: pull-down and the lifecycle resets set it to 1, and
     * pull-up increments it.
     */
    int page = 1;
    int pageSize = 10;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            MobclickAgent.onResume(this);
            // The first load of the list happens here rather than in onCreate, so every return to
            // the foreground refetches the current page.
            netData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            MobclickAgent.onPause(this);
            // Resetting here means the next onResume reloads from the first page instead of from
            // where pull-up left off.
            page = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        try {
            page = 1;
            // onResume runs after onRestart, so a return from the stopped state issues this
            // request and then the one in onResume, both for page 1.
            netData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pass_car);
        try {
            context = NotPushActivity.this;
            receiver = new ReceiverF5();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ApplicationData.MY_CAR_PASS_BROADRECEVIER);
            // The receiver touches tvToast, lv and bar, which are bound only once setviews below
            // has run.
            registerReceiver(receiver, intentFilter);
            setviews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setviews() {
        bar = (ProgressBar) findViewById(R.id.progressBar1_pass_mp);
        lv = (PullToRefreshListView) findViewById(R.id.listView1_pass_tongguo);
        tvToast = (TextView) findViewById(R.id.textView1_pass_is_tongguo);
        setPullListViewParms(lv);
    }

    private void netData() {
        try {
            // With page 2 the query reads isClose=1&page=2&pageSize=10 followed by the suffix from
            // getDataSkey; only a missing resource is caught here, and any other exception passes
            // to the caller.
            String url = Util.baseUrlGetFromLocalStringXML(context)
                    + "/berthShare_list?isClose=1&page="
                    + page
                    +"&pageSize="
                    +pageSize
                    + Util.getInstance().getDataSkey();
            Log.i("info", "未发布的接口：" + url);
            new PostCarDesBiz().passMyCarBiz(NotPushActivity.this, url);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards to the adapter created by a 55 message, so that message must have arrived first.
     */
    public void appendData(ArrayList<PostCarEntity> list) {
        adapter.appendData(list);
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        page = 1;
        netData();
    }

    // 加载刷新
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The page number moves forward before the request is made; a failed load (-1) rolls it
        // back.
        page++;
        netData();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Ends the pull animation for every message code, errors included, so the list is
                // not left stuck refreshing.
                lv.onRefreshComplete();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            switch (msg.what) {
                case 55:// 有信息
                    ArrayList<PostCarEntity> list0 = (ArrayList<PostCarEntity>) msg.obj;
                    // A new adapter replaces the old one, so a pull-down refresh discards any
                    // pages appended before it.
                    adapter = new AuditStatusAdapter(list0,
                            NotPushActivity.this);
                    lv.setAdapter(adapter);

                    bar.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    tvToast.setVisibility(View.GONE);
                    break;
                case 1007:// 有信息
                    ArrayList<PostCarEntity> list = (ArrayList<PostCarEntity>) msg.obj;
                    // Relies on the adapter built by an earlier 55 message.
                    adapter.appendData(list);
                    lv.setVisibility(View.VISIBLE);
                    break;
                case 53:// 暂时没有信息
                    bar.setVisibility(View.GONE);

                    String iss = (String) msg.obj;
                    // Only the no-data text hides the list; any other message is toasted while the
                    // current rows stay visible.
                    if (iss.equals("暂时没有数据")) {
                        lv.setVisibility(View.GONE);
                    }

                    ToastUtil.showShort(context, iss + "");
                    break;
                case -1:// 请求出错
                    // The guard keeps page at least 1: a failed first-page load leaves it at 1,
                    // while a failed load of page 3 steps back to 2.
                    if (page > 1) {
                        page--;
                    }
                    bar.setVisibility(View.GONE);
                    ToastUtil.showShort(context, Util.getInstance().getErrorToast());
                    lv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    private void setPullListViewParms(
            final PullToRefreshListView pullToRefreshListView) {
        // 设置刷新模式
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getRefreshableView().setDividerHeight(1);
        pullToRefreshListView.getRefreshableView().setSelected(false);
        pullToRefreshListView.setOnRefreshListener(this);

        pullToRefreshListView.getRefreshableView().setSelector(R.color.white);
    }


    class ReceiverF5 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                tvToast.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
                // context here is the broadcast's Context parameter, which shadows the activity
                // field; this request sends neither page nor pageSize.
                String url = Util.baseUrlGetFromLocalStringXML(context)
                        + "/registerberth!tongguo?userId="
                        + ApplicationData.userId;

                new PostCarDesBiz().passMyCarBiz(NotPushActivity.this, url);

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

}
