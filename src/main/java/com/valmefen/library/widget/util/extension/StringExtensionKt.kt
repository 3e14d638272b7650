package com.valmefen.library.widget.util.extension

import android.text.Html
import android.text.Spanned
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringEscapeUtils
import timber.log.Timber

// region STRING EXTENSION UTILS

/**
 * String 널 영문 대소문자 체크
 */
fun String?.isNullString(): Boolean {
    // True for null, blank, or the literal word null in any case with surrounding whitespace, so "
    // NULL " counts as null.
    return this == null || this.isBlank() || this.trim().equals("null", ignoreCase = true)
}

/**
 * String 널  체크 영문 대소 구분 재외외 무조건 null
 */
fun String?.isNotNullString(): Boolean {
    return this != null && !this.isBlank() && !this.trim().equals("null", ignoreCase = true)
}

/**
 * 대소문자 변환 비교
 */
fun String?.equalUppercase(target: String?): Boolean {
    return when {
        // Either side null or empty gives false, so two nulls are not equal here.
        this.isNullOrEmpty() || target.isNullOrEmpty() -> {
            false
        }
        else -> {
            this.uppercase(Locale.ROOT) == target.uppercase(Locale.ROOT)
        }
    }
}

/**
 * 방어코드가 포함되어 있음으로 KOTLIN 지원 예약어로 사용하지 않는다.
 */
fun String?.isN(): Boolean {
    // The trimmed value must be exactly one N or n, so " n " is true and "No" is false; null gives
    // false.
    return arrayOf("N", "n").contains(this?.trim())
}

fun CharSequence?.isN(): Boolean {
    return this?.toString()?.isN() ?: false
}

/**
 * 방어코드가 포함되어 있음으로 KOTLIN 지원 예약어로 사용하지 않는다.
 */
fun String?.isY(): Boolean {
    return arrayOf("Y", "y").contains(this?.trim())
}

fun CharSequence?.isY(): Boolean {
    return this?.toString()?.isY() ?: false
}

fun CharSequence?.isNullString(): Boolean {
    // Unlike the String version, which is never called on null here, a null CharSequence counts as
    // a null string and gives true.
    return this?.toString()?.isNullString() ?: true
}

fun Any?.convertDecimalFormat(): String {
    return try {
        // Spaces, commas, 원 and % are stripped from strings before formatting, so "1,234원" becomes
        // "1234" and then "1,234"; values that are not strings go to toSafetyLong as they are.
        val obj = if (this is String) this.replace(" ", "").replace(",", "").replace("원", "").replace("%", "") else this
        DecimalFormat("#,###").format(obj.toSafetyLong())
    } catch (e: Exception) {
        // On any exception the original text is returned unformatted, or "0" for null.
        this?.toString() ?: "0"
    }
}

fun String?.removeHtmlTag(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
}

fun String?.removeMultiSpace(): String {
    return if (this.isNullOrEmpty()) {
        ""
    } else {
        this.replace("\\s+".toRegex(), " ")
    }
}

/**
 * Any exception from URLEncoder, including one for null input or an unknown charset name, returns
 * the input unchanged, or "" for null.
 */
fun String?.urlEncode(enc: String? = StandardCharsets.UTF_8.name()): String {
    return try {
        URLEncoder.encode(this, enc)
    } catch (e: Exception) {
        this ?: ""
    }
}

fun String?.urlDecode(enc: String? = StandardCharsets.UTF_8.name()): String {
    return try {
        URLDecoder.decode(this, enc)
    } catch (e: Exception) {
        this ?: ""
    }
}

fun String?.removePercent(): String {
    return this?.replace("%", "") ?: ""
}

const val SCHEME_HTTP = "http://"

const val SCHEME_HTTPS = "https://"

fun String?.isHttpUrl(): Boolean {
    return !(this.isNullOrEmpty() || !this.startsWith(SCHEME_HTTP) && !this.startsWith(SCHEME_HTTPS))
}

fun String.removeUrlPrefix(): String {
    var tmp = this.uppercase(Locale.ROOT)

    tmp = when {
        tmp.startWithUppercase(SCHEME_HTTP) -> {
            tmp.replaceFirst(SCHEME_HTTP.uppercase(Locale.ROOT).toRegex(), "")
        }
        tmp.startWithUppercase(SCHEME_HTTPS) -> {
            tmp.replaceFirst(SCHEME_HTTPS.uppercase(Locale.ROOT).toRegex(), "")
        }
        else -> {
            tmp
        }
    }

    return tmp
}

