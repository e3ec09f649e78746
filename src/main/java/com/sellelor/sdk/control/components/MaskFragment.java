/*
 * Shows a content view over a dimming mask view and animates both in and out. The mask fades its
 * alpha between 0 and 1, while the content slides along translationY from the bottom or from the
 * top. A caller passes the views in through setMaskView and setContentView. The mask animators are
 * built in setMaskView. The content animators are built lazily from the content height measured on
 * the first layout pass, and that pass also starts the show animation. startShowAnimation runs
 * again whenever the fragment is unhidden, and startHideAnimation plays the reverse. The
 * BaseFragment hooks are empty or return null, 0 or no toolbar, which leaves layout and behaviour
 * to subclasses.
 */
package com.sellelor.sdk.control.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.sellelor.sdk.control.core.base.BaseFragment;
import com.sellelor.sdk.control.core.base.IPresenter;

public class MaskFragment extends BaseFragment {
	/**
	 * 动画时长
	 */
	private static final int ANIMATION_DURATION = 300;

	private View maskView;
	private View contentView;
	private ObjectAnimator contentShowAnimator;
	private ObjectAnimator contentHideAnimator;
	private ObjectAnimator maskShowAnimator;
	private ObjectAnimator maskHideAnimator;
	/**
	 * Height in pixels of the content view, read once on its first global layout. It stays 0 until
	 * then, so content animators built before that point have no bottom-mode slide distance.
	 */
	private int mContentHeight;
	private boolean animationRunning = false;
	/**
	 * Defaults to sliding up from the bottom. It is read only when the content animators are first
	 * built.
	 */
	private int contentAnimateMode = CONTENT_ANIMATE_FROM_BOTTOM;

	/**
	 * 内容框从底部开始动画
	 */
	public static final int CONTENT_ANIMATE_FROM_BOTTOM = 1;

	/**
	 * 内容框从顶部开始动画
	 */
	public static final int CONTENT_ANIMATE_FROM_TOP = 2;

	/**
	 * 设置内容框动画的方式
	 * 
	 * @param mode 内容框动画方式
	 */
	public void setContentAnimateMode(int mode) {
		// Changing the mode after the content animators exist has no effect, because
		// initContentAnimator only runs while an animator is still null.
		this.contentAnimateMode = mode;
	}

