/*
 * Guides an owner through checking with property management before sharing a parking space, with
 * the wording chosen by the entry method passed in, then forwards to ShareSure once the owner
 * ticks a confirmation. onCreate reads berthType and binds the views with the next step disabled;
 * onClickListener then posts a handler message that fills the texts and the help url key, and
 * wires the taps. The isOk flag is the shared state: the confirmation row toggles it, and the next
 * button is enabled only while it is true.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo1.model.app.ApplicationData;

public class CarIntoPermission extends AppCompatActivity {
    private TextView permission_editText2_license_discern, how_to_say;
    private TextView permission_car_type_describe;
    private TextView permission_ask_question;
    private TextView permission_next_doit;
    private ImageView permission_sure_doit;
    private RelativeLayout permission_sure_relative, permission_more_question;
    private Button permission_goback;
    private boolean isOk = false;
    private Context context;
    private String type;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_into_permission);

        // The launching intent must carry a Bundle extra named "bundle" that holds berthType;
        // onClickListener calls equals on type, so the string must also be present.
        Bundle getBundle = getIntent().getBundleExtra("bundle");
        type = getBundle.getString("berthType");
        context = this;

        initData();
        onClickListener();
    }


    private void initData() {
        permission_editText2_license_discern = (TextView) findViewById(R.id.permission_editText2_license_discern);
        permission_car_type_describe = (TextView) findViewById(R.id.permission_car_type_describe);
        permission_next_doit = (TextView) findViewById(R.id.permission_next_doit);
        permission_ask_question = (TextView) findViewById(R.id.permission_ask_question);
        how_to_say = (TextView) findViewById(R.id.how_to_say);
        permission_more_question = (RelativeLayout) findViewById(R.id.permission_more_question);
        permission_sure_relative = (RelativeLayout) findViewById(R.id.permission_sure_relative);
        permission_sure_doit = (ImageView) findViewById(R.id.permission_sure_doit);
        permission_goback = (Button) findViewById(R.id.permission_goback);

        // isOk is still its initial false here, so on creation the screen always starts grey and
        // unconfirmed, with the next button disabled.
        if (isOk) {
            permission_next_doit.setBackgroundResource(R.drawable.button_green);
            permission_sure_doit.setBackgroundResource(R.drawable.roundedcorner_confirm);
            permission_next_doit.setEnabled(true);
        } else {
            permission_next_doit.setBackgroundResource(R.drawable.button_background_gray);
            permission_sure_doit.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
            permission_next_doit.setEnabled(false);
        }
    }

    /**
     * This handler is created on the main thread, so the text updates posted from onClickListener
     * run on a later pass of the main loop after onCreate returns; the what codes 1 to 3 match the
     * three berthType values.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String strContent = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    permission_editText2_license_discern.setText("您的车场能登记两个车牌到您的车位吗？");
                    permission_car_type_describe.setText("亲，请先到你的车位所在物业登记处以家中亲戚（朋友）要停车的名义，确认一个车位是否能登记两个车牌号，确认可以登记后，才能正式发布您的月租分享车位哦！在车位有意向伙伴愿意租赁时，才能顺利为对方办理手续哟！");
                    permission_ask_question.setText("A车主：告知物业，亲戚（朋友）已购买全车险，出现擦挂事件有保障。且根据物权法，业主是车位所有权人，是有权把车位出售或转让的，况且只是给亲戚（朋友）停，物业也可以对亲戚（朋友）的身份信息进行备案处理。");
                    how_to_say.setText("物业以安全问题为由拒绝，可参考以下方案：");
                    // url holds a key, not an address, which the more-questions row hands to
                    // NormalQuestion as its url extra.
                    url = "bmSkip_discernCp";
                    break;
                case 2:
                    permission_editText2_license_discern.setText("您的车场能办理停车副卡吗？");
                    permission_car_type_describe.setText("亲，请先到你的车位所在物业处确认是否能以亲戚或朋友停车的名义办理副卡，确认可以办理后，才能发布您的车位哦！以便在车位出租后，为对方办理停车手续，移交副卡给租赁伙伴！");
                    permission_ask_question.setText("A车主：告知物业，亲戚（朋友）已购买全车险，出现擦挂事件有保障。且根据物权法，业主是车位所有权人，是有权把车位出售或转让的，况且只是给亲戚（朋友）停，物业也可以对亲戚（朋友）的身份信息进行备案处理。");
                    how_to_say.setText("物业以安全问题为由拒绝，可参考以下方案：");
                    url = "bmSkip_cardCp";
                    break;
                case 3:
                    permission_editText2_license_discern.setText("您的车场支持登记两辆车到您的车位吗？");
                    permission_car_type_describe.setText("亲，请到物业处确认是否能以亲戚或朋友的名义，登记多辆车到您的车位，确认可以办理后，才能发布您的车位哦！以便在车位出租后，为对方办理手续！");
                    permission_ask_question.setText("A车主：告知物业，车主已购买全车险，不用担心，出现擦挂事件有保障。且根据物权法，业主是车位所有权人，是有权把车位出售或转让的，况且只是给亲戚（朋友）停，物业也可对亲戚（朋友）的身份信息进行备案处理。");
                    how_to_say.setText("物业以安全问题为由拒绝，可参考以下方案：");
                    url = "bmSkip_manpowerCp";
                    break;
            }
        }
    };

    private void onClickListener() {
        // A berthType that matches none of the three values posts no message, so the layout's
        // default texts stay and url remains empty.
        if (type.equals("车牌识别")) {
            handler.sendEmptyMessage(1);
        } else if (type.equals("刷卡入场")) {
            handler.sendEmptyMessage(2);
        } else if (type.equals("人工登记")) {
            handler.sendEmptyMessage(3);
        }

        permission_more_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NormalQuestion.class);
                // url is empty unless a handler message ran; in that case the extra is left off
                // entirely rather than sent blank.
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        });

        permission_sure_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isOk and applies the same two backgrounds and enabled state as initData,
                // which keeps the next button usable only while the box is ticked.
                if (isOk) {
                    permission_next_doit.setBackgroundResource(R.drawable.button_background_gray);
                    permission_sure_doit.setBackgroundResource(R.drawable.roundedcorner_unconfirm);
                    isOk = false;
                    permission_next_doit.setEnabled(false);
                } else {
                    permission_next_doit.setBackgroundResource(R.drawable.button_green);
                    permission_sure_doit.setBackgroundResource(R.drawable.roundedcorner_confirm);
                    isOk = true;
                    permission_next_doit.setEnabled(true);
                }
            }
        });

        permission_next_doit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentShareSure = new Intent(context, ShareSure.class);
                // Forwards activityName and mshareid from the incoming intent; activityName must
                // be present because equals is called on it below.
                intentShareSure.putExtra("activityName", getIntent().getStringExtra("activityName"));
                intentShareSure.putExtra("mshareid", getIntent().getStringExtra("mshareid"));
                // Only a screen reached from MonthlyRentAdapter also passes nickname on to
                // ShareSure.
                if (getIntent().getStringExtra("activityName").equals("MonthlyRentAdapter")) {
                    intentShareSure.putExtra("nickname", getIntent().getStringExtra("nickname"));
                }
                startActivity(intentShareSure);
                // This screen is registered with ApplicationData instead of being finished, so it
                // stays open beneath ShareSure.
                ApplicationData.addActivity(CarIntoPermission.this);
            }
        });

        permission_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
