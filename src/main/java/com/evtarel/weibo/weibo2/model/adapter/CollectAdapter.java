/*
 * Lists the user's favourite car parks, each row showing a name and a cancel control. A tap on
 * cancel shows a progress bar and starts a background thread that calls the carparkFavorite_delete
 * endpoint with that row's carparkid. The thread reports to the handler, which runs on the thread
 * that created the adapter: what 0 means failure, and what 1 means success with the position in
 * obj. On success the handler removes that entry from the list and redraws the rows; on failure it
 * shows a retry toast. Both cases dismiss the progress bar.
 */
package com.evtarel.weibo.weibo2.model.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.net.HttpClientPost;
import com.evtarel.weibo.weibo2.model.entity.ParkCollectEntity;
import com.evtarel.weibo.weibo2.model.utils.LogUtil;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so appendData and the removal in the handler also change the
     * list the caller passed in.
     */
    ArrayList<ParkCollectEntity> entities;
    Context context;
    private boolean isFling;

    public void setFling(boolean fling) {
        isFling = fling;
    }

    /**
     * Adds the new entries to the end of the list and redraws. ArrayList.addAll throws if list is
     * null.
     */
    public void appendData(ArrayList<ParkCollectEntity> list) {
        this.entities.addAll(list);
        notifyDataSetChanged();
    }

    public CollectAdapter(ArrayList<ParkCollectEntity> list, Context context) {
        this.entities = list;
        this.context = context;
    }

    public String getParkName(int position) {
        LogUtil.i("点击的name：" + entities.get(position).getName());

        return entities.get(position).getName();
    }

    public String getParkId(int position) {
        LogUtil.i("点击的id：" + entities.get(position).getCarparkid());
        return entities.get(position).getCarparkid();
    }

    @Override
    public int getCount() {

        return entities.size();
    }

    /**
     * Returns the position itself, not the entity. Callers read park data through getParkName and
     * getParkId.
     */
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
        ViewHolder viewHolder;
        // Only a new row inflates the layout and looks up its two views. Recycled rows reuse the
        // ViewHolder stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.parkcollect_tem, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.cacle = (TextView) convertView.findViewById(R.id.cancle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(entities.get(position).getName() + "");
        // A new listener is set on every bind, so a recycled row's cancel control acts on the
        // position it currently shows.
        viewHolder.cacle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowBar.showProgress("加载中,请稍候!", context, true);
                //向服务器发送信息，返回是否取消成功
                new Thread() {
                    public void run() {
                        Util.getInstance();
                        String url = Util
                                .baseUrlGetFromLocalStringXML(context)
                                + "/carparkFavorite_delete?carparkid="
                                + entities.get(position).getCarparkid()
                                + Util.getInstance().getDataSkey();
                        String data = HttpClientPost.post(url, context);
                        // A null response, a status other than "true", and unparsable JSON all
                        // lead to message 0.
                        if (data == null) {

                            handler.sendEmptyMessage(0);

                        } else {
                            try {
                                JSONObject object = new JSONObject(data);
                                String status = object.getString("status");
                                if (status.equals("true")) {

                                    Message msg = new Message();
                                    msg.what = 1;
                                    // The position is boxed into obj here and unboxed in the
                                    // handler to choose which entry to remove.
                                    msg.obj = position;
                                    handler.sendMessage(msg);
                                } else {
                                    handler.sendEmptyMessage(0);
                                }
                            } catch (JSONException e) {
                                handler.sendEmptyMessage(0);
                                e.printStackTrace();
                            }
                        }
                    }
                    ;
                }.start();
            }
        });

        return convertView;
    }


    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, "取消失败,请重试");
                    break;
                case 1:
                    ShowBar.dismissProgress(context);
                    int position = (Integer) msg.obj;
                    // remove(int) drops the entry at that index. For example, position 2 removes
                    // the third park, and later entries shift down by one.
                    entities.remove(position);
                    notifyDataSetChanged();
                    ToastUtil.showShort(context, "取消成功");
                    break;
            }
        }
    };

    class ViewHolder {
        TextView title;
        TextView cacle;

    }
}
