/*
 * Specialises ImageTextAdapter for SellerEntity: the seller title as the heading, the seller image
 * url and the address as a visible second line.
 */
package com.evtarel.weibo.weibo1.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtarel.weibo.weibo1.model.entity.SellerEntity;

import java.util.ArrayList;

/**
 * 商家列表：图片、名称与地址。点击后详情页从 entities 按位置取数据。
 */
public class SellerListAdapter extends ImageTextAdapter<SellerEntity> {
	public SellerListAdapter(ListView lv, Context context,
			ArrayList<SellerEntity> entities, Activity activity) {
		super(lv, context, entities, activity);
	}

	@Override
	String title(SellerEntity entity) {
		return entity.getSellertitle();
	}

	@Override
	void showContent(TextView content, SellerEntity entity) {
		// Made visible on every bind, because the base class leaves this line hidden.
		content.setVisibility(View.VISIBLE);
		content.setText(entity.getSelleradr());
	}

	@Override
	String imageUrl(SellerEntity entity) {
		return entity.getSellertp();
	}
}
