// Stand-in for the MSA device-id SDK's ErrorCode (com.bun.miitmdid.core), which no registry serves: the codes
// MdidSdkHelper.InitSdk returns when it cannot give the ids.
package com.bun.miitmdid.core;

public class ErrorCode {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 2;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 3;
    public static final int INIT_HELPER_CALL_ERROR = 4;
}
