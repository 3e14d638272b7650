package com.valmefen.library.webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.valmefen.library.webclient.client.BaseWebChromeClient;
import com.valmefen.library.webclient.client.BaseWebViewClient;
import com.valmefen.library.webclient.util.WebUtils;
import com.valmefen.library.webclient.webpopup.WebViewPopupFragment;

import timber.log.Timber;

/**
 * 각 웹뷰 프로젝트에 따라 사용자 수정을 위해 BaseWebViewActivity를 추상클래스로 선언
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {
    protected WebView mWebView;

    protected ProgressBar mProgressBar;

    protected WebViewChromeClient mWebViewChromeClient;

    protected OnWebDataListener mWebDataListener;

    public boolean multiWindowEnabled = false;

    public int multiWindowFragmentId;

    /**
     * 웹뷰를 서포트하는 베이스 액티비티
     */
    public BaseWebViewActivity() {
        super();
    }

    /**
     * 멀티윈도우 사용여부를 확인하기 위한 메소드
     * @return the multi window enabled
     */
    public static boolean isMultiWindowEnabled(BaseWebViewActivity activity) {
        return activity.multiWindowEnabled;
    }

    /**
     * 멀티윈도우 사용시 화면에 팝업윈도우가 노출될 프레그먼트 ID를 반환
     * @param activity
     * @return the multi window fragment id
     */
    public static int getMultiWindowFragmentId(BaseWebViewActivity activity) {
        return activity.multiWindowFragmentId;
    }

    /**
     * 각 프로젝트에 맞게 웹뷰를 설정
     * @see #initView()
     * @see #setProgressBar()
     */
    public abstract WebView setWebView();

    /**
     * 각 프로젝트에 맞게 웹뷰 진행바를 설정(일반적으로 사용자 적용 필요 없음, 필요시에만 수정)
     * @see #initView()
     * @see #setWebView()
     */
    public abstract ProgressBar setProgressBar();

    /**
     * 각 프로젝트에 맞게 진행바, 웹뷰 바 그리고 모든 웹의 기본 구성이 되는 뷰를 초기화할 때 사용
     * @see #setWebView()
     * @see #setProgressBar()
     */
    public abstract void initView();

    /**
     * 각 프로젝트에 맞게 해당 URL을 실행 시키는 것에 대한 처리를 할 때 사용
     * @param webView {@link WebView}
     * @param url
     * @see #pageFinished(WebView, String)
     */
    public abstract void pageStarted(WebView webView, String url, Bitmap favicon);

    /**
     * 각 프로젝트에 맞게 해당 URL을 종료시키는 것에 대한 처리를 할 때 사용
     * @param webView {@link WebView}
     * @param url
     * @see #pageStarted(WebView, String, Bitmap)
     */
    public abstract void pageFinished(WebView webView, String url);

    /**
     * 각 프로젝트마다(타사멤버) 콘솔 메시지를 방지하는 사용
     * @param message {@link ConsoleMessage}
     * @return the boolean
     */
    public abstract boolean consoleMessage(ConsoleMessage message);

    /**
     * Custom js alert boolean.
     *
     * @param view {@link WebView}
     * @param url the url
     * @param message the message
     * @param result {@link JsResult}
     * @return the boolean
     */
    public abstract boolean customJsAlert(WebView view, String url, String message, JsResult result);

    /**
     * Custom js confirm boolean.
     *
     * @param view {@link WebView}
     * @param url the url
     * @param message the message
     * @param result {@link JsResult}
     * @return the boolean
     */
    public abstract boolean customJsConfirm(WebView view, String url, String message, JsResult result);

    /**
     * 각 프로젝트에 맞게 custom schema를 설정
     * @param handleUrl
     * @return true(처리됨), false(처리 안됨)
     */
    public abstract boolean appCustomSchemeUrl(String handleUrl);

    public class WebViewClient extends BaseWebViewClient {

        public WebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public boolean appCustomSchemeUrl(String handleUrl) {
            return BaseWebViewActivity.this.appCustomSchemeUrl(handleUrl);
        }

        @Override
        public void pageStarted(WebView webView, String url, Bitmap favicon) {
            BaseWebViewActivity.this.pageStarted(webView, url, favicon);
        }

        @Override
        public void pageFinished(WebView webView, String url) {
            BaseWebViewActivity.this.pageFinished(webView, url);
        }
    }

    /**
     * 웹크롬 클라이언트 확장 클래스 입니다.
     */
    public class WebViewChromeClient extends BaseWebChromeClient {

        /**
         * Create new WebViewChromeClient instance.
         * @param activity
         * @param progressBar
         */
        public WebViewChromeClient(FragmentActivity activity, ProgressBar progressBar) {
            super(activity, progressBar);
        }

        /**
         * 팝업 윈도우에 대한 처리용(중첩된)
         */
        @Override
        public boolean createWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (BaseWebViewActivity.isMultiWindowEnabled(BaseWebViewActivity.this)) {
                WebViewPopupFragment popupFragment = WebViewPopupFragment.newInstance(resultMsg);
                setMultiWindowFragment(BaseWebViewActivity.getMultiWindowFragmentId(BaseWebViewActivity.this), popupFragment);
                return true;
            }

            return false;
        }

        /**
         * 팝업 윈도우에 대한 처리용(중첩된)
         */
        @Override
        public void onCloseWindow(WebView window) {
            if (BaseWebViewActivity.isMultiWindowEnabled(BaseWebViewActivity.this)) {
                super.onCloseWindow(window);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            if (consoleMessage(consoleMessage)) {
                return true;
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (customJsAlert(view, url, message, result)) {
                return true;
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            if (customJsConfirm(view, url, message, result)) {
                return true;
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                Timber.tag("webclient_lib").d("웹페이지 타이틀 = " + title);
                if (mWebDataListener != null) {
                    mWebDataListener.onWebTitle(title);
                }
            }
        }
    }

    /**
     * 웹뷰의 세팅을 해주는 메서드 입니다.
     * 용도에 맞게 커스텀 가능
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 뒤로가기 시 웹뷰 히스토리가 있으면 이전 페이지로, 없으면 액티비티 종료
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mWebView != null) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        initView();

        mWebView = setWebView();
        mProgressBar = setProgressBar();
        if (mWebView != null) {
            WebUtils.setWebSetting(mWebView);

            if (multiWindowEnabled) {
                // 멀티 윈도우 옵션 설정
                mWebView.getSettings().setSupportMultipleWindows(true);
            }
            mWebViewChromeClient = new WebViewChromeClient(BaseWebViewActivity.this, mProgressBar);
            mWebView.setWebChromeClient(mWebViewChromeClient);
            mWebView.setWebViewClient(new WebViewClient(BaseWebViewActivity.this));

            // 인텐트로 전달된 LOAD_URL이 있으면 로드
            if (getIntent() != null && getIntent().getExtras() != null) {
                String url = getIntent().getExtras().getString("LOAD_URL");
                if (!TextUtils.isEmpty(url)) {
                    mWebView.loadUrl(url);
                }
            }
        }
    }

    public void setFileUpload(){
        if(mWebView != null) {
            //무조건 허용
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAllowContentAccess(true);
        }
    }

    /**
     * 해당 액티비티(웹뷰.. )에 멀티윈도우 설정과 멀티핸들링 할 화면 링크를 제공하는 메소드 입니다.
     * @param fragmentId multiWindowFragmentId
     */
    public void setMultiWindow(int fragmentId) {
        if (fragmentId != 0) {
            multiWindowEnabled = true;
            multiWindowFragmentId = fragmentId;
        } else {
            multiWindowEnabled = false;
        }
    }

    /**
     * Load url.
     * @param url the url
     */
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Javascript evaluate(실행) 처리
     * @param script the script
     */
    public void evaluateJavascript(String script) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, null);
        }
    }

    /**
     * After the evaluation finish will be called.
     * @param script the script
     * @param resultCallback the result callback
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void evaluateJavascript(String script, ValueCallback resultCallback) {
        if (mWebView != null) {
            mWebView.evaluateJavascript(script, resultCallback);
        }
    }

    /**
     * On activity result.
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data {@link Intent}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebViewChromeClient == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if(requestCode == BaseWebChromeClient.FILE_CHOOSER_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (mWebViewChromeClient.mFilePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] results = new Uri[]{getResultUri(data)};

            mWebViewChromeClient.mFilePathCallback.onReceiveValue(results);
            mWebViewChromeClient.mFilePathCallback = null;
        } else  {
            if (mWebViewChromeClient.mFilePathCallback != null)
                mWebViewChromeClient.mFilePathCallback.onReceiveValue(null);
            if (mWebViewChromeClient.mUploadMessage != null)
                mWebViewChromeClient.mUploadMessage.onReceiveValue(null);
            mWebViewChromeClient.mFilePathCallback = null;
            mWebViewChromeClient.mUploadMessage = null;
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Get result uri.
     * @param data {@link Intent}
     * @return the uri
     */
    public Uri getResultUri(Intent data) {
        Uri result = null;
        if(data != null && !TextUtils.isEmpty(data.getDataString())) {
            String dataString = data.getDataString();
            result = Uri.parse(dataString);
        } else {
            if (mWebViewChromeClient.mCameraPhotoPath != null) {
                result = Uri.parse(mWebViewChromeClient.mCameraPhotoPath);
            }
        }
        return result;
    }
}
