/*
 * Receives one outcome for each permission request made through RxPermissionManager.
 */
package com.netease.nim.uikit.utils;

/**
 * 权限申请结果回调，全部授予时 success，有任何一个被拒绝时 failure
 */
public abstract class RxPermissionConsumer {

    public abstract void success();

    public abstract void failure();
}
