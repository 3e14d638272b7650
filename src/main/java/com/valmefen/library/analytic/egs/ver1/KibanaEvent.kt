/*
 * Mutable holder of a Kibana log event. Its string fields default to empty and stay out of the
 * JSON while empty. data and appinfo are added only when they are non-null.
 */
package com.valmefen.library.analytic.egs.ver1

import org.json.JSONObject

/**
 * Kibana (EGS v1) 이벤트
 */
class KibanaEvent {
    var site: String = ""
    var url: String = ""
    var uid: String = ""
    var pcid: String = ""
    var device_id: String = ""
    var action: String = ""
    var section_id: String = ""
    var section_order: String = ""
    var data: Map<String, String>? = null
    var appinfo: JSONObject? = null

    companion object {
        /** 값이 있는 필드만 담은 JSON */
        fun KibanaEvent.toMapJSON(): JSONObject = JSONObject().apply {
            listOf(
                "site" to site, "url" to url, "uid" to uid, "pcid" to pcid, "device_id" to device_id,
                "action" to action, "section_id" to section_id, "section_order" to section_order
            ).forEach { (key, value) -> if (value.isNotEmpty()) put(key, value) }
            // data becomes a nested object, e.g. mapOf("k" to "v") gives "data":{"k":"v"}, while
            // appinfo is inserted as the given object.
            data?.let { put("data", JSONObject(it)) }
            appinfo?.let { put("appinfo", it) }
        }
    }
}
