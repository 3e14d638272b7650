// Stand-in for the Kakao SDK v2 (com.kakao.sdk:v2-share) SharingResult, which no reachable registry serves.
package com.kakao.sdk.share.model

import android.content.Intent

data class SharingResult(
    val intent: Intent,
    val warningMsg: Map<String, String>,
    val argumentMsg: Map<String, String>
)
