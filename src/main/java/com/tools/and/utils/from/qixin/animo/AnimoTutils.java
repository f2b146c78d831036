/*
 * Builds LayoutAnimationControllers that make a ViewGroup's children fade in while sliding into
 * place, one from above and one from below. Each call returns a new controller, and the shared
 * instance holds no state.
 */
package com.tools.and.utils.from.qixin.animo;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class AnimoTutils {
	private static AnimoTutils tools;
	
	private AnimoTutils(){};
	/**
	 * 获得单例
	 */
	public static AnimoTutils getInstance(){
		if (tools==null) {
			tools=new AnimoTutils();
		}
		return tools;
	}
	
	
	
	/**
	 * 1.为了使用方便,额外封装的 上->下知,的动画JJ动画
	 * @param:动画播放时间
	 */
	public LayoutAnimationController setAnimo_Up_Down(long time1){
		 // Passing true makes every child animation share the set's interpolator.
		 AnimationSet set=new AnimationSet(true);
         Animation animation=new AlphaAnimation(0.0f, 1.0f);
         // The fade lasts a fixed 50 ms whatever time1 is, so children are fully opaque long
         // before a longer slide ends.
         animation.setDuration(50);
         set.addAnimation(animation);
         // Y runs from -1.0 to 0 of the view's own height, so each child starts one height above
         // its place while X stays put.
         animation=new TranslateAnimation(
                 TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                 TranslateAnimation.RELATIVE_TO_SELF, -1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
         animation.setDuration(time1);
         set.addAnimation(animation);
         // The 0.5 delays each child by half the animation duration after the one before it.
         LayoutAnimationController controller=new LayoutAnimationController(set,0.5f);
         	return controller;
	}
	
	/**
	 * 2.为了使用方便,额外封装的 下->上知,的动画JJ动画
	 * @param:动画播放时间
	 */
	public LayoutAnimationController setAnimo_Down_Up(long time1){
		 AnimationSet set=new AnimationSet(true);
         Animation animation=new AlphaAnimation(0.0f, 1.0f);
         animation.setDuration(50);
         set.addAnimation(animation);
         // Starting at +1.0 of its own height, each child rises from below into place.
         animation=new TranslateAnimation(
        		 TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                 TranslateAnimation.RELATIVE_TO_SELF, 1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
         animation.setDuration(time1);
         set.addAnimation(animation);
         LayoutAnimationController controller=new LayoutAnimationController(set,0.5f);
         	return controller;
	}
	
	
}
