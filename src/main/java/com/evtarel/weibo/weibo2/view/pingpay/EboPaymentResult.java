/*
 * Shows the payment outcome passed in the "state" extra, choosing success or failure texts and
 * image, and closes itself when the result button is pressed.
 */
package com.evtarel.weibo.weibo2.view.pingpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtarel.weibo.R;

public class EboPaymentResult extends Activity implements OnClickListener {

	private TextView play_tv, description;
	private Button reuslt;
	private ImageView paly_iv;
	private String state;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_result);
		state = getIntent().getStringExtra("state");
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {

		paly_iv = (ImageView) findViewById(R.id.paly_iv);

		reuslt = (Button) findViewById(R.id.reuslt);
		reuslt.setOnClickListener(this);

		description = (TextView) findViewById(R.id.description);
		play_tv = (TextView) findViewById(R.id.play_tv);

		// Only the exact string "true" selects the success texts; any other string swaps in the
		// failure image and the already-paid-elsewhere refund message.
		if (state.equals("true")) {
			play_tv.setText("支付成功");
			description.setText("支付完成，您有十五分钟的免费离场时间，请在十五分钟内驶离车场");
		} else {
			paly_iv.setBackground(getResources().getDrawable(R.drawable.payment_failure));
			play_tv.setText("支付失败");
			description.setText("您已在其它渠道完成缴费，请在15分钟内驶离车场(您在该App上支付的费用将稍后退到您的泊泊账户余额)");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reuslt:
			// Finishing returns to whatever lies below, since EboPaymentIn finishes itself right
			// after starting this screen.
			finish();
			break;

		default:
			break;
		}
	}

}
