/*
 * Checks which accounts from the other apps still have a valid login and orders them. The IdToken
 * list and token-to-member conversion are passed straight to the repositories. checkTokenValid
 * collects one checkToken flow per member in turn and keeps the non-null responses. When the
 * countdown ends it hands them to mergeMembersByApp, which uses getClientIdOrder to put the
 * current app's client ID first and keep one member per id.
 */
package com.valmefen.library.openid.domain.usecase

import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.AppToAppIdToken
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.repository.AppToAppLoginRepository
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

open class AppToAppLoginUseCase @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository,
    private val appToAppLoginRepository: AppToAppLoginRepository
) {
    /**
     * 응용 APP의 로그인 유지 여부를 확인한다.
     */
    fun checkTokenValid(config: OpenIdConfig, members: List<OpenIdMember>) = flow {
        // Counts down once per response collected. The merged list is emitted only when the count
        // reaches zero, so an empty members list emits nothing.
        var totalCallCount = members.size
        val result: ArrayList<OpenIdMember> = arrayListOf()
        members.forEach {
            // Each inner flow is collected to completion before the next member is checked, so the
            // checks run one after another.
            appToAppLoginRepository.checkToken(it).collect { response ->
                totalCallCount--

                // 정상적인 로그인애만 담는다.
                response?.let { body -> result.add(body) }

                if (totalCallCount == 0) {
                    val mergedResult = mergeMembersByApp(config, result)
                    emit(mergedResult)
                }
            }
        }
    }

    /**
     * AppToApp 연동를 위한 IdToken을 도출
     *
     * @return 결과 : IdToken List
     */
    fun getIdTokenList(): Flow<List<AppToAppIdToken>> {
        return appToAppLoginRepository.getIdTokenList()
    }

    /**
     * 현재 App의 ClientId와 일치하는 Token정보를 우선 Merge하여 List를 생성한다.
     */
    private fun mergeMembersByApp(config: OpenIdConfig, list: List<OpenIdMember>): ArrayList<OpenIdMember> {
        val resultMembers = arrayListOf<OpenIdMember>()
        val sortedAppIds = getClientIdOrder(config)

        sortedAppIds.forEach { item ->
            val filtered = list.filter { item == it.appId }
            filtered.forEach {
                // Skips ids already added. When an id appears under several apps, only the one
                // from the earliest app in the order stays. Members whose appId is none of the
                // three listed IDs are dropped.
                if (!resultMembers.map { it.id }.contains(it.id)) {
                    resultMembers.add(it)
                }
            }
        }

        return resultMembers
    }

    /**
     * App ClientId의 순서를 반환한다.
     */
    private fun getClientIdOrder(config: OpenIdConfig): List<OpenIdClientId> {
        val currentClientId = config.clientId
        val clientIds = arrayListOf(OpenIdClientId.INTEGRATE_APP, OpenIdClientId.TICKET_APP, OpenIdClientId.TOUR_APP)

        // If the current client ID is TOUR_APP, the order becomes TOUR_APP, INTEGRATE_APP,
        // TICKET_APP. Any other current ID leaves the default order unchanged.
        if (clientIds.contains(currentClientId)) {
            clientIds.remove(currentClientId)
            clientIds.add(0, currentClientId)
        }
        return clientIds
    }

    /**
     * IdToken을 획득하여 IdToken정보 파악후 OpenIdMember 객체로 변환한다.
     */
    fun convertTokenToMemberInfo(idToken: String, config: OpenIdConfig, appInfo: String): OpenIdMember? {
        return tokenLoginRepository.convertTokenToMemberInfo(idToken, config, appInfo)
    }
}
