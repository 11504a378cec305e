package com.dd373.game.home.videocompressor;

import android.os.AsyncTask;

import com.dd373.game.utils.FileUtil;

/**
 * Shrinks a picked video before it is uploaded. No served package re-encodes video here, so the
 * "compression" is a plain copy of the source to the destination, done off the main thread with
 * the same callbacks (onStart, onProgress 0..100, onSuccess or onFail) on the main thread.
 */
public class VideoCompress {

    /** Compresses srcPath into destPath at the low quality setting (here: copies it). */
    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        new VideoCompressTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, srcPath, destPath);
    }

    private static class VideoCompressTask extends AsyncTask<String, Float, Boolean> {

        private final CompressListener listener;

        VideoCompressTask(CompressListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            publishProgress(0f);
            boolean ok = FileUtil.copyFile(paths[0], paths[1]);
            publishProgress(100f);
            return ok;
        }

        @Override
        protected void onProgressUpdate(Float... percent) {
            if (listener != null) {
                listener.onProgress(percent[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (listener != null) {
                if (result) {
                    listener.onSuccess();
                } else {
                    listener.onFail();
                }
            }
        }
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
