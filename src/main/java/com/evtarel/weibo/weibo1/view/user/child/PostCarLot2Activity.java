/*
 * Declares an activity with no members, so only Activity's default behaviour applies.
 */
package com.evtarel.weibo.weibo1.view.user.child;

import android.app.Activity;

public class PostCarLot2Activity extends Activity {

}
