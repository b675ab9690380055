package com.cysalio.bean.myinfo;

public class Pickers {
}
