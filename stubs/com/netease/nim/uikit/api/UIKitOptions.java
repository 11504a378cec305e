// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit, a source module no registry serves), written from the app's calls.
package com.netease.nim.uikit.api;

/** Settings of the UI kit. */
public class UIKitOptions {
    /** Longest text a message input takes, in characters. */
    public int maxInputTextLength = 5000;
}
