// Stand-in for the MSA OAID SDK (not served): only the members this app calls; the device's id is its Settings.Secure.ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    /**
     * The SDK's code for "initialised, ids handed to the listener".
     */
    private static final int INIT_OK = 0;

    /** Hands the listener this device's id as its OAID (no VAID or AAID) before it returns. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The MSA SDK can answer later or report no support; here support is always true and
        // immediate.
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return null;
            }

            @Override
            public String getAAID() {
                return null;
            }
        });
        return INIT_OK;
    }
}
