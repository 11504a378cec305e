package com.dd373.game.appupdate.base;

import com.dd373.game.appupdate.listener.OnDownloadListener;

/**
 * Base for the APK downloader. Implementations fetch url into path and report through the given
 * listener.
 */
public abstract class BaseHttpDownloadManager {

    abstract public void cancel();

    /**
     * 下载新版本的 URL
     * @param url 下载链接
     * @param path 下载的文件保存路径
     * @param onDownloadListener 下载回调监听
     */
    abstract public void download(String url, String path, OnDownloadListener onDownloadListener);

}
