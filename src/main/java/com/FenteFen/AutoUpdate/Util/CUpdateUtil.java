/*
 * Collects static helpers for the update flow: version lookups for one fixed package and for the
 * running app, a SharedPreferences slot that holds the downloaded package's URI, resolution of
 * content URIs to file URIs, and removal of the files in a directory. Version lookups return -1,
 * an empty string or null when the package is not found, instead of throwing.
 */
package com.FenteFen.AutoUpdate.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ZalneTia.LogCatAdapter.CLogCatAdapter;

import java.io.File;

public class CUpdateUtil {
    private static final String TAG="AutoUpdateModel";
    public static final String DEVICE_TYPE_STRING = "box";
    /**
     * Package whose version getVerCode and getBoxVerName read; getPackageInfo reads the running
     * app instead.
     */
    public static final String PACKAGE_NAME = "com.ralsaren.center";
    /**
     * SHAREDATA is the preference file and DOWNLOAD_URI the key under which setDownloadUri stores
     * the URI string.
     */
    public static String SHAREDATA = "SHAREDATA";
    public static String DOWNLOAD_URI = "DownloadURI";

    /**
     * In milliseconds: 10*1000 = 10000 ms, ten seconds.
     */
    public static int DOWNLOAD_CHECK_TIME=10*1000;
    /**
     * In milliseconds: 3*60*60*1000 = 10800000 ms, three hours, which still fits in an int.
     */
    public static int DOWNLOAD_PERIOD_TIME=3*60*60*1000;

    /**
     * Returns -1 when the package is not installed, so a missing package can be told apart from a
     * real version code.
     */
    public static int getVerCode(Context context) {
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CLogCatAdapter.e(TAG,e.getMessage());
        }
        return verCode;
    }

    /**
     * Returns an empty string when the package is not installed.
     */
    public static String getBoxVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            CLogCatAdapter.e(TAG,e.getMessage());
        }
        return verName;
    }
    /**
     * Returns an empty string when nothing was stored or after clearDownloadUri, so callers test
     * for empty rather than null.
     */
    public static String getDownloadUri(Context context){
        SharedPreferences share =    context.getSharedPreferences(SHAREDATA, 0);
        String updateFlagString = share.getString(DOWNLOAD_URI,"");
        return updateFlagString;
    }

    /**
     * Stores the whole Uri string, scheme included, and commit writes it synchronously before
     * returning.
     */
    public static void setDownloadUri(Context context,Uri downloadUri){
        SharedPreferences preference = context.getSharedPreferences(SHAREDATA, 0);
        SharedPreferences.Editor editor = preference.edit();
        String uriStr=uriToRealPath(downloadUri);
        editor.putString(DOWNLOAD_URI, uriStr);
        editor.commit();
    }

    /**
     * Writes an empty string rather than removing the key, which matches the default that
     * getDownloadUri returns.
     */
    public static void clearDownloadUri(Context context){
        SharedPreferences preference = context.getSharedPreferences(SHAREDATA, 0);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(DOWNLOAD_URI, "");
        editor.commit();
    }

    public static  Uri getRealPath(Context context, Uri fileUrl) {
            Uri filePathUri = fileUrl;
            if (fileUrl != null&&fileUrl.getScheme().compareTo("content")==0) {
                Cursor cursor = context.getContentResolver().query(filePathUri, null, null, null, null);//根据uri查询相应的ContentProvider,cursor为获取到的数据集
                try {
                    if (cursor != null&&cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws IllegalArgumentException when the provider
                        // has no _data column.
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String fileName = cursor.getString(column_index);
                        fileUrl = Uri.parse("file://"+fileName);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            return fileUrl;
    }
    private static String uriToRealPath(Uri uri){
        String path=uri.toString();
        return path;
    }


    /**
     * Deletes only the regular files directly inside dirPath; subdirectories and their contents
     * stay, and a missing path or a plain file does nothing.
     */
    public static void deleteDirFile(final String dirPath) {
        File filePath = new File(dirPath);
        if(filePath != null) {
            if (filePath.exists() && filePath.isDirectory()) {
                File[] resultFile = filePath.listFiles();
                for (File file : resultFile) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        }
    }
    /**
     * Reads the running app's own package; if NameNotFoundException is thrown, the method returns
     * null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            PackageManager manager = context.getPackageManager();
             info = manager.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

        }
        return info;

    }
    //获取 应用 版本
    public static String getPhoneVerName(Context context){
        // Returns an empty string when package info is unavailable, and getPackageName below does
        // the same.
        PackageInfo packageInfo=getPackageInfo(context);
        return  packageInfo!=null?packageInfo.versionName:"";
    }
    //获取 应用 包名
    public static String getPackageName(Context context){
        PackageInfo packageInfo=getPackageInfo(context);
        return  packageInfo!=null?packageInfo.packageName:"";
    }
}
