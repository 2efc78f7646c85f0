package music.player.ruansong.music32.d_utils;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class D_HttpUtil {

    private static OkHttpClient okHttpClient;

    /**
     * The one client of the app. When the system property music.api holds a base address
     * (http://127.0.0.1:8089), each request goes to its scheme, host and port, path and query kept.
     */
    public static synchronized OkHttpClient getOkhttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String api = System.getProperty("music.api");
                if (api != null && !api.isEmpty()) {
                    HttpUrl base = HttpUrl.get(api);
                    HttpUrl url = request.url().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return okHttpClient;
    }

    public static void getHttpResponse(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        getOkhttpClient().newCall(request).enqueue(callback);
    }
}
