/*
 * Binds a list of discussion entities to ListView rows showing user name, time, content, a like
 * count and an avatar, and lets a logged-in user add a like. A click on the like icon raises the
 * entity's count and posts a message to mHandler. The handler rewrites the visible row's count
 * text, then sends a like request through PointZanBiz using a URL built from the baseUrl resource.
 * Avatars load asynchronously through one shared ImageDownloader and are matched back to their
 * ImageView by a URL tag.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo1.model.biz.ImageDownloader;
import com.evtarel.weibo.weibo1.model.biz.OnImageDownload;
import com.evtarel.weibo.weibo1.model.biz.PointZanBiz;
import com.evtarel.weibo.weibo1.model.entity.DisCussEntity;
import com.evtarel.weibo.weibo1.view.info.child.DiscussActivity;

import java.util.ArrayList;

public class DiscussAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	ImageDownloader mDownloader;
	/**
	 * Set from outside; while true, getView returns the row without binding, so a recycled view
	 * keeps the previous row's texts and gets no new listener or download.
	 */
	private boolean isFling;
	public void setFling(boolean isFling) {
		this.isFling = isFling;
	}
	public ArrayList<DisCussEntity> entities;
	/**
	 * The caller's list is kept by reference, and setNewsListEntitys replaces a null list with an
	 * empty one, so getCount never sees null.
	 */
	public DiscussAdapter(ListView lv, Context context, Activity activity,ArrayList<DisCussEntity> entities){
		this.context=context;
		this.activity=activity;
		this.entities=entities;
		this.lv = lv;
		setNewsListEntitys(entities);
	}
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the adapter. Only
	 * what == 0 is handled: arg1 is the row position and obj is the new count as a String.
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
							// The request is built only after the on-screen update; a failure here
							// is caught and printed, leaving the changed count on screen.
							String url=context.getResources().getString(R.string.baseUrl)+"/info!getzai?postdiscuss_id="+entities.get(position).getId()+"&userId="+ApplicationData.userId;
							PointZanBiz zan = new PointZanBiz();
							zan.pointZan(url);
						}catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	};

	};
	/**
	 * The ListView's children are only the rows on screen, so the position is shifted by the first
	 * visible one: with first visible 5, position 7 is child 2. A row off screen gives a null
	 * child, and the resulting exception is caught and printed.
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

	public void setNewsListEntitys(ArrayList<DisCussEntity> entities) {
		if (entities != null) {
			this.entities = entities;
		} else {
			this.entities = new ArrayList<DisCussEntity>();
		}
	}
	public void changeData(ArrayList<DisCussEntity> news) {
		setNewsListEntitys(news);
		this.notifyDataSetChanged();
	}
	public void updateItem(ArrayList<DisCussEntity> news){
	}
	/**
	 * Adds into the held list, which may be the caller's own; news must not be null.
	 */
	public void appendData(ArrayList<DisCussEntity> news) {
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
		String ith = entities.get(position).getZanCount();
		return ith;
	}
	@Override
	public long getItemId(int position) {
		// The entity id must be a decimal string, or Long.valueOf throws NumberFormatException.
		String point = entities.get(position).getId();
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
				viewHolder.username.setText(entities.get(position).getUser());
				viewHolder.time.setText(entities.get(position).getTime());
				viewHolder.content.setText(entities.get(position).getContent());
				viewHolder.zanCount.setText(entities.get(position).getZanCount());

				viewHolder.zanImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// Example: a stored count of "12" becomes 13, and "13" is both sent to
							// the handler and written back to the entity, so the next click starts
							// from 13. A null or literal "null" count does nothing; a non-numeric
							// count throws NumberFormatException, which is caught.
							if (ApplicationData.isLogin) {
								String zanCountNow = getZanCount(position);
								if (zanCountNow!=null&&!zanCountNow.equals("null")) {
									int ith = Integer.parseInt(zanCountNow);
									ith+=1;
									String addCount = String.valueOf(ith);
									Message msg = Message.obtain();
									msg.what = 0;
									msg.arg1 = position;
									msg.obj = addCount;
									mHandler.sendMessage(msg);
									entities.get(position).setZanCount(addCount);
								}
							}else {
								// This branch needs the context to be a DiscussActivity; it sends
								// message 547 to that activity's handler.
								DiscussActivity sc = (DiscussActivity) context;
								sc.handler.sendEmptyMessage(547);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				});
				String url = entities.get(position).getUserHeadTp();
				// The URL tag is how the download callback finds this view again after rows have
				// been recycled.
				viewHolder.userImage.setTag(url);
				if (mDownloader== null) {
					mDownloader = new ImageDownloader();
				}	viewHolder.userImage.setImageResource(R.drawable.enen_shuaxin_f5);//设置图片下载时的显示状态
				if (mDownloader != null) {
					mDownloader.imageDownload(url, viewHolder.userImage, "/lqbin", activity, new OnImageDownload() {
						@Override
						public void onDownloadSucc(Bitmap bitmap,String c_url) {
							try {

								// A view still tagged with this URL gets the bitmap, and its tag
								// is cleared to "" so later lookups for the same URL no longer
								// match it.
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
