/*
 * Loads one car park's reviews and posts new ones, passing each request URL to AllNetLinkBiz with
 * this activity. Replies come back as messages to the public handler field. The handler fills the
 * list or shows prompts. After a successful post it clears the box and reloads the list. Both URLs
 * reuse the car park id read in onCreate.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.NewDiscussAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.NewDisCussEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 停车场评论：列出评论（AllNetLinkBiz.getdiscuss）并发表评论（postdiscuss）；extra "id" 是车场 id，"name" 是车场名
 */
public class DiscussActivity extends Activity {

	DiscussActivity context;
	private String id;
	private ListView lv;
	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_discuss);
		context = this;
		// Read once here. Both the list and post URLs embed it, so it must be set before
		// iniDiscussData first runs.
		id = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.home_discuss_title)).setText(getIntent().getStringExtra("name"));
		lv = (ListView) findViewById(R.id.home_discuss_lv);
		et = (EditText) findViewById(R.id.home_discuss_et);
		iniDiscussData();
	}

	private void iniDiscussData() {
		// Always requests page 1 with a page size of 10, so at most ten reviews are listed and
		// later pages are never requested from here.
		String url = Util.baseUrlGetFromLocalStringXML(context) + "/carparkReview_list?carparkid=" + id
				+ "&page=1&pageSize=10" + Util.getInstance().getDataSkey();
		new AllNetLinkBiz().getdiscuss(url, context, "park");
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.home_discuss_back:
			finish();
			break;
		case R.id.home_discuss_post:
			String content = et.getText().toString().trim();
			// The text is compared after trim, so whitespace-only input is rejected too.
			if (content.equals("")) {
				ToastUtil.showShort(context, "请输入评论内容");
				return;
			}
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/carparkReview_add?carparkid=" + id
					+ "&content=" + Uri.encode(content) + Util.getInstance().getDataSkey();
			new AllNetLinkBiz().postdiscuss(url, context);
			break;
		default:
			break;
		}
	}

	/** 3 带评论列表，5 发表成功，4、6 带提示文字，0 请求失败 */
	public Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Unchecked cast: the sender must put an ArrayList<NewDisCussEntity> in obj. Each
				// reply builds a new adapter that replaces the old list.
				lv.setAdapter(new NewDiscussAdapter(context, (ArrayList<NewDisCussEntity>) msg.obj));
				break;
			case 5:
				ToastUtil.showShort(context, "评论成功");
				// Cleared before the reload, so tapping post again gives the empty-input prompt
				// instead of resending the same text.
				et.getText().clear();
				iniDiscussData();
				break;
			case 4:
			case 6:
				ToastUtil.showShort(context, (String) msg.obj);
				break;
			case 0:
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			default:
				break;
			}
		}
	};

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
