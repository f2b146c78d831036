// Stand-in for the Ping++ payment screen (billing, not rebuilt): finishes at once with RESULT_OK and pay_result "cancel", which the paying screens treat as not paid. Only a test may set paidByTest to make it answer "success".
package com.evtarel.weibo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
	/** Set only by a test; the app never sets it. */
	public static boolean paidByTest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", paidByTest ? "success" : "cancel"));
		finish();
	}
}
