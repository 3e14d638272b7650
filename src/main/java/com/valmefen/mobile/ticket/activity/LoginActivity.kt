/*
 * Runs the login screen. Users can sign in with an ID, a password and, when asked, a captcha, or
 * with Naver or Kakao through OpenIdManager; the member is then confirmed with the ticket server.
 * setupListeners wires the views to attemptLogin and loginWithSns. Those paths, and results
 * returned from OpenID web screens through loginLauncher, all end in handleLoginResponse. When the
 * response has code "00" and a member, handleLoginResponse calls
 * MobileNetworkManager.getLoginInfo, sets the login cookie, and then either finishes or opens the
 * terms screen. captchaKey is shared state: non-empty means a captcha is required.
 */
package com.valmefen.mobile.ticket.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import com.google.gson.JsonObject
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.openid.core.CaptchaListener
import com.valmefen.library.openid.core.InterparkLoginListener
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.databinding.OpenidlibDialogPasswordMatchingFailBinding
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.openid.domain.util.UrlEnDecoder
import com.valmefen.library.widget.popup.InterparkAlert
import com.valmefen.library.widget.util.ToastUtil
import com.valmefen.library.widget.util.extension.applyActivityCloseAnim
import com.valmefen.library.widget.util.image.DiskCacheType
import com.valmefen.library.widget.util.image.InterparkImageLoader
import com.valmefen.mobile.ticket.R
import com.valmefen.mobile.ticket.databinding.ActivityLoginBinding
import com.valmefen.mobile.ticket.util.Config
import com.valmefen.mobile.ticket.util.FontCache
import com.valmefen.mobile.ticket.util.LoginCookieManager
import com.valmefen.mobile.ticket.util.MobileDataManager
import com.valmefen.mobile.ticket.util.MobileNetworkManager
import com.valmefen.mobile.ticket.util.PermissionDialogManager
import com.valmefen.mobile.ticket.util.PermissionUtil
import com.valmefen.mobile.ticket.util.PreferenceManager
import com.valmefen.mobile.ticket.util.Util
import com.valmefen.mobile.ticket.widget.sweetalert.SweetAlertDialog
import java.util.UUID

/**
 * 아이디/비밀번호 및 SNS 로그인 화면
 */
class LoginActivity : BaseActivity() {

    /**
     * Empty means no captcha is pending. setCaptchaInfo fills it and resetCaptcha clears it. While
     * non-empty, the captcha field becomes mandatory in updateLoginButtonState and attemptLogin,
     * and the key is sent with loginByIdAndPassword.
     */
    private var captchaKey = ""
    /**
     * Assigned in onCreate before setupListeners runs, so every listener and callback below can
     * rely on it being initialized.
     */
    private lateinit var binding: ActivityLoginBinding

    /**
     * EXTRA_LOGIN_DONE is used as the value, not the key, of the EXTRA_LOGIN_PARAM extra handed to
     * AccessTermsActivity after login.
     */
    companion object {
        const val EXTRA_LOGIN_PARAM = "EXTRA_LOGIN_PARAM"
        const val EXTRA_LOGIN_DONE  = "EXTRA_LOGIN_DONE"
    }

