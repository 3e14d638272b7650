package com.valmefen.library.openid.security.keystore

/** A token read from or written through the Android keystore, with what happened on the way. */
data class KeystoreIdToken(val idToken: String = "", val log: String = "")
