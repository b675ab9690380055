/*
 * Checks masking by a word list held in static state that init replaces; @After empties it so no
 * list leaks between tests.
 */
package com.cysalio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class SensitiveWordsUtilsTest {

    @After
    public void clear() {
        SensitiveWordsUtils.init(Collections.<String>emptyList());
    }

    @Test
    public void masksEachCharacterOfTheLongestListedWord() {
        SensitiveWordsUtils.init(Arrays.asList("傻瓜", "傻瓜蛋", " bad ", ""));
        // The longer "傻瓜蛋" wins over "傻瓜", " bad " matches "BaD" after trimming and ignoring case,
        // and the empty entry matches nothing.
        assertEquals("你***吗，**？***", SensitiveWordsUtils.replaceSensitiveWord("你傻瓜蛋吗，傻瓜？BaD", "*"));
        assertEquals("傻子", SensitiveWordsUtils.replaceSensitiveWord("傻子", "*"));
    }

    @Test
    public void withoutAListTextIsUnchanged() {
        assertEquals("傻瓜", SensitiveWordsUtils.replaceSensitiveWord("傻瓜", "*"));
    }
}
