// Stand-in for the MSA device-id SDK's JLibrary (com.bun.miitmdid.core), which no registry serves: its entry
// point loads the SDK's native library; there is none here, so it keeps only the context it was given.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
