// Stands in for okhttputils' com.zhy.http.okhttp.callback.StringCallback: receives the response
// body as a String, or the failed request and its error, on the main thread.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response);
}
