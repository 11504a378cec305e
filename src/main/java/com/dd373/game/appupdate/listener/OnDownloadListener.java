/*
 * Download lifecycle callbacks: start, progress, then done, cancel or error.
 */
package com.dd373.game.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {

    void start();
    void downloading(int max, int progress);
    void done(File apk);
    void cancel();
    void error(Exception e);

}
