package com.valmefen.mobile.ticket.network;

import com.google.gson.JsonObject;
import com.valmefen.mobile.ticket.bean.CreatePin;
import com.valmefen.mobile.ticket.bean.LoginInfo;
import com.valmefen.mobile.ticket.bean.MobileTicketResponse;
import com.valmefen.mobile.ticket.bean.ParentLoginInfo;
import com.valmefen.mobile.ticket.bean.ParentUserLogin;
import com.valmefen.mobile.ticket.bean.SeasonTicketDetailList;
import com.valmefen.mobile.ticket.bean.SeasonTicketList;
import com.valmefen.mobile.ticket.bean.SeasonTicketUser;
import com.valmefen.mobile.ticket.bean.TicketDetailList;
import com.valmefen.mobile.ticket.bean.TicketList;
import com.valmefen.mobile.ticket.bean.TicketUpdateList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 인터파크 연동
     * 로그인 정보
     */
    @POST("Login_New/UserLogin/")
    Call<LoginInfo> getLoginInfo(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 티켓 리스트
     */
    @POST("MobileTicket_New/TicketList/")
    Call<TicketList> getMobileTicketList(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 티켓 상세 리스트
     */
    @POST("MobileTicket_New/TicketDetail/")
    Call<TicketDetailList> getTicketDetailList(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * App Version Info Check
     */
    @POST("MobileTicket_OtherAPI_New/AppVerInfo/")
    Call<TicketUpdateList> getAppVersionInfo(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 티켓 등록 Pin
     */
    @POST("MobileTicket_Register_New/PinRegiTicket/")
    Call<MobileTicketResponse> registerTicketWithPin(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 티켓 취소
     */
    @POST("MobileTicket_Register_New/CanCelGiftTicket/")
    Call<MobileTicketResponse> cancelTicket(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 본인 티켓 등록 취소
     */
    @POST("MobileTicket_Register_New/PinCancelTicket/")
    Call<MobileTicketResponse> unregisterTicket(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 동의서 접수
     */
    @POST("Login_New/UserAgree/")
    Call<MobileTicketResponse> accessTerm(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * pin 생성 및 티켓 등록
     */
    @POST("MobileTicket_Register_New/InsGiftTicket/")
    Call<CreatePin> createPinWithTicket(@Body JsonObject jsonObject);


    /**
     * 모바일 티켓
     * 파트너사 로그인 인증
     */
    @POST("Login_New/PartnerLoginAuth/")
    Call<ParentLoginInfo> checkParentLoginInfo(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 파트너사 연동용 회원 조회
     */
    @POST("Login_New/PartnerUserLogin/")
    Call<ParentUserLogin> parentUserLogin(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 시즌권
     * 티켓 체크
     */
    @POST("MobileTicket_OtherAPI_New/CheckTicket/")
    Call<MobileTicketResponse> checkTicket(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 시즌권
     * 시즌권 사용자인지 체크
     */
    @POST("MobileTicket_SeasonTicket/SeasonTicketUserCheck/")
    Call<SeasonTicketUser> checkSeasonTicketUser(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 시즌권
     * 시즌권 공연 리스트
     */
    @POST("MobileTicket_SeasonTicket/SeasonTicketList/")
    Call<SeasonTicketList> getSeasonTicketList(@Body JsonObject jsonObject);

    /**
     * 모바일 티켓
     * 시즌권
     * 시즌권 상세 리스트
     */
    @POST("MobileTicket_SeasonTicket/SeasonTicketDetail/")
    Call<SeasonTicketDetailList> getSeasonDetailTicketList(@Body JsonObject jsonObject);
}
