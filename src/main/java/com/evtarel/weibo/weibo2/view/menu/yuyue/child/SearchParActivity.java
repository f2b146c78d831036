/*
 * Lets the user search car parks by keyword and pick one. On open, and whenever the field is
 * cleared, saved search terms are read on a background thread and shown as a list. Tapping a saved
 * term, or pressing the search button with non-empty text, sends the URL-encoded keyword through
 * YuYueBiz. The handler then shows an error toast (0 or 1), the history (101) or the results (2).
 * Each of the last two installs its own adapter and click listener, so a tap maps to what is
 * shown. Picking a result broadcasts it and closes the screen.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.ParkSearchAdapter;
import com.evtarel.weibo.weibo2.model.biz.YuYueBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索界面
 */
@SuppressLint({ "ShowToast", "HandlerLeak" })
public class SearchParActivity extends Activity {
    
    private ListView lv;
    
    private String page = "1";
    
    private String pageSize = "10";
    
    private ProgressBar progress;
    
    private EditText et;
    
    // Set in onCreate. Toasts, adapters and the history store read it.
    private Context context;
    
    private int parkId = 2;
    
    // The Handler is created on the main thread, so both the background history thread and the
    // search replies reach views safely through it.
    public Handler handler = new Handler() {
        
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // what 0: the shared error text from Util.
            case 0:
                
                progress.setVisibility(View.INVISIBLE);
                ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
                break;
            // what 1: the message text carried in msg.obj.
            case 1:
                
                progress.setVisibility(View.INVISIBLE);
                ToastUtil.showShort(context, "" + (String) msg.obj);
                break;
            
            // what 2: search results. entities is final so the click listener can read the tapped
            // entry. The new listener replaces the history one.
            case 2:
                
                progress.setVisibility(View.INVISIBLE);
                
                final ArrayList<ParkSearchEntity> entities = (ArrayList<ParkSearchEntity>) msg.obj;
                
                ParkSearchAdapter adapter = new ParkSearchAdapter(context, entities);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new OnItemClickListener() {
                    
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        
                        // The chosen park goes to any receiver of this action as a Serializable
                        // extra named bundle, and then the search screen closes.
                        sendBroadcast(new Intent(
                            "com.evtarel.weibo.weibo2.view.menu.yuyue.zidingyi").putExtra("bundle",
                            (Serializable) entities.get(position)));
                        finish();
                    }
                });
                break;
            
            // what 101: saved terms from iniJilu shown as plain text rows. Tapping one searches
            // again without saving it a second time.
            case 101:// 历史记录
                
                try {
                    final String[] datas = (String[]) msg.obj;
                    
                    ArrayAdapter<String> arrayAdapter =
                        new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, datas);
                    lv.setAdapter(arrayAdapter);
                    lv.setVisibility(View.VISIBLE);
                    
                    lv.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                            
                            startSearchResult(datas[position]);
                        }
                    });
                }
                catch (Exception e) {
                    
                    e.printStackTrace();
                }
                
                break;
            default:
                break;
            }
            
        }
        
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_par);
        try {
            context = this;
            setView();
            setListener();
            // History loads last, after setView has found the list it fills.
            iniJilu();
            
        }
        catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /**
     * 初始化历史记录
     */
    private void iniJilu() {
        // History is read off the main thread after a half-second sleep and posted as what 101 for
        // the handler to show.
        new Thread() {
            public void run() {
                try {
                    sleep(500);
                    String[] datas = Util.getInstance().getParkJilu(context);
                    
                    Message msg = new Message();
                    msg.what = 101;
                    msg.obj = datas;
                    handler.sendMessage(msg);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            };
        }.start();
        
    }
    
    /**
     * 视图初始化
     */
    private void setView() {
        et = (EditText) findViewById(R.id.parkList_et);
        progress = (ProgressBar) findViewById(R.id.progressBar1_searchlist);
        lv = (ListView) findViewById(R.id.listcdfView1);
    }
    
    /**
     * 监听器初始化
     */
    private void setListener() {
        
        findViewById(R.id.goback).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        findViewById(R.id.seacher_button1).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                try {
                    // The text is trimmed, so input of only spaces counts as empty and gets the
                    // "请输入搜索内容" toast.
                    String searchName = et.getText().toString().trim();
                    if (searchName.equals(""))
                    {
                        ToastUtil.showShort(context, "请输入搜索内容");
                    }
                    else
                    {
                        // The term is saved before searching, so it is in the history list the
                        // next time the field is cleared.
                        Util.getInstance().saveParkJilu(context, searchName);
                        
                        startSearchResult(searchName);
                    }
                    
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                
            }
            
        });
        
        et.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
                // Clearing the field, or leaving only spaces, starts a new history load that
                // replaces any results shown. Each such edit starts another thread.
                if (et.getText().toString().trim().equals(""))
                {
                    iniJilu();
                }
            }
        });
    }
    
    /**
     * 按关键字搜索停车场
     */
    private void startSearchResult(String searchText) {
        // The spinner stays until the handler receives what 0, 1 or 2.
        progress.setVisibility(View.VISIBLE);
        // searchText is URL encoded before it is inserted into the query.
        String url =
            Util.baseUrlGetFromLocalStringXML(context) + "/carpark_search?keywords="
                + Uri.encode(searchText) + Util.getInstance().getDataSkey();
        // The request is given this activity, and handler's cases 0, 1 and 2 cover the search
        // replies.
        new YuYueBiz().YuYueSearchData(SearchParActivity.this, url);
    }
}
