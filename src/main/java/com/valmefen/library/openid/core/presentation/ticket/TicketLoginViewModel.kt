/*
 * Keeps ticket login launch values in a view model so they survive configuration changes; the
 * defaults match the activity's fallbacks.
 */
package com.valmefen.library.openid.core.presentation.ticket

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class TicketLoginViewModel @Inject constructor() : ViewModel() {
    var payload: String? = null
    var isNotificationLogin: Boolean = false
    var useAppFlag: Boolean = true
    var resultCode: Int = -1
}
