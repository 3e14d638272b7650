/*
 * Queries each provider URI from the pair list for an app-to-app ID token and emits all tokens
 * found as one list. Nothing runs until the flow is collected.
 */
package com.valmefen.library.openid.data.datasource

import android.content.Context

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.source.provider.OpenIdContentProvider
import com.valmefen.library.openid.domain.model.AppToAppIdToken

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class ContentProviderDataSource @Inject constructor(
    val context: Context?
) {
    fun getIdTokenList(): Flow<List<AppToAppIdToken>> =
        flow {
            val result: MutableList<AppToAppIdToken> = mutableListOf()
            OpenIdContentProvider.getUriPairList(context)
                .forEach {
                    // A provider that throws is skipped, so the remaining URI pairs are still
                    // queried.
                    try {
                        // A null context, resolver or result bundle gives an empty string, which
                        // the check below then drops.
                        val idToken =
                            context?.contentResolver?.call(
                                it.first,
                                "getIdToken()",
                                null,
                                null,
                            )?.getString("APP_TO_APP_ID_TOKEN") ?: ""
                        val (appFlavors, packageName) = AppToAppIdToken.convertPackageNameToAppInfo(
                            it.second,
                        )
                        // An entry is kept only if it has a non-empty token and a package name
                        // that maps to known flavors.
                        if (idToken.isNotEmpty() && appFlavors != null) {
                            result.add(AppToAppIdToken(appFlavors.id, packageName, idToken))
                        }
                    } catch (ignored: Exception) { }
                }
            TimberUtil.e("find token!!!! ${result.size}")
            emit(result)
        }.catch {
            TimberUtil.e(it)
            emit(mutableListOf())
        }
}
