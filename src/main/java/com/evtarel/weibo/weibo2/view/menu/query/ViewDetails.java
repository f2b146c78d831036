/*
 * Shows one entry and exit record passed in the intent extra "data" as a serialized QueryEntity:
 * plate, the two times, the stay length, a label for the user type and two photos loaded with
 * xUtils BitmapUtils. setView must run before setData because setData uses bitmapUtils and the
 * views. The photos load one after the other: tuPian loads ru_iv from getChuUrl, and its success
 * and failure callbacks both send message 10. On message 10 the handler starts tuPainchu for
 * chu_iv from getRuUrl. bar1 and bar2 each track one of the two loads.
 */
package com.evtarel.weibo.weibo2.view.menu.query;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.entity.QueryEntity;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 查看详情
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class ViewDetails extends Activity implements View.OnClickListener {
	private TextView chepaihao;// 车牌号码
	private TextView ru_time;// 入场时间
	private TextView chu_time;// 出场时间
	private TextView stop_time;// 停车时长
	private TextView tv_vip;// vip状态
	private Button btnback;
	private Context context;

	private BitmapUtils bitmapUtils;
	private ProgressBar bar1;
	private ProgressBar bar2;

	private ImageView ru_iv;
	private ImageView chu_iv;
	private QueryEntity quetyEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_view_details);
		context = this;
		setView();
		
		setData();

	}

	private void setView() {
		// Created here so it exists before setData starts the first photo load.
		bitmapUtils = new BitmapUtils(context);
		chepaihao = (TextView) findViewById(R.id.chepaihao);
		ru_time = (TextView) findViewById(R.id.ru_time);
		chu_time = (TextView) findViewById(R.id.chu_time);
		stop_time = (TextView) findViewById(R.id.stop_time);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		btnback = (Button) findViewById(R.id.disscuss_btnback);

		ru_iv = (ImageView) findViewById(R.id.ha_iv);
		chu_iv = (ImageView) findViewById(R.id.haha_iv);
		
		bar1 = (ProgressBar) findViewById(R.id.pro_bar);
		bar2 = (ProgressBar) findViewById(R.id.pbar2);
		
		btnback.setOnClickListener(this);
	}
	@SuppressLint("NewApi")
	private void setData() {
		
		// The extra "data" is read without a check, so callers must supply it.
		quetyEntity=(QueryEntity)getIntent().getSerializableExtra("data");
		
		
		chepaihao.setText(quetyEntity.getChePai());
		ru_time.setText(Util.millchange(quetyEntity.getAdmissionTime()));
		chu_time.setText(Util.millchange(quetyEntity.getPlayingTime()));
		// If admission is 1000000 and playing is 4600000, the difference 3600000 goes to
		// Util.formatDuring. A zero or negative value, or an unparsable one, leaves the field
		// blank.
		try {
			 long chu=Long.parseLong(quetyEntity.getPlayingTime());
			 long ru=Long.parseLong(quetyEntity.getAdmissionTime());
			 if (chu>0&&ru>0) {
				 long shijian=Long.parseLong(quetyEntity.getPlayingTime())-Long.parseLong(quetyEntity.getAdmissionTime());
				 stop_time.setText(Util.formatDuring(shijian));
			}else {
				stop_time.setText("");
			}
		} catch (Exception e) {
			stop_time.setText("");
		}
		
		// A non-empty type must be numeric; 1 to 8 map to labels, and other numbers leave the text
		// as the layout set it.
		if (!TextUtils.isEmpty(quetyEntity .getUserType())) {
			switch (Integer.parseInt(quetyEntity .getUserType())) {
			case 1:
				tv_vip.setText("免费用户");
				break;
			case 2:
				tv_vip.setText("储值用户");
				break;
			case 3:
				tv_vip.setText("月租");
				break;
			case 4:
				tv_vip.setText("临停A型车用户");
				break;
			case 5:
				tv_vip.setText("临停B型车用户");
				break;
			case 6:
				tv_vip.setText("临停C型车用户");
				break;
			case 7:
				tv_vip.setText("临停D型车用户");
				break;
			case 8:
				tv_vip.setText("临停E型车用户");
				break;
			}
		}
	
		// Only the first photo starts here; the second waits for message 10.
		tuPian(ru_iv, Util.baseUrlGetStringXML2(context) + quetyEntity.getChuUrl());
		
	}

	private void tuPian(final ImageView ru_chang, String url) {
		bitmapUtils.display(ru_chang, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				
				bar1.setVisibility(View.GONE);
				ru_chang.setImageBitmap(bitmap);
				// Sent on success and on failure alike, so the second load always follows the
				// first.
				handler.sendEmptyMessage(10);

			}

			@Override
			public void onLoadFailed(View container, String uri,
					Drawable drawable) {
				bar1.setVisibility(View.GONE);
				// A failed load shows the placeholder drawable in place of the photo.
				ru_chang.setImageResource(R.drawable.zhaun_shi_bai);
				handler.sendEmptyMessage(10);
			}
		});
		

	}

	private void tuPainchu(final ImageView chu_chang, String url) {
		bitmapUtils.display(chu_chang, url, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				bar2.setVisibility(View.GONE);
				chu_chang.setImageBitmap(bitmap);
				
			}
			@Override
			public void onLoadFailed(View container, String uri,
					Drawable drawable) {
				bar2.setVisibility(View.GONE);
				chu_chang.setImageResource(R.drawable.zhaun_shi_bai);
				
			}
		});

	}
	/**
	 * Created on the main thread, so tuPainchu runs there after each first-photo callback.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 10:
				// The try keeps an error while building the second URL from closing the screen.
				try {
					tuPainchu(chu_iv, Util.baseUrlGetStringXML2(context) + quetyEntity .getRuUrl());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.disscuss_btnback:
			finish();
			break;

		}
	}

}
