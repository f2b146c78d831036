/*
 * Account screen that shows the stored user's name, balance, credit and points, an avatar and a
 * profile-completeness bar, and opens related screens. onCreate sets the context field, then
 * setView looks up views and fills them from UserUtils preferences, setListeners wires clicks, and
 * bizDispost loads the avatar; the order matters because each later step uses fields an earlier
 * one assigns. onRestart refreshes balance, name, avatar and progress when the user comes back,
 * and doClick routes taps and handles logout. Most steps catch and print their exceptions, so a
 * failing step leaves the views as they were instead of closing the screen.
 */
package com.evtarel.weibo.weibo2.view.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.BitMapToYuan;
import com.evtarel.weibo.weibo1.view.user.child.SuggestActivity;
import com.evtarel.weibo.weibo2.menu.state.StateTabHost;
import com.evtarel.weibo.weibo2.menu.state.TouSuActivity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.collect.CollectTabActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyNickActivity;
import com.evtarel.weibo.weibo2.view.menu.nick.ModifyUserTabActivity;
import com.evtarel.weibo.weibo2.view.menu.parkstock.ParkStockActivity;
import com.evtarel.weibo.weibo2.view.menu.query.QueryList;
import com.evtarel.weibo.weibo2.view.menu.remeber.CreditDetailActivity;
import com.evtarel.weibo.weibo2.view.menu.remeber.IntegrationActivity;
import com.evtarel.weibo.weibo2.view.pay.PayMoneyActivity;
import com.evtarel.weibo.weibo2.view.pay.TakeMoneyActivity;
import com.evtarel.weibo.weibo2.view.user.child.ModifyKeyActivity;

public class MyAccountActivity extends Activity{
	/**
	 * Set first in onCreate; the UserUtils reads and most Intents here use it, so it must be
	 * assigned before they run.
	 */
	MyAccountActivity context;
	private BitmapUtils utils;
	private TextView name;
	private TextView xinyu;
	private TextView jifen;
	private TextView money;
	private ImageView iv;
	private Button btupdate;
	private ProgressBar bar;
	private TextView jinduTv;
	
