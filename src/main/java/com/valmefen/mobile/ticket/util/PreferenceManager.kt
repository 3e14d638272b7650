package com.valmefen.mobile.ticket.util

import android.content.Context
import android.content.SharedPreferences

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.OpenIdManager

/**
 * @describe      : 환경설정 데이타 저장용
 */
object PreferenceManager {

    /**
     * Every key below lives in this one private file unless another name is passed.
     */
    const val PREF_NAME: String = "mobileticket_pref"

    //사용자정보
    const val INTERPARK_MEM_NO: String = "INTERPARK_MEM_NO" //회원번호

    const val PARTNER_CODE: String = "PARTNER_CODE" //파트너코드

    /**
     * 현재 로그인 상태 리턴
     */
    @JvmStatic
    fun getLogin(context: Context?): Boolean {
        // Login state rests only on a stored member number, which onLogoutInterPark removes.
        return !Util.isNull(getString(context, PREF_NAME, INTERPARK_MEM_NO, null))
    }

    /**
     * 제휴사 로그인 상태 리턴
     */
    @JvmStatic
    fun getPartnerLogin(context: Context?): Boolean {
        // Partner login rests only on a stored partner code, which onLogoutPartner clears.
        return !Util.isNull(getString(context, PREF_NAME, PARTNER_CODE, null))
    }

    /**
     * 쿠키 삭제, Preference 값 삭제
     */
    @JvmStatic
    fun onLogoutAll(context: Context?) {
        // Clears both sessions. The login cookie is reset by each of the two steps.
        context ?: return

        //통합 정보 삭제
        onLogoutInterPark(context)

        //제휴사 정보 삭제
        onLogoutPartner(context)
    }

    /**
     * 쿠키 삭제, Preference 값 삭제
     */
    @JvmStatic
    fun onLogoutInterPark(context: Context?) {
        context ?: return
        TimberUtil.i()
        // Ends the OpenID session, then resets the cookie, then drops the stored member number.
        OpenIdManager.logout(context, null)
        LoginCookieManager.setCookie(context, null)
        removePref(context, PREF_NAME, INTERPARK_MEM_NO)
    }

    /**
     * 제휴사 로그아웃
     */
    @JvmStatic
    fun onLogoutPartner(context: Context?) {
        context ?: return
        LoginCookieManager.setCookie(context, null)
        // Putting null for a key removes it in SharedPreferences, so this acts like removePref on
        // PARTNER_CODE.
        putString(context, PREF_NAME, PARTNER_CODE, null)
    }

    const val TUTORIAL: String = "tutorial" //최초실행

    const val NOTISEQ: String = "NOTISEQ" //푸시시퀀스

    const val COACH_MARK_LOGIN: String = "COACH_MARK_LOGIN" //로그인 코치마크 노출여부

    const val COACH_MARK_SLIDEMENU: String = "COACH_MARK_SLIDEMENU" //슬라이드메뉴 코치마크 노출여부

    const val ADVERTISE_ID: String = "ADVERTISE_ID"

    @JvmStatic
    fun getPartnerCode(context: Context?): String? {
        // Gives an empty string rather than null when no partner code is stored, unlike the lookup
        // in getPartnerLogin.
        return getString(context, PREF_NAME, PARTNER_CODE, "")
    }

    /**
     * notice
     */
    const val PERMISSION_NOTI: String = "PERMISSION_NOTI"


    const val SCREENBRIGHT: String = "SCREENBRIGHT" //화면밝기 초기화

    //약관동의여부
    const val AGREEACCESSTERM: String = "AGREEACCESSTERM" //통합회원접근권한에 대한 약관동의여부

    const val ISAUTOLOGIN: String = "ISAUTOLOGIN" //자동로그인여부

