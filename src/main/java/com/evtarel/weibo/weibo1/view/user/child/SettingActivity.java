package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;

/**
* 设置中心
*/
public class SettingActivity extends Activity {

}
