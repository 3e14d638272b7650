/*
 * Builds analytics hits in a query-string format and sends each one on a background coroutine to
 * the URL held in GoogleTagConst.GTM_URL. A caller first calls init to enable sending and set the
 * fallback host. sendEvent and sendScreenEvent then store the client id and call buildPayload,
 * which merges the caller's values, defaults from AnalyticManager and shared referrer and campaign
 * state. sendHit hands the payload to sendAsync. All fields live in this singleton and every send
 * overwrites them, so overlapping callers share one client id, user id and host.
 */
package com.valmefen.library.analytic.google.gtm

import android.content.Context
import com.valmefen.library.analytic.AnalyticManager
import com.valmefen.library.debugtool.log.TimberUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GoogleTagManager {

    /**
     * Set from cid on every send call. While it is empty, buildPayload returns null and nothing is
     * sent.
     */
    private var clientId: String = ""
    /**
     * Used once. setDr sets it, and the next built payload writes it as dr and then clears it.
     */
    private var referrer: String = ""
    private var host: String = ""
    private var defaultHost: String = ""

    /**
     * These are filled from the utm_ query keys of the referrer passed to setDr. Each one is
     * written into a single payload and then reset to "".
     */
    private var campaignSource: String? = null
    private var campaignMedium: String? = null
    private var campaignName: String? = null
    private var campaignContent: String? = null

    private var campaignTerm: String? = null
    private var userId: String = ""

    /**
     * Defaults to false, so nothing is sent until init(true, ...) is called. Both buildPayload and
     * sendAsync check it.
     */
    private var enabled = false

    /**
     * Holds the sends that are still running. Each job removes itself when it completes, and
     * cancelApi reads this list.
     */
    private val jobs: CopyOnWriteArrayList<Job> = CopyOnWriteArrayList()

    /**
     * API 종료
     */
    fun cancelApi() {
        // CopyOnWriteArrayList iterates over a snapshot, so jobs that remove themselves during
        // this loop do not disturb it. Each cancelled job is then removed by its
        // invokeOnCompletion handler.
        jobs.forEach { job ->
            job.cancel()
        }
    }

    /**
     * Adds the pair only when both key and value are non-null and non-empty. A missing dimension
     * therefore produces no cdN parameter at all rather than an empty one.
     */
    private fun putCustomValue(customValue: MutableMap<String, String>, num: String?, description: String?) {
        if (num == null || num.isEmpty()) {
        } else if (description == null || description.isEmpty()) {
        } else {
            customValue[num] = description
        }
    }

    fun init(isEnable: Boolean, dh: String?) {
        this.enabled = isEnable
        this.defaultHost = dh ?: ""
    }

    /**
     * @param cid gUserId
     * @param pageName 화면 이름
     * @param eventCategory 이벤트 카테고리
     * @param eventAction 이벤트 액션
     * @param eventLabel 이벤트 레이블
     * @param dm17 null이면 AnalyticManager.getGaDefaultValue(context)?.dimension17
     * @param dm18 null이면 AnalyticManager.getGaDefaultValue(context)?.dimension18
     * @param dm20 null이면 cd20 전송안함
     * @param dh null이면 기본값
     */
    fun sendEvent(context: Context?, cid: String?, pageName: String?, eventCategory: String?, eventAction: String?, eventLabel: String?, dm17: String? = null, dm18: String? = null, dm20: String? = null, dh: String? = null) {
        this.clientId = cid ?: ""

        // A null dimension19 does not drop cd19 from event hits. buildPayload falls back to the
        // default value's dimension19 in that case.
        val payload = buildPayload(context, "event", dm17, dm18, null, dm20, dh, pageName ?: "", eventCategory ?: "", eventAction ?: "", eventLabel ?: "")
        if (payload != null) sendHit("event", payload)
    }

    /**
     * @param cid gUserId
     * @param pageName 화면 이름
     * @param dm17 null이면 AnalyticManager.getGaDefaultValue(context)?.dimension17
     * @param dm18 null이면 AnalyticManager.getGaDefaultValue(context)?.dimension18
     * @param dm19 null이면 AnalyticManager.getGaDefaultValue(context)?.dimension19
     * @param dm20 null이면 cd20 전송안함
     * @param dh null이면 기본값
     */
    fun sendScreenEvent(context: Context?, cid: String?, pageName: String?, dm17: String? = null, dm18: String? = null, dm19: String? = null, dm20: String? = null, dh: String? = null) {
        this.clientId = cid ?: ""

        // The empty category, action and label are ignored here, because the pageview branch of
        // buildPayload appends no ec, ea or el.
        val payload = buildPayload(context, "pageview", dm17, dm18, dm19, dm20, dh, pageName ?: "", "", "", "")
        if (payload != null) sendHit("pageview", payload)
    }

    /**
     * @param dr 주소
     */
    fun setDr(dr: String?) {
        // The referrer is stored before parsing, so it is still sent even if splitQuery throws. In
        // that case the campaign fields keep their earlier values.
        referrer = dr ?: ""

        try {
            val map = AnalyticManager.splitQuery(dr)

            // Any key that is absent from the query leaves its field null, and a null field is
            // skipped when the payload is built.
            this.campaignSource = map["utm_source"]
            this.campaignMedium = map["utm_medium"]
            this.campaignName = map["utm_campaign"]
            this.campaignContent = map["utm_content"]
            this.campaignTerm = map["utm_term"]
        } catch (e: Exception) {
            TimberUtil.d(e.message ?: "")
        }
    }

    fun setUID(uid: String?) {
        this.userId = uid ?: ""
    }

    private fun sendHit(hitType: String, payload: StringBuffer) {
        sendAsync(payload.toString())
    }

    /**
     * Turns null into an encoded empty string. Form encoding turns spaces into '+', so "a b"
     * becomes "a+b".
     */
    private fun enc(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")

    /**
     * Only the log line uses this. Any payload containing "pageview" anywhere counts as a
     * pageview, even when that text is in an encoded dt value of an event.
     */
    private fun resolveHitType(param: String?): String {
        var type: String = "event"
        if (param != null) type = if (param.contains("pageview")) "pageview" else "event"

        return type
    }

    private fun resolveHitTypeFromBuffer(param: StringBuffer?): String {
        var type: String = "event"
        if (param != null) type = if (param.toString().contains("pageview")) "pageview" else "event"

        return type
    }

    /**
     * Returns null when sending is disabled or no client id is set. Otherwise it rewrites userId
     * and host and clears the one-shot referrer and campaign fields.
     */
    private fun buildPayload(
            context: Context?,
            hitType: String,
            dimension17: String?,
            dimension18: String?,
            dimension19: String?,
            dimension20: String?,
            domain: String?,
            pageName: String,
            category: String,
            action: String,
            label: String
    ): StringBuffer? {
        // GTM을 사용하지 않으면 null
        if (!enabled) return null
        // GUserId 없음
        if (this.clientId.isEmpty()) return null

        val buffer = StringBuffer()
        val lInterface = AnalyticManager.getGoogleInterface(context)
        val lDefVal = AnalyticManager.getGaDefaultValue(context)
        val customValue = HashMap<String, String>()
        val tempInterparkGUEST = lInterface?.getTempInterparkGUEST(context) ?: ""
        // userId is overwritten on every build from the interface value, so a value set earlier
        // through setUID does not survive until the send. When this value is empty, no uid
        // parameter is added.
        setUID(tempInterparkGUEST)
        putCustomValue(customValue, "cd1", tempInterparkGUEST)
        putCustomValue(customValue, "cd2", lDefVal?.dimension2 ?: "")
        putCustomValue(customValue, "cd3", lDefVal?.dimension3 ?: "")
        putCustomValue(customValue, "cd5", lDefVal?.dimension5 ?: "")

        // Empty strings count as absent. For example, dm17 = "" falls back to the default
        // dimension17, just as null does.
        val lDim17 = if (dimension17 != null && dimension17.isNotEmpty()) dimension17 else null
        var dim17 = if (lDim17 != null) lDim17 else lDefVal?.dimension17

        val lDim18 = if (dimension18 != null && dimension18.isNotEmpty()) dimension18 else null
        var dim18 = if (lDim18 != null) lDim18 else lDefVal?.dimension18

        val lDim19 = if (dimension19 != null && dimension19.isNotEmpty()) dimension19 else null
        var dim19 = if (lDim19 != null) lDim19 else lDefVal?.dimension19

        val lDim20 = if (dimension20 != null && dimension20.isNotEmpty()) dimension20 else null
        // cd20 has no default, so it is sent only when the caller supplies a non-empty value.
        var dim20 = lDim20

        putCustomValue(customValue, "cd17", dim17)
        putCustomValue(customValue, "cd18", dim18)
        putCustomValue(customValue, "cd19", dim19)
        putCustomValue(customValue, "cd20", dim20)

        // The host falls back to the value given to init when domain is null or empty.
        this.host = if (domain != null && domain.isNotEmpty()) domain else defaultHost

        buffer.setLength(0)
        buffer.append("v=1")

        // Any hitType other than these two appends no t parameter. Inside this object, only
        // "event" and "pageview" are passed.
        when (hitType) {
            "pageview" -> buffer.append("&" + "t=" + "pageview")
            "event" -> {
                buffer.append("&" + "t=" + "event")
                buffer.append("&" + "ec=" + enc(category))
                buffer.append("&" + "ea=" + enc(action))
                buffer.append("&" + "el=" + enc(label))
            }
        }

        buffer.append("&" + "cid=" + enc(this.clientId))
        buffer.append("&" + "dt=" + enc(pageName))
        buffer.append("&" + "tid=UA-00000000-0")
        if (this.userId.isNotEmpty()) buffer.append("&" + "uid=" + enc(this.userId))
        // Clearing the field after writing means only the first hit after setDr carries the
        // referrer and campaign values.
        if (this.referrer.isNotEmpty()) {
            buffer.append("&" + "dr=" + enc(this.referrer))
            referrer = ""
        }
        if (this.campaignSource?.isNotEmpty() == true) {
            buffer.append("&" + "cs=" + enc(this.campaignSource))
            campaignSource = ""
        }
        if (this.campaignMedium?.isNotEmpty() == true) {
            buffer.append("&" + "cm=" + enc(this.campaignMedium))
            campaignMedium = ""
        }
        if (this.campaignName?.isNotEmpty() == true) {
            buffer.append("&" + "cn=" + enc(this.campaignName))
            campaignName = ""
        }
        if (this.campaignContent?.isNotEmpty() == true) {
            buffer.append("&" + "cc=" + enc(this.campaignContent))
            campaignContent = ""
        }
        if (this.campaignTerm?.isNotEmpty() == true) {
            buffer.append("&" + "ck=" + enc(this.campaignTerm))
            campaignTerm = ""
        }
        // HashMap iteration order is not defined, so the order of the cdN parameters can differ
        // between hits.
        for (key in customValue.keys) {
            buffer.append("&" + key + "=" + enc(customValue[key]))
        }
        buffer.append("&" + "dh=" + this.host)
        // The whole path is encoded. For pageName "Home", this gives dp=%2Fapp%2FHome.
        buffer.append("&" + "dp=" + enc("/app/" + pageName))
        try {
            buffer.append("&" + "dl=" + enc("https://" + this.host + "/app/" + pageName))
        } catch (e: Exception) {
        }

        return buffer
    }

    private fun sendAsync(param: String) {
        // GTM을 사용하지 않으면 전송하지 않음
        if (!enabled) return

        // Each call creates its own scope and Job, so sends are not tied to any lifecycle. Only
        // cancelApi can stop them.
        var job = CoroutineScope(Job() + Dispatchers.IO).launch {
            try {
                withContext(Dispatchers.IO) {
                    var responseCode: Int = -1
                    val url = URL(GoogleTagConst.GTM_URL)
                    val connection = url.openConnection() as HttpURLConnection
                    val encodedData = param.toByteArray(Charset.forName("UTF-8"))
                    val wr: DataOutputStream? // 서버로 보내기 위한 출력스트림
                    var br: BufferedReader? = null // 서버로부터 받기 위한 입력 스트림

                    // The read timeout is 10 s and the connect timeout is 15 s. A timeout throws
                    // an exception, which the outer catch logs.
                    connection.readTimeout = 10000
                    connection.connectTimeout = 15000
                    connection.requestMethod = "GET"
                    connection.doInput = true
                    connection.doOutput = true
                    connection.useCaches = false
                    connection.defaultUseCaches = false
                    connection.setRequestProperty("charset", "utf-8")
                    connection.setRequestProperty("Content-Length", "" + encodedData.size.toString())

                    // The payload goes in the request body as UTF-8 bytes, and its length is
                    // declared in Content-Length.
                    wr = DataOutputStream(connection.outputStream)
                    wr.write(encodedData, 0, encodedData.size)
                    wr.flush()
                    wr.close()

                    try {
                        // Reading responseCode completes the request. If inputStream throws on an
                        // error status, the finally block still closes the stream and disconnects,
                        // and the exception reaches the outer catch, so the log below is skipped.
                        responseCode = connection.responseCode
                        val inputStream = connection.inputStream

                        var line: String?
                        val page = StringBuffer()

                        br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                        while ((br.readLine().also { line = it }) != null) {
                            page.append(line)
                            page.append('\r')
                        }
                    } finally {
                        br?.close()
                        connection.disconnect()
                    }

                    if (AnalyticManager.isShowLog) {
                        TimberUtil.i(":::::::::::::::::::::::::::::::::::::::: ")
                        TimberUtil.i("responseCode : " + responseCode + ", " + resolveHitType(param) + " :: param : " + param)
                    }
                }
            } catch (e: Exception) {
                TimberUtil.e(e)
            }
        }

        // The job is added after launch, so it may already be finished. invokeOnCompletion then
        // runs the handler right away, so the job is still removed.
        jobs.add(job)
        job.invokeOnCompletion { jobs.remove(job) }
    }
}
