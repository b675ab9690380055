/*
 * Plain holder with public fields; words is null when the reply has no list.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * The words to mask in user text and the version of that list.
 */
public class SensitiveWord {
    public String version;
    public List<String> words;
}
