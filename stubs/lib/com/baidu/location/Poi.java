// Stand-in for the Baidu location SDK (not served): only the members this app calls; the fix comes from a setting.
package com.baidu.location;

import java.io.Serializable;

public class Poi implements Serializable {
    private final String name;
    private final String addr;

    Poi(String name, String addr) {
        this.name = name;
        this.addr = addr;
    }

    public String getName() {
        return name;
    }

    public String getAddr() {
        return addr;
    }

    @Override
    public String toString() {
        return name + " (" + addr + ")";
    }
}
