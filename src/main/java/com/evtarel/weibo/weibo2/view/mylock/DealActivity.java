/*
 * Fetches and shows the user authorized on one ground lock, whose id comes from the "groundlockid"
 * intent extra. Each onResume shows the progress bar, resets to the left tab and starts the
 * request through AllNetLinkBiz.DealBiz. Results come back as messages to the public handler,
 * where msg.what picks success (1), error text (-1), server failure (0) or network failure (-2).
 * On success the order fields and the fix list are filled, and a one-second Timer task posts
 * message 10 so the handler counts the remaining time down on the UI thread.
 */
package com.evtarel.weibo.weibo2.view.mylock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evnorex.tts.from.qixin.utils.ReckonUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.DealFixListAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.DealFixEntity;
import com.evtarel.weibo.weibo2.model.entity.DealOrderEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 授权用户
 * 
 */
public class DealActivity extends Activity {

	private DealActivity context;

	private TextView accredit_lefttitle, accredit_righttitle;
	private ListView accredit_list;
	private Button accredit_back;
	private Boolean bool = true;
	private LinearLayout deal_order;
	private ArrayList<DealFixEntity> fixEntities;
	private DealFixListAdapter adapter;
	private TextView dingdanzhuchepai;
	private TextView dingdanzhunicheng;
	private ImageView yijianbohao;
	private ProgressBar deal_probar;
	private String groundlockid;
	private DealOrderEntity entity;
	private String mobile;
	private String nickname;
	private String licence;
	private String berthorderid;
	private String remainingTime;
	private TextView deal_text_time;
	/**
	 * Remaining time parsed from the entity's remainingTime string; each tick subtracts 1000 with
	 * a one-second period, so the countdown treats it as milliseconds.
	 */
	private long hour;
	/**
	 * One Timer serves every countdown task; initData cancels the previous Task before scheduling
	 * a new one, so at most one task posts ticks.
	 */
	private Timer timer = new Timer();
	private Task task;
	private RelativeLayout totalinterface;
	private ScrollView order_layout;
	private RelativeLayout nodata_layout;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further message-10 posts once the activity is gone; task is null if no success
		// message ever arrived.
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume re-requests the data and puts the tabs back on the left page, so returning
		// to this screen always refreshes.
		deal_probar.setVisibility(View.VISIBLE);
		accredit_righttitle.setBackgroundResource(R.drawable.rightshape_dianji);
		accredit_lefttitle.setBackgroundResource(R.drawable.leftshape);
		accredit_lefttitle.setTextColor(Color.rgb(87, 174, 80));
		accredit_righttitle.setTextColor(Color.WHITE);
		order_layout.setVisibility(View.VISIBLE);
		accredit_list.setVisibility(View.GONE);
		orderURL();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_lock_deal);
		// initBefor must run before onResume calls orderURL, which reads groundlockid.
		initBefor();
		initView();
		setListener();
	}

	private void initBefor() {
		groundlockid = getIntent().getStringExtra("groundlockid");
	}

	private void orderURL() {
		String url = Util.baseUrlGetFromLocalStringXML(context)
				+ "/groundLock_authorizedUser?groundlockid=" + groundlockid
				+ Util.getInstance().getDataSkey();

		Log.i("info", "授权用户URL：" + url);

		// Nothing is returned here; the outcome arrives later as a message on handler.
		new AllNetLinkBiz().DealBiz(url, context);
	}

	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 成功
				totalinterface.setVisibility(View.VISIBLE);
				deal_probar.setVisibility(View.GONE);

				// For case 1 msg.obj is a DealOrderEntity, while case -1 carries a String.
				entity = (DealOrderEntity) msg.obj;
				nickname = entity.getNickname();
				licence = entity.getLicence();
				mobile = entity.getMobile();
				berthorderid = entity.getBerthorderid();
				remainingTime = entity.getRemainingTime();
				fixEntities = entity.getFixEntities();

				// A new adapter is built on every success, replacing the list shown before.
				adapter = new DealFixListAdapter(context, fixEntities);
				accredit_list.setAdapter(adapter);

				initData();
				break;
			case -1:
				// 失败
				deal_probar.setVisibility(View.GONE);
				String stro = (String) msg.obj;
				ToastUtil.showShort(context, stro);
				break;
			case 10:
				String tempTime;
				// Example: hour 3000 becomes 2000 and is formatted; at 500 or 0 the task is
				// cancelled and zeros are shown instead of going negative.
				if (hour >= (1 * 1000)) {
					hour -= (1 * 1000);
					tempTime = millTimeChange(hour);
				} else {
					task.cancel();
					tempTime = "00:00:00";
				}
				deal_text_time.setText(tempTime);
				break;
			case 0:
				deal_probar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "服务器访问失败");
				break;
			case -2:
				deal_probar.setVisibility(View.GONE);
				ToastUtil.showShort(context, "网络访问失败");
				break;
			}
		};
	};

	private void initView() {
		totalinterface = (RelativeLayout) findViewById(R.id.totalinterface);
		accredit_back = (Button) findViewById(R.id.accredit_back);
		accredit_lefttitle = (TextView) findViewById(R.id.accredit_lefttitle);
		accredit_righttitle = (TextView) findViewById(R.id.accredit_righttitle);
		accredit_list = (ListView) findViewById(R.id.accredit_list);
		deal_text_time = (TextView) findViewById(R.id.deal_text_time);
		dingdanzhunicheng = (TextView) findViewById(R.id.dingdanzhunicheng);
		dingdanzhuchepai = (TextView) findViewById(R.id.dingdanzhuchepai);
		yijianbohao = (ImageView) findViewById(R.id.yijianbohao);
		deal_probar = (ProgressBar) findViewById(R.id.progressBar1);
		order_layout = (ScrollView) findViewById(R.id.order_layout);
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		deal_order = (LinearLayout) findViewById(R.id.deal_order);

		// Kept hidden until the first success message makes it visible.
		totalinterface.setVisibility(View.GONE);
	}

	private void setListener() {
		// 点击返回
		accredit_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 第一页
		accredit_lefttitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Left tab shows the order scroll view and hides the list, swapping the two tab
				// backgrounds and text colors.
				bool = true;
				accredit_righttitle
						.setBackgroundResource(R.drawable.rightshape_dianji);
				accredit_lefttitle.setBackgroundResource(R.drawable.leftshape);
				accredit_lefttitle.setTextColor(Color.rgb(87, 174, 80));
				accredit_righttitle.setTextColor(Color.WHITE);
				order_layout.setVisibility(View.VISIBLE);
				accredit_list.setVisibility(View.GONE);
			}
		});
		// 第二页
		accredit_righttitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Right tab is the mirror image: list shown, order view hidden.
				bool = false;
				accredit_lefttitle
						.setBackgroundResource(R.drawable.leftshape_dianji);
				accredit_righttitle.setBackgroundResource(R.drawable.rightshape);
				accredit_lefttitle.setTextColor(Color.WHITE);
				accredit_righttitle.setTextColor(Color.rgb(87, 174, 80));

				order_layout.setVisibility(View.GONE);
				accredit_list.setVisibility(View.VISIBLE);

			}
		});
	}

	private void initData() {
		// A null or empty licence switches to the no-data layout instead of the order block.
		if (licence == null || licence.equals("")) {
			nodata_layout.setVisibility(View.VISIBLE);
			deal_order.setVisibility(View.GONE);
		} else {
			nodata_layout.setVisibility(View.GONE);
			deal_order.setVisibility(View.VISIBLE);
		}

		// With no remaining time the text is hidden, but the task below still starts; if hour is
		// below 1000 the first tick cancels it.
		if (remainingTime == null || remainingTime.equals("")) {
			deal_text_time.setVisibility(View.INVISIBLE);
		} else {
			// Long.parseLong throws NumberFormatException for non-numeric text.
			hour = Long.parseLong(remainingTime);
			String tempTime = millTimeChange(hour);
			deal_text_time.setText(tempTime);
		}

		dingdanzhunicheng.setText(nickname);
		dingdanzhuchepai.setText(licence);

		yijianbohao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in without placing the call;
				// mobile is read at click time, so it uses the latest response.
				Intent phoneIntent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + mobile));
				context.startActivity(phoneIntent);
			}
		});

		// Each success, one per resume, would otherwise add another ticker, and each would
		// subtract 1000 per second.
		if (task != null) {
			task.cancel();
		}
		startUpdate();
	}

	/**
	 * The parameter shadows the hour field; formatting is delegated to ReckonUtils.forMatHMS.
	 */
	private String millTimeChange(long hour) {
		ReckonUtils reckonUtils = ReckonUtils.getInstance();
		String result = reckonUtils.forMatHMS(hour);
		return result;
	}

	private void startUpdate() {
		task = new Task();
		// Delay 0 fires the first tick at once, so the displayed time drops by one second right
		// after initData sets it.
		timer.schedule(task, 0, (1 * 1000));
	}

	/**
	 * run executes on the Timer's background thread, so it only posts message 10 and leaves view
	 * updates to handler.
	 */
	class Task extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(10);
		}

	}
}
