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
import com.evtarel.weibo.weibo1.model.entity.SellerEntity;

import java.util.ArrayList;

/**
 * 商家列表：图片、名称与地址。点击后详情页从 entities 按位置取数据。
 */
public class SellerListAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	ListView lv;
	ImageDownloader mDownloader;
	private boolean isFling;
	public ArrayList<SellerEntity> entities;

	public SellerListAdapter(ListView lv, Context context,
			ArrayList<SellerEntity> entities, Activity activity) {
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

	private void setEntities(ArrayList<SellerEntity> entities) {
		this.entities = entities != null ? entities : new ArrayList<SellerEntity>();
	}

	public void changeData(ArrayList<SellerEntity> list) {
		setEntities(list);
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<SellerEntity> list) {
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
		SellerEntity entity = entities.get(position);
		holder.title.setText(entity.getSellertitle());
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setText(entity.getSelleradr());
		String url = entity.getSellertp();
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
		TextView content;
	}
}
