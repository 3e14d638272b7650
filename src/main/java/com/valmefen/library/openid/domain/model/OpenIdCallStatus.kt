package com.valmefen.library.openid.domain.model

sealed class OpenIdCallStatus<out T> {
    /**
     * Being typed Nothing, these states fit any OpenIdCallStatus<T> because T is covariant.
     */
    object Empty : OpenIdCallStatus<Nothing>()

    /** A state of success. */
    data class Success<out T>(val data : T) : OpenIdCallStatus<T>()

    /** A state of failure. */
    data class Error(val errorCode: Int, val exception: Throwable? = null) : OpenIdCallStatus<Nothing>()

    /** A state of loading. */
    object Loading : OpenIdCallStatus<Nothing>()
}
