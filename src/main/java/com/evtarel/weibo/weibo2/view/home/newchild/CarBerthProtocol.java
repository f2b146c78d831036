/*
 * Displays the parking-space protocol layout and closes the screen when either the back button or
 * the confirm text is tapped; onCreate inflates the layout, binds both views and then attaches
 * their listeners, in that order because the listeners need the bound views.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtarel.weibo.R;

public class CarBerthProtocol extends AppCompatActivity {
    private Button protocol_goback;
    private TextView protocol_makesure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_berth_protocol);

        initData();
        onClickListener();
    }

    private void initData() {
        protocol_goback = (Button) findViewById(R.id.protocol_goback);
        protocol_makesure = (TextView) findViewById(R.id.protocol_makesure);
    }

    private void onClickListener() {
        protocol_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Confirming does nothing beyond finish(), the same as going back, so no result is
        // returned to the caller.
        protocol_makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
