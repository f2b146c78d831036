/*
 * Lists the user's past bookings ten at a time. onResume shows the spinner and fetches the page
 * held in page, with taskStatus=1, through GetNowYuYueBiz. The handler advances page after each
 * successful reply, either replacing the adapter (what 11) or appending to it (what 12). Tapping
 * any row, including the "more" footer, removes the footer and fetches the next page. onPause
 * resets page to 1, so a return starts over. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reloads from a separate history endpoint through AllNetLinkBiz.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.YuDingOldAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.GetNowYuYueBiz;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.OldYuDingEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 *历史预定界面
 */
@SuppressLint("HandlerLeak")
public class LastYuYueActivity extends Activity {
    
    LastYuYueActivity context;
    
    private ProgressBar bar;
    
    private ListView lv;
    
    private View loadView;
    
    YuDingOldAdapter adapter;
    
    private TextView tvToast;
    
    /**
     * page is the next page to request. It starts at 1, goes up after every what 11 or 12 reply
     * and is reset in onPause. Each request asks for 10 rows.
     */
    int page = 1;
    
    int pageSize = 10;
    
    /**
     * The Handler is created on the main thread with the activity, so replies can update views
     * directly.
     */
    public Handler handler = new Handler() {
        
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
            
            // what 11: a fresh list. page advances so the next request asks for the following
            // page.
            case 11:
                
                page++;
                
                ArrayList<OldYuDingEntity> entities = (ArrayList<OldYuDingEntity>) msg.obj;
                adapter = new YuDingOldAdapter(context, entities);
                
                // Removing the footer first keeps exactly one footer across repeated what 11
                // replies. It is added before setAdapter.
                lv.removeFooterView(loadView);
                lv.addFooterView(loadView);
                
                lv.setAdapter(adapter);
                lv.setVisibility(View.VISIBLE);
                tvToast.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
                break;
            
            // what 12: a further page. Rows are appended to the existing adapter, and the footer,
            // removed by the row click, is put back. This case needs an earlier what 11 reply to
            // have set adapter.
            case 12:
                
                ArrayList<OldYuDingEntity> entities2 = (ArrayList<OldYuDingEntity>) msg.obj;
                page++;
                lv.addFooterView(loadView);
                adapter.appendData(entities2);
                
                break;
            
            // what -1: the request failed. The list is hidden and the shared error text is shown.
            case -1:
                bar.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                ToastUtil.showShort(context, Util.getInstance().getErrorToast());
                break;
            
            // what 59: msg.obj holds a server message. Only the spinner is hidden, so the list
            // keeps its state.
            case 59:
                bar.setVisibility(View.GONE);
                String res = (String) msg.obj;
                ToastUtil.showShort(context, "" + res);
                break;
            default:
                break;
            }
            
        }
    };
    
    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        try {
            // Every resume reloads the page held in page. onPause has set page back to 1, so
            // returning to the screen shows the first ten rows again.
            lv.setVisibility(View.GONE);
            bar.setVisibility(View.VISIBLE);
            netIni();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MobclickAgent.onResume(this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        try {
            MobclickAgent.onPause(this);
            page = 1;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    
    private ReceiverF5 receiver;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_last_yu_yue);
        try {
            context = this;
            // The receiver is registered for ApplicationData.MY_YUDING_OLD_BROADRECEVIER for the
            // whole life of the activity, so a broadcast triggers a reload even while the activity
            // is paused.
            receiver = new ReceiverF5();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ApplicationData.MY_YUDING_OLD_BROADRECEVIER);
            registerReceiver(receiver, filter);
            setViews();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 数据初始化
     */
    private void netIni() {
        try {
            
            String url =
                Util.baseUrlGetFromLocalStringXML(context)
                    + "/orderTask_list?taskStatus=1&page=" + page + "&pageSize=" + pageSize
                    + Util.getInstance().getDataSkey();
            
            Log.i("info", "历史预定的接口:" + url);
            // The current page is passed in as well as being placed in the query.
            new GetNowYuYueBiz().getOldYuYueBiz(url, context, page);
        }
        catch (NotFoundException e) {
            handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
        
    }
    
    /**
     * 视图初始化
     */
    private void setViews() {
        
        // Footer row from more_item, reused for every page. It is attached only when a reply
        // arrives.
        loadView = View.inflate(context, R.layout.more_item, null);
        
        bar = (ProgressBar) findViewById(R.id.progressBar11_wode_old_yuding);
        tvToast = (TextView) findViewById(R.id.textView1wode_old_yuding);
        
        lv = (ListView) findViewById(R.id.listView1_wode_old_yuding);
        // Any row tap, the footer included, loads the next page. For example, after the first
        // reply page is 2, so a tap requests page 2 and its reply moves page to 3. The footer is
        // removed first so the reply can add it back once.
        lv.setOnItemClickListener(new OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                lv.removeFooterView(loadView);
                netIni();
            }
        });
        
    }
    
    /**
     * Reloads the history from reserveBerth!historyList for ApplicationData.userId through
     * AllNetLinkBiz, passing page unchanged.
     */
    class ReceiverF5 extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            
            try {
                tvToast.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
                
                String url =
                    getResources().getString(R.string.baseUrl) + "/reserveBerth!historyList"
                        + "?userId=" + ApplicationData.userId;
                
                // Here context is the onReceive parameter, which hides the activity field of the
                // same name.
                new AllNetLinkBiz().getOldYuDingBiz(url, context, page);
                
            }
            catch (NotFoundException e) {
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }
    }
    
}