    // OpenID 웹 화면(아이디/비밀번호 찾기, 회원가입 등) 결과 콜백
    private val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == Activity.RESULT_OK){
            // Only RESULT_OK results are handled. The extras are checked in a fixed priority: the
            // move-to-home flag, then a returned input ID, then login data. Each earlier case
            // returns, so later ones never run for the same result.
            result.data?.extras?.let {
                if(it.getBoolean("OPENID_KEY_MOVE_TO_HOME", false)) {
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and drops
                    // the activities above it, instead of stacking a new copy on this screen.
                    Intent(this@LoginActivity, MainActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(this)
                    }
                    this@LoginActivity.finish()
                    return@registerForActivityResult
                }
            }

            // 입력한 아이디 세팅
            result.data?.extras?.let {bundle ->
                bundle.getString("OPENID_KEY_INPUT_ID")?.let {
                    // An empty returned ID falls through to the login-data step below. A non-empty
                    // ID is typed into the field and focus moves to the password.
                    if(it.isNotEmpty()){
                        binding.etLoginId.setText(it)
                        binding.etLoginPwd.requestFocus()
                        return@registerForActivityResult
                    }
                }
            }
            // 성공 데이터
            val loginData = result.data?.extras?.let {
                // From API 33 the typed getSerializable is used; older versions use the untyped
                // call with a safe cast. A missing or mismatched value becomes null.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("OPENID_KEY_LOGIN_DATA", OpenIdResponse::class.java)
                } else {
                    it.getSerializable("OPENID_KEY_LOGIN_DATA") as? OpenIdResponse
                }
            }
            // A null loginData, for example OK with no extras, reaches the failure branch of
            // handleLoginResponse and shows the login_fail string.
            handleLoginResponse(loginData)
        }
    }

    /**
     * The result is shown only through isSelected; the button stays clickable. Example: ID "a",
     * password "b", captchaKey set and captcha field empty gives false.
     */
    private fun updateLoginButtonState() {
        val etIdText = binding.etLoginId.text.toString()
        val etPwdText = binding.etLoginPwd.text.toString()
        val etCaptchaText = binding.etCaptcha.text.toString()

        val isLoginEnable =
            etIdText.isNotEmpty() && etPwdText.isNotEmpty() && (captchaKey.isEmpty() || etCaptchaText.isNotEmpty())

        binding.btnLoginSubmit.isSelected = isLoginEnable
    }

    /**
     * A null or empty message falls back to the network error text. Nothing is shown once the
     * activity is finishing, and the new dialog replaces whatever mSweetDialog referenced.
     */
    private fun createErrDialog(msg: String?) {
        if(!isFinishing) {
            val msgText = msg.takeUnless { it.isNullOrEmpty() } ?: "네트워크 오류입니다."
            mSweetDialog = SweetAlertDialog(
                this,
                SweetAlertDialog.ERROR_TYPE,
                true
            ).setTitleText("실패")
                .setContentText(msgText)
            mSweetDialog.show()
        }
    }

    /**
     * Launches through loginLauncher, so an ID found on the web page can come back and be
     * prefilled in etLoginId.
     */
    private fun openFindIdPage() {
        OpenIdManager.executeFindIdWebActivity(
            this, null, loginLauncher, true)
    }

    /**
     * Shares loginLauncher with the other web pages, so its result goes through the same priority
     * handling.
     */
    private fun openFindPasswordPage() {
        OpenIdManager.executeFindPasswordWebActivity(
            this, null, loginLauncher, true)
    }
    private fun openJoinPage() {

        // The same site code literal is passed to the Naver and Kakao login calls.
        val siteCode = "51"
        OpenIdManager.executeJoinWebActivity(
            this, siteCode, loginLauncher, true)
    }

    /**
     * Hides the captcha block and recomputes the button, so an ID and password alone enable it
     * again.
     */
    private fun resetCaptcha() {
        captchaKey = ""
        binding.etCaptcha.setText("")
        binding.clCaptcha.visibility = View.GONE
        updateLoginButtonState()
    }

    /**
     * 폰트스타일과 적용
     */
    private fun applyFonts() {

        // 로그인 페이지 폰트
        if(findViewById<View>(R.id.rl_login_root) != null) {
            // The root is looked up again for each check. Its Roboto font is applied first and the
            // per-id Noto font afterwards, so the listed ids end up with Noto.
            if (findViewById<View>(R.id.rl_login_root) is ViewGroup){
                FontCache.setFontStyle(findViewById<ViewGroup>(R.id.rl_login_root), "Roboto-Light.ttf")
            }
        }

        // 로그인으로 사용되는 폰트로 셋팅
        FontCache.setFontWithId(
            this, "NotoSansKR-Light-Hestia.otf",
            intArrayOf(
                R.id.tv_login_title,
                R.id.tv_login_id,
                R.id.tv_login_pwd,
                R.id.tv_login_sns_kakao,
                R.id.tv_login_sns_naver,
                R.id.tv_login_auto_login,
                R.id.tv_login_find_id,
                R.id.tv_login_find_pwd,
                R.id.tv_login_register,
                R.id.tv_login_etc,
            )
        )
    }

    /**
     * 로그인 주요 버튼 및 텍스트 변경 이벤트 등록
     */
    private fun setupListeners() {
        // 헤더 back button
        binding.ivLoginBtnBack.setOnClickListener {
            // Back in the header only closes this screen; onPause then applies the close
            // animation.
            finish()
        }

        // 로그인버튼 클릭시 아이디/패스워드 로그인
        binding.btnLoginSubmit.setOnClickListener {
            attemptLogin()
        }

        // 자동로그인 clicklistener
        binding.rlLoginAutoLogin.setOnClickListener {
            // The icon's selection is the current state. Each tap flips it and writes ISAUTOLOGIN,
            // which attemptLogin and loginWithSns read as saveId at request time.
            if (binding.ivLoginAutoLogin.isSelected) {
                PreferenceManager.putBoolean(
                    this,
                    "mobileticket_pref",
                    "ISAUTOLOGIN",
                    false
                )
                binding.ivLoginAutoLogin.isSelected = false
                binding.tvLoginAutoLogin.isSelected = false
            } else {
                PreferenceManager.putBoolean(
                    this,
                    "mobileticket_pref",
                    "ISAUTOLOGIN",
                    true
                )
                binding.ivLoginAutoLogin.isSelected = true
                binding.tvLoginAutoLogin.isSelected = true
            }
        }

        // 아이디 찾기
        binding.tvLoginFindId.setOnClickListener {
            openFindIdPage()
        }

        // 비밀번호 찾기
        binding.tvLoginFindPwd.setOnClickListener {
            openFindPasswordPage()
        }

        // 회원가입
        binding.tvLoginRegister.setOnClickListener {
            openJoinPage()
        }

        /**
         * 네이버로그인 [버튼 클릭]
         */
        binding.rvLoginSnsNaver.setOnClickListener {
            loginWithSns(OpenIdSnsLoginType.NAVER)
        }

        /**
         * 카카오로그인 [버튼 클릭]
         */
        binding.rvLoginSnsKakao.setOnClickListener {
            loginWithSns(OpenIdSnsLoginType.KAKAO)
        }

        /**
         * IME 액션 설정 (아이디: 다음, 패스워드: 완료)
         */
        binding.etLoginId.imeOptions = EditorInfo.IME_ACTION_NEXT
        // Done on the password field only closes the keyboard. Login still needs the submit
        // button.
        binding.etLoginPwd.imeOptions = EditorInfo.IME_ACTION_DONE

        /**
         * 아이디 [텍스트 변경], 로그인버튼 체크
         */
        binding.etLoginId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The field's own text is read rather than s. Empty (hint showing) uses 13dp
                // Roboto-Light; typed text uses 15dp RobotoCondensed.
                if(binding.etLoginId.text.toString().isNotEmpty()) {
                    binding.etLoginId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    FontCache.setFontStyle(binding.etLoginId,"RobotoCondensed-Regular.ttf")
                } else {
                    binding.etLoginId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    FontCache.setFontStyle(binding.etLoginId,"Roboto-Light.ttf")
                }

                // Each keystroke re-evaluates the button, so clearing the ID turns the selection
                // off at once.
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        /**
         * 패스워드 [텍스트 변경], 로그인버튼 체크
         */
        binding.etLoginPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Same size and font switch as the ID field, applied to the password field.
                if(binding.etLoginPwd.text.toString().isNotEmpty()) {
                    binding.etLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    FontCache.setFontStyle(binding.etLoginPwd,"RobotoCondensed-Regular.ttf")
                } else {
                    binding.etLoginPwd.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    FontCache.setFontStyle(binding.etLoginPwd,"Roboto-Light.ttf")
                }

                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        /**
         * 캡차 [텍스트 변경], 로그인버튼 체크
         */
        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The captcha text only matters to the button state, and only while captchaKey is
                // non-empty.
                updateLoginButtonState()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Auto-login is switched on and saved each time the screen is set up, so an earlier off
        // choice does not survive reopening this screen.
        binding.ivLoginAutoLogin.isSelected = true
        binding.tvLoginAutoLogin.isSelected = true
        PreferenceManager.putBoolean(
            this, "mobileticket_pref", "ISAUTOLOGIN", true)

        // Runs after the listeners are attached; applyFonts touches only fonts, not listeners.
        applyFonts()

        // Returns false so the touch is not consumed. Child views still get it, and the keyboard
        // is hidden on ACTION_UP using the window token of the ID field.
        binding.rlLoginRoot.setOnTouchListener { v, event ->

            if(event.action == MotionEvent.ACTION_UP){

                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etLoginId.windowToken, 0)
            }

            return@setOnTouchListener false

        }
    }

    /**
     * 캡챠 요구시
     */
    private fun requestCaptcha() {
        // Two callbacks arrive. setCaptchaInfo stores the key, forces upper case and caps input at
        // the length of ttsCaptcha; for example, a 6-character ttsCaptcha allows at most 6
        // characters. It then loads the image. visibleCaptcha shows the block.
        OpenIdManager.getCaptcha(this, object : CaptchaListener {

            override fun setCaptchaInfo(
                bitmapImg: Bitmap?,
                cpth: String,
                ttsCaptcha: String
            ) {
                captchaKey = cpth
                binding.etCaptcha.filters = arrayOf<InputFilter>(
                    InputFilter.AllCaps(), InputFilter.LengthFilter(
                        ttsCaptcha.length
                    )
                )
                // captchaKey is now non-empty, so the button stays unselected until the captcha
                // field has text.
                updateLoginButtonState()

                InterparkImageLoader.Builder()
                    .loadBitmap(bitmapImg)
                    .diskCacheStrategy(DiskCacheType.ALL)
                    .into(binding.ivCaptcha)
            }

            override fun visibleCaptcha() {
                binding.clCaptcha.visibility = View.VISIBLE
                // Tapping the captcha block clears the input and fetches a fresh captcha, which
                // replaces captchaKey and the image.
                binding.clCaptcha.setOnClickListener {
                    binding.etCaptcha.setText("")
                    requestCaptcha()
                }
            }
        })
    }

    /**
     * 비밀번호 불일치 안내 다이얼로그
     */
    private fun showPasswordMatchingFailDialog() {
        // Declared nullable before the click lambdas so they can dismiss it. It is assigned only
        // when show() returns, after the listeners exist.
        var dialog: AppCompatDialog? = null
        val dialogBinding = OpenidlibDialogPasswordMatchingFailBinding.inflate(LayoutInflater.from(this))
        dialogBinding.tvCancel.setOnClickListener { dialog?.dismiss() }
        dialogBinding.tvFindAccount.setOnClickListener {
            dialog?.dismiss()
            openFindIdPage()
        }
        dialog = InterparkAlert.Builder(this, "CENTER")
            .setLayout(dialogBinding.root)
            .setBackPressCancelAble(true)
            .setOutsideTouchCancelable(true)
            .show()
    }

    /**
     * 아이디/패스워드 로그인 진행
     */
    private fun attemptLogin() {
        // Repeats the checks of updateLoginButtonState, because the button is never disabled; each
        // failed check shows a toast and stops.
        val inputId = binding.etLoginId.text.toString()
        val inputPwd = binding.etLoginPwd.text.toString()
        val inputCaptcha = binding.etCaptcha.text.toString()
        if(inputId.isEmpty()) {
            Toast.makeText(this, "아이디를 입력해 주세요.", Toast.LENGTH_SHORT).show()
            return
        }
        if(inputPwd.isEmpty()) {
            Toast.makeText(this, "비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show()
            return
        }
        if(captchaKey.isNotEmpty() && inputCaptcha.isEmpty()) {
            Toast.makeText(this, "자동입력방지 문자를 입력하세요.", Toast.LENGTH_SHORT).show()
            return
        }
        // The overlay stays up until one of the listener callbacks below, or the getLoginInfo
        // callbacks, hides it.
        binding.vLoginProgress.visibility = View.VISIBLE
        val saveId = PreferenceManager.getBoolean(
            this@LoginActivity, "mobileticket_pref", "ISAUTOLOGIN")

        // The ID and password are read from the fields again here, not from the inputId and
        // inputPwd checked above; the captcha text and key are passed as they are.
        OpenIdManager.loginByIdAndPassword(
            this@LoginActivity,
            binding.etLoginId.text.toString(),
            binding.etLoginPwd.text.toString(),
            saveId,
            captchaKey,
            inputCaptcha,
            object : InterparkLoginListener {
                // The overlay is hidden here, but handleLoginResponse may start a second request;
                // its callbacks hide the overlay again.
                override fun onSuccessLogin(response: OpenIdResponse) {
                    binding.vLoginProgress.visibility = View.GONE
                    handleLoginResponse(response)
                }

                // A new captcha is requested, the captcha field is focused and cleared, and both
                // an error dialog and the password-mismatch dialog are shown.
                override fun onRequiredCaptcha(message: String) {
                    requestCaptcha()
                    binding.etCaptcha.requestFocus()
                    binding.etCaptcha.setText("")
                    binding.vLoginProgress.visibility = View.GONE
                    createErrDialog(message)
                    showPasswordMatchingFailDialog()
                }

                // This callback and onError post their work to mMainHandler. The other callbacks
                // change views directly on whatever thread calls them.
                override fun onFailedLogin(response: OpenIdResponse) {
                    mMainHandler.post {
                        resetCaptcha()
                        binding.vLoginProgress.visibility = View.GONE
                        createErrDialog(response.message)
                    }
                }

                // Clears any captcha before showing the message and the password-mismatch dialog.
                override fun onTryPasswordCountOver(message: String) {
                    resetCaptcha()
                    binding.vLoginProgress.visibility = View.GONE
                    createErrDialog(message)
                    showPasswordMatchingFailDialog()
                }

                // A wrong captcha keeps the captcha flow: a fresh image is fetched and the message
                // is shown as a toast, not a dialog.
                override fun onFailedCaptcha(message: String) {
                    requestCaptcha()
                    binding.etCaptcha.setText("")
                    binding.vLoginProgress.visibility = View.GONE
                    ToastUtil.showToast(this@LoginActivity, message, Toast.LENGTH_SHORT)
                }

                // errCode is not shown. createErrDialog(null) falls back to the network error
                // text.
                override fun onError(errCode: Int) {
                    mMainHandler.post {
                        resetCaptcha()
                        binding.vLoginProgress.visibility = View.GONE
                        createErrDialog(null)
                    }
                }
            })
    }

    /**
     * 로그인 처리 응답
     */
    internal fun handleLoginResponse(response: OpenIdResponse?) {
        // Entry point for ID login, SNS login and web-screen results. Success needs a non-null
        // response, code "00" and a non-null member; anything else goes to the error branch.
        var isSuccess = true

        if (response == null || response.code != "00" || response.member == null) {
            isSuccess = false
        }
        if (isSuccess) {
            val memberInfo = response?.member
            // The encrypted member number is URL-encoded through UrlEnDecoder. It becomes an empty
            // string when the member or the number is missing.
            val memNo: String = memberInfo?.serverSeedEncryptedNo?.let { with(UrlEnDecoder) { it.encoded() } } ?: ""
            // Logs only whether memNo is empty, not its value.
            TimberUtil.e("###### memNo isEmpty = ${memNo.isEmpty()}")

            // Body for the ticket server: the encoded member number, a fixed LoginIDFlag and the
            // device information from Util.getAppInfo.
            val requestJson = JsonObject().apply {
                addProperty("MemNo", memNo)
                addProperty("LoginIDFlag", "I")
                addProperty("DeviceInfo", Util.getAppInfo(this@LoginActivity))
            }

            MobileNetworkManager.getLoginInfo(
                this@LoginActivity,
                requestJson, object : MobileNetworkManager.OnNetworkListener{
                    override fun onSuccess(msg: String?) {
                        // The cookie is written only after the ticket server accepts the login,
                        // before either exit path runs.
                        LoginCookieManager.setCookie(this@LoginActivity, memberInfo)

                        binding.vLoginProgress.visibility = View.GONE

                        // 약관동의가 Y이면 바로 성공처리, 아니면 약관동의 페이지로 이동
                        if (MobileDataManager.getInstance(this@LoginActivity).getmAgreeCheck() == "Y") {
                            if (!isFinishing) {
                                mSweetDialog = SweetAlertDialog(
                                    this@LoginActivity, SweetAlertDialog.SUCCESS_TYPE, false)
                                mSweetDialog.setTitleText(msg).show()

                                mMainHandler.postDelayed({
                                    mSweetDialog.dismissWithAnimation()
                                    mMainHandler.postDelayed( { this@LoginActivity.finish() }, 100)
                                }, 1500)
                            }
                        } else {
                            val agreeIntent = Intent(this@LoginActivity, AccessTermsActivity::class.java)
                            agreeIntent.putExtra("EXTRA_LOGIN_PARAM", EXTRA_LOGIN_DONE)
                            this@LoginActivity.startActivity(agreeIntent)
                            this@LoginActivity.finish()
                        }
                    }

                    // On server failure both input fields are cleared and the button state is
                    // recomputed before the error dialog is shown.
                    override fun onFailed(errmsg: String?) {
                        binding.vLoginProgress.visibility = View.GONE
                        binding.etLoginId.setText("")
                        binding.etLoginPwd.setText("")
                        updateLoginButtonState()

                        if(!isFinishing) {
                            mSweetDialog = SweetAlertDialog(
                                this@LoginActivity,
                                SweetAlertDialog.ERROR_TYPE,
                                true
                            ).setTitleText("실패").setContentText(errmsg)
                            mSweetDialog.show()
                        }
                    }

                    // A duplicate-login status only hides the overlay; no dialog is shown and the
                    // screen stays open.
                    override fun onDupLoginStatus(errorCode: Int) {
                        binding.vLoginProgress.visibility = View.GONE
                    }

                }
            )
        } else {
            // Uses the response message when it is present and non-empty; otherwise it uses the
            // login_fail string.
            binding.vLoginProgress.visibility = View.GONE
            val error = response?.message
                ?.takeIf { it.isNotEmpty() }
                ?: resources.getString(R.string.login_fail)

            if(!isFinishing) {
                mSweetDialog = SweetAlertDialog(
                    this@LoginActivity,
                    SweetAlertDialog.ERROR_TYPE,
                    true
                ).setTitleText("실패").setContentText(error)
                mSweetDialog.show()
            }
        }
    }

    /**
     * SNS 로그인
     */
    private fun loginWithSns(loginType: OpenIdSnsLoginType) {
        val saveId = PreferenceManager.getBoolean(
            this@LoginActivity, "mobileticket_pref", "ISAUTOLOGIN")

        // Only NAVER and KAKAO start a login. Any other type does nothing.
        when (loginType) {
            OpenIdSnsLoginType.NAVER -> {
                // An SDK error shows its message. Otherwise the response, possibly null, goes to
                // handleSnsResponse.
                OpenIdManager.executeNaverLogin(this, "51", saveId) { response, error ->
                    if(error != null) {
                        createErrDialog(error.errorMessage)
                    } else {
                        handleSnsResponse(response)
                    }
                }
            }
            OpenIdSnsLoginType.KAKAO -> {
                OpenIdManager.executeKakaoLogin(this, "51", saveId) { response, error ->
                    if(error != null) {
                        createErrDialog(error.errorMessage)
                    } else {
                        handleSnsResponse(response)
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before the content view is set.
        Util.setSecureFlag(this)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The advertising id is settled before the listeners can start any login request.
        ensureAdvertiseId()
        setupListeners()
    }

    override fun onResume() {
        // Permissions are requested on every resume unless the permission dialog is already
        // showing.
        if (!PermissionDialogManager.getInstance().isShow) {
            PermissionUtil.requestPermission(this, requestPermissionLauncher)
        }

        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the OpenIdManager job when this screen is destroyed.
        OpenIdManager.cancelActiveCoroutineJob()
    }

    override fun onPause() {
        // Hiding the overlay here keeps it from staying visible when another screen, such as an
        // OpenID web page, comes on top.
        binding.vLoginProgress.visibility = View.GONE
        this@LoginActivity.applyActivityCloseAnim(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        super.onPause()
    }

    /**
     * SNS 로그인 응답 처리
     */
    private fun handleSnsResponse(loginData: OpenIdResponse?) {
        // A null response gets the generic network error dialog.
        if (loginData == null) {
            createErrDialog(null)
            return
        }

        if (isFinishing) {
            return
        }

        val errorCode = loginData.code
        val redirectUrl = loginData.redirectUrl

        // An unknown account with a redirect opens the web page through loginLauncher, so its
        // result returns to the callback above. A locked account opens its page without a
        // launcher, so no result is handled.
        if (errorCode == OpenIdCode.LoginErrorCode.UNEXIST_ACCOUNT.code) {
            if (!redirectUrl.isNullOrEmpty()) {
                OpenIdManager.executeOpenIdWebActivity(
                    this, loginData.redirectUrl, loginLauncher, true)
            } else {
                createErrDialog(loginData.message)
            }
        } else if (errorCode == OpenIdCode.LoginErrorCode.LOCKED_ACCOUNT.code) {
            if (!redirectUrl.isNullOrEmpty()) {
                OpenIdManager.executeOpenIdWebActivity(this, loginData.redirectUrl, null)
            } else {
                createErrDialog(loginData.message)
            }
        } else {
            // All other codes, success included, go to handleLoginResponse, which separates "00"
            // from failures.
            handleLoginResponse(loginData)
        }
    }

    /**
     * 광고 아이디 생성 (없는경우)
     */
    private fun ensureAdvertiseId() {
        val advertiseId = PreferenceManager.getString(
            this@LoginActivity,  "mobileticket_pref", "ADVERTISE_ID")

        // Only a null value creates and stores a new UUID. Any stored value, including an empty
        // one, is read back into Config.ADVERTISING_ID.
        if (advertiseId == null) {
            val uuid = UUID.randomUUID()
            PreferenceManager.putString(
                this@LoginActivity,  "mobileticket_pref", "ADVERTISE_ID", uuid.toString())
            Config.ADVERTISING_ID = uuid.toString()
        } else {
            Config.ADVERTISING_ID = PreferenceManager.getString(
                this@LoginActivity,  "mobileticket_pref", "ADVERTISE_ID")
        }
    }
}
