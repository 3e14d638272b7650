/*
 * Builds the whole popup view tree in code from an AlertParam and installs it on the given dialog.
 * AlertParam.apply hands the settings to setLayout. setLayout stacks a title, one section per
 * non-empty permission list, an optional settings-path note and a confirm button inside a card. It
 * then wraps the card in a padded frame, sets that frame as the dialog's content, and sizes and
 * dims the window. confirmButton stays null until setLayout has run, so callers that style the
 * button must read it afterwards.
 */
package com.valmefen.library.widget.permission

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.valmefen.library.widget.R
import com.valmefen.library.widget.popup.InterparkAlretButtonClickListener
import com.valmefen.library.widget.popup.InterparkAlretCancelListener
import com.valmefen.library.widget.util.DeviceUtil

/**
 * Builds the permission explanation popup of [PermissionNotiAlert]: a title with the app name,
 * the necessary and optional permissions (icon, title, description), the settings path note and
 * the confirm button.
 */
class PermissionNotiAlertController(
    val context: Context,
    val dialog: AppCompatDialog,
    var window: Window?,
    val dimPercent: Float
) {
    class AlertParam {
        var alertBackgroundResId: Int = R.drawable.interlib_rect_ffffff_radius_10
        var alertElevation: Int = 0
        var backPressCancelable = false
        var outsideTouchCancelable = false
        var cancelListener: InterparkAlretCancelListener? = null
        var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
        var height: Int = ViewGroup.LayoutParams.MATCH_PARENT
        var verticalMarginDp: Int = 0
        var horizontallMarginDp: Int = 30
        var backgroundColorResId: Int = R.color.interlib_transparent
        var confirmButtonLabel: String = "확인"
        var confirmButtonBackgroundResId: Int = R.drawable.interlib_ff1769ff_bottom_radius_10
        var confirmClickListener: InterparkAlretButtonClickListener? = null
        var appColor: Int = Color.parseColor("#1769FF")
        var appName: String = ""
        var permissionSettingPathDescription: String = ""
        /**
         * Each list becomes its own section in list order; an empty list adds neither a header nor
         * rows.
         */
        val necessaryPermissions: MutableList<PermissionNotiConfig> = ArrayList()
        val unNecessaryPermissions: MutableList<PermissionNotiConfig> = ArrayList()

        fun apply(controller: PermissionNotiAlertController) {
            controller.setLayout(this)
        }
    }

    /**
     * Assigned only by setLayout; a second setLayout call replaces it with a new button.
     */
    var confirmButton: TextView? = null
        private set

    private fun dp(value: Int) = DeviceUtil.dpToPx(context, value)

    /**
     * Sizes are in sp so they follow the user's font scale; bold keeps the current typeface family
     * and only adds the bold style.
     */
    private fun text(value: CharSequence, sizeSp: Float, color: Int, bold: Boolean = false) = TextView(context).apply {
        text = value
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        setTextColor(color)
        if (bold) setTypeface(typeface, Typeface.BOLD)
    }

    fun setLayout(param: AlertParam) {
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(param.alertBackgroundResId)
            elevation = dp(param.alertElevation).toFloat()
        }
        val body = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(28), dp(24), dp(24))
        }
        card.addView(body)

        // "<app name> 앱 이용을 위한 접근 권한 안내", the app name in the app colour
        val title = SpannableStringBuilder()
        // With an empty app name the coloured lead-in and its line break are skipped, and the
        // title is just the second line.
        if (param.appName.isNotEmpty()) {
            title.append(param.appName)
            // The name is appended first, so 0 to its length covers exactly the name (for a
            // four-letter name, 0 to 4); the exclusive flags keep the colour from spreading to the
            // text appended after it.
            title.setSpan(ForegroundColorSpan(param.appColor), 0, param.appName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.append(" 앱 이용을 위한\n")
        }
        title.append("접근 권한 안내")
        body.addView(text(title, 20f, Color.parseColor("#111111"), true))

        addPermissionGroup(body, "필수 접근 권한", param.necessaryPermissions)
        addPermissionGroup(body, "선택 접근 권한", param.unNecessaryPermissions)

        // Shown below the permission sections with 16dp of space above it, only when a note was
        // given.
        if (param.permissionSettingPathDescription.isNotEmpty()) {
            body.addView(text(param.permissionSettingPathDescription, 12f, Color.parseColor("#999999")).apply {
                setPadding(0, dp(16), 0, 0)
            })
        }

        // Full card width and a fixed 52dp height, added to the card rather than the padded body
        // so it spans the card from edge to edge.
        confirmButton = text(param.confirmButtonLabel, 16f, Color.WHITE, true).apply {
            gravity = Gravity.CENTER
            setBackgroundResource(param.confirmButtonBackgroundResId)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52))
            // The listener runs while the popup still shows (PermissionUtil launches the system
            // request only then), then the popup closes.
            setOnClickListener { view ->
                param.confirmClickListener?.onClick(view as TextView, dialog)
                // The popup closes even when no confirm listener is set.
                dialog.dismiss()
            }
        }
        card.addView(confirmButton)

        // The frame's padding is the margin around the card: with the default 30dp sides and a
        // full-width window, the card is the window width minus 60dp, centred vertically at its
        // content height.
        val root = FrameLayout(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, param.backgroundColorResId))
            setPadding(dp(param.horizontallMarginDp), dp(param.verticalMarginDp), dp(param.horizontallMarginDp), dp(param.verticalMarginDp))
            addView(card, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        dialog.setContentView(root)
        // Applied after setContentView; a null window skips sizing and dimming, and a dimPercent
        // of 0 or less leaves the window's current dim amount.
        window?.apply {
            setLayout(param.width, param.height)
            if (dimPercent > 0) setDimAmount(dimPercent)
        }
    }

    /**
     * Each row is a 36dp icon beside a 12dp-indented column of a bold 14sp title over a 13sp
     * description, with 8dp above every row and 24dp above the section header.
     */
    private fun addPermissionGroup(body: LinearLayout, label: String, permissions: List<PermissionNotiConfig>) {
        if (permissions.isEmpty()) return
        body.addView(text(label, 14f, Color.parseColor("#333333"), true).apply { setPadding(0, dp(24), 0, dp(4)) })
        permissions.forEach { permission ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(8), 0, 0)
            }
            row.addView(ImageView(context).apply { setImageResource(permission.icon) }, LinearLayout.LayoutParams(dp(36), dp(36)))
            val texts = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(12), 0, 0, 0)
                addView(text(permission.title, 14f, Color.parseColor("#111111"), true))
                addView(text(permission.description, 13f, Color.parseColor("#666666")))
            }
            row.addView(texts)
            body.addView(row)
        }
    }
}
