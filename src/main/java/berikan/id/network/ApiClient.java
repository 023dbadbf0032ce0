package berikan.id.network;

import android.os.Handler;
import android.os.Looper;

import berikan.id.model.Product;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for ApiConfig.BASE_URL. Replies are handed back on the main thread,
 * so the screens' callbacks may touch their views.
 */
public class ApiClient {

    public static Retrofit retrofit;

    public static ApiInterface createRequest() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // A product in a form field, as doCreateOrder's items, goes out as its JSON and
                    // not as the object's default string form.
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            return type == Product.class ? (Converter<Product, String>) new Gson()::toJson : null;
                        }
                    })
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }
}
