// Stand-in for the Kakao SDK's token (com.kakao.sdk:v2-auth), which no public registry serves: sign-in service, plain stand-in.
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String, val refreshToken: String)
