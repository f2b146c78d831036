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
import com.evtarel.weibo.weibo1.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 资讯列表：缩略图与标题。getItemId 返回资讯 id，InformationActivity 用它打开详情。
 */
public class InfoAdapter2 extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	ImageDownloader mDownloader;
	private boolean isFling;
	ArrayList<InfoEntity> entities;

	public InfoAdapter2(ListView lv, Context context,
			ArrayList<InfoEntity> entities, Activity activity) {
		this.lv = lv;
		this.context = context;
		this.activity = activity;
		setEntities(entities);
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

	private void setEntities(ArrayList<InfoEntity> entities) {
		this.entities = entities != null ? entities : new ArrayList<InfoEntity>();
	}

	public void changeData(ArrayList<InfoEntity> list) {
		setEntities(list);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<InfoEntity> list) {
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
		return Long.valueOf(entities.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.list_item_image_text, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InfoEntity entity = entities.get(position);
		holder.title.setText(entity.getTitle());
		String url = entity.getTpUrls();
		// 以网址作 tag，下载完成时按 tag 找回仍显示这张图的行
		holder.iv.setTag(url);
		holder.iv.setImageBitmap(null);
		if (!isFling) {
			if (mDownloader == null) {
				mDownloader = new ImageDownloader();
			}
			mDownloader.imageDownload(url, holder.iv, "/lqbin", activity, new OnImageDownload() {
				@Override
				public void onDownloadSucc(Bitmap bitmap, String c_url) {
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
	}
}
