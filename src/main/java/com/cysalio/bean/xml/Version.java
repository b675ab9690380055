/*
 * Holds app version data: Gson reads newestVersion, downloadAddr and verIntro into ver, url and
 * content, while mustUpdate maps by its own name.
 */
package com.cysalio.bean.xml;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Root;

@Root(name = "version")
public class Version implements Serializable{
    @SerializedName("newestVersion")
    public String ver;
    @SerializedName("downloadAddr")
    public String url;
    public int mustUpdate;
    @SerializedName("verIntro")
    public String content;
}
