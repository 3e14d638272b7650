package com.valmefen.library.widget.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.WindowManager
import android.widget.Toast
import com.valmefen.library.interparkfont.InterparkFont
import com.valmefen.library.widget.toast.InterparkToast
import com.valmefen.library.widget.toast.InterparkToast2

/**
 * Every show method returns quietly when the context is null or the message is null or empty.
 */
object ToastUtil {
    /**
     * InterparkToast2 토스트 메시지를 띄운 액티비티와 생명주기를 연결
     * @param activity: InterparkToast2를 띄운 액티비티
     */
    @JvmStatic
    fun resumeActivityInterparkToast2(activity: Activity?) {
        activity?.let { InterparkToast2.resumeActivity(it) } ?: return
    }

    @JvmStatic
    fun checkActivityFocusChangedInterparkToast2(activity: Activity?, hasFocus: Boolean) {
        activity?.let { InterparkToast2.activityFocusChanged(it, hasFocus) } ?: return
    }

    /**
     * Toast에 Light 폰트 적용
     */
    @JvmStatic
    fun light(toast: Toast): Toast = toast.customFont(InterparkFont.FontType.NOTO_LIGHT)

    /**
     * Toast에 Regular 폰트 적용
     */
    @JvmStatic
    fun regular(toast: Toast): Toast = toast.customFont(InterparkFont.FontType.NOTO_REGULAR)

    /**
     * Android API 25 에서 Toast.makeText() 사용시 발생하는
     * WindowManager$BadTokenException. 강제종료 문제 해결을 위해 추가
     *
     * @param context
     * @param message
     */
    @JvmStatic
    fun showToast(context: Context?, message: String?, duration: Int? = Toast.LENGTH_SHORT) {
        if(context == null || message.isNullOrEmpty()){
            return@showToast
        }
        try {
            // Only API 25 checks that the activity is still alive before showing. On other
            // versions any exception falls to the outer catch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                try {
                    if (isContextAlive(context)) {
                        Toast.makeText(context, message, duration ?: Toast.LENGTH_SHORT).show()
                    }
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(context, message, duration ?: Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * resId로 showToast()실행
     * @param context
     * @param resId
     */
    @JvmStatic
    fun showToast(context: Context?, resId: Int, duration: Int? = Toast.LENGTH_SHORT) {
        // A null context becomes an empty message, which the other overload ignores.
        showToast(context, context?.getString(resId) ?: "", duration)
    }

    /**
     * InterparkToast 을 노출하는 함수로 대체
     *
     * @param context
     * @param message
     */
    @JvmStatic
    fun showInterparkToast(context: Context?, message: String?) {
        if(context == null || message.isNullOrEmpty()){
            return@showInterparkToast
        }
        // This method has no outer catch. Only BadTokenException on API 25 is handled, and other
        // exceptions from InterparkToast.show reach the caller.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                if (isContextAlive(context)) {
                    InterparkToast.show(context, message)
                }
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        } else {
            InterparkToast.show(context, message)
        }
    }

    /**
     * resId로 showInterparkToast()실행
     * @param context
     * @param resId
     */
    @JvmStatic
    fun showInterparkToast(context: Context?, resId: Int) {
        // getString is skipped for a null context, and the null message is then rejected by the
        // overload.
        showInterparkToast(context, context?.getString(resId))
    }

    /**
     * Activity 상태 확인
     * @param context Activity가 아니면 true 반환
     * @return 불가능한 경우 False 반환
     */
    fun isContextAlive(context: Context?): Boolean {
        // Contexts that are not activities, such as the application context, are always treated as
        // alive.
        return if (context == null) {
            false
        } else if (context is Activity) {
            // An activity counts as alive only when it is neither finishing nor destroyed.
            !(context.isFinishing || context.isDestroyed)
        } else if (context is Activity) {
            !context.isFinishing
        } else {
            true
        }
    }

    // region 기본 Toast Light Font 적용

    /**
     * 기본 Toast에 Light 폰트 적용
     * font 적용을 위해 폰트가 적용된 Toast를 새로 만들어서 노출
     * Android API 25 에서 Toast.makeText() 사용시 발생하는
     * WindowManager$BadTokenException. 강제종료 문제 해결을 위해 추가
     *
     * @param context
     * @param message
    */
    @JvmStatic
    fun showLightFontToast(
        context: Context?,
        message: String?,
        duration: Int? = Toast.LENGTH_SHORT
    ) {
        if(context == null || message.isNullOrEmpty()){
            return@showLightFontToast
        }
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                try {
                    if (isContextAlive(context)) {
                        Toast.makeText(
                            context,
                            message,
                            duration ?: Toast.LENGTH_SHORT
                        ).light()
                            .show()
                    }
                } catch (e: WindowManager.BadTokenException) {
                    e.printStackTrace()
                }
            } else {
                Toast.makeText(
                    context,
                    message,
                    duration ?: Toast.LENGTH_SHORT
                ).light()
                    .show()
            }
        } catch (e: Exception) {
            // The fallback shows the same message in the default font. If that also fails, its own
            // catch swallows the error. A BadTokenException on API 25 is caught inside and never
            // reaches this fallback.
            e.printStackTrace()
            // Fall-Back: Light Font 적용 오류시, 기본 Toast를 출력한다.
            showToast(context, message, duration);
        }
    }

    /**
     * resId로 showLightFontToast()실행
     * @param context
     * @param resId
     */
    @JvmStatic
    fun showLightFontToast(context: Context?, resId: Int, duration: Int? = Toast.LENGTH_SHORT) {
        // A null context becomes an empty message, which the other overload ignores.
        showLightFontToast(context, context?.getString(resId) ?: "", duration)
    }

    // endregion
}
