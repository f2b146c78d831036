package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;

import java.util.ArrayList;

/**
 * 查看图片的 Gallery：每项一张图片（本地路径或网址），由调用者给的 BitmapUtils 加载。
 */
public class GalleyLsAdapter extends BaseAdapter {
	Context context;
	private ArrayList<String> paths;
	BitmapUtils bitmapUtils;

	public GalleyLsAdapter(ArrayList<String> paths, Context context, BitmapUtils bitmapUtils) {
		this.paths = paths;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
	}

	@Override
	public int getCount() {
		return paths.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gallery_item_image, parent, false);
		}
		bitmapUtils.display((ImageView) convertView, paths.get(position));
		return convertView;
	}
}
