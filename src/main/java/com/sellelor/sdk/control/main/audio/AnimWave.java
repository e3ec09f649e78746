/*
 * A round view that draws a filled circle centred in its bounds. It first paints a disc in
 * waveColor, then paints the same disc again with a radial gradient that is white in the middle
 * and blends to waveColor at the rim. waveColor comes from a styled attribute when the view is
 * inflated from XML. init() turns that colour into the paints and the gradient colours and stops
 * that onDraw uses on every draw.
 */
package com.sellelor.sdk.control.main.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;
import com.sellelor.sdk.control.R;
import com.sellelor.sdk.control.util.CommonUtil;

/**
 * <p/>
 * 增加电话Wave View
 */
public class AnimWave extends View {
    private Paint gradientPaint;

    private Paint borderPaint;

    private Context mContext;

    private int waveColor;

    private int[] colors;

    private float[] stops;

    public AnimWave(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public AnimWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // waveColor must be read before init(), because init copies it into both the gradient
        // colours and borderPaint. If the attribute is unset, the app's primary colour is used.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gsdk_control_AnimWave);
        waveColor = typedArray.getColor(R.styleable.gsdk_control_AnimWave_waveColor,
                ContextCompat.getColor(context, R.color.gsdk_control_appColorPrimary));
        typedArray.recycle();

        init();
    }

    private void init() {
        // colors and stops pair by index: white from the centre to 40% of the radius, then a blend
        // to waveColor at the rim.
        colors = new int[]{0xFFFFFFFF, 0xFFFFFFFF, waveColor};
        stops = new float[]{0.0f, 0.4f, 1.0f};

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(waveColor);
        // The 1dp stroke is converted to pixels for the current screen density.
        borderPaint.setStrokeWidth(CommonUtil.getPixelFromDp(mContext, 1f));
        borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        gradientPaint = new Paint();
        gradientPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        CLogCatAdapter.d("tangphone", "--> ondraw");
        float width = getWidth();
        float height = getHeight();
        // The smaller side sets the radius so the circle always fits. For example, a 200x120 view
        // gets radius 60, centred at (100, 60).
        float radius = Math.min(width, height) / 2f;
        float centerX = width / 2f;
        float centerY = height / 2f;

        // Both discs are drawn 3px inside the radius. The solid border disc goes first, and the
        // gradient disc is painted over it.
        canvas.drawCircle(centerX, centerY, radius - 3f, borderPaint);

        // The gradient radius is the circle radius. For a radius of 50px it stays white out to
        // 20px and reaches waveColor at the circle edge.
        RadialGradient rg = new RadialGradient(centerX, centerY, radius, colors,
                stops, Shader.TileMode.CLAMP);
        // The shader is rebuilt on every draw because its centre and radius follow the view's
        // current size.
        gradientPaint.setShader(rg);

        canvas.drawCircle(centerX, centerY, radius - 3f, gradientPaint);
    }
}
