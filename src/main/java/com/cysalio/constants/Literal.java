/*
 * String constants used as keys and action names throughout the app; the class is final and holds
 * only static fields. Values are case-sensitive, and paired names such as follow and unFollow
 * differ in case as well as prefix. Any lookup must therefore match the exact spelling stored
 * here.
 */
package com.cysalio.constants;

/**
 * 文字变量
 *
 */
public final class Literal {
    public static final String DATA = "data";
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String USER = "user";
    public static final String HOME = "home";
    public static final String TOPIC_HOME = "topic_home";
    public static final String INVITE = "invite";
    public static final String INVITE_AFTER = "invite_after";
    public static final String COMMENT = "comment";
    public static final String FAVOR = "favor";
    public static final String UNFAVOR = "unFavor";
    public static final String FOLLOW = "follow";
    public static final String UNFOLLOW = "unFollow";
    public static final String ASSERT = "assert";
    public static final String COLLECt = "collect";
    public static final String UNCOLLECT = "unCollect";
    public static final String ORDER = "order";
    public static final String ORDERID = "orderId";
    public static final String ReCOMMENT = "reComment";
    public static final String SHOP_DETAIL="shop_detail";
}
