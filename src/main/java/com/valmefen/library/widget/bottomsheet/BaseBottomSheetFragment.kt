/*
 * Hosts a bottom sheet built from a shared shell layout, with an optional header view and a body
 * layout from the subclass bound as T. onCreateView inflates both bindings, fills the header
 * container according to headerType, and puts the body root into the body container. onViewCreated
 * then adds a one-shot layout listener that caps the body height. The header setters pick the
 * header view field for headerType and do nothing for TYPE_NONE or while that field is null. The
 * bindings exist only between onCreateView and onDestroyView, so methods that use them must be
 * called in that window.
 */
package com.valmefen.library.widget.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setBackground
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.databinding.InterlibFragmentBaseBottomSheetBinding
import com.valmefen.library.widget.header.BaseBottomSheetHeaderType1
import com.valmefen.library.widget.header.BaseBottomSheetHeaderType2
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.extension.setDrawableBackground

/**
 * 바텀시트 공통 베이스 프래그먼트
 *
 * @param headerType 타입 (BottomSheetHeaderType)
 * @param bodyLayoutId 바텀시트 본문 레이아웃 id
 */

abstract class BaseBottomSheetFragment<T : ViewDataBinding>(
    private val headerType: BottomSheetHeaderType,
    @LayoutRes private val bodyLayoutId: Int,              // 바텀시트 본문 layout
    private val bgTopLeftCorners: Float? = null,
    private val bgTopRightCorners: Float? = null
) : BottomSheetDialogFragment() {

    /**
     * TYPE_NONE hides the header and gives the body its own background; TYPE_1 and TYPE_2 choose
     * which header view setupHeader adds.
     */
    enum class BottomSheetHeaderType {
        TYPE_NONE, TYPE_1, TYPE_2;
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter below throws
     * NullPointerException outside that window.
     */
    private var _binding: InterlibFragmentBaseBottomSheetBinding? = null
    private val binding: InterlibFragmentBaseBottomSheetBinding
        get() = _binding!!
    /**
     * Inflated from bodyLayoutId in onCreateView and read through getBodyBinding, which throws
     * while this is null.
     */
    private var bodyBinding: T? = null         // 상속받은 클래스에 커스텀하게 들어갈 바디뷰 바인딩 값

    var rootView: View? = null
    var bodyRoot: View? = null //동적으로 묶었을 때 사용
    /**
     * setupHeader assigns at most one of these two, the one that matches headerType; the other
     * stays null.
     */
    var headerType1: BaseBottomSheetHeaderType1? = null                    // 바텀시트 헤더 view type 1
    var headerType2: BaseBottomSheetHeaderType2? = null                    // 바텀시트 헤더 view type 2
    /**
     * Stays null for TYPE_NONE, so adjustSheetHeight then counts the header height as 0.
     */
    var headerContainer: LinearLayout? = null     // 바텀시트 헤더 container
    var bodyContainer: LinearLayout? = null       // 바텀시트 본문 container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the dialog uses this theme.
        setStyle(STYLE_NORMAL, R.style.InterLibBottomSheetDialogTheme);
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 바텀시트 헤더 바인딩 셋팅
        _binding = InterlibFragmentBaseBottomSheetBinding.inflate(inflater, container, false).also {
            rootView = it.root
        }

        // 상속받은 layout 셋팅
        bodyBinding = DataBindingUtil.inflate<T>(layoutInflater, bodyLayoutId, container, false).also {
            // Full width and content height, so the body's measured height follows its content and
            // can be compared against the cap in adjustSheetHeight.
            it.root.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            bodyRoot = it.root
        }

        when (headerType) {
            // With no header the body needs its own background, and tapping the dim view is the
            // way to dismiss.
            BottomSheetHeaderType.TYPE_NONE -> {
                binding.llHeader.setVisible(View.GONE)
                binding.llBody.setBackgroundResource(R.drawable.interlib_bottom_alert)
                binding.vDim.setOnClickListener { hideBottomSheet() }
            }
            else -> {
                // Assigned before setupHeader runs, because setupHeader adds the header view
                // through this field.
                headerContainer = binding.llHeader
                binding.llHeader.setVisible(View.VISIBLE)
                setupHeader()
            }
        }

        // 본문뷰 addView
        bodyContainer = binding.llBody.apply {
            // Clears any children llBody already had, so the body container holds only the
            // subclass layout.
            removeAllViews()
            addView(getBodyBinding().root)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The height cap is applied on the first layout pass after the view exists.
        adjustSheetHeight() // 다이얼로그 높이 조절
    }

    // 다이얼로그 높이 조절
    fun adjustSheetHeight() {
        // The listener runs on the next global layout and then removes itself. maxBodyHeight is
        // device height minus two status bar heights minus header height. Example: device 2000,
        // status bar 50, header 150 gives 2000 - 100 - 150 = 1750. A body measuring 1900 is set to
        // 1750, and a body measuring 1200 is left alone. Each call adds a new listener.
        bodyContainer?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val statusBarHeight: Int = DeviceUtil.getStatusBarHeight(context)
                val headerHeight: Int = headerContainer?.measuredHeight ?: 0
                val maxBodyHeight: Int = DeviceUtil.getDeviceHeight(context) - statusBarHeight*2 - headerHeight
                // Only shrinks the body; a body shorter than the cap keeps its current layout
                // height.
                if ((bodyContainer?.measuredHeight ?: 0) > maxBodyHeight) { // StatusBar가 2개임
                    val oldParam: ViewGroup.LayoutParams? = bodyContainer?.layoutParams
                    oldParam?.height = maxBodyHeight
                    bodyContainer?.layoutParams = oldParam
                }
                // Removal happens after the height change, so the layout pass caused by the new
                // params does not run the check again.
                bodyContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on getBodyBinding throws until onCreateView runs again.
        bodyBinding = null
        _binding = null
    }

    fun setBottomSheetBackground(@DrawableRes resId: Int?) {
        // Applies to the whole sheet container, not only the header; the first initHeaderView
        // overload calls this.
        binding.clBottomSheet.setBackground(resId)
    }

    /**
     * 바텀시트 상단 좌/우 모서리 설정
     */
    fun setHeaderBackground(topLeftCorners: Float?, topRightCorners: Float?) {
        // Rounds the sheet container's top corners; the second initHeaderView overload passes the
        // corner values given to the constructor.
        binding.clBottomSheet.setDrawableBackground(
            topLeftCorners = topLeftCorners,
            topRightCorners = topRightCorners
        )
    }

    /**
     * Adds a new header view as the container's only child, then reads it back with a safe cast.
     * If context is null nothing is added, getChildAt(0) returns null and the field stays null.
     * Any exception is printed and swallowed, which can leave the header fields null so every
     * header setter does nothing.
     */
    private fun setupHeader() {
        try {
            headerContainer?.removeAllViews()
            when (headerType) {
                BottomSheetHeaderType.TYPE_1 -> {
                    context?.let { headerContainer?.addView(BaseBottomSheetHeaderType1(it)) }
                    headerType1 = headerContainer?.getChildAt(0) as? BaseBottomSheetHeaderType1
                    // TYPE_1 dismisses when the dim view is tapped; TYPE_2 below dismisses through
                    // its close button instead.
                    binding.vDim.setOnClickListener { hideBottomSheet() }
                }
                BottomSheetHeaderType.TYPE_2 -> {
                    context?.let { headerContainer?.addView(BaseBottomSheetHeaderType2(it)) }
                    headerType2 = headerContainer?.getChildAt(0) as? BaseBottomSheetHeaderType2
                    headerType2?.setOnClickPopUpHeaderCloseButtonListener {
                        hideBottomSheet()
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing if the dialog does not exist yet or has no Material bottom sheet view.
     * Otherwise it makes the sheet full height, sets the behavior's peek height, and runs the body
     * height cap again.
     */
    fun setPeekHeight(height: Int) {
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            BottomSheetBehavior.from(bottomSheet).apply {
                this.peekHeight = height
            }
            adjustSheetHeight()
        }
    }

    // 높이비율
    fun setPeekHeightRatio(ratio: Float) {
        // Example: device height 2000 and ratio 0.6 give 1200 px; toInt drops any fraction.
        setPeekHeight((DeviceUtil.getDeviceHeight(context) * ratio).toInt())
    }

    /**
     * Throws NullPointerException before onCreateView or after onDestroyView.
     */
    fun getBodyBinding(): T {
        return bodyBinding!!
    }

    fun hideBottomSheet() {
        this.dismiss()
    }

    /**
     * 헤더 버튼 숨김
     */
    fun hideHeaderButton() {
        // For TYPE_2 the header button is the close button.
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.hideHeaderButton()
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.hideCloseButton()
            }
            else -> {}
        }
    }

    /**
     * 헤더 타이틀 숨김
     */
    fun hideHeaderTitle() {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.hideHeaderTitle()
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.hideHeaderTitle()
            }
            else -> {}
        }
    }

    /**
     * Applies title text, color, size, font and gravity, sets a drawable as the sheet background,
     * and handles title visibility last.
     */
    fun initHeaderView(
        title: Any? = null,
        sizeDp: Int? = null,
        fontType: InterparkFont.FontType? = null,
        color: Any? = null,
        gravity: Int? = null,
        @DrawableRes backgroundResId: Int? = R.drawable.interlib_rect_white_top_round_13,
        isVisible: Boolean = true
    ) {
        setHeaderTitle(title)
        setHeaderTitleColor(color)
        setHeaderTitleSize(sizeDp)
        setHeaderTitleFont(fontType)
        setHeaderTitleGravity(gravity)

        setBottomSheetBackground(backgroundResId)

        if (isVisible)
            showHeaderTitle()
        else
            hideHeaderTitle()
    }

    /**
     * Same title setup as the overload above, but shapes the sheet background with the
     * constructor's corner values instead of a drawable.
     */
    fun initHeaderView(
        title: Any? = null,
        sizeDp: Int? = null,
        fontType: InterparkFont.FontType? = null,
        color: Any? = null,
        gravity: Int? = null,
        isVisible: Boolean = true
    ) {
        setHeaderTitle(title)
        setHeaderTitleColor(color)
        setHeaderTitleSize(sizeDp)
        setHeaderTitleFont(fontType)
        setHeaderTitleGravity(gravity)

        setHeaderBackground(
            topLeftCorners = bgTopLeftCorners,
            topRightCorners = bgTopRightCorners
        )

        if (isVisible)
            showHeaderTitle()
        else
            hideHeaderTitle()
    }

    /**
     * Title setup goes through the corner-based initHeaderView, then the button. The button image
     * and listener reach only a TYPE_1 header; with TYPE_2 only show or hide affects its close
     * button.
     */
    fun initHeaderType1(
        title: Any? = null,
        sizeDp: Int? = null,
        fontType: InterparkFont.FontType? = null,
        color: Any? = null,
        gravity: Int? = null,
        @DrawableRes buttonResId: Int? = null,
        isVisible: Boolean = true, //헤더 title 보임/안보임
        isButtonVisible: Boolean = true, //헤더 버튼 보임/안보임
        listener: () -> Unit
    ) {
        initHeaderView(
            title = title,
            sizeDp = sizeDp,
            fontType = fontType,
            color = color,
            gravity = gravity,
            isVisible = isVisible
        )

        initHeaderType1Button(
            resId = buttonResId,
            isVisible = isButtonVisible,
            listener = listener
        )
    }

    /**
     * Type1 심플 버전
     */
    fun initHeaderType1Button(
        @DrawableRes resId: Int?,
        isVisible: Boolean = true,
        listener: () -> Unit
    ) {
        // A null resId hides the button whatever isVisible is, and no listener is attached.
        if (resId != null) {
            setHeaderButtonImage(resId)
            setOnClickHeaderButtonListener(listener)

            if (isVisible)
                showHeaderButton()
            else
                hideHeaderButton()
        } else {
            hideHeaderButton()
        }
    }

    /**
     * 헤더 버튼 보여줌
     */
    fun showHeaderButton() {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.showHeaderButton()
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.showCloseButton()
            }
            else -> {}
        }
    }

    /**
     * 헤더 타이틀 보여줌
     */
    fun showHeaderTitle() {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.showHeaderTitle()
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.showHeaderTitle()
            }
            else -> {}
        }
    }

    /**
     * 헤더 버튼 변경
     */
    fun setHeaderButtonImage(@DrawableRes resId: Int) {
        // Calls only headerType1, so it does nothing for TYPE_2 or TYPE_NONE.
        headerType1?.setHeaderButtonImage(resId)
    }

    /**
     * 헤더 버튼 리스너 설정
     */
    fun setOnClickHeaderButtonListener(listener: () -> Unit) {
        // Same as above: only a TYPE_1 header receives the listener.
        headerType1?.setOnClickHeaderButtonListener(listener)
    }

    /**
     * 헤더 타이틀 설정
     */
    fun setHeaderTitle(title: Any?) {
        // The title is passed on unchanged; the header view decides how to read the Any value.
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderTitleText(title)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderTitleText(title)
            }
            else -> {}
        }
    }

    /**
     * 헤더 타이틀 정렬
     */
    fun setHeaderTitleGravity(gravity: Int?) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderTitleGravity(gravity)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderTitleGravity(gravity)
            }
            else -> {}
        }
    }

    /**
     * 헤더 타이틀 컬러 변경
     */
    fun setHeaderTitleColor(color: Any?) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderTitleColor(color)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderTitleColor(color)
            }
            else -> {}
        }
    }

    /**
     * 헤더 타이틀 폰트 사이즈
     */
    fun setHeaderTitleSize(dp: Int?) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderTitleSize(dp)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderTitleSize(dp)
            }
            else -> {}
        }
    }

    fun setHeaderTitleFont(fontType: InterparkFont.FontType?) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderTitleFont(fontType)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderTitleFont(fontType)
            }
            else -> {}
        }
    }

    /**
     * 헤더 Type2 description text 설정
     */
    fun setHeaderType2Description(title: String) {
        // Reaches only a TYPE_2 header; this and the Int overload do nothing otherwise.
        headerType2?.setHeaderType2Description(title)
    }

    /**
     * 헤더 Type2 description text 설정
     */
    fun setHeaderType2Description(@StringRes title: Int) {
        headerType2?.setHeaderType2Description(title)
    }

    /**
     * 헤더 패딩 설정(각 방향 설정 가능)
     */
    fun setHeaderPadding(leftPadding: Int = 0, topPadding: Int = 0, rightPadding: Int = 0, bottomPadding: Int = 0) {
        // Sends all four values to the active header view; any side left out is passed as 0.
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderPadding(leftPadding, topPadding, rightPadding, bottomPadding)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderPadding(leftPadding, topPadding, rightPadding, bottomPadding)
            }
            else -> {}
        }
    }

    /**
     * Sends only left and right padding; any side left out is passed as 0.
     */
    fun setHeaderHorizontalPadding(leftPadding: Int = 0, rightPadding: Int = 0) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderHorizontalPadding(leftPadding, rightPadding)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setHeaderHorizontalPadding(leftPadding, rightPadding)
            }
            else -> {}
        }
    }

    /**
     * Same dispatch for top and bottom; the TYPE_2 header uses a method with a different name.
     */
    fun setHeaderVerticalPadding(topPadding: Int = 0, bottomPadding: Int = 0) {
        when (headerType) {
            BottomSheetHeaderType.TYPE_1 -> {
                headerType1?.setHeaderVerticalPadding(topPadding, bottomPadding)
            }
            BottomSheetHeaderType.TYPE_2 -> {
                headerType2?.setPopHeaderVerticalPadding(topPadding, bottomPadding)
            }
            else -> {}
        }
    }
}
