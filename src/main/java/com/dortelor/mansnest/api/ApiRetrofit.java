/*
 * Builds one process-wide Retrofit service whose calls return RxJava observables, with every
 * request carrying an x-requested-with header. Each response body is first parsed as a bare JSON
 * object. When its "code" is not 1 the converter throws DataResultException; otherwise the same
 * tree is bound to the declared return type. getInstance creates the instance lazily, and
 * getApiService hands out the single proxy.
 */
package com.dortelor.mansnest.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit 客户端：RxJava 回调，Gson 解析；code 不为 1 的应答以 DataResultException 抛出
 */
public class ApiRetrofit {
    private static ApiRetrofit sInstance;
    private final ApiService mApiService;

    private ApiRetrofit() {
        // The interceptor rebuilds each request with this header set, replacing any value of the
        // same name, before letting it proceed.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("x-requested-with", "XMLHttpRequest").build()))
                .build();
        mApiService = new Retrofit.Builder()
                .baseUrl(ApiService.BASE_Retrofit_LOCAL_URL)
                .client(client)
                .addConverterFactory(new ResultConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized makes two first calls from different threads share one instance rather than
     * build two clients.
     */
    public static synchronized ApiRetrofit getInstance() {
        if (sInstance == null) {
            sInstance = new ApiRetrofit();
        }
        return sInstance;
    }

    public ApiService getApiService() {
        return mApiService;
    }

    private static class ResultConverterFactory extends Converter.Factory {
        private final Gson gson;

        ResultConverterFactory(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // The type adapter is looked up once, when Retrofit asks for a converter for this
            // type, and not once per response.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return body -> {
                try {
                    JsonObject json = gson.fromJson(body.charStream(), JsonObject.class);
                    JsonElement code = json.get("code");
                    // A missing code counts as failure and is reported as 0. For example,
                    // {"code":1,"content":[]} passes, while {"code":10,"msg":"x"} throws with code
                    // 10 and message x.
                    if (code == null || code.getAsInt() != 1) {
                        JsonElement msg = json.get("msg");
                        // msg is used only when it is a primitive. An object msg, such as the
                        // count holder some list responses carry, becomes an empty message.
                        throw new DataResultException(code == null ? 0 : code.getAsInt(),
                                msg != null && msg.isJsonPrimitive() ? msg.getAsString() : "");
                    }
                    // The whole object is bound, code included, so beans that declare a code field
                    // receive 1 here.
                    return adapter.fromJsonTree(json);
                } finally {
                    // The body is closed in finally, so it is released whether binding succeeds or
                    // throws.
                    body.close();
                }
            };
        }
    }
}
