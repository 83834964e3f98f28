/*
 * Sends one blocking JSON POST with okhttp. Callers fill a Request through its Builder and pass it
 * to execute. execute copies the URL, each header and the body into an okhttp request and folds
 * the outcome into an HttpResult. One OkHttpClient is shared by every call.
 */
package com.dalneno.common.http;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON body with the given headers through okhttp and returns the answer.
 */
public class HttpClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared across calls so that connections are pooled and reused.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Never throws: a failed call, including a bad URL or header, gives an unsuccessful result.
     */
    public static HttpResult execute(Request request) {
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // header() replaces any earlier value under the same name.
                builder.header(header.getKey(), header.getValue());
            }
            builder.post(RequestBody.create(JSON, request.body));
            // Blocks until the answer arrives, so execute must not run on the main thread.
            Response response = client.newCall(builder.build()).execute();
            // string() reads the whole body and closes it.
            return new HttpResult(response.isSuccessful(), response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult(false, null);
        }
    }

    public static class Request {
        final String url;
        final Map<String, String> headers;
        final String body;

        Request(Builder builder) {
            url = builder.url;
            // The caller's map is kept as it is; a null map makes execute fail and return an
            // unsuccessful result.
            headers = builder.headers;
            body = builder.body;
        }

        public static class Builder {
            private String url;
            private Map<String, String> headers;
            private String body;

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            public Builder headers(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }

            public Builder body(String body) {
                this.body = body;
                return this;
            }

            public Request build() {
                return new Request(this);
            }
        }
    }
}
