/*
 * Multi-value header map; names are case-sensitive keys kept in first-added order.
 */
package com.talrera.lib.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Headers of a request or response: each name keeps all its values in the order added.
 */
public class TalreraHeaders {

    protected final Map<String, List<String>> values = new LinkedHashMap<>();

    public void add(String key, String value) {
        List<String> list = values.get(key);
        // The first value for a name creates its list and later ones append, so duplicate values
        // are kept.
        if (list == null) values.put(key, list = new ArrayList<>());
        list.add(value);
    }

    public Set<String> keys() {
        return values.keySet();
    }

    public List<String> getValues(String key) {
        List<String> list = values.get(key);
        // An unknown name gives a new empty list that is not stored, so adding to it changes
        // nothing; a known name gives the live list.
        return list == null ? new ArrayList<String>() : list;
    }
}
