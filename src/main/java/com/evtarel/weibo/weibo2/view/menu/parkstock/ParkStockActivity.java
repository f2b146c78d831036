/*
 * Fetches and shows the user's parking-coupon balance and commission. onCreate binds the views,
 * hides the amounts row and wires the back button. onResume builds a refresh URL from the base
 * address and the session key and hands it, with this activity, to AllNetLinkBiz.getParkStock. The
 * public handler takes the results: code 1 carries a comma-joined pair of amounts, -1 carries
 * error text and -2 means a network failure.
 */
package com.evtarel.weibo.weibo2.view.menu.parkstock;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 停车券活动
 */
public class ParkStockActivity extends Activity {
	ParkStockActivity context;
	String couponBalance;// 券余额
	String comission;// 佣金
	RelativeLayout parkingcoupon;
	RelativeLayout commissionticket;
	TextView textView142;
	TextView textView14;
	LinearLayout linearlayout1;
	ImageView imageView;
	TextView parkstock_juane;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_parkstock);
		textView142 = (TextView) findViewById(R.id.textView142);
		textView14 = (TextView) findViewById(R.id.textView14);
		linearlayout1 = (LinearLayout) findViewById(R.id.linearlayout1);

		parkingcoupon = (RelativeLayout) findViewById(R.id.parkingcoupon);
		commissionticket = (RelativeLayout) findViewById(R.id.commissionticket);
		imageView = (ImageView) findViewById(R.id.imageview);
		// The amounts row stays hidden until a code-1 message fills it, so no empty values show
		// while loading.
		linearlayout1.setVisibility(View.INVISIBLE);

		findViewById(R.id.discuss_goback_button1).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Built in onResume rather than onCreate, so each return to this screen asks for fresh
		// amounts.
		String baseUrl = Util.baseUrlGetFromLocalStringXML(context);
		String url = baseUrl + "/users_refreshCouponBalance?"
				+ Util.getInstance().getDataSkey();
		new AllNetLinkBiz().getParkStock(url, context);

	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				String str = (String)msg.obj;
				// The string must hold at least two comma-separated parts: "12.5,3" gives
				// couponBalance "12.5" and comission "3".
				String array[]=str.split(",");
				couponBalance=array[0];
				comission=array[1];
				parkingcoupon.setVisibility(View.VISIBLE);
				linearlayout1.setVisibility(View.VISIBLE);
				textView142.setText(couponBalance);
				commissionticket.setVisibility(View.VISIBLE);
				linearlayout1.setVisibility(View.VISIBLE);
				textView14.setText(comission);

				break;
			case -1:
				// Both failure codes hide the amounts row and remove the image from layout; only
				// -1 shows the server's own text.
				linearlayout1.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.GONE);
				String error = (String) msg.obj;
				ToastUtil.showShort(context, error);
				break;
			case -2:
				linearlayout1.setVisibility(View.INVISIBLE);
				imageView.setVisibility(View.GONE);
				ToastUtil.showShort(context, "网络异常");

				break;
			}
		}
	};
}
