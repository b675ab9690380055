package com.cysalio.bean.myinfo;

public class User {
}
