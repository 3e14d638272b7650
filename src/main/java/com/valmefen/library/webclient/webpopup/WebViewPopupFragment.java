/*
 * Hosts a popup WebView inside a fragment whose layout is built in code: a thin horizontal
 * progress bar above a full-size WebView. Both views are handed to BaseWebViewFragment through the
 * setWebView and setProgressBar overrides. When the fragment is created through newInstance with a
 * Message, initView places the new WebView into the Message's WebViewTransport and sends it, which
 * delivers this WebView to the Message's target. appCustomSchemeUrl always returns false, and the
 * page start and finish callbacks do nothing.
 */
package com.valmefen.library.webclient.webpopup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.valmefen.library.webclient.BaseWebViewFragment;

public class WebViewPopupFragment extends BaseWebViewFragment {


    public WebView webView;
    public ProgressBar progressBar;
    private Message resultMsg;

    /**
     * The Message is kept in a field, not in the arguments, and read back in initView.
     */
    public static WebViewPopupFragment newInstance(Message msg) {
        Bundle bundle = new Bundle();
        WebViewPopupFragment fragment = new WebViewPopupFragment();
        fragment.resultMsg = msg;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean appCustomSchemeUrl(String currentUrl) {
        return false;
    }

    /**
     * Creates both the WebView and the progress bar, so it must run before either field is read;
     * each call replaces them with new views.
     */
    public View defaultWebViewUI() {
        FragmentActivity context = getActivity();
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayout.setOrientation(LinearLayout.VERTICAL);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int colorInt = Color.parseColor("#e83535");
        // Tints the bar's progress drawable with the red parsed above; SRC_IN keeps the drawable's
        // shape and replaces its colour.
        progressBar.getProgressDrawable().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        // 4dp converted to pixels, the bar's height. For example, at density 2.0 the bar is 8 px
        // tall.
        int progressHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight);
        mLayout.addView(progressBar, progressLp);

        webView = new WebView(context);
        LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.addView(webView, webLp);
        return mLayout;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = defaultWebViewUI();

        // resultMsg is null unless this fragment instance came from newInstance.
        if (resultMsg != null) {
            // Expects obj to be a WebView.WebViewTransport. The transport must hold this
            // fragment's WebView before sendToTarget, or the Message's handler would receive it
            // without the WebView.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webView);
            resultMsg.sendToTarget();
        }
        return layout;
    }

    @Override
    public WebView setWebView() {
        return webView;
    }

    @Override
    public ProgressBar setProgressBar() {
        return progressBar;
    }

    public WebView getPopupWebView() {
        return webView;
    }

    @Override
    public void pageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void pageFinished(WebView view, String url) {

    }
}
