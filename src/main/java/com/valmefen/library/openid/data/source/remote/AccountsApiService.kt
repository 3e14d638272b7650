/*
 * Retrofit interface with one suspend call that posts a caller-built JSON body to the open-id auth
 * endpoint, sends the caller's User-Agent header and returns a nullable OpenIdAuthDto.
 */
package com.valmefen.library.openid.data.source.remote

import com.google.gson.JsonObject
import com.valmefen.library.openid.data.model.OpenIdAuthDto

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AccountsApiService {

    @Headers("Content-Type: application/json")
    @POST("/app/open-id/auth")
    suspend fun snsLogin(@Header("User-Agent") userAgent: String,
                         @Body body: JsonObject): OpenIdAuthDto?

}