fun String?.startWithUrlRemovePrefix(vararg targets: String?): Boolean {
    if (this == null) {
        return false
    }

    val tmpOriginal = this.removeUrlPrefix()

    targets.forEach {
        if (it != null && tmpOriginal.startWithUppercase(it.removeUrlPrefix())) {
            return true
        }
    }

    return false
}

fun String?.removeWon(): String {
    return this?.replace("원", "") ?: ""
}

fun String?.addWon(): String {
    return "${this}원"
}

fun String?.startWithUppercase(target: String?): Boolean {
    return if (this.isNullOrEmpty() || target.isNullOrEmpty()) {
        false
    } else {
        this.uppercase(Locale.ROOT).startsWith(target.uppercase(Locale.ROOT))
    }
}

fun String?.containsUpperCase(compare: String?): Boolean {
    return if (this.isNullOrEmpty() || compare.isNullOrEmpty()) {
        false
    } else {
        return this.uppercase(Locale.ROOT).contains(compare.uppercase(Locale.ROOT))
    }
}

fun String?.endWithUppercase(target: String?): Boolean {
    return if (this.isNullOrEmpty() || target.isNullOrEmpty()) {
        false
    } else {
        this.uppercase(Locale.ROOT).endsWith(target.uppercase(Locale.ROOT))
    }
}

/**
 * operate 1 requires every target to match, and any other value needs just one; with no targets, 1
 * gives true and other values give false.
 */
fun String?.startWithOperate(operate: Int, vararg targets: String): Boolean {
    return when (operate) {
        //And 조건
        1 -> targets.all { this.startWithUppercase(it) }

        //OR 조건
        else -> targets.any { this.startWithUppercase(it) }
    }
}

fun String?.containsMultiTarget(operate: Int, vararg targets: String): Boolean {
    return when (operate) {
        //And 조건
        1 -> targets.all { this.containsUpperCase(it) }
        //OR 조건
        else -> targets.any { this.containsUpperCase(it) }
    }
}

fun String?.isNotStartWithOperate(operate: Int, vararg targets: String): Boolean {
    return when (operate) {
        //And 조건
        1 -> {
            // With operate 1 this is true only when no target matches; otherwise it is true when
            // at least one target does not match.
            targets.all { startWithUppercase(it).not() }
        }

        //OR 조건
        else -> {
            targets.any { startWithUppercase(it).not() }
        }
    }
}

fun String?.isNotContainsMultiTarget(operate: Int, vararg targets: String): Boolean {
    return when (operate) {
        //And 조건
        1 -> {
            targets.all { containsUpperCase(it).not() }
        }

        //OR 조건
        else -> {
            targets.any { containsUpperCase(it).not() }
        }
    }
}

/**
 * 서버 통신을 통한 연결 확인
 * HTTP UrlConnection 서버 접속을 통한 HTTP 접속 유무 판단
 * (Int: 코드값, String: 메세지)
 */
fun String?.urlConnected(result: (code: Int?, message: String?) -> Unit) {
    // Null or empty input calls back at once on the caller's thread with (null, null), without
    // going through redirectUrl.
    if (this.isNullOrEmpty()) {
        result.invoke(null, null)
        return
    }

    (this).redirectUrl { url ->
        try {
            // Runs inside the redirectUrl callback, which is delivered on Main, so a malformed
            // final URL is reported as (null, null) on Main.
            val httpURLConnection = URL(url).openConnection() as HttpURLConnection
            httpURLConnection.instanceFollowRedirects = false

            // Reading responseCode performs network I/O, so it runs on IO. The result is delivered
            // on Main, (null, null) when the server cannot be reached.
            CoroutineScope(Dispatchers.IO).launch {
                val (nResponseCode, strResponseMessage) = try {
                    Pair(httpURLConnection.responseCode, httpURLConnection.responseMessage)
                } catch (e: IOException) {
                    Timber.e(e)
                    Pair(null, null)
                }
                httpURLConnection.disconnect()

                withContext(Dispatchers.Main) { result.invoke(nResponseCode, strResponseMessage) }
            }
        } catch (e: MalformedURLException) {
            Timber.e(e)
            result.invoke(null, null)
        } catch (e: IOException) {
            Timber.e(e)
            result.invoke(null, null)
        }
    }
}

//region URL 체크관련, "//" URL
/**
 * HTTP,HTTPS URL 체크
 */
