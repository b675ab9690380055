package com.cysalio.bean;

public class MyConstants {

    // Set from the system property "dispatch.address", loopback by default; switchEnvironment may rewrite it.
    public static String DISPATCH_ADDRESS = System.getProperty("dispatch.address", "http://127.0.0.1:8080/");
    public static String TENCENT_SEQING_AI_URL = System.getProperty("tencentai.url", "http://127.0.0.1:8080/vision/vision_porn");
    // Set by WelcomeActivity once the device id is known.
    public static String IMEI;
    // A follow changed somewhere; HomeAttentionFragment reloads and clears it.
    public static boolean followIsChange;
}
