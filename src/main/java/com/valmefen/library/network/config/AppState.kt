/*
 * Maps each app state to an integer code: negative codes mark updates, zero marks stable.
 */
package com.valmefen.library.network.config

enum class AppState(val code: Int) {
    FORCE_UPDATE(-1),
    RECOMMEND_UPDATE(-2),
    STABLE(0)
}
