package com.dd373.game.utils;

import java.io.File;

/**
 * Deletes a folder with everything in it (e.g. the voice clips recorded under /Record).
 */
public class DeleteFileUtil {

    /**
     * Deletes dir and its contents; false if it was not a folder or something could not be
     * deleted.
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    flag = file.delete();
                } else {
                    flag = deleteDirectory(file.getAbsolutePath());
                }
                if (!flag) {
                    break;
                }
            }
        }
        return flag && dirFile.delete();
    }
}
