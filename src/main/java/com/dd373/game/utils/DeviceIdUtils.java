package com.dd373.game.utils;

import android.content.Context;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

/**
 * 移动安全联盟（MSA）补充设备标识：OAID、VAID、AAID
 */
public class DeviceIdUtils {

    /**
     * 取补充设备标识。结果在 SDK 的回调里给出，可能在工作线程；初始化出错时回调 onFailed
     */
    public static void getSupplierDeviceId(Context context, final OnSupplierDeviceIdListener listener) {
        int code = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (idSupplier == null) {
                    listener.onFailed("设备不支持补充设备标识");
                    return;
                }
                listener.onSuccess(idSupplier);
            }
        });
        if (code == ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT) {
            listener.onFailed("不支持的设备");
        } else if (code == ErrorCode.INIT_ERROR_LOAD_CONFIGFILE) {
            listener.onFailed("加载配置文件出错");
        } else if (code == ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT) {
            listener.onFailed("不支持的设备厂商");
        } else if (code == ErrorCode.INIT_HELPER_CALL_ERROR) {
            listener.onFailed("反射调用出错");
        }
    }

    public interface OnSupplierDeviceIdListener {
        void onSuccess(IdSupplier idSupplier);

        void onFailed(String fail);
    }
}
