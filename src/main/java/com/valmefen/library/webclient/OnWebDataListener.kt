package com.valmefen.library.webclient

/**
 * 웹페이지에서 받은 데이터(타이틀)를 전달받는 리스너
 */
fun interface OnWebDataListener {
    fun onWebTitle(title: String)
}
