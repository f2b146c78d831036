/*
 * Declares an activity that adds no behavior to Activity.
 */
package com.evtarel.weibo.weibo1.view.ser;

import android.app.Activity;

public class ServiceActivity extends Activity {
}
