/*
 * Declares an activity that adds no behavior to Activity.
 */
package com.evtarel.weibo.weibo1.view.myself;

import android.app.Activity;

public class UserCenterActivity extends Activity {
}
