package com.valmefen.inpkconst.mobileticket

object MobileTicketConst {
    /**
     * Every path here is relative, with no leading slash and a trailing '/'; keep that form. As
     * const val, values are inlined into callers at compile time, so edits need dependents
     * recompiled.
     */
    const val LOGIN_URL = "Login_New/UserLogin/"
    // 파트너 로그인 페이지 URL
    const val PARTNER_LOGIN_URL = "Login_New/PartnerUserLogin/"
    // 파트너 로그인 인증 URL
    const val PARTNER_LOGIN_AUTH_URL = "Login_New/PartnerLoginAuth/"

    const val TICKET_LIST_URL =
        "MobileTicket_New/TicketList/"
    const val TICKETDETAILLIST_URL =
        "MobileTicket_New/TicketDetail/"

    // 티켓 핀 등록
    const val TICKETPINREG_URL =
        "MobileTicket_Register_New/PinRegiTicket/"

    const val TICKETCREATEPIN_URL =
        "MobileTicket_Register_New/InsGiftTicket/"

    // 시즌 티켓 리스트
    const val TICKETLIST_URL_SEASON =
        "MobileTicket_SeasonTicket/SeasonTicketList/"

    // 시즌 티켓 디테일
    const val TICKETDETAILLIST_URL_SEASON =
        "MobileTicket_SeasonTicket/SeasonTicketDetail/"

    // 시즌 티켓 사용자 확인 API
    const val SEASON_TICKET_CHECK =
        "MobileTicket_SeasonTicket/SeasonTicketUserCheck/"

    // 핀 등록 취소
    const val TICKETUNREGISTER_URL =
        "MobileTicket_Register_New/PinCancelTicket/"

    // 선물 티켓 취소 API
    const val TICKETCANCEL_URL =
        "MobileTicket_Register_New/CanCelGiftTicket/"

    const val TICKETCHECK_URL =
        "MobileTicket_OtherAPI_New/CheckTicket/"

    // 약관전체 동의 API
    const val ACCESSTERM_URL =
        "Login_New/UserAgree/"

    // 버전 체크 API
    const val APPVERSION_URL =
        "MobileTicket_OtherAPI_New/AppVerInfo/"
}
