package com.garvetor.base;

import android.os.Environment;

import java.io.File;

public class MtpFileOperate {
	/**
	 * Returns the external storage directory followed by the given sub folder, or "" when no
	 * external storage is mounted.
	 */
	public static String getExternPath(String subDir){
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			return "";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + subDir;
	}

	/**
	 * Creates the folder and its missing parents; true if it exists afterwards.
	 */
	public static boolean newFolder(String path){
		File clFolder = new File(path);
		return clFolder.isDirectory() || clFolder.mkdirs();
	}
}
