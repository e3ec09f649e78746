/*
 * Draws a four-character captcha on a 200 by 80 bitmap and keeps its text for checking. The single
 * instance shares one Random and the last code. Each createBitmap call replaces what getCode
 * returns, and getCode is null before the first call.
 */
package com.ralsaren.control.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：生成图片并记住其文字
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtils mInstance;
    private final Random mRandom = new Random();
    private String mCode;

    public static synchronized CodeUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CodeUtils();
        }
        return mInstance;
    }

    /**
     * 生成新的验证码图片
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        mCode = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // 200 / 5 = 40, so the glyphs start at x = 20, 60, 100 and 140, on a baseline at y = 56,
        // with 48-pixel text.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(mCode.charAt(i)), step * i + step / 2, HEIGHT * 0.7f, paint);
        }
        paint.setStrokeWidth(2);
        // Noise lines are drawn after the text so they cross over the glyphs.
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码文字
     */
    public String getCode() {
        return mCode;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines stay darker than the 230 grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
