package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;

//修改车位页面
public class ModifyPushBerthActivity extends Activity {
}
