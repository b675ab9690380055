/*
 * init builds a lowercase character trie from the word list and swaps it in whole through the
 * volatile root. replaceSensitiveWord walks the text once and asks matchLength at each position
 * for the longest word that starts there.
 */
package com.cysalio.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Masks listed words in user text. The words are kept as a character tree; letters match in either
 * case.
 */
public class SensitiveWordsUtils {
    /**
     * A node holding this key is where a listed word ends.
     */
    private static final Character END = '\0';
    /**
     * Each replacement reads root once, so an init running at the same time never mixes old and
     * new trees within one call.
     */
    private static volatile Map<Character, Object> root = new HashMap<>();

    /**
     * Replaces the word list; blank words are skipped.
     */
    @SuppressWarnings("unchecked")
    public static void init(Collection<String> words) {
        Map<Character, Object> tree = new HashMap<>();
        if (words != null) {
            for (String word : words) {
                if (word == null || word.trim().isEmpty()) continue;
                Map<Character, Object> node = tree;
                // Words are trimmed, so " ab " is stored as "ab" and shares the a-then-b path with
                // "abc".
                for (char c : word.trim().toCharArray()) {
                    Character key = Character.toLowerCase(c);
                    Map<Character, Object> next = (Map<Character, Object>) node.get(key);
                    if (next == null) {
                        next = new HashMap<>();
                        node.put(key, next);
                    }
                    node = next;
                }
                // When one word is a prefix of another, as "ab" is of "abc", the inner node gets
                // the marker too, so both ends are known.
                node.put(END, Boolean.TRUE);
            }
        }
        root = tree;
    }

    /**
     * Each character of a listed word becomes one replace; where words overlap at a position, the
     * longest one is masked.
     */
    public static String replaceSensitiveWord(String text, String replace) {
        if (text == null) return null;
        Map<Character, Object> tree = root;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int len = matchLength(tree, text, i);
            if (len == 0) {
                sb.append(text.charAt(i++));
            } else {
                // With the words "ab" and "abc", the text "xabcd" and replace "*" become "x***d".
                for (int k = 0; k < len; k++) sb.append(replace);
                i += len;
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static int matchLength(Map<Character, Object> tree, String text, int from) {
        int len = 0;
        Map<Character, Object> node = tree;
        for (int j = from; j < text.length(); j++) {
            node = (Map<Character, Object>) node.get(Character.toLowerCase(text.charAt(j)));
            if (node == null) break;
            // The scan keeps going past a word end, so the last end seen gives the longest match.
            if (node.containsKey(END)) len = j - from + 1;
        }
        return len;
    }
}
