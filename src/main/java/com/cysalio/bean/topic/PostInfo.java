package com.cysalio.bean.topic;

public class PostInfo {
}
