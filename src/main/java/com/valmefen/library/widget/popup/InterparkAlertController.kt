/*
 * Builds and positions this library's popup dialogs on top of an AppCompatDialog. AlertParam
 * collects the caller's options, and its apply() passes them to the controller in a fixed order.
 * setLayout first inflates or takes the root view, sets it as the dialog content and caches its
 * child views in internal fields. Then come texts, paddings, the custom view and buttons, and last
 * the bottom-up, action sheet, spinner or info view section, each run only when its option is set.
 * Those section methods look views up by id on the dialog, so they only find anything after
 * setLayout has set the content. The anchored variants defer positioning to a one-shot global
 * layout listener that reads the anchor's on-screen rectangle and moves the popup with x and y.
 */
package com.valmefen.library.widget.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.R
import com.valmefen.library.widget.binding.setVisible
import com.valmefen.library.widget.header.BasePopUpHeaderView
import com.valmefen.library.widget.scrollview.MaxHeightScrollView
import com.valmefen.library.widget.shadow.ShadowConstraintLayout
import com.valmefen.library.widget.util.DeviceUtil
import com.valmefen.library.widget.util.Util

/**
 * alertType picks three things: the default layout in setLayout, the window sizing in
 * applyWindowLayout and the spinner item layout. A value not matched in setLayout gets the full
 * layout. A value not matched in applyWindowLayout gets the bottom-anchored, full-width window.
 */