	@Override
	protected void onRestart() {
		try {
			// finish does not return early, so when logged out the refresh below still runs before
			// the activity closes.
			if(!ApplicationData.isLogin){
				finish();
			}
			money.setText(""+UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context));
			name.setText(""+UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			// bizDispost chooses the avatar by login state on every call, so a logout shows the
			// placeholder on return.
			bizDispost();
			iniJindu();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		try {
			// MobclickAgent's onResume here and onPause below are paired for session timing; each
			// sits in its own try so a failure cannot stop the call to super.
			MobclickAgent.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			MobclickAgent.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_user);
		try {
			// context is set before setView because setView passes it to UserUtils; setView must
			// run before setListeners and bizDispost, which use the btupdate and iv fields it
			// assigns.
			context = this;
			setView();
			setListeners();
			bizDispost();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bizDispost(){
		utils = new BitmapUtils(context);
		if(ApplicationData.isLogin){
			// The head image URL is the configured base URL, a slash and the stored head path;
			// display loads it into iv.
			String headImg = Util.baseUrlGetFromLocalStringXML(context)+"/"+UserUtils.getUserWebHeadFromLocalSharedPrefenrese(context);
			utils.display(iv,headImg);
		}else{
			// When logged out, a bundled placeholder is decoded and passed through
			// BitMapToYuan.toRoundBitmap before it is shown.
			iv.setImageBitmap(BitMapToYuan.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_contact_picture_2)));
		}
	}

	private void setListeners() {
		this.findViewById(R.id.credit_personnal).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this, CreditDetailActivity.class);
				startActivity(intent);
			}
		});

		this.findViewById(R.id.accout_personnal).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this, StateTabHost.class);
				// StateTabHost receives type 1 here and IntegrationActivity type 2 below, through
				// the "type" extra.
				intent.putExtra("type",1);
				startActivity(intent);
			}
		});

		this.findViewById(R.id.integral_personnal).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyAccountActivity.this,
						IntegrationActivity.class);
				intent.putExtra("type",2);
				startActivity(intent);
			}
		});

		this.findViewById(R.id.wodezhanghu_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		btupdate.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context,ModifyUserTabActivity.class));
			}
		});
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//去个人信息
				Intent intent = new Intent(context,ModifyUserTabActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setView() {
		try {
			bar = (ProgressBar)this.findViewById(R.id.usercenter_progressBar1);
			iv = (ImageView) findViewById(R.id.imageView1_menu_user_center_iv);
			money = (TextView) findViewById(R.id.textView2_xianzaide_jinqian);
			name = (TextView) findViewById(R.id.textView2_user_name);
			xinyu = (TextView) findViewById(R.id.textView2_yonghude_xinxyu);
			jifen = (TextView) findViewById(R.id.textView2_shienmjibiede_vip);
			money.setText("￥:"+ UserUtils.getUseruserMoneyFromLocalSharedPrefenrese(context));
			name.setText(""+UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
			xinyu.setText("信誉:"+UserUtils.getUserMasterXinYuFromLocalSharedPrefenrese(context));
			jifen.setText("积分:"+UserUtils.getUserPointFromLocalSharedPrefenrese(context)+"分");
			btupdate = (Button)findViewById(R.id.btn_buchong_ziliao);
			jinduTv = (TextView)this.findViewById(R.id.usercenter_ziliaowanshan_nameand_pro);
			// btupdate and jinduTv are assigned above because iniJindu writes to both.
			iniJindu();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void iniJindu(){
		try {
			String reallyName = UserUtils.getUserReallyNameFromLocalSharedPrefenrese(context);
			String lispin = UserUtils.getUserlicensePlateFromLocalSharedPrefenrese(context);
			// The four tests cover every pair of empty and non-empty values, so exactly one sets
			// the bar: neither filled gives 60, one of real name or plate gives 80, and both give
			// 100. For example, a real name with no plate gives 80. A null value makes equals
			// throw, and the catch prints it and leaves the bar unchanged.
			if(reallyName.equals("") && lispin.equals("")){
				bar.setProgress(60);
				jinduTv.setText("资料完善(60%)");
			}
			if(!reallyName.equals("") && !lispin.equals("")){
				bar.setProgress(100);
				jinduTv.setText("资料完善(100%)");
				// Only the 100% case changes the button text, and none of the other cases sets it.
				this.btupdate.setText("修改资料 >>");
			}
			if(!reallyName.equals("") && lispin.equals("")){
				bar.setProgress(80);
				jinduTv.setText("资料完善(80%)");
			}
			if(reallyName.equals("") && !lispin.equals("")){
				bar.setProgress(80);
				jinduTv.setText("资料完善(80%)");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void toChangeNick(){
		try {
			Intent intentnick = new Intent(context,ModifyNickActivity.class);
			startActivity(intentnick);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public with one View parameter, which is the form Android requires for a method named by a
	 * layout's android:onClick; nothing in this class calls it directly. Several screens can be
	 * reached from two ids, a row layout and an inner view, and both open the same activity.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.linear_layout_gerenzhongxin:
			startActivity(new Intent(context,ModifyUserTabActivity.class));
			break;
		case R.id.gerenzhongxin:
			startActivity(new Intent(context,ModifyUserTabActivity.class));
			break;
		case R.id.linear_layout_wdepinhlu:
			startActivity(new Intent(context,ModifyKeyActivity.class));
			break;
		case R.id.wodepinglun:
			startActivity(new Intent(context,ModifyKeyActivity.class));
			break;
		case R.id.linear_layout_wodeshioucanfg:
			startActivity(new Intent(context, CollectTabActivity.class));
			break;
		case R.id.wodeshoucang:
			startActivity(new Intent(context, CollectTabActivity.class));
			break;
		case R.id.linear_layout_chongzhi:
			startActivity(new Intent(context, PayMoneyActivity.class));
			break;
		case R.id.linear_layout_tingchjejilu:
			Intent intent = new Intent(context, TakeMoneyActivity.class);
			startActivity(intent);
			break;
		case R.id.tingchejilu:
			Intent intent2 = new Intent(context, TakeMoneyActivity.class);
			startActivity(intent2);
			break;
		case R.id.linear_layout_tingchejuan:
			startActivity(new Intent(context, ParkStockActivity.class));
			break;
		case R.id.linear_layout_payis:
			startActivity(new Intent(context, TouSuActivity.class));//投诉
			break;
		case R.id.chongzhizhopngxin:
			startActivity(new Intent(context, TouSuActivity.class));//投诉
			break;
		case R.id.linear_layout_xinyujilu:
			// 意见
			startActivity(new Intent(context, SuggestActivity.class));
			break;
		case R.id.xinyujilu:
			// 意见
			startActivity(new Intent(context, SuggestActivity.class));
			break;
		case R.id.l_query:
			// 查询
			Intent intent5 = new Intent(context, QueryList.class);
			startActivity(intent5);
			break;
		case R.id.exit_login:
			try {
				// The client id is read before deleteLoginInfo runs, so the value written back
				// below is the one from before logout.
				String cliendId = UserUtils.getUserClientIdFromLocalSharedPrefenrese(context);
				UserUtils.getInstance().deleteLoginInfo(context);
				// With isLogin false, onRestart finishes this screen and bizDispost shows the
				// placeholder.
				ApplicationData.isLogin = false;
				ToastUtil.showShort(MyAccountActivity.this,"退出成功");
				//清除登录信息后恢复推送的clientId
                UserUtils.setUserClientIdFromLocalSharedPrefenrese(MyAccountActivity.this,cliendId);
                Log.i("info","是否在线："+PushManager.getInstance().isPushTurnedOn(MyAccountActivity.this));
                // Push shutdown has its own try so that a failure there still reaches finish; a
                // failure earlier in the outer block skips finish and leaves the screen open.
                try {
    				PushManager.getInstance().turnOffPush(MyAccountActivity.this);
    				PushManager.getInstance().stopService(MyAccountActivity.this);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
                finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
