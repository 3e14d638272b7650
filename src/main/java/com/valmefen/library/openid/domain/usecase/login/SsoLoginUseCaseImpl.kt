/*
 * Bridges single sign-on between two account repositories in both directions: a login made through
 * one repository is used to sign in to the other. Each chained method checks whether the accounts
 * are linked, fetches an SSO token from the source repository, then calls ssoLogin on the target
 * repository. The token overloads take a caller-supplied ssoToken and run only the last step. Each
 * outcome except a failed link check or an escaped exception is wrapped as
 * Success(Pair(OpenIdState, response)). The flags in OpenIdState tell callers what happened.
 */
package com.valmefen.library.openid.domain.usecase.login

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.openid.domain.repository.TokenLoginRepository
import com.valmefen.library.openid.domain.repository.commerce.CommerceTokenLoginRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

/**
 * Holds no state of its own. The SSO standard corporation and both auto-login agreements are read
 * from and written to the injected repositories.
 */
internal class SsoLoginUseCaseImpl @Inject constructor(
    private val tokenLoginRepository: TokenLoginRepository,
    private val commerceTokenLoginRepository: CommerceTokenLoginRepository,
) : SsoLoginUseCase {

    /**
     * Both the getter and the setter go straight to tokenLoginRepository, so every read reflects
     * the last value that repository stored.
     */
    override var ssoLoginStandardCorporation: CorporationType
        get() = tokenLoginRepository.getSsoLoginStandardCorporation()
        set(corporationType) {
            tokenLoginRepository.setSsoLoginStandardCorporation(corporationType)
        }

    override fun setAgreeAutoCommerceLogin(isAgree: Boolean) {
        // The commerce repository's agreement is read only by the methods that call
        // tokenLoginRepository.ssoLogin, where it is passed as agreeAutoLogin.
        commerceTokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    override fun setAgreeAutoInterparkLogin(isAgree: Boolean) {
        // The tokenLoginRepository agreement is read only when logging in to the commerce
        // repository, so it governs that direction.
        tokenLoginRepository.setAgreeAutoLogin(isAgree)
    }

    /**
     * 연결계정 확인 > 연결계정 인경우 sso토큰 받아오기 > 커머스 SSO로그인
     */
    override fun ssoLoginToCommerceByInterparkAccount(
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // The state is created inside the flow builder, so each collection of this cold flow
        // starts from a fresh instance. The same instance is mutated and emitted by every branch
        // below.
        val state = OpenIdState(byInterparkCorporation = true)
        // The nested collects run in sequence inside the outer collector. If checkConnectedAccount
        // emitted Success twice, the token fetch and the login would both run twice, each emitting
        // again.
        tokenLoginRepository.checkConnectedAccount(
            config = config,
            appInfo = appInfo,
        ).collect { connectedAccount ->
            when (connectedAccount) {
                is OpenIdCallStatus.Loading -> {
                    // nothing
                }
                is OpenIdCallStatus.Success -> {
                    // False means the accounts are not linked. The token fetch and login are
                    // skipped, and the not-linked result is emitted below.
                    if (connectedAccount.data) {
                        tokenLoginRepository.getSsoToken(appInfo).collect {
                            when (it) {
                                is OpenIdCallStatus.Loading -> {
                                    // nothing
                                }
                                is OpenIdCallStatus.Success -> {
                                    // agreeAutoLogin is read at the moment the token arrives, so a
                                    // change made through setAgreeAutoInterparkLogin before then
                                    // is picked up.
                                    commerceTokenLoginRepository.ssoLogin(
                                        ssoToken = it.data.token,
                                        deviceId = deviceId,
                                        config = config,
                                        appInfo = appInfo,
                                        agreeAutoLogin = tokenLoginRepository.isAgreeAutoLogin(),
                                    ).collect { response ->
                                        when (response) {
                                            is OpenIdCallStatus.Loading -> {
                                                // nothing
                                            }
                                            is OpenIdCallStatus.Success -> {
                                                state.isConnectedAccount = true
                                                state.isSuccessSsoLogin = true
                                                emit(OpenIdCallStatus.Success(Pair(state, response.data)))
                                            }
                                            else -> {
                                                // A failed login is still emitted as Success with a
                                                // null response. isConnectedAccount stays true
                                                // because the link check already passed, so callers
                                                // must test isSuccessSsoLogin rather than the status
                                                // type.
                                                state.isConnectedAccount = true
                                                state.isSuccessSsoLogin = false
                                                emit(OpenIdCallStatus.Success(Pair(state, null)))
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // A token fetch that ends in a non-Loading, non-Success status
                                    // gives the same result as a failed login: linked, not logged
                                    // in, null response.
                                    state.isConnectedAccount = true
                                    state.isSuccessSsoLogin = false
                                    emit(OpenIdCallStatus.Success(Pair(state, null)))
                                }
                            }
                        }
                    } else {
                        // Loading is ignored at every level of this variant, so collectors see
                        // exactly one emission per terminal upstream status.
                        state.isConnectedAccount = false
                        state.isSuccessSsoLogin = false
                        emit(OpenIdCallStatus.Success(Pair(state, null)))
                    }
                }
                else -> {
                    // In this variant only a non-Loading, non-Success link check maps to
                    // Error(1002) without an exception; token and login failures come out as
                    // Success.
                    emit(OpenIdCallStatus.Error(1002))
                }
            }
        }
    }.catch {
        // Any exception thrown by the three nested repository flows is logged here and replaced
        // with Error(1002), which ends the flow. Exceptions thrown by a downstream collector are
        // not caught by this operator.
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * 커머스계정 연결계정 확인 > 연결계정 인경우 sso토큰 받아오기 > SSO로그인
     */
    override fun ssoLoginToInterparkByCommerceAccount(
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // The flags mean the same as in the method above, but the roles are swapped:
        // commerceTokenLoginRepository supplies the link check and token, and tokenLoginRepository
        // performs the login.
        val state = OpenIdState(byInterparkCorporation = false)
        commerceTokenLoginRepository.checkConnectedAccount(
            config = config,
            appInfo = appInfo,
        ).collect { connectedAccount ->
            when (connectedAccount) {
                is OpenIdCallStatus.Loading -> {
                    // nothing
                }
                is OpenIdCallStatus.Success -> {
                    if (connectedAccount.data) {
                        commerceTokenLoginRepository.getSsoToken(appInfo).collect {
                            when (it) {
                                is OpenIdCallStatus.Loading -> {
                                    // nothing
                                }
                                is OpenIdCallStatus.Success -> {
                                    // The auto-login agreement comes from the commerce repository,
                                    // the source side of this direction.
                                    tokenLoginRepository.ssoLogin(
                                        ssoToken = it.data.token,
                                        deviceId = deviceId,
                                        config = config,
                                        appInfo = appInfo,
                                        agreeAutoLogin = commerceTokenLoginRepository.isAgreeAutoLogin(),
                                    ).collect { response ->
                                        when (response) {
                                            is OpenIdCallStatus.Loading -> {
                                                // nothing
                                            }
                                            is OpenIdCallStatus.Success -> {
                                                state.isConnectedAccount = true
                                                state.isSuccessSsoLogin = true
                                                emit(OpenIdCallStatus.Success(Pair(state, response.data)))
                                            }
                                            else -> {
                                                // The link was confirmed before the token was
                                                // requested, so a failed login keeps
                                                // isConnectedAccount true.
                                                state.isConnectedAccount = true
                                                state.isSuccessSsoLogin = false
                                                emit(OpenIdCallStatus.Success(Pair(state, null)))
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    state.isConnectedAccount = true
                                    state.isSuccessSsoLogin = false
                                    emit(OpenIdCallStatus.Success(Pair(state, null)))
                                }
                            }
                        }
                    } else {
                        state.isConnectedAccount = false
                        state.isSuccessSsoLogin = false
                        emit(OpenIdCallStatus.Success(Pair(state, null)))
                    }
                }
                else -> {
                    // The status code matches the one used by the outer catch, so callers cannot
                    // tell a failed link check from a thrown exception.
                    emit(OpenIdCallStatus.Error(1002))
                }
            }
        }
    }.catch {
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002))
    }

    /**
     * No link check or token fetch runs here. The given token goes straight to the commerce
     * repository's ssoLogin, and the auto-login agreement still comes from tokenLoginRepository.
     */
    override fun ssoLoginToCommerceByInterparkAccount(
        ssoToken: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        val state = OpenIdState(byInterparkCorporation = true)
        commerceTokenLoginRepository.ssoLogin(
            ssoToken = ssoToken,
            deviceId = deviceId,
            config = config,
            appInfo = appInfo,
            agreeAutoLogin = tokenLoginRepository.isAgreeAutoLogin(),
        ).catch {
            // This inner catch turns a thrown login exception into an Error status that reaches
            // the collector below. For example, if ssoLogin throws, Error(1002) falls into the
            // else branch, and the caller receives Success with both flags false, not Error.
            TimberUtil.e(it)
            emit(OpenIdCallStatus.Error(1002))
        }.collect { response ->
            when (response) {
                is OpenIdCallStatus.Loading -> {
                    // Unlike the chained variants, Loading is forwarded unchanged to the caller.
                    emit(response)
                }
                is OpenIdCallStatus.Success -> {
                    state.isConnectedAccount = true
                    state.isSuccessSsoLogin = true
                    emit(OpenIdCallStatus.Success(Pair(state, response.data)))
                }
                else -> {
                    // In this overload, non-Success login results set isConnectedAccount false,
                    // unlike the chained variant.
                    state.isConnectedAccount = false
                    state.isSuccessSsoLogin = false
                    emit(OpenIdCallStatus.Success(Pair(state, null)))
                }
            }
        }
    }.catch {
        // Because the inner catch already absorbs exceptions from ssoLogin, only exceptions raised
        // in the collector body or by emit reach this handler.
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002))
    }

    override fun ssoLoginToInterparkByCommerceAccount(
        ssoToken: String,
        deviceId: String,
        config: OpenIdConfig,
        appInfo: String,
    ): Flow<OpenIdCallStatus<Pair<OpenIdState, OpenIdResponse?>>> = flow {
        // Mirrors the overload above: tokenLoginRepository performs the login with the given
        // token, and commerceTokenLoginRepository supplies the agreement flag.
        val state = OpenIdState(byInterparkCorporation = false)
        tokenLoginRepository.ssoLogin(
            ssoToken = ssoToken,
            deviceId = deviceId,
            config = config,
            appInfo = appInfo,
            agreeAutoLogin = commerceTokenLoginRepository.isAgreeAutoLogin(),
        ).catch {
            // A thrown login exception becomes Error(1002), which the else branch then reports as
            // Success with a null response.
            TimberUtil.e(it)
            emit(OpenIdCallStatus.Error(1002))
        }.collect { response ->
            when (response) {
                is OpenIdCallStatus.Loading -> {
                    emit(response)
                }
                is OpenIdCallStatus.Success -> {
                    state.isConnectedAccount = true
                    state.isSuccessSsoLogin = true
                    emit(OpenIdCallStatus.Success(Pair(state, response.data)))
                }
                else -> {
                    // As in the sibling overload, any status other than Loading or Success clears
                    // both flags.
                    state.isConnectedAccount = false
                    state.isSuccessSsoLogin = false
                    emit(OpenIdCallStatus.Success(Pair(state, null)))
                }
            }
        }
    }.catch {
        // Reached only by exceptions raised after the inner catch, which replace the remaining
        // output with Error(1002).
        TimberUtil.e(it)
        emit(OpenIdCallStatus.Error(1002))
    }

}
