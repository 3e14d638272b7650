package com.valmefen.library.openid.core.presentation.apptoapp

import com.valmefen.library.openid.domain.model.OpenIdMember

/** Answer of the app-to-app member picker. */
interface InterparkSelectMemberListener {
    fun onSelect(member: OpenIdMember)

    fun onNotSelect()
}
