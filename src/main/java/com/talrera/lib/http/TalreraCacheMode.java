/*
 * A request's cacheMode is null unless a mode is chosen.
 */
package com.talrera.lib.http;

/**
 * Cache use of a request; TalreraNoHttp maps each to NoHttp's mode of the same name.
 */
public enum TalreraCacheMode {
    IF_NONE_CACHE_REQUEST, ONLY_READ_CACHE, REQUEST_FAILED_READ_CACHE
}
