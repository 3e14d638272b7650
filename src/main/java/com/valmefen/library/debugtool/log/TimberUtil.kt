package com.valmefen.library.debugtool.log

import timber.log.Timber

/**
 * Logging facade of every library: hands on to Timber. A library calls [init] with its own tag; the
 * debug tree is planted once, for the first library that asks for logs.
 */
object TimberUtil {

    @JvmStatic
    fun init(clazz: Class<*>, isShowLog: Boolean, message: String) {
        if (isShowLog && Timber.forest().none { it is Timber.DebugTree }) {
            Timber.plant(Timber.DebugTree())
        }
        Timber.tag(message).i("init %s", clazz.simpleName)
    }

    /** With no message, logs the name of the calling method. */
    @JvmStatic
    @JvmOverloads
    fun d(message: String? = null) = Timber.d(message ?: caller())

    @JvmStatic
    @JvmOverloads
    fun i(message: String? = null) = Timber.i(message ?: caller())

    @JvmStatic
    fun v(message: String?) = Timber.v(message)

    @JvmStatic
    fun w(message: String?) = Timber.w(message)

    @JvmStatic
    fun w(throwable: Throwable?) = Timber.w(throwable)

    @JvmStatic
    fun e(message: String?) = Timber.e(message)

    @JvmStatic
    fun e(throwable: Throwable?) = Timber.e(throwable)

    private fun caller(): String =
        Throwable().stackTrace.firstOrNull { it.className != TimberUtil::class.java.name }
            ?.let { "${it.className.substringAfterLast('.')}.${it.methodName}" } ?: ""
}
