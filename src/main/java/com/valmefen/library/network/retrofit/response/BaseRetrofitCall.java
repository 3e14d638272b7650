package com.valmefen.library.network.retrofit.response;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.valmefen.library.network.retrofit.RetrofitSettingInterface;

import retrofit2.Retrofit;

abstract public class BaseRetrofitCall<T> implements RetrofitSettingInterface<T> {
    protected T service;
    protected Retrofit mRetrofit;

    public BaseRetrofitCall() {
        // setRetrofit() and setService() run inside this constructor, before subclass field
        // initializers, so implementations must not read the subclass's own instance fields.
        mRetrofit = setRetrofit();
        // If setRetrofit() returns null, setService() is never called and getService() returns
        // null.
        if (mRetrofit != null) {
            Class<T> cls = setService();
            service = mRetrofit.create(cls);
        }
    }

    public T getService() {
        return service;
    }

    /**
     * Network Call 시작을 위한 HandlingCallback.Build 객체 반환
     *
     * @param activity {@link Activity} 액티비티 객체
     * @param call {@link MyCall}
     * @return {@link HandlingCallback.Builder}
     */
    public HandlingCallback.Builder with(Activity activity, MyCall call) {
        return new HandlingCallback.Builder<>(activity, call);
    }

    /**
     * Network Call 시작을 위한 HandlingCallback.Build 객체 반환
     *
     * @param fragment {@link Fragment} 프래그먼트 객체
     * @param call {@link MyCall}
     * @return {@link HandlingCallback.Builder}
     */
    public HandlingCallback.Builder with(Fragment fragment, MyCall call) {
        return new HandlingCallback.Builder<>(fragment, call);
    }
}
