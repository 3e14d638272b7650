/*
 * Tests the commerce-account repository, wired to its own preference store and to the kit's API
 * clients, against the kit's mock server. For the integrated app, a login is followed by a
 * marketing-agreement lookup, and the result fills the commerce member cache and stores the token;
 * logout clears it again. The SSO use case from UseCaseModule chains the main-site repository and
 * this one. It sends the connection check, SSO token issue, SSO login and marketing lookup, in
 * that request order.
 */
package com.valmefen.library.openid.data.repository.commerce

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.OpenIdTestKit
import com.valmefen.library.openid.OpenIdTestKit.Companion.idToken
import com.valmefen.library.openid.core.di.UseCaseModule_ProvideSsoLoginUseCaseFactory
import com.valmefen.library.openid.data.cache.OpenIdMemberCache
import com.valmefen.library.openid.data.datasource.local.CommerceLocalDataSource
import com.valmefen.library.openid.data.datasource.remote.CommerceRemoteDataSource
import com.valmefen.library.openid.data.source.local.CommerceSharedPreference
import com.valmefen.library.openid.domain.constants.OpenIdClientId
import com.valmefen.library.openid.domain.constants.OpenIdConfig
import com.valmefen.library.openid.domain.model.OpenIdCallStatus.Success
import com.valmefen.library.openid.domain.model.OpenIdMember
import com.valmefen.library.openid.domain.model.OpenIdResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The commerce account's login with its marketing-agree lookup, its logout, and SSO into it, against a local server. */
@RunWith(AndroidJUnit4::class)
class CommerceTokenLoginRepositoryImplTest {
    private val kit = OpenIdTestKit()
    /**
     * Commerce token storage is backed by the kit's preferences named commerce, which the test
     * reads directly.
     */
    private val local = CommerceLocalDataSource(CommerceSharedPreference(kit.prefs("commerce")))
    private val repo = CommerceTokenLoginRepositoryImpl(local, CommerceRemoteDataSource(kit.apis, kit.apis, kit.apis, kit.apis))
    private val appInfo = "shop@@2.0"

    @After fun stop() = kit.server.shutdown()

    @Test fun loginFetchesMarketingAgreementForTheIntegratedAppAndLogsOut() {
        // The commerce member cache is global, so each test clears it first.
        OpenIdMemberCache.commerceMember = OpenIdMember()
        val config = OpenIdConfig().apply { clientId = OpenIdClientId.INTEGRATE_APP }
        // The token's cookies carry only q_ entries, and the cached cookie number must be QS1.
        val token = idToken("shop1", cookies = "q_interparkSNO=QS1|q_tempinterparkGUEST=QG1")
        kit.json("""{"code":"00","idToken":"$token"}""")
        // Queued second: the marketing answer that the login fetches after the login response.
        kit.json("""{"result":"Y"}""")

        val result = with(kit) { repo.loginByIdAndPassword("id", "pw", "d", config, appInfo, true, "", "").all() }
        val member = (result.last() as Success<OpenIdResponse>).data.member!!
        assertEquals("Y", member.marketingYn)
        // The test expects isInterparkCorporation false for this member.
        assertFalse(member.isInterparkCorporation)
        assertEquals("QS1", OpenIdMemberCache.commerceMember.cookieSeedEncryptedNo)
        assertEquals(token, local.getCurrentIdToken("t"))
        kit.server.takeRequest()
        // The first request is the login itself, so the second must be the marketing lookup,
        // sending the cookie number as uid.
        val agree = kit.server.takeRequest()
        assertEquals("/api/external/getMktAgreeInfo", agree.path)
        assertTrue(agree.body.readUtf8().contains("uid=QS1"))

        kit.json("""{"code":"00"}""")
        assertEquals("00", (with(kit) { repo.tokenLogout(config, appInfo).all() }.last() as Success<OpenIdResponse>).data.code)
        // Logout with code 00 clears the stored commerce token.
        assertEquals("", local.getCurrentIdToken("t"))
    }

    @Test fun ssoFromTheMainSiteAccountLogsTheCommerceAccountIn() {
        OpenIdMemberCache.commerceMember = OpenIdMember()
        val config = OpenIdConfig().apply { clientId = OpenIdClientId.INTEGRATE_APP }
        val main = kit.tokenRepository()
        // The main-site repository needs a logged-in member before it can request an SSO token.
        main.initMemberInfo(config, appInfo, idToken("main1"), false, null)
        val sso = UseCaseModule_ProvideSsoLoginUseCaseFactory.provideSsoLoginUseCase(main, repo)
        // Four responses are queued in request order: connection status 200, SSO token, commerce
        // login, then marketing agreement N.
        kit.json("""{"code":"200"}""")
        kit.json("""{"code":"00","token":"SSO-9"}""")
        kit.json("""{"code":"00","idToken":"${idToken("shop9", cookies = "q_interparkSNO=QS9")}"}""")
        kit.json("""{"result":"N"}""")

        val (state, response) = (with(kit) { sso.ssoLoginToCommerceByInterparkAccount("d", config, appInfo).all() }.last() as Success).data
        // The returned state reports the SSO login as complete, alongside the commerce login
        // response.
        assertTrue(state.isCompleteSsoLogin())
        assertEquals("shop9", response!!.member!!.id)
        assertEquals("N", OpenIdMemberCache.commerceMember.marketingYn)
        val paths = List(4) { kit.server.takeRequest().path }
        assertEquals(listOf("/api/external/affiliation-status?connType=AUTH", "/sso/token/app/issue", "/sso/app/login", "/api/external/getMktAgreeInfo"), paths)

        // Connection status 500 counts as not connected. The use case then stops and returns no
        // login response.
        kit.json("""{"code":"500"}""")
        val (notConnected, none) = (with(kit) { sso.ssoLoginToCommerceByInterparkAccount("d", config, appInfo).all() }.last() as Success).data
        // isConnectedAccount may be null, hence the comparison with true.
        assertFalse(notConnected.isConnectedAccount == true)
        assertEquals(null, none)
    }
}
