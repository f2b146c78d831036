/*
 * Shows the berth-owner verification form, filled with the nickname, phone and plate stored in the
 * user's local preferences, plus a head image. onCreate binds the views first, because the
 * filling, the listeners and the head display all use those fields. Tapping the head image or its
 * label opens the photo chooser, and onRestart reloads the head image so a newly chosen photo
 * shows on return. Tapping the plate opens BerthChanceActivity for a result, and onActivityResult
 * writes the returned text into the plate field.
 */
package com.evtarel.weibo.weibo2.view.menu.nick;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.berth.BerthChanceActivity;
import com.evtarel.weibo.weibo2.view.photo.ChooseHeadPhotoActivity;

/** 泊主认证 */
public class BerthMasterActivity extends Activity {
	BerthMasterActivity context;

	// 昵称 ，姓名，手机号
	private EditText etNickName, etRelallyName, etPhoneNum;
	// 车牌，选择头像
	private TextView etPlate, tvChooseHeadPho;
	// 头像
	private ImageView ivHead;

	@Override
	protected void onRestart() {
		// Runs when coming back from ChooseHeadPhotoActivity, which is started without a result,
		// so reloading from preferences is how a new photo appears.
		try {
			setHeadPho();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		try {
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_berth_master);
		try {
			// Assigned before the other steps because the preference reads and the Intents use it.
			context = BerthMasterActivity.this;
			setView();
			iniData();
			setListeners();
			setHeadPho();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prefers the server path: base URL "B" and stored head "h/a.jpg" give "B/h/a.jpg". An empty
	 * value, null or the literal text "null" falls back to the local image path.
	 */
	private void setHeadPho() {
		try {
			String localHead = UserUtils
					.getUserHeadImgFromLocalSharedPrefenrese(context);

			String webHead = UserUtils.getInstance()
					.getUserWebHeadFromLocalSharedPrefenrese(context);
			// Built before the check, so with no web head it ends in "/null" or "/" but goes
			// unused.
			String s1 = Util.getInstance().baseUrlGetFromLocalStringXML(context) + "/"
					+ webHead;
			BitmapUtils bitmapUtils = new BitmapUtils(BerthMasterActivity.this);
			if (webHead != null && !webHead.equals("") && !webHead.equals("null"))
				bitmapUtils.display(ivHead, s1);
			else
				bitmapUtils.display(ivHead, localHead);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 初始化数据 */
	private void iniData() {
		try {
			etNickName
					.setText(UserUtils
							.getUsernikeNameFromLocalSharedPrefenrese(context));
			etPhoneNum
					.setText(UserUtils.getUserPhoneFromLocalSharedPrefenrese(context));
			etPlate.setText(UserUtils
					.getUserlicensePlateFromLocalSharedPrefenrese(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 绑定视图 */
	private void setView() {
		try {
			// 昵称，姓名，手机号，车牌
			etNickName = (EditText) findViewById(R.id.editText1_niackName);
			// The real-name field is bound but not filled by iniData, so it starts empty.
			etRelallyName = (EditText) findViewById(R.id.editText2_zhenshixingming);
			etPhoneNum = (EditText) findViewById(R.id.editText3_shoujihao);
			etPlate = (TextView) findViewById(R.id.editText4_chepaihao);
			ivHead = (ImageView) findViewById(R.id.berthMaster_photo);
			tvChooseHeadPho = (TextView) findViewById(R.id.xuanzeyouxiang_wenziban);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		ivHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				skinToPhotoesPage();
			}
		});
		tvChooseHeadPho.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				skinToPhotoesPage();
			}
		});
		etPlate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, BerthChanceActivity.class);
				// Request code 0 is the only case onActivityResult handles.
				startActivityForResult(intent, 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("info", "requestCode=" + requestCode);
		switch (requestCode) {
		case 0:
			try {
				// The plate comes back under the extra "aaa". If no Intent is returned, the
				// exception is caught and the plate text stays unchanged.
				String str = data.getStringExtra("aaa");
				Log.i("info", "backString" + str);
				etPlate.setText(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/** 跳到选择头像界面 */
	private void skinToPhotoesPage() {
		Intent intent = new Intent(context, ChooseHeadPhotoActivity.class);
		startActivity(intent);
	}
}
