package com.cysalio.bean;

public class WebShareParam {
}
