// Stand-in for the MSA OAID SDK (not served): only the members this app calls; no device here gives an OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
