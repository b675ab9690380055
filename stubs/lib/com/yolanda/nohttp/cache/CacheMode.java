// Stand-in for NoHttp 1.0 (not served): only the members this app calls.
package com.yolanda.nohttp.cache;

/**
 * DEFAULT always asks the network; the others also keep the last answer of each request in memory.
 */
public enum CacheMode {
    DEFAULT, IF_NONE_CACHE_REQUEST, ONLY_READ_CACHE, REQUEST_FAILED_READ_CACHE
}
