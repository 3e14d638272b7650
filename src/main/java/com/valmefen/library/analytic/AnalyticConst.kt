/*
 * Holds the preference file name and the keys where AnalyticManager records each integration's
 * class name, plus a user id key.
 */
package com.valmefen.library.analytic

object AnalyticConst {

    const val PREF_NAME = "interparkAnalytic_analytics"
    const val INTERFACE_NAME_GA = "interparkAnalytic_google_analytics"
    const val INTERFACE_NAME_EGS = "interparkAnalytic_egs_analytics"
    const val INTERFACE_NAME_BRAZE = "interparkAnalytic_braze"
    const val INTERFACE_NAME_BRANCH = "interparkAnalytic_branch"
    const val USER_ID = "user_id"

}
