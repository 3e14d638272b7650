package com.valmefen.library.network.retrofit.response;

/**
 * A Retrofit call whose result is delivered by response code to a
 * {@link ResponseHandlingCallAdapterFactory.ResponseCallback}.
 */
public interface MyCall<T> {
    void cancel();

    void enqueue(ResponseHandlingCallAdapterFactory.ResponseCallback<T> callback);

    void execute(ResponseHandlingCallAdapterFactory.ResponseCallback<T> callback);

    boolean isCanceled();

    boolean isExecuted();

    MyCall<T> clone();
}
