/*
 * Checks ID token validity and connected-account state against two login repositories, an
 * Interpark one and a commerce one, by collecting the flows they return and turning their
 * emissions into plain callbacks. Each public method picks a repository, collects on
 * Dispatchers.IO and hands the flow to a private FlowCollector. That collector skips loading
 * states and maps success or error into a TokenState, a Boolean or a response. Token results
 * accumulate in a mutable TokenState: Interpark results go into the int* fields and commerce
 * results into the commerce* fields. checkIdTokenValidityAll runs both checks in order on one such
 * object. Most callbacks are switched to Dispatchers.Main, but the two suspend checks call theirs
 * on the IO thread.
 */
package com.valmefen.library.openid.domain.usecase.state

import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.TokenState
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * The two repositories are the only state held; calls share nothing between them and nothing is
 * cached.
 */
class StateCheckUseCaseImpl @Inject constructor(
    private val interparkRepository: TokenLoginRepository,
    private val commerceRepository: CommerceTokenLoginRepository,
)  {


    /**
     * Suspends until the commerce flow completes, so when it returns the callback has already run,
     * if it ran at all. The callback runs on the IO thread, not Main, and receives prevState
     * itself with its commerce* fields written.
     */
    suspend fun checkCommerceIdTokenValidity(
        openIdConfig: OpenIdConfig,
        appInfo: String,
        prevState: TokenState,
        complete: (TokenState) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            commerceRepository.checkIdTokenValidity(
                openIdConfig,
                appInfo
            ).collect(
                CommerceTokenResponseCollector(
                    prevState,
                    complete
                )
            )
        }
    }

    /**
     * Works like the commerce version but writes the int* fields of prevState. If the flow only
     * emits Loading or Empty, complete is never called.
     */
    suspend fun checkInterparkIdTokenValidity(
        openIdConfig: OpenIdConfig,
        appInfo: String,
        prevState: TokenState,
        complete: (TokenState) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            interparkRepository.checkIdTokenValidity(
                openIdConfig,
                appInfo
            ).collect(
                InterparkTokenResponseCollector(
                   prevState,
                   complete
                )
            )
        }
    }

    /**
     * The launched coroutine has its own scope, so it is not cancelled with any caller, and this
     * returns before a result exists. complete runs on Main with the repository's Boolean on
     * Success, and with false for Error or Empty.
     */
    fun checkAccountConnectState(
        config: OpenIdConfig,
        appInfo: String,
        isInterparkCorporation: Boolean,
        complete: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if(isInterparkCorporation) {
                interparkRepository.checkConnectedAccount(config, appInfo)
                    .collect(InterparkAccountCollector(complete))
            } else {
                commerceRepository.checkConnectedAccount(config, appInfo)
                    .collect(CommerceAccountCollector(complete))
            }
        }
    }

    /**
     * Takes a raw token and forwards every Boolean the chosen repository emits to complete on
     * Main, so a flow that emits several values calls complete several times.
     */
    fun checkIdTokenValidity(
        idToken: String,
        isInterparkCorporation: Boolean,
        complete: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if(isInterparkCorporation) {
                interparkRepository.checkToken(idToken).collect(InterparkTokenCollector(complete))
            } else {
                commerceRepository.checkToken(idToken).collect(CommerceTokenCollector(complete))
            }
        }
    }

    fun checkIdTokenValidityAll(
        config: OpenIdConfig,
        appInfo: String,
        callCount: Int,
        completeInterpark: (TokenState) -> Unit,
        completeAll: (TokenState) -> Unit
    ) {
        // This one object is shared by both checks, so callCount reaches both callbacks
        // unchanged.
        val tokenState = TokenState(callCount = callCount)
        CoroutineScope(Dispatchers.IO).launch {
            // Holds the last TokenState the Interpark callback saw. It stays null if the flow
            // emitted only Loading or Empty, and then neither callback runs.
            var interparkResult: TokenState? = null
            checkInterparkIdTokenValidity(
                openIdConfig = config,
                appInfo = appInfo,
                prevState = tokenState
            ) { intTokenState ->
                interparkResult = intTokenState
            }
            // One commerce check starts after the Interpark flow has completed and its
            // callback has run.
            val intTokenState = interparkResult ?: return@launch
            // completeInterpark gets the same object that is then passed to the commerce check, so
            // a caller that keeps the reference will see commerce* fields appear on it afterwards.
            withContext(Dispatchers.Main) {
                completeInterpark(intTokenState)
            }
            // prevState here is that shared object, so completeAll receives one TokenState
            // carrying both results. For example, a call with callCount 3 ends with callCount 3,
            // the Interpark token code and the commerce token code on the same instance.
            checkCommerceIdTokenValidity(
                openIdConfig = config,
                appInfo = appInfo,
                prevState = intTokenState,
            ) { allTokenState ->
                CoroutineScope(Dispatchers.Main).launch {
                    // Posted through a new Main scope without waiting, so the IO coroutine may
                    // finish before completeAll runs.
                    completeAll.invoke(allTokenState)
                }
            }
        }
    }

    fun getSsoLoginStandardCorporation() : CorporationType {
        // Delegates synchronously and runs on the caller's thread with no dispatcher switch.
        return interparkRepository.getSsoLoginStandardCorporation()
    }

    /**
     * Checks Interpark only: success gets the raw OpenIdResponse and failure gets only the error
     * code, both on Main, while Loading and Empty are dropped.
     */
    fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        success: (OpenIdResponse) -> Unit,
        failure: (Int) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            interparkRepository.checkIdTokenValidity(config, appInfo)
                .collect(IdTokenResponseCollector(success, failure))
        }
    }

    /**
     * Starts from an empty TokenState, so only the int* fields are ever filled and callCount
     * keeps its default.
     */
    fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        complete: (TokenState) -> Unit
    ) {
        val tokenState = TokenState()
        // complete runs on Main because TokenStateCollector switches dispatchers, unlike the
        // collector used by checkInterparkIdTokenValidity.
        CoroutineScope(Dispatchers.IO).launch {
            interparkRepository.checkIdTokenValidity(config, appInfo)
                .collect(TokenStateCollector(tokenState, complete))
        }
    }

    /**
     * Writes the same int* fields as InterparkTokenResponseCollector; the only difference is that
     * it calls complete on Main.
     */
    private class TokenStateCollector(
        private val state : TokenState,
        private val complete: (TokenState) -> Unit
    ) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

        override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
            when(value) {
                is OpenIdCallStatus.Loading, OpenIdCallStatus.Empty -> {
                    // Loading 상태는 무시
                }
                is OpenIdCallStatus.Success -> {
                    val response = value.data
                    state.intTokenCode = response.code
                    state.intTokenMessage = response.message
                    state.intMember = response.member
                    withContext(Dispatchers.Main) {
                        complete.invoke(state)
                    }
                }
                is OpenIdCallStatus.Error -> {
                    // Error leaves earlier success fields untouched, so a flow emitting Success
                    // then Error ends with both sets filled and calls complete twice with the same
                    // object.
                    state.intErrorCode = value.errorCode
                    state.intException = value.exception
                    withContext(Dispatchers.Main) {
                        complete.invoke(state)
                    }
                }
            }
        }

    }

    private class InterparkTokenResponseCollector(
        private val state: TokenState,
        private val complete: (TokenState) -> Unit
    ) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

        override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
            when (value) {
                is OpenIdCallStatus.Loading, OpenIdCallStatus.Empty -> {}
                is OpenIdCallStatus.Success -> {
                    val response = value.data
                    state.intTokenCode = response.code
                    state.intTokenMessage = response.message
                    state.intMember = response.member
                    // Runs on whatever thread collects the flow, which within this class is the IO
                    // context set by withContext(Dispatchers.IO).
                    complete.invoke(state)
                }
                is OpenIdCallStatus.Error -> {
                    state.intErrorCode = value.errorCode
                    state.intException = value.exception
                    complete.invoke(state)
                }
            }
        }
    }

    /**
     * Targets the commerce* fields, so the Interpark and commerce checks can share one TokenState
     * without overwriting each other.
     */
    private class CommerceTokenResponseCollector(
        private val state: TokenState,
        private val complete: (TokenState) -> Unit
    ) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

        override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
            when (value) {
                is OpenIdCallStatus.Loading, OpenIdCallStatus.Empty -> {}
                is OpenIdCallStatus.Success -> {
                    val response = value.data
                    state.commerceTokenCode = response.code
                    state.commerceTokenMessage = response.message
                    state.commerceMember = response.member
                    complete.invoke(state)
                }
                is OpenIdCallStatus.Error -> {
                    state.commerceErrorCode = value.errorCode
                    state.commerceException = value.exception
                    complete.invoke(state)
                }
            }
        }
    }

    private class IdTokenResponseCollector(
        private val success: (OpenIdResponse) -> Unit,
        private val failure: (Int) -> Unit
    ) : FlowCollector<OpenIdCallStatus<OpenIdResponse>> {

        override suspend fun emit(value: OpenIdCallStatus<OpenIdResponse>) {
            when (value) {
                is OpenIdCallStatus.Loading, OpenIdCallStatus.Empty -> {}
                is OpenIdCallStatus.Success -> {
                    withContext(Dispatchers.Main) {
                        success.invoke(value.data)
                    }
                }
                is OpenIdCallStatus.Error -> {
                    withContext(Dispatchers.Main) {
                        failure.invoke(value.errorCode)
                    }
                }
            }
        }
    }

    /**
     * Loading is the only status ignored here; Error and Empty both fall to the else branch and
     * report false.
     */
    private class InterparkAccountCollector(
        private val complete: (Boolean) -> Unit
    ) : FlowCollector<OpenIdCallStatus<Boolean>> {

        override suspend fun emit(value: OpenIdCallStatus<Boolean>) {
            when (value) {
                is OpenIdCallStatus.Loading -> {}
                is OpenIdCallStatus.Success -> {
                    withContext(Dispatchers.Main) {
                        complete.invoke(value.data)
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        complete.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * Applies the same mapping as InterparkAccountCollector to the commerce repository's
     * connected-account flow.
     */
    private class CommerceAccountCollector(
        private val complete: (Boolean) -> Unit
    ) : FlowCollector<OpenIdCallStatus<Boolean>> {

        override suspend fun emit(value: OpenIdCallStatus<Boolean>) {
            when (value) {
                is OpenIdCallStatus.Loading -> {}
                is OpenIdCallStatus.Success -> {
                    withContext(Dispatchers.Main) {
                        complete.invoke(value.data)
                    }
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        complete.invoke(false)
                    }
                }
            }
        }
    }

    /**
     * The token-check flows emit bare Booleans, so there is no status to filter and each value
     * goes straight to Main.
     */
    private class InterparkTokenCollector(
        private val complete: (Boolean) -> Unit
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            withContext(Dispatchers.Main) {
                complete.invoke(value)
            }
        }
    }

    private class CommerceTokenCollector(
        private val complete: (Boolean) -> Unit
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            withContext(Dispatchers.Main) {
                complete.invoke(value)
            }
        }
    }
}
