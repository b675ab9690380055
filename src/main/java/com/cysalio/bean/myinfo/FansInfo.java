/*
 * Holds a list of follow entries. Each FansItemInfo has both topic fields and user fields, and
 * whichever ones are not filled stay null or 0.
 */
package com.cysalio.bean.myinfo;

import java.util.List;

public class FansInfo {

    public List<FansItemInfo> list;

    public static class FansItemInfo {
        public int followStates;//0为关注 2为互关

        public String topicId;//栏目主ID
        public String topicName;//栏目主名字
        public String topicPicture;//栏目配图
        public String followTime;//格式化的关注时间

        public String userId;
        public String userNick;
        public String userAvatar;
        public int contentNum;
    }
}
