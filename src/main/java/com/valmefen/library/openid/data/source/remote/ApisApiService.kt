/*
 * Retrofit interface declaring suspend HTTP calls for login, OTP login, SSO token issue and login,
 * token login, reissue, token check, logout, marketing-agreement lookup, user info and
 * connected-account status. Most calls POST a caller-built Gson JsonObject with a fixed JSON
 * Content-Type and a caller-supplied User-Agent header. The JSON fields are not defined here, so
 * each caller must build them to match its endpoint. getMktAgreeInfo is form-encoded instead, and
 * sends bg as "MA" unless given. getUserInfo and checkConnectedAccount pass the access token in
 * the Authorization header, and getUserInfo sends ip as "android" unless given.
 */
package com.valmefen.library.openid.data.source.remote

import com.google.gson.JsonObject
import com.valmefen.library.openid.data.model.IdTokenDto
import com.valmefen.library.openid.data.model.LoginOtpDto
import com.valmefen.library.openid.data.model.MktAgreeInfoDto
import com.valmefen.library.openid.data.model.SsoTokenDto
import com.valmefen.library.openid.data.model.UserInfoDto

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is a suspend function with a nullable DTO return type, so each caller must call it
 * from a coroutine and handle a null result. Login, logout, reissue, token check and
 * connected-account calls all share IdTokenDto as their result type.
 */
interface ApisApiService {

    /**
     * The Content-Type is fixed by the annotation, so the caller supplies only the User-Agent
     * value and a JsonObject whose fields this endpoint expects.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/external/login")
    suspend fun login(@Header("User-Agent") userAgent: String,
                      @Body obj: JsonObject): IdTokenDto?

    @GET("/api/external/getLoginOtp")
    @Headers("Accept: application/json")
    suspend fun getOtp(@Header("User-Agent") userAgent: String,
                        @Query("memNo") memNo: String): LoginOtpDto?

    @Headers("Content-Type: application/json")
    @POST("/api/external/loginOtp")
    suspend fun otpLogin(@Header("User-Agent") userAgent: String,
                         @Body obj: JsonObject): IdTokenDto?

    @Headers("Content-Type: application/json")
    @POST("/sso/token/app/issue")
    suspend fun getSsoToken(@Header("User-Agent") userAgent: String,
                            @Body obj: JsonObject): SsoTokenDto?

    @Headers("Content-Type: application/json")
    @POST("/sso/app/login")
    suspend fun ssoLogin(@Header("User-Agent") userAgent: String,
                         @Body obj: JsonObject): IdTokenDto?

    @FormUrlEncoded
    @POST("/api/external/getMktAgreeInfo")
    suspend fun getMktAgreeInfo(@Field("uid") uid: String,
                                @Field("reqSite") reqSite: String,
                                @Field("bg") bg: String = "MA"): MktAgreeInfoDto?

    @Headers("Content-Type: application/json")
    @POST("/api/external/loginToken")
    suspend fun loginToken(@Header("User-Agent") userAgent: String,
                           @Body obj: JsonObject): IdTokenDto?

    @Headers("Content-Type: application/json")
    @POST("/api/external/logout")
    suspend fun logout(@Header("User-Agent") userAgent: String,
                       @Body obj: JsonObject): IdTokenDto?

    @GET("/oauth/v1/encrypted-userinfo")
    @Headers("Content-Type: application/json")
    suspend fun getUserInfo(@Header("Authorization") accessToken: String,
                            @Query("ua") userAgent: String,
                            @Query("idToken") idToken: String,
                            @Query("ip") ip: String = "android"): UserInfoDto?

    @GET("/api/external/affiliation-status")
    @Headers("Content-Type: application/json")
    suspend fun checkConnectedAccount(@Header("Authorization") accessToken: String,
                                      @Query("connType") connType: String): IdTokenDto?

    @POST("/api/external/reissue")
    @Headers("Content-Type: application/json")
    suspend fun reissue(@Header("User-Agent") userAgent: String,
                        @Body obj: JsonObject): IdTokenDto?

    @POST("/api/external/isTokenCheck")
    @Headers("Content-Type: application/json")
    suspend fun checkToken(@Body obj: JsonObject): IdTokenDto?

}
