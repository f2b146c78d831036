/*
 * Plays the guide video in a VideoViewOrderGuide and keeps replaying it until the start button is
 * tapped, which finishes the activity.
 */
package com.evtarel.weibo.weibo2.view.home.child;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtarel.weibo.R;
import com.evtarel.weibo.weibo2.view.guid.VideoViewOrderGuide;

public class VideoViewGuide extends Activity implements View.OnClickListener{
	
	private VideoViewOrderGuide guide_view;
	private TextView start_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view_guide);
			
		initView();
	}
	
	private void initView()
	{
		start_btn = (TextView) findViewById(R.id.guide_start);
		start_btn.setOnClickListener(this);
		
		guide_view = (VideoViewOrderGuide) findViewById(R.id.video_guide);
		guide_view.start();
		
		// Calling start again from the completion callback replays the video each time it ends, so
		// it loops with no stop of its own.
		guide_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				guide_view.start();
			}
		});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Besides back, this tap is the only way out of the looping video.
		case R.id.guide_start:
				finish();
			break;
		default:
			break;
		}
	}
}
