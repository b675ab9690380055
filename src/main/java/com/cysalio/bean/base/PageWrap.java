package com.cysalio.bean.base;

public class PageWrap<T> {
}
