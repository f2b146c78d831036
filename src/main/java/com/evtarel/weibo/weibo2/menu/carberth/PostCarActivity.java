/*
 * Shows the user's published berth-share entries (isClose=0) in a plain list, fetching up to 200
 * at once from page 1 through AllNetLinkBiz. handler maps result codes to view states: a loaded
 * list, an empty-state layout with entry points to ReadlyActivity, or an error toast. Before a
 * reload, onRestart and the broadcast receiver show a loading state of the visible layout and
 * spinner. The first empty result opens ReadlyActivity automatically, and istofabu keeps that from
 * repeating.
 */
package com.evtarel.weibo.weibo2.menu.carberth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.adapter.PostCarAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.PostCarEntity;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;

import java.util.ArrayList;

public class PostCarActivity extends Activity {
    PostCarActivity context;
    private ListView lv;

    ArrayList<String> group = new ArrayList<>();
    ArrayList<String> child = new ArrayList<>();
    private ProgressBar mp;
    private LinearLayout layout;
    private ReceiverF5 receiver;
    private TextView tvToast;
    RelativeLayout postlLayout, toPostlLayout;
    /**
     * page is only ever set to 1 in this class, so every request asks for the first pageSzie
     * entries.
     */
    int page = 1;
    int pageSzie = 200;
    /**
     * Set once an empty result has opened ReadlyActivity; nothing here clears it, so the automatic
     * jump happens at most once per activity instance.
     */
    private boolean istofabu = false;

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        page = 1;
        super.onPause();
    }

    @Override
    protected void onRestart() {
        try {
            // Hides the list and shows the layout with its spinner so stale rows are not shown
            // while netIni reloads.
            lv.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            mp.setVisibility(View.VISIBLE);
            netIni();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_post_car);
        try {
            context = PostCarActivity.this;

            receiver = new ReceiverF5();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ApplicationData.MY_CAR_FABU_BROADRECEVIER);
            registerReceiver(receiver, intentFilter);
            setview();
            // The first load runs from onCreate; onResume only reports analytics and never
            // fetches.
            netIni();
            // Needs setview to have run first so that postlLayout and toPostlLayout are bound.
            setOnClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOnClick() {
        postlLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 发布信息
                Intent intent = new Intent(context, ReadlyActivity.class);
                startActivity(intent);
            }
        });
        toPostlLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 发布信息
                Intent intent = new Intent(context, ReadlyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void netIni() {
        try {
            String url = Util.baseUrlGetFromLocalStringXML(context)
                    + "/berthShare_list?isClose=0&page=" + page + "&pageSize="
                    + pageSzie + Util.getInstance().getDataSkey();

            new AllNetLinkBiz().getCarData(PostCarActivity.this, url);
        } catch (Resources.NotFoundException e) {
            // Routes a missing resource to the -1 case so the spinner is hidden and the error
            // toast shown.
            handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }
    }

    private void setview() {
        lv = (ListView) findViewById(R.id.post_car_activity_expandableListView1);
        mp = (ProgressBar) findViewById(R.id.post_car_activity_progressBar1);
        tvToast = (TextView) findViewById(R.id.textView1zanwuchewwei_fabu);
        layout = (LinearLayout) findViewById(R.id.mnorelaur);
        // Looked up on the activity before the footer is attached, so this is the view in the
        // activity layout; the footer's view with the same id is fetched from view2 directly.
        postlLayout = (RelativeLayout) findViewById(R.id.no_num_rem_rl);
        View view2 = View.inflate(context, R.layout.fenxiang_item_foot, null);
        toPostlLayout = (RelativeLayout) view2
                .findViewById(R.id.no_num_rem_rl);
        // The footer adds a second publish entry point after the last row of the list.
        lv.addFooterView(view2);

    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index = msg.what;
            switch (index) {
                case 12:
                    try {
                        ArrayList<PostCarEntity> entities = (ArrayList<PostCarEntity>) msg.obj;
                        mp.setVisibility(View.GONE);
                        tvToast.setVisibility(View.GONE);
                        // The adapter receives this handler, so any message it posts is handled by
                        // this same switch.
                        PostCarAdapter pra = new PostCarAdapter(context,
                                entities, handler);
                        lv.setAdapter(pra);
                        layout.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:
                    // Switches to the empty-state layout without touching the spinner or showing a
                    // toast.
                    lv.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);
                    break;
                case -1:
                    mp.setVisibility(View.GONE);
                    // Only the spinner is hidden; the list and layout keep whatever visibility
                    // they had.
                    ToastUtil.showShort(context, "" + Util.getInstance().getErrorToast());
                    break;
                case 56:// 暂时没有数据
                    mp.setVisibility(View.GONE);
                    String fs = (String) msg.obj;
                    layout.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);

                    // After the automatic jump, later empty results only toast the server's
                    // message.
                    if (istofabu) {
                        ToastUtil.showShort(context, fs);
                    } else {
                        // The first no-data result toasts a prompt to publish and opens
                        // ReadlyActivity; any other message is just toasted.
                        if (fs.equals("暂时没有数据")) {
                            ToastUtil.showShort(context,
                                    "您暂时没有发布任何的车位,你可以通过以上方式发布");
                            Intent intent = new Intent(context,
                                    ReadlyActivity.class);
                            startActivity(intent);
                            istofabu = true;
                        } else {
                            ToastUtil.showShort(context, fs + "");
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    class ReceiverF5 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                tvToast.setVisibility(View.GONE);
                lv.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                mp.setVisibility(View.VISIBLE);
                // Reads the base URL from the string resource directly rather than through Util,
                // and requests the user's list by userId without paging, passing this activity
                // just as netIni does.
                String url = getResources().getString(R.string.baseUrl)
                        + "/parkingScheme!list?userId="
                        + ApplicationData.userId;
                new AllNetLinkBiz().getCarData(PostCarActivity.this, url);
            } catch (Resources.NotFoundException e) {
                // A missing resource ends the loading state through the -1 case.
                handler.sendEmptyMessage(-1);
                e.printStackTrace();
            }
        }

    }

}
