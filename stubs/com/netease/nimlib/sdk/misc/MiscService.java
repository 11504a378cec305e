// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.misc;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCore;

import java.io.File;
import java.util.List;

/**
 * Sizes and clears the files in the SDK's cache folders (under SDKOptions.sdkStorageRootPath)
 * last changed between startTime and endTime (0 = no bound).
 */
public class MiscService {
    public InvocationFuture<Long> getSizeOfDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        long size = 0;
        for (File dir : dirs(types)) {
            size += walk(dir, startTime, endTime, false);
        }
        return NimCore.success(size);
    }

    public InvocationFuture<Void> clearDirCache(List<DirCacheFileType> types, long startTime, long endTime) {
        for (File dir : dirs(types)) {
            walk(dir, startTime, endTime, true);
        }
        return NimCore.success(null);
    }

    private static List<File> dirs(List<DirCacheFileType> types) {
        List<File> dirs = new java.util.ArrayList<>();
        String root = NIMClient.getOptions().sdkStorageRootPath;
        if (root == null || types == null) {
            return dirs;
        }
        for (DirCacheFileType type : types) {
            dirs.add(new File(root, type.getFolder()));
        }
        return dirs;
    }

    private static long walk(File file, long startTime, long endTime, boolean delete) {
        long size = 0;
        File[] children = file.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                size += walk(child, startTime, endTime, delete);
                continue;
            }
            long modified = child.lastModified();
            if ((startTime > 0 && modified < startTime) || (endTime > 0 && modified > endTime)) {
                continue;
            }
            size += child.length();
            if (delete) {
                child.delete();
            }
        }
        return size;
    }
}
