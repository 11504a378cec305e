/*
 * Implements InnerIdSupplier entirely through native methods, so the Java side only keeps state
 * for them: the Context passed to the constructor, four String fields that start empty, and a
 * boolean that starts false. The static access$ methods take an instance as their first argument.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.supplier.InnerIdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

// 方法均由native层实现，native层按名称访问类、字段和方法
public class a_2 implements InnerIdSupplier {
    private boolean f = false;
    private String b = "";
    private String c = "";
    private String d = "";
    private String e = "";
    private Context a;

    /**
     * The constructor only stores the Context in field a and does no other setup.
     */
    public a_2(Context context) {
        this.a = context;
    }

    static native Context access$13900(a_2 p0);

    static native String access$14000(a_2 p0, String p1);

    static native boolean access$14100(a_2 p0, boolean p1);

    static native String access$14200(a_2 p0);

    static native boolean access$14300(a_2 p0);

    @Override
    public native void a(SupplierListener listener);

    @Override
    public native boolean b();

    @Override
    public native String getAAID();

    @Override
    public native String getOAID();

    @Override
    public native String getUDID();

    @Override
    public native String getVAID();

    @Override
    public native boolean isSupported();

    @Override
    public native void shutDown();
}
