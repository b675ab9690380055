/*
 * Advertisement entry; SerializedName maps JSON cover, coverType and hide onto url, showType and
 * btnHide, while boxed Integer timings stay null when absent.
 */
package com.cysalio.bean.home;

import com.google.gson.annotations.SerializedName;

public class AdInfo {
    public String link; // 链接base64编码，客户端解码
    @SerializedName(value = "coverType")
    public String showType; // 覆盖类型，值为空时直接跳链接，值为“1”时展示n秒跳过按钮
    @SerializedName(value = "cover")
    public String url;
    public Integer showTime;
    public Integer timeInterval;
    @SerializedName(value = "hide")
    public String btnHide;
    public Integer leftTime;
}
