/*
 * Plays short 100 ms linear animations on views. One scale-out hides a layout when it ends, and
 * one scale-in shows a layout. A shared rise translation is started by LoopAnimationListener on
 * its target view whenever the animation it listens to ends. The rise animation is created once,
 * on first use, and kept in a static field that every listener reuses.
 */
package com.app.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

public class ViewAnimUtils {
	private static TranslateAnimation slideAnimation;
	private static TranslateAnimation riseAnimation;

	public static void hideWithScale(final LinearLayout layout) {
		// A pivot of (1.0, 0.0) relative to the view's own size is its top-right corner, so the
		// layout shrinks toward that corner.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scaleAnimation.setDuration(100);
		// The view isn't held at scale zero; the listener sets it GONE when the animation ends.
		scaleAnimation.setFillAfter(false);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		AnimationListener listener = new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				layout.setVisibility(View.GONE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		};
		scaleAnimation.setAnimationListener(listener);
		layout.startAnimation(scaleAnimation);	
	}
	public static void showWithScale(LinearLayout layout) {
		// Visibility is set first so that the growing animation is drawn.
		layout.setVisibility(View.VISIBLE);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scaleAnimation.setDuration(100);
		// Fill-after keeps the final full scale once the animation ends.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new LinearInterpolator());
		// Raises the layout above its siblings in its parent, so the growing view draws on top.
		layout.bringToFront();
		layout.startAnimation(scaleAnimation);
	}
	private static void initRiseAnimation() {
		// Moves the view from 60 px above its layout position down to that position.
		riseAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0.0F, TranslateAnimation.ABSOLUTE,
				0.0F, TranslateAnimation.ABSOLUTE, -60.0F,
				TranslateAnimation.ABSOLUTE, 0.0F);
		riseAnimation.setInterpolator(new LinearInterpolator());
		riseAnimation.setDuration(100);
		riseAnimation.setFillAfter(true);
	}

	private static class LoopAnimationListener implements AnimationListener {
		private View targetView;

		public void setTargetView(View targetView) {
			this.targetView = targetView;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The rise animation is built the first time any listener's animation ends, then
			// reused.
			if (riseAnimation == null) {
				initRiseAnimation();
			}
			// setTargetView must have been called before the listened animation ends, since
			// targetView is dereferenced here.
			targetView.startAnimation(riseAnimation);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
}
