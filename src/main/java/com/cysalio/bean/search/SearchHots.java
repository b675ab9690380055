package com.cysalio.bean.search;

public class SearchHots {
}