	/**
	 * 初始化内容框动画
	 */
	private void initContentAnimator() {
		// Any mode other than the two constants leaves start and end at 0, so the content stays in
		// place for the whole animation.
		int start = 0, end = 0;

		switch (this.contentAnimateMode) {
		case CONTENT_ANIMATE_FROM_BOTTOM:
			// For example, a 400 px tall content view starts 400 px below its laid-out position
			// and slides up to 0.
			start = mContentHeight;
			end = 0;
			break;

		case CONTENT_ANIMATE_FROM_TOP:
			// For example, with a 1920 px mask and 400 px content, start = -(960 + 200) = -1160.
			// For content centred in the mask, that places its bottom edge at the mask's top.
			start = -(maskView.getHeight() / 2 + mContentHeight / 2);
			end = 0;
			break;

		default:
			break;
		}

		contentShowAnimator = ObjectAnimator.ofFloat(contentView, "translationY", start, end);
		contentShowAnimator.setDuration(ANIMATION_DURATION);
		contentShowAnimator.setInterpolator(new DecelerateInterpolator());

		// Plays the same values in reverse, so hiding moves the content back to where the show
		// animation started.
		contentHideAnimator = ObjectAnimator.ofFloat(contentView, "translationY", end, start);
		contentHideAnimator.setDuration(ANIMATION_DURATION);
		contentHideAnimator.setInterpolator(new DecelerateInterpolator());
		contentHideAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Clears animationRunning once the content has finished sliding out.
				animationRunning = false;
			}
		});
	}

	/**
	 * 初始化mask对象的动画
	 */
	private void initMaskAnimator() {
		// Fades the mask in from fully transparent to opaque, and the hide animator fades it back
		// out. Both use the same duration and interpolator as the content.
		maskShowAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 0f, 1f);
		maskShowAnimator.setDuration(ANIMATION_DURATION);
		maskShowAnimator.setInterpolator(new DecelerateInterpolator());

		maskHideAnimator = ObjectAnimator.ofFloat(maskView, "alpha", 1f, 0f);
		maskHideAnimator.setDuration(ANIMATION_DURATION);
		maskHideAnimator.setInterpolator(new DecelerateInterpolator());
	}

	/**
	 * 自定义设置内容框动画效果
	 * 
	 * @param showAnimator
	 * @param hideAnimator
	 */
	public void setContentAnimator(ObjectAnimator showAnimator, ObjectAnimator hideAnimator) {
		// These replace the built-in content animators. If hideAnimator is null, the first hide
		// call runs initContentAnimator, which rebuilds both animators and also replaces the
		// custom show animator.
		this.contentShowAnimator = showAnimator;
		this.contentHideAnimator = hideAnimator;
	}

	/**
	 * 设置内容视图
	 * 
	 * @param view 对应的view
	 */
	public void setContentView(View view) {
		contentView = view;

		// getHeight() is 0 until the view has been laid out, so the height is read inside the
		// first global layout callback.
		ViewTreeObserver observer = contentView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes it fire only once, so later relayouts neither
				// re-measure nor restart the show animation.
				contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				mContentHeight = contentView.getHeight();
				startShowAnimation();
			}
		});
	}

	public void setMaskView(View maskView) {
		this.maskView = maskView;

		if (null != this.maskView) {
			// Routes taps on the mask to the overridable onMaskViewClicked hook.
			this.maskView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onMaskViewClicked();
				}
			});

			this.maskView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so the click listener above
					// still receives the tap.
					return false;
				}
			});

			// The mask animators exist only after this runs with a non-null view. setMaskView must
			// therefore come before the content view's first layout, which calls
			// startShowAnimation.
			initMaskAnimator();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Replays the show animation whenever the fragment becomes visible again. It reuses the
		// content animators and the height captured on the first layout.
		if (!hidden) {
			startShowAnimation();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Called on every mask tap and does nothing here, so a subclass overrides it to, for example,
	 * start the hide animation.
	 */
	public void onMaskViewClicked() {
		// 根据self needs,在子类中继承,重写

	}

	/**
	 * 开始显示动画
	 */
	public void startShowAnimation() {
		// The mask and content animations start together, and both last ANIMATION_DURATION ms.
		maskShowAnimator.start();
		if (null == contentShowAnimator) {
			initContentAnimator();
		}
		contentShowAnimator.start();
	}

	/**
	 * 开始隐藏动画
	 */
	public void startHideAnimation() {
		// The content hide animator is created on demand in the same way as in startShowAnimation.
		// Its end listener clears animationRunning.
		maskHideAnimator.start();

		if (null == contentHideAnimator) {
			initContentAnimator();
		}
		contentHideAnimator.start();
	}

	// @formatter:off
	/**
	 * 重写此方法，初始化子元件，需要给子元件设置背景色为透明色
	 * (eg.<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;RelativeLayout<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_width="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_height="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:background="@android:color/transparent" ><br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;LinearLayout<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_width="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_height="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:background="@android:color/transparent" ><br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;LinearLayout<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_width="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_height="match_parent"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:background="@android:color/transparent" ><br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;TextView<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_width="wrap_content"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:layout_height="wrap_content"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:text="@string/_10013_"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:textColor="@color/cp_menu_text"<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;android:textSize="20.0sp" /&gt;<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;/LinearLayout&gt;<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;/LinearLayout&gt;<br>
	 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&lt;/RelativeLayout&gt;<br>
	 * )
	 * @param inflater
	 * @param container
	 * @return
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	/**
	 * This and the following overrides are no-ops or return null, 0 or NO_TOOL_BAR, so the
	 * fragment has no toolbar, title or presenter unless a subclass provides one.
	 */
	@Override
	protected void getViews(View view) {

	}

	@Override
	protected String getTitle() {
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setViewsValue() {

	}

	@Override
	protected TOOL_BAR_TYPE getToolBar() {
		return TOOL_BAR_TYPE.NO_TOOL_BAR;
	}

	@Override
	protected int getMode() {
		return 0;
	}

	@Override
	protected void setListeners() {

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

}
