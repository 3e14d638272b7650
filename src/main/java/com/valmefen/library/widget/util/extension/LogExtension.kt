package com.valmefen.library.widget.util.extension

import kotlin.reflect.KClass
import timber.log.Timber

/**
 * 로그 관련해서 공통적으로 쓰일 UseCase
 */

/* Timber 중 debug 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).d(message)", "timber.log.Timber"))
fun <T> T.logd(tag: String, message: String, onlyInDebugMode: Boolean = false) {
    // Timber.tag only sets a one-time tag for the next log call on the current thread. The tag and
    // the d/e/i/v/w call must stay chained in one expression, or another log on the thread could
    // take the tag.
    log(onlyInDebugMode) { Timber.tag(tag).d(message) }
}

/* Timber 중 debug 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).d(lazyMessage.invoke())", "timber.log.Timber"))
fun <T> T.logd(tag: String, onlyInDebugMode: Boolean = false, lazyMessage: () -> String) {
    log(onlyInDebugMode) { Timber.tag(tag).d(lazyMessage.invoke()) }
}

/* Timber 중 debug 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).d(message)", "timber.log.Timber"))
inline fun <reified T : Any> T.logd(message: String, onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null) {
    // The tag comes from the receiver's type rather than a string argument. For a call made inside
    // an anonymous object, pass the outer class as enclosingClass to get a readable tag.
    log(onlyInDebugMode) { Timber.tag(getClassSimpleName(enclosingClass)).d(message) }
}

/* Timber 중 debug 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).d(lazyMessage.invoke())", "timber.log.Timber"))
inline fun <reified T : Any> T.logd(onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null, lazyMessage: () -> String) {
    if (onlyInDebugMode.not() || LogExtension.debug) Timber.tag(getClassSimpleName(enclosingClass)).d(lazyMessage.invoke())
}

/* Timber 중 error 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).e(message)", "timber.log.Timber"))
fun <T> T.loge(tag: String, message: String, onlyInDebugMode: Boolean = false) {
    log(onlyInDebugMode) { Timber.tag(tag).e(message) }
}

/* Timber 중 error 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).e(lazyMessage.invoke())", "timber.log.Timber"))
fun <T> T.loge(tag: String, onlyInDebugMode: Boolean = false, lazyMessage: () -> String) {
    log(onlyInDebugMode) { Timber.tag(tag).e(lazyMessage.invoke()) }
}

/* Timber 중 error 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).e(message)", "timber.log.Timber"))
inline fun <reified T : Any> T.loge(message: String, onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null) {
    log(onlyInDebugMode) { Timber.tag(getClassSimpleName(enclosingClass)).e(message) }
}

/* Timber 중 error 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).e(lazyMessage.invoke())", "timber.log.Timber"))
inline fun <reified T : Any> T.loge(onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null, lazyMessage: () -> String) {
    if (onlyInDebugMode.not() || LogExtension.debug) Timber.tag(getClassSimpleName(enclosingClass)).e(lazyMessage.invoke())
}

/* Timber 중 info 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).i(message)", "timber.log.Timber"))
fun <T> T.logi(tag: String, message: String, onlyInDebugMode: Boolean = false) {
    log(onlyInDebugMode) { Timber.tag(tag).i(message) }
}

/* Timber 중 info 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).i(lazyMessage.invoke())", "timber.log.Timber"))
fun <T> T.logi(tag: String, onlyInDebugMode: Boolean = false, lazyMessage: () -> String) {
    log(onlyInDebugMode) { Timber.tag(tag).i(lazyMessage.invoke()) }
}

/* Timber 중 info 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).i(message)", "timber.log.Timber"))
inline fun <reified T : Any> T.logi(message: String, onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null) {
    log(onlyInDebugMode) { Timber.tag(getClassSimpleName(enclosingClass)).i(message) }
}

/* Timber 중 info 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).i(lazyMessage.invoke())", "timber.log.Timber"))
inline fun <reified T : Any> T.logi(onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null, lazyMessage: () -> String) {
    if (onlyInDebugMode.not() || LogExtension.debug) Timber.tag(getClassSimpleName(enclosingClass)).i(lazyMessage.invoke())
}

/* Timber 중 verbose 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).v(message)", "timber.log.Timber"))
fun <T> T.logv(tag: String, message: String, onlyInDebugMode: Boolean = false) {
    log(onlyInDebugMode) { Timber.tag(tag).v(message) }
}
/* Timber 중 verbose 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).v(lazyMessage.invoke())", "timber.log.Timber"))
fun <T> T.logv(tag: String, onlyInDebugMode: Boolean = false, lazyMessage: () -> String) {
    log(onlyInDebugMode) { Timber.tag(tag).v(lazyMessage.invoke()) }
}

/* Timber 중 verbose 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).v(message)", "timber.log.Timber"))
inline fun <reified T : Any> T.logv(message: String, onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null) {
    log(onlyInDebugMode) { Timber.tag(getClassSimpleName(enclosingClass)).v(message) }
}
/* Timber 중 verbose 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).v(lazyMessage.invoke())", "timber.log.Timber"))
inline fun <reified T : Any> T.logv(onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null, lazyMessage: () -> String) {
    if (onlyInDebugMode.not() || LogExtension.debug) Timber.tag(getClassSimpleName(enclosingClass)).v(lazyMessage.invoke())
}

/* Timber 중 warn 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).w(message)", "timber.log.Timber"))
fun <T> T.logw(tag: String, message: String, onlyInDebugMode: Boolean = false) {
    log(onlyInDebugMode) { Timber.tag(tag).w(message) }
}

/* Timber 중 warn 레벨로 로그 출력하는 로그용 fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(tag).w(lazyMessage.invoke())", "timber.log.Timber"))
fun <T> T.logw(tag: String, onlyInDebugMode: Boolean = false, lazyMessage: () -> String) {
    log(onlyInDebugMode) { Timber.tag(tag).w(lazyMessage.invoke()) }
}

/* Timber 중 warn 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).w(message)", "timber.log.Timber"))
inline fun <reified T : Any> T.logw(message: String, onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null) {
    log(onlyInDebugMode) { Timber.tag(getClassSimpleName(enclosingClass)).w(message) }
}

/* Timber 중 warn 레벨로 로그 출력하는 로그용 inline fun */
@Deprecated("instead of TimberUtil", ReplaceWith("Timber.tag(getClassSimpleName(enclosingClass)).w(lazyMessage.invoke())", "timber.log.Timber"))
inline fun <reified T : Any> T.logw(onlyInDebugMode: Boolean = false, enclosingClass: KClass<*>? = null, lazyMessage: () -> String) {
    if (onlyInDebugMode.not() || LogExtension.debug) Timber.tag(getClassSimpleName(enclosingClass)).w(lazyMessage.invoke())
}

