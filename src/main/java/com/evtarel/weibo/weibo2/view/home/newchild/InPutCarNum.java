/*
 * Edits a licence plate and returns it to the caller through setResult. The back button finishes
 * without setting any result.
 */
package com.evtarel.weibo.weibo2.view.home.newchild;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.utils.ToastUtil;

/**
 * 输入车牌号：extra "car" 是已填的车牌；确定后以结果码 1 返回，车牌在 extra "carNum" 中
 */
public class InPutCarNum extends AppCompatActivity {

    private EditText etCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_car_num);
        etCar = (EditText) findViewById(R.id.input_car_num_et);
        etCar.setText(getIntent().getStringExtra("car"));
    }

    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.input_car_num_back:
                finish();
                break;
            case R.id.input_car_num_ok:
                // Trimmed and upper-cased, so " ab123 " comes back as "AB123".
                String car = etCar.getText().toString().trim().toUpperCase();
                if (car.equals("")) {
                    ToastUtil.showShort(this, "请输入车牌号");
                    return;
                }
                // Result code 1, not RESULT_OK (-1), so the caller's onActivityResult must test
                // for 1.
                setResult(1, new Intent().putExtra("carNum", car));
                finish();
                break;
            default:
                break;
        }
    }
}
