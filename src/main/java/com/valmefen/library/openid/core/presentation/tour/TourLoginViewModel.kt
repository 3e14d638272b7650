/*
 * Plain mutable holder for tour login values, such as the bundle, URL, non-member flag and ad
 * banner URLs, kept across configuration changes as a ViewModel.
 */
package com.valmefen.library.openid.core.presentation.tour

import android.os.Bundle

import androidx.lifecycle.ViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class TourLoginViewModel @Inject constructor() : ViewModel() {
    var bundle: Bundle? = null

    var url: String? = null

    var disableNonMemberLogin: Boolean = false

    var adBannerLinkUrl: String? = null
    var adBannerImageUrl: String? = null
}
