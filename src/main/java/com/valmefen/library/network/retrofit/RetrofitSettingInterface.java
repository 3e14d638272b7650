package com.valmefen.library.network.retrofit;

import retrofit2.Retrofit;

/**
 * Supplies the Retrofit instance and the service interface that BaseRetrofitCall creates.
 */
public interface RetrofitSettingInterface<T> {
    Retrofit setRetrofit();

    Class<T> setService();
}
