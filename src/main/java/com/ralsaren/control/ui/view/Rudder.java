/*
 * On-screen joystick drawn on a transparent SurfaceView placed above the window. A background
 * thread started in surfaceCreated redraws the wheel background and the handle about every 30 ms
 * until surfaceDestroyed clears mIsRunning. Touch events on the UI thread move mRockerPosition and
 * record the finger in currentX and currentY; on release getDirection turns that point, relative
 * to the centre mCtrlPoint, into a direction code for the RudderListener.
 */
package com.ralsaren.control.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralsaren.control.R;
import com.ralsaren.control.util.MathUtils;

@SuppressWarnings("unused") @SuppressLint("DrawAllocation")
public class Rudder extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	private SurfaceHolder mHolder;
	private volatile boolean mIsRunning = false;
	private Paint mPaint;

	private Point mCtrlPoint = new Point(180, 180);
	private Point mRockerPosition;

	private int mRudderRadius = 20;
	private int mWheelRadius = 60;

	private Thread mThread;

	private RudderListener listener = null;

	public interface RudderListener {
		public void onDirectionChanged(int direction);
	}


	private Bitmap imageHandle;
	
	private Bitmap imageBgBallOriginalNormal;
	private Bitmap imageBgBallOriginalPress;
	private Bitmap imageBgBallScaledNormal;
	private Bitmap imageBgBallScaledPress;
	private boolean isPressed = false;//背景是否点下

	private int batmapHW = 160;//背景大小
	private int batmap2HW = 40;//手柄大小
	
	public Rudder(Context context) {
		super(context);
	}

	public Rudder(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		this.setKeepScreenOn(true);
		mHolder = getHolder();
		mHolder.addCallback(this);
		
		mPaint = new Paint();
		
		// Must be set before the dip2px calls below, which multiply by it.
		this.scale = context.getResources().getDisplayMetrics().density;
		
		mPaint.setColor(0xFF00FF00);
		mPaint.setAntiAlias(true);
		mRockerPosition = new Point(mCtrlPoint);

		setFocusable(true);
		setFocusableInTouchMode(true);
		
		this.setZOrderOnTop(true);

		//必须为dip2px
		mRudderRadius = dip2px(23);
		mWheelRadius = dip2px(66);
		
		
		// The background spans the wheel radius plus the handle radius on each side, so a handle
		// centred on the wheel edge still fits inside it. Example at density 2: radii 46 and 132
		// px give a 356 px square and a 92 px handle.
		batmapHW = (mWheelRadius+mRudderRadius)*2;
		batmap2HW = mRudderRadius*2;
		
		//把SurfaceView置成透明背景
		mHolder.setFormat(PixelFormat.TRANSPARENT);
		
		imageHandle = BitmapFactory.decodeResource(context.getResources(), R.drawable.handle_normal);
		imageHandle = Bitmap.createScaledBitmap(imageHandle, batmap2HW, batmap2HW, false);
		
		imageBgBallOriginalNormal = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocker_bg_normal);
		imageBgBallScaledNormal = Bitmap.createScaledBitmap(imageBgBallOriginalNormal, batmapHW, batmapHW, false);
		
		imageBgBallOriginalPress = BitmapFactory.decodeResource(context.getResources(), R.drawable.rocker_bg_press);
		imageBgBallScaledPress = Bitmap.createScaledBitmap(imageBgBallOriginalPress, batmapHW, batmapHW, false);
		
		mCtrlPoint = new Point(mRudderRadius+mWheelRadius, mRudderRadius+mWheelRadius);
		mRockerPosition = new Point(mCtrlPoint);

	}
	
	float scale;
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 23 dp gives
	 * 34.5 + 0.5, so 35 px.
	 */
	public int dip2px(float dpValue) {  
        
        return (int) (scale * dpValue + 0.5f);  
    }  

	public void setRudderListener(RudderListener rockerListener) {
		listener = rockerListener;
	}

	@Override
	public void run() {
		Canvas canvas = null;
		while (mIsRunning) {		
			try {
				canvas = mHolder.lockCanvas();
				// Each frame is drawn from scratch, so the last frame is cleared to full
				// transparency first; otherwise old handle positions would stay visible.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
						| Paint.FILTER_BITMAP_FLAG));
				
				if(!isPressed)
				{
					
					canvas.drawBitmap(imageBgBallScaledNormal, (mCtrlPoint.x - mWheelRadius-mRudderRadius), (mCtrlPoint.y - mWheelRadius-mRudderRadius), mPaint);
				}
				else
				{

					canvas.drawBitmap(imageBgBallScaledPress, (mCtrlPoint.x - mWheelRadius-mRudderRadius), (mCtrlPoint.y - mWheelRadius-mRudderRadius), mPaint);
				}
				canvas.drawBitmap(imageHandle, (mRockerPosition.x - mRudderRadius), (mRockerPosition.y - mRudderRadius), mPaint);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// lockCanvas returns null while the surface is not ready; the draw then throws
				// into the catch, and this check skips unlocking a canvas never locked.
				if (canvas != null) {
					
					mHolder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// Volatile because the render thread polls it; once cleared, the loop ends after its
		// current frame and sleep.
		mIsRunning = true;
		mThread = new Thread(this);
		mThread.start();
		Log.d("Rudder", "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		mIsRunning = false;
		Log.d("Rudder", "surfaceDestroyed");
	}
	private float currentX;
	private float currentY;
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		int len = MathUtils.getLength(mCtrlPoint.x, mCtrlPoint.y,
				event.getX(), event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// Returning false for a press outside the wheel declines the gesture, so this view
			// gets none of its later move or up events.
			if (len > mWheelRadius) {
				return false;
			} else {
				isPressed = true;
				currentX = mCtrlPoint.x;
				currentY = mCtrlPoint.y;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// These hold the raw finger position, not the clamped handle, so a drag past the wheel
			// still gives a direction from where the finger is.
			currentX = event.getX();
			currentY = event.getY();
			if (len <= mWheelRadius) {
				mRockerPosition.set((int) event.getX(), (int) event.getY());
			} else {
				mRockerPosition = MathUtils.getBorderPoint(mCtrlPoint,
						new Point((int) event.getX(), (int) event.getY()),
						mWheelRadius-dip2px(10));
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			isPressed = false;
			mRockerPosition = new Point(mCtrlPoint);
			// A direction is reported only on release, from the last ACTION_MOVE position. A
			// gesture with no move keeps the centre position and reports nothing.
			getDirection();
		}
		return true;
	}

	/**
	 * Codes: 1 when the finger is above the centre, 2 right, 3 below, 4 left, chosen by the
	 * 90-degree sector it falls in. Example: 30 px right and 40 px up gives x = 30, y = 40,
	 * atan(40/30) ≈ 0.93 rad, above π/4, so 1. A point exactly on a diagonal reports nothing,
	 * because every range test is strict.
	 */
	private void getDirection() {
		int direction = -1;
		// Screen y grows downward, so it is negated to make up positive.
		float y = -(currentY - mCtrlPoint.y);
		float x = currentX - mCtrlPoint.x;
		if (x == 0) {
			if (y > 0) {
				direction = 1 ;
			} else if (y < 0) {
				direction =  3;
			}
		}
		if (direction == -1){
			double arc = Math.atan(y / x);
			Log.d("Rudder","arc=" + arc + ",relativeY=" + y + ",relativeX=" + x);
			if (x < 0) {
				if (arc > -Math.PI/2 && arc < -Math.PI/4) {
					direction =  1;
				} else if (arc > -Math.PI/4 && arc < Math.PI/4) {
					direction = 4;
				} else if (arc > Math.PI/4 && arc < Math.PI/2) {
					direction = 3;
				}
			} else if (x > 0) {
				if (arc > -Math.PI/4 && arc < Math.PI/4) {
					direction =  2;
				} else if (arc > Math.PI/4 && arc < Math.PI/2) {
					direction =  1;
				} else if (arc > -Math.PI/2 && arc < -Math.PI/4) {
					direction = 3;
				}
			}
			
		}
		if (direction != -1) {
			Log.d("Rudder","direction=" + direction);
			callBack(direction);
		}
	}

	private void callBack(int direction) {
		if (listener != null) {
			listener.onDirectionChanged(direction);
		}
	}
	
}
