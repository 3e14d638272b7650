/*
 * Holds a fixed set of permission notice entries, each pairing a title, a description and a
 * drawable icon. The three update methods write into the enum constant itself and return it, so
 * calls can be chained. Because each constant is one shared instance, a change is seen by every
 * later reader of that constant in the process, not only by the caller.
 */
package com.valmefen.library.widget.permission

import androidx.annotation.DrawableRes
import com.valmefen.library.widget.R

enum class PermissionNotiConfig(
    var title: String,
    var description: String,
    @DrawableRes var icon: Int
) {
    ID("ID", "기기 식별 및 광고 트래킹", R.drawable.interlib_perm_id),

    DEVICE("기기 및 앱 기록", "앱 상태(버전) 확인", R.drawable.interlib_perm_device),
    WIFI("Wi-Fi 연결 정보", "앱 이용 네트워크 연결 확인", R.drawable.interlib_perm_wifi),
    OVERLAY("다른 앱 위에 그리기", "보안 관련 체크", R.drawable.interlib_perm_overlay),

    CALL("전화", "기기 식별", R.drawable.interlib_perm_call),

    /**
     * Shares its title and icon with CALL and differs only in description.
     */
    CALL_CENTER("전화", "고객센터 전화문의 연결", R.drawable.interlib_perm_call),

    CAMERA("카메라", "포토리뷰 작성 사진 또는 촬영", R.drawable.interlib_perm_camera),
    MIC("마이크", "검색 서비스 및 음성 인식", R.drawable.interlib_perm_mic),
    LOCATION("위치정보", "주소 검색을 위한 위치 확인", R.drawable.interlib_perm_location),
    BIOMETRIC("생체인증정보", "Face ID/지문/홍채 인증 시 사용", R.drawable.interlib_perm_biometric),
    TOUR_MEDIA(
        "미디어/파일",
        "톡집사 상담, 포토리뷰 작성 또는 저장, 증빙서류 업로드",
        R.drawable.interlib_perm_media
    ),
    MEDIA(
        "미디어/파일",
        "포토리뷰 작성 또는 저장, 증빙서류 업로드",
        R.drawable.interlib_perm_media
    ),
    CROSS_WEB_TRACKING(
        "크로스 웹 사이트 추적",
        "자사 간편결제 이용시",
        R.drawable.interlib_perm_cross_web_tracking
    ),
    CALENDAR("캘린더", "일정 추가 및 미리 알림", R.drawable.interlib_perm_cal),

    SAVE("저장", "불편 접수, 사진 선택", R.drawable.interlib_perm_save);

    /**
     * A null or empty title keeps the current one; for example, ID.withTitle("") still has the
     * title "ID".
     */
    fun withTitle(title: String?): PermissionNotiConfig {
        if (title.isNullOrEmpty())
            return this

        this.title = title
        return this
    }

    fun withDescription(description: String?): PermissionNotiConfig {
        if (description.isNullOrEmpty())
            return this

        this.description = description
        return this
    }

    /**
     * Only null is skipped; any Int, including 0, replaces the icon.
     */
    fun setIcon(@DrawableRes icon: Int?): PermissionNotiConfig {
        if (icon == null)
            return this

        this.icon = icon
        return this
    }
}
