/*
 * Checks a member's token against the remote service and passes through the ID token list read via
 * a content provider. checkToken reduces every outcome to one nullable value: the member when the
 * server answers with the success code, otherwise null. Failures are logged rather than thrown.
 * getIdTokenList returns the content provider flow unchanged.
 */
package com.valmefen.library.openid.data.repository

import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.data.datasource.ContentProviderDataSource
import com.valmefen.library.openid.data.datasource.local.LocalDataSource
import com.valmefen.library.openid.data.datasource.remote.RemoteDataSource
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.model.AppToAppIdToken
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class AppToAppLoginRepositoryImpl @Inject constructor(
    private val localDataSource: LocalDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val contentProviderDataSource: ContentProviderDataSource
) : AppToAppLoginRepository {

    override fun checkToken(member: OpenIdMember): Flow<OpenIdMember?> {
        return flow {
            // A missing or empty access token goes straight to null without any network call.
            if (member.accessToken.isNullOrEmpty()) {
                emit(null)
            } else {
                val optionMap = JsonObject()
                // The request body sends the member's nonSeedAccessToken under the key
                // accessToken.
                optionMap.addProperty("accessToken", member.nonSeedAccessToken)
                remoteDataSource.checkToken(optionMap)
                    .catch {
                        TimberUtil.e(it)
                        // Errors from the remote flow are logged and emitted as null on the outer
                        // flow, so the caller receives null instead of an exception.
                        this@flow.emit(null)
                    }
                    .collect {
                        // "00" is the success result code
                        if (it.code == OpenIdCode.SUCCESS) {
                            emit(member)
                        } else {
                            emit(null)
                        }
                    }
            }
        }.catch {
            // This outer catch covers failures before the remote flow is collected, such as
            // building the request body, and also maps them to null.
            TimberUtil.e(it)
            emit(null)
        }
    }

    override fun getIdTokenList(): Flow<List<AppToAppIdToken>> {
        return contentProviderDataSource.getIdTokenList()
    }
}
