/*
 * Checks an offered version code against the installed one and, for a newer one, runs dialog,
 * download, notification and install in turn. A single shared instance keeps the values of the
 * chained setters between calls. Every getInstance call replaces its context, so the dialog,
 * toasts, notification and installer use the context given last. The download runs on its own
 * thread in HttpDownloader, which posts each callback to the main thread. The wrapping listener in
 * startDownload logs and updates or clears the notification before passing each event on to the
 * configured listener.
 */
package com.dd373.game.appupdate.manager;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.dd373.game.appupdate.base.BaseHttpDownloadManager;
import com.dd373.game.appupdate.config.UpdateConfiguration;
import com.dd373.game.appupdate.listener.OnDownloadListener;
import com.dd373.game.appupdate.utils.Constant;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app updater: download() compares the offered version code with the installed one; a newer
 * version is offered in a dialog (the description, "立即更新", and "以后再说" unless the update is
 * forced), and "立即更新" fetches the APK into the download path, reporting to the configuration's
 * OnDownloadListener, then opens the system installer when the configuration asks for it. The
 * installer is handed the file through the FileProvider of setAuthorities.
 */
public class DownloadManager {

    /**
     * One id is used for every progress update, so each notification replaces the last and
     * cancelNotification removes it.
     */
    private static final int NOTIFY_ID = 1011;
    /**
     * Created on first use and kept for the process, so settings carry over to later getInstance
     * calls until set again.
     */
    private static DownloadManager manager;

