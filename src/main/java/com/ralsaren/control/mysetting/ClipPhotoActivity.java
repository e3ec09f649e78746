/*
 * Shows a photo so the user can crop it, then hands the crop or a retake request back to the
 * caller. initData loads the image in one of two ways. If a file path extra is present, it decodes
 * the file with options bounded by the screen's pixel count and passes the bitmap through
 * ImageUtil.rotaingImageView. Otherwise it decodes the byte array in the "data" extra. Saving
 * clips the layout, bounds the crop with ImageUtil.compressAvatar and returns JPEG bytes with
 * RESULT_OK; retaking deletes the source file and returns RESULT_RETAKE carrying the photo type.
 */
package com.ralsaren.control.mysetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralsaren.control.R;
import com.ralsaren.control.TvBoxControl;
import com.ralsaren.control.components.ClipImageLayout;
import com.core.base.BaseNotFullScreenActivity;
import com.core.base.IPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * ClassName: ClipPhotoActivity
 * Function: 照片裁剪
 */
public class ClipPhotoActivity extends BaseNotFullScreenActivity implements View.OnClickListener {

    static final String TAG = ClipPhotoActivity.class.getSimpleName();

    // 用户拍照的照片
    public static final String EXTRA_MEDIA_PIC_DATA = "pic_data";
    // 照片文件
    public static final String EXTRA_MEDIA_FILE_NAME = "pic_name";
    // 拍照的类型
    public static final String EXTRA_MEDIA_PIC_TYPE = "pictype";

    // 返回码: 重拍
    public static final int RESULT_RETAKE = 1;

    /**
     * Null when the image arrives as a byte array, in which case retake has no file to delete.
     */
    String path;                // 照片文件地址
    long picType;               // 拍照类型

    private ClipImageLayout mClipImageLayout;
    /**
     * Pixel bound for the clipped result only: 360 * 250 = 90000. initData declares a local of the
     * same name, so decoding uses the screen area instead.
     */
    private static final int maxPixels = 360 * 250;

    View saveBtn, retakeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        path = intent.getStringExtra(EXTRA_MEDIA_FILE_NAME);
        picType = intent.getLongExtra(EXTRA_MEDIA_PIC_TYPE, 0);

        Bitmap bitmap;
        if (path != null) {
            WindowManager wm = (WindowManager) TvBoxControl.getInstance().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            // Shadows the field. For example, a 1080 x 1920 screen gives 2073600, so decode
            // options are sized to the full screen, not to 90000.
            int maxPixels = width * height;
            BitmapFactory.Options options = ImageUtil.getBitmapOptions(path, maxPixels);
            bitmap = BitmapFactory.decodeFile(path, options);
            bitmap = ImageUtil.rotaingImageView(path, bitmap);
        } else {
            // When no file name is passed, the caller must supply this extra, since its length is
            // read directly.
            byte[] data = intent.getByteArrayExtra("data");
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        // mClipImageLayout is assigned in getViews, which has to have run before this point.
        mClipImageLayout.setSrc(bitmap);
    }

    @Override
    protected View getSnackbarOfParentView() {
        return null;
    }

    @Override
    protected void getViews() {

        setContentView(R.layout.gnet_control_activity_clip_photo);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
        mClipImageLayout.setWidth(600);

        saveBtn = findViewById(R.id.use_photo_btn);
        saveBtn.setOnClickListener(this);

        retakeBtn = findViewById(R.id.retake_btn);
        retakeBtn.setOnClickListener(this);
    }

    @Override
    protected void setViewsValue() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected int getMode() {
        return 0;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retake_btn:       // 重拍
                retake();
                break;
            case R.id.use_photo_btn:    // 保存
                doClip();
                break;
            default:
                break;
        }
    }

    /**
     * 执行裁剪
     */
    private void doClip() {
        // clip() yields the cropped bitmap, and compressAvatar bounds it by the 90000-pixel field
        // before it is encoded.
        Bitmap bitmap = ImageUtil.compressAvatar(mClipImageLayout.clip(), maxPixels);

        Intent data = new Intent();
        data.addFlags(262144);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting. The caller reads these bytes back under
        // EXTRA_MEDIA_PIC_DATA.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] datas = baos.toByteArray();
        data.putExtra(EXTRA_MEDIA_PIC_DATA, datas);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 重拍
     */
    private void retake() {
        // 删除本地的拍照
        if (path != null) {
            new File(path).delete();
        }

        Intent data = new Intent();
        data.addFlags(262144);
        // The photo type read in initData is returned unchanged alongside RESULT_RETAKE.
        data.putExtra(EXTRA_MEDIA_PIC_TYPE, picType);
        setResult(RESULT_RETAKE, data);
        finish();
    }

}
