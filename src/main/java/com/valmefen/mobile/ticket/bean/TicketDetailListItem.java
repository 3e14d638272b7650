package com.valmefen.mobile.ticket.bean;

import java.io.Serializable;

/**
 * 무인발권 통합 시트 Select 결과를 위한 bean
 * IsMultiFestival : "N" 단일관람만 가능, "Y" 다중관람 가능 -1장이라도 다중관람 가능이면 무조건 "Y"
 * PlayDateArray : (가공필요) 실제 다중관람이 가능한 날짜 ex "1,6"
 * PlayDateTimeArray : (가공필요) 실제 다중관람이 가능한 시간 ex "12:00,12:00"
 * PlayDateWeekArray : (가공필요) 실제 다중관람이 가능한 날짜 ex "월,토"
 */

public class TicketDetailListItem implements Serializable, Cloneable
{
    public String TicketNo; // 구매번호
    public String TicketBarcodeNo; // 이미지값으로서의 바코드번호
    public String InParkTicketNo;
    /**
     * The count is a String; parse it before doing arithmetic.
     */
    public String TicketCnt; // 매수

    public String GoodsName; // 공연명
    public String PlaceName; // 공연장
    public String PlayDate; // 공연일
    public String EndDate; // 공연종료일

    /**
     * Digits without a colon, e.g. 1800, unlike the 12:00 form in PlayDateTimeArray.
     */
    public String PlayDateTime; // 공연시간(ex 1800)
    public String PlayDateWeek; // 공연요일(ex 목요일)

    public String IsMultiFestival; // 다중 관람 여부
    /**
     * In the class comment's examples the three arrays line up by position. Index 1 gives "6",
     * "12:00" and "토" for one viewing.
     */
    public String PlayDateArray; // 다중 관람 날짜 (Y일 때만 유효)
    public String PlayDateTimeArray; // 다중 관람 시간 (Y일 때만 유효)
    public String PlayDateWeekArray; // 다중 관람 요일 (Y일 때만 유효)

    public String CancelAbleDate; // 최소 취소 가능 날짜

    public String SeatNo; // 좌석정보
    public String CustName; // 고객명
    public String PriceGradeName; // 등급명
    public String SalesPrice; // 티켓단가

    public String BookedDate; // 주문일자
    public String KindOfSettleNM; // 결제방법
    public String BookedFlag;

    public String TicketStatus; // 창구교환 & 출력 및 티켓 메일 재발송 유무값
    /**
     * The flags use different encodings: BarCodeStatus is 0/1, while BarCodeOpenFlag and the YN
     * fields are Y/N.
     */
    public String BarCodeStatus; // 사은품 바코드정책 유무 (0 : 바코드 입력 정책 없음 , 1: 바코드 입력 정책 있음)
    public String BarCodeOpenFlag; // String 바코드 오픈을 위한 flag 값(Y:사은품바코드 입력완료/ N: 사은품바코드 입력대기)

    public String PinNum; // 무인발권용 PIN번호
    public String PinEndDate; // 무인발권용 PIN 유효기간
    public String RegiName; // 수신자이름
    public String RegiPhone; // 수신자전화번호

    public String GoodsImage; // 작은 사이즈의 이미지
    public String GoodsImage2;
    public String LinkURL; // PIN 번호 생성 및 주문번호를 위한 ServiceUrl

    public String TicketCheckFlag;
    public String InfoText1;
    public String InfoText2;
    public String BizName;

    public String PrintYN; // 인쇄가능여부( Y : 가능, N : 불가능)
    public String GiftYN; // 사은품-교환권 여부(값이 Y이면 제휴사은품, 교환권상품)

    /**
     * Lists every field in declaration order. A new field appears here only if it is added by
     * hand.
     */
    @Override
    public String toString()
    {
        return "TicketDetailListItem{" +
                "TicketNo='" + TicketNo + '\'' +
                ", TicketBarcodeNo='" + TicketBarcodeNo + '\'' +
                ", InParkTicketNo='" + InParkTicketNo + '\'' +
                ", TicketCnt='" + TicketCnt + '\'' +
                ", GoodsName='" + GoodsName + '\'' +
                ", PlaceName='" + PlaceName + '\'' +
                ", PlayDate='" + PlayDate + '\'' +
                ", EndDate='" + EndDate + '\'' +
                ", PlayDateTime='" + PlayDateTime + '\'' +
                ", PlayDateWeek='" + PlayDateWeek + '\'' +
                ", IsMultiFestival='" + IsMultiFestival + '\'' +
                ", PlayDateArray='" + PlayDateArray + '\'' +
                ", PlayDateTimeArray='" + PlayDateTimeArray + '\'' +
                ", PlayDateWeekArray='" + PlayDateWeekArray + '\'' +
                ", CancelAbleDate='" + CancelAbleDate + '\'' +
                ", SeatNo='" + SeatNo + '\'' +
                ", CustName='" + CustName + '\'' +
                ", PriceGradeName='" + PriceGradeName + '\'' +
                ", SalesPrice='" + SalesPrice + '\'' +
                ", BookedDate='" + BookedDate + '\'' +
                ", KindOfSettleNM='" + KindOfSettleNM + '\'' +
                ", BookedFlag='" + BookedFlag + '\'' +
                ", TicketStatus='" + TicketStatus + '\'' +
                ", BarCodeStatus='" + BarCodeStatus + '\'' +
                ", BarCodeOpenFlag='" + BarCodeOpenFlag + '\'' +
                ", PinNum='" + PinNum + '\'' +
                ", PinEndDate='" + PinEndDate + '\'' +
                ", RegiName='" + RegiName + '\'' +
                ", RegiPhone='" + RegiPhone + '\'' +
                ", GoodsImage='" + GoodsImage + '\'' +
                ", GoodsImage2='" + GoodsImage2 + '\'' +
                ", LinkURL='" + LinkURL + '\'' +
                ", TicketCheckFlag='" + TicketCheckFlag + '\'' +
                ", InfoText1='" + InfoText1 + '\'' +
                ", InfoText2='" + InfoText2 + '\'' +
                ", BizName='" + BizName + '\'' +
                ", PrintYN='" + PrintYN + '\'' +
                ", GiftYN='" + GiftYN + '\'' +
                '}';
    }

    /**
     * Shallow copy through Object.clone. All fields are Strings, so the copies share only
     * immutable values. The null branch cannot be reached while Cloneable is implemented.
     */
    @Override
    public TicketDetailListItem clone()
    {
        TicketDetailListItem itemCloned = null;
        try
        {
            itemCloned = (TicketDetailListItem)super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            return null;
        }
        return itemCloned;
    }
}
