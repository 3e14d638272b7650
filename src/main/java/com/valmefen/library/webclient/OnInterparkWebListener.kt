package com.valmefen.library.webclient

/**
 * InterparkWebChromeClient 의 전체화면 영상 / 파일 선택 알림
 */
interface OnInterparkWebListener {
    fun onShowWebVideo()

    fun onHideWebVideo()

    /** 파일 선택창을 띄웠으면 true */
    fun onShowFileChooser(): Boolean
}
