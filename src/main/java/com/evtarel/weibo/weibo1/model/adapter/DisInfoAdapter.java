/*
 * Supplies ThreeTextAdapter with the three strings of a MyDisInfoEntity: the info list title, the
 * posted comment and the news post time.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.content.Context;

import com.evtarel.weibo.weibo1.model.entity.MyDisInfoEntity;

import java.util.ArrayList;

/**
 * 我的资讯评论：资讯标题、评论内容、时间。
 */
public class DisInfoAdapter extends ThreeTextAdapter<MyDisInfoEntity> {
	public DisInfoAdapter(Context context, ArrayList<MyDisInfoEntity> entities) {
		super(context, entities);
	}

	@Override
	String title(MyDisInfoEntity entity) {
		return entity.getInfolisttitle();
	}

	@Override
	String content(MyDisInfoEntity entity) {
		return entity.getPostdiscusscontent();
	}

	@Override
	String time(MyDisInfoEntity entity) {
		return entity.getNewsposttime();
	}
}
