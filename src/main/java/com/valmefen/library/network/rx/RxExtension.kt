package com.valmefen.library.network.rx

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Runs the request on the IO scheduler and delivers the response on the main thread.
 */
fun <T> Single<Response<T>>.withResponse(): Single<Response<T>> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
