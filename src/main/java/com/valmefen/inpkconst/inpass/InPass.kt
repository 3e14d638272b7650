/*
 * Names the two InPass API endpoints whose URL parts InPassUrl builds.
 */
package com.valmefen.inpkconst.inpass

enum class InPass {
    API_APPCENTER,
    API_BASEURL;
}
