package com.valmefen.library.openid.data.source.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.valmefen.library.openid.data.source.local.BaseSharedPreference
import com.valmefen.library.openid.domain.constants.OpenIdClientId

class OpenIdContentProvider : ContentProvider() {
    /**
     * Both call overloads answer only APP_TO_APP_METHOD and pass any other method to the
     * superclass.
     */
    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? { return when (method) {
        APP_TO_APP_METHOD -> getIdToken()
        else -> super.call(authority, method, arg, extras)
    } }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? { return when (method) {
        APP_TO_APP_METHOD -> getIdToken()
        else -> super.call(method, arg, extras)
    } }

    /**
     * The result always includes isContextNull. When a context exists, it also includes
     * callingPackage and isAllowed, plus APP_TO_APP_ID_TOKEN only when a non-empty token was
     * found.
     */
    private fun getIdToken(): Bundle {
        return context?.run {
            // Binder.getCallingUid returns the UID of the process making the current IPC call.
            val callingUid = Binder.getCallingUid()
            // strip build variant suffixes from the caller's package name
            var callingPackage = this.packageManager?.getNameForUid(callingUid).let {
                // If the package manager gives no name for the UID, the provider's own
                // callingPackage value is used instead.
                if (it.isNullOrEmpty()) this@OpenIdContentProvider.callingPackage else it
            }?.let {
                // Each replace removes every occurrence of the suffix text; for example
                // "com.sample.app.qa" becomes "com.sample.app" at the ".qa" step.
                if (it.contains(".prod")) it.replace(".prod", "")
                else it
            }?.let {
                if (it.contains(".prd")) it.replace(".prd", "")
                else it
            }?.let {
                if (it.contains(".rc")) it.replace(".rc", "")
                else it
            }

            callingPackage = callingPackage?.let {
                if (it.contains(".qa")) it.replace(".qa", "")
                else it
            }
            callingPackage = callingPackage?.let {
                if (it.contains(".dev")) it.replace(".dev", "")
                else it
            }

            // Both conditions must hold: the normalized name equals some OpenIdClientId
            // packageName, and checkSignatures reports SIGNATURE_MATCH between the caller's UID
            // and this process's UID.
            val isAllowed = OpenIdClientId.values().any {
                it.packageName == callingPackage
            } && this.packageManager.checkSignatures(callingUid, android.os.Process.myUid()) == PackageManager.SIGNATURE_MATCH

            val sharedPref = this.getSharedPreferences("openIdPreference", Context.MODE_PRIVATE)
            // Consent defaults to true when it has never been stored; the key uses this provider's
            // own package name.
            val isAgreeAutoLogin = sharedPref.getBoolean("${this@OpenIdContentProvider.context?.packageName}_AGREE_AUTO_LOGIN", true)

            var idToken: String? = null
            if (isAllowed && isAgreeAutoLogin) {
                var encryptedSharedPref: SharedPreferences? = null
                // If creating the encrypted preferences throws, encryptedSharedPref stays null and
                // is passed to BaseSharedPreference as null.
                try {
                    val manager = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                    encryptedSharedPref = EncryptedSharedPreferences.create(
                        "openIdEncryptPreference",
                        manager,
                        this@OpenIdContentProvider.context!!,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                    )
                } catch (e: Exception) {
                }

                idToken = BaseSharedPreference(this, sharedPref, encryptedSharedPref).getCurrentIdToken("OpenIdContentProvider")
            }
            Bundle().apply {
                if (!idToken.isNullOrEmpty()) putString("APP_TO_APP_ID_TOKEN", idToken)
                putBoolean("isContextNull", false)
                putString("callingPackage", callingPackage)
                putBoolean("isAllowed", isAllowed)
            }
        } ?: Bundle().apply {
            putBoolean("isContextNull", true)
        }
    }

    override fun query(uri: Uri, projection: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun onCreate(): Boolean {
        return false
    }

    companion object {
        /**
         * The match code returned by buildUriMatcher for every registered client URI.
         */
        private const val OPEN_ID_TOKEN_DB = 100
        private const val BASE_PATHS = "openid"
        /**
         * The method string callers pass to call() to ask for the token.
         */
        const val APP_TO_APP_METHOD = "getIdToken()"

        @JvmStatic
        fun getUri(appPackageName: String): Uri {
            val baseUrl = Uri.parse("content://$appPackageName")
            return baseUrl.buildUpon().appendPath(BASE_PATHS).build()
        }

        /**
         * Three client apps each contribute a base name plus five suffixes, and the sample app
         * contributes a base name plus ".prod", giving 20 names.
         */
        private fun getClientPackageNames() : MutableList<String> {
            val clientPackageNames = mutableListOf<String>()
            OpenIdClientId.INTEGRATE_APP.packageName.let {
                clientPackageNames.add(it)
                clientPackageNames.add("$it.prod")
                clientPackageNames.add("$it.prd")
                clientPackageNames.add("$it.rc")
                clientPackageNames.add("$it.qa")
                clientPackageNames.add("$it.dev")
            }
            OpenIdClientId.TICKET_APP.packageName.let {
                clientPackageNames.add(it)
                clientPackageNames.add("$it.prod")
                clientPackageNames.add("$it.prd")
                clientPackageNames.add("$it.rc")
                clientPackageNames.add("$it.qa")
                clientPackageNames.add("$it.dev")
            }
            OpenIdClientId.TOUR_APP.packageName.let {
                clientPackageNames.add(it)
                clientPackageNames.add("$it.prod")
                clientPackageNames.add("$it.prd")
                clientPackageNames.add("$it.rc")
                clientPackageNames.add("$it.qa")
                clientPackageNames.add("$it.dev")
            }
            OpenIdClientId.OPENID_SAMPLE_APP.packageName.let {
                clientPackageNames.add(it)
                clientPackageNames.add("$it.prod")
            }
            return clientPackageNames
        }

        private fun isPackageInstalled(context: Context?, packageName: String): Boolean {
            // A null context skips the lookup and counts every package as installed.
            if (context == null) return true
            return context.packageManager.run {
                try {
                    // getPackageInfo throws NameNotFoundException for packages that are not
                    // installed, which turns into false.
                    getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        }

        /**
         * Registers each client package name as an authority with path "openid", so a matching URI
         * returns OPEN_ID_TOKEN_DB (100) and any other URI returns NO_MATCH.
         */
        fun buildUriMatcher(): UriMatcher {
            val uriMatcher = android.content.UriMatcher(UriMatcher.NO_MATCH)

            val clientPackageNames = getClientPackageNames()
            clientPackageNames.forEach {
                uriMatcher.addURI(it, BASE_PATHS, OPEN_ID_TOKEN_DB)
            }

            return uriMatcher
        }

        @JvmStatic
        fun getUri(clientId: OpenIdClientId) : Uri {
            return getUri(clientId.packageName)
        }

        @JvmStatic
        fun getUriPairList(context: Context?) : MutableList<Pair<Uri, String>> {
            val uriList = mutableListOf<Pair<Uri, String>>()
            val clientPackageNames = getClientPackageNames()
            clientPackageNames.forEach {
                if (isPackageInstalled(context, it)) {
                    uriList.add(Pair(getUri(it), it))
                }
            }
            return uriList
        }
    }
}
