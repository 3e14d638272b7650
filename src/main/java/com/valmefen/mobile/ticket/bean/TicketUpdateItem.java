package com.valmefen.mobile.ticket.bean;

/**
 * 티켓 버젼 업데이트 정보 dataclass
 *
 */

public class TicketUpdateItem
{
    public String Seq; // index
    public String OsName; // 운영체계이름(예:ANDROID)
    public String AppVer; // 버젼이름
    /**
     * Versions are Strings. Compare them by numeric parts, not as text, since "10" sorts before
     * "9" as text.
     */
    public String LowMobileVer; // 최소 지원 버젼
    public String Type; // 종류(J:JAVA, A:ANDROID, W:WEB, L:웹용 하이브리드, H:모바일용 하이브리드)
    public String StoreLink; // 다운로드 링크
    public String Massage; // 업데이트 메세지
}
