package com.valmefen.library.widget.permission

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import com.valmefen.library.widget.R
import com.valmefen.library.widget.popup.InterparkAlretButtonClickListener
import com.valmefen.library.widget.popup.InterparkAlretCancelListener
import com.valmefen.library.widget.util.extension.getCompatColor

/**
 * 권한설명 팝업
 *
 * @see PermissionNotiAlert.Builder
 */
class PermissionNotiAlert(context: Context, dimPercent: Float)
    : AppCompatDialog(
    context,
    if (dimPercent > 0) R.style.InterLibPermissionDimAlert else R.style.InterLibPermissionAlert
    ),
    DialogInterface {
    var dialogController: PermissionNotiAlertController

    init {
        // Window features have to be requested before content is added to the dialog, so both
        // calls come before the controller is created with this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogController = PermissionNotiAlertController(context, this, window, dimPercent)
    }

    /**
     * A builder class for creating [PermissionNotiAlert].
     * 아이콘등 다양한 형태로 권한설명 팝업을 형성할 수 있다.
     */
    class Builder(val context: Context?, val dimPercent: Float) {
        var alertParam = PermissionNotiAlertController.AlertParam()

        // ********************************************************************************
        // common style
        // ********************************************************************************

        /**
         * 권한설명 팝업 스타일을 변경할 수 있습니다.
         */
        fun alertStyle(
            @ColorRes @DrawableRes alertBackgroundResId: Int? = R.drawable.interlib_rect_ffffff_radius_10,
            alertElevation: Int? = 0
        ): Builder {
            // An explicit null falls back to the same defaults as the parameter defaults.
            alertParam.alertBackgroundResId = alertBackgroundResId ?: R.drawable.interlib_rect_ffffff_radius_10
            alertParam.alertElevation = alertElevation ?: 0

            return this
        }

        /**
         * 뒤로 가기 이벤트의 처리 여부를 설정합니다.
         *
         * @param backPressCancelable backPress 'true': Cancel, 'false': ignore event
         */
        fun setBackPressCancelAble(backPressCancelable: Boolean): Builder {
            alertParam.backPressCancelable = backPressCancelable
            return this
        }

        /**
         * 알림창 외 영역 터치 이벤트의 처리 여부를 설정합니다.
         *
         * @param outsideTouchCancelable outsideTouch 'true': Cancel, 'false': ignore event
         */
        fun setOutsideTouchCancelable(outsideTouchCancelable: Boolean): Builder {
            alertParam.outsideTouchCancelable = outsideTouchCancelable
            return this
        }

        /**
         * 알림창의 크기, 여백, 배경 색상을 설정할 수 있습니다.
         *
         * @param width             알림창의 가로 크기
         * @param height            알림창의 세로 크기 'null': MATCH_PARENT
         * @param dpVerticalMargin  상,하 Margin  (dp)
         * @param dpHorizontalMargin 좌,우 Margin (dp)
         * @param backgroundColorResId      배경 컬러, 'null': 투명
         */
        fun backgroundLayout(
            width: Int,
            height: Int? = ViewGroup.LayoutParams.MATCH_PARENT,
            dpVerticalMargin: Int,
            dpHorizontalMargin: Int,
            @ColorRes backgroundColorResId: Int? = R.color.interlib_transparent
        ): Builder {
            alertParam.width = width
            // A null height is treated as MATCH_PARENT, the same as the default.
            alertParam.height = height ?: ViewGroup.LayoutParams.MATCH_PARENT
            alertParam.verticalMarginDp = dpVerticalMargin
            alertParam.horizontallMarginDp = dpHorizontalMargin
            // layout
            alertParam.backgroundColorResId = backgroundColorResId ?: R.color.interlib_transparent
            return this
        }

        // ********************************************************************************
        // confirm button
        // ********************************************************************************

        /**
         * 확인 버튼을 설정합니다.
         * @param buttonLabel      버튼 타이틀
         * @param buttonBackgroundResId 버튼 배경
         * @param listener          버튼 클릭 리스너
         */
        fun confirmButton(
            buttonLabel: String,
            @ColorRes @DrawableRes buttonBackgroundResId: Int? = R.drawable.interlib_ff1769ff_bottom_radius_10,
            listener: InterparkAlretButtonClickListener? = null
        ): Builder {
            // An empty label leaves the existing confirm label untouched, but the background and
            // listener are still overwritten. A null listener clears any earlier one.
            val label = if (buttonLabel.isNotEmpty()) buttonLabel else null
            label?.let { alertParam.confirmButtonLabel = it }
            alertParam.confirmButtonBackgroundResId = buttonBackgroundResId
                ?: R.drawable.interlib_ff1769ff_bottom_radius_10
            alertParam.confirmClickListener = listener
            return this
        }

        /**
         * 확인 버튼을 설정합니다.
         * @param buttonLabel      버튼 타이틀 문자열 리소스
         * @param buttonBackgroundResId 버튼 배경
         * @param listener          버튼 클릭 리스너
         */
        fun confirmButton(
            @StringRes buttonLabel: Int?,
            @ColorRes @DrawableRes buttonBackgroundResId: Int? = R.drawable.interlib_ff1769ff_bottom_radius_10,
            listener: InterparkAlretButtonClickListener? = null
        ): Builder {
            // A null resource id or a null context keeps the existing label, while the background
            // and listener are always replaced.
            buttonLabel?.let { labelResId ->
                context?.getString(labelResId)?.let {
                    alertParam.confirmButtonLabel = it
                }
            }
            alertParam.confirmButtonBackgroundResId = buttonBackgroundResId
                ?: R.drawable.interlib_ff1769ff_bottom_radius_10
            alertParam.confirmClickListener = listener
            return this
        }

        /**
         * 써비스 종류별 컬러를 설정합니다.
         * @param colorResId int
         */
        fun setAppColor(@ColorRes colorResId: Int): Builder {
            // Without a context the app color is left unchanged, because the resource cannot be
            // resolved.
            context?.let {
                alertParam.appColor = it.getCompatColor(colorResId)
            }
            return this
        }

        /**
         * 앱의 이름을 지정할 수 있습니다.
         * @param appName string
         */
        fun setAppName(appName: String): Builder {
            alertParam.appName = appName
            return this
        }

        fun setAppName(@StringRes appName: Int): Builder {
            // As with the color, a null context leaves appName unchanged.
            context?.getString(appName)?.let {
                alertParam.appName = it
            }
            return this
        }

        /**
         * (deprecated) InterparkAlretCancelListener 파라미터 셋팅 show로 이관
         *
         * @see show
         */
        @Deprecated("InterparkAlretCancelListener 파라미터 셋팅 show로 이관")
        fun setBackPressCancelAble(backPressCancelable: Boolean,
                                   listener: InterparkAlretCancelListener?): Builder {
            alertParam.backPressCancelable = backPressCancelable
            alertParam.cancelListener = listener
            return this
        }

        /**
         * (deprecated) InterparkAlretCancelListener 파라미터 셋팅 show로 이관
         *
         * @see show
         */
        @Deprecated("InterparkAlretCancelListener 파라미터 셋팅 show로 이관")
        fun setOutsideTouchCancelable(outsideTouchCancelable: Boolean,
                                      listener: InterparkAlretCancelListener?): Builder {
            alertParam.outsideTouchCancelable = outsideTouchCancelable
            alertParam.cancelListener = listener
            return this
        }

        /**
         * 권한설명 팝업을 이용할때 권한페이지 이동경로 설명을 지정할 수 있습니다.
         * @param pathDescription  권한페이지 이동경로 설명
         */
        fun permissionSettingPathDescription(pathDescription: String): Builder {
            alertParam.permissionSettingPathDescription = pathDescription
            return this
        }

        /**
         * 권한을 등록한다.
         * @param permission [PermissionNotiConfig]
         * @param title config에 등록된 권한의 타이틀
         * @param description config에 등록된 권한의 내용
         * @param icon @DrawableRes 권한의 아이콘 등록
         * @return [Builder]
         */
        fun addNecessaryPermission(
            permission: PermissionNotiConfig,
            title: String? = null,
            description: String? = null,
            @DrawableRes icon: Int? = null
        ): Builder {
            // title, description and icon are passed through even when null, and the permission is
            // added after them.
            permission.withTitle(title).withDescription(description).setIcon(icon)
            alertParam.necessaryPermissions.add(permission)
            return this
        }

        fun addUnNecessaryPermission(
            permission: PermissionNotiConfig,
            title: String? = null,
            description: String? = null,
            @DrawableRes icon: Int? = null
        ): Builder {
            permission.withTitle(title).withDescription(description).setIcon(icon)
            alertParam.unNecessaryPermissions.add(permission)
            return this
        }

        /**
         * Adds the config as given, without touching its title, description or icon.
         */
        fun addNecessaryPermission(permission: PermissionNotiConfig): Builder {
            alertParam.necessaryPermissions.add(permission)
            return this
        }

        fun addUnNecessaryPermission(permission: PermissionNotiConfig): Builder {
            alertParam.unNecessaryPermissions.add(permission)
            return this
        }

        // ********************************************************************************
        // alert api
        // ********************************************************************************

        /** When dim is used, paints the activity's content root white. */
        fun whitenActivityBackground() {
            // A dimPercent of zero or below means no dim style, and the Activity background is
            // left as it is.
            if (dimPercent <= 0) return
            if (context is Activity) {
                ((context.findViewById<View>(android.R.id.content) as ViewGroup)
                    .getChildAt(0) as ViewGroup)
                    .setBackgroundColor(Color.WHITE)
            }
        }

        /**
         * Each call builds a fresh dialog from the current alertParam, so one builder can create
         * several dialogs that share its settings.
         */
        fun create(): AppCompatDialog? {
            // Returns null without building anything when there is no context or the Activity is
            // already finishing, so callers of create and show must handle a null dialog.
            if (context == null || (context is Activity && (context.isFinishing))) return null

            // Runs before the dialog is built and changes the host Activity's own view. The casts
            // require the content view's first child to be a ViewGroup, otherwise they throw.
            whitenActivityBackground()
            val alert = PermissionNotiAlert(context, dimPercent)

            // preset
            alertParam.apply(alert.dialogController)

            // Back press and outside touch are set separately. Turning off back-press cancel does
            // not turn off outside-touch cancel.
            alert.setCancelable(alertParam.backPressCancelable)
            alert.setCanceledOnTouchOutside(alertParam.outsideTouchCancelable)
            // The lambda reads cancelListener when the cancel happens, not when the dialog is
            // created. A listener set on this builder afterwards still takes effect for dialogs it
            // already created.
            alert.setOnCancelListener { alertParam.cancelListener?.onCancel(alert) }

            return alert
        }

        fun show(): AppCompatDialog? {
            val dialog = this.create()
            dialog?.let {
                // create always builds a new dialog, so this check only guards the one dialog made
                // just above.
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
            return dialog
        }

        fun show(
            listener: InterparkAlretCancelListener?
        ): AppCompatDialog? {
            // Replaces any listener set through the deprecated setters. This overload then shows
            // exactly as the no-argument show does.
            alertParam.cancelListener = listener
            val dialog = this.create()
            dialog?.let {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
            return dialog
        }
    }
}
