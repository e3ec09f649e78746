/*
 * Animates a content view and a mask view for a BaseFragment subclass: the mask fades in and out
 * while the content slides vertically from the bottom or the top. setContentView waits for the
 * content's first layout to learn its height and then starts the show animation, and showing the
 * fragment again after it was hidden replays it. Subclasses call startHideAnimation to reverse the
 * effect and override onMaskViewClicked to react to taps on the mask.
 */
package com.ralsaren.control.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.core.base.BaseFragment;
import com.core.base.IPresenter;

/**
 * 为fragment添加动画与遮罩的基类
 */

public class MaskFragment extends BaseFragment {

    private static final int ANIMATION_DURATION = 300;//动画播放时长
    private View contentView;
    private View maskView;
    private ObjectAnimator contentShowAnimator;
    private ObjectAnimator contentHideAnimator;
    private ObjectAnimator maskShowAnimator;
    private ObjectAnimator maskHideAnimator;
    /**
     * Set after the content's first layout; while it is 0, a bottom slide would start and end at
     * 0.
     */
    private int mContentHeight;
    /**
     * Cleared when the hide slide ends.
     */
    private boolean animationRunning = false;
    public static final int CONTENT_ANIMATE_FROM_BOTTOM = 1;
    public static final int CONTENT_ANIMATE_FROM_TOP = 2;
    private int contentAnimateMode = CONTENT_ANIMATE_FROM_BOTTOM;

    public void setContentAnimateMode(int contentAnimateMode) {
        this.contentAnimateMode = contentAnimateMode;
    }


    /**
     * Builds both slides from the same two endpoints, with hide reversed. From the bottom with
     * 400-pixel-high content, show runs 400 to 0. From the top with a 1000-pixel mask and that
     * content, start = -(500 + 200) = -700. Any other mode leaves both at 0, so the content does
     * not move.
     */
    private void initContentAnimator() {
        int start = 0;
        int end = 0;
        switch (contentAnimateMode) {
            case CONTENT_ANIMATE_FROM_BOTTOM:
                start = mContentHeight;
                end = 0;
                break;
            case CONTENT_ANIMATE_FROM_TOP:
                start = -(maskView.getHeight() / 2 + mContentHeight / 2);
                end = 0;
                break;
        }
        contentShowAnimator = ObjectAnimator.ofFloat(contentView, "translationY", start, end);
        contentShowAnimator.setDuration(ANIMATION_DURATION);
        contentShowAnimator.setInterpolator(new DecelerateInterpolator());
        contentHideAnimator = ObjectAnimator.ofFloat(contentView, "translationY", end, start);
        contentHideAnimator.setDuration(ANIMATION_DURATION);
        contentHideAnimator.setInterpolator(new DecelerateInterpolator());
        contentHideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animationRunning = false;
            }
        });
    }

    private void initMaskAnimator() {
        maskShowAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
        maskShowAnimator.setDuration(ANIMATION_DURATION);
        maskShowAnimator.setInterpolator(new DecelerateInterpolator());
        maskHideAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
        maskHideAnimator.setDuration(ANIMATION_DURATION);
        maskHideAnimator.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * Replaces the built-in slides; if hide is null, the first startHideAnimation rebuilds both
     * through initContentAnimator and replaces show as well.
     */
    public void setContentAnimator(ObjectAnimator show, ObjectAnimator hide) {
        this.contentShowAnimator = show;
        this.contentHideAnimator = hide;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        ViewTreeObserver viewTreeObserver = this.contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the height is read and the show animation starts
                // only once per setContentView.
                MaskFragment.this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mContentHeight = MaskFragment.this.contentView.getHeight();
                startShowAnimation();
            }
        });
    }

    /**
     * The mask animators exist only after this is called with a non-null view, and
     * startShowAnimation uses them without a check, so this must come before the content's first
     * layout.
     */
    public void setMaskView(View maskView) {
        this.maskView = maskView;
        if (this.maskView != null) {
            this.maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMaskViewClicked();
                }
            });
            this.maskView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Returning false leaves the touch unconsumed, so the click listener above
                    // still fires.
                    return false;
                }
            });
            initMaskAnimator();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Replays the show animation each time the fragment becomes visible again.
        if (!hidden) {
            startShowAnimation();
        }
        super.onHiddenChanged(hidden);
    }

    public void onMaskViewClicked() {

    }

    /**
     * The content animators are built lazily on first use, so the mode and the content height must
     * be set by then; mode changes made later have no effect.
     */
    public void startShowAnimation() {
        maskShowAnimator.start();
        if (contentShowAnimator == null) {
            initContentAnimator();
        }
        contentShowAnimator.start();
    }

    public void startHideAnimation() {
        maskHideAnimator.start();
        if (contentHideAnimator == null) {
            initContentAnimator();
        }
        contentHideAnimator.start();
    }

    /**
     * Default template methods: no view, no title, mode 0, no presenter, no toolbar, and empty
     * callbacks; subclasses override the ones they need.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void getViews(View rootView) {

    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected void onLeftBackButtonClick() {

    }

    @Override
    protected void onRightButtonClick() {

    }

    @Override
    protected void onBackKeyClick() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected TOOL_BAR_TYPE getToolBar() {
        return TOOL_BAR_TYPE.NO_TOOL_BAR;
    }
}
