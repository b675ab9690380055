/*
 * Holds a picture-check reply: ret, msg, and data, which holds a list of tags with their integer
 * confidence.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * Reply of the Tencent AI picture check; ret 0 is a usable answer. Public fields, as fastjson
 * and Gson both read it.
 */
public class TencentAiCallBackBean {

    public int ret;
    public String msg;
    public Data data;

    public int getRet() {
        return ret;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<TagList> tag_list;

        public List<TagList> getTag_list() {
            return tag_list;
        }

        public static class TagList {
            public String tag_name;
            /**
             * Kept as the int that was parsed; no range check is made on it here.
             */
            public int tag_confidence;

            public String getTag_name() {
                return tag_name;
            }

            public int getTag_confidence() {
                return tag_confidence;
            }
        }
    }
}
