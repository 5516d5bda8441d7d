// Stand-in for the okhttputils library (com.zhy): only the members this app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request; onError and onResponse run on the main thread.
 */
public abstract class Callback<T> {

    /**
     * Turns a successful response into the result (runs on OkHttp's thread).
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
