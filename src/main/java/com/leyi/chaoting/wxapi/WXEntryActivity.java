package com.leyi.chaoting.wxapi;

/**
 * WeChat hands the answers of sign-in and share requests to this activity; a payment's answer that
 * comes here is posted as in WXPayEntryActivity, any other answer only closes it.
 */
public class WXEntryActivity extends WXPayEntryActivity {
}
