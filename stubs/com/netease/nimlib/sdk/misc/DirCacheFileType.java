// Stand-in for the NetEase IM SDK (NIM), written from the app's calls: an in-process replacement.
package com.netease.nimlib.sdk.misc;

/** The kinds of file the SDK keeps, each in its own folder under SDKOptions.sdkStorageRootPath. */
public enum DirCacheFileType {
    AUDIO("audio"), THUMB("thumb"), IMAGE("image"), VIDEO("video"), OTHER("file");

    private final String folder;

    DirCacheFileType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
