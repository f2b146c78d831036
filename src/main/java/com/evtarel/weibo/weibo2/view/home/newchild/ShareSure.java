/*
 * Lets the user set the form of address shown on a monthly-rent share: the first character of a
 * nickname plus a male or female title, which is then sent to the server. onCreate runs initData
 * and then onClickListener, in that order, because the listeners use the views that initData looks
 * up. Clicks keep the booleans ismr and isReading in step with the tick images and with the submit
 * button's colour and enabled state. Submitting saves the gender to preferences, builds an update
 * URL and opens a progress dialog that the handler's cases 2 and 3 close.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tools.and.utils.from.qixin.dialog.ShowBar;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;
import com.evtarel.weibo.weibo2.view.home.newNetLinkBiz.newNetUtils;

public class ShareSure extends AppCompatActivity {
    private Context content;
    private Button share_goback;
    private TextView share_makesure;
    private TextView share_agreement;
    private EditText share_editText2_your_name;
    private ImageButton share_imageButton1_your_name;

    /**
     * initData overwrites ismr from preferences before any view shows it; isReading starts true,
     * so the agreement begins ticked and the submit button enabled.
     */
    private boolean ismr = true;
    private boolean ismiss = false;
    private boolean isReading = true;
    private RelativeLayout share_edit_name;
    private RelativeLayout share_reading_protocol;
    private LinearLayout edit_mr;
    private LinearLayout edit_miss;
    private ImageView share_sure_mr;
    private ImageView share_sure_miss;
    private ImageView share_sure_doit;
    /**
     * Preferences file "sex", opened in private mode (0) in onCreate; its boolean key "sex" holds
     * true for the male title.
     */
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sure);
        content = this;
        sp = getSharedPreferences("sex", 0);
        initData();
        onClickListener();
    }

    private void initData() {
        share_edit_name = (RelativeLayout) findViewById(R.id.share_edit_name);
        share_reading_protocol = (RelativeLayout) findViewById(R.id.share_reading_protocol);

        share_editText2_your_name = (EditText) findViewById(R.id.share_editText2_your_name);
        share_imageButton1_your_name = (ImageButton) findViewById(R.id.share_imageButton1_your_name);

        edit_mr = (LinearLayout) findViewById(R.id.edit_mr);
        edit_miss = (LinearLayout) findViewById(R.id.edit_miss);
        share_sure_mr = (ImageView) findViewById(R.id.share_sure_mr);
        share_sure_miss = (ImageView) findViewById(R.id.share_sure_miss);
        share_sure_doit = (ImageView) findViewById(R.id.share_sure_doit);


        share_makesure = (TextView)findViewById(R.id.share_makesure);
        share_agreement = (TextView)findViewById(R.id.share_agreement);

        share_goback = (Button)findViewById(R.id.share_goback);

        // The launching intent must carry "activityName". From MonthlyRentAdapter the name comes
        // from its "nickname" extra, otherwise from the locally stored nickname. Only the first
        // character is kept, so "张三" puts "张" in the field, and the source must be at least one
        // character long.
        if (getIntent().getStringExtra("activityName").equals("MonthlyRentAdapter")){
            share_editText2_your_name.setText(getIntent().getStringExtra("nickname").substring(0, 1));
        }else {
            String name = UserUtils.getUsernikeNameFromLocalSharedPrefenrese(this);
            share_editText2_your_name.setText(name.substring(0, 1));
        }

        //1、初始化选中效果———男
       ismr = sp.getBoolean("sex",false);
        // With no stored value the default false selects the female title, so the male title
        // starts selected only after a save with ismr true.
        if (ismr){
            ismiss = false;
            share_sure_mr.setBackgroundResource(R.drawable.roundedcorner_confirm);
            share_sure_miss.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
        }else {
            ismr = false;
            share_sure_mr.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            share_sure_miss.setBackgroundResource(R.drawable.roundedcorner_confirm);
        }

        //2、初始化选中效果———协议
        if (isReading){
            // isReading is still true at this point, so on creation this branch runs; the else
            // branch matches the state the agreement toggle sets.
            share_sure_doit.setBackgroundResource(R.drawable.roundedcorner_confirm);
            share_makesure.setBackgroundResource(R.drawable.button_green);
            share_makesure.setEnabled(true);
        }else {
            share_sure_doit.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            share_makesure.setBackgroundResource(R.drawable.button_background_gray);
            share_makesure.setEnabled(false);
        }
    }

    private void onClickListener() {
        share_edit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is made focusable and given focus before the keyboard toggle so typing
                // goes into it; toggleSoftInput shows the keyboard when hidden and hides it when
                // shown.
                share_editText2_your_name.setFocusable(true);
                share_editText2_your_name.setFocusableInTouchMode(true);
                share_editText2_your_name.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        share_imageButton1_your_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });

        edit_mr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ismr is what submit saves and uses to pick the title; this listener and the next
                // keep it in step with the two tick images.
                ismr = true;
                ismiss = false;
                share_sure_mr.setBackgroundResource(R.drawable.roundedcorner_confirm);
                share_sure_miss.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            }
        });


        edit_miss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismr = false;
                ismiss = true;
                share_sure_mr.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                share_sure_miss.setBackgroundResource(R.drawable.roundedcorner_confirm);
            }
        });

        share_reading_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips isReading and updates the tick, the button colour and whether
                // submit can be clicked.
                if (isReading) {
                    share_sure_doit.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                    share_makesure.setBackgroundResource(R.drawable.button_background_gray);
                    isReading = false;
                    share_makesure.setEnabled(false);
                } else {
                    share_sure_doit.setBackgroundResource(R.drawable.roundedcorner_confirm);
                    share_makesure.setBackgroundResource(R.drawable.button_green);
                    isReading = true;
                    share_makesure.setEnabled(true);
                }
            }
        });

        share_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(content, CarBerthProtocol.class);
                startActivity(intent);
            }
        });

        //返回上一层
        share_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //提交称呼
        share_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将选中的性别保存起来
                SharedPreferences.Editor editor = sp.edit();
                // The gender is saved before the name is checked, so it is stored even when the
                // empty-name toast appears; commit writes synchronously.
                editor.putBoolean("sex",ismr);
                editor.commit();

                // Only an empty field is rejected here; when a name is present, the agreement must
                // also be ticked.
                if (TextUtils.isEmpty(share_editText2_your_name.getText().toString()))
                    ToastUtil.showLong(content, "请输入你的称呼，以便对方联系您");
                else if (isReading) {
                    String str;
                    // The title is appended to whatever the field holds, so "张" with ismr true
                    // gives "张先生", and "张女士" otherwise.
                    if (ismr)
                        str = share_editText2_your_name.getText().toString() + "先生";
                    else
                        str = share_editText2_your_name.getText().toString() + "女士";

                    // Uri.encode escapes each non-ASCII character as percent-encoded UTF-8 and
                    // also escapes & and =, so the name cannot split the query string; mshareid is
                    // appended without encoding.
                    str = Uri.encode(str);
                    String url;
                    // Both branches build the same URL, so the launching activity makes no
                    // difference here. The nickname is URL encoded before it is concatenated.
                    if (getIntent().getStringExtra("activityName").equals("HomeActivity")) {
                        url = Util.baseUrlGetFromLocalStringXML(content) + "/berthMonthlyShare_updateNickname?nickname="
                                + str + "&mshareid=" + getIntent().getStringExtra("mshareid");
                    }else{
                        url = Util.baseUrlGetFromLocalStringXML(content) + "/berthMonthlyShare_updateNickname?nickname="
                                + str + "&mshareid=" + getIntent().getStringExtra("mshareid");
                    }

                    // Only the handler's cases 2 and 3 close the progress dialog opened here.
                    ShowBar.showProgress("提交中....，请稍候", ShareSure.this, false);
                    newNetUtils NU = new newNetUtils();
                    NU.modifyNickName(url, content);
                } else {
                    ToastUtil.showLong(content, "请先阅读协议");
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it handles messages on that thread and can update views. Case 1 empties the name field, case
     * 2 closes the dialog and opens MonthlyRent, and case 3 closes it and shows an error toast.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String newStr = (String) msg.obj;
            switch (msg.what){
                case 1:
                    share_editText2_your_name.setText("");
                    break;
                case 2:
                    ShowBar.dismissProgress(ShareSure.this);
                    Intent intent = new Intent(content, MonthlyRent.class);
                    startActivity(intent);
                    // This activity is placed in ApplicationData immediately before clearActivity
                    // runs; MonthlyRent has already been started above.
                    ApplicationData.addActivity(ShareSure.this);
                    ApplicationData.clearActivity();
                    break;
                case 3:
                    ShowBar.dismissProgress(ShareSure.this);
                    ToastUtil.showLong(content, "发生错误，请稍后再试");
                    break;

            }
        }
    };

}
