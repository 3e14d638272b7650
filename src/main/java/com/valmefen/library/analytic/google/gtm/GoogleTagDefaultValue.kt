package com.valmefen.library.analytic.google.gtm

/**
 * Method: Google Tag Manager default 값
 */
data class GoogleTagDefaultValue(
        val dimension2: String,
        val dimension3: String,
        val dimension5: String,
        val dimension17: String,
        val dimension18: String,
        val dimension19: String,
        val dh: String
)
