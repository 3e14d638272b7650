/*
 * Wraps the mobile-ticket server's API. Each public request method wraps the caller's JsonObject
 * with buildRequest, enqueues the matching ApiService call and turns the reply into exactly one
 * OnNetworkListener callback, or none when the reply fails isValidResponse. A reply with a
 * non-empty res_code goes through checkResponseCode, which can log the user out through
 * PreferenceManager; a result of 3, a duplicate login, goes to onDupLoginStatus before any success
 * handling. Data from successful replies is written to MobileDataManager or PreferenceManager
 * before onSuccess, so listeners read results from there. Callbacks run on the main thread through
 * the executor set on apiService, which lets them show toasts and dialogs.
 */
package com.valmefen.mobile.ticket.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import com.google.gson.JsonObject
import com.valmefen.inpkconst.common.CommonUrl
import com.valmefen.inpkconst.mobileticket.MobileTicket
import com.valmefen.inpkconst.mobileticket.MobileTicketUrl
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkManager
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.activity.BaseActivity
import com.valmefen.mobile.ticket.activity.MainActivity
import com.valmefen.mobile.ticket.bean.CreatePin
import com.valmefen.mobile.ticket.bean.LoginInfo
import com.valmefen.mobile.ticket.bean.MobileTicketResponse
import com.valmefen.mobile.ticket.bean.ParentLoginInfo
import com.valmefen.mobile.ticket.bean.ParentUserLogin
import com.valmefen.mobile.ticket.bean.SeasonTicketDetailList
import com.valmefen.mobile.ticket.bean.SeasonTicketList
import com.valmefen.mobile.ticket.bean.SeasonTicketUser
import com.valmefen.mobile.ticket.bean.TicketDetailList
import com.valmefen.mobile.ticket.bean.TicketDetailListItem
import com.valmefen.mobile.ticket.bean.TicketList
import com.valmefen.mobile.ticket.bean.TicketUpdateList
import com.valmefen.mobile.ticket.network.ApiService
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog

import java.util.EventListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A Kotlin object, so both fields below are computed once, on first access, and shared by every
 * caller. The methods keep no other state here; results go into MobileDataManager and
 * PreferenceManager.
 */
object MobileNetworkManager {

    @JvmField
    val MOBILE_TICKET: String = with(MobileTicketUrl) {
        // The URL is the scheme, host and path of AGREEMENT_URL_TICKET joined with no separator
        // added, so each part must carry its own delimiters, then passed through makeUrl with an
        // empty list of extra parts.
        val ticket = MobileTicket.AGREEMENT_URL_TICKET
        val uri = Uri.parse("${ticket.scheme()}${ticket.host()}${ticket.path()}")
        with(CommonUrl) { uri.makeUrl(emptyList()) }
    }

