/*
 * Shows a list of activities fetched from the server, plus a link for entering an invitation code.
 * onCreate finds the views and wires the link to PleaseActivity. It then calls iniNetData, which
 * builds a paged URL and passes it with this activity to AllNetLinkBiz.getExerciseBiz. The public
 * handler reacts to message codes 0, 1 and 3: each hides the progress bar, then shows an error
 * toast, shows server text, or fills the list. The invite link is hidden whenever the stored
 * invite-code flag is non-empty, which is checked both at creation and on restart.
 */
package com.evtarel.weibo.weibo2.menu.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.adapter.ExerciseAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.Exerciseentity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

/**
 * 活动界面
 * 
 */
public class ExerciseActivity extends Activity {

	// 加载条
	private ProgressBar bar;
	// 上下文
	ExerciseActivity context;
	// 页数
	int page = 1;
	// 每页显示行数
	int pageSize = 10;
	// 邀请码TextView
	private TextView yaoqingmaTv;

	private ListView lv;

	@Override
	protected void onCreate(Bundle arg0) {
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content has been set.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(arg0);
		setContentView(R.layout.activity_exercise);
		try {
			context = this;
			setView();
			setListeners();
			// 请求网络获取数据
			iniNetData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 请求网络获取数据 */
	private void iniNetData() {
		// Nothing in this class changes page or pageSize, so only the first ten entries are ever
		// requested: base + "/appActivity_list?page=1&pageSize=10", followed by the data-skey
		// suffix.
		try {
			// 拼装活动界面的URL
			String url = Util.baseUrlGetFromLocalStringXML(context) + "/appActivity_list?"
					+ "page=" + page + "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
			Log.i("info", "活动接口:" + url);
			// 请求网络获取数据
			new AllNetLinkBiz().getExerciseBiz(url, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 定义View */
	private void setView() {
		bar = (ProgressBar) findViewById(R.id.progressBar1_huodongjiemian);
		yaoqingmaTv = (TextView) findViewById(R.id.textView2_yaoqingma);
		// A null or empty flag means no code has been submitted yet, so the link stays visible;
		// any other stored value hides it.
		String isss = UserUtils.getYqmFromLocalSharedPrefenrese(context);
		if (!(isss == null || isss.equals("")))
			yaoqingmaTv.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.listView1_huodongjiermian_as);
	}

	/** 监听事件 */
	private void setListeners() {
		yaoqingmaTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 跳转界面 输入邀请码界面
				Intent intent = new Intent(context, PleaseActivity.class);
				startActivity(intent);
			}
		});
	}

	/** 点击事件 */
	public void doClick(View v) {
		// Only the back control is handled here; any other view id that reaches this method is
		// ignored.
		switch (v.getId()) {
		case R.id.huodong_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}

	/** 界面重启的时候触发 */
	@Override
	protected void onRestart() {
		// Re-reads the flag when the activity comes back to the front, for example after
		// PleaseActivity stores "yes" and finishes, so the link disappears without recreating the
		// activity.
		try {
			// 取出是否已提交邀请码的标记
			String isss = UserUtils.getYqmFromLocalSharedPrefenrese(context);
			// 已提交过则隐藏邀请码入口
			if (!(isss == null || isss.equals("")))
				yaoqingmaTv.setVisibility(View.GONE);
		} catch (Exception e) {

			e.printStackTrace();
		}
		super.onRestart();
	}

	/** Handler用来接收消息，来发送和接收消息 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				bar.setVisibility(View.GONE);
				ToastUtil.showShort(context, Util.getInstance().getErrorToast());
				break;
			case 1:
				bar.setVisibility(View.GONE);
				String res = (String) msg.obj;
				ToastUtil.showShort(context, res);
				break;
			// 当得到的是集合数据的时候
			case 3:
				bar.setVisibility(View.GONE);
				// Assumes msg.obj is an ArrayList of Exerciseentity; each such message builds a
				// new adapter, replacing the list shown before.
				@SuppressWarnings("unchecked")
				ArrayList<Exerciseentity> entites = (ArrayList<Exerciseentity>) msg.obj;
				ExerciseAdapter adapter = new ExerciseAdapter(entites, context);
				lv.setAdapter(adapter);
				lv.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};
}
