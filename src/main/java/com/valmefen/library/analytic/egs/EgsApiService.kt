package com.valmefen.library.analytic.egs

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * EGS 로그 전송 API.
 * Kibana (EGS v1): POST {base}/elog/{path}, form field data = 이벤트 JSON
 * EGS 2.0: POST {base}/logs/ETM.{code}, form field data = 이벤트 JSON
 * nclog: POST {base}/nclog, JSON body
 */
interface EgsApiService {
    @FormUrlEncoded
    @POST("elog/{path}")
    fun getKibanaAnalytics(@Path(value = "path", encoded = true) path: String, @Field("data") data: String): Call<String>

    @FormUrlEncoded
    @POST("logs/{path}")
    fun getEgsAnalytics(@Path(value = "path", encoded = true) path: String, @Field("data") data: String): Call<String>

    @POST("nclog")
    fun getNclogAnalytics(@Body body: RequestBody): Call<String>
}
