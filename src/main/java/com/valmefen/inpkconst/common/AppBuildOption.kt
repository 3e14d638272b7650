/*
 * Build flavours, each tied to a lowercase key. getBuildOption maps a key string back to its
 * value.
 */
package com.valmefen.inpkconst.common

enum class AppBuildOption(val option: String) {
    DEV("dev"),
    QA("qa"),
    RC("rc"),
    PRD("prd");

    companion object {
        /**
         * @return 일치하는 AppBuildOption 이 없을때, AppBuildOption.PRD 반환
         */
        fun String?.getBuildOption(): AppBuildOption =
            when (this) {
                // Matching is exact and case-sensitive, so "DEV" or null falls through to PRD.
                AppBuildOption.DEV.option -> AppBuildOption.DEV
                AppBuildOption.QA.option -> AppBuildOption.QA
                AppBuildOption.RC.option -> AppBuildOption.RC
                AppBuildOption.PRD.option -> AppBuildOption.PRD
                else -> AppBuildOption.PRD
            }
    }
}
