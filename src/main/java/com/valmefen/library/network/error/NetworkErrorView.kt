/*
 * Shows a full-size, centered error screen with a title, a description, a retry button and an
 * optional button that opens a web URL. Each constructor inflates the bound layout, and
 * applyAttributes then adds it, reads three texts from XML attributes and routes both buttons to
 * onClick. Call setRequestUrl before setErrorType, because setErrorType immediately sends an
 * analytics event through the NetworkManager interface using the current requestUrl. Clicking
 * retry reports an event, calls the retry listener and hides the whole view. Clicking the web
 * button reports an event and starts a view intent for mobileWebUrl.
 */
package com.valmefen.library.network.error

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.valmefen.library.network.NetworkInterface
import com.valmefen.library.network.NetworkManager
import com.valmefen.library.network.R
import com.valmefen.library.network.databinding.NetworklibViewErrorBinding

class NetworkErrorView : LinearLayout, View.OnClickListener {

    private val binding: NetworklibViewErrorBinding
    private var retryListener: OnRetryApiListener? = null
    // region - errorType, title, description, mobileWebUrl

    private var errorType: ErrorType = ErrorType.NETWORK
    /**
     * Sent as the label of every analytics event from this view. It is set by setErrorType and
     * stays empty until then.
     */
    private var eventLabel: String = ""
    private var title: String = ""
    private var description: String = ""
    private var requestUrl: String = ""
    /**
     * While this is empty the web button stays hidden, and any non-empty value shows it.
     */
    private var mobileWebUrl: String = ""

    constructor(context: Context?) : super(context) {
        // Inflated without attaching so that applyAttributes can add it as a child. The three
        // constructors differ only in what they pass to applyAttributes.
        binding = NetworklibViewErrorBinding.inflate(LayoutInflater.from(this.context), this, false)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        applyAttributes()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = NetworklibViewErrorBinding.inflate(LayoutInflater.from(this.context), this, false)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = NetworklibViewErrorBinding.inflate(LayoutInflater.from(this.context), this, false)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        applyAttributes(attrs, defStyleAttr)
    }

    /**
     * Both parameters default to null, so the one-argument constructor runs the same setup without
     * XML. A null defStyleAttr becomes 0.
     */
    private fun applyAttributes(attrs: AttributeSet? = null, defStyleAttr: Int? = null) {
        addView(binding.root)
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.NetworkErrorView, defStyleAttr ?: 0, 0)
        try {
            // A missing attribute yields null, which the setters turn into an empty string and a
            // hidden view. For example, leaving out web_url keeps the web button gone.
            setTitle(typedArray.getText(R.styleable.NetworkErrorView_networkError_title)?.toString())
            setDescription(
                typedArray.getText(R.styleable.NetworkErrorView_networkError_description)?.toString()
            )
            setMobileWebButton(
                typedArray.getText(R.styleable.NetworkErrorView_networkError_web_url)?.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is released even when reading an attribute
            // throws.
            typedArray.recycle()
        }
        binding.tvErrorRetry.setOnClickListener(this)
        binding.tvErrorWebviewMobile.setOnClickListener(this)
    }

    /**
     * Used as the analytics action in setErrorType and as the prefix of both button actions in
     * onClick.
     */
    private fun getErrorTypeName(): String {
        return errorType.type
    }

    /**
     * Fixed page name sent with every analytics event from this view.
     */
    fun getPageName(): String {
        return "page_native_error"
    }

    /**
     * Dispatches on the clicked view's id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_error_retry -> {
                NetworkManager.getInterface(context)?.sendGA(
                    context,
                    requestUrl,
                    getPageName(),
                    "${getErrorTypeName()}_재시도_버튼",
                    eventLabel
                )
                retryListener?.retry()
                // This runs after the listener returns, so if the listener makes this view visible
                // again, it is still hidden here.
                visibility = GONE
            }
            R.id.tv_error_webview_mobile -> {
                NetworkManager.getInterface(context)?.sendGA(
                    context,
                    requestUrl,
                    getPageName(),
                    "${getErrorTypeName()}_모웹으로보기_버튼",
                    eventLabel
                )
                try {
                    // If no activity can handle the parsed URL, the exception is printed and the
                    // view stays as it is.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mobileWebUrl)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

    fun setDescription(description: String?) {
        this.description = description ?: ""
        binding.tvErrorSub.text = this.description
        // An empty or null description removes the text view from the layout instead of leaving
        // blank space.
        binding.tvErrorSub.visibility = if (this.description.isNotEmpty()) VISIBLE else GONE
    }

    /**
     * API selects the API texts, and every other type selects the network texts. Either way, any
     * title or description set earlier, including one from XML, is replaced.
     */
    fun setErrorType(type: ErrorType, eventLabel: String?) {
        this.errorType = type
        this.eventLabel = eventLabel ?: ""
        when (type) {
            ErrorType.API -> {
                setTitle(context.getString(R.string.network_library_api_error_title))
                setDescription(context.getString(R.string.network_library_api_error_description))
            }
            else -> {
                setTitle(context.getString(R.string.network_library_network_error_title))
                setDescription(context.getString(R.string.network_library_network_error_description))
            }
        }
        // Fired on every call, even if the type is unchanged, with whatever requestUrl holds at
        // that moment.
        NetworkManager.getInterface(context)?.sendGA(
            context,
            requestUrl,
            getPageName(),
            getErrorTypeName(),
            eventLabel ?: ""
        )
    }

    /**
     * Only controls the button's visibility and the URL that onClick later opens.
     */
    fun setMobileWebButton(webUrl: String?) {
        this.mobileWebUrl = webUrl ?: ""
        binding.tvErrorWebviewMobile.visibility = if (this.mobileWebUrl.isNotEmpty()) VISIBLE else GONE
    }

    fun setOnRetryListener(listener: OnRetryApiListener?) {
        this.retryListener = listener
    }

    fun setRequestUrl(requestUrl: String?) {
        this.requestUrl = requestUrl ?: ""
    }

    fun setTitle(title: String?) {
        this.title = title ?: ""
        binding.tvErrorTitle.text = this.title
        binding.tvErrorTitle.visibility = if (this.title.isNotEmpty()) VISIBLE else GONE
    }

    interface OnRetryApiListener {
        fun retry()
    }

    companion object {
        /**
         * Each type's string becomes the analytics action name in setErrorType and the prefix of
         * the button actions in onClick.
         */
        enum class ErrorType(val type: String) {
            NETWORK("네트워크_오류"),
            API("API_오류")
        }
    }
}
