/*
 * Displays a fixed pay-finished layout; it binds no views, reads no extras and attaches no
 * listeners.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtarel.weibo.R;

public class CarOwnerDetailPayFinish extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner_detail_pay_finish);


    }
}
