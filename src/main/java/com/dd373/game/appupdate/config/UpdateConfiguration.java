/*
 * Holds the switches DownloadManager reads while offering and fetching an update. These cover
 * logging, the progress notification, the background toast, resuming, forced update, the dialog
 * button colour, opening the installer, and a progress listener. Fields start at false, zero and
 * null, so every option stays off until its setter is called.
 */
package com.dd373.game.appupdate.config;

import com.dd373.game.appupdate.listener.OnDownloadListener;

/**
 * Options for DownloadManager, set in a chain (each setter returns this) and handed over with
 * DownloadManager.setConfiguration.
 */
public class UpdateConfiguration {

    private boolean enableLog;
    private boolean jumpInstallPage;
    /**
     * Zero means unset and leaves the update button as it is; any other value becomes its text
     * colour over a fixed red background.
     */
    private int dialogButtonTextColor;
    /**
     * When true, a partial APK already in the download path is resumed with a Range request
     * instead of fetched again from the start.
     */
    private boolean breakpointDownload;
    private boolean showNotification;
    private boolean showBgdToast;
    /**
     * A forced upgrade makes the update dialog impossible to cancel and drops its "以后再说" button.
     */
    private boolean forcedUpgrade;
    /**
     * Gets each download event on the main thread after DownloadManager has updated its
     * notification; null means nobody outside is told.
     */
    private OnDownloadListener onDownloadListener;

    public boolean isEnableLog() {
        return enableLog;
    }

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public int getDialogButtonTextColor() {
        return dialogButtonTextColor;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }
}