@Deprecated("instead of TimberUtil")
inline fun <reified T : Any> T.getClassSimpleName(enclosingClass: KClass<*>?): String {
    // T is reified, so T::class is the caller's static receiver type. This is why the function and
    // every logX overload that calls it must stay inline.
    return when {
        // Java returns an empty simpleName for anonymous classes. Those, like a log call inside an
        // object expression, fall through to enclosingClass.
        T::class.java.simpleName.isNotBlank() -> T::class.java.simpleName
        // KClass.simpleName is null for anonymous and some local classes, so "anonymous" is still
        // possible even when enclosingClass is given.
        enclosingClass != null -> enclosingClass.simpleName ?: "anonymous"
        else -> "anonymous"
    }
}

/**
 * The logger lambda does the output itself. This function only decides whether it runs, and it
 * runs at most once per call.
 */
@Deprecated("instead of TimberUtil")
fun log(onlyInDebugMode: Boolean, logger: () -> Unit) {
    // Result by case: onlyInDebugMode=false always runs logger. onlyInDebugMode=true runs it only
    // when LogExtension.debug is true, and skips it otherwise.
    if (onlyInDebugMode && LogExtension.debug) {
        logger()
    } else if (onlyInDebugMode.not()) {
        logger()
    }
}

/**
 * Process-wide flag read by log(). It starts false, so debug-only logging stays off until
 * something sets it.
 */
object LogExtension {
    @Deprecated("instead of TailApplication, TailApplication.debug")
    var debug = false
}
