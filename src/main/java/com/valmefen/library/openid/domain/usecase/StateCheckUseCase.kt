/*
 * Checks token and account-link status through two repositories, one feeding the int fields of
 * TokenState and one feeding the commerce fields, by collecting Flows of OpenIdCallStatus on the
 * IO dispatcher. Each public method launches its own IO coroutine, picks a repository or chains
 * both, and hands results to the caller's callbacks on the Main dispatcher. The two private
 * helpers copy a Success or Error into a shared TokenState and call their callback on the IO
 * thread. checkIdTokenValidityAll runs them in order on one TokenState, so its final callback sees
 * both sets of fields.
 */
package com.valmefen.library.openid.domain.usecase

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

class StateCheckUseCase @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository,
    private val commerceTokenLoginRepository: CommerceTokenLoginRepository,
) {

    /**
     * Suspends until the commerce validity flow finishes. A Success fills code, message and
     * member, and an Error fills error code and exception, on the TokenState passed in. complete
     * then runs on the IO thread. Any other status changes nothing and calls nothing. The object
     * is mutated in place, so fields set earlier by the caller stay.
     */
    private suspend fun checkCommerceTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        tokenState: TokenState,
        complete: (tokenState: TokenState) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val validityFlow = commerceTokenLoginRepository.checkIdTokenValidity(config, appInfo)

            // complete runs once for every Success or Error emitted, not once per call.
            validityFlow.collect {
                when (it) {
                    is OpenIdCallStatus.Success -> {
                        tokenState.commerceTokenCode = it.data.code
                        tokenState.commerceTokenMessage = it.data.message
                        tokenState.commerceMember = it.data.member

                        complete(tokenState)
                    }

                    is OpenIdCallStatus.Error -> {
                        tokenState.commerceErrorCode = it.errorCode
                        tokenState.commerceException = it.exception

                        complete(tokenState)
                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * Mirror of checkCommerceTokenValidity for tokenLoginRepository. It writes only the int fields
     * and leaves the commerce fields as they were.
     */
    private suspend fun checkTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        tokenState: TokenState,
        complete: (tokenState: TokenState) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val validityFlow = tokenLoginRepository.checkIdTokenValidity(config, appInfo)

            validityFlow.collect {
                when (it) {
                    is OpenIdCallStatus.Success -> {
                        tokenState.intTokenCode = it.data.code
                        tokenState.intTokenMessage = it.data.message
                        tokenState.intMember = it.data.member

                        complete(tokenState)
                    }

                    is OpenIdCallStatus.Error -> {
                        tokenState.intErrorCode = it.errorCode
                        tokenState.intException = it.exception

                        complete(tokenState)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * The flag picks the repository. Loading is skipped, Success passes its boolean data through,
     * and every other status reports false, all on Main.
     */
    fun checkAccountConnectState(
        config: OpenIdConfig,
        appInfo: String,
        isInterparkCorporation: Boolean,
        complete: (result: Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (isInterparkCorporation) {
                tokenLoginRepository.checkConnectedAccount(config, appInfo).collect {
                    when (it) {
                        is OpenIdCallStatus.Loading -> {}

                        is OpenIdCallStatus.Success -> {
                            withContext(Dispatchers.Main) {
                                complete(it.data)
                            }
                        }

                        else -> {
                            withContext(Dispatchers.Main) {
                                complete(false)
                            }
                        }
                    }
                }
            } else {
                commerceTokenLoginRepository.checkConnectedAccount(config, appInfo).collect {
                    when (it) {
                        is OpenIdCallStatus.Loading -> {}

                        is OpenIdCallStatus.Success -> {
                            withContext(Dispatchers.Main) {
                                complete(it.data)
                            }
                        }


                        else -> {
                            withContext(Dispatchers.Main) {
                                complete(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The checkToken flows emit booleans that are forwarded unchanged on Main, one callback per
     * emission.
     */
    fun checkIdTokenValidity(
        idToken: String,
        isInterparkCorporation: Boolean,
        complete: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            if (isInterparkCorporation) {
                tokenLoginRepository.checkToken(idToken).collect {
                    withContext(Dispatchers.Main) {
                        complete(it)
                    }
                }
            } else {
                commerceTokenLoginRepository.checkToken(idToken).collect {
                    withContext(Dispatchers.Main) {
                        complete(it)
                    }
                }

            }
        }
    }

    /**
     * Runs the int check, reports it, then runs the commerce check on the same TokenState and
     * reports again.
     */
    fun checkIdTokenValidityAll(
        config: OpenIdConfig,
        appInfo: String,
        callCount: Int,
        completeInterpark: (tokenState: TokenState) -> Unit,
        completeAll: (tokenState: TokenState) -> Unit
    ) {
        // callCount goes in as the eleventh positional constructor argument, and all earlier
        // arguments start null.
        var tokenState =
            TokenState(
                null, null, null, null,
                null, null, null, null, null,
                null, callCount
            )

        CoroutineScope(Dispatchers.IO).launch {

            // One commerce check starts after the Interpark flow has completed, and only if it
            // produced a Success or an Error.
            var interparkResult: TokenState? = null
            // checkTokenValidity only returns once its flow completes, so interparkResult holds
            // the TokenState from the last Success or Error, or stays null.
            checkTokenValidity(config, appInfo, tokenState) {intTokenState ->
                interparkResult = intTokenState
            }
            // If the flow emitted only Loading, for example, the result is null and the coroutine
            // ends without calling completeInterpark or completeAll.
            val intTokenState = interparkResult ?: return@launch
            withContext(Dispatchers.Main) {
                completeInterpark(intTokenState)
            }

            // The same object is passed on, so the commerce fields are added next to the int
            // fields already set.
            checkCommerceTokenValidity(config, appInfo, intTokenState) {allTokenState ->

                CoroutineScope(Dispatchers.Main).launch {
                    completeAll(allTokenState)
                }
            }
        }

    }


    /**
     * Lighter overload that passes the raw OpenIdResponse on Success or just the error code on
     * Error. Loading and other statuses trigger neither callback.
     */
    fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        success: (openIdResponse: OpenIdResponse) -> Unit,
        failure: (responseCode: Int) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            tokenLoginRepository.checkIdTokenValidity(config, appInfo).collect {

                when (it) {
                    is OpenIdCallStatus.Success -> {
                        withContext(Dispatchers.Main) {
                            success(it.data)
                        }
                    }

                    is OpenIdCallStatus.Error -> {
                        withContext(Dispatchers.Main) {
                            failure(it.errorCode)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Runs only the int check, with no commerce step and no callCount.
     */
    fun checkIdTokenValidity(
        config: OpenIdConfig,
        appInfo: String,
        complete: (tokenState: TokenState) -> Unit
    ) {
        // One TokenState serves every emission of this call. A Success after an Error would leave
        // the error fields and the code fields set together.
        var tokenState = TokenState()
        CoroutineScope(Dispatchers.IO).launch {
            tokenLoginRepository.checkIdTokenValidity(config, appInfo).collect {
                when (it) {
                    is OpenIdCallStatus.Success -> {
                        tokenState.intTokenCode = it.data.code
                        tokenState.intTokenMessage = it.data.message
                        tokenState.intMember = it.data.member

                        withContext(Dispatchers.Main) {
                            complete(tokenState)
                        }
                    }

                    is OpenIdCallStatus.Error -> {
                        tokenState.intErrorCode = it.errorCode
                        tokenState.intException = it.exception

                        withContext(Dispatchers.Main) {
                            complete(tokenState)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
