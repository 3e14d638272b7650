/*
 * Represents a request's state as Success, Loading, Error or the Empty singleton. Only Success is
 * typed by its data; the other three are NetworkStatus<Nothing>, so any of them fits any
 * NetworkStatus<T>. The companion reads data or the exception from a status without a type check
 * at the call site.
 */
package com.valmefen.library.network

import java.io.IOException

sealed class NetworkStatus<out T> {
	data class Success<out T> @JvmOverloads constructor(val data: T, val responseCode: Int? = null): NetworkStatus<T>()
	{
		override fun toString(): String {
			return "Success(data=$data, responseCode=$responseCode)"
		}
	}

	data class Loading<out T> constructor(val call: T? = null ) : NetworkStatus<Nothing>() {
		override fun toString(): String {
			return "Loading(call=$call)"
		}
	}

	data class Error @JvmOverloads constructor(val exception: Throwable? = null, val errorMessage: String? = null, val responseCode: Int? = null): NetworkStatus<Nothing>()
	{
		/**
		 * This is true only when the cause is an IOException or one of its subclasses. An Error
		 * built from just a message or a response code gives false.
		 */
		val isNetworkError get() = exception != null && exception is IOException

		override fun toString(): String {
			return "Error(exception=$exception, errorMessage=$errorMessage, responseCode=$responseCode)"
		}
	}

	object Empty: NetworkStatus<Nothing>()

	companion object {
		fun <T> NetworkStatus<T>.getDataOrNull(): T? =	if(this is Success<T>) data else null
		/**
		 * This returns the stored cause only for Error. For Success, Loading and Empty it returns
		 * null, just as it does for an Error that holds no exception.
		 */
		fun <T> NetworkStatus<T>.exception(): Throwable? = 	this.takeIf { it is Error }?.run { (this as Error).exception }

		fun <T> success(data: T) = Success(data)
		fun error(exception: Throwable?, errorMessage: String? = null) = Error(exception, errorMessage)
		fun empty() = Empty
		fun <T> loading(call: T?) =	Loading(call)
	}
}
