/*
 * Shows a dialing screen for the number in the "mobile" argument, with three expanding, fading
 * waves and a shaking phone image. Each animation is looped by a Handler. 500 ms after the view is
 * created, a ShowAudioWait event is posted on EventBus. onResume cancels the loops and restarts
 * them staggered, and onDestroyView cancels both the loops and the pending event. The cancel
 * button asks the hosting PTZActivity to close the animation.
 */
package com.sellelor.sdk.control.main.audio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellelor.sdk.control.QSRemoteControllerSDK;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.ptz.PTZActivity;
import com.sellelor.sdk.control.util.SDKCoreEvents;

import de.greenrobot.event.EventBus;

import java.text.MessageFormat;

/**
 * Pstn拨号动画
 */
public class PstnAnimFragment extends Fragment {

    /**
     * Each runnable starts its set and then reposts itself 2000 ms later, so it loops until the
     * handler's callbacks are removed.
     */
    private AnimationRunnable r1, r2, r3, r4;
    private Handler mHandler;
    private View wave2, wave3;
    private View rootView;

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new SDKCoreEvents.ShowAudioWait());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here, before any view work, because clearAnimation uses it in
        // onResume and onDestroyView.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs a "mobile" string in the fragment arguments, which are read without a null check.
        String number = getArguments().getString("mobile");
        rootView = inflater.inflate(R.layout.gsdk_control_fragment_pstn, container, false);
        TextView mNumberPstn = (TextView) rootView.findViewById(R.id.enter_meeting_pstn_number);
        // MessageFormat fills the placeholder in the dialing string with the number.
        mNumberPstn.setText(MessageFormat.format(QSRemoteControllerSDK.getContext().getString(R.string.gsdk_control_dialing),
                number));
        View wave1 = rootView.findViewById(R.id.pstn_wave_1);
        wave2 = rootView.findViewById(R.id.pstn_wave_2);
        wave3 = rootView.findViewById(R.id.pstn_wave_3);
        ImageView pstnImg = (ImageView) rootView.findViewById(R.id.enter_meeting_pstn_img);

        Button btnCancel = (Button) rootView.findViewById(R.id.btn_anim_cancel);
        // The click handler casts the host activity to PTZActivity, so this fragment must be
        // hosted there.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PTZActivity) getActivity()).closeAudioAnim(true);
            }
        });

        // Returning true consumes every touch on the root, so taps never reach views underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The sets must exist before onResume, since clearAnimation cancels all four.
        animatorSet1 = initWaveAnimation(wave1);
        animatorSet2 = initWaveAnimation(wave2);
        animatorSet3 = initWaveAnimation(wave3);

        rotateAnimSet = initRotateAnimation(pstnImg);

        r1 = new AnimationRunnable(animatorSet1);
        r2 = new AnimationRunnable(animatorSet2);
        r3 = new AnimationRunnable(animatorSet3);
        r4 = new AnimationRunnable(rotateAnimSet);

        // This is posted on rootView rather than mHandler, so clearAnimation does not remove it;
        // onDestroyView removes it explicitly.
        rootView.postDelayed(mRunnable, 500);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first drops loops still queued from an earlier resume, so they do not run
        // twice. The phone then shakes at 100 ms, and the waves start at 200, 600 and 900 ms. Each
        // repeats every 2000 ms, so wave 2 runs at 600, 2600, 4600 ms and so on.
        clearAnimation();
        mHandler.postDelayed(r4, 100);
        mHandler.postDelayed(r1, 200);
        mHandler.postDelayed(r2, 600);
        mHandler.postDelayed(r3, 900);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearAnimation();
        if (rootView != null) {
            rootView.removeCallbacks(mRunnable);
        }
    }

    private AnimatorSet animatorSet1, animatorSet2, animatorSet3, rotateAnimSet;

    private AnimatorSet initWaveAnimation(View wave) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Each wave grows from 30% to full size while fading from opaque to clear over 1500 ms,
        // slowing down as it goes. That leaves 500 ms idle before the next 2000 ms repost.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(wave, "scaleX", 0.3F, 1f);
        scaleX.setDuration(1500);
        scaleX.setInterpolator(new DecelerateInterpolator(1f));
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(wave, "scaleY", 0.3F, 1f);
        scaleY.setDuration(1500);
        scaleY.setInterpolator(new DecelerateInterpolator(1f));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(wave, "alpha", 1f, 0f);
        alpha.setDuration(1500);
        alpha.setInterpolator(new DecelerateInterpolator(1f));

        animatorSet.play(scaleX).with(scaleY).with(alpha);

        return animatorSet;
    }

    private AnimatorSet initRotateAnimation(View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Swings between -10 and 20 degrees in 100 ms legs. Six repeats with reverse mode give 7
        // legs, or 700 ms in all, well inside the 2000 ms cycle.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(target, "rotation", -10F, 20F);
        rotate.setRepeatMode(ValueAnimator.REVERSE);
        rotate.setRepeatCount(6);
        rotate.setDuration(100);
        animatorSet.play(rotate);
        return animatorSet;
    }

    private void clearAnimation() {
        // A null token removes every pending runnable on mHandler, which stops all four loops.
        mHandler.removeCallbacksAndMessages(null);
        animatorSet1.cancel();
        animatorSet2.cancel();
        animatorSet3.cancel();
        rotateAnimSet.cancel();
    }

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
