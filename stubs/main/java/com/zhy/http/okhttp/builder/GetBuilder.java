// Stand-in for okhttputils 2.6 (not served): GET request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    public RequestCall build() {
        return new RequestCall(newRequestBuilder().get().build(), id);
    }
}
