package com.galdara.ujjain.driver.retrofilt_api;

import android.os.Handler;
import android.os.Looper;

import com.galdara.ujjain.driver.util.ActivityConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the APIService on the base URL that ActivityConstants.MyStaticUrlAddres holds at the
 * call. Callbacks are delivered on the main looper, where the screens touch their views.
 */
public class ApiUtils {

    public static APIService getAPIService() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(ActivityConstants.MyStaticUrlAddres)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(APIService.class);
    }
}
