/*
 * Groups event payload classes as static nested types with public fields, so each event is built
 * by setting those fields directly. The outer class itself has no members.
 */
package com.cysalio.bean;

public class EventTypes {


    public static class NetWorkInfo {
        public int speedLevel;
    }


    public static class SendShareToServer {
        public int shareType;
    }


    /**
     * Has no fields, so the event's type alone carries the meaning.
     */
    public static class BindPhone {

    }

    public static class PublishClickPicEvent {
        public int position;
        public int clickType;
    }

    public static class PublishSuccessShare {
        public long titleId;
        public String firstPicUrl;
        public String publicContent;
    }

    public static class RefreshHomeItemFavor {
        public long titleId;
        public int favorNum;
        public boolean isFavor;
        public int fromType;
    }


    public static class ClickDrawbackCause {
        public DrawBackApplyData.RefundReason refundReason;
    }

    public static class RefreshAttionEvent {
        public int follow;
    }
}
