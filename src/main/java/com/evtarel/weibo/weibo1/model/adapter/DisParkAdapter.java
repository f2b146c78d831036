/*
 * Supplies ThreeTextAdapter with a MyParkDisEntity's park name, review content and review time as
 * the three lines of a row.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.entity.MyParkDisEntity;

import java.util.ArrayList;

/**
 * 我的停车场点评：停车场名称、点评内容、时间。
 */
public class DisParkAdapter extends ThreeTextAdapter<MyParkDisEntity> {
	public DisParkAdapter(Context context, ArrayList<MyParkDisEntity> entities) {
		super(context, entities);
	}

	@Override
	String title(MyParkDisEntity entity) {
		return entity.getParkName();
	}

	@Override
	String content(MyParkDisEntity entity) {
		return entity.getContent();
	}

	@Override
	String time(MyParkDisEntity entity) {
		return entity.getReviewTime();
	}
}
