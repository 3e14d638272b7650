/*
 * Builds themed AppCompatDialogs. resolveDialogTheme maps a type string to a style, and each
 * InterparkAlert creates an InterparkAlertController for its own window from that same type.
 * Builder collects every setting into one AlertParam. create constructs the dialog, passes its
 * controller to alertParam.apply, and then sets cancel behaviour and the cancel listener. show
 * calls create and shows the result. The option data classes are copied field by field into
 * AlertParam by setInfo, setActionSheet and setSpinner.
 */
package com.valmefen.library.widget.popup

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialog
import com.valmefen.library.widget.R
import com.valmefen.library.widget.popup.option.InterparkActionSheetOption
import com.valmefen.library.widget.popup.option.InterparkInfoOption
import com.valmefen.library.widget.popup.option.InterparkSpinnerOption

/**
 * Matching is exact and case-sensitive, so "BOTTOM", "center" or any unknown string all get
 * InterLibUpAlert. For example, "SPINNER_RADIUS_10" and "ACTION_SHEET" both resolve to
 * InterLibTransparentMatchAlert.
 */
fun resolveDialogTheme(alertType: String): Int {
    return when (alertType) {
        "FULL" -> R.style.InterLibFullAlert
        "TRANSPARENT",
        "SPINNER_RADIUS_6",
        "SPINNER_RADIUS_10",
        "ACTION_SHEET" -> R.style.InterLibTransparentMatchAlert
        "BOTTOM_TRANSPARENT" -> R.style.InterLibUpTransparentAlert
        "CENTER" -> R.style.InterLibCenterAlert
        "CENTER_TRANSPARENT" -> R.style.InterLibTransparentWarpAlert
        else -> R.style.InterLibUpAlert
    }
}

/**
 * Alert dialog of the given type ("CENTER", "CENTER_TRANSPARENT", "BOTTOM", "BOTTOM_TRANSPARENT",
 * "FULL", "TRANSPARENT", "ACTION_SHEET", "SPINNER_RADIUS_6", "SPINNER_RADIUS_10"). The layout and
 * its views are filled by [InterparkAlertController] from the builder's AlertParam.
 *
 * @see InterparkAlert.Builder
 */
