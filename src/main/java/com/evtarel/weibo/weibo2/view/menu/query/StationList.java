/*
 * Lets the user pick one car park of the current city and sends its id back to the caller.
 * onCreate binds the views and calls netIni, which posts the request on a background thread,
 * parses "parkData" into ParkSearchEntity objects and sends them to the handler. The handler fills
 * a single-choice list with the park names in the same order as parks, so a list position is also
 * an index into parks. The submit button reads the checked position and returns that park's
 * carparkid through setResult.
 */
package com.evtarel.weibo.weibo2.view.menu.query;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.ParkSearchEntity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class StationList extends Activity implements View.OnClickListener {
	private Context context;
	private TextView textView1;
	private Button disscuss_btnback;
	private Button btn_ti_jiao;
	private ProgressBar pb;
	private ListView list;
	/**
	 * Starts empty and is replaced only by a code-2 message; row positions index into it.
	 */
	private ArrayList<ParkSearchEntity> parks = new ArrayList<ParkSearchEntity>();

	/**
	 * Codes: 2 carries the parks of the city, 0 is a failed request.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden for both outcomes, so a failed request does not leave the bar spinning.
			pb.setVisibility(View.GONE);
			switch (msg.what) {
			case 2:
				parks = (ArrayList<ParkSearchEntity>) msg.obj;
				ArrayList<String> names = new ArrayList<String>();
				// Names are added in the order of parks, keeping list positions and list indexes
				// aligned.
				for (ParkSearchEntity park : parks) {
					names.add(park.getName());
				}
				list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
				break;
			case 0:
				ToastUtil.showShort(context, "网络异常");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_station_list);
		context = this;
		setView();
		netIni();
	}

	private void setView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText("选择停车场");
		disscuss_btnback = (Button) findViewById(R.id.disscuss_btnback);
		btn_ti_jiao = (Button) findViewById(R.id.ti_jiao_btn);
		// The progress bar shows until the park list request answers.
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		list = (ListView) findViewById(R.id.station_list);
		
	}

	// 获取城市停车场，与首页同一请求
	private void netIni() {
		// A space in the city name becomes %20 before posting.
		final String url = Util.baseUrlGetFromLocalStringXML(context) + "/carpark_getMapPark?city="
				+ LsUtils.getInstance().getCity(context) + Util.getInstance().getDataSkey();
		new Thread() {
			public void run() {
				try {
					String data = HttpClientPost.post(url.replaceAll(" ", "%20"), context);
					JSONObject object = new JSONObject(data);
					// Only the exact string "true" counts as success; any other status sends code
					// 0.
					if (!object.getString("status").equals("true")) {
						handler.sendEmptyMessage(0);
						return;
					}
					ArrayList<ParkSearchEntity> entities = new ArrayList<ParkSearchEntity>();
					JSONArray array = object.getJSONArray("parkData");
					for (int i = 0; i < array.length(); i++) {
						JSONObject park = array.getJSONObject(i);
						// carparkid and name are required, and a missing one throws into the catch
						// and sends code 0; maptype and parktype fall back to an empty string when
						// absent.
						entities.add(new ParkSearchEntity(park.getString("carparkid"), park.getString("name"),
								park.optString("maptype"), park.optString("parktype")));
					}
					// obtainMessage sets what to 2 and obj to the list in one step.
					handler.sendMessage(handler.obtainMessage(2, entities));
				} catch (Exception e) {
					// A null answer (no connection) lands here too.
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// The buttons reach this through android:onClick in the layout.
		switch (v.getId()) {
		case R.id.disscuss_btnback:
			finish();
			break;
		case R.id.ti_jiao_btn:
			// The tapped row is the checked one of the single-choice list; the choice goes back to
			// QueryList.
			int position = list.getCheckedItemPosition();
			// With no row checked the user gets a toast and the screen stays open.
			if (position == ListView.INVALID_POSITION) {
				ToastUtil.showShort(context, "请选择停车场");
				break;
			}
			setResult(RESULT_OK, new Intent().putExtra("carparkid", parks.get(position).getCarparkid()));
			finish();
			break;
		}
	}

}
