/*
 * Empty Activity subclass with no layout or behavior of its own.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.app.Activity;

public class WriteParkDisActivity extends Activity {
}
