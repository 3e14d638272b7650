/*
 * Abstract login screen: it wires the ID, password and captcha fields, then sends a credential
 * login through TokenLoginViewModel, or starts Kakao, Naver, find-ID, find-password or join flows
 * through OpenIdManager. Password and SNS logins both end in processLoginSuccessStatus or
 * processLoginErrorStatus. These branch on the response code to show errors, reload the captcha,
 * open dialogs or web pages, or hand a successful response to the subclass. Web flows report back
 * through systemCheckLauncher to onSystemCheckResult. Captcha state (mCpth, mTtsCaptchaText) is
 * shared by loadCaptcha, updateLoginButtonState, performLogin and the TTS button, and
 * resetCaptchaState clears it. View access is valid only between onCreateView and onDestroyView.
 */
package com.valmefen.library.openid.core.presentation.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.valmefen.library.debugtool.log.TimberUtil
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.network.NetworkStatus
import com.valmefen.library.network.systemcheck.periodicinspection.SystemCheckActivityForResult
import com.valmefen.library.openid.core.CaptchaListener
import com.valmefen.library.openid.core.OpenIdInterface
import com.valmefen.library.openid.core.OpenIdManager
import com.valmefen.library.openid.core.R
import com.valmefen.library.openid.core.databinding.OpenidlibDialogPasswordMatchingFailBinding
import com.valmefen.library.openid.core.databinding.OpenidlibFragmentLoginBinding
import com.valmefen.library.openid.core.databinding.OpenidlibViewPushAgreeTooltipBinding
import com.valmefen.library.openid.core.presentation.TokenLoginViewModel
import com.valmefen.library.openid.core.presentation.web.OpenIdWebActivity
import com.valmefen.library.openid.domain.constants.OpenIdCode
import com.valmefen.library.openid.domain.constants.OpenIdCode.LoginErrorCode
import com.valmefen.library.openid.domain.constants.OpenIdSnsLoginType
import com.valmefen.library.openid.domain.model.OpenIdResponse
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.popup.InterparkAlert
import com.valmefen.library.widget.popup.option.InterparkInfoOption
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.image.InterparkImageDrawableLoadListener
import com.valmefen.library.widget.util.image.InterparkImageLoader
import com.valmefen.library.widget.util.image.RadiusType
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Subclasses supply both section types, the optional interface and the two result callbacks. They
 * may override the three empty hooks, which this class calls at fixed points: stopAppToAppLogin
 * before each login or web flow, layoutInitialized after view setup, and listenerInitialized after
 * listener setup.
 */
@AndroidEntryPoint
abstract class OpenIdLoginFragment : Hilt_OpenIdLoginFragment() {

    /**
     * Null before onCreateView and after onDestroyView. Async callbacks below check this field
     * instead of using binding, because binding throws when it is null.
     */
    private var _binding: OpenidlibFragmentLoginBinding? = null

    /**
     * 텍스트 음성 변환(TTS Text to Speech) 객체 선언
     */
    private var tts: TextToSpeech? = null

    /**
     * Fragment-scoped view model. It holds the auto-login agreement and the recent SNS login type
     * per section, and performs the ID/password login.
     */
    val tokenLoginViewModel: TokenLoginViewModel by viewModels()
    /**
     * Throws a NullPointerException outside the view lifetime, so only use it from view-bound code
     * or after checking _binding.
     */
    val binding get() = _binding!!

    /**
     * The same utterance ID is used for every captcha read-out.
     */
    private val ttsUtteranceId = "TTS_ID"
    /**
     * Token of the captcha currently shown. Empty means no captcha is required: the login button
     * then ignores the captcha field and performLogin sends the empty token.
     */
    var mCpth: String = ""
    /**
     * Text read aloud by the TTS button. Its length also caps the captcha input, and it is cleared
     * together with mCpth.
     */
    private var mTtsCaptchaText: String = ""
    /**
     * Used only for the find-ID and find-password flows. Join, SNS login and the recent-login
     * badge use sectionType instead.
     */
    abstract var sectionTypeForFindIdPw: String

