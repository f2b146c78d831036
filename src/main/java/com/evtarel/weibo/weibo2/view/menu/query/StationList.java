package com.evtarel.weibo.weibo2.view.menu.query;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evtarel.weibo.R;

public class StationList extends Activity implements View.OnClickListener {
	private TextView textView1;
	private Button disscuss_btnback;
	private Button btn_ti_jiao;
	private ProgressBar pb;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_station_list);
		setView();
	}

	private void setView() {
		textView1 = (TextView) findViewById(R.id.textView1);
		// The same title view id is reused, and here its text is set to the choose-a-parking-lot
		// heading.
		textView1.setText("选择停车场");
		disscuss_btnback = (Button) findViewById(R.id.disscuss_btnback);
		btn_ti_jiao = (Button) findViewById(R.id.ti_jiao_btn);
		pb = (ProgressBar) findViewById(R.id.progressBar1);
		// The progress bar starts hidden because this screen sends no request of its own.
		pb.setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.station_list);
		
	}

	@Override
	public void onClick(View v) {
		// No view is registered with this listener in setView, so these cases are never reached.
		switch (v.getId()) {
		case R.id.disscuss_btnback:
			break;
		case R.id.ti_jiao_btn:
		
			break;
		}
	}

}
