package com.cysalio.bean;

public class SensitiveWord {
}
