// Stand-in for the MSA device-id SDK's InnerIdSupplier (com.bun.miitmdid.supplier), which no registry serves: the
// maker-specific supplier's surface, as the first commit's supplier/b/a_2 implements it.
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface InnerIdSupplier extends IdSupplier {

    void a(SupplierListener listener);

    boolean b();

    String getUDID();

    void shutDown();
}
