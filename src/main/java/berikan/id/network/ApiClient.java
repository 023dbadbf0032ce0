package berikan.id.network;

import android.os.Handler;
import android.os.Looper;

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
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit.create(ApiInterface.class);
    }
}
