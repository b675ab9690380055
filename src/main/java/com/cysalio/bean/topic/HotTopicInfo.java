package com.cysalio.bean.topic;

public class HotTopicInfo {
}
