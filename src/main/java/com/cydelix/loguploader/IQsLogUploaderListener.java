/*
 * Callback that receives one upload result code and its description.
 */
package com.cydelix.loguploader;

public interface IQsLogUploaderListener
{
	public abstract void onLogUploadDone(int result, String resultDesc);
}
