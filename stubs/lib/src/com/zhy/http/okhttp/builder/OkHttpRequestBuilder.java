// Stand-in for the okhttputils library (com.zhy): only the members this app calls.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Common part of the request builders: url, tag and headers. Every setter returns the concrete builder.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected List<String[]> headers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        headers.add(new String[]{key, val});
        return (T) this;
    }

    public abstract RequestCall build();

    /**
     * An OkHttp request builder with url, tag and headers already set.
     */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (String[] header : headers) {
            builder.addHeader(header[0], header[1]);
        }
        return builder;
    }
}
