// Stand-in for the Ping++ payment screen (billing, not rebuilt): finishes at once with RESULT_OK and pay_result "cancel", which the paying screens treat as not paid. Only a test may set paidByTest to make it answer "success"; then it also tells the payment channel's side (ParkServer.channelPaid) that the charge was paid, as the channel would.
package com.evtarel.weibo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtarel.weibo.server.ParkServer;

public class WXPayEntryActivity extends Activity {
	/** Set only by a test; the app never sets it. */
	public static boolean paidByTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (paidByTest) ParkServer.channelPaid(getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paidByTest ? "success" : "cancel"));
		finish();
	}
}
