/*
 * Presents parking lots as swipeable cards, one page per lot, all built up front in the
 * constructor by getViews and held in views. Each card shows a numbered name, a price note,
 * monthly and temporary counts, and a map-or-publish label. Its tap areas open park details, the
 * temporary booking map/list, or the monthly booking filter after a login check. The pager adds
 * and removes these prebuilt views rather than creating them on demand. notifyDataSetChanged and
 * getItemPosition together make the pager treat its existing pages as removed and re-instantiate
 * them.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletia.data.CarParkDataList;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.map.child.ParkMapListActivity;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.home.child.ParkDetailsActivity;
import com.evtarel.weibo.weibo2.view.home.newchild.MonthlyOrder1FiltrateReserve;
import com.evtarel.weibo.weibo2.view.user.LoginActivity;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Cast in the constructor, so the context must be a HomeActivity.
     */
    HomeActivity activity;
    /**
     * Built once from the list given to the constructor; later changes to that list do not alter
     * the pages or getCount.
     */
    ArrayList<View> views;

    ArrayList<CarParkDataList.SinglePark> singleParkEntites;
    /**
     * These widget fields are reassigned for each card in getViews, so after construction they
     * point at the last card's views.
     */
    TextView parkNameTv;
    TextView MoneyTv;
    TextView chooseTV;
    TextView yDTv;
    TextView discissTv;
    LinearLayout baseLayout;
    LinearLayout toMapLayout;
    LinearLayout toYuDingLayout;
    LinearLayout toHereLayout;
    LinearLayout kedingLayout;
    LinearLayout disscussLayout;
    LinearLayout toparkLayout;
    RelativeLayout monthlyOrder;
    RelativeLayout temporary_order;
    RelativeLayout park;
    protected Bundle bundle;
    /**
     * Number of upcoming getItemPosition calls that still report POSITION_NONE; set by
     * notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public MyPagerAdapter(Context con, ArrayList<CarParkDataList.SinglePark> singleParkEntites) {
        context = con;
        this.singleParkEntites = singleParkEntites;
        activity = (HomeActivity) con;
        // Must run after singleParkEntites and context are set, since getViews reads both.
        views = getViews();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, and addView throws IllegalStateException for a view
        // that still has one, so a view still attached elsewhere is detached first. removeAllViews
        // clears every child of that old parent, not only this view.
        ViewGroup parent = (ViewGroup) views.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(views.get(position));
        // The container's tag ends up as the page added most recently.
        container.setTag(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the prebuilt view by position; the view itself stays in views for reuse.
        container.removeView(views.get(position));
    }

    /**
     * 获取views
     */
    private ArrayList<View> getViews() {
        ArrayList<View> lviews = new ArrayList<>();
        // An empty list gives no pages and a getCount of 0.
        for (int i = 0; i < singleParkEntites.size(); i++) {
            View view = View.inflate(context, R.layout.home_garlly_item, null);
            parkNameTv = (TextView) view.findViewById(R.id.parkNameTv);
            MoneyTv = (TextView) view.findViewById(R.id.basemoneyTv);
            yDTv = (TextView) view.findViewById(R.id.keyudingshuTv);
            discissTv = (TextView) view.findViewById(R.id.plsgyTv);
            monthlyOrder = (RelativeLayout) view.findViewById(R.id.monthlyOrder);
            temporary_order = (RelativeLayout) view.findViewById(R.id.temporary_order);
            park = (RelativeLayout) view.findViewById(R.id.park);
            chooseTV = (TextView) view.findViewById(R.id.jinrucjhose);
            disscussLayout = (LinearLayout) view.findViewById(R.id.discussLayout);
            kedingLayout = (LinearLayout) view.findViewById(R.id.keyudingshuLayouy);
            toMapLayout = (LinearLayout) view.findViewById(R.id.toMapLayout);
            toparkLayout = (LinearLayout) view.findViewById(R.id.toparkLayout);
            toYuDingLayout = (LinearLayout) view.findViewById(R.id.toYuDingLayout);
            toHereLayout = (LinearLayout) view.findViewById(R.id.toHereLayout);

            // Final so each card's listeners act on that card's lot, not on the loop's last one.
            final CarParkDataList.SinglePark entity = singleParkEntites.get(i);
            Log.i("info", "entityname" + i + entity.name);
            // Numbers cards from 1; for example, index 0 with name "Central" reads "1.Central".
            parkNameTv.setText((i + 1) + "." + entity.name);//停车场名称
            MoneyTv.setText(entity.beforeMoneyTimeMemo);  //底价
            // This field shows shareSize, the count checked for monthly booking below. discissTv
            // shows enBookingNum, the count checked for temporary booking.
            yDTv.setText(entity.shareSize);
            discissTv.setText(entity.enBookingNum);
            //如果maptype为1（进入地图） 如果不为1（发布车位）
            if (entity.maptype == 1) {
                chooseTV.setText("进入车场地图"); //进入车场地图
            } else {
                chooseTV.setText("立即发布车位");
            }

            park.setOnClickListener(new View.OnClickListener() {//车场详情

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ParkDetailsActivity.class);
                    intent.putExtra("type", "details");
                    intent.putExtra("parkId", "" + entity.carparkid);
                    intent.putExtra("parkName", "" + entity.name);
                    context.startActivity(intent);
                }
            });
            /**
             * 预定（临停车位）
             */
            temporary_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An enBookingNum of exactly "0" only shows a toast; any other value,
                    // including empty text, goes on to the map/list screen. enBookingNum must not
                    // be null.
                    if (entity.enBookingNum.equals("0")) {
                        ToastUtil.showShort(context, "该停车场暂无临停车位！");
                    } else if (entity.maptype == 1)//地图
                    {
                        // Same ParkEntity and extras as HomeListAdapter's booking taps: the second
                        // argument is 1 for maptype 1, else 0, passed as "entity" inside the
                        // "bundle" extra.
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
            /**
             * 预定（月租车位）
             */
            monthlyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users get the login screen and a toast asking them to log in.
                    if (ApplicationData.isLogin)//判断是否登录
                    {
                        // A shareSize of "0" means no monthly spaces and only shows a toast.
                        if (entity.shareSize.equals("0")) {//判断是否有月租车位
                            ToastUtil.showShort(context, "该停车场暂无月租车位！");
                        } else {
                            Intent intent = new Intent(context, MonthlyOrder1FiltrateReserve.class);
                            // The id travels as a string, together with empty start time, end time
                            // and repeat date extras.
                            String carparkid = String.valueOf(entity.carparkid);
                            intent.putExtra("carparkid", carparkid);

                            intent.putExtra("startTime", "");
                            intent.putExtra("endTime", "");
                            intent.putExtra("repeatDate", "");
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ToastUtil.showShort(context, "请登录");
                    }
                }
            });
            disscussLayout.setOnClickListener(new View.OnClickListener() {//评论

                @Override
                public void onClick(View v) {


                }
            });
            kedingLayout.setOnClickListener(new View.OnClickListener() {//可预定

                @Override
                public void onClick(View v) {


                }
            });

            toYuDingLayout.setOnClickListener(new View.OnClickListener() {//预定

                @Override
                public void onClick(View v) {


                }
            });
            toHereLayout.setOnClickListener(new View.OnClickListener() {//导航到这里

                @Override
                public void onClick(View v) {


                }
            });

            toMapLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            toparkLayout.setOnClickListener(new View.OnClickListener() {//附近车场

                @Override
                public void onClick(View v) {
                }
            });

            lviews.add(view);
        }
        return lviews;
    }

    @Override
    public void notifyDataSetChanged() {
        // Snapshot of the page count, consumed by getItemPosition during the refresh this call
        // starts.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // ViewPager calls this for each page it holds during a refresh. The first mChildCount
        // calls return POSITION_NONE, so those pages are destroyed and re-instantiated. For
        // example, with 3 pages, calls 1–3 return POSITION_NONE and later calls fall back to the
        // default POSITION_UNCHANGED.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

}
