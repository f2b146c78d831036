/*
 * Shows one image full screen in a ZoomImageView and closes on a single tap. The image address
 * comes from the "img" intent extra, and XUtilsImageLoader loads it with a loading drawable as
 * placeholder. initView must run before setOnClick because it assigns headImg.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.model.custom.ZoomImageView;
import com.evtarel.weibo.weibo2.model.utils.XUtilsImageLoader;

public class ShowImageActivity extends AppCompatActivity
{
    private TextView closeBtn;
    private String img;
    private ZoomImageView headImg;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        context = this;

        initView();
        setOnClick();
    }

    private void setOnClick()
    {
        // onSingleTapConfirmed fires only once a tap is known not to start a double tap, so double
        // taps on the image do not close the activity.
        headImg.GestureDetector(new android.view.GestureDetector.OnDoubleTapListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                ShowImageActivity.this.finish();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e)
            {
                return false;
            }
        });
    }

    private void initView()
    {
        img = getIntent().getStringExtra("img");
        headImg = (ZoomImageView) findViewById(R.id.headImg);

        // context is set in onCreate before initView is called, because the loader needs it.
        XUtilsImageLoader xUtilsImageLoader = new XUtilsImageLoader(context, R.drawable.park_detils_zhengzaijiazai_ing);
        xUtilsImageLoader.display(headImg, img);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }
}
