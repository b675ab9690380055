/*
 * Holds the location and version of a region file as read from a reply, with getters only.
 */
package com.cysalio.bean;

/**
 * Where the current region file lies and its version.
 */
public class AddressMeta {

    private String addressUrl;
    private String version;

    public String getAddressUrl() {
        return addressUrl;
    }

    public String getVersion() {
        return version;
    }
}
