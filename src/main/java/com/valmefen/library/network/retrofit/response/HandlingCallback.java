/*
 * Receives the classified outcome of one MyCall and turns it into listener calls, plus an optional
 * toast and retry dialog. A Builder collects the host Activity or Fragment, the call and the
 * display options. Builder.connect creates this callback, which registers itself with
 * NetworkLifecycleManager when lifecycle cancelling is on and then enqueues the call. Failures
 * other than 401 go through showError, whose retry button enqueues a clone of the call with this
 * same callback, so each new failure runs the same handling again.
 */
package com.valmefen.library.network.retrofit.response;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmefen.library.debugtool.log.TimberUtil;
import com.valmefen.library.network.R;
import com.valmefen.library.network.retrofit.OnNetworkListener;
import com.valmefen.library.network.retrofit.lifecyclecancel.NetworkLifecycleManager;

import java.io.IOException;

import javax.annotation.Nonnull;

import retrofit2.Response;

/**
 * 여기서는 성공과 예외 처리만 한다.
 */
public class HandlingCallback implements ResponseHandlingCallAdapterFactory.ResponseCallback {
    private Activity activity;
    private Fragment fragment;
    private MyCall call;
    /**
     * True by default; when true, connect registers this callback so that the host's clear event
     * cancels the running call.
     */
    private boolean useLifecycle ; // 생명주기 코드에 따라 Call을 취소시키는 옵션
    private boolean showToast ; // 실패했을 때, Toast 창 보여줄 것인지 설정
    private boolean showRetryDialog ; // 실패했을 때, Retry Dialog를 보여줄 것인지 설정
    private Dialog customRetryDialog ; // 클라이언트 용 Dialog 커스텀

    private OnNetworkListener listener ;
    /**
     * Codes passed to onFailed when a failure has no HTTP response: ERROR_CODE_NETWORK for an
     * IOException, ERROR_CODE_FATAL for any other throwable.
     */
    private static final int ERROR_CODE_NETWORK = 900 ;
    private static final int ERROR_CODE_FATAL = 901 ;


    /**
     * Copies every option out of the builder, so later builder changes do not affect this
     * callback.
     */
    public HandlingCallback(Builder builder) {
        // 멤버변수 초기화
        activity = Builder.getActivity(builder);
        fragment = Builder.getFragment(builder);
        call = Builder.getCall(builder);
        showToast = Builder.isShowToast(builder);
        showRetryDialog = Builder.isShowRetryDialog(builder);
        useLifecycle = Builder.isUseLifecycle(builder);
        listener = Builder.getListener(builder);
        customRetryDialog = Builder.getCustomRetryDialog(builder);
    }

    /**
     * Retry on Network Error
     */
    public void retry() {
        // A Retrofit call can run only once, so retry enqueues a clone with this same callback.
        // The clone replaces the stored call, so cancel() targets the request now running.
        call = call.clone();
        call.enqueue(this);
    }

    /**
     * Runs Retrofit Call
     */
    public void connect() {
        // Fragment 가 있으면 Fragment 생명주기, 없으면 Activity 생명주기에 등록
        if (useLifecycle){
            // A Fragment host wins when set, because the Fragment constructor of Builder leaves
            // activity null and the Activity constructor leaves fragment null.
            if (fragment == null) {
                NetworkLifecycleManager.getInstance().addCallback(activity, this);
            } else {
                NetworkLifecycleManager.getInstance().addCallback(fragment, this);
            }
        }
        // Registration comes before enqueue so the call is tracked from the moment it starts; with
        // useLifecycle false the call runs regardless of the host's lifecycle.
        call.enqueue(this);
    }

    public boolean isExecuted() {
        // After retry this checks the clone, not the first request.
        return call != null && call.isExecuted();
    }

    public void cancel() {
        // Skips calls already cancelled; the lifecycle observer invokes this for every registered
        // callback when its clear event arrives.
        if (call != null && !(call.isCanceled())) {
            call.cancel();
        }
    }

    @Override
    public void success(Response response) {
        if (listener != null) {
            // Hands the parsed body straight to the listener; success shows no toast or dialog.
            listener.onSuccess(response.body());
        }
    }

    @Override
    public void unauthenticated(Response raw) {
        // A 401 only logs and notifies the listener; unlike the other errors it never shows a
        // toast or retry dialog.
        TimberUtil.e("[unauthenticated] " + raw.code() + " : " + raw.message());
        TimberUtil.e("[response url] " + raw.raw().request().url());
        if (listener != null)
            listener.onFailed(raw.code(), raw.message());
    }

    @Override
    public void clientError(Response response) {
        // Client and server errors pass the real HTTP status, such as 404 or 503, as the error
        // code.
        showError(response.code(), "Client Error = " + response.message());
    }

    @Override
    public void serverError(Response response) {
        showError(response.code(), "Server Error = " + response.message());
    }

    @Override
    public void networkError(IOException e) {
        showError(ERROR_CODE_NETWORK, "Network Error = " + e.getMessage());
    }

