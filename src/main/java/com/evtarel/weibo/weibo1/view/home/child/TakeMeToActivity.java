/*
 * Loads a parking berth's details by id and, on success, moves straight on to BookingActivity, so
 * this screen only ever shows progress or a failure. onCreate reads parkname, carname, gid and
 * parkId from the launching intent, then netIni builds a loadById URL from gid and passes it with
 * this activity to GetBerthDetailsBiz. Replies arrive at the public handler: what 57 with an
 * entity starts booking and finishes this activity, -1 or a null entity shows a failure text and
 * an error dialog, and any other code shows a system-error toast.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.biz.GetBerthDetailsBiz;
import com.evtarel.weibo.weibo1.model.entity.BerthDetailsEntity;
import com.evtarel.weibo.weibo2.business.BookingActivity;
import com.evtarel.weibo.weibo2.model.net.AllNetError;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

/**
 * 类名称：TakeMeToActivity 
 *  类描述：加载车位详情后跳转预定
 */
public class TakeMeToActivity extends Activity {
	
	private TextView tvTitle,tvCar;
	private String title,car,gid,parkId;
	boolean isCollect=false;//默认是没有收藏
	private BerthDetailsEntity entity;
	@Override
	protected void onDestroy() {
		isCollect=false;
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_me_to);
		try {
			// initTitle must run first because the URL uses gid; if it throws, the catch skips
			// netIni entirely.
			initTitle();
			netIni();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 连接网络加载车位详情数据
	 */
	private void netIni() {
		try {
			// For gid "12" this is baseUrl + "/parkingScheme!loadById?berthId=12"; a null gid
			// gives "berthId=null".
			String url = getResources().getString(R.string.baseUrl)
					+ "/parkingScheme!loadById?berthId=" + gid;
			GetBerthDetailsBiz detailsbiz = new GetBerthDetailsBiz();
			detailsbiz.getBerthDetailsBiz(TakeMeToActivity.this, url);
		} catch (Exception e) {
			// Any exception while building or sending the request is shown through the handler's
			// failure branch.
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}

	private void initTitle() {
			// getExtras() must be non-null; otherwise this throws, and onCreate's catch leaves the
			// screen without a request.
			title=getIntent().getExtras().getString("parkname");
			car=getIntent().getExtras().getString("carname");
			gid=getIntent().getExtras().getString("gid");
			parkId=getIntent().getExtras().getString("parkId");
	}
	public Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:// 数据加载失败
				((TextView) findViewById(R.id.textView5_shuoming_takjkemetoyuding)).setText("加载失败,请重新尝试！");
				findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
				AllNetError.showErrorDialog(TakeMeToActivity.this, TakeMeToActivity.this, true);
				break;
			case 57:// 数据加载成功
				entity=(BerthDetailsEntity) msg.obj;
				// A null entity is handled like a load failure, but this branch also finishes the
				// activity.
				if(entity==null||entity.equals("")){
					((TextView) findViewById(R.id.textView5_shuoming_takjkemetoyuding)).setText("加载失败,请重新尝试！");
					findViewById(R.id.progressBar1).setVisibility(View.INVISIBLE);
					AllNetError.showErrorDialog(TakeMeToActivity.this, TakeMeToActivity.this, true);
					finish();
					break;
				}
				Intent intent=new Intent(TakeMeToActivity.this, BookingActivity.class);
				// For parkname "A" and carname "12", this becomes "A12号车位".
				intent.putExtra("titleCar", title+car+"号车位");
				intent.putExtra("gid", gid);
				intent.putExtra("beforeMins", entity.getBeforeMins());
				intent.putExtra("beforePrice", entity.getBeforePrice());
				intent.putExtra("afterMins", entity.getAfterMins());
				intent.putExtra("afterPrice", entity.getAfterPrice());
				intent.putExtra("kaishi", entity.getStartTime());
				intent.putExtra("jieshu", entity.getEndTime());
				intent.putExtra("parkId", parkId);
				// floorId and lonlat are passed straight through from the launching intent and are
				// not kept in fields.
				intent.putExtra("floorId", getIntent().getStringExtra("floorId"));
				intent.putExtra("lonlat", getIntent().getStringExtra("lonlat"));
				startActivity(intent);
				// Finishing here keeps this loading screen out of the back stack behind the
				// booking screen.
				finish();
				break;
			// Any reply code other than -1 or 57 is treated as a system error.
			default:
				ToastUtil.showShort(TakeMeToActivity.this, "系统异常！");
				AllNetError.showErrorDialog(TakeMeToActivity.this, TakeMeToActivity.this, true);
				break;
			}
		};
	};
	
}
