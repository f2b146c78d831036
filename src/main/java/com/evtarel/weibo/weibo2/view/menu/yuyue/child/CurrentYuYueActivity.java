/*
 * Shows the user's current bookings. init requests page 1 of the order task list with taskStatus=0
 * and up to 100 rows through GetNowYuYueBiz. The public handler turns the replies into screen
 * state: what 11 carries the list and fills the ListView, -1 shows the shared error toast, and 59
 * shows a server message. A "点击预约车位" prompt that opens YuyueSearchActivity appears either as a
 * list footer or as a separate panel, depending on how many rows came back. onRestart drops the
 * footer and requests again, and onResume shows the spinner until the handler replies.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.GetNowYuYueBiz;
import com.evtarel.weibo.weibo2.model.adapter.YuYueListAdapter;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.yuyue.YuyueSearchActivity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *我的预定-当前预定
 */
@SuppressLint("HandlerLeak")
public class CurrentYuYueActivity extends Activity {
    
private static final int PAY_MONEY_SCUESS = 101;
    
    private String url;
    private ListView lv;
    
    /**
     * Latest list from a what 11 reply. It is replaced, not merged, on each reply, and the row
     * click listener reads it.
     */
    private ArrayList<YuYueListEntity> entities;
    
    private YuYueListAdapter adapter;
    
    /**
     * Footer inflated once in setView from yuan_item. It holds the same booking prompt as the
     * isxiasnshi panel.
     */
    private View view;
    
    /**
     * isxiasnshi is the separate prompt panel, shown when the list is short or a request fails.
     */
    private RelativeLayout rlButtom, isxiasnshi;
    
    CurrentYuYueActivity context;
    
    /**
     * page stays 1 and pageSize 100, because nothing in this class changes them, so at most the
     * first 100 current bookings can appear.
     */
    int page = 1;
    
    int pageSize = 100;
    
    private ProgressBar mp;
    
    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views. It is public so other classes can post to it.
     */
    public Handler handler = new Handler() {
        
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            
            switch (msg.what) {
            
            // what 11: the request succeeded and msg.obj is the booking list.
            case 11:
                try {
                    entities = (ArrayList<YuYueListEntity>) msg.obj;
                    
                    // More than 6 rows moves the prompt into an unselectable footer under the
                    // list. For example, 7 rows gives a footer, and 6 rows keeps the separate
                    // panel. The footer is added before setAdapter.
                    if (entities.size() > 6) {
                        isxiasnshi.setVisibility(View.GONE);
                        lv.addFooterView(view, null, false);
                    }
                    else
                        isxiasnshi.setVisibility(View.VISIBLE);
                    
                    // A new adapter is built for every reply instead of updating the old one.
                    adapter = new YuYueListAdapter(context, entities);
                    lv.setAdapter(adapter);
                    
                    mp.setVisibility(View.GONE);
                    findViewById(R.id.textView1zanwuyuding).setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);
                    
                    // The listener captures the entities field, so a click always reads the latest
                    // list. The footer is added unselectable, so no click lands outside the list.
                    lv.setOnItemClickListener(new OnItemClickListener() {
                        
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                            
                            if (entities.get(position).getTasktype().equals("1"))
                            {
                                Intent intent = new Intent(context, YuYueDetailActivity.class);
                                intent.putExtra("entity", (Serializable) entities.get(position));
                                startActivity(intent);
                            }
                            else
                            {
                                Intent intent =
                                    new Intent(context, ZiDingYiDetailActivity.class);
                                intent.putExtra("entity", (Serializable) entities.get(position));
                                startActivity(intent);
                            }
                        }
                    });
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
            // what -1: the request failed. The list and spinner are hidden, and the prompt panel
            // is shown with the shared error text.
            case -1:
                mp.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                ToastUtil.showShort(context, Util.getInstance().getErrorToast());
                isxiasnshi.setVisibility(View.VISIBLE);
                break;
            // what 59: msg.obj holds a server message. LoginActivity is opened only when
            // ApplicationData.isLogin is true, then the list is hidden and the text is shown.
            case 59:
                if (ApplicationData.isLogin)
                {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                mp.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                isxiasnshi.setVisibility(View.VISIBLE);
                String res = (String) msg.obj;
                // Concatenating with "" turns a null msg.obj into the text "null".
                ToastUtil.showShort(context, "" + res);
                break;
            }
        }
    };
    
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
    }
    
    @Override
    protected void onRestart() {
        try {
            // The footer is removed before reloading, because a new reply with more than 6 rows
            // adds it again. This keeps the list from holding the same View twice.
            lv.removeFooterView(view);
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
        super.onRestart();
    }
    
    @Override
    protected void onResume() {
        try {
            // onResume follows both onCreate and onRestart, each of which has just sent a request.
            // The list is hidden and the spinner shown until the handler replies.
            lv.setVisibility(View.GONE);
            mp.setVisibility(View.VISIBLE);
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Pairs with MobclickAgent.onPause in onPause for analytics session timing.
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
            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuurent_yu_yue);
        try {
            // context must be set before setView, which inflates the footer and builds click
            // listeners with it.
            context = this;
            setView();
            setListeners();
            // init runs last, after the views exist, because the reply cases write to lv, mp and
            // isxiasnshi.
            init();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private void setListeners() {
        findViewById(R.id.goback).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    /**
     * 初始化业务逻辑
     */
    public void init() {
        try {
            // For example, with page 1 and pageSize 100 the path is
            // /orderTask_list?taskStatus=0&page=1&pageSize=100, followed by the data key suffix
            // from Util.
            url =
                Util.baseUrlGetFromLocalStringXML(this)
                    + "/orderTask_list?taskStatus=0&page=" + page + "&pageSize=" + pageSize
                    + Util.getInstance().getDataSkey();
            Log.i("info", "我的预定列表接口：" + url);
            
            // The activity itself is passed, and its public handler holds the reply cases 11, -1
            // and 59.
            new GetNowYuYueBiz().getNowYuYueBiz(this, url);
        }
        catch (NotFoundException e) {
            
            e.printStackTrace();
        }
    }
    
    /**
     * 给控件赋值
     */
    private void setView() {
        lv = (ListView) findViewById(R.id.myyuding_now_listView1);
        mp = (ProgressBar) findViewById(R.id.myyuding_now_progressBar1);
        rlButtom = (RelativeLayout) findViewById(R.id.myyuding_now_buttom_flsh);
        
        isxiasnshi = (RelativeLayout) findViewById(R.id.isxianshi);
        // The panel stays hidden until the first reply chooses between panel and footer.
        isxiasnshi.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.textView2_title2)).setText("点击预约车位");
        RelativeLayout toisLayout2 = (RelativeLayout) findViewById(R.id.no_num_rem_rl2);
        toisLayout2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YuyueSearchActivity.class));
                
            }
        });
        
        // The footer is inflated without a parent and is attached only in the what 11 case.
        view = View.inflate(context, R.layout.yuan_item, null);
        ((TextView) view.findViewById(R.id.textView2_title)).setText("点击预约车位");
        RelativeLayout toisLayout = (RelativeLayout) view.findViewById(R.id.no_num_rem_rl);
        toisLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YuyueSearchActivity.class));
            }
        });
        
    }
    
}
