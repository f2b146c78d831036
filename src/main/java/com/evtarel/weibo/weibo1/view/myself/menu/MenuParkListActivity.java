/*
 * Lists the parks held in ApplicationData.HOME_ParkMapEntity and, on a tap, stores the chosen park
 * id and opens MenuExpandListActivity with a berth-list URL. When the collection is empty, the
 * list is hidden and rl is shown instead.
 */
package com.evtarel.weibo.weibo1.view.myself.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.adapter.MenuParkListAdapter;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;

public class MenuParkListActivity extends Activity {
	
	private ListView lv;
	private RelativeLayout rl;
	private MenuParkListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_menu_park_list);
		try{
			setView();
			setListeners();
			isData();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void isData() {
		try{
			if(ApplicationData.HOME_ParkMapEntity.size() == 0){
				// With no data, adapter stays null, but the list is hidden, so the item listener
				// cannot fire.
				lv.setVisibility(View.GONE);
				rl.setVisibility(View.VISIBLE);
			}else{
				adapter  = new MenuParkListAdapter(MenuParkListActivity.this, ApplicationData.HOME_ParkMapEntity);
				lv.setAdapter(adapter);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void setView() {
		lv = (ListView)findViewById(R.id.listView1_menui_tingchechangde_list);
		rl = (RelativeLayout)findViewById(R.id.chucuoleyo);
	}

	private void setListeners() {
		findViewById(R.id.button1_menu_goback).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MenuParkListActivity.this.finish();
			}
		});	
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				try{
					// The chosen park's id goes into shared ApplicationData state before the next
					// screen starts.
					ApplicationData.CUR_PARK_ID = adapter.getParkId(position);
					// The parkid parameter takes the row id the list reports for the tapped row;
					// for id 7 the URL is BASE_URL followed by "/carparkBerth!list?parkid=7".
					String url = ApplicationData.BASE_URL+"/carparkBerth!list?parkid="+id;
					Intent intent = new Intent(MenuParkListActivity.this,MenuExpandListActivity.class);
					intent.putExtra("url", url);
					// This screen is not finished, so it stays beneath the berth list.
					startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			   
		   });
	}
	
}
