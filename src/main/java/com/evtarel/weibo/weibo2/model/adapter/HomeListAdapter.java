/*
 * Binds a list of parking lots into rows showing name, price note, bookable count, comment count
 * and distance, and wires five tap areas on each row. Taps open the park details screen in comment
 * or details mode, or open the park map/list screen with a serialized ParkEntity in a Bundle. The
 * navigation tap instead hands the park to the hosting activity's handler. The adapter shares the
 * caller's list, so appendList grows it in place. The context passed in must be the
 * HomeListActivity whose handler receives those messages.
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
import com.evtarel.weibo.weibo2.view.home.HomeListActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;

import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {
    Context context;
    ArrayList<CarParkDataList.SinglePark> entites;
    int clickRtn;
    /**
     * Reassigned on every booking tap, so it holds the Bundle of the most recent launch.
     */
    protected Bundle bundle;
    HomeListActivity activity;

    public HomeListAdapter(ArrayList<CarParkDataList.SinglePark> entites, Context context, int clickRtn) {
        this.entites = entites;
        this.context = context;
        this.clickRtn = clickRtn;
        // Throws ClassCastException unless the context is a HomeListActivity; activity.handler is
        // read later by the navigation tap.
        this.activity = (HomeListActivity) context;
    }

    /**
     * Adds the new parks to the end of the shared list and redraws; for example, 10 rows plus 5
     * appended gives getCount 15.
     */
    public void appendList(ArrayList<CarParkDataList.SinglePark> entitesIni) {
        entites.addAll(entitesIni);
        notifyDataSetChanged();
    }

    /**
     * Only redraws, for a shared list that has already been changed directly.
     */
    public void appendList2() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entites.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the park object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Rows are inflated once and their child views cached in a ViewHolder tag. Recycled rows
        // reuse the holder and only get new text and new listeners.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_list_item, null);
            viewHolder.parkNameTv = (TextView) convertView.findViewById(R.id.parkNameTv);
            viewHolder.MoneyTv = (TextView) convertView.findViewById(R.id.basemoneyTv);
            viewHolder.yDTv = (TextView) convertView.findViewById(R.id.keyudingshuTvgaleey);
            viewHolder.discissTv = (TextView) convertView.findViewById(R.id.plsgyTv);
            viewHolder.chooseTV = (TextView) convertView.findViewById(R.id.jinrucjhose);
            viewHolder.disscussLayout = (LinearLayout) convertView.findViewById(R.id.discussLayout);
            viewHolder.kedingLayout = (LinearLayout) convertView.findViewById(R.id.keyudingshuLayouy);
            viewHolder.toMapLayout = (LinearLayout) convertView.findViewById(R.id.toMapLayout);
            viewHolder.toYuDingLayout = (LinearLayout) convertView.findViewById(R.id.toYuDingLayout);
            viewHolder.toHereLayout = (LinearLayout) convertView.findViewById(R.id.toHereLayout);
            viewHolder.toXqLayout = (LinearLayout) convertView.findViewById(R.id.toXQLayout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Captured as final so each listener created below acts on the park bound to this row at
        // bind time.
        final CarParkDataList.SinglePark entity = entites.get(position);

        // Concatenating with "" turns numbers into text and a null field into the text "null".
        viewHolder.parkNameTv.setText("" + entity.name);
        viewHolder.MoneyTv.setText(entity.beforeMoneyTimeMemo);
        viewHolder.yDTv.setText("" + entity.enBookingNum);
        viewHolder.discissTv.setText("" + entity.discussNum);
        // Distance is shown in metres; for example, a meterLength of 350 reads "350m".
        viewHolder.chooseTV.setText("" + entity.meterLength + "m");
        viewHolder.disscussLayout.setOnClickListener(new View.OnClickListener() {//评论

            @Override
            public void onClick(View v) {

                // Opens park details in comment mode, with type "park" plus the id and name as
                // strings.
                Intent intent = new Intent(context, ParkDetailsActivity.class);
                intent.putExtra("type", "park");
                intent.putExtra("parkId", "" + entity.carparkid);
                intent.putExtra("parkName", "" + entity.name);
                context.startActivity(intent);
            }
        });
        viewHolder.kedingLayout.setOnClickListener(new View.OnClickListener() {//可预定

            @Override
            public void onClick(View v) {

                // Only the second ParkEntity argument differs between the branches: 1 when maptype
                // is 1, 0 otherwise. All other arguments are the same.
                if (entity.maptype == 1)//地图
                {
                    ParkEntity parkEntity = new ParkEntity(entity, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0);
                    // The ParkEntity travels serialized under key "entity" inside a Bundle stored
                    // under key "bundle", so ParkMapListActivity reads it back through those two
                    // keys.
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context, ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                } else//列表
                {
                    ParkEntity parkEntity = new ParkEntity(entity, 0, 0, 0, 1, 1, 0, 0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context, ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                }

            }
        });

        viewHolder.toYuDingLayout.setOnClickListener(new View.OnClickListener() {//预定

            @Override
            public void onClick(View v) {
                // Same launch as the bookable-count tap above.
                if (entity.maptype == 1)//地图
                {
                    ParkEntity parkEntity = new ParkEntity(entity, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context, ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                } else//列表
                {
                    ParkEntity parkEntity = new ParkEntity(entity, 0, 0, 0, 1, 1, 0, 0, 1, 1, 0);
                    bundle = new Bundle();
                    bundle.putSerializable("entity", parkEntity);
                    Intent intentParkMap = new Intent(context, ParkMapListActivity.class);
                    intentParkMap.putExtra("bundle", bundle);
                    context.startActivity(intentParkMap);
                }
            }
        });
        viewHolder.toHereLayout.setOnClickListener(new View.OnClickListener() {//导航到这里

            @Override
            public void onClick(View v) {

                // Reads the park from the list at tap time rather than using the captured entity,
                // so it reflects whatever the list holds at that index now.
                CarParkDataList.SinglePark singlePark = entites.get(position);
                Message msg = new Message();
                // Posts message code 5, carrying the park as obj, to the hosting activity's
                // handler.
                msg.what = 5;
                msg.obj = singlePark;
                activity.handler.sendMessage(msg);
            }
        });

        viewHolder.toXqLayout.setOnClickListener(new View.OnClickListener() {//详情

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParkDetailsActivity.class);
                // Same screen as the comment tap, but with type "details".
                intent.putExtra("type", "details");
                intent.putExtra("parkName", "" + entity.name);
                intent.putExtra("parkId", "" + entity.carparkid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        LinearLayout baseLayout;
        TextView mTV;
        LinearLayout toMapLayout;
        LinearLayout toYuDingLayout;
        LinearLayout toHereLayout;
        LinearLayout kedingLayout;
        LinearLayout disscussLayout;
        LinearLayout toXqLayout;
        TextView parkNameTv;
        TextView MoneyTv;
        TextView chooseTV;
        TextView yDTv;
        TextView discissTv;
    }
}
