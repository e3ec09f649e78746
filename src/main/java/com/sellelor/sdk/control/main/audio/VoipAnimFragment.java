/*
 * Plays a looping calling animation of three expanding waves and three sliding dots, and half a
 * second after its view is built posts a ShowAudioWait event on EventBus. onCreateView prepares
 * every AnimatorSet and wraps each in an AnimationRunnable; onResume staggers their first runs on
 * mHandler, and each runnable then reschedules itself. clearAnimation runs on pause, on view
 * destruction and on cancel; it drops all pending handler work and cancels the sets. The next
 * onResume starts the cycle again.
 */
package com.sellelor.sdk.control.main.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;

import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 *     VOIP呼叫动画
 * </pre>
 */
public class VoipAnimFragment extends Fragment {
	private Handler            mHandler;
	/**
	 * Posted on rootView rather than mHandler, so clearAnimation does not remove it; onDestroyView
	 * removes it separately.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			// 延迟发送显示等待事件
			EventBus.getDefault().post(new SDKCoreEvents.ShowAudioWait());
		}
	};
	private View               rootView;
	private View               wave2;
	private View               wave3;
	private View               dot1;
	private View               dot2;
	private AnimatorSet        animatorSet1;
	private AnimatorSet        animatorSet2;
	private AnimatorSet        animatorSet3;
	private AnimatorSet        dotAnim1;
	private AnimatorSet        dotAnim2;
	private AnimatorSet        dotAnim3;
	private float              dotAnimOffset;
	private AnimationRunnable  r1;
	private AnimationRunnable  r2;
	private AnimationRunnable  r3;
	private AnimationRunnable  dr1;
	private AnimationRunnable  dr2;
	private AnimationRunnable  dr3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.gsdk_control_fragment_voip, container, false);

		View wave1 = rootView.findViewById(R.id.pstn_wave_1);
		wave2 = rootView.findViewById(R.id.pstn_wave_2);
		wave3 = rootView.findViewById(R.id.pstn_wave_3);

		dot1 = rootView.findViewById(R.id.voip_anim_dot_1);
		dot2 = rootView.findViewById(R.id.voip_anim_dot_2);
		View dot3 = rootView.findViewById(R.id.voip_anim_dot_3);

		Button mCancelBtn = (Button) rootView.findViewById(R.id.btn_anim_cancel);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops everything before asking the host to close the animation; the host must be
				// a PTZActivity or the cast fails.
				clearAnimation();
				((PTZActivity) getActivity()).closeAudioAnim(true);
			}
		});

		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);

		// Must be computed before initDotAnimation, because the dot animators take this value when
		// they are built; on a 1080-pixel-wide screen the dots slide from -108 to +108 pixels.
		dotAnimOffset = outMetrics.widthPixels * 0.1f;

		animatorSet1 = initWaveAnimation(wave1);
		animatorSet2 = initWaveAnimation(wave2);
		animatorSet3 = initWaveAnimation(wave3);

		dotAnim1 = initDotAnimation(dot1);
		dotAnim2 = initDotAnimation(dot2);
		dotAnim3 = initDotAnimation(dot3);

		r1 = new AnimationRunnable(animatorSet1);
		r2 = new AnimationRunnable(animatorSet2);
		r3 = new AnimationRunnable(animatorSet3);

		dr1 = new AnimationRunnable(dotAnim1);
		dr2 = new AnimationRunnable(dotAnim2);
		dr3 = new AnimationRunnable(dotAnim3);

		rootView.postDelayed(mRunnable, 500);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Dots start at 0, 100 and 150 ms and waves at 200, 600 and 900 ms; each then repeats
		// every 2000 ms, so every 1500 ms run is followed by a 500 ms pause.
		mHandler.postDelayed(dr3, 0);
		mHandler.postDelayed(dr2, 100);
		mHandler.postDelayed(dr1, 150);

		mHandler.postDelayed(r1, 200);
		mHandler.postDelayed(r2, 600);
		mHandler.postDelayed(r3, 900);
	}

	@Override
	public void onPause() {
		super.onPause();
		clearAnimation();
	}

	/**
	 * Grows the view from 30% to full size while fading it from opaque to clear over 1500 ms, all
	 * three properties on the same decelerating curve.
	 */
	private AnimatorSet initWaveAnimation(View target) {
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1f);
		animator1.setDuration(1500);
		animator1.setInterpolator(new DecelerateInterpolator(1.0f));

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1f);
		animator2.setDuration(1500);
		animator2.setInterpolator(new DecelerateInterpolator(1.0f));

		ObjectAnimator animator3 = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
		animator3.setDuration(1500);
		animator3.setInterpolator(new DecelerateInterpolator(1.0f));

		set.play(animator1).with(animator2).with(animator3);

		return set;
	}

	/**
	 * Slides the view from -dotAnimOffset to +dotAnimOffset while its alpha goes 0, 1, 0, so the
	 * dot is brightest midway as it passes its rest position.
	 */
	private AnimatorSet initDotAnimation(View target) {
		AnimatorSet set = new AnimatorSet();

		ObjectAnimator animator1 = ObjectAnimator.ofFloat(target, "translationX", -dotAnimOffset, dotAnimOffset);
		animator1.setDuration(1500);
		animator1.setInterpolator(new DecelerateAccelerateInterpolator());

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f, 0f);
		animator2.setDuration(1500);

		set.play(animator1).with(animator2);

		return set;
	}

	private void clearAnimation() {
		// A null token removes every pending runnable on mHandler, which breaks the
		// self-rescheduling loops; cancelling the sets alone would let them start again.
		mHandler.removeCallbacksAndMessages(null);
		animatorSet1.cancel();
		animatorSet2.cancel();
		animatorSet3.cancel();
		dotAnim1.cancel();
		dotAnim2.cancel();
		dotAnim3.cancel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearAnimation();

		if (rootView != null) {
			rootView.removeCallbacks(mRunnable);
		}
	}

	/**
	 * Moves fast, then slow near the middle, then fast again. For example, input 0.25 gives about
	 * 0.354, 0.75 gives about 0.646 and 1 gives 1. Input 0.5 gives 0.5 from either branch, so the
	 * curve has no jump.
	 */
	private class DecelerateAccelerateInterpolator implements TimeInterpolator {
		@Override
		public float getInterpolation(float input) {
			float result;
			if (input <= 0.5) {
				result = (float) (Math.sin(Math.PI * input)) / 2;
			} else {
				result = (float) (2 - Math.sin(Math.PI * input)) / 2;
			}
			return result;
		}
	}

	/**
	 * Starts its set and re-posts itself on mHandler every 2000 ms until the handler's callbacks
	 * are removed.
	 */
	private class AnimationRunnable implements Runnable {
		private AnimatorSet animatorSet;

		public AnimationRunnable(AnimatorSet animatorSet) {
			this.animatorSet = animatorSet;
		}

		@Override
		public void run() {
			animatorSet.start();
			mHandler.postDelayed(this, 2000);
		}
	}
}
