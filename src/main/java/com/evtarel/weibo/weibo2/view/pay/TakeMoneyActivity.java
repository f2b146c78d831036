/*
 * Collects a withdrawal request made of amount, cardholder name and card number, and sends it to
 * the server. Each field is edited in InPutResActivity, which reports back by broadcast. The
 * receiver is registered in onCreate and unregistered in onDestroy. It matches the broadcast's
 * name extra against the same label constants that input sends out. Submitting checks all three
 * fields, shows a progress dialog and hands the URL to AllNetLinkBiz. The reply reaches handler,
 * which dismisses the dialog first.
 */
package com.evtarel.weibo.weibo2.view.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 提现申请：金额、持卡人姓名、银行卡号各由 InPutResActivity 输入（广播带回），提交后由 AllNetLinkBiz.postTxSqBiz 处理
 */
public class TakeMoneyActivity extends Activity {

	/**
	 * Sent as the name extra in input and compared in the receiver; a broadcast carrying any other
	 * name changes nothing.
	 */
	static final String AMOUNT = "提现金额";
	static final String NAME = "持卡人姓名";
	static final String CARD = "银行卡号";

	TakeMoneyActivity context;
	private TextView tvAmount, tvName, tvCard;

	/** InPutResActivity 输入完成后发回 name（哪一项）和 es（输入的内容） */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			String name = intent.getStringExtra("name");
			String es = intent.getStringExtra("es");
			// The constant is on the left of equals, so a broadcast with no name extra matches
			// nothing instead of throwing.
			if (AMOUNT.equals(name)) {
				tvAmount.setText(es);
			} else if (NAME.equals(name)) {
				tvName.setText(es);
			} else if (CARD.equals(name)) {
				tvCard.setText(es);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_money);
		context = this;
		tvAmount = (TextView) findViewById(R.id.take_money_amount);
		tvName = (TextView) findViewById(R.id.take_money_name);
		tvCard = (TextView) findViewById(R.id.take_money_card);
		IntentFilter filter = new IntentFilter("com.you07.weibo.bobotingche.takemoney.get.money.set");
		// From API 33, a runtime-registered receiver must declare whether it is exported.
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.take_money_back:
			finish();
			break;
		case R.id.take_money_amount:
			input(AMOUNT);
			break;
		case R.id.take_money_name:
			input(NAME);
			break;
		case R.id.take_money_card:
			input(CARD);
			break;
		case R.id.take_money_post:
			String amount = tvAmount.getText().toString().trim();
			String name = tvName.getText().toString().trim();
			String card = tvCard.getText().toString().trim();
			if (amount.equals("") || name.equals("") || card.equals("")) {
				// Names the first empty field in the order amount, name, card. For example, with
				// the amount filled and the name empty, it prompts for the name.
				ToastUtil.showShort(context, "请填写" + (amount.equals("") ? AMOUNT : name.equals("") ? NAME : CARD));
				return;
			}
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/withdrawLog_add?amount=" + amount
					+ "&name=" + Uri.encode(name) + "&cardNum=" + card + Util.getInstance().getDataSkey();
			// The dialog opened here is closed by handler for every reply code.
			ShowBar.showProgress("正在提交,请稍候!", context, true);
			new AllNetLinkBiz().postTxSqBiz(url, context);
			break;
		default:
			break;
		}
	}

	private void input(String name) {
		Intent intent = new Intent(context, InPutResActivity.class);
		intent.putExtra("name", name);
		startActivity(intent);
	}

	/** postTxSqBiz 的结果：0 请求失败，1 带提示文字，2 提交成功 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed before the switch, so every outcome, including unknown codes, closes the
			// dialog.
			ShowBar.dismissProgress(context);
			switch (msg.what) {
			case 0:
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			case 1:
				ToastUtil.showShort(context, (String) msg.obj);
				break;
			case 2:
				ToastUtil.showShort(context, "提现申请已提交");
				// Closes only on success. On 0 or 1 the form stays filled for another try.
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate. Without it the activity would leak its
		// registered receiver.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}
}
