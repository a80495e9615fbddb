/*
 * Builds one Retrofit client for the REST API and exposes the RestService made from it. JSON goes
 * through a lenient Gson that maps Java field names to upper-camel-case keys, and calls are
 * adapted to RxJava 2 types. Every request passes through the OkHttp interceptors in the order
 * added: body logging, up to three attempts, then headers with the cached token and device
 * language.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.melvimex.learnup.interfaces.RestService;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestBuilder {
    private RestService service;
    private Retrofit retrofitV2;
    private CacheHelper cacheHelper;

    public RequestBuilder(Context context) {
        cacheHelper = CacheHelper.getInstance(context);

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        // UPPER_CAMEL_CASE maps a field courseId to the JSON key CourseId in both directions.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE);

        Gson gson = gsonBuilder.create();

        // The base URL must end in "/" so that Retrofit resolves relative endpoint paths under
        // /api/v2/. The system property learnup.api.url points the app at another server.
        retrofitV2 = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("learnup.api.url", "https://api.service.example/api/v2/"))
                .client(getHttpClient())
                .build();

        service = retrofitV2.create(RestService.class);
    }


    /**
     * Each call builds a new client; reads time out after 10 s and writes after 60 s.
     */
    public OkHttpClient getHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new okhttp3.OkHttpClient.Builder();
        httpClient.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(60000, TimeUnit.MILLISECONDS);
        httpClient.addInterceptor(logging);
        // Retries the request up to three times until a successful response arrives
        httpClient.interceptors().add(new Interceptor() {


            @Override
            public Response intercept(Chain chain) throws IOException {
                // An attempt counts as failed when it throws or returns a non-2xx code. Example:
                // 500, 500, 200 returns the 200 on the third try; three 500s return the third 500,
                // with the earlier two closed before each retry.
                Request request = chain.request();

                boolean responseOK = false;
                int tryCount = 0;
                Response response = null;
                IOException failure = null;
                while (!responseOK && tryCount < 3) {
                    try {
                        if (response != null) {
                            response.close();
                        }
                        response = chain.proceed(request);
                        responseOK = response.isSuccessful();
                    } catch (Exception e) {
                        failure = e instanceof IOException ? (IOException) e : new IOException(e);
                        Log.d("intercept", "Request is not successful - " + tryCount);
                    } finally {
                        tryCount++;
                    }
                }
                // When every attempt threw, the last failure surfaces rather than a null response.
                if (response == null) throw failure;
                return response;
            }
        });
        // Because this runs after the retry interceptor, each attempt re-reads the token and
        // rebuilds the headers; the logging interceptor, added first, sees the request before
        // these headers exist.
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            String token = cacheHelper.getObject("token", String.class);

            Request request = original.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Authorization", "Bearer " + token)
                    .addHeader("Accept-Language", getLanguage())
                    .build();

            return chain.proceed(request);
        });
        return httpClient.build();
    }


    public RestService getService() {
        return service;
    }

    public Retrofit getRetrofit() {
        return retrofitV2;
    }

    /**
     * From API 24 the full preference list is sent, for example en-US,fr-FR; older versions send
     * only the primary language code, such as en.
     */
    private String getLanguage() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().toLanguageTags();
        } else {
            return Locale.getDefault().getLanguage();
        }
    }
}