    private Context context;
    private String apkName = "";
    private String apkUrl = "";
    /**
     * -1 means no icon was set; notifyProgress then uses the app's own icon.
     */
    private int smallIcon = -1;
    private boolean showNewerToast = false;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private String downloadPath;
    /**
     * Integer.MIN_VALUE is greater than no installed code, so download() offers nothing until
     * setApkVersionCode is called.
     */
    private int apkVersionCode = Integer.MIN_VALUE;
    private String authorities;
    private String apkDescription = "";
    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        // The context is replaced even for an existing instance, so the caller's current context
        // is always the one used.
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Offers the update when the version code is newer than the installed one. */
    public void download() {
        // Example: offered 12 over installed 11 shows the dialog; offered 11 shows the toast, and
        // only when setShowNewerToast(true) was given.
        if (apkVersionCode > installedVersionCode()) {
            showUpdateDialog();
        } else if (showNewerToast) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    private int installedVersionCode() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive offered version looks newer.
            return 0;
        }
    }

    private void showUpdateDialog() {
        // Without a forced upgrade, back or a touch outside closes the dialog just like "以后再说".
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            builder.setNegativeButton("以后再说", null);
        }
        // A dialog's buttons exist only after show(), so the colours are set on the shown dialog.
        AlertDialog dialog = builder.show();
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Colour 0 means unset and keeps the default button look.
        if (positive != null && configuration.getDialogButtonTextColor() != 0) {
            // The update button is filled with the app's red, the configured colour is its text.
            positive.setBackgroundColor(0xFFE33C64);
            positive.setTextColor(configuration.getDialogButtonTextColor());
        }
    }

    private void startDownload() {
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        // The anonymous listener wraps the configured one, keeping the notification and log in
        // step with each event before forwarding it.
        new HttpDownloader().download(apkUrl, downloadPath, new OnDownloadListener() {
            @Override
            public void start() {
                log("download start: " + apkUrl);
                // Max 0 shows an indeterminate bar until the first sizes arrive.
                notifyProgress(0, 0);
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().start();
                }
            }

            @Override
            public void downloading(int max, int progress) {
                notifyProgress(max, progress);
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().downloading(max, progress);
                }
            }

            @Override
            public void done(File apk) {
                log("download done: " + apk);
                cancelNotification();
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().done(apk);
                }
                // Without jumpInstallPage the APK stays on disk and only the configured listener
                // learns of it.
                if (configuration.isJumpInstallPage()) {
                    install(apk);
                }
            }

            @Override
            public void cancel() {
                cancelNotification();
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().cancel();
                }
            }

            @Override
            public void error(Exception e) {
                log("download error: " + e);
                cancelNotification();
                if (configuration.getOnDownloadListener() != null) {
                    configuration.getOnDownloadListener().error(e);
                }
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, authorities, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void notifyProgress(int max, int progress) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one whose id already exists does not add a
        // second channel, so this can run on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(Constant.DEFAULT_CHANNEL_ID,
                    Constant.DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce keeps each repeated update from alerting again, and a max of zero or
        // less makes the bar indeterminate.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Constant.DEFAULT_CHANNEL_ID)
                .setContentTitle("正在下载新版本")
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, max <= 0);
        if (smallIcon != -1) {
            builder.setSmallIcon(smallIcon);
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }
        nm.notify(NOTIFY_ID, builder.build());
    }

    private void cancelNotification() {
        // Cancels only when notifications were shown, matching notifyProgress.
        if (configuration.isShowNotification()) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
        }
    }

    private void log(String msg) {
        if (configuration.isEnableLog()) {
            Log.d(Constant.TAG + "DownloadManager", msg);
        }
    }

    /**
     * Fetches the APK over HTTP on a worker thread into path/apkName; with breakpoint download a
     * part already on disk is resumed with a Range request. Callbacks arrive on the main thread.
     */
    private class HttpDownloader extends BaseHttpDownloadManager {

        /**
         * Written by cancel from another thread and read by the worker, hence volatile; once set,
         * the loop stops after its current read and the listener gets cancel instead of done.
         */
        private volatile boolean cancelled;

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public void download(final String url, final String path, final OnDownloadListener listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // start is posted before any network work, and the handler runs posts in
                    // order, so it reaches the listener before every progress event.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.start();
                        }
                    });
                    try {
                        File dir = new File(path);
                        // Creates the download directory when absent; if that fails, opening the
                        // file throws and the error goes to the listener.
                        dir.mkdirs();
                        final File apk = new File(dir, apkName);
                        // Resume point: the size of an existing partial file, or 0 without
                        // breakpoint download or without a file.
                        long done = configuration.isBreakpointDownload() && apk.exists() ? apk.length() : 0;
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(Constant.HTTP_TIME_OUT);
                        connection.setReadTimeout(Constant.HTTP_TIME_OUT);
                        if (done > 0) {
                            // Asks for the rest of the file from byte done onward, e.g.
                            // bytes=4194304- after 4 MB on disk.
                            connection.setRequestProperty("Range", "bytes=" + done + "-");
                        }
                        int code = connection.getResponseCode();
                        // Only 200 and 206 are accepted; any other status throws and reaches the
                        // listener through the catch as error.
                        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                            throw new java.io.IOException("HTTP " + code);
                        }
                        // A 200 means the server ignored the Range and sends the whole file, so
                        // writing restarts at byte 0.
                        if (code == HttpURLConnection.HTTP_OK) {
                            done = 0;
                        }
                        // On a 206 the content length covers only the remainder, so the bytes on
                        // disk are added: 4 MB on disk plus 6 MB remaining gives 10 MB. An unknown
                        // length (-1) with nothing on disk gives a total of -1, keeping the
                        // notification bar indeterminate.
                        final long total = done + connection.getContentLength();
                        RandomAccessFile out = new RandomAccessFile(apk, "rw");
                        // Cuts the file back to the resume point, or empties it on a fresh start,
                        // so older bytes never trail the new data.
                        out.setLength(done);
                        out.seek(done);
                        InputStream in = connection.getInputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        int lastPercent = -1;
                        while (!cancelled && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            // Progress is posted only when the whole percentage changes, at most
                            // about 101 times: 5,000,000 of 10,000,000 bytes gives 50.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // Sizes reach the listener as int, so they are exact only below
                                // 2^31 bytes.
                                final int progress = (int) done;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.downloading((int) total, progress);
                                    }
                                });
                            }
                        }
                        in.close();
                        out.close();
                        connection.disconnect();
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Read when the post runs on the main thread, so a cancel that
                                // comes after the loop ended still turns done into cancel.
                                if (cancelled) {
                                    listener.cancel();
                                } else {
                                    listener.done(apk);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        // Any failure, whether connecting, a rejected status or file I/O, reaches
                        // the listener as error on the main thread.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.error(e);
                            }
                        });
                    }
                }
            }, Constant.THREAD_NAME).start();
        }

        private void post(Runnable runnable) {
            mainHandler.post(runnable);
        }
    }
}