    @Override
    public void unexpectedError(Throwable t) {
        showError(ERROR_CODE_FATAL, "Fatal Error = " + t.getMessage());
    }

    public void showError(int errorCode, String errorMsg) {
        TimberUtil.e("errorDisplay - Code : " + errorCode + "\nMessage : " + errorMsg);
        if (listener != null)
            listener.onFailed(errorCode, errorMsg);

        // A detached Fragment can return a null Activity, and then neither toast nor dialog is
        // shown; the listener has already been notified above.
        Activity host = activity != null ? activity : fragment.getActivity();
        // 토스트만 보여주기
        if (showToast && host != null) {
            // The toast is independent of the dialogs, so with showToast and a dialog option set,
            // both appear.
            Toast.makeText(host, host.getString(R.string.network_library_toast_message), Toast.LENGTH_SHORT).show();
        }

        // 사용자 지정 : 리트라이 다이얼로그
        if (customRetryDialog != null) {
            // No dialog is shown on a finishing Activity. The return makes a custom dialog replace
            // the default one: with both setCustomRetryDialog and showRetryDialog set, only the
            // custom dialog appears, and this code attaches no retry action to it.
            if (host != null && !host.isFinishing()) {
                customRetryDialog.show();
            }
            return ;
        }

        // 기본 : 리트라이 다이얼로그
        if (showRetryDialog) {
            if (host != null && !host.isFinishing()) {
                // A new dialog is built for each failure; the positive button retries and the
                // negative one only dismisses.
                Dialog dialog = new AlertDialog.Builder(host)
                        .setMessage(host.getString(R.string.network_library_retry_message))
                        .setPositiveButton(host.getString(R.string.network_library_retry), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                retry();
                            }
                        })
                        .setNegativeButton(host.getString(R.string.network_library_retry_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Touching outside closes the dialog without retrying, the same as the negative
                // button.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        }
    }

    /**
     * Call Object 내부의 멤버변수를 초기화해주는 클래스입니다.
     *
     * @param <T>
     */
    public static class Builder<T> {
        /**
         * Defaults: no toast, no default retry dialog, lifecycle cancelling on, no custom dialog
         * and no listener.
         */
        private Activity activity ;
        private Fragment fragment ;
        private MyCall call ;
        private boolean showToast = false;
        private boolean showRetryDialog = false; // AlertDialog 보여주기 설정
        private boolean useLifecycle = true;
        private Dialog customRetryDialog = null;
        private OnNetworkListener<T> listener = null;

        // Activity 처리
        public Builder(@Nonnull Activity activity, @Nonnull MyCall call) {
            this.activity = activity;
            this.call = call;
        }

        // Fragment 처리
        public Builder(@Nonnull Fragment fragment, @Nonnull MyCall call) {
            this.fragment = fragment;
            this.call = call;
        }

        /**
         * These static accessors let the HandlingCallback constructor read the builder's private
         * fields.
         */
        public static Activity getActivity(Builder builder) {
            return builder.activity;
        }

        public static Fragment getFragment(Builder builder) {
            return builder.fragment;
        }

        public static MyCall getCall(Builder builder) {
            return builder.call;
        }

        public static boolean isShowToast(Builder builder) {
            return builder.showToast;
        }

        public static boolean isShowRetryDialog(Builder builder) {
            return builder.showRetryDialog;
        }

        public static boolean isUseLifecycle(Builder builder) {
            return builder.useLifecycle;
        }

        public static OnNetworkListener getListener(Builder builder) {
            return builder.listener;
        }

        public static Dialog getCustomRetryDialog(Builder builder) {
            return builder.customRetryDialog;
        }

        public Builder callback(OnNetworkListener<T> listener) {
            this.listener = listener;
            return this;
        }

        public void connect() {
            // Each connect builds a new HandlingCallback around the same MyCall.
            HandlingCallback callback = new HandlingCallback(this);
            callback.connect();
        }

        /* 액티비티/프래그먼트의 생명주기에 따라 Call 을 취소시키려면 쓰지 않고,
         * 그렇지 않을 때는 client 가 이 메소드를 사용합니다.
         * 액티비티/프래그먼트 생명주기에 상관없이 Call 이 작동하려면 notUselifeCycleCancel()
         */
        public Builder notUselifeCycleCancel() {
            // Turns off registration with NetworkLifecycleManager, so the call outlives the host's
            // clear event.
            this.useLifecycle = false;
            return this ;
        }

        /**
         * Retry Dialog 의 커스텀 클래스 설정하기
         * @param retryDialog 실패했을 때 보여줄 Dialog
         * @return Builder
         */
        public Builder setCustomRetryDialog(Dialog retryDialog) {
            customRetryDialog = retryDialog ;
            return this ;
        }

        /**
         * 실패했을 때 기본 Retry AlertDialog 보여주기
         * @return Builder
         */
        public Builder showRetryDialog() {
            showRetryDialog = true;
            return this;
        }

        /**
         * Toast 보여주기
         *
         * 실패했을 때 Toast 창을 보여준다.
         */
        public Builder showToast() {
            showToast = true;
            return this;
        }
    } // Builder()
}
