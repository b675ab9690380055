// Stand-in for the MSA OAID SDK (not served): only the members this app calls; the device's id is its Settings.Secure.ANDROID_ID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
