/*
 * Serializable pair of a string-to-string info map and a Version object.
 */
package com.cysalio.bean;

import com.cysalio.bean.xml.Version;

import java.io.Serializable;
import java.util.HashMap;

public class DispatcherInfo implements Serializable {
    public HashMap<String, String> infoMap;
    public Version versionInfo;
}