    // 모바일티켓 API 서버를 baseUrl 로 사용하는 ApiService
    @JvmField
    val apiService: ApiService = NetworkManager.getRetrofitBuilder().let { retrofitBuilder ->
        val baseUrl = Config.API_BASE_URL ?: with(MobileTicketUrl) {
            // Used only when Config.API_BASE_URL is null; built the same way as MOBILE_TICKET, but
            // from ASP_HYPHEN_TICKET_MOBILE_TICKET.
            val ticket = MobileTicket.ASP_HYPHEN_TICKET_MOBILE_TICKET
            val uri = Uri.parse("${ticket.scheme()}${ticket.host()}${ticket.path()}")
            with(CommonUrl) { uri.makeUrl(emptyList()) }
        }
        // Retrofit rejects a base URL whose path does not end in '/'. A throw here, during object
        // initialisation, fails the first access to MobileNetworkManager.
        // Callbacks touch the screens' views, so they run on the main thread, as Retrofit does on
        // Android by default; named here so a host JVM (tests) does the same.
        retrofitBuilder.baseUrl(baseUrl).callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }.addConverterFactory(
            GsonConverterFactory.create()
        ).build().create(ApiService::class.java)
    }

    /**
     * 데이터 셋팅
     *
     * @param context          inputData 작업을 위한 context
     * @param param            전송할 파라메터
     * @return inputData 최종 형식으로 변경 된 파라메터
     */
    @JvmStatic
    fun buildRequest(
        context: Context,
        param: JsonObject?
    ): JsonObject {
        // Mutates the caller's JsonObject: the stored ADVERTISE_ID is added as "uuid", and Gson
        // writes JSON null when the lookup gives null. A null param skips this step, so no uuid is
        // sent.
        param?.addProperty(
            "uuid", PreferenceManager.getString(
                context, "mobileticket_pref",
                "ADVERTISE_ID", null
            )
        )
        // The body sent is always {"pcode": ..., "param": param}. A null param is stored by Gson
        // as JSON null, so the "param" key is present either way.
        val request = JsonObject()
        try {
            request.addProperty("pcode", "YOUR_PCODE")
            request.add("param", param)
        } catch (e: Exception) {
        }

        // The same param object is nested, not copied, so later changes the caller makes to
        // inputData would show in this request until it is serialised.
        return request
    }

    /**
     * 응답 코드 검사
     *
     * @param context
     * @param resCode
     * @param uuid                 : 중복 UUID 검증을 하기 위해 추가
     * @param isCheckAll           : 정상 응답일 때 uuid 상태까지 검사할지 여부
     * @return 검사 결과 상태값, 정상일 경우 0
     */
    @JvmStatic
    fun checkResponseCode(
        context: Context,
        resCode: String,
        uuid: String?,
        isCheckAll: Boolean
    ): Int {
        // Result codes: 0 when nothing needs handling, 1 or 2 when one login was dropped here, and
        // 3 when the caller must report a duplicate login through onDupLoginStatus. Every caller
        // stops only on a value above 2.
        var returnCode = 0
        try {
            // A non-200 code can only give 0 or 3, since checkDuplicateLogin knows only E901 and
            // E601. For example "E500" gives 0 and the caller then reports res_message.
            if (resCode != "200") {
                returnCode = checkDuplicateLogin(context, resCode)
            } else {
                // With isCheckAll false, a 200 reply always returns 0 and uuid is never read, so
                // passing "" or a real uuid makes no difference.
                if (isCheckAll) {
                    returnCode = handleUuidStatus(context, uuid)
                }
            }
        } catch (e: Exception) {
            // 에러 무시
        }

        // Any exception inside, such as an index error in compareUuidStatus, leaves returnCode at
        // 0, so the reply is then handled as if no login problem had been found.
        return returnCode
    }

    /**
     * 중복 로그인 검증
     */
    @JvmStatic
    fun checkDuplicateLogin(context: Context, resCode: String?): Int {
        // Gives 3 for E901 or E601 and 0 for any other or null code. The 3 matches the "log out
        // both" status of handleUuidStatus, so callers can test both with returnCode > 2.
        var returnCode = 0
        if (resCode != null) {
            when (resCode) {
                "E901", "E601" -> {
                    // The dialog needs a BaseActivity. For any other Context the method still
                    // returns 3 but shows nothing and performs no logout, because both logouts
                    // live inside showDuplicateLoginDialog.
                    if (context is BaseActivity) {
                        // Handler() binds to the calling thread's Looper, which is the main thread
                        // when called from these callbacks. The dialog and logout run 600 ms
                        // later, after the caller has already received 3.
                        Handler().postDelayed({ showDuplicateLoginDialog(context) }, 600)
                    }
                    returnCode = 3
                }
            }
        }
        return returnCode
    }

    /**
     * 중복로그인 검증 조건에 해당하는 경우 중복 로그인 팝업 노출
     */
    private fun showDuplicateLoginDialog(context: Context) {
        (context as BaseActivity).run {
            // A finishing activity gets no dialog, but the two logouts after this block still run,
            // so the login state is cleared either way.
            if (!isFinishing) {
                // Stored in the activity's mSweetDialog, so the activity holds the reference to
                // the dialog it is showing.
                mSweetDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE, true)
                    .setTitleText("중복아이디 로그인")
                    .setContentText("다른기기에서 로그인이 되어 본 기기의 로그인이 해제 되었습니다.")
                    .setConfirmClickListener {
                        // Confirming dismisses the dialog and sends the user back to MainActivity.
                        goToMainActivity(context, it)
                    }
                mSweetDialog?.show()
            }
        }

        // 인터파크 로그인 로그아웃
        PreferenceManager.onLogoutInterPark(context)
        // 제휴처 로그인 로그아웃
        PreferenceManager.onLogoutPartner(context)
    }

    private fun goToMainActivity(context: Context, dialog: SweetAlertDialog) {
        // Dismiss comes first, so the dialog is closed before its activity may be finished below.
        dialog.dismiss()
        Intent(context, MainActivity::class.java).apply {
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and closes the
            // activities above it, instead of stacking a second MainActivity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            (context as BaseActivity).startActivity(this)
            // MainActivity is not finished. Its onResume is called directly, so it runs again
            // after the logout. Any other activity is finished, leaving the user on MainActivity.
            if (context is MainActivity) {
                context.onResume()
            } else {
                (context as BaseActivity).finish()
            }
        }
    }

    /**
     * 현재 로그인 상태와 서버에서 내려받은 uuid 상태를 비교하여
     * 필요한 로그아웃 처리를 한 뒤 상태값을 리턴 한다.
     *
     * @param context
     * @param uuids       서버에서 내려주는 사용자 상태 값
     * @return 상태값 0~3 중의 하나를 리턴 한다. uuids 가 비어 있으면 0
     */
    @JvmStatic
    fun handleUuidStatus(context: Context, uuids: String?): Int {

        // A null or empty server value means no check: the result is 0, with no logout and no
        // toast.
        if (uuids.isNullOrEmpty()) {
            return 0
        }

        // The meaning of each value and worked examples are in compareUuidStatus; here each value
        // triggers its matching logout.
        val status = compareUuidStatus(context, uuids)
        when (status) {
            // 1: only the onLogoutInterPark login is dropped, and a short toast shows
            // str_login_status_1.
            1 -> {// 인터파크 로그아웃
                PreferenceManager.onLogoutInterPark(context)
                Toast.makeText(
                    context, context?.getString(R.string.str_login_status_1),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // 2: only the partner login is dropped, and a short toast shows str_login_status_2.
            2 -> {// 제휴처 로그아웃
                PreferenceManager.onLogoutPartner(context)
                Toast.makeText(
                    context, context?.getString(R.string.str_login_status_2),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // 3: both logins are dropped with no toast. The caller reports this value through
            // onDupLoginStatus instead.
            3 -> {// 로그아웃
                PreferenceManager.onLogoutInterPark(context)
                PreferenceManager.onLogoutPartner(context)
            }
        }

        // Only 3 makes the caller stop. After 1 or 2 the request carries on to its normal
        // onSuccess or onFailed, with the logout and toast already done.
        return status
    }

    /**
     * 현재 단말의 로그인 상태와 서버에서 내려받은 uuid 값을 비교하여 리턴 한다.
     *
     * @param context
     * @param uuids      서버에서 내려주는 사용자 상태 값 ("인터파크 uuid@제휴처 uuid")
     * @return 0: 정상, 1: 인터파크 로그아웃 필요, 2: 제휴처 로그아웃 필요, 3: 모두 로그아웃 필요
     */
    @JvmStatic
    fun compareUuidStatus(context: Context, uuids: String): Int {
        // 현재 단말의 로그인 상태를 구한다.

        val logined = PreferenceManager.getLogin(context)
        // Both flags are read fresh from preferences, so a logout done earlier in the same reply
        // is already reflected.
        val pLogined = PreferenceManager.getPartnerLogin(context)

        // 0: 인터파크 + 제휴처 로그인, 1: 인터파크 로그인, 2: 제휴처 로그인, 3: 로그인 없음
        val userStatus = if (logined) {
            if (pLogined) 0 else 1
        } else {
            if (pLogined) 2 else 3
        }

        // Stays 0 when userStatus is 3: with no login on the device there is nothing to log out.
        var uuidStatus = 0

        // 단말의 로그인 상태에 따라 서버 로그인 상태를 비교한다.
        val uuidParts = uuids.split("@".toRegex(), 2)
            .toTypedArray()        // 비교를 위해 배열화함
        // The split above uses limit 2, so it gives at most two parts: "A@B@C" becomes ["A",
        // "B@C"]. A value without '@' gives one part, and a branch that reads uuidParts[1] then
        // throws. This device uuid is the same ADVERTISE_ID that buildRequest sends; if it is
        // null, it never equals a part, so every part counts as mismatched.
        val uuid = PreferenceManager.getString(
            context, "mobileticket_pref",
            "ADVERTISE_ID", null
        ) // 기기 고유 uuid

        when (userStatus) {
            // Both logins, device uuid "A". The first part is compared against the
            // onLogoutInterPark login and the second against the partner login. "B@A" gives 1,
            // "B@C" gives 3, "A@B" gives 2 and "A@A" gives 0.
            0 -> if (uuidParts[0] != uuid) {
                uuidStatus = if (uuidParts[1] == uuid) 1 else 3
            } else {
                uuidStatus = if (uuidParts[1] != uuid) 2 else 0
            }

            // Only the first part is read, so a value without '@' works here. Device "A" with "B"
            // gives 1, and with "A@X" gives 0.
            1 -> {
                // 인터파크 uuid 가 단말의 uuid 와 다르면
                uuidStatus = if (uuidParts[0] != uuid) 1 else 0
            }

            // Only the second part is read. Device "A" with "X@A" gives 0, and with "A@X" gives 2.
            2 -> {
                // 제휴처 uuid 가 단말의 uuid 와 다르면
                uuidStatus = if (uuidParts[1] == uuid) 0 else 2
            }
        }

        return uuidStatus
    }

    /**
     * 응답 데이터 검사
     *
     * @param response
     * @return 비정상인 경우 false, 정상일 경우 true
     */
    @JvmStatic
    fun <T> isValidResponse(response: Response<T>?): Boolean {
        // False for a null response, a non-2xx HTTP status or a null body. The request methods
        // then return without calling the listener at all.
        return response != null && response.isSuccessful && response.body() != null
    }

    /**
     * checkTicket(검표)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun checkTicket(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        // A null context drops the request silently: no call is made and the listener is never
        // told.
        if (context == null) {
            return
        }

        // Each request method logs a banner on send and the Response on arrival, which makes the
        // send and reply easy to pair in logs.
        TimberUtil.i("### 검표 ###")

        // buildRequest adds the device uuid into inputData before sending, so the caller's object
        // is changed by this call.
        apiService.checkTicket(buildRequest(context, inputData)).enqueue(object : Callback<MobileTicketResponse> {
            override fun onResponse(
                call: Call<MobileTicketResponse>?,
                response: Response<MobileTicketResponse>?
            ) {

                try {
                    // An HTTP error or a missing body ends here with no listener callback, so the
                    // caller must not wait on the listener for this case.
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("검표 : $response")

                    // The non-null assertion cannot fail here, because isValidResponse has already
                    // checked the body.
                    val result: MobileTicketResponse = response?.body()!!
                    val resCode = result.res_code
                    val resMsg = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        // With isCheckAll true, a 200 reply is also checked against result.UUID.
                        // This may log out one or both logins before the ticket result is
                        // reported.
                        val returnCode =
                            checkResponseCode(context, resCode, result.UUID, true)
                        // Only 3 stops the flow. Results 1 and 2 were already handled with a
                        // logout and toast, and the ticket result still goes to the listener.
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") { // 성공

                            // Only the first item is read. An ErrCode of "0" means success, and
                            // ErrDesc is passed to the listener either way.
                            if (!result.item.isNullOrEmpty()) {
                                val item = result.item[0]
                                val errCode = item.ErrCode
                                if (errCode == "0") {    // 0 : 성공
                                    listener.onSuccess(item.ErrDesc)
                                } else {
                                    listener.onFailed(item.ErrDesc)
                                }

                            } else {
                                // item 이 없는경우 res_message 를 보여준다
                                listener.onFailed(resMsg)
                            }
                        } else if (resCode == "E602") {    // TicketUsePagerActivity shows the failed icon for this code
                            listener.onFailed(resCode)
                        } else {    // 에러 발생
                            listener.onFailed(resMsg)
                        }
                    } else {        // resCode 에러
                        // An empty res_code reaches onFailed with res_message, which may itself be
                        // empty or null.
                        listener.onFailed(resMsg)
                    }
                } catch (e: Exception) {
                    // Any exception in parsing or in the branches above is reported as the generic
                    // network error, the same as a transport failure.
                    this.onFailure(null, e)
                }
            }

            override fun onFailure(
                call: Call<MobileTicketResponse>?,
                t: Throwable?
            ) {
                // The captured context is known to be non-null because of the early return at the
                // top of checkTicket.
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }

        })
    }

    /**
     * 네트워크 응답 리스너
     */
    interface OnNetworkListener : EventListener {
        /**
         * 응답 콜백
         *
         * @param msg  메시지
         */
        fun onSuccess(msg: String?)

        /**
         * 실패 콜백
         *
         * @param errmsg  오류 메시지 또는 오류코드
         */
        fun onFailed(errmsg: String?)

        /**
         * 중복 로그인 감지 콜백
         *
         * @param value  응답 코드 검사 결과 상태값
         */
        fun onDupLoginStatus(value: Int)
    }

    /**
     * getLoginInfo(기기로그인 후 회원정보 저장)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getLoginInfo(
        context: Context?,
        inputData: JsonObject?,
        listener: OnNetworkListener
    ) {
        // The request methods below follow the checkTicket pattern: a null context means no call,
        // an invalid reply means no callback, and an exception leads to the network error message.
        if (context == null) {
            return
        }

        TimberUtil.i("### 기기로그인 후 회원정보 저장 ###")

        // inputData may be null here, and buildRequest then sends JSON null as param.
        apiService.getLoginInfo(buildRequest(context, inputData)).enqueue(object : Callback<LoginInfo> {
            override fun onResponse(
                call: Call<LoginInfo>?,
                response: Response<LoginInfo>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("기기로그인 후 회원정보 저장 : $response")

                    val result = response?.body()!!
                    // Read before res_code is checked, so an empty or missing item list throws and
                    // ends in the generic network error rather than res_message.
                    val item = result.item[0]
                    val resCode = result.res_code
                    val resMessage = result.res_message
                    val errCode = item.ErrCode

                    if (!TextUtils.isEmpty(resCode)) {
                        // isCheckAll is false, so item.uuid is never compared; only E901 or E601
                        // can give 3 here.
                        val returnCode = checkResponseCode(context, resCode, item.uuid, false)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {
                            if (errCode == "0") {
                                // Item.Agree is logged and stored as the terms agreement state
                                // only on this success path. A failed login leaves the stored
                                // agreement untouched.
                                TimberUtil.i("약관동의 : " + item.Agree)

                                // The agreement flag and member code are stored before onSuccess,
                                // so the listener can read both from storage right away.
                                MobileDataManager.getInstance(context).setmAgreeCheck(item.Agree)

                                // 인터파크 멤버코드를 저장
                                TimberUtil.e("#### MemCode = " + item.MemberCode)
                                // Saved in mobileticket_pref under INTERPARK_MEM_NO, the same
                                // preference file that holds ADVERTISE_ID.
                                PreferenceManager.putString(
                                    context, "mobileticket_pref",
                                    "INTERPARK_MEM_NO", item.MemberCode
                                )

                                listener.onSuccess(item.ErrDesc)
                            } else {
                                listener.onFailed(item.ErrDesc)
                            }
                        } else {
                            listener.onFailed(resMessage)
                        }
                    } else {
                        listener.onFailed(resMessage)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }
            }

            override fun onFailure(call: Call<LoginInfo>?, t: Throwable?) {
                // Any exception in the body above, including an empty item list, ends here with
                // the network error string.
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })

    }

    /**
     * createPinTicket(핀번호 생성 Ticket)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun createPinTicket(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### Pin 번호 생성 ###")

        // Same response flow as checkTicket, except that success reports the generated KeyNo
        // rather than a message, and E602 gets no special case.
        apiService.createPinWithTicket(buildRequest(context, inputData)).enqueue(object : Callback<CreatePin> {
            override fun onResponse(
                call: Call<CreatePin>?,
                response: Response<CreatePin>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("Pin 번호 생성 : $response")
                    val result: CreatePin = response?.body()!!

                    val resCode = result.res_code
                    val resMessage = result.res_message
                    // UUID is read from the top level of CreatePin. Unlike getLoginInfo, it is
                    // compared because isCheckAll is true.
                    val uuid = result.UUID

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode = checkResponseCode(context, resCode, uuid, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {
                            if (!result.item.isNullOrEmpty()) {
                                val item = result.item[0]
                                val errCode = item.ErrCode
                                if (errCode == "0") {
                                    // onSuccess receives the pin number itself here, so callers of
                                    // createPinTicket must read the argument as KeyNo, not as
                                    // display text.
                                    val keyNo = item.KeyNo
                                    listener.onSuccess(keyNo)
                                } else {
                                    listener.onFailed(item.ErrDesc)
                                }
                            } else {
                                listener.onFailed(resMessage)
                            }
                        } else {
                            listener.onFailed(resMessage)
                        }
                    } else {
                        listener.onFailed(resMessage)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            override fun onFailure(call: Call<CreatePin>?, t: Throwable?) {
                // Like every onFailure here, this reports only the generic network error; the
                // throwable is passed to Util.debugPrintStackTrace and not to the listener.
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }

        })
    }


    /**
     * registerTicketWithPin(Pin번호 등록)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun registerTicketWithPin(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### Pin 번호 등록 ###")

        // Same flow as checkTicket, except that every non-200 code, E602 included, reaches
        // onFailed with res_message.
        apiService.registerTicketWithPin(buildRequest(context, inputData)).enqueue(object : Callback<MobileTicketResponse> {
            override fun onResponse(
                call: Call<MobileTicketResponse>?,
                response: Response<MobileTicketResponse>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("Pin 번호 등록 : $response")

                    val result = response?.body()
                    // result cannot be null after isValidResponse, so the assertion is placed on
                    // the first field access instead of on body().
                    val resCode = result!!.res_code
                    val resMessage = result.res_message
                    val uuid = result.UUID

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode = checkResponseCode(context, resCode, uuid, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") { // 성공
                            if (!result.item.isNullOrEmpty()) {
                                val item = result.item[0]
                                val errCode = item.ErrCode
                                if (errCode == "0") {
                                    listener.onSuccess(item.ErrDesc)
                                } else {
                                    listener.onFailed(item.ErrDesc)
                                }
                            } else {
                                listener.onFailed(resMessage)
                            }
                        } else {
                            listener.onFailed(resMessage)
                        }
                    } else {
                        listener.onFailed(resMessage)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            // t is declared non-null here; the catch below passes its exception, which is never
            // null.
            override fun onFailure(call: Call<MobileTicketResponse>?, t: Throwable) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * unregisterPinTicket(Pin번호 등록 해제)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun unregisterPinTicket(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 티켓 등록 해제 ###")

        // Same response handling as registerTicketWithPin; only the endpoint and log text differ.
        apiService.unregisterTicket(buildRequest(context, inputData))
            .enqueue(object : Callback<MobileTicketResponse> {
                override fun onResponse(
                    call: Call<MobileTicketResponse>?,
                    response: Response<MobileTicketResponse>?
                ) {

                    try {
                        if (!isValidResponse(response)) {
                            return
                        }

                        TimberUtil.i("티켓 등록 해제 : $response")

                        val result = response?.body()
                        val resCode = result!!.res_code
                        val resMsg = result.res_message

                        if (!TextUtils.isEmpty(resCode)) {
                            val returnCode =
                                checkResponseCode(context, resCode, result.UUID, true)
                            if (returnCode > 2) {
                                // 새로운 로그인 정보가 감지됨
                                listener.onDupLoginStatus(returnCode)
                                return
                            }

                            if (resCode == "200") {
                                if (!result.item.isNullOrEmpty()) {
                                    val item = result.item[0]
                                    val errCode = item.ErrCode
                                    if (errCode == "0") {
                                        listener.onSuccess(item.ErrDesc)
                                    } else {
                                        listener.onFailed(item.ErrDesc)
                                    }
                                } else {
                                    listener.onFailed(resMsg)
                                }
                            } else {
                                listener.onFailed(resMsg)
                            }
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } catch (e: Exception) {
                        this.onFailure(null, e)
                    }

                }

                override fun onFailure(call: Call<MobileTicketResponse>?, t: Throwable?) {
                    // context.resources.getString returns the same text as the context.getString
                    // used in the other callbacks.
                    listener.onFailed(context.resources.getString(R.string.msg_error_network))
                    Util.debugPrintStackTrace(t)
                }
            })
    }

    /**
     * cancelPinTicket(선물하기 취소)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun cancelPinTicket(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 선물하기 취소 ###")

        // Same flow as registerTicketWithPin, against the cancel endpoint. A success reports the
        // first item's ErrDesc.
        apiService.cancelTicket(buildRequest(context, inputData)).enqueue(object : Callback<MobileTicketResponse> {
            override fun onResponse(
                call: Call<MobileTicketResponse>?,
                response: Response<MobileTicketResponse>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("선물하기 취소 : $response")

                    val result: MobileTicketResponse = response?.body()!!
                    val resCode = result.res_code
                    val resMsg = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode =
                            checkResponseCode(context, resCode, result.UUID, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") { // 성공

                            if (!result.item.isNullOrEmpty()) {
                                val item = result.item[0]

                                val errCode = item.ErrCode
                                if (errCode == "0") {
                                    // 0 : 성공
                                    listener.onSuccess(item.ErrDesc)
                                } else {
                                    listener.onFailed(item.ErrDesc)
                                }
                            } else {
                                listener.onFailed(resMsg)
                            }
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } else {
                        listener.onFailed(resMsg)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }
            }

            override fun onFailure(
                call: Call<MobileTicketResponse>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }

        })
    }

    /**
     * getTicketList(관람예정 티켓)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getTicketList(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 관람예정 티켓 가져오기 ###")

        // Fetches the upcoming-ticket list. Success does not depend on any item's ErrCode, only on
        // res_code being "200".
        apiService.getMobileTicketList(buildRequest(context, inputData)).enqueue(object : Callback<TicketList> {
            override fun onResponse(
                call: Call<TicketList>?,
                response: Response<TicketList>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("관람예정 티켓 가져오기 : $response")

                    val result = response?.body()!!
                    // Unlike the single-result methods, the whole item list is kept, since every
                    // entry is stored below.
                    val item = result.item
                    val resCode = result.res_code
                    val resMsg = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode =
                            checkResponseCode(context, resCode, result.UUID, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {
                            // An empty or null list calls no MobileDataManager setter, yet
                            // onSuccess still fires, so listeners must handle an unchanged store.
                            if (!item.isNullOrEmpty()) {
                                for (i in item.indices) {
                                    val ticketItem = item[i]
                                    // Each item whose ListColor is "Y", in any case, is handed to
                                    // setMobileTicketItem before the whole list is stored.
                                    if (ticketItem.ListColor.equals("Y", ignoreCase = true)) {
                                        MobileDataManager.getInstance(context)
                                            .setMobileTicketItem(ticketItem)
                                    }
                                }

                                // The whole list, highlighted items included, is stored after the
                                // loop, so the per-item calls always come before the list setter.
                                MobileDataManager.getInstance(context).setMobileTicketList(item)
                            }
                            listener.onSuccess(resMsg)
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } else {
                        // Unlike most methods, an empty res_code here reports the network error
                        // string instead of res_message.
                        listener.onFailed(context.getString(R.string.msg_error_network))
                    }

                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<TicketList>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * getDetailTicketList(관람예정 상세 티켓 가져오기)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getDetailTicketList(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 관람예정 상세 티켓 가져오기 ###")

        // Fetches ticket details and stores only the tickets that pass the date filter below.
        apiService.getTicketDetailList(buildRequest(context, inputData)).enqueue(object : Callback<TicketDetailList> {
            override fun onResponse(
                call: Call<TicketDetailList>?,
                response: Response<TicketDetailList>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("관람예정 상세 티켓 가져오기 : $response")

                    val result = response?.body()!!
                    val resCode = result.res_code
                    val resMsg = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode =
                            checkResponseCode(context, resCode, result.UUID, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {

                            val item = result.item

                            // An empty result while isSelectTopSortBtn is set clears the flag and
                            // fails with a fixed "no data" message. Without the flag, an empty
                            // list is stored as an empty filtered list, a null one stores nothing,
                            // and onSuccess follows.
                            if (item.isNullOrEmpty()
                                && MobileDataManager.getInstance(context).isSelectTopSortBtn
                            ) {
                                MobileDataManager.getInstance(context)
                                    .isSelectTopSortBtn = false
                                listener.onFailed("해당 데이터가 없습니다.")
                                return
                            }

                            // Only tickets with IsMultiFestival "Y" (any case) can be dropped; all
                            // others are kept unchanged and in server order.
                            if (item != null) { // 관람예정 상세 티켓 가져오기

                                //연일 공연 오픈되더라도 당일 지났을 시 미노출
                                val keptTickets = ArrayList<TicketDetailListItem>()

                                for (i in item.indices) {
                                    val ticket = item[i]

                                    if ("Y".equals(ticket.IsMultiFestival, ignoreCase = true)) {
                                        //출력된 티켓은 미리보기 불필요
                                        if ("Y".equals(ticket.PrintYN, ignoreCase = true)) {
                                            continue
                                        }
                                        // Util.isNull decides whether PlayDateArray is usable.
                                        // When it is, the comma-separated dates are split and only
                                        // the last is tested, so "a,b,c" is judged by "c". When it
                                        // is not, the ticket is kept.
                                        if (!Util.isNull(ticket.PlayDateArray)) {
                                            val playDateArray: Array<String> =
                                                ticket.PlayDateArray.split(",")
                                                    .toTypedArray()

                                            //연일 공연의 마지막 날짜 선택
                                            val lastDate =
                                                if (playDateArray.size == 0) ticket.PlayDateArray else playDateArray[playDateArray.size - 1]
                                            //연일 공연의 모든 티켓의 날짜가 이미 지났으면
                                            if (Util.isTicketDateOver(lastDate)) {
                                                // The ticket is skipped only when
                                                // Util.isTicketDateOver reports its last date as
                                                // passed; earlier dates having passed does not
                                                // matter.
                                                continue
                                            }
                                        }
                                    }

                                    // Reached by every ticket that is not a printed or expired
                                    // multi-day one.
                                    keptTickets.add(ticket)
                                }

                                // Replaces the stored detail list with the filtered copy; the
                                // server's unfiltered list is never stored.
                                MobileDataManager.getInstance(context)
                                    .setmTicketDetailList(keptTickets)
                            }
                            listener.onSuccess(resMsg)
                        } else if (resCode == "E602") {
                            // E602 is passed as the code itself, as in checkTicket, so listeners
                            // compare the failure argument against "E602".
                            listener.onFailed(resCode)
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } else {
                        listener.onFailed(resMsg)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<TicketDetailList>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * getTicketUpdateNoti(업데이트 노티 가져오기)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getTicketUpdateNoti(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 업데이트 노티 가져오기 ###")

        // Fetches update notices. Unlike most methods, it fails early on an empty res_code and
        // treats an empty 200 list as a failure.
        apiService.getAppVersionInfo(buildRequest(context, inputData)).enqueue(object : Callback<TicketUpdateList> {
            override fun onResponse(
                call: Call<TicketUpdateList>?,
                response: Response<TicketUpdateList>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("업데이트 노티 가져오기 : $response")

                    val result = response?.body()!!
                    val resCode = result.res_code
                    val resMessage = result.res_message

                    if (TextUtils.isEmpty(resCode)) {
                        listener.onFailed(resMessage)
                        return
                    }

                    // An empty uuid with isCheckAll false means only E901 or E601 can give 3;
                    // login state is not compared.
                    val returnCode = checkResponseCode(context, resCode, "", false)
                    if (returnCode > 2) {
                        // 새로운 로그인 정보가 감지됨
                        listener.onDupLoginStatus(returnCode)
                        return
                    }

                    if (resCode == "200") {

                        val item = result.item

                        // A 200 reply with no items reports onFailed with res_message and leaves
                        // the stored update list untouched.
                        if (item.isNullOrEmpty()) {
                            listener.onFailed(resMessage)
                        } else {
                            MobileDataManager.getInstance(
                                context
                            ).setTicketUpdateList(item)
                            listener.onSuccess(resMessage)
                        }

                    } else {
                        listener.onFailed(resMessage)
                    }
                } catch (e: Exception) {
                    // Calls this callback's own onFailure, just as the this.onFailure calls in the
                    // other methods do.
                    onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<TicketUpdateList>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * partnerLogin(제휴처 로그인 Ticket)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun partnerLogin(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 제휴처 로그인 ###")

        // Logs the partner user in. On success, PartnerCode is stored before onSuccess.
        apiService.parentUserLogin(buildRequest(context, inputData)).enqueue(object : Callback<ParentUserLogin> {
            override fun onResponse(
                call: Call<ParentUserLogin>?,
                response: Response<ParentUserLogin>?
            ) {

                try {
                    // Logged before isValidResponse, so failed HTTP replies are logged too, though
                    // the listener still gets no callback.
                    TimberUtil.i("제휴처 로그인 : $response")

                    if (!isValidResponse(response)) {
                        return
                    }

                    val result = response?.body()!!
                    val resCode = result.res_code
                    val resMessage = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        // No uuid is compared here; only E901 or E601 can end the flow as a
                        // duplicate login.
                        val returnCode = checkResponseCode(context, resCode, "", false)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {
                            if (!result.item.isNullOrEmpty()) {
                                val item = result.item[0]
                                val errCode = item.ErrCode
                                if (errCode == "0") {
                                    // setmPartnerCode runs only when the first item's ErrCode is
                                    // "0"; a failed login keeps whatever code was stored before.
                                    MobileDataManager.getInstance(context)
                                        .setmPartnerCode(item.PartnerCode)
                                    listener.onSuccess(item.ErrDesc)
                                } else {
                                    listener.onFailed(item.ErrDesc)
                                }
                            } else {
                                listener.onFailed(resMessage)
                            }
                        } else {
                            listener.onFailed(resMessage)
                        }
                    } else {
                        listener.onFailed(resMessage)
                    }
                } catch (e: Exception) {
                    onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<ParentUserLogin>?,
                t: Throwable?
            ) {
                listener.onFailed(context.resources.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * partnerLoginAuth(제휴처 로그인 인증요청)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun partnerLoginAuth(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 제휴처 로그인 인증요청 ###")

        // Asks the server to verify partner login details. Nothing is stored; only the first
        // item's ErrDesc is reported.
        apiService.checkParentLoginInfo(buildRequest(context, inputData)).enqueue(object : Callback<ParentLoginInfo> {
            override fun onResponse(
                call: Call<ParentLoginInfo>?,
                response: Response<ParentLoginInfo>?
            ) {

                try {
                    if (!isValidResponse(response)) {
                        return
                    }

                    TimberUtil.i("제휴처 로그인 인증요청 : $response")

                    val result = response?.body()!!
                    val resCode = result.res_code
                    val resMesage = result.res_message

                    // Empty res_code fails early with res_message, before checkResponseCode is
                    // called.
                    if (TextUtils.isEmpty(resCode)) {
                        listener.onFailed(resMesage)
                        return
                    }

                    // No uuid comparison here; only E901 or E601 give 3.
                    val returnCode = checkResponseCode(context, resCode, "", false)
                    if (returnCode > 2) {
                        // 새로운 로그인 정보가 감지됨
                        listener.onDupLoginStatus(returnCode)
                        return
                    }

                    if (resCode == "200") {
                        if (!result.item.isNullOrEmpty()) {
                            val item = result.item[0]
                            val errCode = item.ErrCode
                            if (errCode == "0") {
                                listener.onSuccess(item.ErrDesc)
                            } else {
                                listener.onFailed(item.ErrDesc)
                            }
                        } else {
                            listener.onFailed(resMesage)
                        }
                    } else {
                        listener.onFailed(resMesage)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<ParentLoginInfo>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * userAgree(약관동의 Ticket)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun userAgree(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 약관동의 ###")

        // Sends the terms agreement. result.UUID is passed with isCheckAll false, so it is never
        // compared and only E901 or E601 end as a duplicate login.
        apiService.accessTerm(buildRequest(context, inputData))
            .enqueue(object : Callback<MobileTicketResponse> {
                override fun onResponse(
                    call: Call<MobileTicketResponse>?,
                    response: Response<MobileTicketResponse>?
                ) {

                    try {
                        if (!isValidResponse(response)) {
                            return
                        }

                        TimberUtil.i("약관동의 : $response")

                        val result = response?.body()!!
                        val resCode = result.res_code
                        val resMessage = result.res_message

                        if (!TextUtils.isEmpty(resCode)) {
                            val returnCode =
                                checkResponseCode(context, resCode, result.UUID, false)
                            if (returnCode > 2) { // 새로운 로그인 정보가 감지됨
                                listener.onDupLoginStatus(returnCode)
                                return
                            }

                            if (resCode == "200") {
                                if (!result.item.isNullOrEmpty()) {
                                    val item = result.item[0]
                                    val errCode = item.ErrCode
                                    // Success reports ErrDesc but stores no agreement flag here;
                                    // getLoginInfo is the method that writes it.
                                    if (errCode == "0") {
                                        listener.onSuccess(item.ErrDesc)
                                    } else {
                                        listener.onFailed(item.ErrDesc)
                                    }
                                } else {
                                    listener.onFailed(resMessage)
                                }
                            } else {
                                listener.onFailed(resMessage)
                            }
                        } else {
                            listener.onFailed(resMessage)
                        }

                    } catch (e: Exception) {
                        this.onFailure(null, e)
                    }
                }

                override fun onFailure(
                    call: Call<MobileTicketResponse>?,
                    t: Throwable
                ) {
                    listener.onFailed(context.getString(R.string.msg_error_network))
                    Util.debugPrintStackTrace(t)
                }
            })
    }

    /**
     * getSeasonTicketCheck(시즌권 티켓 여부)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getSeasonTicketCheck(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 시즌권 티켓 여부 ###")

        // Asks whether the user holds a season ticket and stores the answer as one boolean.
        apiService.checkSeasonTicketUser(buildRequest(context, inputData))
            .enqueue(object : Callback<SeasonTicketUser> {
                override fun onResponse(
                    call: Call<SeasonTicketUser>?,
                    response: Response<SeasonTicketUser>?
                ) {
                    try {
                        // Logged before isValidResponse, so failed HTTP replies appear in the log
                        // as well.
                        TimberUtil.i("시즌권 티켓 여부 : $response")

                        if (!isValidResponse(response)) {
                            return
                        }

                        val result = response?.body()!!
                        val resCode = result.res_code
                        val resMsg = result.res_message

                        if (!TextUtils.isEmpty(resCode)) {
                            val returnCode =
                                checkResponseCode(context, resCode, result.UUID, true)
                            if (returnCode > 2) {
                                // 새로운 로그인 정보가 감지됨
                                listener.onDupLoginStatus(returnCode)
                                return
                            }

                            if (resCode == "200") {
                                val item = result.item
                                if (!item.isNullOrEmpty()) {
                                    // Starts false and only ever turns true, so a single "Y" among
                                    // many items is enough: items N, Y, N give true, and N, N give
                                    // false.
                                    var isSeasonTicket = false
                                    //응답 데이터에서 시즌권 여부를 판단, 1개라도 시즌권이 있으면 true
                                    for (i in item.indices) {
                                        if (!TextUtils.isEmpty(item[i].SeasonTicketYN)
                                            && item[i].SeasonTicketYN.equals("Y", ignoreCase = true)
                                        ) {
                                            isSeasonTicket = true
                                        }
                                    }
                                    // Stored only for a non-empty list. An empty or null list
                                    // leaves setSeasonTicketYn uncalled, yet onSuccess still
                                    // fires.
                                    MobileDataManager.getInstance(context)
                                        .setSeasonTicketYn(isSeasonTicket)
                                }

                                listener.onSuccess(resMsg)
                            } else {
                                listener.onFailed(resMsg)
                            }
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } catch (e: Exception) {
                        this.onFailure(null, e)
                    }

                }

                override fun onFailure(
                    call: Call<SeasonTicketUser>?,
                    t: Throwable?
                ) {
                    listener.onFailed(context.resources.getString(R.string.msg_error_network))
                    Util.debugPrintStackTrace(t)
                }
            })
    }

    /**
     * getSeasonTicketList(시즌권 티켓 가져오기)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getSeasonTicketList(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {

        if (context == null) {
            return
        }

        TimberUtil.i("### 시즌권 티켓 가져오기 ###")

        // Fetches the season tickets and stores each item and then the whole list.
        apiService.getSeasonTicketList(buildRequest(context, inputData)).enqueue(object : Callback<SeasonTicketList> {
            override fun onResponse(
                call: Call<SeasonTicketList>?,
                response: Response<SeasonTicketList>?
            ) {

                try {
                    TimberUtil.i("시즌권 티켓 가져오기 : $response")

                    if (!isValidResponse(response)) {
                        return
                    }

                    val result = response?.body()!!
                    val resCode = result.res_code
                    val resMsg = result.res_message

                    if (!TextUtils.isEmpty(resCode)) {
                        val returnCode =
                            checkResponseCode(context, resCode, result.UUID, true)
                        if (returnCode > 2) {
                            // 새로운 로그인 정보가 감지됨
                            listener.onDupLoginStatus(returnCode)
                            return
                        }

                        if (resCode == "200") {
                            val item = result.item
                            if (!item.isNullOrEmpty()) {
                                for (i in item.indices) {
                                    val seasonItem = item[i]
                                    // Each item is passed to setSeasonTicketItem in list order,
                                    // and then the whole list is stored, so the last item passed
                                    // is the last one in the list.
                                    MobileDataManager.getInstance(context)
                                        .setSeasonTicketItem(seasonItem)
                                }

                                MobileDataManager.getInstance(context).setSeasonTicketList(item)
                            }
                            listener.onSuccess(resMsg)
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } else {
                        // An empty res_code goes through onFailure with a null throwable, so the
                        // listener gets the network error string rather than res_message.
                        this.onFailure(null, null)
                    }
                } catch (e: Exception) {
                    this.onFailure(null, e)
                }

            }

            override fun onFailure(
                call: Call<SeasonTicketList>?,
                t: Throwable?
            ) {
                listener.onFailed(context.getString(R.string.msg_error_network))
                Util.debugPrintStackTrace(t)
            }
        })
    }

    /**
     * getSeasonDetailTicketList(시즌권 상세 티켓 가져오기)
     * @param context
     * @param inputData
     * @param listener
     */
    @JvmStatic
    fun getSeasonDetailTicketList(
        context: Context?,
        inputData: JsonObject,
        listener: OnNetworkListener
    ) {
        if (context == null) {
            return
        }
        TimberUtil.i("### 시즌권 상세 티켓 가져오기 ###")
        // Stores the season detail list as received, with no filtering. An empty or null list
        // stores nothing but still reports success.
        apiService.getSeasonDetailTicketList(buildRequest(context, inputData))
            .enqueue(object : Callback<SeasonTicketDetailList> {
                override fun onResponse(
                    call: Call<SeasonTicketDetailList>?,
                    response: Response<SeasonTicketDetailList>?
                ) {

                    try {
                        TimberUtil.i("시즌권 상세 티켓 가져오기 : $response")

                        if (!isValidResponse(response)) {
                            return
                        }

                        val result = response?.body()!!
                        val resCode = result.res_code
                        val resMsg = result.res_message

                        if (!TextUtils.isEmpty(resCode)) {
                            val returnCode =
                                checkResponseCode(context, resCode, result.UUID, true)
                            if (returnCode > 2) {
                                // 새로운 로그인 정보가 감지됨
                                listener.onDupLoginStatus(returnCode)
                                return
                            }

                            if (resCode == "200") {
                                val item = result.item
                                if (!item.isNullOrEmpty()) {
                                    MobileDataManager.getInstance(context)
                                        .setSeasonTicketDetailList(item)
                                }

                                // onSuccess fires whether or not a list was stored, with
                                // res_message as its argument.
                                listener.onSuccess(resMsg)
                            } else {
                                listener.onFailed(resMsg)
                            }
                        } else {
                            listener.onFailed(resMsg)
                        }
                    } catch (e: Exception) {
                        this.onFailure(null, e)
                    }
                }

                override fun onFailure(
                    call: Call<SeasonTicketDetailList>?,
                    t: Throwable?
                ) {
                    listener.onFailed(context.getString(R.string.msg_error_network))
                    Util.debugPrintStackTrace(t)
                }
            })
    }

}
