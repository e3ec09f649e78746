/*
 * Full-screen guide overlay that dims everything with backColor, cuts a transparent shape around
 * one target view and places a guide image near it. setShowcaseView posts work to the target; when
 * it runs, init checks the one-shot flag in shared preferences and wires the child button, then
 * the target's bounds are stored and the guide image is laid out for the type. dispatchDraw uses
 * those bounds and drawType to paint the dimmed layer under the child views, and hide and show
 * fade the overlay while notifying an optional OnShowcaseEventListener.
 */
package com.ralsaren.control.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralsaren.control.R;
import com.ralsaren.control.util.ConfUtil;
import com.ralsaren.control.util.DensityUtil;

public class ShowcaseView extends RelativeLayout {

   Paint background;
   
   /**
    * Preference file and key are the same for every instance, so once the button of any one-shot
    * guide stores the flag, each later one-shot guide hides itself in init.
    */
   private final String INTERNAL_PREFS = "showcase_internal";
   private final String SHOT_PREF_STORE = "hasShot";
   private Context mContext;

   View mButton;
   ImageView mImage;
   int backColor;

   int showcaseLeft = -1, showcaseTop = -1;
   int showcaseHeight = -1, showcaseWidth = -1;
   int shotType = 0;
   boolean isRedundant = false; // has the user seen this guide?
   boolean block = true; // Should all input be blocked from the underlying
                         // views?
   float showcaseRadius = -1;
   int statusHeight = 0;
   int drawType = 0;
   int position = 0;

   public static final int TYPE_NO_LIMIT = 0;
   public static final int TYPE_ONE_SHOT = 1;

   View.OnClickListener mListener;
   OnShowcaseEventListener mEventListener;

   public interface OnShowcaseEventListener {
      public void onShowcaseViewHide(ShowcaseView showcaseView);

      public void onShowcaseViewShow(ShowcaseView showcaseView);
   }

   public ShowcaseView(Context context) {
      this(context, null);
      mContext = context;
   }

