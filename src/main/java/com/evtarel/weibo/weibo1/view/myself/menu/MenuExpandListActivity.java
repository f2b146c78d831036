/*
 * Requests a two-level list from the URL passed in the "url" extra and opens GoHaltActivity for
 * the child row the user taps. onCreate binds the views and listeners, then iniNet hands the URL
 * and this activity to MenuExpandBiz. Replies come through handler: what 74 carries a map from
 * group key to child list, and what -1 reports failure. Group rows are read through
 * ApplicationData.parentList, whose entries must be the map's keys in group order, so the map and
 * that list are cleared together when the screen closes.
 */
package com.evtarel.weibo.weibo1.view.myself.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.MenuExpandAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.MenuExpandBiz;
import com.evtarel.weibo.weibo1.model.entity.MenuExpandEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.pushberth.GoHaltActivity;

import java.util.List;
import java.util.Map;

public class MenuExpandListActivity extends Activity {
	
	private RelativeLayout rl;
	private ExpandableListView lv;
	/**
	 * Null until a what-74 message arrives; each key is an entry of ApplicationData.parentList,
	 * and each value holds MenuExpandEntity children.
	 */
	private Map<String, List> map;
	/**
	 * Clears the loaded map and the shared parent list when the screen pauses to finish, so a
	 * short leave keeps the adapter's backing data.
	 */
	protected void onPause() {
		try{
			if (isFinishing()) {
				map.clear();
				ApplicationData.parentList.clear();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu_expand_list);
		try{
			// Views are bound before the request starts because handler dereferences lv and rl on
			// either reply.
			setView();
			setListeners();
			iniNet();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void iniNet() {
		try{
			String url = getIntent().getStringExtra("url");
			new MenuExpandBiz().menuExpandBiz(this,url);
		}catch(Exception e){
			// If the request cannot be started, the screen closes at once with a short error toast
			// instead of staying empty.
			this.finish();
			ToastUtil.showShort(this,"亲,出错了!");
			e.printStackTrace();
		}
	}

	private void setView() {
		lv = (ExpandableListView)findViewById(R.id.expandableListView1);
		// Passing null removes the default expand and collapse arrow from group rows.
		lv.setGroupIndicator(null);
		rl = (RelativeLayout)findViewById(R.id.shujuhuoqu);
	}

	private void setListeners() {
		findViewById(R.id.button1_expang_listy_goback).setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try{
					// If the load never finished, map is null and only the parent list is cleared.
					if (map != null) {
						map.clear();
					}
					ApplicationData.parentList.clear();
					MenuExpandListActivity.this.finish();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(MenuExpandListActivity.this,GoHaltActivity.class);
				// The group position picks a key, so group 1 uses parentList.get(1); childPosition
				// then indexes that key's list, and the entity's gid is passed on.
				intent.putExtra("gid", ((MenuExpandEntity) map.get(ApplicationData.parentList.get(groupPosition)).get(childPosition))
						.getGid());
				startActivity(intent);
				// Finishing here means back from GoHaltActivity skips this screen.
				MenuExpandListActivity.this.finish();
				return false;
			}
		});
	}
	
	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so messages are handled on the UI thread, where views may be changed.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				rl.setVisibility(View.GONE);
				lv.setVisibility(View.GONE);
				ToastUtil.showShort(MenuExpandListActivity.this, "亲,出错了");
				break;
			case 74:
				// The received map backs a new adapter; rl is hidden and the list is shown.
				map = (Map<String, List>)msg.obj;
				MenuExpandAdapter adapter = new MenuExpandAdapter(MenuExpandListActivity.this, map);
				lv.setAdapter(adapter);
				rl.setVisibility(View.GONE);
				lv.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
}
