package com.cysalio.bean.message;

public class CommentMessage {
}
