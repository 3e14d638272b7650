package com.valmefen.library.network.retrofit;

/**
 * Result of a call run through HandlingCallback: the body on success, or a code and message on failure.
 */
public interface OnNetworkListener<T> {
    void onSuccess(T body);

    void onFailed(int code, String message);
}
