/*
 * Runs an SNS login once a device id is known: it encrypts the access and refresh tokens, starts
 * the request on an IO coroutine and passes the result to the callback on the main thread. Being a
 * (String) -> Unit, it can be handed to any code that later supplies the device id. The launched
 * job is stored in OpenIdManager.backgroundJob, so each new launch overwrites the previous
 * reference.
 */
package com.valmefen.library.openid.core

import android.content.Context
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdCallStatus
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.security.OpenIdSecurityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeviceIdLoginLauncher(
    private val context: Context,
    private val accessToken: String,
    private val refreshToken: String,
    private val snsType: OpenIdSnsLoginType,
    private val agreeAutoLogin: Boolean,
    private val sectorType: String,
    private val callback: (OpenIdResponse?, NetworkStatus.Error?) -> Unit
) : (String) -> Unit {
    override fun invoke(deviceId: String) {
        val appInfo = OpenIdManager.getAppInfo(context)
        // Both tokens are encrypted on the calling thread, before the coroutine starts.
        val encryptedAccessToken = OpenIdSecurityManager.encrypt(accessToken, "YOUR_OPENID_ENCRYPTION_KEY")
        val encryptedRefreshToken = OpenIdSecurityManager.encrypt(refreshToken, "YOUR_OPENID_ENCRYPTION_KEY")
        OpenIdManager.backgroundJob = CoroutineScope(Dispatchers.IO).launch {
            // agreeAutoLogin is sent as "Y" or "N". Every emitted status is collected, but the
            // callback fires only for Success or Error; any other status is only logged.
            OpenIdManager.openIdEntryPoint.openidlibLoginUseCase.snsLogin(
                encryptedAccessToken,
                encryptedRefreshToken,
                snsType.type,
                deviceId,
                appInfo,
                OpenIdManager.openIdConfig,
                if (agreeAutoLogin) "Y" else "N"
            ).collect { status ->
                when (status) {
                    is OpenIdCallStatus.Success -> withContext(Dispatchers.Main) {
                        // The recent SNS login type is saved, under sectorType and the type's
                        // tpCode, only on success and before the callback runs.
                        OpenIdManager.openIdEntryPoint.openidlibLoginUseCase.setRecentSnsLoginType(sectorType, snsType.tpCode)
                        callback(status.data, null)
                    }
                    is OpenIdCallStatus.Error -> withContext(Dispatchers.Main) {
                        // On failure the callback gets a null response, with the error code passed
                        // on as responseCode.
                        callback(null, NetworkStatus.Error(status.exception, responseCode = status.errorCode))
                    }
                    else -> TimberUtil.i("snsLogin status : $status")
                }
            }
        }
    }
}
