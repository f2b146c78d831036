/*
 * Shows a gallery of images loaded from path strings, one row per path, each row with a delete
 * button. Pressing delete removes that path from the shared list and refreshes the gallery. Once a
 * single path is left, it also posts empty message 0 to the owning activity's handler.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.photo.PaisLookActivity;

import java.util.ArrayList;

public class GalleyPsAdapter extends BaseAdapter {
	Context context;
	PaisLookActivity activity;
	/**
	 * Held by reference, so removals made here also change the caller's list.
	 */
	private ArrayList<String> paths;
	BitmapUtils bitmapUtils;

	public GalleyPsAdapter(ArrayList<String> psEntities,
			Context context, BitmapUtils bitmapUtils,PaisLookActivity activity) {
		this.paths = psEntities;
		this.context = context;
		this.bitmapUtils = bitmapUtils;
		this.activity = activity;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.gallery_look_item, null);
		final Button btn = (Button) convertView.findViewById(R.id.detele_btn);
		final ImageView iv = (ImageView) convertView.findViewById(R.id.iv_iv);
		bitmapUtils.display(iv, paths.get(position));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// position is the index captured when this row was bound. Any exception thrown
					// while removing or notifying is printed and not rethrown.
					paths.remove(position);
					notifyDataSetChanged(); 
					if(paths.size() ==1){
						activity.handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				 
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView psIv;
		Button btn;
	}
}
