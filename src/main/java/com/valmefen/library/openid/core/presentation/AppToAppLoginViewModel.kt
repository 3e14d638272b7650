/*
 * Reads ID tokens shared by other apps, keeps those whose client ID is in the allowed set,
 * converts each one into member info and publishes the members that the use case validates through
 * a LiveData. Only one fetch job is kept, because each call cancels the previous one. Filtering
 * reads the shared clientIds list when each emission is collected, so setAppToAppLoginAbleAppList
 * also affects fetches already running.
 */
package com.valmefen.library.openid.core.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.usecase.login.AppToAppLoginUseCaseImpl
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.launch

@HiltViewModel
class AppToAppLoginViewModel @Inject constructor(
    private val useCase: AppToAppLoginUseCaseImpl
) : ViewModel() {
    private var job: Job? = null
    /**
     * Defaults to every client ID, so nothing is filtered out until a non-empty list is set.
     */
    private var clientIds: ArrayList<OpenIdClientId> = ArrayList(OpenIdClientId.values().toList())

    private fun isAppToAppLoginAble(clientId: OpenIdClientId?): Boolean {
        return clientIds.contains(clientId)
    }

    fun getIdTokenList(config: OpenIdConfig, appInfo: String): LiveData<NetworkStatus<*>> {
        // Each call creates a new LiveData, and an earlier call's LiveData gets no further values
        // once its job is cancelled.
        val idTokenListStatus: MutableLiveData<NetworkStatus<*>> = MutableLiveData()
        TimberUtil.i("앱투앱 계정 정보 조회 중...")
        // setValue has to run on the main thread, so this method does too; values produced in the
        // IO coroutine use postValue.
        idTokenListStatus.value = NetworkStatus.loading(null)

        // Own scope; stopAppToAppLogin, onCleared or a later call cancels it.
        job?.cancel()
        job = CoroutineScope(Job() + Dispatchers.IO).launch {
            useCase.getIdTokenList().cancellable().collect {
                TimberUtil.i("앱투앱 계정 정보 조회 완료!!")
                // An empty emission leaves the status at loading.
                if (it.isEmpty()) return@collect

                val filteredIdToken = it.filter { data ->
                    isAppToAppLoginAble(data.clientId)
                }
                TimberUtil.i("allTokens size = ${it.size}, filterTokens size = ${filteredIdToken.size}")
                val memberList = ArrayList<OpenIdMember>()
                filteredIdToken.forEach { data ->
                    val clientId = data.clientId ?: OpenIdClientId.INTEGRATE_APP
                    val tokenConfig = OpenIdConfig.Builder()
                        .setClientId(clientId)
                        .setAppFlavorName(data.flavorName)
                        .build()
                    // Tokens that fail to convert are dropped instead of failing the whole list.
                    useCase.convertTokenToMemberInfo(data.idToken, tokenConfig, appInfo)?.let { member ->
                        memberList.add(member)
                    }
                }

                // Each emission posts a success, and postValue can merge rapid posts, so observers
                // may see only the last one.
                useCase.checkTokenValid(config = config, members = memberList).collect { members ->
                    idTokenListStatus.postValue(
                        NetworkStatus.success(members)
                    )
                }
            }
        }
        return idTokenListStatus
    }

    fun setAppToAppLoginAbleAppList(list: List<OpenIdClientId>?) {
        list?.let {
            // A null or empty list keeps the current set instead of blocking every token.
            if(it.isNotEmpty()) {
                clientIds.clear()
                clientIds.addAll(list)
            }
        }
    }

    fun stopAppToAppLogin() {
        job?.cancel()
    }

    override fun onCleared() {
        job?.cancel()
        super.onCleared()
    }
}
