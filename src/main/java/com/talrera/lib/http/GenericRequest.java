/*
 * Turns the raw response body into a T by decoding the bytes as UTF-8 and handing the JSON text to
 * Gson with the stored class.
 */
package com.talrera.lib.http;

import com.google.gson.Gson;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RestRequest;

import java.nio.charset.Charset;

/**
 * A request whose JSON answer is read into clazz.
 */
public class GenericRequest<T> extends RestRequest<T> {

    private final Class<T> clazz;

    public GenericRequest(String url, RequestMethod method, Class<T> clazz) {
        super(url, method);
        this.clazz = clazz;
    }

    @Override
    public T parseResponse(Headers responseHeaders, byte[] responseBody) {
        // A new Gson for each response; Gson throws on malformed JSON and gives null for an empty
        // body.
        return new Gson().fromJson(new String(responseBody, Charset.forName("UTF-8")), clazz);
    }
}
