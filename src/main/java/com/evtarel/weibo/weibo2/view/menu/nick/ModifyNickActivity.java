/*
 * Lets the user change only the nickname. The current value is loaded from local storage into one
 * text field, and a changed, non-empty value is sent in a query URL to AllNetLinkBiz while a
 * progress dialog is shown. The public handler closes that dialog: code -1 shows a failure toast,
 * and MODIFY_OK stores the new nickname locally and closes the screen.
 */
package com.evtarel.weibo.weibo2.view.menu.nick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.biz.AllNetLinkBiz;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;
import com.evtarel.weibo.weibo2.model.utils.UserUtils;
import com.evtarel.weibo.weibo2.model.utils.Util;

public class ModifyNickActivity extends Activity {

    ModifyNickActivity context;
    private EditText et;
    /**
     * Kept for comparison, so an unchanged nickname closes the screen without sending a request.
     */
    String oldNick = "";
    final int MODIFY_OK = 2;
    /**
     * Non-null only while a request is pending; the handler dismisses it and resets it to null, so
     * a second message leaves it alone.
     */
    private ProgressDialog dialog;

    @Override
    protected void onResume() {
        try {
            //友盟
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        try {
            //友盟
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.modify_niack_layout);
        context = this;
        try {
            setViews();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setViews() {
        et = (EditText) findViewById(R.id.editText1_nickname_et);
        oldNick = UserUtils.getUsernikeNameFromLocalSharedPrefenrese(context);
        et.setText("" + oldNick);
    }


    private void setListeners() {
        findViewById(R.id.nick_fanhui).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ModifyNickActivity.this.finish();
            }
        });
        findViewById(R.id.button1_modify_xiugai_nick)
                .setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        String newNick = et.getText().toString().trim();
                        // Compared after trim, so a nickname made only of spaces counts as empty.
                        if (newNick.equals("")) {
                            et.setError("请输入昵称...");
                            return;
                        }
                        if (newNick.equals(oldNick)) {
                            ModifyNickActivity.this.finish();
                        } else {
                            // Cancelable, so the user can close the wait dialog; a later result
                            // message is still handled, and the null check in the handler covers
                            // the dismissed case.
                            dialog = ProgressDialog.show(context, null, "修改中...");
                            dialog.setCancelable(true);
                            // newNick is encoded before it goes into the query, so spaces or '&'
                            // in a nickname stay part of the value.
                            String url = Util.baseUrlGetFromLocalStringXML(context) + "/users!updateUser?userId="
                                    + UserUtils.getUserIdFromLocalSharedPrefenrese(context) +
                                    "&field=nickname&value="
                                    + Uri.encode(newNick);
                            Log.i("info", "修改昵称地址:" + url);
                            new AllNetLinkBiz().modifyNickBiz(url, context);
                        }
                    }
                });
    }

    /**
     * Handles codes -1 and MODIFY_OK (2); any other code is ignored and leaves the dialog open.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showShort(ModifyNickActivity.this.context, "修改失败,请重试");
                    break;
                case MODIFY_OK:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Takes the text from the field at the moment the success message arrives, not
                    // the value that was sent.
                    UserUtils.setUsernikeNameFromLocalSharedPrefenrese(context,
                            et.getText().toString().trim());
                    et.getText().clear();
                    ModifyNickActivity.this.finish();
                    break;

                default:
                    break;
            }

        }
    };
}
