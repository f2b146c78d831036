/*
 * Polls the server for the payment status of one berth order and forwards the outcome to
 * EboPaymentResult. onCreate reads the order id from the launching intent. Each onResume calls
 * wangluo, which builds the status URL and hands it to AllNetLinkBiz. The handler turns result
 * codes into navigation: 5 and -1 open the result screen with state "true" or "false", and -2
 * re-queries until the retry counter runs out.
 */
package com.evtarel.weibo.weibo2.view.pingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 查询订单支付状态，并根据结果跳转到支付结果页
 */
public class EboPaymentIn extends Activity {
	private String berthorderid;
	private ProgressBar pb;
	private Context context;
	private int connnt=0;//网络连接次数--达到三次,停止连接

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:// 支付成功
				Intent intent = new Intent(EboPaymentIn.this, EboPaymentResult.class);
				intent.putExtra("state", "true");
				startActivity(intent);
				finish();
				break;
			case -1:// 支付失败
				Intent intent1 = new Intent(EboPaymentIn.this, EboPaymentResult.class);
				intent1.putExtra("state", "false");
				startActivity(intent1);
				finish();
				break;
			case -2://网络连接错误
				// Re-queries while connnt is 0, 1 or 2, so three retries are made and the fourth
				// -2 shows the weak-signal toast and closes the screen.
				if (connnt<3) {
					wangluo();
					connnt++;
				} else {
					ToastUtil.showShort(context, "服务器或网络信号弱");
					finish();
				}
				break;

			default:
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payment_in);
		context=this;
		pb = (ProgressBar) findViewById(R.id.pgbar);
		berthorderid=getIntent().getStringExtra("berthorderid");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		wangluo();
	}

	private void wangluo() {
		// The order id goes in as a query parameter, and the data key from Util is appended after
		// it.
		String url=Util.baseUrlGetFromLocalStringXML(context)+"/ebBerthOrder_payStatus?berthorderid="+berthorderid+Util.getInstance().getDataSkey();
		new AllNetLinkBiz().EboplayIn(url, context);
		
	}

}
