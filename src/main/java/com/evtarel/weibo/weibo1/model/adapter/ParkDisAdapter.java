/*
 * Binds car park review entities to ListView rows (nickname, review time, content, like count,
 * avatar), reusing the discussion row layout, and lets a logged-in user add a like. A like click
 * raises the entity's count and posts it to mHandler. The handler updates the visible row's count,
 * then sends a like request through PointZanBiz using the review id and user id. A user who is not
 * logged in is sent to LoginActivity instead. Avatars load asynchronously through one shared
 * ImageDownloader, found again by the URL tag on each ImageView.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.ImageDownloader;
import com.evtarel.weibo.weibo1.model.biz.OnImageDownload;
import com.evtarel.weibo.weibo1.model.biz.PointZanBiz;
import com.evtarel.weibo.weibo1.model.entity.ParkDisEntity;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

public class ParkDisAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	ImageDownloader mDownloader;
	/**
	 * Set from outside; while true, getView skips all binding, so a recycled row shows its
	 * previous content with no fresh listener or image request.
	 */
	private boolean isFling;
	public void setFling(boolean isFling) {
		this.isFling = isFling;
	}
	public ArrayList<ParkDisEntity> entities;
	/**
	 * The list is kept by reference, and setNewsListEntitys turns null into an empty list so
	 * getCount is always safe to call.
	 */
	public ParkDisAdapter(ListView lv, Context context, Activity activity,ArrayList<ParkDisEntity> entities){
		this.context=context;
		this.activity=activity;
		this.entities=entities;
		this.lv = lv;
		setNewsListEntitys(entities);
	}
	/**
	 * Bound to the looper of the constructing thread. For what == 0, arg1 is the row position and
	 * obj is the incremented count as a String.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case 0:{
				try {
					String count = (String) msg.obj;
					final int position = msg.arg1;
					updateView(position,count);
					try {
						// Sent only after the row text has changed; any failure is caught and
						// printed, and the displayed count stays increased.
						String url=context.getResources().getString(R.string.baseUrl)+"/carpark!isZai?id="+entities.get(position).getReviewid()+"&userId="+ApplicationData.userId;
						PointZanBiz zan = new PointZanBiz();
						zan.pointZan(url);
					}catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			};
		}
	};
	/**
	 * Converts an adapter position into an on-screen child index: with first visible 3 and
	 * position 4 the child is 1. Off-screen rows yield null, and the resulting exception is caught
	 * and printed.
	 */
	private void updateView(int position,String count){
		try {
			//得到第一个可显示控件的位置，
			int visiblePosition = lv.getFirstVisiblePosition();
			//只有当要更新的view在可见的位置的时候才更新，不可见时，跳过不更新
			View view = lv.getChildAt(position - visiblePosition);
			ViewHolder holder = new ViewHolder();
			holder.zanCount=(TextView) view.findViewById(R.id.discuss_item_zan_count);
			holder.zanCount.setText(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNewsListEntitys(ArrayList<ParkDisEntity> entities) {
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<ParkDisEntity>();
		}
	}
	public void changeData(ArrayList<ParkDisEntity> news) {
		setNewsListEntitys(news);
		this.notifyDataSetChanged();
	}
	public void updateItem(ArrayList<ParkDisEntity> news){
	}
	/**
	 * Appends into the held list, possibly the caller's own; news must not be null.
	 */
	public void appendData(ArrayList<ParkDisEntity> news) {
		this.entities.addAll(news);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return entities.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	public String getZanCount(int position){
		String ith = entities.get(position).getGoodNum();
		return ith;
	}
	@Override
	public long getItemId(int position) {
		// The review id must parse as a long, or NumberFormatException is thrown.
		String point = entities.get(position).getReviewid();
		long z = Long.valueOf(point);
		return z;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView=View.inflate(context, R.layout.discuss_item, null);
				viewHolder.username=(TextView) convertView.findViewById(R.id.discuss_item_username);
				viewHolder.time=(TextView) convertView.findViewById(R.id.discuss_item_post_time);
				viewHolder.content=(TextView) convertView.findViewById(R.id.discuss_item_content);
				viewHolder.zanCount=(TextView) convertView.findViewById(R.id.discuss_item_zan_count);
				viewHolder.userImage=(ImageView) convertView.findViewById(R.id.discuss_item_imageView1);
				viewHolder.zanImage=(ImageView) convertView.findViewById(R.id.discuss_item_imageview_zan);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			if (!isFling) {
				viewHolder.username.setText(entities.get(position).getNickname());
				viewHolder.time.setText(entities.get(position).getReviewTime());
				viewHolder.content.setText(entities.get(position).getContent());
				viewHolder.zanCount.setText(entities.get(position).getGoodNum());

				viewHolder.zanImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {


							if (ApplicationData.isLogin) {

								String zanCountNow = getZanCount(position);
								if (zanCountNow!=null&&!zanCountNow.equals("null")) {
									// Example: a goodNum of "0" becomes "1", which is posted to
									// the handler and stored back on the entity so repeated clicks
									// keep counting up. A null or "null" count is ignored; a
									// non-numeric one throws NumberFormatException, which is
									// caught.
									int ith = Integer.parseInt(zanCountNow);
									ith+=1;
									String addCount = String.valueOf(ith);
									Message msg = Message.obtain();
									msg.what = 0;
									msg.arg1 = position;
									msg.obj = addCount;
									mHandler.sendMessage(msg);
									entities.get(position).setGoodNum(addCount);
								}
							}else {
								// Opens the login screen and shows a short toast asking the user
								// to log in first.
								Intent intent=new Intent(context,LoginActivity.class);
								context.startActivity(intent);
								Toast.makeText(context, "请先登陆...", Toast.LENGTH_SHORT).show();
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
				String url = entities.get(position).getUserImg();
				// The avatar view is tagged with its URL so the download callback can find it
				// after the row has been recycled.
				viewHolder.userImage.setTag(url);
				if (mDownloader== null) {
					mDownloader = new ImageDownloader();
				}
				viewHolder.userImage.setImageResource(R.drawable.enen_shuaxin_f5);//设置图片下载时的显示状态
				if (mDownloader != null) {
					mDownloader.imageDownload(url, viewHolder.userImage, "/lqbin", activity, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap,String c_url) {
							try {

								// Only a view still tagged with this URL receives the bitmap; its
								// tag is then cleared to "" so later lookups for the URL skip it.
								ImageView iv = (ImageView) lv.findViewWithTag(c_url);
								if (iv!=null&&c_url.equals(iv.getTag())) {
									iv.setImageBitmap(bitmap);
									iv.setTag("");
								}else if (iv!=null) {
									iv.setImageResource(R.drawable.app_icon);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		return convertView;
	}
	class ViewHolder{
		TextView username,time,content,zanCount;
		ImageView userImage,zanImage;
	}
}
