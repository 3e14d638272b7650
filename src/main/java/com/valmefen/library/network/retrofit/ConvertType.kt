package com.valmefen.library.network.retrofit

/**
 * The body converters NetworkManager.getConverter can build: Gson JSON, plain scalars and SimpleXML.
 */
enum class ConvertType {
    CONVERT_TYPE_JSON,
    CONVERT_TYPE_SCALARS,
    CONVERT_TYPE_XML
}
