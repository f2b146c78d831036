package com.evtarel.weibo.weibo2.view.pushberth;

import android.app.Activity;

//存车页面
public class PushBerthActivity extends Activity {
}
