/*
 * Shows one row per image URL, each with a title and an image downloaded asynchronously. The title
 * comes from the shared ApplicationData.ZIXUN_NEWS_TITLE list at the same index as the URL. Rows
 * are recycled through a ViewHolder stored as the view's tag, while the ImageView's own tag holds
 * its URL so the download callback can find the right view after scrolling.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.ArrayList;

public  class InfoAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	ImageDownloader mDownloader;
	ArrayList<String> Titels;
	ArrayList<String> Urls;
	private boolean isFling;
	public void setFling(boolean isFling) {
		this.isFling = isFling;
	}
	public InfoAdapter(ListView lv, Context context, ArrayList<String> Urls, Activity activity){
		this.context=context;
		this.Urls=Urls;
		this.activity=activity;
		this.lv = lv;
	}
	@Override
	public int getCount() {
		// The row count comes from Urls alone, so ZIXUN_NEWS_TITLE must hold at least as many
		// entries or getView throws IndexOutOfBoundsException.
		return Urls.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=View.inflate(context, R.layout.infomation_item, null);
			holder.tv=(TextView) convertView.findViewById(R.id.zixun_item_textView1);
			holder.iv=(ImageView) convertView.findViewById(R.id.zixun_item_imageView1);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String url=Urls.get(position);
			holder.tv.setText(ApplicationData.ZIXUN_NEWS_TITLE.get(position));
			holder.iv.setTag(url);
			// One ImageDownloader is created on first use and reused for all later rows.
			if (mDownloader== null) {
				mDownloader = new ImageDownloader();
			}	holder.iv.setImageResource(R.drawable.common_loading3_0);//设置图片下载时的显示状态
			if (mDownloader != null) {
				mDownloader.imageDownload(url, holder.iv, "/lqbin", activity, new OnImageDownload() {
					@Override
					public void onDownloadSucc(Bitmap bitmap,String c_url) {
						try {
							//通过自定义tag  防止图片的显示出现混乱
							//一旦拖入滚动条，在下载图片完成后，要显示图片的view已经不存在了
							//所以需要根据tag 来获取View
							ImageView iv = (ImageView) lv.findViewWithTag(c_url);
							//加入比较 比较背景的tag 防止在getview和图片下载这个时间段出现listview内容的变化 导致图片再次加入到一个错误的位置
							if (iv!=null&&c_url.equals(iv.getTag())) {
								iv.setImageBitmap(bitmap);
								// Clearing the tag keeps later lookups for the same URL from
								// matching this view.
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
		return convertView;
	}
	class ViewHolder{
		TextView tv;
		ImageView iv;
	}
}
