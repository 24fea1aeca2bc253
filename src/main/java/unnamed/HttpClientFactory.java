/*
 * Returns OkHttp Calls built on one client, created lazily. The synchronized accessor makes all
 * threads share that single instance. get adds the given headers while newCall sends none, and
 * callers still have to execute or enqueue the Call.
 */
package unnamed;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求工具类，全局共用一个 OkHttpClient
 */
public final class HttpClientFactory {

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    public static Call get(String url, Headers headers) {
        return client().newCall(new Request.Builder().url(url).headers(headers).build());
    }

    public static Call newCall(String url) {
        return client().newCall(new Request.Builder().url(url).build());
    }
}
