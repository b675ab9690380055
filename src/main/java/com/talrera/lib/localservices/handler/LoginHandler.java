/*
 * Answers a local HTTP request by merging the URL query and, for requests with a body, the body
 * text into one query string. It then compares user_id and token with the signed-in account in
 * App.myAccount.data.
 */
package com.talrera.lib.localservices.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.cysalio.module.base.App;
import com.yanzhenjie.andserver.RequestHandler;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * 登录校验: user_id and token (query or form body) must be those of the signed-in account; 200
 * when they are, 401 otherwise.
 */
public class LoginHandler implements RequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws IOException {
        String query = Uri.parse(request.getRequestLine().getUri()).getEncodedQuery();
        if (request instanceof HttpEntityEnclosingRequest) {
            // The body is read as form-encoded; joining with & lets one parser read both, so query
            // a=1 and body token=t give a=1&token=t.
            query = query + "&" + EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity());
        }
        // The leading ? makes Uri treat the whole string as a query; getQueryParameter returns the
        // first match, so a URL value wins over a body value.
        Uri params = Uri.parse("?" + query);
        String uid = params.getQueryParameter("user_id");
        String token = params.getQueryParameter("token");
        // An empty or missing token always fails, even when the account's token is empty; a null
        // user_id passes only if the account's user_id is null too.
        boolean ok = App.myAccount != null && App.myAccount.data != null && !TextUtils.isEmpty(token)
                && TextUtils.equals(uid, App.myAccount.data.user_id) && token.equals(App.myAccount.data.token);
        response.setStatusCode(ok ? 200 : 401);
        // The outcome text goes out as UTF-8 plain text.
        response.setEntity(new StringEntity(ok ? "登录成功" : "登录失败", ContentType.create("text/plain", "UTF-8")));
    }
}
