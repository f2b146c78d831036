/*
 * Backs a gallery of car parks on HomeActivity. The constructor casts the context to HomeActivity,
 * so the adapter must be created with that activity. Each card shows a 1-based numbered name, a
 * price memo, a bookable count and a discussion count, and its button label depends on maptype. A
 * tap does one of three things: starts ParkDetailsActivity with type "park" or "details", starts
 * ParkMapListActivity with a serialized ParkEntity in a bundle, or posts message 7 or 8 with the
 * SinglePark to the activity's handler so HomeActivity decides what to do.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;

import java.util.ArrayList;

public class GalleyAdapter extends BaseAdapter {

    ArrayList<CarParkDataList.SinglePark> entites;
    Context context;
    /**
     * The same object as context, cast once so the listeners can reach its public handler. A
     * context that is not a HomeActivity makes the constructor throw ClassCastException.
     */
    HomeActivity activity;


    public GalleyAdapter(ArrayList<CarParkDataList.SinglePark> list,
                         Context context) {
        // Held by reference, not copied. getCount and every listener read it by position.
        this.entites = list;
        this.context = context;
        activity = (HomeActivity) context;
    }

    @Override
    public int getCount() {

        return entites.size();
    }

    /**
     * Returns the park's totalBerth field rather than the park or the position.
     */
    @Override
    public Object getItem(int position) {

        return entites.get(position).totalBerth;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Eleven views are looked up once for each new row and cached in the holder tag. Recycled
        // rows skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_garlly_item, null);
            viewHolder.parkNameTv = (TextView) convertView
                    .findViewById(R.id.parkNameTv);
            viewHolder.MoneyTv = (TextView) convertView
                    .findViewById(R.id.basemoneyTv);
            viewHolder.yDTv = (TextView) convertView
                    .findViewById(R.id.keyudingshuTv);
            viewHolder.discissTv = (TextView) convertView
                    .findViewById(R.id.plsgyTv);
            viewHolder.chooseTV = (TextView) convertView
                    .findViewById(R.id.jinrucjhose);
            viewHolder.disscussLayout = (LinearLayout) convertView
                    .findViewById(R.id.discussLayout);
            viewHolder.kedingLayout = (LinearLayout) convertView
                    .findViewById(R.id.keyudingshuLayouy);
            viewHolder.toMapLayout = (LinearLayout) convertView
                    .findViewById(R.id.toMapLayout);
            viewHolder.toYuDingLayout = (LinearLayout) convertView
                    .findViewById(R.id.toYuDingLayout);
            viewHolder.toHereLayout = (LinearLayout) convertView
                    .findViewById(R.id.toHereLayout);
            viewHolder.toParkDetails = (TextView) convertView
                    .findViewById(R.id.textView6);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final for the listeners created below, so the detail and map taps use the
        // entity bound in this call.
        final CarParkDataList.SinglePark entity = entites.get(position);
        // Numbering is 1-based. For example, position 0 with name "A" shows "1.A".
        viewHolder.parkNameTv.setText((position + 1) + "." + entity.name);
        viewHolder.MoneyTv.setText(entity.beforeMoneyTimeMemo);
        viewHolder.yDTv.setText(entity.enBookingNum);
        viewHolder.discissTv.setText(entity.discussNum);
        // A maptype of 1 labels the button as entering the car park map. Any other value labels it
        // as publishing a space now.
        if (entity.maptype == 1) {
            viewHolder.chooseTV.setText("进入车场地图");
        } else {
            viewHolder.chooseTV.setText("立即发布车位");
        }

        // Opens park details with type "park". The name and id are prefixed with "" so that
        // non-string fields become strings and a null becomes "null".
        viewHolder.disscussLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        ParkDetailsActivity.class);
                intent.putExtra("type", "park");
                intent.putExtra("parkName", "" + entity.name);
                intent.putExtra("parkId", "" + entity.carparkid);
                context.startActivity(intent);
            }
        });

        // 点击全屏
        viewHolder.kedingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both branches build the same ParkEntity except for the second argument, which is
                // 1 when maptype is 1 and 0 otherwise. The remaining arguments are the same
                // constants in both branches.
                if (entity.maptype == 1) {
                    ParkEntity parkEntity = new ParkEntity(entity, 1, 0.0, 0.0, 1,
                            1, 0.0, 0.0, 1, 1, 0);
                    // Writes the shared bundle field, so each tap replaces the bundle left by the
                    // previous tap.
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context,
                            ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                } else {
                    ParkEntity parkEntity = new ParkEntity(entity, 0, 0.0, 0.0, 1,
                            1, 0.0, 0.0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context,
                            ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                }

            }
        });

        // 点击预定车位，跳到全屏
        viewHolder.toYuDingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same navigation as the bookable-count area, so both controls open
                // ParkMapListActivity with identical extras.
                if (entity.maptype == 1) {
                    ParkEntity parkEntity = new ParkEntity(entity, 1, 0.0, 0.0, 1,
                            1, 0.0, 0.0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context,
                            ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                } else {
                    ParkEntity parkEntity = new ParkEntity(entity, 0, 0.0, 0.0, 1,
                            1, 0.0, 0.0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context,
                            ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                }
            }
        });

        // 点击上面的就在这里按钮
        viewHolder.toHereLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reads the entry by position at click time, shadowing the entity captured at
                // bind time.
                CarParkDataList.SinglePark entity = entites
                        .get(position);
                Message msg = new Message();
                // A what of 8 tells HomeActivity's handler that this card's here button was
                // tapped. The SinglePark travels in obj.
                msg.what = 8;
                msg.obj = entity;
                activity.handler.sendMessage(msg);
            }
        });

        // 点击立即进入，交给首页处理
        viewHolder.toMapLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarParkDataList.SinglePark entity = entites
                        .get(position);
                Message msg = new Message();
                // A what of 7 hands the enter action to HomeActivity's handler, with the
                // SinglePark in obj.
                msg.what = 7;
                msg.obj = entity;
                activity.handler.sendMessage(msg);
            }
        });

        // 点击车场详情，跳到车场详情展示页面type－details
        viewHolder.toParkDetails.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same target and extras as the discussion area, except that type is "details".
                Intent intent = new Intent(context, ParkDetailsActivity.class);
                intent.putExtra("type", "details");
                intent.putExtra("parkId", "" + entity.carparkid);
                intent.putExtra("parkName", "" + entity.name);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Shared by the map listeners of every card. Only the bundle from the most recent tap is kept
     * here.
     */
    protected Bundle bundle;

    class ViewHolder {
        TextView parkNameTv;
        TextView MoneyTv;
        TextView yDTv;
        TextView discissTv;
        TextView chooseTV;
        TextView toParkDetails;
        LinearLayout disscussLayout;
        LinearLayout kedingLayout;
        LinearLayout toMapLayout;
        LinearLayout baseLayout;
        LinearLayout toYuDingLayout;
        LinearLayout toHereLayout;
    }
}
