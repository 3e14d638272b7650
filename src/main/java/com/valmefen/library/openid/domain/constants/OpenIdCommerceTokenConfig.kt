package com.valmefen.library.openid.domain.constants

/**
 * object OpenIdCommerceTokenConfig  Triple X Commerce
 */
object OpenIdCommerceTokenConfig {
    /**
     * Values are read back by these exact key strings, so renaming a key loses anything already
     * saved under it.
     */
    const val MEMBER_MARKETING_AGREE = "COMMERCE_MEMBER_MARKETING_AGREE" // 마케팅 수신 동의 여부 저장
    const val SAVED_CURRENT_ENCRYPTED_ID_TOKEN = "COMMERCE_SAVED_CURRENT_ENCRYPTED_ID_TOKEN"
    const val AGREE_AUTO_LOGIN = "COMMERCE_AGREE_AUTO_LOGIN"
}
