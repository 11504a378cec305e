// Stand-in for PictureSelector 2.x fork (com.luck.picture.lib2.tools), which no registry serves: clears the files
// the selector leaves in the app's cache directory.
package com.luck.picture.lib2.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** Deletes the plain files directly in the cache directory; sub-directories are left alone. */
    public static void deleteCacheDirFile(Context mContext) {
        File[] files = mContext.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
