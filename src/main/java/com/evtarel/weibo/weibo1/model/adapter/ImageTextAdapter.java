/*
 * Base ListView adapter for rows with an image, a title and an optional second line. Subclasses
 * supply title and imageUrl and may override showContent. getView fills in the text at once and
 * asks ImageDownloader for the image unless the list is flinging. The download callback finds the
 * row by searching the ListView for a view tagged with the same url, and the fling flag is shared
 * state set from outside through setFling.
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
import com.evtarel.weibo.weibo1.model.biz.ImageDownloader;
import com.evtarel.weibo.weibo1.model.biz.OnImageDownload;

import java.util.ArrayList;

/**
 * 图片加文字的列表（资讯、商家）：图片网址、标题和第二行（有的话）由子类从实体取出。
 */
public abstract class ImageTextAdapter<T> extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	/**
	 * Created on the first getView that runs while not flinging, then reused for every later row.
	 */
	ImageDownloader mDownloader;
	private boolean isFling;
	public ArrayList<T> entities;

	ImageTextAdapter(ListView lv, Context context, ArrayList<T> entities, Activity activity) {
		this.lv = lv;
		this.context = context;
		this.activity = activity;
		setEntities(entities);
	}

	abstract String title(T entity);

	abstract String imageUrl(T entity);

	/**
	 * 第二行文字：默认不显示（布局里为 gone）。
	 */
	void showContent(TextView content, T entity) {
	}

	/**
	 * 快速滑动时不开始下载图片，停下后重绘的行再下载。
	 */
	public void setFling(boolean isFling) {
		this.isFling = isFling;
		if (!isFling) {
			notifyDataSetChanged();
		}
	}

	private void setEntities(ArrayList<T> entities) {
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		this.entities = entities != null ? entities : new ArrayList<T>();
	}

	public void changeData(ArrayList<T> list) {
		setEntities(list);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<T> list) {
		// The argument must be non-null, because ArrayList.addAll throws on null.
		this.entities.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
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
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_image_text, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T entity = entities.get(position);
		holder.title.setText(title(entity));
		showContent(holder.content, entity);
		String url = imageUrl(entity);
		// 以网址作 tag，下载完成时按 tag 找回仍显示这张图的行
		holder.iv.setTag(url);
		// Clears the recycled image so a reused row does not show the previous item's picture
		// while its own image loads.
		holder.iv.setImageBitmap(null);
		if (!isFling) {
			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			mDownloader.imageDownload(url, holder.iv, "/lqbin", activity, new OnImageDownload() {
				@Override
				public void onDownloadSucc(Bitmap bitmap, String c_url) {
					// The tag is looked up again when the image arrives. If the row has since been
					// rebound to another url, no view carries this tag and the bitmap is dropped.
					ImageView iv = (ImageView) lv.findViewWithTag(c_url);
					if (iv != null && bitmap != null) {
						iv.setImageBitmap(bitmap);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView title;
		TextView content;
	}
}
