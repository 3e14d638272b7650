/*
 * Gives the commerce login screen its IntegrateOpenIdInterface from OpenIdManager and exposes it
 * through the openIdInterface override. The screen also reports a section type of "20". If the
 * lookup has failed or the result is another type, the field stays null and is retried on resume.
 */
package com.valmefen.library.openid.core.presentation.integrate

import android.os.Bundle

import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.presentation.commerce.CommerceOpenIdInterface

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IntegrateCommerceLoginActivity : Hilt_IntegrateCommerceLoginActivity() {

    private var integrateOpenIdInterface: IntegrateOpenIdInterface? = null

    override val openIdInterface: CommerceOpenIdInterface?
        get() = integrateOpenIdInterface

    override fun getSectionType(): String = "20"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Done before super.onCreate so the interface is already set when the parent's onCreate
        // runs; `as?` gives null instead of throwing on a mismatched type.
        integrateOpenIdInterface = OpenIdManager.getInterface(this) as? IntegrateOpenIdInterface
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Looks the interface up again only when the earlier attempt left it null, so a found
        // interface is never replaced.
        if(integrateOpenIdInterface == null) {
            integrateOpenIdInterface = OpenIdManager.getInterface(this) as? IntegrateOpenIdInterface
        }
        super.onResume()
    }
}
