// Stand-in for the MSA device-id SDK's SupplierListener (com.bun.miitmdid.utils), which no registry serves: the
// listener a maker-specific supplier is handed (a_2 only passes it on to its native code).
package com.bun.miitmdid.utils;

public interface SupplierListener {
}
