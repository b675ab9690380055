/*
 * Holds suggestion names; with no setter, nameList is filled only reflectively, as by a JSON
 * parser.
 */
package com.cysalio.bean.search;

import java.util.List;

/**
 * Names that complete what the user is typing.
 */
public class SearchWords {

    private List<String> nameList;

    public List<String> getNameList() {
        return nameList;
    }
}
