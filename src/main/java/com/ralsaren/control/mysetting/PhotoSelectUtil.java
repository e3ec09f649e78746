/*
 * Helpers for getting an avatar image: make a file path for a camera shot, launch the camera or
 * the gallery picker from a fragment, turn a returned Uri into a file path, and Base64-encode
 * bytes. selectPhotoByCamera takes a path such as getPhotoFileName returns; results come back
 * through the fragment's onActivityResult with the given request code.
 */
package com.ralsaren.control.mysetting;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import java.io.File;

/**
 * 头像来源：拍照或相册
 */
public class PhotoSelectUtil {

    /**
     * 新的拍照文件路径（应用外部图片目录下，以时间命名）
     */
    public String getPhotoFileName(Context context) {
        // Falls back to internal storage when getExternalFilesDir returns null.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * 拍照，照片存到fileName
     */
    public void selectPhotoByCamera(Fragment fragment, int requestCode, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Context context = fragment.getActivity();
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // file, or getUriForFile throws IllegalArgumentException; the fragment must be attached so
        // getActivity is not null.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(fileName)));
        // Lets the camera app write the photo through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 从相册选图
     */
    public void selectPhotoFromPhone(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 图片Uri对应的文件路径，无法得到时为null
     */
    public String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // A query failure, a null cursor or no row all give null; the finally block closes the
            // cursor on every path.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getBase64(byte[] data) {
        // NO_WRAP keeps the output on one line with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
