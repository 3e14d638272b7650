/*
 * Serializable holder for one optional user name, null by default.
 */
package com.valmefen.library.openid.domain.model

import java.io.Serializable

data class UserInfo(
    val name: String? = null, // 사용자
): Serializable
