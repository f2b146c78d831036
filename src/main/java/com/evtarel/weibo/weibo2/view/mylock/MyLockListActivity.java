/*
 * Lists the user's ground locks and opens a detail screen for the tapped one. Each onResume
 * empties the old list, then reads a cached lock-list string from SharedPreferences through
 * UserUtils when not logged in, or requests groundLock_list from the server when logged in. Both
 * paths go through AllNetLinkBiz, which reports back through the public handler; a server failure
 * (0) falls back to the cached string. onCreate also tries to switch Bluetooth on and create a
 * BluetoothLeClass when the device supports BLE.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.bluetooth.BluetoothLeClass;
import com.evtarel.weibo.weibo2.model.adapter.MyLockListAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.myLockListentity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.web.WebActivity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MyLockListActivity extends Activity {

	private MyLockListActivity context;

	private Button back;
	private ListView locklist_list;
	private ProgressBar progressBar1;
	private MyLockListAdapter adapter;
	private ArrayList<myLockListentity> entities;
	private BluetoothLeClass mBLE;
	private BluetoothAdapter mBluetoothAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView or Android throws.
		super.onCreate(savedInstanceState);
		context = this;
		// 布局
		setContentView(R.layout.activity_mylocklist);
		// initView must run first because initDatas attaches listeners to the views it finds.
		initView();
		initDatas();
		initBluetooth();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any exception in the reload, such as a null view or cache, is printed and the screen
		// stays as it is.
		try {
			progressBar1.setVisibility(View.VISIBLE);
			locklist_list.setVisibility(View.GONE);
			// 每次进入页面，先清除数据
			clearData();
			// 检查是否登录过账户
			if (!ApplicationData.isLogin) {
				// 直接取出来,从SharedPrefenrese
				String stro = UserUtils.getInstance().getMyLockSharedPrefenrese(
						context);
				// No cached list leaves the screen with the progress bar hidden and the list still
				// hidden.
				if (stro != null && !stro.equals("")) {
					new AllNetLinkBiz().MyLockListDatasLocal(stro, context);
				} else {
					progressBar1.setVisibility(View.GONE);
				}
			} else {
				// 拿网络数据
				String url = Util.baseUrlGetFromLocalStringXML(context)
						+ "/groundLock_list?" + Util.getInstance().getDataSkey();
				new AllNetLinkBiz().MyLockListDatas(url, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 每次返回，清除数据
	private void clearData() {
		try {
			// entities stays null until the first success message, so on the first resume size()
			// throws NullPointerException and the catch below absorbs it.
			if (entities.size() != 0) {
				entities.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				locklist_list.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.GONE);
				// The click listener indexes this list, so row positions match the adapter built
				// from the same object.
				entities = (ArrayList<myLockListentity>) msg.obj;
				adapter = new MyLockListAdapter(context, entities);
				locklist_list.setAdapter(adapter);
				break;
			case -1:
				progressBar1.setVisibility(View.GONE);
				String stro = (String) msg.obj;
				// Exact match against the server's error text: instead of a toast, opens
				// WebActivity on groundlock.jsp and finishes, so back does not return to this
				// empty list.
				if (stro.equals("没有地锁")) {
					Intent intent = new Intent();
					intent.putExtra(
							"url",
							Util.baseUrlGetFromLocalStringXML(context)
									+ "/groundlock.jsp");
					intent.putExtra("title", "申请地锁");
					intent.setClass(context, WebActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_in, R.anim.push_out);
					finish();
				} else {
					ToastUtil.showShort(context, stro);
				}
				break;
			// On server failure the cached list is shown if one exists; otherwise only the
			// progress bar is hidden.
			case 0:
				progressBar1.setVisibility(View.GONE);
				// 获取存储在SharedPrefenrse中的地锁列表数据
				String str = UserUtils.getInstance().getMyLockSharedPrefenrese(
						context);
				if (str != null && !str.equals("")) {
					new AllNetLinkBiz().MyLockListDatasLocal(str, context);
				}
				break;
			case -2:
				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(context, "网络异常或服务器故障");
				break;
			default:
				break;
			}

		};
	};

	private void initDatas() {
		// 返回
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 跳转页面
		locklist_list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the row position; brand "2" opens MyLockShareActivity, "1"
				// MyLockActivity, "3" MyLockKlMActivity, and any other value does nothing.
				myLockListentity listentity = entities.get(arg2);
				// 判断超声波地锁和非超声波地锁
				Log.d("超声波是否是：", listentity.getBrand());
				if (listentity.getBrand().equals("2")) {
					// 直接进入分享
					Intent intent = new Intent();
					intent.putExtra("listentity", listentity);
					intent.setClass(context, MyLockShareActivity.class);
					startActivity(intent);
				} else if (listentity.getBrand().equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("listentity", listentity);
					intent.setClass(context, MyLockActivity.class);
					startActivity(intent);
				} else if (listentity.getBrand().equals("3")) {
					Intent intent = new Intent();
					intent.putExtra("listentity", listentity);
					intent.setClass(context, MyLockKlMActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initView() {
		back = (Button) findViewById(R.id.goback);
		locklist_list = (ListView) findViewById(R.id.mylocklist_list);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initBluetooth() {
		// Without BLE support the method returns, leaving mBluetoothAdapter and mBLE null.
		if (!getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
    		return;
		} 
		final BluetoothManager bluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter != null) {
    		// 开启蓝牙
    		mBluetoothAdapter.enable();
	 	   mBLE = new BluetoothLeClass(this);
           if(!mBLE.initialize()){
        	   
    	   }
    	}
        
    }
    
}
