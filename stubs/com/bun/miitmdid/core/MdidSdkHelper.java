// Stand-in for the device-id (OAID) service; not the real one. It answers on the calling thread.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    /** 设备给出的 OAID；"" 表示设备不提供（测试可设置） */
    public static String oaid = "";

    /**
     * Context and isLogOn go unused; the real helper needs context to query the device's id
     * service.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (oaid.isEmpty()) {
            listener.OnSupport(false, null);
        } else {
            final String value = oaid;
            listener.OnSupport(true, new IdSupplier() {
                @Override
                public String getOAID() {
                    return value;
                }

                @Override
                public String getVAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }
            });
        }
        return 1008614;
    }
}
