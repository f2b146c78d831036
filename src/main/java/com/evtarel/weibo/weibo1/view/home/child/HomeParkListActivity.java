/*
 * Empty Activity subclass with no members or overridden lifecycle methods.
 */
package com.evtarel.weibo.weibo1.view.home.child;

import android.app.Activity;

public class HomeParkListActivity extends Activity
{
}