fun String?.isFormatUrl(ssl: Boolean? = true): Pair<Boolean, String?> {
    if (this.isNullOrEmpty()) {
        return Pair(false, null)
    }

    val first: Boolean = if (this.isHttpUrl()) {
        true
    } else {
        this.startsWith("//")
    }

    val second = if (this.isHttpUrl()) {
        this
    } else {
        when (ssl) {
            true -> this.formatUrlHttps()
            else -> this.formatUrlHttp()
        }
    }

    return Pair(first, second)
}

/**
 * "//" 로 시작하는 링크 -> "http://" 으로 변경
 */
fun String?.formatUrlHttp(): String? {
    return if (this == null) {
        null
    } else {
        // Input that already has a scheme gives null, not the input; isFormatUrl checks isHttpUrl
        // first, so it never gets this null.
        if (this.isHttpUrl()) {
            null
        } else {
            "${SCHEME_HTTP}${this.replace("//", "")}"
        }
    }
}

/**
 * "//" 로 시작하는 링크 -> "https://" 으로 변경
 */
fun String?.formatUrlHttps(): String? {
    return if (this == null) {
        null
    } else {
        if (this.isHttpUrl()) {
            null
        } else {
            "${SCHEME_HTTPS}${this.replace("//", "")}"
        }
    }
}

/**
 * boolean 값을 대문자 Y, N 으로 반환하여준다
 */
fun Boolean.changeUppercaseYN(): String =
    if (this) {
        "Y"
    } else {
        "N"
    }

/**
 * boolean 값을 소문자 y, n 으로 반환하여준다
 */
fun Boolean.changelowercaseYN(): String =
    if (this) {
        "y"
    } else {
        "n"
    }

/**
 * 서버 통신을 통한 Redirect URL 추출
 */
@JvmOverloads
fun String?.redirectUrl(hops: Int = 0, result: (String) -> Unit) {
    if (this.isNullOrEmpty()) {
        result.invoke("")
        return
    }

    val httpURLConnection = URL(this).openConnection() as HttpURLConnection

    httpURLConnection.instanceFollowRedirects = false

    CoroutineScope(Dispatchers.IO).launch {
        // Reading a header sends the request, so it runs on IO. Each Location hop, resolved against
        // this URL, recurses until a response has none or 20 hops were followed. That last URL is
        // then delivered on Main.
        val location = httpURLConnection.getHeaderField("Location")

        if (location.isNullOrBlank().not() && hops < 20) {
            URL(URL(this@redirectUrl), location).toString().redirectUrl(hops + 1, result)
        } else {
            httpURLConnection.disconnect()
            withContext(Dispatchers.Main) { result.invoke(this@redirectUrl) }
        }
    }
}

fun String?.decodeEmoji(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }

    return try {
        val patternString = "\\\\u([0-9a-fA-F]{4,4})\\b"
        val pattern = Pattern.compile(patternString)
        val sb = StringBuffer("")
        val matcher = pattern.matcher(this)
        while (matcher.find()) {
            val group = matcher.group(1)
            val charStr = group.toInt(16).toChar().toString()
            matcher.appendReplacement(sb, charStr)
        }
        matcher.appendTail(sb)
        sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        StringEscapeUtils.unescapeJava(this)
    }
}

fun String?.encodeEmoji(): String {
    if (this.isNullOrEmpty()) {
        return ""
    }

    return try {
        val sb = StringBuilder("")
        val termlen = this.length
        var i = 0
        while (i < termlen) {
            if (this[i] == '\n') {
                // Newline and backslash get fixed sequences; backslash is written with a lowercase
                // c, unlike the uppercase hex below.
                sb.append("\\u000A")
            } else if (this[i] == '\\') {
                sb.append("\\u005c")
            } else {
                var code = Integer.toHexString(this[i].code).uppercase()
                while (code.length < 4) {
                    code = "0$code"
                }
                sb.append("\\u$code")
            }
            i++
        }
        sb.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        StringEscapeUtils.escapeJava(this)
    }
}

fun String?.convertJsonFileFormat(): String? {
    var jsonName = this

    // Null or empty input is returned as is. A name ending in ".json" is returned unchanged, and
    // any other name gets ".json" appended, so "data" becomes "data.json" and "datajson" becomes
    // "datajson.json".
    jsonName = if (this.isNullOrEmpty())
        this
    else
        if (this.endsWith(".json")) {
            if (this.endsWith("json").not()) {
                "${this}json"
            } else this
        } else {
            "${this}.json"
        }

    return jsonName
}
//endregion

//endregion
