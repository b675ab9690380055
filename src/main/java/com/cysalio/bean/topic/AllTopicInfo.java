package com.cysalio.bean.topic;

import com.cysalio.bean.base.PageWrap;

/**
 * Every topic one may post under.
 */
public class AllTopicInfo extends PageWrap<Topic> {
}