    abstract val sectionType: String
    /**
     * When null, every call made through it (home navigation, push agreement, test account,
     * tooltip text) is skipped by the safe calls.
     */
    abstract val openIdInterface: OpenIdInterface?
    abstract fun loginActivityResult(response: OpenIdResponse?)
    /**
     * Called only from the SUCCESS branch of processLoginSuccessStatus, and isSnsLogin tells
     * whether Kakao/Naver produced it.
     */
    abstract fun processLoginData(response: OpenIdResponse, isSnsLogin: Boolean)

    /**
     * 각종 시스템 체크 결과값을 받기위한 launcher 선언
     */
    private val systemCheckLauncher = registerForActivityResult(SystemCheckActivityForResult()) { result: ActivityResult ->
        onSystemCheckResult(result)
    }

    open fun stopAppToAppLogin() {}

    open fun layoutInitialized() {}

    open fun listenerInitialized() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = OpenidlibFragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Stops speech and then releases the engine. Nulling the field makes later TTS calls
        // through the safe call do nothing.
        tts?.stop()
        tts?.shutdown()
        tts = null
        // Clearing the binding here makes the captcha, device-ID and error callbacks skip their
        // view work if they arrive late.
        _binding = null
        // Cancels the job that OpenIdManager tracks as active, so work started from this screen is
        // tied to the view's lifetime.
        OpenIdManager.cancelActiveCoroutineJob()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View setup runs before listener setup, so layoutInitialized always runs before
        // listenerInitialized.
        setUpViews()
        setUpClickListeners()
        //캡차 TTS
        tts = TextToSpeech(context) {
            // Any status other than ERROR switches the engine to Korean. On ERROR it is left
            // unconfigured, and speak calls may produce nothing.
            if (it != TextToSpeech.ERROR) {
                tts?.setLanguage(Locale.KOREAN)
            }
        }.apply {
            // 1.0 is the normal rate, so captcha characters are read about 30% faster.
            setSpeechRate(1.3f)
        }
    }

    /**
     * Handles results from the web flows, in priority order: go home, open an event, prefill an
     * ID, or forward login data. Any result code other than RESULT_OK is ignored completely.
     */
    private fun onSystemCheckResult(result: ActivityResult) {
        TimberUtil.i()
        if(result.resultCode != Activity.RESULT_OK) return

        // Launches the main screen, then finishes the host activity with RESULT_CANCELED plus a
        // flag extra, so the caller can tell this exit from a user cancel.
        if (result.data?.extras?.getBoolean("OPENID_KEY_MOVE_TO_HOME") == true) {
            //홈으로 이동
            openIdInterface?.executeMainActivity(activity)
            activity?.setResult(Activity.RESULT_CANCELED, Intent().apply {
                putExtra("OPENID_KEY_IS_INTERPARK_CORPORATION", true)
            })
            activity?.finish()
            return
        } else  if (result.data?.extras?.getBoolean("OPENID_KEY_GO_TO_EVENT") == true) {
            activity?.finish()
            openIdInterface?.executeWebActivity(context, result.data?.extras?.getString("OPENID_KEY_URL"))
            return
        }

        //전달받은 아이디 입력 설정
        val inputId = if (result.data != null) {
            result.data?.extras?.getString("OPENID_KEY_INPUT_ID")
        } else {
            null
        }

        if (!inputId.isNullOrEmpty()) {
            binding.vBody.etLoginId.setText(inputId)
            binding.vBody.etLoginPw.requestFocus()
            return
        }

        // On API 33 and above the typed getSerializable overload is used. Older versions use the
        // untyped call with a safe cast, so a wrong type becomes null instead of throwing.
        loginActivityResult(
            if (result.data != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.data!!.extras?.getSerializable("OPENID_KEY_LOGIN_DATA", OpenIdResponse::class.java)
                } else {
                    result.data!!.extras?.getSerializable("OPENID_KEY_LOGIN_DATA") as? OpenIdResponse
                }
            } else null
        )
    }

    private fun setUpViews() {
        // Guarded because requireContext would throw when the fragment is not attached.
        if (context != null) {
            binding.vBody.vDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.openidlib_dddddd))
        }
        // Shows the clear icon only while the ID is non-empty and recomputes the login button on
        // every change.
        binding.vBody.etLoginId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.vBody.etLoginId.text.toString().isNotEmpty()) {
                    binding.vBody.ivIdRemove.setVisible(true)
                } else {
                    binding.vBody.ivIdRemove.setVisible(false)
                }
                updateLoginButtonState()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // IME NEXT moves focus to the password field. Returning true consumes the action, so the
        // default focus search does not also run.
        binding.vBody.etLoginId.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                binding.vBody.etLoginPw.requestFocus()
                true
            } else {
                false
            }
        }
        // A tap repeats the focused styling because a tap on an already focused field fires no
        // focus change. The divider is shared with the password field, so the field that changed
        // focus last decides its color.
        binding.vBody.etLoginId.setOnClickListener {
            binding.vBody.etLoginId.isCursorVisible = true
            binding.vBody.etLoginId.isSelected = true
            binding.vBody.vDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.openidlib_1c1c1e))
            binding.vBody.ivIdIcon.isSelected = true
            binding.vBody.ivIdRemove.setVisible(binding.vBody.etLoginId.text.toString().isNotEmpty())
        }
        binding.vBody.etLoginId.setOnFocusChangeListener { _, hasFocus ->
            binding.vBody.etLoginId.isCursorVisible = hasFocus
            binding.vBody.etLoginId.isSelected = hasFocus
            binding.vBody.vDivider.setBackgroundColor(
                ContextCompat.getColor(requireContext(), if (hasFocus) R.color.openidlib_1c1c1e else R.color.openidlib_dddddd)
            )
            binding.vBody.ivIdIcon.isSelected = hasFocus
            // The clear icon needs both focus and text. Blurring a filled field hides it.
            binding.vBody.ivIdRemove.setVisible(hasFocus && binding.vBody.etLoginId.text.toString().isNotEmpty())
        }
        binding.vBody.etLoginPw.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The password has no clear icon, so only the button state is recomputed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateLoginButtonState()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        // DONE on the keyboard behaves like tapping the login button.
        binding.vBody.etLoginPw.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                true
            } else {
                false
            }
        }
        binding.vBody.etLoginPw.setOnClickListener {
            binding.vBody.etLoginPw.isCursorVisible = true
            binding.vBody.etLoginPw.isSelected = true
            binding.vBody.vDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.openidlib_1c1c1e))
            binding.vBody.ivPwIcon.isSelected = true
        }
        binding.vBody.etLoginPw.setOnFocusChangeListener { _, hasFocus ->
            binding.vBody.etLoginPw.isCursorVisible = hasFocus
            binding.vBody.etLoginPw.isSelected = hasFocus
            binding.vBody.vDivider.setBackgroundColor(
                ContextCompat.getColor(requireContext(), if (hasFocus) R.color.openidlib_1c1c1e else R.color.openidlib_dddddd)
            )
            binding.vBody.ivPwIcon.isSelected = hasFocus
        }
        // A non-null test account (ID, password) is prefilled with a toast. Setting the text fires
        // the watchers above, so the login button state updates too.
        openIdInterface?.getTestAccount()?.let {
            Toast.makeText(context, "테스트 모드", Toast.LENGTH_SHORT).show()
            binding.vBody.etLoginId.setText(it.first)
            binding.vBody.etLoginPw.setText(it.second)
        }
        // Auto-login and push agreement both start selected. The initial values are pushed to the
        // view model and the interface, so the stored state matches the UI even if the user never
        // taps them.
        binding.vBody.tvLoginAuto.isSelected = true
        tokenLoginViewModel.setAgreeAutoLogin(binding.vBody.tvLoginAuto.isSelected)
        binding.vBody.tvLoginPush.isSelected = true
        openIdInterface?.setPushAgree(activity, binding.vBody.tvLoginPush.isSelected)
        // The info icon is shown only when the interface returns a non-empty description list. A
        // null interface gives null, so it stays hidden.
        binding.vBody.ivReceiveNotiInfo.setVisible(openIdInterface?.getPushReceiveBenefitDescription(context).isNullOrEmpty().not())

        //캡챠
        binding.vBody.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Same clear-icon and button rule as the ID field, applied to the captcha input.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.vBody.etCaptcha.text.toString().isNotEmpty()) {
                    binding.vBody.ivCaptchaRemove.setVisible(true)
                } else {
                    binding.vBody.ivCaptchaRemove.setVisible(false)
                }
                updateLoginButtonState()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        binding.vBody.etCaptcha.setOnClickListener {
            binding.vBody.etCaptcha.isCursorVisible = true
            binding.vBody.etCaptcha.isSelected = true
            binding.vBody.ivCaptchaRemove.setVisible(binding.vBody.etCaptcha.text.toString().isNotEmpty())
        }
        binding.vBody.etCaptcha.setOnFocusChangeListener { _, hasFocus ->
            binding.vBody.etCaptcha.isCursorVisible = hasFocus
            binding.vBody.etCaptcha.isSelected = hasFocus
            // As with the ID field, the captcha clear icon needs both focus and text.
            binding.vBody.ivCaptchaRemove.setVisible(hasFocus && binding.vBody.etCaptcha.text.toString().isNotEmpty())
        }

        //최근 원터치 로그인 뱃지
        when(tokenLoginViewModel.getRecentSnsLoginType(sectionType)) {
            OpenIdSnsLoginType.KAKAO.tpCode-> {
                binding.vBody.ivRecentSnsLoginBadge.setVisible(true)
                setBadgeConstraint(R.id.iv_login_kakao)
            }
            OpenIdSnsLoginType.NAVER.tpCode-> {
                binding.vBody.ivRecentSnsLoginBadge.setVisible(true)
                setBadgeConstraint(R.id.iv_login_naver)
            }

            else-> binding.vBody.ivRecentSnsLoginBadge.setVisible(false)
        }

        layoutInitialized()
    }

    private fun setUpClickListeners() {
        hideKeyboard()
        // Tapping the background resets the focus styling of all fields and hides the keyboard.
        binding.vBody.clParent.setOnClickListener {
            inputFocusRelease()
        }
        binding.vBody.ivIdRemove.setOnClickListener {
            binding.vBody.etLoginId.text.clear()
        }
        // The mask icon's selected state means the password is currently shown. If selected, the
        // password is masked again; otherwise it is revealed. Both branches move the cursor back
        // to the end of the text.
        binding.vBody.ivPwMask.setOnClickListener {
            if (binding.vBody.ivPwMask.isSelected) {
                binding.vBody.etLoginPw.inputType = InputType.TYPE_CLASS_TEXT
                binding.vBody.etLoginPw.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.vBody.etLoginPw.setSelection(binding.vBody.etLoginPw.length())
            } else {
                binding.vBody.etLoginPw.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.vBody.etLoginPw.setSelection(binding.vBody.etLoginPw.length())
            }
            // The flag is flipped after switching, so the first tap reveals the password and the
            // second masks it.
            binding.vBody.ivPwMask.isSelected = !binding.vBody.ivPwMask.isSelected
        }
        binding.vBody.tvLogin.setOnClickListener { attemptLogin() }
        //캡챠 새로고침
        binding.vBody.clCaptchaRefresh.setOnClickListener {
            tts?.stop()
            binding.vBody.etCaptcha.setText("")
            loadCaptcha()
        }
        //캡챠 음성변환
        binding.vBody.clCaptchaTts.setOnClickListener {
            // Each character is followed by a newline so the engine reads it separately, e.g.
            // "AB3" becomes "A\nB\n3\n". QUEUE_FLUSH replaces any read-out in progress, and
            // nothing is spoken before a captcha has loaded.
            if (mTtsCaptchaText.isNotEmpty()) {
                val sb = StringBuffer()
                for (element in mTtsCaptchaText) {
                    sb.append(element).append("\n")
                }
                val text = sb.toString()
                tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, ttsUtteranceId)
            }
        }
        binding.vBody.ivCaptchaRemove.setOnClickListener {
            binding.vBody.etCaptcha.text.clear()
        }
        binding.vBody.tvLoginAuto.setOnClickListener {
            // This flag is also read when each password, Kakao or Naver login starts, so the
            // latest toggle applies to the next attempt.
            binding.vBody.tvLoginAuto.isSelected = !binding.vBody.tvLoginAuto.isSelected
            tokenLoginViewModel.setAgreeAutoLogin(binding.vBody.tvLoginAuto.isSelected)
        }
        binding.vBody.tvLoginPush.setOnClickListener {
            binding.vBody.tvLoginPush.isSelected = !binding.vBody.tvLoginPush.isSelected
            // Push agreement is not stored in the view model and goes straight to the interface
            // with the host activity.
            openIdInterface?.setPushAgree(activity, binding.vBody.tvLoginPush.isSelected)
        }
        binding.vBody.ivReceiveNotiInfo.setOnClickListener {
            // The description is fetched again on each tap. showPushAgreeTooltip returns early for
            // a null or empty list.
            showPushAgreeTooltip(binding.vBody.ivReceiveNotiInfo, openIdInterface?.getPushReceiveBenefitDescription(context))
        }
        // These web flows use systemCheckLauncher, so their results come back through
        // onSystemCheckResult.
        binding.vBody.tvLoginFindId.setOnClickListener { openFindIdWeb() }
        binding.vBody.tvLoginFindPw.setOnClickListener { openFindPasswordWeb() }
        binding.vBody.tvLoginMemJoin.setOnClickListener { openJoinWeb() }
        binding.vBody.ivLoginKakao.setOnClickListener { executeKakaoLogin() }
        binding.vBody.ivLoginNaver.setOnClickListener { executeNaverLogin() }

        listenerInitialized()
    }

    /**
     * Resets the selection, cursor, icon and divider styling of all three fields and hides the ID
     * clear icon.
     */
    fun inputFocusRelease() {
        hideKeyboard()
        binding.vBody.etLoginId.isSelected = false
        binding.vBody.etLoginId.isCursorVisible = false
        binding.vBody.ivIdRemove.setVisible(false)
        binding.vBody.etLoginPw.isSelected = false
        binding.vBody.etLoginPw.isCursorVisible = false
        binding.vBody.vDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.openidlib_dddddd))
        binding.vBody.ivIdIcon.isSelected = false
        binding.vBody.ivPwIcon.isSelected = false
        binding.vBody.etCaptcha.isCursorVisible = false
        binding.vBody.etCaptcha.isSelected = false
    }

    private fun updateLoginButtonState() {
        // isSelected is the button's active look. It is set only when ID and password are both
        // non-empty and either no captcha is pending or the captcha field has text. Example: mCpth
        // "" with an empty captcha field is still active.
        binding.vBody.tvLogin.isSelected = binding.vBody.etLoginId.text.toString().isNotEmpty() &&
                binding.vBody.etLoginPw.text.toString().isNotEmpty() && (mCpth.isEmpty() || (
                mCpth.isNotEmpty() && binding.vBody.etCaptcha.text.toString().isNotEmpty())
                )
    }

    private fun attemptLogin() {
        // Only ID and password are checked here. The captcha requirement is checked in
        // performLogin, because the button stays clickable while it is not selected.
        if (binding.vBody.etLoginId.text.toString().isEmpty() || binding.vBody.etLoginPw.text.toString().isEmpty()) {
            return
        }
        performLogin(binding.vBody.etLoginId.text.toString(), binding.vBody.etLoginPw.text.toString())
    }

    private fun executeKakaoLogin(isNotConnectedKakaoAccount: Boolean = false) {
        stopAppToAppLogin()

        // The auto-login flag is read when the login starts. Any error goes to the shared error
        // path, and a response goes to the success path flagged as SNS.
        OpenIdManager.executeKakaoLogin(context, sectionType, binding.vBody.tvLoginAuto.isSelected, isNotConnectedKakaoAccount) { newResponse, error ->
            if (error != null) {
                processLoginErrorStatus(error)
            } else {
                processLoginSuccessStatus(newResponse, isSnsLogin = true)
            }
        }
    }

    private fun executeNaverLogin() {
        stopAppToAppLogin()

        // Same flow as Kakao without the account-connection flag.
        OpenIdManager.executeNaverLogin(context, sectionType, binding.vBody.tvLoginAuto.isSelected) { newResponse, error ->
            if (error != null) {
                processLoginErrorStatus(error)
            } else {
                processLoginSuccessStatus(newResponse, isSnsLogin = true)
            }
        }
    }

    private fun openFindIdWeb() {
        stopAppToAppLogin()

        // Unlike join, this uses sectionTypeForFindIdPw.
        OpenIdManager.executeFindIdWebActivity(context, sectionTypeForFindIdPw, systemCheckLauncher, true)
    }

    private fun openFindPasswordWeb() {
        stopAppToAppLogin()

        OpenIdManager.executeFindPasswordWebActivity(context, sectionTypeForFindIdPw, systemCheckLauncher, true)
    }

    private fun openJoinWeb() {
        stopAppToAppLogin()

        OpenIdManager.executeJoinWebActivity(context, sectionType, systemCheckLauncher, true)
    }

    protected fun resetCaptchaState() {
        // The captcha fields are cleared even after the view is gone. The captcha area is hidden
        // and the button recomputed only while the binding exists.
        mCpth = ""
        mTtsCaptchaText = ""
        if (_binding != null) {
            binding.vBody.etCaptcha.setText("")
            binding.vBody.clCaptcha.visibility = View.GONE
            updateLoginButtonState()
        }
    }

    protected fun hideErrorMessage() {
        // Uses binding directly, so callers must be within the view lifetime.
        binding.vBody.tvError.setVisible(false)
    }

    /**
     * 캡챠 새로고 침(이미지, cpth, text 다시 받아오기)
     */
    fun loadCaptcha() {
        // The old token is cleared before the request. If a new captcha never arrives, a stale
        // token is not sent with the next login.
        mCpth = ""
        mTtsCaptchaText = ""
        // Both listener callbacks check _binding because the captcha can arrive after the view is
        // destroyed.
        OpenIdManager.getCaptcha(activity,object: CaptchaListener {
            override fun setCaptchaInfo(bitmap: Bitmap?, cpth: String, ttsCaptcha: String) {
                if (_binding != null) {
                    //캡챠 입력 시 대문자만, TTS 텍스트 길이만큼 입력 가능하도록 처리
                    binding.vBody.etCaptcha.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(ttsCaptcha.length))

                    mCpth = cpth
                    //워딩 TTS 텍스트
                    mTtsCaptchaText = ttsCaptcha
                    // The new token now requires captcha input, so the button is recomputed right
                    // away.
                    updateLoginButtonState()

                    // The bitmap is drawn with a 3 px radius on its left corners. On load failure
                    // the raw bitmap is set without rounding, and a log event is sent through the
                    // interface from OpenIdManager.
                    InterparkImageLoader.Builder().loadBitmap(bitmap)
                        .radius(3, RadiusType.LEFT)
                        .setDrawableLoadListener(object : InterparkImageDrawableLoadListener {

                            override fun onResourceReady(resource: Drawable?) {
                            }

                            override fun onLoadFailed() {
                                if (_binding != null) {
                                    binding.vBody.ivCaptcha.setImageBitmap(bitmap)
                                }
                                OpenIdManager.getInterface(context)?.sendFirebaseLog(context, "캡챠 이미지 onLoadFailed", true)
                            }

                        })
                        .into(binding.vBody.ivCaptcha)
                }
            }

            // Shows the captcha area. Hiding it again is done only by resetCaptchaState.
            override fun visibleCaptcha() {
                if (_binding != null) {
                    binding.vBody.clCaptcha.visibility = View.VISIBLE
                }
            }

        })
    }

    private fun setBadgeConstraint(guideViewId: Int) {
        // Left and right are both constrained to the chosen button, which centers the badge over
        // it. The bottom always aligns with the Kakao button, and requestLayout applies the
        // changed parameters.
        val constraint = binding.vBody.ivRecentSnsLoginBadge.layoutParams as ConstraintLayout.LayoutParams
        constraint.leftToLeft = guideViewId
        constraint.rightToRight = guideViewId
        constraint.bottomToBottom = binding.vBody.ivLoginKakao.id
        binding.vBody.ivRecentSnsLoginBadge.requestLayout()
    }

    private fun performLogin(id: String, password: String) {
        // A null captcha text becomes "", and the answer is uppercased to match the AllCaps input
        // filter.
        val captcha = binding.vBody.etCaptcha.text?.toString()?.uppercase() ?: ""

        // Stops before any network call when a captcha is pending but empty, and shows the message
        // with 20 dp top padding.
        if (mCpth.isNotEmpty() && captcha.isEmpty()) {
            showErrorMessage("자동입력방지 문자를 입력하세요.", 20)
            return
        }

        hideErrorMessage()
        hideKeyboard()

        stopAppToAppLogin()

        // App info is read before the asynchronous device-ID lookup and captured for the request.
        val appInfo = OpenIdManager.getAppInfo(context)
        // The device ID arrives in a callback. If the view was destroyed meanwhile, the login is
        // not sent.
        OpenIdManager.getDeviceId(context) { deviceId ->
            if (_binding == null) return@getDeviceId
            // Observed with viewLifecycleOwner so the observer is removed with the view. Success
            // does not hide the loading bar here; the error branches of processLoginSuccessStatus
            // hide it, while a SUCCESS code leaves it shown for processLoginData.
            tokenLoginViewModel.loginByIdAndPassword(id, password, deviceId, OpenIdManager.openIdConfig, appInfo, binding.vBody.tvLoginAuto.isSelected, mCpth, captcha).observe(viewLifecycleOwner) { result ->
                when (result) {
                    is NetworkStatus.Loading<*> -> {
                        showLoadingBar(true)
                    }

                    is NetworkStatus.Success<*> -> {
                        processLoginSuccessStatus(result.data as? OpenIdResponse)
                    }

                    is NetworkStatus.Error -> {
                        showLoadingBar(false)
                        processLoginErrorStatus(result)
                    }

                    else-> {
                        showLoadingBar(false)
                    }
                }
            }
        }
    }

    fun processLoginErrorStatus(result: NetworkStatus.Error) {
        // Skipped when the fragment is detached or the host is finishing. Response code 1003 shows
        // the not-found-member text, and every other code shows the default failure text via a
        // null message.
        if (activity != null && activity?.isFinishing == false) {
            when (result.responseCode) {
                1003 -> {
                    showErrorMessage(getString(R.string.openidlib_login_not_found_member))
                }

                1004 -> {
                    showErrorMessage()
                }

                else -> showErrorMessage()
            }
        }
    }

    fun processLoginSuccessStatus(data: OpenIdResponse?, isSnsLogin: Boolean = false) {
        // A null response resets the captcha and shows the default failure, even if the host is
        // finishing.
        if (data == null) {
            resetCaptchaState()
            showErrorMessage()
            return
        }

        if (activity != null && activity?.isFinishing == false) {
            when {
                // Failure branches reset the captcha and show the server message. showErrorMessage
                // falls back to the default text when that message is empty.
                data.code == LoginErrorCode.UNEXIST_ACCOUNT.code -> {
                    resetCaptchaState()
                    showLoadingBar(false)
                    showErrorMessage(data.message)
                }

                data.code == LoginErrorCode.LOCKED_ACCOUNT.code -> {
                    resetCaptchaState()
                    showLoadingBar(false)
                    // A locked account opens the URL in the web screen when one is present. No
                    // error text is shown in this branch.
                    if (data.dormTargetUrl.isNullOrEmpty().not()) {
                        val intent = Intent(context, OpenIdWebActivity::class.java)
                        intent.putExtra("OPENID_KEY_URL", data.dormTargetUrl)
                        startActivity(intent)
                    }
                }

                // Falls back to the check-password text and also offers the find-account dialog.
                data.code == LoginErrorCode.TRY_PASSWORD_COUNT_OVER.code -> {
                    resetCaptchaState()
                    showErrorMessage(if (data.message.isNullOrEmpty().not()) data.message else getString(R.string.openidlib_login_pw_check_plz))
                    showPasswordMismatchDialog()
                }

                data.code == LoginErrorCode.CAPTCHA.code -> {
                    // A new captcha is requested instead of resetting, so the captcha stays
                    // required. This branch also shows the find-account dialog.
                    loadCaptcha()
                    binding.vBody.etCaptcha.setText("")
                    showErrorMessage(if (data.message.isNullOrEmpty().not()) data.message else getString(R.string.openidlib_login_captcha_input_plz), 20)
                    showPasswordMismatchDialog()
                }

                data.code == LoginErrorCode.FAIL_CAPTCHA.code -> {
                    // Same as the CAPTCHA branch but without the dialog.
                    loadCaptcha()
                    binding.vBody.etCaptcha.setText("")
                    showErrorMessage(if (data.message.isNullOrEmpty().not()) data.message else getString(R.string.openidlib_login_captcha_incorrect), 20)
                }

                data.code == OpenIdCode.SUCCESS -> {
                    // A password login clears this section's stored recent SNS type, which the
                    // badge lookup in setUpViews reads.
                    if (isSnsLogin.not()) {
                        tokenLoginViewModel.setRecentSnsLoginType(sectionType, null)
                    }

                    processLoginData(data, isSnsLogin)
                }

                else -> {
                    resetCaptchaState()
                    showErrorMessage(data.message)
                }
            }

            // Runs after every branch, including failures. An SNS response with a redirect URL
            // opens it through the launcher, so the result returns to onSystemCheckResult.
            if (isSnsLogin && data.redirectUrl.isNullOrEmpty().not()) {
                OpenIdManager.executeOpenIdWebActivity(context, data.redirectUrl, systemCheckLauncher, true)
            }
        }
    }

    private fun showPasswordMismatchDialog() {
        // Declared before the builder so the click lambdas can capture it. It is assigned by
        // show() before any tap can happen.
        var alert: AppCompatDialog? = null

        val dialogBinding = OpenidlibDialogPasswordMatchingFailBinding.inflate(LayoutInflater.from(context))
        dialogBinding.tvCancel.setOnClickListener { alert?.dismiss() }
        // Closes the dialog, then starts the find-ID flow.
        dialogBinding.tvFindAccount.setOnClickListener {
            alert?.dismiss()
            openFindIdWeb()
        }

        alert = InterparkAlert.Builder(context, "CENTER")
            .setLayout(dialogBinding.root)
            .setBackPressCancelAble(true)
            .setOutsideTouchCancelable(true)
            .show()
    }

    /**
     * Does nothing without a binding and always hides the loading bar. A null or empty message
     * shows the default failure text, and a null padding falls back to 12 dp like the default.
     * Captcha cases pass 20.
     */
    fun showErrorMessage(message: String? = null, paddingTop: Int? = 12) {
        if (_binding != null) {
            showLoadingBar(false)
            binding.vBody.tvError.text = if (!message.isNullOrEmpty()) message else resources.getString(R.string.openidlib_login_fail)
            binding.vBody.tvError.setVisible(true)
            binding.vBody.tvError.setPadding(0, DeviceUtil.dpToPx(context, paddingTop ?: 12), 0, 0)
        }
    }

    /**
     * Safe to call from late callbacks because it checks the binding first.
     */
    fun showLoadingBar(show: Boolean) {
        if (_binding != null) {
            binding.pbLoading.setVisible(show)
        }
    }

    protected fun showPushAgreeTooltip(anchorView: View, messages: List<String>?) {
        // Returns when the fragment is detached or there are no messages.
        if (context == null) return
        if (messages.isNullOrEmpty()) return

        val bulletGapPx = DeviceUtil.dpToPx(requireContext(), 4)
        val bulletColor = ContextCompat.getColor(requireContext(), R.color.openidlib_999999)

        val tooltipBinding = OpenidlibViewPushAgreeTooltipBinding.inflate(LayoutInflater.from(requireContext()))
        // Each message becomes a TextView with a bullet span across its whole text. Spacers of 8
        // dp go between items but not after the last, so 3 messages add 3 views and 2 spacers.
        messages.forEachIndexed { index, msg ->
            val spannableString = SpannableString(msg)
            val bulletSpan = BulletSpan(bulletGapPx, bulletColor)
            spannableString.setSpan(bulletSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textView = TextView(requireContext())
            textView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f)
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.openidlib_666666))
            textView.typeface = InterparkFont.getPretendard400(requireContext())
            // Adds 3 dp of extra spacing with a multiplier of 1.
            textView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, textView.resources.displayMetrics), 1f)
            textView.includeFontPadding = false
            textView.text = spannableString
            if (index == 0) {
                // Only the first item gets 20 dp of right padding.
                textView.setPadding(textView.paddingLeft, 0, DeviceUtil.dpToPx(context, 20), 0)
            }
            tooltipBinding.llBody.addView(textView)

            if (index < (messages.size - 1)) {
                val space = View(requireContext())
                space.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(requireContext(), 8))
                tooltipBinding.llBody.addView(space)
            }
        }

        val option = InterparkInfoOption(-4)

        // The tooltip body is shown as an info popup anchored to the tapped icon, which back press
        // or an outside touch closes.
        val builder = InterparkAlert.Builder(requireContext(), "TRANSPARENT")
                .setInfo(anchorView, tooltipBinding.root, option)
                .setBackPressCancelAble(true)
                .setOutsideTouchCancelable(true)

        builder.show()
    }
}
