// Stand-in for the Kakao SDK's error types (com.kakao.sdk:v2-common), which no public registry serves: sign-in service, plain stand-in.
package com.kakao.sdk.common.model

enum class ClientErrorCause { Cancelled, NotSupported, Unknown }

enum class AuthErrorCause { AccessDenied, InvalidGrant, Unknown }

open class KakaoSdkError(message: String?) : RuntimeException(message)

class ClientError(val reason: ClientErrorCause, message: String? = reason.name) : KakaoSdkError(message)

class AuthError(val statusCode: Int, val reason: AuthErrorCause, message: String? = reason.name) : KakaoSdkError(message)
