/*
 * Builds one shared OkHttp client and Retrofit APIService through a lazily created singleton, and
 * every call made through them passes one interceptor. Callers choose a server by sending a
 * "baseUrl" header whose key is looked up in urlMap. The interceptor swaps the scheme, host and
 * port, then adds device headers to POST and keyed requests. A non-empty "api_url" setting
 * replaces every host. POST responses are read in full and rebuilt, so timing can be logged while
 * the caller still gets a readable body.
 */
package com.ralsatia.kexiaobaorobotp2p.net;

import android.text.TextUtils;

import com.belritia.mqttserve.utils.SpUtil;
import com.prirara.publiclib.PublicApp;
import com.ralsatia.kexiaobaorobotp2p.network.APIService;
import com.ralsatia.kexiaobaorobotp2p.utils.MD5Utils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.prirara.publiclib.model.repository.Account;
import com.prirara.publiclib.pub_utils.LogUtils;

import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxOkhttpUtils {
    private static final String TAG = RxOkhttpUtils.class.getSimpleName();
    /**
     * Volatile, so the unsynchronized read in getInstance sees a fully constructed instance.
     */
    private static volatile RxOkhttpUtils rxOkhttpUtils;
    private OkHttpClient client;
    private APIService apiServer;
    private Retrofit retrofit;


    /**
     * Keys that callers put in the baseUrl header; the interceptor uses only the scheme, host and
     * port of each entry.
     */
    private static HashMap<String, String> urlMap = new HashMap<>();

    static {
        urlMap.put("ZXS", "https://api.server.example/");
        urlMap.put("ZXS1", "https://msg.server.example:50210/");
        urlMap.put("ZXS4", "https://account.server.example:50190/");
        urlMap.put("ZXS2", "https://hardware.server.example:50160/");
        urlMap.put("ZXS3", "https://pairing.server.example:50170/");
    }



    /**
     * Field initialisers run before this constructor body, so the interceptor field is already set
     * when addInterceptor reads it.
     */
    private RxOkhttpUtils() {
        OkHttpClient.Builder $builder = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);

        try {
            // If building the compat factory throws, the exception is printed and the builder
            // keeps OkHttp's default socket factory.
            $builder.sslSocketFactory(new SSLSocketFactoryCompat());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        client = $builder.build();
        // The base URL is resolved only once, here, so a later change to "api_url" does not move
        // Retrofit's base, while the interceptor's host() lookups do see it.
        retrofit = new Retrofit.Builder()
                .baseUrl(host("https://api.server.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Call callbacks on the main thread, as Retrofit delivers them on Android.
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .client(client)
                .build();
        apiServer = retrofit.create(APIService.class);
    }

    /** The setting "api_url" (SpUtil), when set, stands for every host of this class. */
    private static String host(String url) {
        // Read on every call with no caching; a missing or empty value falls back to url.
        String api = SpUtil.readString(PublicApp.getInstance().getContext(), "api_url");
        return TextUtils.isEmpty(api) ? url : api;
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from building two clients.
     */
    public static RxOkhttpUtils getInstance() {
        if (rxOkhttpUtils == null) {
            synchronized (Object.class) {
                if (rxOkhttpUtils == null) {
                    rxOkhttpUtils = new RxOkhttpUtils();
                }
            }
        }
        return rxOkhttpUtils;
    }

    //拦截器：按header中的baseUrl切换主机，并为请求添加设备签名头
    private Interceptor interceptor = chain -> {
        Request request = chain.request();
        // Lets a cached response up to five seconds stale satisfy the request.
        CacheControl control = new CacheControl.Builder()
                .maxStale(5, TimeUnit.SECONDS).build();
        Request.Builder builder1 = request.newBuilder();
        // request1 is a snapshot taken now, so the later removeHeader and addHeader calls on
        // builder1 do not reach it; it still carries the baseUrl header.
        Request request1 = builder1.cacheControl(control)
                .build();

        //获取指定baseUrl
        List<String> headers = request1.headers("baseUrl");
        if (headers != null && headers.size() > 0) { //有配置头文件baseUrl
            builder1.removeHeader("baseUrl");//删除header中配置的baseUrl

            HttpUrl oldUrl = request.url(); //获取老的httpUrl
            HttpUrl newUrl = oldUrl;

            // Only the first header value counts. An unknown key leaves baseHttpUrl null, so the
            // URL stays unchanged.
            String baseUrl = headers.get(0);//根据key，在map中获取新url
            HttpUrl baseHttpUrl = null;
            if (urlMap.containsKey(baseUrl)) {
                baseHttpUrl = HttpUrl.parse(host(urlMap.get(baseUrl))); //从map中取出
            }
            if (baseHttpUrl != null) {
                newUrl = oldUrl.newBuilder()
                        .scheme(baseHttpUrl.scheme())
                        .host(baseHttpUrl.host())
                        .port(baseHttpUrl.port())
                        .build();
            }



            // POST is checked first, so every keyed POST is signed and rerouted here whatever its
            // key.
            if ("POST".equals(request1.method())) {
                //        timespan,client-type,device-code,device-token

                long currentTimeMillis = System.currentTimeMillis();
                String deConCode = Account.getUserId();
                // The token hashes the user id, a fixed salt and the current millis; the same
                // millis goes into the timespan header, pairing it with the token.
                String deToken = MD5Utils.getMd5(new StringBuffer().append(deConCode).append("DEVICE_TOKEN_SALT").append(currentTimeMillis).toString());
                builder1.addHeader("client-type", "DEVICE")
                        .addHeader("device-token", deToken)
                        .addHeader("timespan", String.valueOf(currentTimeMillis))
                        .addHeader("device-code", deConCode);


                Request request2 = builder1.url(newUrl)
                        .build();
                request2.body().contentType();
                long startTime = System.currentTimeMillis();
                Response response = chain.proceed(request2);
                long totalTime = System.currentTimeMillis() - startTime;



                //打印使用时间

                MediaType mediaType = response.body().contentType();
                // string() consumes the body, so the response is rebuilt with the buffered text
                // and the original media type to leave the caller a readable body.
                String content = response.body().string();


                LogUtils.e("----------Request End:" + totalTime + "毫秒" + "----------");

                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();

            } else if ("ZXS/ZXS1/ZXS2/ZXS3/ZXS4".contains(baseUrl)) {
                //        timespan,client-type,device-code,device-token

                long currentTimeMillis = System.currentTimeMillis();
                String deConCode = Account.getUserId();
                String deToken = MD5Utils.getMd5(new StringBuffer().append(deConCode).append("DEVICE_TOKEN_SALT").append(currentTimeMillis).toString());
                builder1.addHeader("client-type", "DEVICE")
                        .addHeader("device-token", deToken)
                        .addHeader("timespan", String.valueOf(currentTimeMillis))
                        .addHeader("device-code", deConCode);


                Request request2 = builder1.url(newUrl)
                        .build();

                Response proceed = chain.proceed(request2);

                return proceed;

            } else {
                // Keys outside the literal only log here and fall through to the proceed below.
                LogUtils.d("----------Request Start----------------");
            }
            // Reached only from the else branch, it sends request1, which keeps the baseUrl header
            // and the original URL and has no device headers.
            return chain.proceed(request1);
        } else { //没有配置头文件baseUrl
            // Requests without a baseUrl header keep their URL; POSTs are still signed, and others
            // go out with only the cache control.
            if ("POST".equals(request1.method())) {
                //        timespan,client-type,device-code,device-token
                request1.body().contentType();
                long startTime0 = System.currentTimeMillis();
                long currentTimeMillis = System.currentTimeMillis();
                String deConCode = Account.getUserId();
                String deToken = MD5Utils.getMd5(new StringBuffer().append(deConCode).append("DEVICE_TOKEN_SALT").append(currentTimeMillis).toString());

                builder1.addHeader("client-type", "DEVICE")
                        .addHeader("device-token", deToken)
                        .addHeader("timespan", String.valueOf(currentTimeMillis))
                        .addHeader("device-code", deConCode);

                // chain.request().url() is the original URL, so this request differs from request1
                // only in its headers.
                Response response = chain.proceed(builder1.url(chain.request().url())
                        .build());
                // startTime0 is taken before the hashing, so this time covers token building as
                // well as the network call.
                long totalTime = System.currentTimeMillis() - startTime0;

                MediaType mediaType = response.body().contentType();
                String content = response.body().string();


                LogUtils.e(TAG, "----------Request End:" + totalTime + "毫秒" + "----------");
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
            } else {
                return chain.proceed(request1);
            }
        }
    };

    /**
     * Serialises the body into a buffer and decodes it with the content type's charset, or UTF-8
     * when there is no type or charset; a write failure is printed and whatever was buffered is
     * returned.
     */
    public String getPostRequestParam(Request request) {
        RequestBody requestBody = request.body();
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }

        return buffer.readString(charset);
    }

    /**
     * The single proxy created in the constructor; its calls all pass through the interceptor.
     */
    public APIService getApiService() {
        return apiServer;
    }

}
