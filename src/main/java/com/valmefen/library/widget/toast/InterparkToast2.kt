/*
 * Shows a message on top of the app in place of a system toast, queued through the manager object.
 * The constructor checks the overlay-drawing permission: with it, the class binds a service that
 * draws the view as an overlay; without it, a window helper attaches the view to the activity.
 * show() hands the toast to the manager, which calls showNext or showNextImmediate. Both post
 * messages to a main-looper handler that adds the view and then dismisses it after the duration.
 * dismiss removes the view, unbinds the service and fires onDismiss, and the manager uses that to
 * advance its queue.
 */
package com.valmefen.library.widget.toast

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.widget.Toast

import androidx.annotation.StringRes

/**
 * 토스트 대체용으로 사용
 */
class InterparkToast2(
    activity: Activity,
    /**
     * 화면에 표시될 텍스트 뷰
     */
    val view: InterparkToast2View?,
    /**
     * 메시지 텍스트
     */
    val message: String,
    /**
     * 표시될 시간 LENGTH_SHORT: 3000, LENGTH_LONG: 4000
     */
    val duration: Long,
    /**
     * 배경 Drawable
     */
    val theme: Int?,
    /**
     * 다른 activity 로 진입 시 자신의 activity 위에 key 가 표시될 지 여부
     */
    val isKeepToExposureWhenActivityChanged: Boolean
) {

    companion object {

        /**
         * Durations in milliseconds, used as the handler's delay before dismissing.
         */
        const val LENGTH_SHORT = 3000L
        const val LENGTH_LONG = 4000L

        /**
         * Each make overload returns null for a null activity and otherwise builds a view holding
         * the message; this one passes 0 as the theme and true for staying visible across activity
         * changes.
         */
        fun make(
            activity: Activity?, message: String,
            duration: Long = LENGTH_SHORT
        ): InterparkToast2? {
            activity ?: return null
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, 0, true)
        }

        fun make(
            activity: Activity?, message: String,
            duration: Long = LENGTH_SHORT,
            theme: Int?
        ): InterparkToast2? {
            activity ?: return null
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, theme, true)
        }

        /**
         * Only this overload and its resource-id twin let the caller choose whether the toast
         * follows the user to a newly resumed activity.
         */
        fun make(
            activity: Activity?, message: String,
            duration: Long = LENGTH_SHORT,
            theme: Int?,
            /**누를때 || 다른 주소창으로 가는경우, 기본값 true (계속 노출) */
            isKeepToExposure: Boolean
        ): InterparkToast2? {
            activity ?: return null
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, theme, isKeepToExposure)
        }

        /**
         * The resource-id variants resolve the string through the activity before building the
         * same view.
         */
        fun make(
            activity: Activity?,
            @StringRes messageResId: Int,
            duration: Long = LENGTH_SHORT
        ): InterparkToast2? {
            activity ?: return null
            val message = activity.getString(messageResId)
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, 0, true)
        }

        fun make(
            activity: Activity?,
            @StringRes messageResId: Int,
            duration: Long = LENGTH_SHORT,
            theme: Int?
        ): InterparkToast2? {
            activity ?: return null
            val message = activity.getString(messageResId)
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, theme, true)
        }

        fun make(
            activity: Activity?,
            @StringRes messageResId: Int,
            duration: Long = LENGTH_SHORT,
            theme: Int?,
            isKeepToExposure: Boolean
        ): InterparkToast2? {
            activity ?: return null
            val message = activity.getString(messageResId)
            val view = InterparkToast2View(activity)
            view.setText(message)
            return InterparkToast2(activity, view, message, duration, theme, isKeepToExposure)
        }

        fun resumeActivity(activity: Activity?) {
            InterparkToast2Manager.resumeActivity(activity)
        }

        fun activityFocusChanged(activity: Activity?, hasFocus: Boolean) {
            InterparkToast2Manager.activityFocusChanged(activity, hasFocus)
        }


    }

    interface Callback {

        fun onShown(toast: InterparkToast2)
        fun onDismiss(toast: InterparkToast2)

    }

    /**
     * The manager's show() replaces this, so a callback set before show() is overwritten.
     */
    var callback: Callback? = null
    private var toast: Toast? = null
    var activity: Activity = activity
    var isCanceled = false
    /**
     * This becomes true only once the view is added, either through the service path or through
     * the window path's first lambda; cancel, cancelImmediate and removeViewImmediate do nothing
     * while it is false.
     */
    var isShowing = false
    private var window: InterparkToast2Window? = null
    private var service: InterparkToast2Service? = null
    private var serviceIntent: Intent? = null
    private var connection: ServiceConnection? = null
    private var boundContext: Context? = null

    /**
     * Message codes: 0 adds the view with a fade, 1 adds it without one, and any other code,
     * including the 2 posted after the duration, dismisses. Code -1 re-shows a toast that is
     * already showing, through the service or the window.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                -1 -> {
                    when {
                        isShowing -> {
                            if (canDrawOverlays(activity)) {
                                service?.show()
                            } else {
                                window?.show(activity)
                            }
                        }
                    }
                }
                0 -> displayView(true)
                1 -> displayView(false)
                else -> dismiss()
            }
        }
    }

    private fun displayView(playAlphaAnim: Boolean){
        // The overlay path needs both the permission and a bound service; until the service
        // connects, this falls through to the window path.
        if (canDrawOverlays(activity) && service != null && service?.isBinded() == true) {
            service?.addView(playAlphaAnim) {
            }
            callback?.onShown(this)
            isShowing = true
        } else {
            // The first lambda marks the toast shown and notifies the callback; the trailing
            // lambda shows a plain system toast with the same message.
            window?.addView(activity, playAlphaAnim, {
                callback?.onShown(this)
                isShowing = true
            }) {
                showToast(activity)
            }
        }
    }

    private fun showToast(context: Context){
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        toast?.show()
    }

    private fun canDrawOverlays(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }

    private fun releaseService() {
        val conn = connection ?: return
        boundContext?.unbindService(conn)
        connection = null
        boundContext = null
        service = null
    }

    fun show() {
        InterparkToast2Manager.show(this)
    }

    /**
     * Chooses overlay or window removal by the current permission, then unbinds. onDismiss runs
     * before isCanceled is set, and the manager's callback uses it to drop the queue head and show
     * the next toast.
     */
    fun dismiss() {
        isShowing = false
        if (canDrawOverlays(activity)) {
            service?.removeView()
        } else {
            window?.removeView(activity)
        }
        releaseService()
        callback?.onDismiss(this)
        isCanceled = true
    }

    /**
     * 포커스가 빠지면 머물러 있다, 다시 복귀할 때 duration 만큼 대기 후 dismiss 처리
     */
    fun cancel() {
        // Removes only the pending dismiss (code 2), so the view stays up until a new dismiss is
        // posted, as showNextImmediate does.
        if (isShowing)
            handler.removeMessages(2)
    }

    fun cancelImmediate() {
        if (isShowing) {
            handler.removeMessages(2)
            removeViewImmediate()
        }
    }

    /**
     * A null activity keeps the current one.
     */
    fun changeActivity(activity: Activity?) {
        activity?.let {
            this.activity = it
        }
    }

    fun removeViewImmediate(){
        if (isShowing) {
            if (canDrawOverlays(activity)) {
                service?.removeViewImmediate()
            } else {
                window?.removeViewImmediate(activity)
            }
        }
    }

    /**
     * 화면 표시하고, duration 만큼 대기 후 dismiss 처리
     */
    internal fun showNext() {
        // The add is posted at once and the dismiss after the duration; with LENGTH_SHORT the view
        // appears now and is dismissed 3000 ms later.
        handler.sendEmptyMessage(0)
        handler.sendEmptyMessageDelayed(2, duration)
    }

    /**
     * Activity Changed 됐을 때 기본 보다 지연된 시간 만큼 기다린 후 실행, 바로 화면 표시
     */
    internal fun showNextImmediate() {
        // Both messages are shifted by 200 ms, so with 3000 the add runs at 200 ms and the dismiss
        // at 3200 ms, keeping the full duration on screen; code 1 adds the view without a fade.
        handler.sendEmptyMessageDelayed(1, 200L)
        handler.sendEmptyMessageDelayed(2, duration + 200L)
    }

    init {
        // The permission is checked once here to choose the service or window path, while dismiss
        // and removeViewImmediate check it again on each call.
        if (canDrawOverlays(activity)) {
            val serviceConnection = object: ServiceConnection {
                // On connect the service builds and adds its view right away and reports the toast
                // shown, independent of the handler's add message.
                override fun onServiceConnected(name: ComponentName?, localBinder: IBinder?) {
                    connection = this
                    service = (localBinder as InterparkToast2Service.InterparkToast2Binder).getService()
                    service?.initView(this@InterparkToast2.activity, theme, message)
                    service?.addView(true){

                    }
                    callback?.onShown(this@InterparkToast2)
                    isShowing = true
                }
                override fun onServiceDisconnected(name: ComponentName?) {
                    connection = null
                    service = null
                    serviceIntent = null
                }
            }
            val intent = Intent(activity, InterparkToast2Service::class.java)
            // BIND_AUTO_CREATE creates the service if needed; the connection and activity are kept
            // so releaseService unbinds through the same context.
            activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            connection = serviceConnection
            boundContext = activity
            serviceIntent = intent
        } else {
            // The window helper instance is set up with this toast's view and theme.
            window = InterparkToast2Window().getInstance()
            window?.initView(view, theme)

        }
    }

}
