// Stand-in for the NetEase NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry:
// the options handed to NERtcEx.init.
package com.netease.lava.nertc.sdk;

public class NERtcOption {

    /** Log level of the engine (the stand-in keeps no log). */
    public int logLevel;
}
