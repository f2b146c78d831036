/*
 * Feeds an InfoEntity's title and thumbnail url to ImageTextAdapter and leaves the second line
 * hidden. It reports each row's id as the entity's numeric id instead of its position.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;

import com.evtarel.weibo.weibo1.model.entity.InfoEntity;

import java.util.ArrayList;

/**
 * 资讯列表：缩略图与标题。getItemId 返回资讯 id，InformationActivity 用它打开详情。
 */
public class InfoAdapter2 extends ImageTextAdapter<InfoEntity> {
	public InfoAdapter2(ListView lv, Context context,
			ArrayList<InfoEntity> entities, Activity activity) {
		super(lv, context, entities, activity);
	}

	@Override
	String title(InfoEntity entity) {
		return entity.getTitle();
	}

	@Override
	String imageUrl(InfoEntity entity) {
		return entity.getTpUrls();
	}

	@Override
	public long getItemId(int position) {
		// Parses the id string, so "17" gives 17 and a non-numeric id throws
		// NumberFormatException.
		return Long.valueOf(entities.get(position).getId());
	}
}
