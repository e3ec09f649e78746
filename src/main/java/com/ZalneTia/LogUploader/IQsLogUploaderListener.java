package com.ZalneTia.LogUploader;

/**
 * 日志上传结果回调接口
 */
public interface IQsLogUploaderListener {
    /**
     * 上传结果回调
     * @param responseCode 返回码
     * @param responseReason 返回消息
     */
    void onLogUploadDone(int responseCode, String responseReason);
}
