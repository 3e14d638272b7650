package com.valmefen.library.network.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in (stubs/) for the network library's server side, on 127.0.0.1, started by the tests or on
 * its own (main: port in args[0], default any free one). State is loaded from system-check-server.json
 * and kept in memory.
 * - GET  /inspection: the periodic-inspection page (executeSystemCheckActivity(context, url)); while
 *   inspection is on it carries the inspection flag, the notice and the period.
 * - POST /inspection: form fields on=Y|N, notice, period switch the inspection (e.g. loopj's
 *   postAsyncHttp); answers the new state as JSON.
 * - any /api/...: the system-check API (NetworkInterface.getInspectionBaseUrl): while inspection is on
 *   every call answers the inspection page, which the library's interceptor finds the flag in;
 *   otherwise the state as JSON without the flag.
 * - GET /remoteconfig: the Remote Config parameters and the urgency keys as Remote Config's fetch
 *   answer {"entries": {"name": value, "press_<n>": json}} (the URL for the system property
 *   firebase.remoteconfig.fetch_url).
 */
class SystemCheckServer(dataFile: String = "system-check-server.json") {
    private val data: JsonObject =
        JsonParser.parseString(javaClass.getResource(dataFile)!!.readText()).asJsonObject
    private val inspection = data.getAsJsonObject("inspection")
    private val server = HttpServer.create()

    /** The base URL; the system-check API is under "<base>api/", the page at "<base>inspection". */
    fun start(port: Int = 0): String {
        server.createContext("/") { answer(it) }
        server.bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun shutdown() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val form = fields(exchange.requestURI.rawQuery) + fields(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        val (status, type, body) = when {
            path == "/inspection" && exchange.requestMethod == "POST" -> {
                form["on"]?.let { inspection.addProperty("on", if (it == "Y") "Y" else "N") }
                form["notice"]?.let { inspection.addProperty("notice", it) }
                form["period"]?.let { inspection.addProperty("period", it) }
                Triple(200, "application/json", state())
            }
            path == "/inspection" -> Triple(200, "text/html", page())
            path.startsWith("/api/") -> if (on()) Triple(200, "text/html", page()) else Triple(200, "application/json", state())
            path == "/remoteconfig" -> Triple(200, "application/json", remoteConfig())
            else -> Triple(404, "text/plain", "not found: $path")
        }
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun on() = inspection.str("on") == "Y"

    private fun page(): String = if (on()) {
        "<html><head><meta name=\"inspection\" content=\"${inspection.str("flag")}\"></head><body>" +
            "<h1>${inspection.str("title")}</h1><p>${inspection.str("notice")}</p><p>${inspection.str("period")}</p></body></html>"
    } else {
        "<html><body><p>서비스가 정상 운영 중입니다.</p></body></html>"
    }

    private fun state(): String = Gson().toJson(JsonObject().apply {
        addProperty("inspection", inspection.str("on"))
        if (on()) {
            addProperty("notice", inspection.str("notice"))
            addProperty("period", inspection.str("period"))
        }
    })

    private fun remoteConfig(): String = Gson().toJson(JsonObject().apply {
        add("entries", data.getAsJsonObject("remoteConfig").deepCopy().apply {
            data.getAsJsonArray("urgency").map { it.asJsonObject }.forEach { u ->
                val value = JsonObject().apply { u.entrySet().filter { it.key != "press" }.forEach { (k, v) -> add(k, v) } }
                addProperty("press_${u.get("press").asInt}", Gson().toJson(value))
            }
        })
    })

    private fun fields(text: String?): Map<String, String> = text.orEmpty().split("&").filter { it.contains("=") }
        .associate { it.substringBefore("=").let { k -> URLDecoder.decode(k, "UTF-8") } to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    companion object {
        /** Runs the server on its own: port in args[0] (default any free one); prints the base URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            println(SystemCheckServer().start(args.firstOrNull()?.toInt() ?: 0))
            Thread.currentThread().join()
        }
    }
}
