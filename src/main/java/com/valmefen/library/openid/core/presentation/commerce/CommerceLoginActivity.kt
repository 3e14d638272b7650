/*
 * Hosts an ID and password login screen, along with entry points to web-based login, account
 * recovery and sign-up, and returns a result to the activity that launched it. Typed credentials
 * flow through attemptLogin to the view model, whose LiveData states are routed to
 * handleLoginResponse or handleLoginError. Web flows come back through webLauncher to onWebResult.
 * Both successful paths meet in onLoginSuccess, which runs an SSO login and hands the data to the
 * host interface. checkMarketingAgreement then picks either the marketing screen or
 * finishWithSuccess. Captcha state is shared through captchaPath, which loadCaptcha fills and the
 * next login attempt sends.
 */
package com.valmefen.library.openid.core.presentation.commerce

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.openid.core.CaptchaListener
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibActivityCommerceLoginBinding
import com.valmefen.library.openid.core.event.OpenIdPresentationEventTrigger
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.domain.constants.CorporationType
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.model.OpenIdState
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.util.image.InterparkImageDrawableLoadListener
import com.valmefen.library.widget.util.image.InterparkImageLoader
import com.valmefen.library.widget.util.image.RadiusType

import dagger.hilt.android.AndroidEntryPoint

/**
 * Marked as a Hilt entry point. It is abstract, so each host app subclasses it to supply
 * openIdInterface and getSectionType().
 */
@AndroidEntryPoint
abstract class CommerceLoginActivity : Hilt_CommerceLoginActivity() {

    /**
     * Every use below goes through a safe call. When this is null, the ad banner, test account,
     * navigation and marketing screen are all skipped. The setLoginDataFromLoginPage callback then
     * never runs, so onLoginSuccess does not reach checkMarketingAgreement.
     */
    abstract val openIdInterface: CommerceOpenIdInterface?
    abstract fun getSectionType(): String

    private lateinit var binding: OpenidlibActivityCommerceLoginBinding

    private val viewModel: CommerceLoginViewModel by viewModels()
    /**
     * Captcha identifier from the latest loadCaptcha callback. It is passed with every ID/password
     * login and replaced each time a new captcha loads; until then it keeps its initial value.
     */
    private var captchaPath = ""

    // 웹 액티비티 API
    private val webLauncher =
        registerForActivityResult(SystemCheckActivityForResult()) { result -> onWebResult(result) }

