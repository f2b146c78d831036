/*
 * Shows a waiting screen with a price handed over by the calling screen, plus a back button that
 * closes it. It holds no other state and makes no requests.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtarel.weibo.R;

public class CarOwnerDetailWait extends AppCompatActivity {
    private Button wait_owner_goback;
    private TextView wait_owner_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner_detail_wait);
        initData();
        onClickListener();

    }

    private void initData() {
        wait_owner_goback = (Button) findViewById(R.id.wait_owner_goback);
        wait_owner_price = (TextView) findViewById(R.id.wait_owner_price);
        // The "wait_money" extra is shown exactly as passed, with no currency symbol or cent
        // conversion, so it arrives ready to display.
        String wait_money = getIntent().getStringExtra("wait_money");
        wait_owner_price.setText(wait_money);




    }

    private void onClickListener() {
        wait_owner_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


}
