package com.cysalio.bean.topic;

import com.cysalio.bean.base.PageWrap;

/**
 * A page of hot topics.
 */
public class HotTopicInfo extends PageWrap<Topic> {
}
