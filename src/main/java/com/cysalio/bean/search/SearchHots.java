/*
 * Holds the hot search words of a reply; the list is null when absent.
 */
package com.cysalio.bean.search;

import java.util.List;

public class SearchHots {

    private List<String> hotWords;

    public List<String> getHotWords() {
        return hotWords;
    }
}