    /**
     * preference 선언
     * @param name
     * @return
     */
    fun getPreferences(context: Context?, name: String = PREF_NAME): SharedPreferences? {
        // Returns null only when context is null. MODE_PRIVATE keeps the file readable by this app
        // alone.
        return context?.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getEditor(context: Context?, name: String = PREF_NAME): SharedPreferences.Editor? {
        context ?: return null
        return getPreferences(context, name)?.edit()
    }

    /**
     * 해당하는 키값으로 DB에 저장된 boolean 값을 가져온다.
     */
    @JvmStatic
    fun getBoolean(context: Context?, name: String, key: String, def: Boolean = false): Boolean {

        // Reading a key that was stored as another type throws ClassCastException from
        // SharedPreferences.
        var result = def

        context ?: return def

        val pref = getPreferences(context, name) ?: return def

        result = pref.getBoolean(key, result)

        return result
    }

    /**
     * 키값으로 저장된 boolean값을 넣는다.
     */
    @JvmStatic
    fun putBoolean(context: Context?, name: String, key: String, value: Boolean) {
        context ?: return
        // commit() writes synchronously on the calling thread, and its success result is
        // discarded. A null context writes nothing.
        getEditor(context, name)?.putBoolean(key, value)?.commit()
    }

    /**
     * 해당하는 키값으로 DB에 저장된 int 값을 가져온다.
     */
    @JvmStatic
    fun getInt(context: Context?, name: String, key: String, def: Int = 0): Int {

        var result = def

        context ?: return def

        val pref = getPreferences(context, name) ?: return def

        result = pref.getInt(key, result)

        return result
    }

    /**
     * 키값으로 저장된 int값을 넣는다.
     */
    @JvmStatic
    fun putInt(context: Context?, name: String, key: String, value: Int) {
        context ?: return
        getEditor(context, name)?.putInt(key, value)?.commit()
    }

    /**
     * 해당하는 키값으로 DB에 저장된 String 값을 가져온다.
     */
    @JvmStatic
    fun getString(context: Context?, name: String, key: String, def: String? = null): String? {

        var result = def

        context ?: return def

        val pref = getPreferences(context, name) ?: return def

        result = pref.getString(key, result) ?: result

        return result
    }

    /**
     * 키값으로 저징된 String값을 넣는다.
     */
    @JvmStatic
    fun putString(context: Context?, name: String, key: String, value: String?) {
        context ?: return
        // A null value deletes the key instead of storing null.
        getEditor(context, name)?.putString(key, value)?.commit()
    }

    /**
     * 전체 preferences 삭제
     * @param context
     */
    @JvmStatic
    fun allClear(context: Context?) { //초기화
        clearPref(context, PREF_NAME)
    }

    /**
     * 모든 Preference 값 삭제
     * @param name
     */
    @JvmStatic
    fun clearPref(context: Context?, name: String) { //초기화
        context ?: return
        val editor = getEditor(context, name)
        if (editor != null) {
            // Empties the whole named file. For PREF_NAME that includes login, partner and coach
            // mark keys.
            editor.clear()
            editor.commit()
        }
    }

    /**
     * 해당 값 삭제
     * @param name
     */
    @JvmStatic
    fun removePref(context: Context?, name: String, keyName: String?) { //초기화
        context ?: return
        getEditor(context, name)?.apply {
            remove(keyName)
            commit()
        }
    }

    /**
     * 로그인 코치마크 설정값을 설정한다
     * @param context
     * @param isCoachMark
     */
    @JvmStatic
    fun setCoachmarkLoginStatus(context: Context?, isCoachMark: Boolean) {
        putBoolean(context, PREF_NAME, COACH_MARK_LOGIN, isCoachMark)
    }

    /**
     * 로그인 코치마크 설정값을 반환한다
     * @param context
     */
    @JvmStatic
    fun getCoachmarkLoginStatus(context: Context?): Boolean {
        // Defaults to true until a value has been saved.
        return getBoolean(context, PREF_NAME, COACH_MARK_LOGIN, true)
    }

    /**
     * 슬라이드 메뉴 코치마크 설정값을 설정한다
     * @param context
     * @param isCoachMark
     */
    @JvmStatic
    fun setCoachmarkSlideMenuStatus(context: Context?, isCoachMark: Boolean) {
        putBoolean(context, PREF_NAME, COACH_MARK_SLIDEMENU, isCoachMark)
    }

    /**
     * 슬라이드 메뉴 코치마크 설정값을 반환한다
     * @param context
     */
    @JvmStatic
    fun getCoachmarkSlideMenuStatus(context: Context?): Boolean {
        // Defaults to true until a value has been saved.
        return getBoolean(context, PREF_NAME, COACH_MARK_SLIDEMENU, true)
    }
}