class InterparkAlert(context: Context, alertType: String) :
    AppCompatDialog(context, resolveDialogTheme(alertType)) {

    /**
     * This is built during construction from the same alertType that chose the theme, so the
     * controller's type and the dialog's style always come from one string.
     */
    val dialogController = InterparkAlertController(context, this, window, alertType)

    /**
     * Every setter writes into the single alertParam and returns the builder, so a later call
     * overwrites an earlier one. setInfo and setActionSheet both write topMargin, and
     * setActionSheet and setSpinner both write width, so the last call wins for those. Because
     * alertParam is kept, each create call builds a fresh dialog from the same params.
     */
    class Builder(val context: Context?, val alertType: String) {
        val alertParam = InterparkAlertController.AlertParam()

        /** Uses [layoutView] as the whole dialog content instead of the type's own layout. */
        fun setLayout(layoutView: View): Builder {
            alertParam.layoutView = layoutView
            return this
        }

        fun setBackPressCancelAble(backPressCancelable: Boolean): Builder {
            alertParam.backPressCancelable = backPressCancelable
            return this
        }

        fun setOutsideTouchCancelable(outsideTouchCancelable: Boolean): Builder {
            alertParam.outsideTouchCancelable = outsideTouchCancelable
            return this
        }

        fun setCancelListener(listener: InterparkAlretCancelListener?): Builder {
            alertParam.cancelListener = listener
            return this
        }

        fun setDimPercent(dimPercent: Float?): Builder {
            alertParam.dimPercent = dimPercent
            return this
        }

        // The text is wrapped in a SpannableStringBuilder, so any spans on the given CharSequence
        // are kept and the stored value is editable.
        fun setMainTitle(title: CharSequence): Builder {
            alertParam.mainTitle = SpannableStringBuilder(title)
            return this
        }

        fun setRegularDescription(description: CharSequence): Builder {
            alertParam.regularDescription = SpannableStringBuilder(description)
            return this
        }

        fun setCustomView(view: View?, listener: InterparkAlretCustomSettingListener? = null): Builder {
            alertParam.customView = view
            alertParam.customSettingListener = listener
            return this
        }

        // Calling this with no listener stores null, which replaces any listener set by an earlier
        // call.
        fun setPositiveButton(label: String, listener: InterparkAlretButtonClickListener? = null): Builder {
            alertParam.positiveButtonLabel = label
            alertParam.positiveButtonClickListener = listener
            return this
        }

        fun setNegativeButton(label: String, listener: InterparkAlretButtonClickListener? = null): Builder {
            alertParam.negativeButtonLabel = label
            alertParam.negativeButtonClickListener = listener
            return this
        }

        fun setNeutralButton(label: String, listener: InterparkAlretButtonClickListener? = null): Builder {
            alertParam.neutralButtonLabel = label
            alertParam.neutralButtonClickListener = listener
            return this
        }

        /** Bottom-up body: [layoutResId] under a header with [title] and [description]. */
        fun setBottomView(
            @LayoutRes layoutResId: Int,
            title: String = "",
            description: String = "",
            listener: InterparkBottomAlretCustomSettingListener? = null
        ): Builder {
            // Omitted header texts are stored as empty strings, not null.
            alertParam.bottomViewLayoutResId = layoutResId
            alertParam.headerTitle = title
            alertParam.headerDescription = description
            alertParam.bottomCustomSettingListener = listener
            return this
        }

        /** Shows [layoutView] below [anchorView], moved by option.topMargin dp. */
        fun setInfo(anchorView: View?, layoutView: View, option: InterparkInfoOption): Builder {
            alertParam.infoAnchorView = anchorView
            alertParam.infoViewLayoutView = layoutView
            // A null topMargin from the option is stored as null.
            alertParam.topMargin = option.topMargin
            return this
        }

        /** Action sheet under [anchorView]: items are (title, show new badge). */
        fun setActionSheet(
            anchorView: View?,
            actionList: List<Pair<String, Boolean>>,
            option: InterparkActionSheetOption,
            selectedItem: String? = "",
            listener: InterparkActionSheetClickListener? = null
        ): Builder {
            alertParam.actionMenuAnchorView = anchorView
            alertParam.actionList = actionList
            alertParam.defaultSelectedActionSheetItem = selectedItem
            alertParam.actionSheetListener = listener
            alertParam.isShowActionSheetArrowIcon = option.isShowArrowIcon
            alertParam.actionSheetNewBadge = option.newBadgeIcon
            // menuGravity and menuTextSize overwrite AlertParam only when they are non-null, so a
            // null keeps AlertParam's own value. The remaining option fields are copied as given,
            // nulls included.
            option.menuGravity?.let { alertParam.actionMenuGravity = it }
            option.menuTextSize?.let { alertParam.actionSheetItemTextSize = it }
            // A null containerWidth is stored as 0. For example, containerWidth = null gives width
            // = 0, while containerWidth = 280 gives 280.
            alertParam.width = option.containerWidth ?: 0
            alertParam.topMargin = option.topMargin
            alertParam.rightMargin = option.rightMargin
            alertParam.actionSheetLeftPadding = option.containerLeftPadding
            alertParam.actionSheetTopPadding = option.containerTopPadding
            alertParam.actionSheetRightPadding = option.containerRightPadding
            alertParam.actionSheetBottomPadding = option.containerBottomPadding
            alertParam.actionSheetItemVerticalPadding = option.menuVerticalPadding
            alertParam.excludeBottomHeight = option.excludeBottomHeight
            return this
        }

        /** Spinner under [anchorView] with [headerView] on top and one row per item. */
        fun setSpinner(
            anchorView: View?,
            headerView: View,
            spinnerList: List<String>,
            option: InterparkSpinnerOption,
            selectedItem: String? = null,
            listener: InterparkSpinnerClickListener? = null
        ): Builder {
            alertParam.spinnerAnchorView = anchorView
            alertParam.spinnerHeaderView = headerView
            alertParam.spinnerList = spinnerList
            alertParam.defaultSelectedSpinnerItem = selectedItem
            // The same selectedItem marks the selected row and the row to scroll to.
            alertParam.defaultScrollToSpinnerItem = selectedItem
            alertParam.spinnerListener = listener
            alertParam.width = option.containerWidth ?: 0
            alertParam.spinnerMaxHeight = option.containerMaxHeight
            // A null itemTextSize keeps AlertParam's existing value.
            option.itemTextSize?.let { alertParam.spinnerItemTextSize = it }
            alertParam.showAlwaysScrollBar = option.isShowAlwaysScrollBar
            alertParam.spinnerMaxLines = option.itemMaxLines
            return this
        }

        /** Builds a new dialog from the current params; null without a context or for a finishing activity. */
        fun create(): AppCompatDialog? {
            // This is checked on each call, so a builder kept past its activity's finish returns
            // null instead of a dialog.
            if (context == null || (context is Activity && context.isFinishing)) return null
            val alert = InterparkAlert(context, alertType)
            alertParam.apply(alert.dialogController)
            alert.setCancelable(alertParam.backPressCancelable)
            alert.setCanceledOnTouchOutside(alertParam.outsideTouchCancelable)
            // The lambda is installed even when cancelListener is null, in which case it does
            // nothing. The listener receives the dialog itself.
            alert.setOnCancelListener { alertParam.cancelListener?.onCancel(alert) }
            return alert
        }

        fun show(): AppCompatDialog? {
            val dialog = create()
            // create always returns a new dialog, so isShowing is false here and the check only
            // filters null. Each show call therefore creates and shows another dialog.
            if (dialog != null && !dialog.isShowing) {
                dialog.show()
            }
            return dialog
        }
    }
}
