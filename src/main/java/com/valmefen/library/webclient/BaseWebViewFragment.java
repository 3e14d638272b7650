package com.valmefen.library.webclient;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmefen.library.webclient.client.BaseWebChromeClient;
import com.valmefen.library.webclient.client.BaseWebViewClient;
import com.valmefen.library.webclient.util.WebUtils;

/**
 * 웹뷰를 서포트하는 베이스 프래그먼트 (BaseWebViewActivity 의 프래그먼트판)
 */
public abstract class BaseWebViewFragment extends Fragment {
    protected WebView mWebView;

    protected ProgressBar mProgressBar;

    /**
     * 각 프로젝트에 맞게 custom schema를 설정
     * @return true(처리됨), false(처리 안됨)
     */
    public abstract boolean appCustomSchemeUrl(String currentUrl);

    /** 화면을 만들어 반환합니다. */
    public abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract WebView setWebView();

    public abstract ProgressBar setProgressBar();

    public abstract void pageStarted(WebView view, String url, Bitmap favicon);

    public abstract void pageFinished(WebView view, String url);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView(inflater, container, savedInstanceState);
        mWebView = setWebView();
        mProgressBar = setProgressBar();
        if (mWebView != null) {
            WebUtils.setWebSetting(mWebView);
            mWebView.setWebViewClient(new BaseWebViewClient(requireActivity()) {
                @Override
                public boolean appCustomSchemeUrl(@NonNull String handleUrl) {
                    return BaseWebViewFragment.this.appCustomSchemeUrl(handleUrl);
                }

                @Override
                public void pageStarted(@NonNull WebView webView, @NonNull String url, @Nullable Bitmap favicon) {
                    BaseWebViewFragment.this.pageStarted(webView, url, favicon);
                }

                @Override
                public void pageFinished(@NonNull WebView webView, @NonNull String url) {
                    BaseWebViewFragment.this.pageFinished(webView, url);
                }
            });
            mWebView.setWebChromeClient(new BaseWebChromeClient(requireActivity(), mProgressBar));
        }
        return view;
    }
}
