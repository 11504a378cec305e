// Stand-in for the MSA device-id SDK's MdidSdkHelper (com.bun.miitmdid.core), which no registry serves. The ids
// (OAID, VAID, AAID) come from the maker's MSA service on the phone; this device has none, so InitSdk returns
// INIT_ERROR_DEVICE_NOSUPPORT at once and gives no supplier to the listener, as for a device without the service.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
