// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class Headers {
    private final Map<String, List<String>> values;

    public Headers(okhttp3.Headers headers) {
        values = headers.toMultimap();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public List<String> getValues(String key) {
        return values.get(key);
    }
}
