/*
 * Holds app-wide static values: service base addresses read from system properties when the class
 * loads, the device id, and a flag that screens use to signal each other.
 */
package com.cysalio.bean;

public class MyConstants {

    // Set from the system property "dispatch.address", loopback by default; switchEnvironment may rewrite it.
    public static String DISPATCH_ADDRESS = System.getProperty("dispatch.address", "http://127.0.0.1:8080/");
    /**
     * Read once from the system property "tencentai.url" when the class loads, so later changes to
     * the property are not seen.
     */
    public static String TENCENT_SEQING_AI_URL = System.getProperty("tencentai.url", "http://127.0.0.1:8080/vision/vision_porn");
    // WeChat's sign-in web service (access token for a code, then its user), from "wechat.api.url".
    public static String WECHAT_API_URL = System.getProperty("wechat.api.url", "http://127.0.0.1:8080/sns/");
    // Set by WelcomeActivity once the device id is known.
    public static String IMEI;
    // A follow changed somewhere; HomeAttentionFragment reloads and clears it.
    public static boolean followIsChange;
}
