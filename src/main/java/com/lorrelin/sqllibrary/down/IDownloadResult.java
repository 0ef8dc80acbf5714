/*
 * Receives transfer progress, its maximum, and a final success or failure message.
 */
package com.lorrelin.sqllibrary.down;

/**
 * 下载、上传进度与结果回调
 */
public interface IDownloadResult {
    void Prosss(int num);

    void Max(int max);

    void Success(String msg);

    void Failure(String err);
}