   public ShowcaseView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      mContext = context;
   }

   /**
    * The other constructors chain here. Without attributes backColor stays 0, a fully transparent
    * overlay; with them, index 0 of the ShowcaseView styleable defaults to a half-transparent
    * grey.
    */
   public ShowcaseView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      mContext = context;
      if (attrs != null) {
         TypedArray styled = getContext().obtainStyledAttributes(attrs,
               R.styleable.ShowcaseView, defStyle, 0);
         Color.argb(128, 80, 80, 80);
         backColor = styled.getInt(
                 0, Color.argb(128, 80, 80, 80));      
         styled.recycle();
      }
      
      Log.v("debug00", "abc---:"+ConfUtil.getStatusHeight(context));
      statusHeight = ConfUtil.getStatusHeight(context);
   }

   public int getDrawType() {
       return drawType;
   }

   public int getPosition() {
       return position;
   }

   public void setPosition(int position) {
       this.position = position;
   }
   
   /**
    * Runs from the posted runnable, not at construction, so setShotType must be called before that
    * runnable runs to take effect. mButton and mImage are looked up only here and stay null until
    * then.
    */
   private void init() {
      SharedPreferences interal = getContext()
            .getSharedPreferences(INTERNAL_PREFS, Context.MODE_PRIVATE);
      boolean hasShot = interal.getBoolean(SHOT_PREF_STORE, false);

      if (hasShot && shotType == TYPE_ONE_SHOT) {
         setVisibility(View.GONE);
         isRedundant = true;
      } else {
         background = new Paint();
         background.setColor(backColor);
         mButton = findViewById(R.id.showcase_button);
         mImage = (ImageView) findViewById(R.id.guide_img);
         if (mButton != null) {
            mButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View view) {
                  if (shotType == TYPE_ONE_SHOT) {
                     SharedPreferences internal = getContext()
                           .getSharedPreferences(INTERNAL_PREFS, Context.MODE_PRIVATE);
                     // commit writes synchronously, so the flag is stored before the overlay
                     // starts hiding.
                     internal.edit().putBoolean(SHOT_PREF_STORE, true).commit();
                  }
                  // A listener stored by overrideButtonClick before init replaces hiding, but the
                  // one-shot flag above is still written.
                  if (mListener == null) {
                     hide();
                  } else {
                     mListener.onClick(view);
                  }
               }
            });
         }

         float dens = getResources().getDisplayMetrics().density;
         showcaseRadius = (float) 94 * dens;
      }

   }

   /**
    * type chooses both the guide image layout here and the highlight shape in dispatchDraw. A null
    * view marks the overlay redundant, after which this method and overrideButtonClick do nothing
    * and dispatchDraw draws only the children.
    */
   public void setShowcaseView(final View view, final int type) {
      if (isRedundant) { return; }      
      if (view != null) {
         isRedundant = false;  
         drawType = type;
         // view.post defers the work to a later turn of the UI thread rather than running it now,
         // when the target may not yet be measured.
         view.post(new Runnable() {

            @Override
            public void run() {
               init();
               // Already shown once: the view is hidden and the guide image was never looked up
               if (isRedundant) { return; }
               // Grab the absolute top and left of our target view
               // Keep in mind it take up the entire screen
               int[] location = new int[2];
               view.getLocationOnScreen(location);
               showcaseLeft = location[0];
               // getLocationOnScreen counts the status bar, so its height is subtracted to measure
               // y from below it.
               showcaseTop = location[1] - statusHeight;
               // Grab the height and width of the target view
               showcaseHeight = view.getMeasuredHeight();
               showcaseWidth = view.getMeasuredWidth();
               Log.v("debug00", "showcaseLeft:"+showcaseLeft);
               Log.v("debug00", "showcaseTop:"+showcaseTop);
               Log.v("debug00", "showcaseHeight:"+showcaseHeight);
               Log.v("debug00", "showcaseWidth:"+showcaseWidth);
               RelativeLayout.LayoutParams lp = (LayoutParams) mImage.getLayoutParams();
               switch (type) {
               case 0:/*视频*/
                   lp.topMargin = showcaseTop + showcaseHeight;                   
                   mImage.setLayoutParams(lp);
                   mImage.setImageResource(R.drawable.guide_video);
                   break;
               case 1:/*边矫*/
                   // Fits the image above the target: it starts 60 dp plus the target height down
                   // and ends 10 dp above the target. Example at density 2, target top 500, height
                   // 80: topMargin 80 + 120 = 200, height 500 - 200 - 20 = 280, ending at 480.
                   lp.topMargin = showcaseHeight + (int) DensityUtil.instance(mContext).dip2px(60);
                   lp.height = showcaseTop -lp.topMargin - (int)  DensityUtil.instance(mContext).dip2px(10);
                   mImage.setLayoutParams(lp);
                   mImage.setImageResource(R.drawable.guide_bianjiao);
                   break;
               case 2:/*角度*/                   
                   lp.topMargin = showcaseTop + showcaseHeight - (int) DensityUtil.instance(mContext).dip2px(70);
                   // The long literal makes the multiply run in long arithmetic before the float
                   // division. Example for 1080 x 1920: width ≈ 990, height ≈ 711.
                   lp.width  = (int) (DensityUtil.instance(mContext).getScreenWidth() * 859L / 749.0F * 0.8);
                   lp.height  = (int) (DensityUtil.instance(mContext).getScreenHeight() * 654L / 1411.0F * 0.8);                   
                   mImage.setLayoutParams(lp);
                   mImage.setImageResource(R.drawable.guide_jiaodu);
                   break;
               case 3:/*放大*/
                   Log.v("debug00", "view.getTag():"+view.getTag());
                   lp.topMargin = showcaseTop + showcaseHeight; 
                   mImage.setLayoutParams(lp);
                   mImage.setImageResource(R.drawable.guide_fangda);
                   break;
               case 4:/*列表*/
                   lp.topMargin = showcaseTop + showcaseHeight;                  
                   mImage.setLayoutParams(lp);
                   mImage.setImageResource(R.drawable.guide_list);
                   break;
               }

               invalidate();
            }
         });
      } else {
         isRedundant = true;
      }
   }

   public void setShotType(int shotType) {
      if (shotType == TYPE_NO_LIMIT || shotType == TYPE_ONE_SHOT) {
         this.shotType = shotType;
      }
   }

   public void blockNonShowcasedTouches(boolean block) {
      this.block = block;
   }

   /**
    * If init has already found the button, its handler is replaced outright, so neither the
    * one-shot flag nor hide runs; before that the listener is kept and called by init's handler
    * instead of hide.
    */
   public void overrideButtonClick(OnClickListener listener) {
      if (isRedundant) { return; }
      if (mButton != null) {
         mButton.setOnClickListener(listener);
      } else {
         mListener = listener;
      }
   }

   public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
      mEventListener = listener;
   }

   public void removeOnShowcaseEventListener() {
      mEventListener = null;
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
      // The dimmed layer is rebuilt into a new full-size bitmap on every draw and drawn before
      // super.dispatchDraw, so the button and guide image sit above it.
      if (showcaseTop >= 0 && showcaseLeft >= 0 && !isRedundant) {
         // Make a new "blank" bitmap
         Bitmap b = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(),
               Bitmap.Config.ARGB_8888);
         Canvas c = new Canvas(b);
         // Draw background color
         c.drawColor(backColor);

         Paint eraser = new Paint();
         eraser.setAntiAlias(true);
         eraser.setColor(0xFFFFFF);
         eraser.setAlpha(0x00);
         // MULTIPLY multiplies source and destination; with source alpha 0 every covered pixel
         // becomes fully transparent, so each shape below clears a hole in the dimmed layer.
         eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
         int padding = (int) DensityUtil.instance(mContext).dip2px(5);
         switch (drawType) {
         case 0:/*视频 ，圆*/
             // Draw a highlight circle
             c.drawCircle(showcaseLeft + (showcaseWidth / 2), showcaseTop + (showcaseHeight / 2),
                     ((showcaseWidth / 2) + (float) DensityUtil.instance(mContext).dip2px(8)), eraser);
        	 break;
         case 1:/*边矫*/
             // A pill 5 dp wider on each side and 5 px taller above the target, with corners of
             // half the target height.
             RectF r = new RectF(showcaseLeft-padding, showcaseTop-5, showcaseLeft + showcaseWidth+padding, showcaseTop+ showcaseHeight);  
             c.drawRoundRect(r, showcaseHeight/2, showcaseHeight/2, eraser);
        	 break;
         case 2:/*角度，圆*/   
             c.drawCircle(showcaseLeft + (showcaseWidth / 2), showcaseTop + (showcaseHeight / 2),
                     ((showcaseWidth / 2) - (float) DensityUtil.instance(mContext).dip2px(25)), eraser);
        	 break;
         case 3:/*放大，圆*/
             c.drawCircle(showcaseLeft + (showcaseWidth / 2), showcaseTop + (showcaseHeight / 2),
                     ((showcaseWidth / 2) + padding ), eraser);
        	 break;
         case 4:/*列表，椭圆*/
             // The oval reaches a quarter of the target height past its top and bottom: an 80 px
             // target gives a 120 px tall oval.
             RectF r1 = new RectF(showcaseLeft-padding, showcaseTop-showcaseHeight/4, showcaseLeft + showcaseWidth+padding, 
            		 				showcaseTop+ showcaseHeight+showcaseHeight/4);  
             c.drawOval(r1, eraser);
        	 break;
         }

         canvas.drawBitmap(b, 0, 0, null);
         super.dispatchDraw(canvas);
      } else {
         super.dispatchDraw(canvas);
      }
   }

   public void hide() {
      // The listener hears of hiding before the fade; on newer APIs the view becomes GONE only
      // when the 300 ms fade to alpha 0 ends.
      if (mEventListener != null) {
         mEventListener.onShowcaseViewHide(this);
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 0);
         oa.setDuration(300).addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
               setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
         });
         oa.start();
      } else {
         setVisibility(GONE);
      }

   }

   public void show() {

      if (mEventListener != null) {
         mEventListener.onShowcaseViewShow(this);
      }
      // Visibility is set when the fade to alpha 1 starts, so an overlay left at alpha 0 by hide
      // fades back in rather than popping.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
         ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1);
         oa.setDuration(300).addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
               setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
         });
         oa.start();
      } else {
         setVisibility(VISIBLE);
      }

   }
}
