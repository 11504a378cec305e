// Stand-in for the MSA device-id SDK's IdSupplier (com.bun.miitmdid.supplier), which no registry serves: the
// device's supplementary ids and whether the device gives them.
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();

    boolean isSupported();
}
