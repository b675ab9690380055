/*
 * Pins the hash and sign helpers to fixed digests, so a change of algorithm, text encoding or
 * letter case fails here.
 */
package com.talrera.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SigningTest {

    @Test
    public void hashesAreHexDigestsOfTheUtf8Text() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.hash("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", HashUtils.hash("中文"));
        // This is the SHA-1 of "abc", so getShalStr gives SHA-1 in lower-case hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StrUtils.getShalStr("abc"));
        // The request sign is the uppercase MD5 of the keyed string.
        assertEquals("EA3D702E18C9ADBB80DB27C87FBD612C", SignUtils.sign("a=1&key=K"));
    }
}
