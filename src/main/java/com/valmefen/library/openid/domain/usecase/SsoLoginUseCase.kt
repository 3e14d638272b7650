/*
 * Chains single sign-on from one login repository into the other and reports the outcome as a flow
 * of OpenIdCallStatus holding an OpenIdState and an optional OpenIdResponse. The overloads without
 * ssoToken first ask the source repository whether the accounts are connected. Only then do they
 * fetch its SSO token and pass it to the target repository's ssoLogin; the overloads that take
 * ssoToken go straight to that last step. The auto-login flag sent to the target is read from the
 * source repository, which the two setters write beforehand. Login failures come back as Success
 * with flags set, while errors from the connection check and thrown exceptions become Error(1002).
 */
package com.valmefen.library.openid.domain.usecase

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class SsoLoginUseCase @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository,
    private val commerceTokenLoginRepository: CommerceTokenLoginRepository,
) {
    /**
     * Stored on commerceTokenLoginRepository; the methods that use the commerce side as source
     * read it through isAgreeAutoLogin and forward it to tokenLoginRepository.ssoLogin.
     */
    fun setAgreeAutoCommerceLogin(isAgree: Boolean) {
        commerceTokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * Stored on tokenLoginRepository and forwarded to commerceTokenLoginRepository.ssoLogin, so it
     * must be set before that login flow is collected.
     */
    fun setAgreeAutoInterparkLogin(isAgree: Boolean) {
        tokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * Each stage is collected inside the Success branch of the one before, and Loading from every
     * stage is dropped, so collectors see only final results. If checkConnectedAccount emits only
     * Loading, nothing is emitted at all.
     */
    fun ssoLoginToCommerceByInterparkAccount(deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // One instance is mutated before each emit, so every emitted Pair holds the same object;
        // if several results arrive, earlier pairs show the latest flags.
        var openIdState = OpenIdState(true)

        tokenLoginRepository.checkConnectedAccount(
            config,
            appInfo,
        ).collect { result ->
            when(result) {
                is OpenIdCallStatus.Loading -> {
                }
                is OpenIdCallStatus.Success -> {
                    // False skips the token fetch and reports both flags false with no response.
                    if (result.data) {
                        // Nested in the outer collect, so a second Success from
                        // checkConnectedAccount would run the token fetch and login again.
                        tokenLoginRepository.getSsoToken(appInfo).collect {
                            when(it) {
                                is OpenIdCallStatus.Loading -> {
                                }
                                is OpenIdCallStatus.Success -> {
                                    // The flag is read when this call is made, so
                                    // setAgreeAutoInterparkLogin must be called before collection
                                    // to take effect.
                                    commerceTokenLoginRepository.ssoLogin(
                                        it.data.token,
                                        deviceId,
                                        config,
                                        appInfo,
                                        tokenLoginRepository.isAgreeAutoLogin(),
                                    ).collect { result ->
                                        when(result) {
                                            is OpenIdCallStatus.Loading -> {

                                            }
                                            is OpenIdCallStatus.Success -> {
                                                // This is the only path that carries a non-null
                                                // OpenIdResponse.
                                                openIdState.isConnectedAccount = true
                                                openIdState.isSuccessSsoLogin = true

                                                emit(OpenIdCallStatus.Success(Pair(openIdState, result.data)))
                                            }
                                            else -> {
                                                // Connection was confirmed but login failed; still
                                                // wrapped in Success, so callers must read
                                                // isSuccessSsoLogin rather than the status type.
                                                openIdState.isConnectedAccount = true
                                                openIdState.isSuccessSsoLogin = false

                                                emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // Token fetch ended in a non-success status: the account is
                                    // still reported as connected, and login as not done.
                                    openIdState.isConnectedAccount = true
                                    openIdState.isSuccessSsoLogin = false

                                    emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                                }
                            }
                        }
                    } else {
                        // Accounts are not connected, so no token is requested.
                        openIdState.isConnectedAccount = false
                        openIdState.isSuccessSsoLogin = false

                        emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                    }
                }
                else -> emit(OpenIdCallStatus.Error(1002))
            }
        }
    }.catch { error ->
        TimberUtil.e(error)
        // Catches exceptions thrown upstream, including from any nested repository flow, logs them
        // and ends the flow with one Error(1002).
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * Same chain with roles swapped: the commerce side is checked and supplies the token, and
     * tokenLoginRepository performs the login using the commerce auto-login flag.
     */
    fun ssoLoginToInterparkByCommerceAccount(deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // Starts from OpenIdState(false) instead of true; the flags set below do not depend on it.
        var openIdState = OpenIdState(false)

        commerceTokenLoginRepository.checkConnectedAccount(
            config,
            appInfo,
        ).collect { result ->
            when(result) {
                is OpenIdCallStatus.Loading -> {
                }
                is OpenIdCallStatus.Success -> {
                    if (result.data) {
                        // Runs only after the commerce side reports a connected account.
                        commerceTokenLoginRepository.getSsoToken(appInfo).collect {
                            when(it) {
                                is OpenIdCallStatus.Loading -> {
                                }
                                is OpenIdCallStatus.Success -> {
                                    // Example: with setAgreeAutoCommerceLogin(true) called first,
                                    // true is passed here.
                                    tokenLoginRepository.ssoLogin(
                                        it.data.token,
                                        deviceId,
                                        config,
                                        appInfo,
                                        commerceTokenLoginRepository.isAgreeAutoLogin(),
                                    ).collect { result ->
                                        when(result) {
                                            is OpenIdCallStatus.Loading -> {

                                            }
                                            is OpenIdCallStatus.Success -> {
                                                openIdState.isConnectedAccount = true
                                                openIdState.isSuccessSsoLogin = true

                                                emit(OpenIdCallStatus.Success(Pair(openIdState, result.data)))
                                            }
                                            else -> {
                                                openIdState.isConnectedAccount = true
                                                openIdState.isSuccessSsoLogin = false

                                                emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // Token fetch did not succeed, so login is never attempted.
                                    openIdState.isConnectedAccount = true
                                    openIdState.isSuccessSsoLogin = false

                                    emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                                }
                            }
                        }
                    } else {
                        openIdState.isConnectedAccount = false
                        openIdState.isSuccessSsoLogin = false

                        emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                    }
                }
                else -> emit(OpenIdCallStatus.Error(1002))
            }
        }
    }.catch { error ->
        TimberUtil.e(error)
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * Takes a token already obtained by the caller, so there is no connection check or token
     * fetch. Unlike the chained overload, Loading is forwarded to the collector.
     */
    fun ssoLoginToCommerceByInterparkAccount(ssoToken: String, deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // Mutated in place before each emit, as in the chained overloads.
        var openIdState = OpenIdState(true)

        commerceTokenLoginRepository.ssoLogin(
            ssoToken,
            deviceId,
            config,
            appInfo,
            tokenLoginRepository.isAgreeAutoLogin(),
        ).catch {
            // An exception from ssoLogin is logged and turned into Error(1002) inside this stream.
            // The collect below matches it in the else branch, so the caller sees Success with
            // both flags false rather than Error.
            TimberUtil.e(it)
            emit(OpenIdCallStatus.Error(1002))
        }.collect { result ->
            when(result) {
                is OpenIdCallStatus.Loading -> emit(result)
                is OpenIdCallStatus.Success -> {
                    // Both flags are true only when ssoLogin itself succeeds.
                    openIdState.isConnectedAccount = true
                    openIdState.isSuccessSsoLogin = true

                    emit(OpenIdCallStatus.Success(Pair(openIdState, result.data)))
                }
                else -> {
                    // Any non-success sets isConnectedAccount false here, since no connection
                    // check ran to show otherwise.
                    openIdState.isConnectedAccount = false
                    openIdState.isSuccessSsoLogin = false

                    emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                }
            }
        }
    }.catch { error ->
        TimberUtil.e(error)
        // Reached only for exceptions the inner catch does not handle, such as one thrown while
        // the collect body runs.
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * Mirror of the overload above with the token going to tokenLoginRepository, using the
     * commerce side's auto-login flag.
     */
    fun ssoLoginToInterparkByCommerceAccount(ssoToken: String, deviceId: String, config: OpenIdConfig, appInfo: String): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        var openIdState = OpenIdState(false)

        tokenLoginRepository.ssoLogin(
            ssoToken,
            deviceId,
            config,
            appInfo,
            commerceTokenLoginRepository.isAgreeAutoLogin(),
        ).catch {
            // Same conversion as in the overload above: a thrown login error is logged and then
            // surfaces as Success with both flags false through the else branch below.
            TimberUtil.e(it)
            emit(OpenIdCallStatus.Error(1002))
        }.collect { result ->
            when(result) {
                is OpenIdCallStatus.Loading -> emit(result)
                is OpenIdCallStatus.Success -> {
                    // Both flags are set only on a successful login, paired with the returned
                    // response.
                    openIdState.isConnectedAccount = true
                    openIdState.isSuccessSsoLogin = true

                    emit(OpenIdCallStatus.Success(Pair(openIdState, result.data)))
                }
                else -> {
                    // Every non-success, including the Error(1002) from the inner catch, lands
                    // here.
                    openIdState.isConnectedAccount = false
                    openIdState.isSuccessSsoLogin = false

                    emit(OpenIdCallStatus.Success(Pair(openIdState, null)))
                }
            }
        }
    }.catch { error ->
        TimberUtil.e(error)
        // Covers exceptions outside ssoLogin's own flow, for example one raised while emitting to
        // the collector.
        emit(OpenIdCallStatus.Error(1002))
    }
}
