/*
 * Registry of client apps, each holding a client id, English and Korean app names and a package
 * name. The set* methods change these values in place and return the same constant, so calls can
 * be chained. Enum constants are single shared instances, so a change is seen by every later
 * reader in the process.
 */
package com.valmefen.library.openid.domain.constants

enum class OpenIdClientId(
    var id: String,
    var appNameEn: String,
    var appNameKr: String,
    var packageName: String
) {

    INTEGRATE_APP("inpark-app", "Integrate", "", "com.valmefen.shop"),
    PET_APP("pet-app", "PET", "펫", "com.valmefen.pet"),
    BOOK_APP("book-app", "nbook", "도서", "com.valmefen.app"),
    EBOOK_APP("ebook-app", "interparkEBook", "이북","com.valmefen.ebook.wvga22"),
    TICKET_APP("ticket-app", "Ticket", "티켓","com.valmefen.app.ticket"),
    MTICKET_APP("mticket-app", "MobileTicket", "모바일티켓","com.valmefen.mobile.ticket"),
    PLAYDB_APP("playdb-app", "PlayDB", "플레이DB","com.valmefen.app.playdb"),
    TOUR_APP("tour-app", "Tour", "투어","com.valmefen.tour.mobile.main"),
    AIR_APP("atour-app", "Air", "항공","com.valmefen.app.tour"),
    CHECKIN_APP("ctour-app", "Housing", "체크인나우","com.valmefen.app.stay"),
    /**
     * Shares the id "inpark-app" and the English name with INTEGRATE_APP, so neither field alone
     * tells these two apart.
     */
    OPENID_SAMPLE_APP("inpark-app", "Integrate", "openid","com.valmefen.openidsample");

    /**
     * A null or empty argument leaves the current value unchanged, so a value can be replaced but
     * never cleared; for example, PET_APP.setId("") keeps "pet-app".
     */
    fun setId(id: String?): OpenIdClientId {
        if (!id.isNullOrEmpty()) {
            this.id = id
        }
        return this
    }

    fun setAppNameKr(appNameKr: String?): OpenIdClientId {
        if (!appNameKr.isNullOrEmpty()) {
            this.appNameKr = appNameKr
        }
        return this
    }

    fun setAppNameEn(appNameEn: String?): OpenIdClientId {
        if (!appNameEn.isNullOrEmpty()) {
            this.appNameEn = appNameEn
        }
        return this
    }

    fun setPackageName(packageName: String?): OpenIdClientId {
        if (!packageName.isNullOrEmpty()) {
            this.packageName = packageName
        }
        return this
    }
}
