/*
 * Shows device identifiers beside their MD5 hashes: the ANDROID_ID value, the value from getIMEI,
 * the telephony device id, and the OAID, VAID and AAID from DeviceIdUtils. The first three are
 * read in initView itself; the supplier ids come back through a callback and are shown on the UI
 * thread.
 */
package com.dd373.game.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bun.miitmdid.supplier.IdSupplier;
import com.dd373.game.R;
import com.dd373.game.base.BaseFullActivity;
import com.dd373.game.utils.DeviceIdUtils;
import com.netease.nim.uikit.common.util.string.MD5;

public class TestActivity extends BaseFullActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        TextView oldAndroidId = (TextView) findViewById(R.id.tv_old_androidId);
        TextView androidId = (TextView) findViewById(R.id.tv_androidId);
        TextView tvOAID = (TextView) findViewById(R.id.tv_oaid);
        // The raw value and its hash go to separate views, so both can be compared on screen.
        String string = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String stringMD5 = MD5.getStringMD5(string);
        oldAndroidId.setText(string);
        androidId.setText(stringMD5);
        TextView oldImei = (TextView) findViewById(R.id.tv_old_imei);
        TextView imei = (TextView) findViewById(R.id.tv_imei);
        // getIMEI returns null when permission is missing or the read fails, and that null is
        // passed on to the MD5 helper.
        String rawImei = getIMEI();
        String imeiMd5 = MD5.getStringMD5(rawImei);
        oldImei.setText(rawImei);
        imei.setText(imeiMd5);


        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String string1 = null;
        // getDeviceId throws SecurityException without phone-state permission; only that exception
        // is caught, leaving string1 null.
        try {
            string1 = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            Log.e("test", "deviceId: ------>no access", e);
        }
        TextView old_deviceId = (TextView) findViewById(R.id.tv_old_deviceId);
        TextView deviceId = (TextView) findViewById(R.id.tv_deviceId);
        String stringMD1 = MD5.getStringMD5(string1);
        old_deviceId.setText(string1);
        deviceId.setText(stringMD1);


        DeviceIdUtils.getSupplierDeviceId(this, new DeviceIdUtils.OnSupplierDeviceIdListener() {
            @Override
            public void onSuccess(final IdSupplier idSupplier) {
                // The update is posted to the UI thread before touching tvOAID, because the
                // callback is not assumed to run there.
                TestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String oaid = idSupplier.getOAID();
                        String vaid = idSupplier.getVAID();
                        String aaid = idSupplier.getAAID();
                        tvOAID.setText("OAID："+oaid+"\nVAID："+vaid+"\nAAID："+aaid+"\n");
                    }
                });
            }

            @Override
            public void onFailed(String fail) {
                // On failure only a log line is written and tvOAID keeps its layout text.
                Log.e("sss", "获取补充设备标识失败，失败原因为：" + fail);
            }
        });
    }



    /**
     * Returns the TelephonyManager subscriber id, or null when READ_PHONE_STATE is not granted or
     * the read throws.
     */
    public String getIMEI() {
        String imei ="";
        try {
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // Checked first because the telephony read throws without this permission.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Log.e("test", "imei: ------>没有权限");
                return null;
            }
           imei = tm.getSubscriberId();
        } catch (Exception e) {
            Log.e("test", "imei: ------>read failed", e);
            return null;
        }
        return imei;
    }
}
