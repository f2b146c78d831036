/*
 * Shows one booking's details from a YuYueListEntity passed in the intent under "entity", fetches
 * fuller pricing detail for it by share id, and lets the user cancel it by task id. onCreate reads
 * the entity and starts the fetch, then fills the fields and wires the buttons. The public handler
 * receives message codes and updates the screen. Both requests build their URL from the locally
 * stored base URL plus the data key suffix from Util, so the entity must be present for either to
 * run.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.YuYueBiz;
import com.evtarel.weibo.weibo2.model.entity.BookIngEntity;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

/**
 * 预约详情的视图控制器
 *
 */
public class YuYueDetailActivity extends Activity{
	private Context context;
	private YuYueListEntity entities;
	//handler
	public  Handler handler = new Handler(){
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			// Code 0 shows Util's shared error toast; code 1 shows the failure text carried in
			// msg.obj, which must be a String.
			case 0:
				ToastUtil.showShort(context, ""+Util.getInstance().getErrorToast());
				break;
			case 1://取消预约失败 
				String content = (String) msg.obj;
				ToastUtil.showShort(context, ""+content);
				break;
			case 2://取消预约成功
				// The dialog cannot be dismissed by tapping outside or by back, so its button,
				// which closes the activity, is the only way out.
				AlertDialog.Builder dialog = new AlertDialog.Builder(context);
				dialog.setTitle("提示");
				dialog.setCancelable(false);//点击对话框以外区域时不会被取消
				dialog.setMessage("取消预约成功!");
				dialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();//后退
					}});
				dialog.create().show();//显示对话框
				break;
			// Carries the detail fetched by init(); without an entity the defaults from setView
			// stay.
			case 10086:
				BookIngEntity entity = (BookIngEntity) msg.obj;
				// Because this runs after onCreate, it replaces the getPosttime text that setView
				// put in the same label with the minutes value.
				if(entity!=null){
					((TextView)findViewById(R.id.shouting_texdfsaftView8)).setText(entity.getBeforeMins()+"分钟");
					((TextView)findViewById(R.id.shoutingeiyong_textdfdView10)).setText(entity.getBeforePrice()+"元");
					((TextView)findViewById(R.id.meizengtime_textVighdhew8)).setText(entity.getAfterMins()+"分钟");
					((TextView)findViewById(R.id.meizengshoufei_textViewhjfh10)).setText(entity.getAfterPrice()+"元");
					((TextView)findViewById(R.id.caoqi_textV4rereiew8)).setText(entity.getExceedPrice()+"元/小时");
					((TextView)findViewById(R.id.tignchebaozhengjin_textViretewew7)).setText("可停车保证金"+entity.getEnstopDeposit()+"元");
				}
				break;
			default:
				break;
			}
        };
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
		setContentView(R.layout.activity_yu_yue_detail);
		try {
			context = this;
			// The inner catch lets setView and setListener still run when the extra is missing or
			// init fails; a null entity throws in init, but the screen still shows the user's
			// nickname.
			try {
				entities = (YuYueListEntity) getIntent().getSerializableExtra("entity");
				init();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setView();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 初始化预约详情
	 */
	private void init() {
		// The share id is appended as is, so a share id of 12 gives
		// .../berthShare_viewDetails?shareid=12 followed by the data key suffix.
		String url = Util.baseUrlGetFromLocalStringXML(context)+"/berthShare_viewDetails?shareid="+entities.getShareid()+Util.getInstance().getDataSkey();
		new YuYueBiz().getRecevDetilsBiz(url, context);
	}
	/**
	 * 设置界面内容
	 */
	private void setView() {
		// Start and end times are expected as a dash-separated date, a space, then the time, so a
		// value shaped yyyy-MM-dd HH:mm is shown as MM-dd HH:mm. Any other shape throws here, and
		// onCreate's outer catch then skips the nickname and setListener.
		if(entities!=null){
			((TextView)findViewById(R.id.carname_textView2)).setText(entities.getCarparkname()+entities.getBerthnum()+"号车位");
			((TextView)findViewById(R.id.starttime_textView4)).setText(entities.getStartTime().split(" ")[0].split("-")[1]+"-"+entities.getStartTime().split(" ")[0].split("-")[2]+" "+entities.getStartTime().split(" ")[1]);
			((TextView)findViewById(R.id.endtime_textView6)).setText(entities.getEndTime().split(" ")[0].split("-")[1]+"-"+entities.getEndTime().split(" ")[0].split("-")[2]+" "+entities.getEndTime().split(" ")[1]);
			((TextView)findViewById(R.id.shouting_texdfsaftView8)).setText(entities.getPosttime());
		}
		((TextView)findViewById(R.id.name_textView8)).setText(UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context));
	}
	/**
	 * 设置点击监听
	 */
	private void setListener() {
		//取消预约
		findViewById(R.id.quxiaoyuyue_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null entity makes getTaskid throw; the catch only logs it, and no cancel
				// request is sent.
				try {
					//取消预约的入口
					String url = Util.baseUrlGetFromLocalStringXML(context)+"/orderTask_delete?taskid="+entities.getTaskid()+Util.getInstance().getDataSkey();
					new YuYueBiz().cancelYuYueData(context, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//左上角返回button的点击按事件
		findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
