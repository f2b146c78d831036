/*
 * Lists car parks, searches them by keyword one page at a time, and lets a row either open that
 * park on a map or start the camera. onCreate wires the views, then shows the list held in
 * HomeActivity.singleParkEntites if there is one. doClick resets page to 1 and hands a search URL
 * to AllNetLinkBiz. handler, by message code, rebuilds or extends the adapter and re-adds the
 * load-more footer, and a tap on that footer asks for the next page with the saved etContent.
 * takePhoto stores a bare file name in path, which onActivityResult turns into a full path for
 * PaisLookActivity.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorletia.data.CarParkDataList;
import com.tools.and.utils.from.qixin.Tools;
import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evnorex.tts.from.qixin.utils.ClientUtils;
import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.map.ParkMapActivity;
import com.evtarel.weibo.weibo2.model.adapter.ParkingAdapter;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.entity.ParkEntity;
import com.evtarel.weibo.weibo2.model.utils.LsUtils;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.HomeActivity;
import com.evtarel.weibo.weibo2.view.photo.PaisLookActivity;

import java.io.File;
import java.util.ArrayList;

public class RemeberPositionActivity extends Activity {
    private ParkingAdapter adapter;
    private ListView lv;
    private View loadvView;
    /**
     * Sent as pageSize in every search URL, so each page asks for 10 parks.
     */
    private int pageSize = 10;
    /**
     * Only doClick resets it and only handler cases 2 and 4 advance it; an error (case 3) leaves
     * it unchanged, so a footer tap retries the same page.
     */
    private int page;
    private EditText et;
    /**
     * Space-free keyword of the last accepted search, kept so the footer tap can ask for later
     * pages of the same query.
     */
    String etContent;
    RemeberPositionActivity context;
    /**
     * Holds only a file name between takePhoto and onActivityResult, which prefixes the external
     * storage directory to it.
     */
    String path = "";
    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views. Code 2 replaces the adapter with a new list, 4 appends to the existing one, 3
     * shows the error text carried in obj, and 0 shows a generic error.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    ShowBar.dismissProgress(context);
                    ArrayList<CarParkDataList.SinglePark> entites = (ArrayList<CarParkDataList.SinglePark>) msg.obj;
                    // The footer is removed before every request, so adding it back here leaves
                    // exactly one footer under the new list.
                    lv.addFooterView(loadvView);
                    adapter = new ParkingAdapter(entites, context);
                    lv.setAdapter(adapter);
                    page++;
                    // Hides the soft keyboard that is still open from typing the keyword.
                    ClientUtils.getInstance().closeInput(RemeberPositionActivity.this, RemeberPositionActivity.this);
                    break;
                case 3:
                    ShowBar.dismissProgress(context);
                    String errorInfo = (String) msg.obj;
                    ToastUtil.showShort(context, errorInfo);
                    lv.addFooterView(loadvView);
                    break;
                case 4:
                    ArrayList<CarParkDataList.SinglePark> entites2 = (ArrayList<CarParkDataList.SinglePark>) msg.obj;
                    // Needs an adapter already set by case 2 or iniList. Progress is not dismissed
                    // here because only doClick shows the progress bar.
                    adapter.appendList(entites2);
                    lv.addFooterView(loadvView);
                    page++;
                    break;
                case 0:
                    ShowBar.dismissProgress(context);
                    ToastUtil.showShort(context, Util.getInstance().getErrorToast());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remeber_position);
        context = this;
        try {
            // setView must run first because setListener and iniParkInfo both use lv. An exception
            // skips the later steps and is only printed.
            setView();
            setListener();
            iniParkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void iniParkInfo() {
        iniList();
    }

    private void setView() {
        lv = (ListView) findViewById(R.id.parking_listView1);
        et = (EditText) findViewById(R.id.parkList_etremeber);
        // Inflated once, so add and remove always act on the same view and removeFooterView can
        // find it.
        loadvView = View.inflate(context, R.layout.more_item, null);
        try {

            LinearLayout lay = (LinearLayout) loadvView.findViewById(R.id.more_layout);
            lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While the next page loads the footer is gone, so it cannot be tapped again
                    // to send a second request.
                    lv.removeFooterView(loadvView);
                    // This runs the search with etContent, the same space-free text that doClick
                    // sent for the first page.
                    startThreadSearch(etContent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        findViewById(R.id.chooseberth_goback).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RemeberPositionActivity.this.finish();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long car) {
                // The choice rests on the row id the adapter reports: id 1 opens the park in
                // ParkMapActivity, and any other id starts the camera.
                if (car == 1) {
                    CarParkDataList.SinglePark singEntity = new CarParkDataList.SinglePark();
                    singEntity.name = adapter.getParkName(position);
                    singEntity.carparkid = adapter.getParkId(position);
                    // Only the name and id are set on singEntity; it is wrapped and sent as
                    // "entity" inside the "bundle" extra.
                    ParkEntity entity = new ParkEntity(singEntity, 4, 0, 0, 1, 1, 0, 0, 1, 1, 0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("entity", entity);
                    Intent intent = new Intent(context, ParkMapActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    takePhoto();
                }
            }
        });

    }

    private void takePhoto() {
        try {
            // The same bare name is resolved under the external storage directory here for the
            // camera and again in onActivityResult.
            path = Tools.GETdataNow() + ".jpg";
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), path)));
            // Request code 0X01 is matched in onActivityResult. If anything throws, it is printed
            // and no camera opens.
            startActivityForResult(intent, 0X01);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(context);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(context);
        super.onPause();
    }

    protected void startThreadSearch(String contextStr) {
        // The keyword is encoded before it goes into the URL. page starts at 1 and goes up by one on
        // every good reply.
        String url = Util.baseUrlGetFromLocalStringXML(context) + "/carpark_listSearch?keywords=" + Uri.encode(contextStr)
                + "&page=" + page + "&pageSize=" + pageSize + Util.getInstance().getDataSkey();
        new AllNetLinkBiz().homeparklistSerchBizremeber(context, url, page);
    }

    // 首次加载数据
    private void iniList() {
        // With no list held in HomeActivity, the user only gets a toast asking them to search for
        // nearby parks.
        if (HomeActivity.singleParkEntites != null) {
            adapter = new ParkingAdapter(HomeActivity.singleParkEntites, context);
            lv.setAdapter(adapter);
            // The guide dialog appears while the stored flag is empty. It cannot be cancelled, so
            // a tap on its root layout is the only way to close it, and that tap stores "2" so
            // this check fails next time.
            if (LsUtils.getInstance().getListYD(context).equals("")) {
                final Dialog dialogas = new Dialog(context, R.style.custDialog);
                dialogas.setCancelable(false);
                View view = View.inflate(context, R.layout.chwei_jiyifanfgshi_layout, null);
                final LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.rootLayout);
                layout2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogas.dismiss();
                        LsUtils.getInstance().setListYD(context, "2");
                    }
                });
                dialogas.setContentView(view);
                dialogas.show();
            }
        } else {
            ToastUtil.showShort(context, "请搜索您附近停车场");
        }
    }

    /** 按钮点击 */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.parfdfkList_btn:
                // Every new search starts paging again from 1.
                page = 1;
                etContent = et.getText().toString().trim();
                String nowStr = "";
                // trim drops outer whitespace and this loop drops inner spaces. For example, "
                // car park 2 " becomes "carpark2"; tabs inside the text are kept.
                for (int i = 0; i < etContent.length(); i++) {
                    char character = etContent.charAt(i);
                    if (character != ' ') {
                        nowStr += character;
                    }
                }
                // Input made only of spaces ends here with a toast and sends no request.
                if (nowStr.equals("")) {
                    ToastUtil.showShort(context, "请输入搜索内容");
                } else {
                    etContent = nowStr;
                    lv.removeFooterView(loadvView);
                    startThreadSearch(nowStr);
                    // Shown after the search starts; handler dismisses it in cases 2, 3 and 0.
                    ShowBar.showProgress("加载中,请稍候", context, true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, turning the bare name from takePhoto into a full
        // path.
        path = Environment.getExternalStorageDirectory() + "/" + path;

        if (requestCode == 0X01) {
            File picFile = new File(path);
            // The file check, not resultCode, decides whether PaisLookActivity opens; a capture
            // that wrote no file opens nothing.
            if (picFile.exists()) {
                Intent intent = new Intent(this, PaisLookActivity.class);
                intent.putExtra("path", path);
                context.startActivity(intent);
            }
        }

    }
}
