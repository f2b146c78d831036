/*
 * Android activity that shows one layout and an options menu, both taken from the R class in
 * com.evtarel.weibo.
 */
package com.lanvatec.psharelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.evtarel.weibo.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abc_action_bar_title_item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Reports a selection as handled when its id equals that style resource id; other ids go
        // to Activity's default handling.
        return id == R.style.Base_Widget_AppCompat_DrawerArrowToggle || super.onOptionsItemSelected(item);
    }
}