    /**
     * Receives the result of the marketing screen opened by checkMarketingAgreement. Like
     * webLauncher, it is registered as a property initializer because AndroidX rejects
     * registerForActivityResult once the activity is STARTED.
     */
    private val marketingLauncher =
        registerForActivityResult(SystemCheckActivityForResult()) { result ->
            onMarketingAgreeResult(
                result
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OpenidlibActivityCommerceLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent extras are kept on the view model so finishWithSuccess can return them unchanged
        // in the result intent. A missing extra stays null.
        viewModel.payload = intent?.getStringExtra("OPENID_KEY_PAYLOAD")
        viewModel.appId = intent?.getStringExtra("OPENID_KEY_APP_ID")

        // These must be set before setupViews, which shows the ad container only when both URLs
        // are non-empty.
        viewModel.adBannerLinkUrl = openIdInterface?.getInterparkCommerceAdBannerLinkUrl()
        viewModel.adBannerImageUrl = openIdInterface?.getInterparkCommerceAdBannerImageUrl()

        OpenIdPresentationEventTrigger.sendFirebaseLog(
            "VIEW : ${CommerceLoginActivity::class.java.simpleName}",
            false
        )
        OpenIdPresentationEventTrigger.sendKibanaScreenEvent("login", "")

        // Both setup calls need binding, which is inflated above.
        setupViews()
        setupClickListeners()
    }

    /**
     * The back key sets a canceled result and finishes before the default handling runs. The event
     * still reaches super, and other keys pass straight through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> cancelLogin()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setupViews() {
        // One watcher is shared by both fields, and it restyles both fields on every change, not
        // only the one being edited.
        binding.etLoginId.addTextChangedListener(textWatcher)
        binding.etLoginId.setOnEditorActionListener { v, actionId, event ->
            onIdEditorAction(v, actionId, event)
        }

        binding.etLoginPw.addTextChangedListener(textWatcher)
        binding.etLoginPw.setOnEditorActionListener { v, actionId, event ->
            onPwEditorAction(v, actionId, event)
        }

        // When the host supplies a test account pair, the first value fills the ID field and the
        // second the password. This also fires the text watcher.
        openIdInterface?.getTestAccount()?.let {
            Toast.makeText(this, "테스트 모드", Toast.LENGTH_SHORT).show()
            binding.etLoginId.setText(it.first)
            binding.etLoginPw.setText(it.second)
        }

        // Auto-login starts selected, and the view model is told immediately, so its stored choice
        // matches the toggle even if the user never taps it.
        binding.tvLoginAuto.isSelected = true
        viewModel.setCommerceAgreeAutoLogin(binding.tvLoginAuto.isSelected)

        // The badge appears only for the two social types that have buttons on this screen. Any
        // other recent type, or none, hides it.
        when (viewModel.getRecentSnsLoginType()) {
            OpenIdSnsLoginType.KAKAO.tpCode -> {
                binding.ivRecentSnsLoginBadge.setVisible(visible = true)
                alignRecentSnsBadge(R.id.iv_login_kakao)
            }

            OpenIdSnsLoginType.NAVER.tpCode -> {
                binding.ivRecentSnsLoginBadge.setVisible(visible = true)
                alignRecentSnsBadge(R.id.iv_login_naver)
            }

            else -> {
                binding.ivRecentSnsLoginBadge.setVisible(visible = false)
            }
        }

        // The ad container is only ever made visible here. When either URL is null or empty it
        // keeps its layout default.
        if (!TextUtils.isEmpty(viewModel.adBannerLinkUrl) && !TextUtils.isEmpty(viewModel.adBannerImageUrl)) {
            binding.clAd.setVisible(visible = true)
        }
    }

    /**
     * IME next on the ID field moves focus to the password field. Returning true consumes the
     * action; other actions return false and are left to the system.
     */
    private fun onIdEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            binding.etLoginPw.requestFocus()
            return true
        }
        return false
    }

    /**
     * IME done on the password field submits exactly like the login button.
     */
    private fun onPwEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            attemptLogin()
            return true
        }
        return false
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Each field switches to the bold weight and shows its clear icon while non-empty, then
        // returns to regular with the icon gone when empty. Example: typing one character in the
        // ID field turns it bold and shows ivIdRemove.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding.etLoginId.typeface = if (binding.etLoginId.text.toString().isNotEmpty()) {
                binding.ivIdRemove.visibility = View.VISIBLE
                InterparkFont.getPretendard700(this@CommerceLoginActivity)
            } else {
                binding.ivIdRemove.visibility = View.GONE
                InterparkFont.getPretendard400(this@CommerceLoginActivity)
            }

            binding.etLoginPw.typeface = if (binding.etLoginPw.text.toString().isNotEmpty()) {
                binding.ivPwRemove.visibility = View.VISIBLE
                InterparkFont.getPretendard700(this@CommerceLoginActivity)
            } else {
                binding.ivPwRemove.visibility = View.GONE
                InterparkFont.getPretendard400(this@CommerceLoginActivity)
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    private fun setupClickListeners() {
        // Tapping the background dismisses the soft keyboard.
        binding.clParent.setOnClickListener {
            hideKeyboard()
        }
        binding.clClose.setOnClickListener {
            cancelLogin()
        }
        binding.ivIdRemove.setOnClickListener {
            binding.etLoginId.text.clear()
        }
        binding.ivPwRemove.setOnClickListener {
            binding.etLoginPw.text.clear()
        }
        binding.tvLogin.setOnClickListener {
            attemptLogin()
        }
        // The typed answer is cleared before a new image is requested, so an old answer is not
        // sent with the new captchaPath.
        binding.ivCaptchaRefresh.setOnClickListener {
            binding.etCaptcha.setText("")
            loadCaptcha()
        }
        // The toggle flips its selection and mirrors it into the view model. loginByIdAndPassword
        // also reads isSelected directly when the login is submitted.
        binding.tvLoginAuto.setOnClickListener {
            binding.tvLoginAuto.isSelected = !binding.tvLoginAuto.isSelected
            viewModel.setCommerceAgreeAutoLogin(binding.tvLoginAuto.isSelected)
        }
        // All web flows share webLauncher, so every result lands in onWebResult, which tells them
        // apart by the extras returned.
        binding.tvLoginFindId.setOnClickListener {
            OpenIdManager.executeFindIdWebActivity(this, null, webLauncher, true, false)
        }
        binding.tvLoginFindPw.setOnClickListener {
            OpenIdManager.executeFindPasswordWebActivity(this, null, webLauncher, true, false)
        }
        binding.tvLoginMemJoin.setOnClickListener {
            OpenIdManager.executeJoinWebActivity(
                this,
                getSectionType(),
                webLauncher,
                true,
                false,
            )
        }
        // Social buttons pass their type code and the subclass section type. A finished flow
        // returns login data through onWebResult to handleSsoResponse.
        binding.ivLoginKakao.setOnClickListener {
            OpenIdManager.executeSnsLoginWebActivity(
                this,
                OpenIdSnsLoginType.KAKAO.tpCode,
                getSectionType(),
                webLauncher,
                true,
                false,
            )
        }
        binding.ivLoginNaver.setOnClickListener {
            OpenIdManager.executeSnsLoginWebActivity(
                this,
                OpenIdSnsLoginType.NAVER.tpCode,
                getSectionType(),
                webLauncher,
                true,
                false,
            )
        }
        // Tapping the banner opens the link through the host, but only when the link URL is
        // non-empty.
        binding.clAd.setOnClickListener {
            if (!TextUtils.isEmpty(viewModel.adBannerLinkUrl)) {
                openIdInterface?.executeOtherApp(this, viewModel.adBannerLinkUrl, true)
            }
        }
    }

    //region Login 로직
    private fun loginByIdAndPassword(loginId: String, loginPw: String) {
        // Old error text and the keyboard are cleared first, so only this attempt's outcome is
        // shown.
        hideError()
        hideKeyboard()

        // The request runs only once the device ID arrives asynchronously. The captcha answer is
        // read at that moment, and null text becomes an empty string.
        OpenIdManager.getDeviceId(this) { deviceId ->
            val captchaText = binding.etCaptcha.text?.toString() ?: ""

            // Each attempt observes a new LiveData tied to this activity's lifecycle. Loading
            // shows the spinner; any status other than Loading, Success or Error hides it.
            viewModel.commerceLoginByIdAndPassword(
                loginId,
                loginPw,
                deviceId,
                OpenIdManager.openIdConfig,
                OpenIdManager.getAppInfo(this),
                binding.tvLoginAuto.isSelected,
                captchaPath,
                captchaText,
            ).observe(this@CommerceLoginActivity) { state ->
                when (state) {
                    is NetworkStatus.Loading<*> -> setLoading(true)
                    is NetworkStatus.Success -> {
                        // A payload that is not an OpenIdResponse reaches handleLoginResponse as
                        // null.
                        handleLoginResponse(state.data as? OpenIdResponse)
                    }

                    is NetworkStatus.Error -> {
                        handleLoginError(state)
                    }

                    else -> setLoading(false)
                }
            }
        }
    }
    //endregion

    //region Web Result
    private fun onWebResult(result: ActivityResult) {
        TimberUtil.i()
        // Only RESULT_OK is handled. Any other result code leaves this screen open and unchanged.
        when (result.resultCode) {
            RESULT_OK -> {
                // 홈으로 이동 처리
                if (result.data?.extras?.getBoolean("OPENID_KEY_MOVE_TO_HOME", false) == true) {
                    openIdInterface?.executeMainActivity(this)
                    setResult(RESULT_CANCELED, Intent().apply {
                        putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", false)
                    })
                    finish()
                    return
                }
                // 이벤트 이동 처리
                if (result.data?.extras?.getBoolean("OPENID_KEY_GO_TO_EVENT", false) == true) {
                    finish()
                    openIdInterface?.executeWebActivity(
                        this,
                        result.data?.extras?.getString("OPENID_KEY_URL")
                    )
                    return
                }

                // Otherwise the extras should carry serialized login data. A missing or mismatched
                // value reaches handleSsoResponse as null.
                @Suppress("DEPRECATION")
                val data = result.data?.extras?.getSerializable("OPENID_KEY_LOGIN_DATA")
                handleSsoResponse(data as? OpenIdResponse)
            }
        }
    }

    /**
     * The spinner stays on through the SSO chain until showErrorMessage or finishWithSuccess turns
     * it off. isAlreadyLogin is set before the null check, so it is true even when the data is
     * missing.
     */
    private fun handleSsoResponse(response: OpenIdResponse?) {
        setLoading(true)
        viewModel.isAlreadyLogin = true
        if (response != null) {
            onLoginSuccess(data = response, isSnsLogin = true)
        } else {
            showErrorMessage()
        }
    }
    //endregion

    private fun onLoginSuccess(data: OpenIdResponse, isSnsLogin: Boolean) {
        // Any code other than SUCCESS shows the server message (or the default failure text) and
        // stops here.
        if (data.code == OpenIdCode.SUCCESS) {
            // The action label separates the two paths: isSnsLogin true logs login_success_sns,
            // false logs login_success_basic.
            OpenIdPresentationEventTrigger.sendKibanaActionEvent(
                "login",
                if (isSnsLogin) {
                    "login_success_sns"
                } else {
                    "login_success_basic"
                },
            )

            // SSO 로그인 처리
            requestSsoLogin { (type, member) ->
                openIdInterface?.setLoginDataFromLoginPage(
                    this,
                    member,
                    data,
                    type,
                ) {
                    // 회원 정보 업데이트
                    viewModel.marketingAgreeYn = data.member?.marketingYn
                    // Setting isAlreadyLogin here as well makes it true for ID/password logins,
                    // not only for web results.
                    viewModel.isAlreadyLogin = true
                    // The auto-login choice and standard corporation are saved only when the SSO
                    // member response also succeeded. On SSO failure the member is null and this
                    // is skipped, but the flow still continues to the marketing check.
                    if (member?.code == OpenIdCode.SUCCESS) {
                        viewModel.setAgreeAutoInterparkLogin(binding.tvLoginAuto.isSelected)
                        viewModel.setSsoLoginStandardCorporation(CorporationType.INTERPARK_COMMERCE)
                    }
                    OpenIdManager.checkAccountConnectState(this)

                    // 마케팅 동의 확인 및 처리
                    checkMarketingAgreement()
                }
            }
        } else {
            showErrorMessage(data.message)
        }
    }

    /**
     * The callback gets one pair for each non-loading emission: the view model's pair on success,
     * or (OpenIdState(false), null) for an error or any other status. Loading is ignored. Example:
     * a network error yields OpenIdState(false) with a null member, which onLoginSuccess still
     * passes to the host.
     */
    private fun requestSsoLogin(callback: (Pair<OpenIdState, OpenIdResponse?>) -> Unit) {
        val appInfo = OpenIdManager.getAppInfo(this)
        OpenIdManager.getDeviceId(this) { deviceId ->
            viewModel.ssoLogin(
                deviceId,
                OpenIdManager.openIdConfig,
                appInfo,
            ).observe(this) { result ->
                when (result) {
                    is NetworkStatus.Loading<*> -> {}
                    is NetworkStatus.Success -> {
                        callback.invoke(result.data)
                    }

                    else -> {
                        callback.invoke(Pair(OpenIdState(false), null))
                    }
                }
            }
        }
    }

    /**
     * Returns RESULT_OK carrying the payload and app ID read from the launching intent, with the
     * corporation flag set to false.
     */
    private fun finishWithSuccess() {
        TimberUtil.i()
        setLoading(false)
        setResult(RESULT_OK, Intent().apply {
            putExtra("OPENID_KEY_PAYLOAD", viewModel.payload)
            putExtra("OPENID_KEY_APP_ID", viewModel.appId)
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", false)
        })
        finish()
    }

    /**
     * Used by the close button and the back key. It sets RESULT_CANCELED with the same corporation
     * flag that the success result carries.
     */
    private fun cancelLogin() {
        setResult(RESULT_CANCELED, Intent().apply {
            putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", false)
        })
        finish()
    }

    override fun finish() {
        super.finish()
    }

    //region UI 제어
    private fun alignRecentSnsBadge(@IdRes guideViewId: Int) {
        binding.ivRecentSnsLoginBadge.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                leftToLeft = guideViewId
                rightToRight = guideViewId
                topToBottom = binding.tvLoginFindId.id
            }
            requestLayout()
        }
    }

    private fun setLoading(show: Boolean) {
        binding.pbLoading.setVisible(show)
    }

    private fun hideError() {
        binding.tvError.setVisible(visible = false)
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private fun hideKeyboard() {
        currentFocus?.also { view ->
            (getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager)?.apply {
                hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Only code 1003 gets a specific message, the not-found-member string. Code 1004 and every
     * other code show the generic failure text.
     */
    private fun handleLoginError(error: NetworkStatus.Error) {
        when (error.responseCode) {
            1003 -> showErrorMessage(getString(R.string.openidlib_login_not_found_member))
            1004 -> showErrorMessage()
            else -> showErrorMessage()
        }
    }

    /**
     * Always hides the spinner first. A null or empty message falls back to the generic failure
     * string.
     */
    fun showErrorMessage(message: String? = null) {
        setLoading(false)
        binding.tvError.setText(
            message?.takeIf { it.isNotEmpty() } ?: resources.getString(R.string.openidlib_login_fail)
        )
        binding.tvError.setVisible(visible = true)
    }
    //endregion

    fun checkMarketingAgreement() {
        TimberUtil.i()
        // The marketing screen is offered only when the section type is "20" and the stored flag
        // equals "y" in any case. For example, "Y" gives true, while null, "N" or any other
        // section gives false. If the host starts the screen and returns true, the activity waits
        // for onMarketingAgreeResult; otherwise it finishes with success at once.
        val agreed = if (getSectionType() == "20") {
            if (viewModel.marketingAgreeYn.isNullOrEmpty()) {
                false
            } else {
                viewModel.marketingAgreeYn.equals("y", ignoreCase = true)
            }
        } else {
            false
        }

        if (agreed) {
            if (openIdInterface?.callMarketingAgreeActivity(
                    this,
                    marketingLauncher
                ) == true
            ) {
                return
            }
        }

        finishWithSuccess()
    }

    private fun attemptLogin() {
        if (binding.etLoginId.text.toString().isEmpty() || binding.etLoginPw.text.toString()
                .isEmpty()
        ) {
            return
        }

        loginByIdAndPassword(
            binding.etLoginId.text.toString(),
            binding.etLoginPw.text.toString()
        )
    }

    private fun onMarketingAgreeResult(result: ActivityResult) {
        // Only RESULT_OK finishes with success. Any other result leaves this activity open.
        when (result.resultCode) {
            RESULT_OK -> {
                viewModel.isAlreadyLogin = true
                finishWithSuccess()
            }
        }

    }

    fun handleLoginResponse(data: OpenIdResponse?) {
        // A null response, such as a success payload of the wrong type, shows the generic failure
        // text.
        if (data == null) {
            showErrorMessage()
            return
        }

        when (data.code) {
            OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code
            -> {
                showErrorMessage(data.message)
            }

            OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code
            -> {
                // A locked account shows no error text. The spinner is hidden, and a non-empty
                // target URL opens in the web activity while this screen stays open underneath.
                setLoading(false)
                val url = data.dormTargetUrl
                TimberUtil.i("dormTargetUrl = $url")
                if (!url.isNullOrEmpty()) {
                    val intent = Intent(this, OpenIdWebActivity::class.java).apply {
                        putExtra("OPENID_KEY_URL", url)
                    }
                    startActivity(intent)
                }
            }

            OpenIdCode.LoginErrorCode.CAPTCHA.code
            -> {
                // The server now requires a captcha. A new image is requested, focus moves to the
                // cleared answer field, and the server message or a default prompt is shown.
                loadCaptcha()
                binding.etCaptcha.requestFocus()
                binding.etCaptcha.setText("")
                val msg = data.message?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.openidlib_login_captcha_input_plz)
                showErrorMessage(msg)
            }

            OpenIdCode.LoginErrorCode.FAIL_CAPTCHA.code
            -> {
                // Wrong captcha answer: the same reload and clear as above, but focus does not
                // move, and the default message is the incorrect-answer text.
                loadCaptcha()
                binding.etCaptcha.setText("")
                val msg = data.message?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.openidlib_login_captcha_incorrect)
                showErrorMessage(msg)
            }

            OpenIdCode.SUCCESS -> {
                // Only ID/password success reaches onLoginSuccess from here, with isSnsLogin
                // false.
                onLoginSuccess(data, false)
            }

            else -> {
                showErrorMessage(data.message)
            }
        }
    }

    fun loadCaptcha() {
        viewModel.getCaptcha(this, object : CaptchaListener {
            override fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String) {
                // The new identifier is stored first, so the next login pairs the typed answer
                // with this image.
                captchaPath = cpth

                // capcha load
                InterparkImageLoader.Builder()
                    .loadBitmap(bitmap)
                    .radius(2, RadiusType.LEFT)
                    .setDrawableLoadListener(object : InterparkImageDrawableLoadListener {
                        override fun onResourceReady(resource: Drawable?) {
                        }

                        // On load failure the raw bitmap is set directly, so a captcha is still
                        // shown, and the failure is logged through the host interface.
                        override fun onLoadFailed() {
                            binding.ivCaptcha.setImageBitmap(bitmap)
                            OpenIdManager.getInterface(this@CommerceLoginActivity)
                                ?.sendFirebaseLog(
                                    this@CommerceLoginActivity,
                                    "캡챠 이미지 onLoadFailed",
                                    true
                                )
                        }
                    })
                    .into(binding.ivCaptcha)
            }

            override fun visibleCaptcha() {
                // The captcha container is only ever shown here; nothing in this activity hides it
                // again.
                binding.clCaptcha.setVisibility(View.VISIBLE)
            }
        })

    }
}
