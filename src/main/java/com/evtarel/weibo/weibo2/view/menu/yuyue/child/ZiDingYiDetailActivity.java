/*
 * Shows a custom booking's details from the YuYueListEntity passed under "entity". Besides going
 * back, it offers two actions: editing the booking in ZidingyiYuyueActivity or cancelling it by
 * task id. No further detail is fetched, so the public handler only reacts to the cancel outcome.
 */
package com.evtarel.weibo.weibo2.view.menu.yuyue.child;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.YuYueBiz;
import com.evtarel.weibo.weibo2.model.entity.YuYueListEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.menu.yuyue.ZidingyiYuyueActivity;

/**
 * 自订一载预约详情
 *
 */
public class ZiDingYiDetailActivity extends Activity {
	private Context context;
	private YuYueListEntity entities;
	//handler
	public  Handler handler = new Handler(){
        // Handles the cancel result: code 0 shows Util's shared error toast, code 1 shows the
        // String in msg.obj, and code 2 shows a dialog that tapping outside or back cannot
        // dismiss. That dialog's only button closes this screen.
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case 0:
				ToastUtil.showShort(context, ""+Util.getInstance().getErrorToast());
				break;
			case 1://取消预约失败 
				String content = (String) msg.obj;
				ToastUtil.showShort(context, ""+content);
				break;
			case 2://取消预约成功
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
			default:
				break;
			}
        };
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
		setContentView(R.layout.activity_zi_ding_yi_detail);
		// If reading the entity or setView throws, setListener is skipped and none of the buttons
		// respond.
		try {
			context = this;
			entities = (YuYueListEntity) getIntent().getSerializableExtra("entity");
			setView();
			setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 设置界面显示
	 */
	private void setView() {
		// Prefixing "" turns a null car park name or start time into the text "null", while the
		// other fields pass null on, which TextView shows as empty.
		if(entities!=null){
			((TextView)findViewById(R.id.carname_zidingyi_textView3)).setText(""+entities.getCarparkname());
			((TextView)findViewById(R.id.textVifdfew3)).setText(""+entities.getStartTime());
			((TextView)findViewById(R.id.end_textVifdfew3)).setText(entities.getEndTime());
			((TextView)findViewById(R.id.chepaihao_tzuiyoubian)).setText(entities.getCarNumber());
			((TextView)findViewById(R.id.phonere_textView3)).setText(entities.getTelephone());
		}
		
		((TextView)findViewById(R.id.xiugais_textView3)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		((TextView)findViewById(R.id.xiugais_textView3)).getPaint().setAntiAlias(true);//抗锯齿
		
	}
	private void setListener() {
		//修改预约
		((TextView)findViewById(R.id.xiugais_textView3)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same entity is handed on so the edit form starts from these values. This
				// screen is finished so that going back from the form skips these now outdated
				// details.
				Intent intent = new Intent(context, ZidingyiYuyueActivity.class);
				intent.putExtra("entity", entities);
				startActivity(intent);
				finish();//销毁自己
			}
		});
		//取消预约
		findViewById(R.id.zidingyiyuyue_cancel_button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no entity, getTaskid throws; the catch logs it and no request is sent.
				try {
					//取消预约的入口
					String url = Util.baseUrlGetFromLocalStringXML(context)+"/orderTask_delete?taskid="+entities.getTaskid()+Util.getInstance().getDataSkey();
					new YuYueBiz().cancelZDYYuYueData(context, url);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//左上角返回button的点击按事件
		findViewById(R.id.zidingyi_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