class InterparkAlertController(
    val context: Context,
    val dialog: AppCompatDialog,
    var window: Window?,
    val alertType: String
) {
    //region inner class
    class AlertParam {
        //final
        var backPressCancelable = false // 백버튼 클릭 여부
        var outsideTouchCancelable = false // 팝업 밖 터치로 팝업 닫기 여부
        var cancelListener: InterparkAlretCancelListener? = null // 취소 리스너
        //action menu
        var width = 0 // 메뉴 팝업 너비
        var actionMenuAnchorView: View? = null // 메뉴팝업 기준 View
        var actionSheetListener: InterparkActionSheetClickListener? =
            null // action sheet 클릭 리스너
        var isShowActionSheetArrowIcon: Boolean? = null // action sheet 상단 멘트 기준 화살표 아이콘 show/hide
        var actionSheetNewBadge: Drawable? = null // action sheet 내 badge(N) ui
        //spinner
        var spinnerAnchorView: View? = null // spinner팝업 기준 View
        var spinnerHeaderView: View? = null // spinner 헤더 영역
        /**
         * Besides being drawn in bold, this item becomes the scroll target when
         * defaultScrollToSpinnerItem is null or empty.
         */
        var defaultSelectedSpinnerItem: String? = null // 현재선택된 spinner item
        /**
         * Takes priority over defaultSelectedSpinnerItem when choosing where the spinner scrolls.
         * A title not in spinnerList means no scroll happens.
         */
        var defaultScrollToSpinnerItem: String? = null // 스크롤영역 최초 로딩시 focus를 줄 spinner item
        var spinnerListener: InterparkSpinnerClickListener? = null // spinner 클릭 리스너
        /**
         * Given in dp and converted with DeviceUtil.dpToPx. It can only lower the height computed
         * from the anchor's position, never raise it.
         */
        var spinnerMaxHeight: Int? = null // spinner 높이제한
        /**
         * When set, each spinner item is limited to this many lines and truncated at the end.
         */
        var spinnerMaxLines: Int? = null // spinner 한줄(맥스라인) 제한
        var showAlwaysScrollBar = false //상시 scrollbar노출 flag
        //info view
        var infoAnchorView: View? = null // infoview팝업 기준 View
        var infoViewLayoutView: View? = null // infoview 레이아웃 view
        //for custom layout
        var headerTitle = "" // header title
        var headerDescription = "" // header 설명
        /**
         * apply only calls setMainTitle when this is non-empty. With an empty value, the title
         * view keeps whatever visibility and text its layout declares.
         */
        var mainTitle: Spanned = SpannableStringBuilder("") // 메인 타이틀
        var regularDescription: Spanned = SpannableStringBuilder("") // 일반 설명
        @Deprecated("")
        var boldDescription: Spanned = SpannableStringBuilder("") // [삭제예정] bold 설명 (한정자)
        var positiveButtonLabel = "" // 우측 버튼 텍스트
        /**
         * A color resource id, not a color value. It is resolved with ContextCompat.getColor, and
         * only when the layout is not a caller-supplied full-screen one.
         */
        var positiveButtonColor = R.color.interlib_black // 우측버튼 텍스트 색상
        var negativeButtonLabel = ""
        var negativeButtonColor = R.color.interlib_black // 좌측 or 닫기 텍스트 색상
        var neutralButtonLabel = ""
        var neutralButtonColor = R.color.interlib_black // 중앙 버튼 텍스트 색상
        /**
         * Only a value above 0 triggers setBottomViewLayout. Null or 0 leaves the bottom-up body
         * empty.
         */
        var bottomViewLayoutResId: Int? = null // 바텀업 커스텀 레이아웃 리소스 아이디
        var customSettingListener: InterparkAlretCustomSettingListener? =
            null // 커스텀 셋팅용 리스너
        var positiveButtonClickListener: InterparkAlretButtonClickListener? = null // 우측 버튼 클릭 리스너
        var negativeButtonClickListener: InterparkAlretButtonClickListener? = null // 좌측 or 닫기 클릭 리스너
        var neutralButtonClickListener: InterparkAlretButtonClickListener? = null // 중앙 버튼 클릭 리스너
        //for setting
        var layoutView: View? = null // full 형태에서 레이아웃 뷰
        /**
         * Passed to Window.setDimAmount only when non-null; otherwise the window's existing dim
         * amount stays.
         */
        var dimPercent: Float? = null // dim 값 설정용
        var customView: View? = null // 메인 타이틀, 일반 설명, 한정자 설명 아래에 마진없이 커스텀 형태로 붙일 레이아웃 뷰
        /**
         * Given in dp. The half-gap derived from descriptionGapPadding is subtracted from it, so
         * the visible top space stays equal to this value.
         */
        var topPadding: Int? = null // 팝업 내 텍스트 top 패딩값
        var bottomPadding: Int? = null // 팝업 내 텍스트 bottom 패딩값
        var descriptionGapPadding: Int? = null // 팝업 내 텍스트간 패딩값
        /**
         * Applied in dip units through setTextSize. Null keeps the size from the layout.
         */
        var mainTitleSize: Int? = null // 지정한 폰트사이즈로 메인 타이틀 설정
        var regularDescriptionSize: Int? = null // 지정한 폰트사이즈로 일반 설명 설정
        @Deprecated("")
        var boldDescriptionSize: Int? = null // 지정한 폰트사이즈로 한정자 설정
        @Deprecated("")
        var isBoldDescriptionTop: Boolean = false // 한정자 의 그루핑순서를 상단으로 위로 세팅 (디폴트는 아래)
        var bottomViewBackgroundResId: Int? = null // 바텀업 백그라운트 레이아웃 드로어블 리소스 아이디
        var bottomViewHeaderPaddingTop: Int? = null // 바텀업 헤더 패딩 top
        var bottomViewHeaderPaddingBottom: Int? = null // 바텀업 헤더 패딩 bottom
        var bottomCustomSettingListener: InterparkBottomAlretCustomSettingListener? =
            null // 바텀업 커스텀 리스너
        //action menu
        var actionList: List<Pair<String, Boolean>> = ArrayList() // 액션시트 아이템 (타이틀, 뱃지 노출 여부)
        /**
         * Applied as the text gravity of every action sheet item's TextView.
         */
        var actionMenuGravity = Gravity.CENTER // 액션시트 아이템 노출 위치
        var actionSheetItemTextSize = 15 // 액션시트 아이템 텍스트 크기
        /**
         * Compared for equality with each item title; the matching item gets the bold typeface.
         * Duplicate titles all turn bold.
         */
        var defaultSelectedActionSheetItem: String? = "" // 액션시트 아이템 중 선택된 아이템
        /**
         * These padding defaults are non-null zeros, so apply always passes them on.
         * setActionSheetLayout then uses 0 dp instead of its own null fallbacks.
         */
        var actionSheetLeftPadding: Int? = 0 // 액션시트 아이템 시작좌표 패딩 값
        var actionSheetRightPadding: Int? = 0 // 액션시트 아이템 끝좌표 패딩 값
        var actionSheetTopPadding: Int? = 0 // 액션시트 시작위치(상단좌표) 패딩 값
        var actionSheetBottomPadding: Int? = 0 // 액션시트 끝나는위치(하단좌표) 패딩 값
        var actionSheetItemVerticalPadding: Int? = 0 // 액션시트 아이템 간 수직위치 패딩 값
        /**
         * Shared by the action sheet and the info view. Positive dp moves the popup down and
         * negative dp moves it up, with the sign kept across the dp conversion.
         */
        var topMargin: Int? = 0 // 팝업 위치 보정값(top)
        var rightMargin: Int? = 0 // 팝업 위치 보정값(right)
        /**
         * Given in dp. It is subtracted from the usable screen height when checking whether the
         * action sheet would run past the bottom.
         */
        var excludeBottomHeight: Int? = 0 // 하단 tabbar나 하단 버튼ui 높이

        //spinner
        var spinnerItemTextSize = 15
        /**
         * Only used when spinnerHeaderView is set, because apply keys the spinner branch on the
         * header view.
         */
        var spinnerList: List<String> = ArrayList() // 스피너 아이템들

        /**
         * True only for a caller-supplied layoutView whose root id is neither the bottom-up parent
         * nor the center alert root. When layoutView is null, the default layouts are inflated
         * inside setLayout, so this stays false.
         */
        private val isFullScreenLayout: Boolean // 바텀업ui, 센터 팝업ui 외의 레이아웃이 설정되었는지 여부
            get() {
                // Example: a custom view whose root has id clAlertCenter counts as
                // non-full-screen. Its buttons then get labels, colors and label-driven visibility
                // like the built-in center alert.
                return layoutView != null && (layoutView?.id != R.id.clPopupParent && layoutView?.id != R.id.clAlertCenter)
            }

        /**
         * 화면 세팅 실행
         * @param controller : AlertController
         */
        fun apply(controller: InterparkAlertController) {
            // Read once before any view work. It depends only on layoutView, so the same flag goes
            // to all three button calls.
            val _isFullScreen = isFullScreenLayout
            // find id 실행
            controller.setLayout(layoutView, dimPercent) // 레이아웃 로딩
            (if (mainTitle.isNotEmpty()) mainTitle else null)?.let { // 메인 타이틀
                // Each text setter runs only after setLayout has cached the views. Calling them
                // earlier would find null fields and change nothing.
                controller.setMainTitle(it, mainTitleSize)
            }
            (if (regularDescription.isNotEmpty()) regularDescription else null)?.let { // 일반설명
                controller.setRegularDescription(it, regularDescriptionSize)
            }
            (if (boldDescription.isNotEmpty()) boldDescription else null)?.let { // 승인필요설명
                controller.setBoldDescription(it, boldDescriptionSize)
            }
            // Runs after the texts are set and before paddings. It only rewires constraints when
            // isBoldDescriptionTop is true.
            controller.orderDescriptionView(isBoldDescriptionTop) // 그루핑 순서 변경
            // Always called, even with all three values null, so the layout's text paddings are
            // always replaced by the dimension defaults.
            controller.setPaddingDescriptionView(topPadding, bottomPadding, descriptionGapPadding)
            // setDescriptionView runs first so that a popup with only a custom view hides the
            // empty text block and its padding.
            customView?.let { // custom view
                controller.setDescriptionView()
                controller.setCustomView(it)
            }
            customSettingListener?.let { // custom setting listener
                // Runs after texts and the custom view are in place, so the listener sees the
                // populated dialog. It still runs before buttons and the later sections.
                controller.setCustomViewSetting(it)
            }
            // 버튼 find id 실행
            controller.setPositiveButton(
                _isFullScreen,
                positiveButtonLabel,
                positiveButtonColor,
                positiveButtonClickListener
            ) // 양성버튼
            // Each button call writes buttonContainer visibility, so the last writer wins. The
            // negative call overrides what the positive call decided, and a visible neutral button
            // then hides the container.
            controller.setNegativeButton(
                _isFullScreen,
                negativeButtonLabel,
                negativeButtonColor,
                negativeButtonClickListener
            ) // 음성버튼
            controller.setNeutralButton(
                _isFullScreen,
                neutralButtonLabel,
                neutralButtonColor,
                neutralButtonClickListener
            ) // 중성버튼
            // Only layout ids above 0 are inflated; null or 0 skip the bottom-up body entirely.
            bottomViewLayoutResId?.let { layoutId ->
                if (layoutId > 0) { // 바텀업 layout
                    controller.setBottomViewLayout(
                        layoutId,
                        headerTitle, headerDescription,
                        bottomViewBackgroundResId, bottomViewHeaderPaddingTop, bottomViewHeaderPaddingBottom,
                        bottomCustomSettingListener,
                    )
                }
            }
            (if (actionList.isEmpty()) null else actionList)?.let { // action menu
                // An empty actionList skips the action sheet setup, so the anchored positioning
                // listener is never attached.
                controller.setActionSheetLayout(
                    actionMenuAnchorView,
                    width,
                    it,
                    actionMenuGravity,
                    actionSheetItemTextSize,
                    defaultSelectedActionSheetItem,
                    isShowActionSheetArrowIcon,
                    topMargin,
                    rightMargin,
                    actionSheetLeftPadding,
                    actionSheetTopPadding,
                    actionSheetRightPadding,
                    actionSheetBottomPadding,
                    actionSheetItemVerticalPadding,
                    excludeBottomHeight,
                    actionSheetNewBadge,
                    actionSheetListener,
                )
            }
            // The spinner is built whenever a header view exists, even when spinnerList is empty;
            // the items area then stays empty.
            if (spinnerHeaderView != null) {
                controller.setSpinnerLayout(
                    spinnerAnchorView, spinnerHeaderView!!, width, spinnerItemTextSize,
                    defaultSelectedSpinnerItem, defaultScrollToSpinnerItem, spinnerList, spinnerMaxHeight,
                    spinnerMaxLines, showAlwaysScrollBar, spinnerListener
                )
            }
            // The info view shares topMargin with the action sheet. Setting both sections in one
            // AlertParam gives both the same offset.
            infoViewLayoutView?.let { // infoview layout view
                controller.setInfoViewLayout(infoAnchorView, it, topMargin)
            }
        }
    }

    //endregion
    val alert: Dialog
        get() = dialog

    /**
     * View caches filled by setLayout. They stay null before it runs or when the layout has no
     * view with that id, and every method null-checks them, so missing views are skipped without
     * error.
     */
    internal var mainTitleView: TextView? = null
    internal var regularDescView: TextView? = null
    internal var boldDescView: TextView? = null
    internal var contentLayout: ConstraintLayout? = null
    internal var customContainer: LinearLayout? = null
    internal var buttonContainer: LinearLayout? = null

    internal var positiveButton: TextView? = null
    internal var negativeButton: TextView? = null
    internal var neutralButton: TextView? = null

    /**
     * Dialog 버튼 조회
     * @param buttonType
     * @return TextView
     */
    fun getButton(buttonType: Int): TextView? {
        // Maps the DialogInterface button constants to the cached TextViews. Any other value
        // returns null, as does any call before setLayout.
        return when (buttonType) {
            DialogInterface.BUTTON_POSITIVE -> { // 우측 버튼
                positiveButton
            }

            DialogInterface.BUTTON_NEGATIVE -> { // 좌측 or 닫기
                negativeButton
            }

            DialogInterface.BUTTON_NEUTRAL -> { // 중앙버튼
                neutralButton
            }

            else -> {
                null
            }
        }
    }

    /**
     * 설명 순서 변경
     *
     */
    @Deprecated("")
    fun orderDescriptionView(isBoldDescriptionTop: Boolean) {
        // With false, the constraints from the layout XML are left as they are. With true, the
        // bold description is pinned to the parent top and the regular description is chained
        // below it, ending at the parent bottom.
        if (isBoldDescriptionTop) {
            // Returns without changes when the layout has no content container.
            contentLayout ?: return
            // regular description view
            ((regularDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                topToTop = ConstraintLayout.LayoutParams.UNSET
            }
            ((regularDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                topToBottom = boldDescView?.id!!
            }
            ((regularDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            // requestLayout is needed so the constraint changes made on the existing LayoutParams
            // take effect.
            regularDescView?.requestLayout()
            // bold description view
            ((boldDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            ((boldDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                topToBottom = ConstraintLayout.LayoutParams.UNSET
            }
            ((boldDescView?.layoutParams) as? ConstraintLayout.LayoutParams)?.apply {
                bottomToTop = regularDescView?.id!!
            }
            boldDescView?.requestLayout()
        }
    }

    /**
     * 커스텀 레이아웃 세팅
     * @param listener customSettingListener
     */
    fun setCustomViewSetting(listener: InterparkAlretCustomSettingListener?) {
        // The listener receives the dialog itself, so it can look up any view in the current
        // content.
        listener?.onSetting(dialog)
    }

    /**
     * 설명(묶음?) 레이아웃 표시 여부
     */
    fun setDescriptionView() {
        // The container is shown if any of the three text views is VISIBLE, and set to GONE
        // otherwise. This relies on the text setters having set visibility first.
        contentLayout?.let {
            it.visibility =
                if (mainTitleView?.visibility == View.VISIBLE || regularDescView?.visibility == View.VISIBLE || boldDescView?.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    /**
     * 설명 영역 패딩 설정
     * @param topPadding
     * @param bottomPadding
     * @param gapPadding
     */
    fun setPaddingDescriptionView(topPadding: Int? = null, bottomPadding: Int? = null, gapPadding: Int? = null) {
        // Example: gapPadding 8, with dpToPx returning 16. The gap becomes 8 px on the top and
        // bottom of each text view, so adjacent texts are 16 px apart. The container's top and
        // bottom paddings each lose 8 px, so the outer space matches the default or requested
        // value.
        var gapPaddingDefault =
            context.resources.getDimensionPixelSize(R.dimen.interlib_center_alret_gap_padding_default)
        val topPaddingDefault =
            context.resources.getDimensionPixelSize(R.dimen.interlib_center_alret_vertical_padding_default)
        val bottomPaddingDefault =
            context.resources.getDimensionPixelSize(R.dimen.interlib_center_alret_vertical_padding_default)
        val horizontalPadding =
            context.resources.getDimensionPixelSize(R.dimen.interlib_center_alret_horizontal_padding_default)
        // Halved because the value is applied to both the top and bottom of each text view, and
        // two neighbors share the space.
        if (gapPadding != null) gapPaddingDefault = (DeviceUtil.dpToPx(context, gapPadding) / 2f).toInt()
        var _topPadding = topPaddingDefault - gapPaddingDefault
        var _bottomPadding = bottomPaddingDefault - gapPaddingDefault
        // An explicit dp value is converted and then reduced by the half-gap, the same way as the
        // dimension default.
        if (topPadding != null) _topPadding = DeviceUtil.dpToPx(context, topPadding) - gapPaddingDefault
        if (bottomPadding != null) _bottomPadding = DeviceUtil.dpToPx(context, bottomPadding) - gapPaddingDefault
        // Horizontal padding always comes from the dimension resource; only the vertical values
        // can be overridden.
        contentLayout?.let { it.setPadding(horizontalPadding, _topPadding, horizontalPadding, _bottomPadding) }
        mainTitleView?.let { it.setPadding(0, gapPaddingDefault, 0, gapPaddingDefault) }
        regularDescView?.let { it.setPadding(0, gapPaddingDefault, 0, gapPaddingDefault) }
        boldDescView?.let { it.setPadding(0, gapPaddingDefault, 0, gapPaddingDefault) }
    }

    /**
     * 커스텀뷰 영역 지정
     * @param view custom view
     */
    fun setCustomView(view: View?) {
        // Always clears old children first, so calling this again replaces rather than stacks
        // views. A null view just empties the container.
        customContainer?.removeAllViews()
        if (view != null) {
            customContainer?.addView(view)
        }
    }

    /**
     * 레이아웃 세팅
     * @param layoutView 레이아웃 뷰 (null이면 alertType에 맞는 기본 레이아웃 사용)
     * @param dimPercent 백그라운드 dim 값
     */
    fun setLayout(layoutView: View?, dimPercent: Float?) {
        // Window.requestFeature has to come before setContentView, which is why it is the first
        // step here.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        // A supplied view is used as-is. Otherwise alertType picks the layout: CENTER and
        // CENTER_TRANSPARENT share one, BOTTOM and BOTTOM_TRANSPARENT share another, and unmatched
        // values such as TRANSPARENT get the full layout.
        val containerView: View = (layoutView ?: when (alertType) {
            "SPINNER_RADIUS_10" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_spinner_radius_10, null
            )

            "CENTER_TRANSPARENT" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_center, null
            )

            "ACTION_SHEET" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_action_sheet, null
            )

            "SPINNER_RADIUS_6" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_spinner_radius_6, null
            )

            "BOTTOM" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_bottom_up, null
            )

            "CENTER" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_center, null
            )

            "BOTTOM_TRANSPARENT" -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_bottom_up, null
            )

            else -> LayoutInflater.from(context).inflate(
                R.layout.interlib_alert_full, null
            )
        }).apply {
            // Clears any root padding so the popup's own backgrounds and offsets decide its
            // spacing.
            setPadding(0, 0, 0, 0) // padding 초기화
            // The fields are overwritten on every call, so a second setLayout rebinds all later
            // setters to the new view. Ids absent from the layout become null.
            contentLayout = findViewById(R.id.llContent)
            customContainer = findViewById(R.id.layoutCustom)
            mainTitleView = findViewById(R.id.tvMainTitle)
            regularDescView = findViewById(R.id.tvRegularDesc)
            boldDescView = findViewById(R.id.tvBoldDesc)
            buttonContainer = findViewById(R.id.twoButtonContainer)
            positiveButton = findViewById(R.id.btnPositive)
            negativeButton = findViewById(R.id.btnNegative)
            neutralButton = findViewById(R.id.btnNeutral)
        }
        // 백그라운드 dim
        if (dimPercent != null) window?.setDimAmount(dimPercent)
        //view 설정
        dialog.setContentView(containerView)
        // layout set and params set
        applyWindowLayout()
    }

    /**
     * 레이아웃 params set
     */
    private fun applyWindowLayout() {
        // Bottom types fill the width, wrap the height and sit at the bottom. Center types wrap
        // both sides. TRANSPARENT, the action sheet and the spinners fill the whole window, so the
        // popup inside can be placed by absolute x and y and taps outside it land on the parent
        // layout.
        when (alertType) {
            "BOTTOM_TRANSPARENT", "BOTTOM" -> {
                window?.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setGravity(Gravity.BOTTOM)
                    // The keyboard starts hidden, and the window resizes when it appears, so
                    // bottom-up content moves above it.
                    setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                }
            }

            "CENTER_TRANSPARENT", "CENTER" -> {
                window?.apply {
                    setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setGravity(Gravity.CENTER)
                }
            }

            "TRANSPARENT",
            "ACTION_SHEET",
            "SPINNER_RADIUS_10",
            "SPINNER_RADIUS_6" -> {
                window?.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setGravity(Gravity.CENTER)
                }
            }

            else -> {
                // Unmatched alert types get the same bottom-anchored, full-width window as BOTTOM.
                window?.apply {
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setGravity(Gravity.BOTTOM)
                    setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    )
                }
            }
        }
    }

    /**
     * 메인타이틀 설정
     * @param title
     * @param textSize dp
     */
    fun setMainTitle(title: Spanned, textSize: Int? = null) {
        mainTitleView?.apply {
            // The text is assigned even when it is empty, so an empty Spanned both clears and
            // hides the view.
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            text = title
        }
        // Null keeps the text size defined in the layout.
        textSize?.let {
            mainTitleView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }
    }

    /**
     * 일반설명 설정
     * @param description
     * @param textSize dp
     */
    fun setRegularDescription(description: Spanned, textSize: Int? = null) {
        regularDescView?.apply {
            visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
            text = description
        }
        textSize?.let {
            regularDescView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }
    }

    /**
     * 한정자 설명 설정
     * @param description
     * @param textSize dp
     */
    fun setBoldDescription(description: Spanned, textSize: Int? = null) {
        boldDescView?.apply {
            visibility = if (description.isNotEmpty()) View.VISIBLE else View.GONE
            text = description
        }
        textSize?.let {
            boldDescView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat())
        }
    }

    /**
     * positive 버튼 설정 및 세팅
     * @param isCustomDialog
     * @param label
     * @param positiveButtonColor
     * @param listener
     */
    fun setPositiveButton(
        isCustomDialog: Boolean,
        label: String,
        @ColorRes positiveButtonColor: Int = R.color.interlib_black,
        listener: InterparkAlretButtonClickListener?
    ) {
        // In a full-screen custom layout, the button shows whenever it exists, whatever the label.
        // Otherwise it shows only with a non-empty label. Example: label "" in a center alert
        // hides both the button and the two-button container.
        val positiveButtonVisibility = if (isCustomDialog) positiveButton != null else label.isNotEmpty()
        buttonContainer?.visibility = if (positiveButtonVisibility) View.VISIBLE else View.GONE
        positiveButton?.apply {
            visibility = if (positiveButtonVisibility) View.VISIBLE else View.GONE
        }
        // Full-screen custom layouts keep the label and color from their own XML. Only built-in
        // layouts get the label and the resolved color.
        if (!isCustomDialog && label.isNotEmpty()) {
            positiveButton?.apply { text = label }
        }
        if (!isCustomDialog) {
            positiveButton?.setTextColor(ContextCompat.getColor(context, positiveButtonColor))
        }
        // Without a listener, a tap dismisses the dialog. With a listener set, the tap is handed
        // to it with the button and the dialog.
        positiveButton?.setOnClickListener { view ->
            listener?.onClick(view as TextView, dialog) ?: dialog.dismiss()
        }
    }

    /**
     * negative 버튼 설정 및 세팅
     * @param isCustomDialog
     * @param label
     * @param negativeButtonColor
     * @param listener
     */
    fun setNegativeButton(
        isCustomDialog: Boolean,
        label: String,
        @ColorRes negativeButtonColor: Int = R.color.interlib_black,
        listener: InterparkAlretButtonClickListener?
    ) {
        // Uses the same visibility rule as the positive button. In apply this call comes later, so
        // the container's final state follows the negative button's decision.
        val negativeButtonVisibility = if (isCustomDialog) negativeButton != null else label.isNotEmpty()
        buttonContainer?.visibility = if (negativeButtonVisibility) View.VISIBLE else View.GONE
        negativeButton?.apply {
            visibility = if (negativeButtonVisibility) View.VISIBLE else View.GONE
        }
        if (!isCustomDialog && label.isNotEmpty()) {
            negativeButton?.apply { text = label }
        }
        if (!isCustomDialog) {
            negativeButton?.setTextColor(ContextCompat.getColor(context, negativeButtonColor))
        }
        negativeButton?.setOnClickListener { view ->
            listener?.onClick(view as TextView, dialog) ?: dialog.dismiss()
        }
    }

    /**
     * neutral 버튼 설정 및 세팅
     * @param isCustomDialog
     * @param label
     * @param neutralButtonColor
     * @param listener
     */
    fun setNeutralButton(
        isCustomDialog: Boolean,
        label: String,
        @ColorRes neutralButtonColor: Int = R.color.interlib_black,
        listener: InterparkAlretButtonClickListener?
    ) {
        // The neutral button lives outside the two-button container. When the neutral button is
        // visible, the container is hidden, so the neutral button stands alone.
        val neutralButtonVisibility = if (isCustomDialog) neutralButton != null else label.isNotEmpty()
        neutralButton?.apply {
            visibility = if (neutralButtonVisibility) View.VISIBLE else View.GONE
        }
        if (neutralButtonVisibility) {
            // Nothing here sets the container back to VISIBLE. A hidden neutral button leaves
            // whatever the earlier button calls decided.
            buttonContainer?.visibility = View.GONE
        }
        if (!isCustomDialog && label.isNotEmpty()) {
            neutralButton?.apply { text = label }
        }
        if (!isCustomDialog) {
            neutralButton?.setTextColor(ContextCompat.getColor(context, neutralButtonColor))
        }
        neutralButton?.setOnClickListener { view ->
            listener?.onClick(view as TextView, dialog) ?: dialog.dismiss()
        }
    }

    /**
     * 바텀업형태 레이아웃 설정 및 세팅
     * @param layoutResId LayoutResId
     * @param title headerTitle
     * @param description headerDescription
     * @param bottomViewBackgroundResId bottomViewBackgroundResId
     * @param bottomViewHeaderPaddingTop bottomViewHeaderPaddingTop
     * @param bottomViewHeaderPaddingBottom bottomViewHeaderPaddingBottom
     * @param listener bottomCustomSettingListener
     */
    fun setBottomViewLayout(
        layoutResId: Int, title: String, description: String,
        bottomViewBackgroundResId: Int? = null, bottomViewHeaderPaddingTop: Int? = null,
        bottomViewHeaderPaddingBottom: Int? = null,
        listener: InterparkBottomAlretCustomSettingListener? = null
    ) {
        // All four lookups go through the dialog by id and return null outside the bottom-up
        // layout, in which case each step below is skipped.
        val pHeader = dialog.findViewById<BasePopUpHeaderView?>(R.id.popupHeader)
        val clPopUpHeader = pHeader?.findViewById<ConstraintLayout?>(R.id.cl_header)
        val clContent: ConstraintLayout? = dialog.findViewById(R.id.clPopup)
        val llContent: LinearLayout? = dialog.findViewById(R.id.llBottomBody)
        // The background is replaced only when both the resource id and the container exist.
        if (bottomViewBackgroundResId != null && clContent != null) {
            clContent.setBackgroundResource(bottomViewBackgroundResId)
        }
        // Either value alone replaces only its own side and keeps the other side's current
        // padding. The values are used directly as pixels, with no dp conversion.
        if (bottomViewHeaderPaddingTop != null || bottomViewHeaderPaddingBottom != null) {
            clPopUpHeader?.setPadding(
                clPopUpHeader.paddingLeft,
                bottomViewHeaderPaddingTop ?: clPopUpHeader.paddingTop,
                clPopUpHeader.paddingRight,
                bottomViewHeaderPaddingBottom ?: clPopUpHeader.paddingBottom
            )
        }
        clContent?.apply {
            // The outer container's height is capped at the device height reported by
            // DeviceUtil.getDeviceHeight.
            maxHeight = DeviceUtil.getDeviceHeight(this@InterparkAlertController.context)
        }
        pHeader?.apply {
            // The header is hidden when the title is empty, but the title and description are
            // still passed to it.
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            setPopHeaderTitle(title)
            setPopHeaderDescription(description)
            // The close button always dismisses first and then notifies the listener through
            // closeAlert.
            setOnClickPopUpHeaderCloseButtonListener {
                dialog.dismiss()
                listener?.closeAlert()
            }
        }
        // Inflated without a parent, so the layout params are set explicitly below to fill the
        // body.
        var contentView: View = LayoutInflater.from(context).inflate(layoutResId, null, false)
        contentView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        llContent?.apply {
            // Clears previous body content, so repeated calls replace the content view.
            removeAllViews()
            addView(contentView)
        }
        // After the first layout pass, the body's height is capped. Example: device height 2000,
        // header 150 and a 30 dp offset of 90 give a max of 1760. A body measuring 1900 is fixed
        // to 1760; a smaller one keeps its height.
        llContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val headerViewHeight = if (pHeader != null) pHeader.measuredHeight else 0
                val offset = DeviceUtil.dpToPx(context, 30)
                val maxHeight = DeviceUtil.getDeviceHeight(context) - headerViewHeight - offset
                if (llContent.measuredHeight > maxHeight) {
                    val params = llContent.layoutParams
                    params.height = maxHeight
                    llContent.setLayoutParams(params)
                }
                // The listener removes itself, so the cap is computed only once. A later content
                // change does not recompute it.
                llContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Called synchronously, before the global layout listener has run, with the freshly
        // inflated content view.
        listener?.onSetting(dialog, contentView)
    }

    /**
     * Puts the given view in the info container and, after layout, moves it just under the anchor.
     * A tap on the full-window parent dismisses the dialog.
     */
    fun setInfoViewLayout(anchorView: View?, layoutView: View, topMargin: Int?) {
        val parentLayout: FrameLayout? = dialog.findViewById(R.id.flPopupParent)
        val infoLayout: LinearLayout? = dialog.findViewById(R.id.llInfo)
        infoLayout?.apply {
            removeAllViews()
            addView(layoutView)
        }
        // A one-shot global layout listener, because the anchor's rectangle and the info view's
        // measured height are only reliable after layout.
        parentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Positive values are converted as they are. Negative values convert the absolute
                // value and restore the sign, and 0 goes through the negative branch. Null gives
                // no offset.
                val customTopMargin = if (topMargin != null)
                    if (topMargin > 0) DeviceUtil.dpToPx(
                        context,
                        topMargin
                    ).toFloat() else -1f * DeviceUtil.dpToPx(
                        context,
                        java.lang.Math.abs(topMargin)
                    )
                else 0f
                val statusBarHeight = DeviceUtil.getStatusBarHeight(context)
                val rootRect = Rect()
                // With a null anchor both rectangles stay all zero, so the view lands near the
                // top, shifted only by the status bar and margin.
                anchorView?.rootView?.getGlobalVisibleRect(rootRect)
                val rect = Rect()
                anchorView?.getGlobalVisibleRect(rect)
                // 루트뷰 상단 기준 좌표로 보정
                val rootTop = rootRect.top
                // Shifts both rectangles so the root view's top is 0, making anchor coordinates
                // relative to the root rather than the whole screen.
                rootRect.top -= rootTop
                rootRect.bottom -= rootTop
                rect.top -= rootTop
                rect.bottom -= rootTop
                // Example: anchor bottom 600, status bar 60 and a topMargin converted to 20 give a
                // y of 560.
                var marginY = rect.bottom - statusBarHeight + customTopMargin
                // The view overflows if placing it at marginY would pass the device height, given
                // its measured height.
                val isOverY = // 세로 오버 여부
                    marginY >= DeviceUtil.getDeviceHeight(context) - (infoLayout?.measuredHeight ?: 0)
                if (isOverY) {
                    // This simplifies to deviceHeight minus the info view's height. Example:
                    // device 2000 and view 300 turn any overflowing marginY into 1700, which
                    // bottom-aligns the view.
                    marginY -= (infoLayout?.measuredHeight ?: 0) + marginY - DeviceUtil.getDeviceHeight(context)
                }
                // Horizontal position is always the parent's left edge; only y follows the anchor.
                infoLayout?.x = 0f
                infoLayout?.y = marginY
                parentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        parentLayout?.setOnClickListener { view -> dialog.dismiss() }
    }

    /**
     * A shorter overload that fills in the paddings: left 15, top 5, right 15, bottom 10 and item
     * spacing 10, all in dp, since the full overload converts them.
     */
    fun setActionSheetLayout(
        anchorView: View?, width: Int, actionList: List<Pair<String, Boolean>>,
        actionMenuGravity: Int = Gravity.CENTER, actionSheetItemTextSize: Int = 15,
        defaultSelectedActionSheetItem: String? = "", isShowActionSheetArrowIcon: Boolean? = null,
        topMargin: Int?, rightMargin: Int?, excludeBottomHeight: Int?,
        actionSheetNewBadge: Drawable?, listener: InterparkActionSheetClickListener?
    ) {
        setActionSheetLayout(
            anchorView, width, actionList, actionMenuGravity, actionSheetItemTextSize,
            defaultSelectedActionSheetItem, isShowActionSheetArrowIcon, topMargin, rightMargin,
            15, 5, 15, 10, 10,
            excludeBottomHeight, actionSheetNewBadge, listener
        )
    }

    fun setActionSheetLayout(
        anchorView: View?, width: Int, actionList: List<Pair<String, Boolean>>,
        actionMenuGravity: Int = Gravity.CENTER, actionSheetItemTextSize: Int = 15,
        defaultSelectedActionSheetItem: String? = "",
        isShowActionSheetArrowIcon: Boolean? = null,
        topMargin: Int?, rightMargin: Int?, leftPadding: Int?,
        topPadding: Int?, rightPadding: Int?, bottomPadding: Int?, actionSheetItemVerticalPadding: Int?,
        excludeBottomHeight: Int?, actionSheetNewBadge: Drawable?, listener: InterparkActionSheetClickListener?
    ) {
        // Pixel defaults are used when a padding argument is null. The top padding falls back to
        // the 5 dp arrow stroke rather than the 10 dp vertical default.
        val arrowStroke = DeviceUtil.dpToPx(context, 5)
        val defaultVerticalPadding = DeviceUtil.dpToPx(context, 10)
        val defaultLeftPadding = DeviceUtil.dpToPx(context, 15)
        val defaultRightPadding = defaultLeftPadding
        val arrowMargin = DeviceUtil.dpToPx(context, 20)
        val actionMenuLeftPadding = if (leftPadding != null) DeviceUtil.dpToPx(context, leftPadding) else defaultLeftPadding
        val actionMenuRightPadding =
            if (rightPadding != null) DeviceUtil.dpToPx(context, rightPadding) else defaultRightPadding
        val actionMenuTopPadding = if (topPadding != null) DeviceUtil.dpToPx(context, topPadding) else arrowStroke
        val actionMenuBottomPadding =
            if (bottomPadding != null) DeviceUtil.dpToPx(context, bottomPadding) else defaultVerticalPadding
        val actionMenuItemVerticalPadding =
            if (actionSheetItemVerticalPadding != null) DeviceUtil.dpToPx(context, actionSheetItemVerticalPadding) else defaultVerticalPadding
        //view search
        val parentLayout = dialog.findViewById<ConstraintLayout?>(R.id.clPopupParent)
        val actionScrollLayout = dialog.findViewById<ShadowConstraintLayout?>(R.id.sclSheet)
        val actionMenuLayout = dialog.findViewById<ConstraintLayout?>(R.id.clSheet)
        val actionMenuView = dialog.findViewById<LinearLayout?>(R.id.llSheet)
        val action_arrow_up_icon = dialog.findViewById<ImageView?>(R.id.ivArrowUp)
        // action menu max width 설정 (가장 긴 타이틀 기준)
        val actionTitles = actionList.map { it.first }
        // The longest title is chosen by character count, not rendered width. Only a strictly
        // longer title replaces the current one, so the first of equal-length titles wins.
        // Example: A, BBB, CCC picks BBB.
        var maxTitle = ""
        for (title in actionTitles) {
            if (maxTitle.length < title.length) maxTitle = title
        }
        // The width of the chosen title, as returned by Util.getTextWidth at the item text size,
        // is converted to Int.
        var menuForamlWidth = Util.getTextWidth(context, maxTitle, actionSheetItemTextSize).toInt()
        // Badge space is added only when the first item with that title has its badge flag set. It
        // uses the badge's intrinsic width, or 8 dp for the default dot.
        if (actionList.firstOrNull { it.first == maxTitle }?.second == true) {
            menuForamlWidth += if (actionSheetNewBadge != null) // badge size
                actionSheetNewBadge.intrinsicWidth else DeviceUtil.dpToPx(
                context,
                8
            )
        }
        val arrowAreaSpace = actionMenuLeftPadding + actionMenuRightPadding
        // An explicit width in dp overrides the measured one. Example: a measured text width of
        // 200 plus paddings of 30 and 30 gives 260.
        var actionMenuWidth =
            if (width > 0) DeviceUtil.dpToPx(context, width) else menuForamlWidth + arrowAreaSpace
        // Adds the 20 dp arrow margin plus the 5 dp stroke and shows the arrow. Null or false
        // leave the arrow's visibility as the layout declares.
        if (isShowActionSheetArrowIcon == true) { // action arrow area
            actionMenuWidth += arrowMargin + arrowStroke
            action_arrow_up_icon?.let { it.setVisible(true) }
        }
        actionMenuLayout?.apply {
            layoutParams.width = actionMenuWidth
            setPadding(actionMenuLeftPadding, 0, actionMenuRightPadding, 0)
        }
        // With a single item, the bottom padding equals the top padding, so that item is
        // vertically balanced.
        actionMenuView?.setPadding(
            0, actionMenuTopPadding, 0, if (actionList.size == 1) actionMenuTopPadding else actionMenuBottomPadding
        ) // 첫번째 아이템이면서 마지막 아이템일때
        // Removes earlier rows so repeated calls rebuild the list instead of appending to it.
        actionMenuView?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        actionList.forEachIndexed { index, it ->
            val actionTitle: String = it.first
            val isActionNew: Boolean = it.second
            val isDefaultSelectedItem: Boolean = actionTitle == defaultSelectedActionSheetItem
            val clActionItemView = inflater.inflate(R.layout.interlib_alret_action_sheet_item, null, false)
            val clAction = clActionItemView.findViewById<ConstraintLayout>(R.id.clAction)
            val tvAction = clActionItemView.findViewById<TextView>(R.id.tvAction)
            val ivAcionBadge = clActionItemView.findViewById<ImageView>(R.id.ivBadge)
            clAction.setPadding( // row padding 설정
                0, actionMenuItemVerticalPadding, 0, actionMenuItemVerticalPadding
            )
            tvAction.let { // action title
                it.text = actionTitle
                it.setGravity(actionMenuGravity)
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, actionSheetItemTextSize.toFloat())
                it.setTypeface(
                    if (isDefaultSelectedItem) InterparkFont.getBold(context)
                    else InterparkFont.getRegular(context)
                )
            }
            ivAcionBadge.let { // action badge
                if (actionSheetNewBadge != null) { // 외부 badge 이미지를 적용
                    it.setImageDrawable(actionSheetNewBadge)
                } else {  // default badge 이미지적용
                    // The default dot is resized to the 5 dp stroke size. A caller's badge keeps
                    // its own layout size.
                    it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.interlib_circle_ef3e42))
                    it.layoutParams.width = arrowStroke
                    it.layoutParams.height = arrowStroke
                }
                // The badge image is always set, but shown only for items whose flag is true.
                it.setVisible(isActionNew)
            }
            // The listener gets the dialog, the row, its index and its title. The row does not
            // dismiss the dialog itself.
            clAction.setOnClickListener { view ->
                listener?.onClick(dialog, view, index, actionTitle)
            }
            actionMenuView?.addView(clActionItemView)
            tvAction.apply {
                // Posted so it runs after the TextView has a layout. If any title wraps, the menu
                // width is set to the computed width plus the stroke. Several wrapping items all
                // set the same value, so the widening does not add up.
                post {
                    // 여러 줄로 표시되면 메뉴 너비를 넓힘
                    val textLayout = layout
                    if (textLayout != null && textLayout.lineCount > 1) {
                        val layoutParams = actionMenuLayout?.layoutParams
                        layoutParams?.width = actionMenuWidth + arrowStroke
                        actionMenuLayout?.layoutParams = layoutParams
                    }
                }
            }
        }
        parentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A reported status bar height under 1 px is replaced by 25 dp.
                var statusBarHeight = DeviceUtil.getStatusBarHeight(context).toFloat()
                if (statusBarHeight < 1) {
                    statusBarHeight = DeviceUtil.dpToPx(context, 25).toFloat()
                }
                val topOffset = DeviceUtil.dpToPx(context, 10).toFloat()
                val arrowMinusX: Float = DeviceUtil.dpToPx(context, 15).toFloat()
                // Uses the same sign handling as the info view: positive converts directly, zero
                // or negative converts the absolute value and negates, and null gives 0.
                val topMarginPosition = if (topMargin != null) if (topMargin > 0) DeviceUtil.dpToPx(
                    context,
                    topMargin
                ).toFloat() else -1f * DeviceUtil.dpToPx(
                    context,
                    java.lang.Math.abs(topMargin)
                ) else 0f
                val rightMarginPosition = if (rightMargin != null) if (rightMargin > 0) DeviceUtil.dpToPx(
                    context,
                    rightMargin
                ).toFloat() else -1f * DeviceUtil.dpToPx(
                    context,
                    java.lang.Math.abs(rightMargin)
                ) else 0f
                val rootRect = Rect()
                anchorView?.rootView?.getGlobalVisibleRect(rootRect)
                val rect = Rect()
                anchorView?.getGlobalVisibleRect(rect)
                val _tabBarBottomHeight =
                    if (excludeBottomHeight != null) DeviceUtil.dpToPx(context, excludeBottomHeight) else 0
                // Example: anchor bottom 700, status bar 60, a 10 dp offset of 20 and a top margin
                // of 0 give 620.
                var marginY = rect.bottom - statusBarHeight - topOffset + topMarginPosition
                // Overflow counts the sheet's measured height and the excluded bottom area.
                val isOverY = // 세로 오버 여부
                    marginY >= DeviceUtil.getDeviceHeight(context) - (actionScrollLayout?.measuredHeight
                        ?: 0) - _tabBarBottomHeight
                if (isOverY) { // 아래코너일 경우 화면 하단에 맞춤
                    // This simplifies to device height minus sheet height minus excluded height.
                    // Example: 2000, 400 and 100 move an overflowing sheet to 1500.
                    marginY -= (actionScrollLayout?.measuredHeight ?: 0) + marginY + _tabBarBottomHeight -
                            DeviceUtil.getDeviceHeight(context)
                }
                // Right-aligns the sheet near the anchor's right edge, 15 dp inward. A positive
                // rightMargin moves it further left. The width used is the pre-wrap one computed
                // above.
                actionScrollLayout?.x = rect.right - actionMenuWidth - arrowMinusX - rightMarginPosition
                actionScrollLayout?.y = marginY
                parentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Taps reaching the full-window parent dismiss the dialog.
        parentLayout?.setOnClickListener { view ->
            dialog.dismiss()
        }
    }

    /**
     * 스피너형태 레이아웃 설정 및 세팅
     * @param anchorView 기준 View
     * @param headerView header view
     * @param listener click listener
     */
    fun setSpinnerLayout(
        anchorView: View?,
        headerView: View,
        width: Int,
        spinnerItemTextSize: Int = 15,
        defaultSelectedSpinnerItem: String? = "",
        defaultScrollToSpinnerItem: String? = null,
        spinnerList: List<String>,
        spinnerMaxHeight: Int? = null,
        spinnerMaxLines: Int? = null,
        showAlwaysScrollBar: Boolean = false,
        listener: InterparkSpinnerClickListener?
    ) {
        val spinnerParentLayout = dialog.findViewById<FrameLayout?>(R.id.flPopupParent)
        // rootview
        val spinnerContainer = dialog.findViewById<ShadowConstraintLayout?>(R.id.sclSpinner) //  그림자까지 감싸고 있는 경계
        val spinnerRelative = dialog.findViewById<RelativeLayout?>(R.id.rlSpinner)
        val spinnerHeader = dialog.findViewById<LinearLayout?>(R.id.llHeader) // 외부 추가 header영역
        val spinnerScroll = dialog.findViewById<MaxHeightScrollView?>(R.id.sv) // 아이템 scroll
        val spinnerItemView = dialog.findViewById<LinearLayout?>(R.id.llSpinner) // 아이템 button들 들어갈 목록
        //set size (width)
        spinnerContainer?.let {
            // The container is the requested dp width plus 30 dp. The x placement below shifts it
            // 15 dp left of the anchor.
            it.layoutParams.width = DeviceUtil.dpToPx(it.context, width) + DeviceUtil.dpToPx(it.context, 30)
        }
        //set header
        spinnerHeader?.let {
            it.removeAllViews()
            it.addView(headerView)
            // Tapping the header area dismisses the dialog.
            it.setOnClickListener { view -> dialog.dismiss() }
        }
        //items
        val inflater = LayoutInflater.from(context)
        val itemViewsList: MutableList<View?> = ArrayList<View?>()
        val itemTextViewList = ArrayList<TextView>()
        spinnerItemView?.removeAllViews()
        for (i in spinnerList.indices) {
            // SPINNER_RADIUS_6 gets its own item layout; every other alert type uses the radius 10
            // item.
            val itemView =
                inflater.inflate(
                    if (alertType == "SPINNER_RADIUS_6") R.layout.interlib_alret_spinner_radius_6_item
                    else R.layout.interlib_alret_spinner_radius_10_item, null, false
                )
            val tvItem = itemView.findViewById<TextView>(R.id.tvSpinner)
            val spinnerItemTitle = spinnerList[i]
            val isDefaultSelectedItem: Boolean = spinnerItemTitle == defaultSelectedSpinnerItem
            tvItem.let { // action title
                it.text = spinnerItemTitle
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, spinnerItemTextSize.toFloat())
                it.setTypeface(
                    if (isDefaultSelectedItem) InterparkFont.getBold(context)
                    else InterparkFont.getRegular(context)
                )
                it.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // On a tap, each item text view stays visible only if its text equals
                            // the tapped item's text; all others are hidden. Duplicate titles keep
                            // all of those copies visible. The listener is then called and the
                            // dialog is not dismissed here.
                            for (textView in itemTextViewList) {
                                textView.setVisible(textView.text == (v as TextView).text)
                            }
                            listener?.onClick(dialog, itemView, i, spinnerItemTitle)
                        }
                    }
                )
                if (spinnerMaxLines != null) {
                    it.setMaxLines(spinnerMaxLines)
                    it.ellipsize = TextUtils.TruncateAt.END
                }
            }
            // Both lists are filled in spinnerList order, so an index from indexOf points at the
            // matching item view.
            itemViewsList.add(itemView)
            itemTextViewList.add(tvItem)
            spinnerItemView?.addView(itemView)
        }
        //set default selected item or set focus item
        run {
            if (showAlwaysScrollBar) {
                spinnerScroll?.setScrollbarFadingEnabled(false)
                spinnerScroll?.setVerticalScrollBarEnabled(true)
            }
            // The scroll target comes from defaultScrollToSpinnerItem first, then
            // defaultSelectedSpinnerItem, then index 0. A title not found gives -1, getOrNull then
            // returns null, and nothing scrolls.
            val focusToTarget = if (!defaultScrollToSpinnerItem.isNullOrEmpty()) {
                spinnerList.indexOf(defaultScrollToSpinnerItem)
            } else if (!defaultSelectedSpinnerItem.isNullOrEmpty()) {
                spinnerList.indexOf(defaultSelectedSpinnerItem)
            } else {
                0
            }
            val targetView = itemViewsList.getOrNull(focusToTarget)
            if (targetView != null && spinnerScroll != null) {
                // Posted with a 20 ms delay, so it runs after this method returns. targetView.top
                // is read when the post runs.
                spinnerScroll.postDelayed({
                    spinnerScroll.smoothScrollTo(0, targetView.top)
                }, 20L)
            }
        }
        // set match to anchor view position (y)
        spinnerParentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //popup max height set
                val parentMaxHeight =
                    DeviceUtil.getDeviceHeight(context) - DeviceUtil.dpToPx(context, 20) - DeviceUtil.getNavigationBarHeight(
                        context
                    )
                // Example: device height 2000, a 20 dp value of 40 and a navigation bar of 100
                // give a parentMaxHeight of 1860 and a center of 930.
                val centerPositionHeightY = parentMaxHeight / 2
                val statusBarHeight = DeviceUtil.getStatusBarHeight(context)

                val rootRect = Rect()
                anchorView?.rootView?.getGlobalVisibleRect(rootRect)
                val rect = Rect()
                anchorView?.getGlobalVisibleRect(rect)
                // 루트뷰 상단 기준 좌표로 보정
                val rootTop = rootRect.top
                // Rebases both rectangles on the root view's top, the same way as in the info
                // view.
                rootRect.top -= rootTop
                rootRect.bottom -= rootTop
                rect.top -= rootTop
                rect.bottom -= rootTop

                val anchorHeight = rect.bottom - rect.top
                // Example: an anchor from 1400 to 1500 is in the lower half (1500 is at least
                // 930). It leaves 360 below, and a popup 600 tall gives isOverY true.
                val isLowerHalf = rect.bottom >= centerPositionHeightY
                val remainY = parentMaxHeight - rect.bottom
                var popupHeight = spinnerContainer?.measuredHeight ?: 0
                // 세로 오버 여부 (기준 뷰 아래 남은 영역보다 팝업이 크면 위쪽에 노출)
                val isOverY = isLowerHalf && popupHeight > remainY

                // max
                var maxHeight =
                    if (isOverY) // 상단/하단 영역에 따라 최대 height 설정
                        // When opening upward, the max height is half the anchor's bottom; 1500
                        // gives 750. Otherwise it is the anchor height plus the space below, minus
                        // the status bar.
                        rect.bottom / 2
                    else
                        anchorHeight + remainY - statusBarHeight
                // The dp cap applies only when it is smaller than the computed max.
                if (spinnerMaxHeight != null) {
                    if (maxHeight > DeviceUtil.dpToPx(context, spinnerMaxHeight)) // 최대 높이제한가이드에 따라 높이세팅
                        maxHeight = DeviceUtil.dpToPx(context, spinnerMaxHeight)
                }

                val verticalOffset =
                    if (isOverY) DeviceUtil.dpToPx(context, 20).toFloat() else DeviceUtil.dpToPx(context, 10).toFloat()
                // Upward: the popup's bottom sits offset above the anchor's bottom; 1500, 600 and
                // 40 give 860. Downward: the popup's top starts offset and status bar above the
                // anchor's top.
                val marginY = if (isOverY)
                    rect.bottom - popupHeight - verticalOffset
                else
                    rect.top - verticalOffset - statusBarHeight

                spinnerContainer?.x = rect.left.toFloat() - DeviceUtil.dpToPx(context, 15)
                spinnerContainer?.y = marginY

                // The new max height changes the scroll view's size, so requestLayout is needed
                // for it to be measured again.
                spinnerScroll?.maxHeight = maxHeight
                spinnerScroll?.requestLayout()

                if (isOverY) {
                    // view will draw
                    Handler(Looper.getMainLooper()).post {
                        // After the relayout with the new max height, the popup height is read
                        // again from the relative layout. It is repositioned with a double offset
                        // so its bottom still stays above the anchor.
                        popupHeight = spinnerRelative?.measuredHeight ?: 0
                        spinnerContainer?.y = rect.bottom - popupHeight - verticalOffset * 2
                    }
                }
                // Removed after the first run, so position and max height are computed once per
                // setup.
                spinnerParentLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Taps reaching the full-window parent dismiss the dialog.
        spinnerParentLayout?.setOnClickListener { dialog.dismiss() }
    }
}
