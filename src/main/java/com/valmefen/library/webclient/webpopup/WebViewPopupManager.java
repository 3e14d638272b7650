/*
 * Keeps a process-wide stack of popup fragments for one activity. It adds and removes them with
 * fragment transactions and records each in a list whose last element is the topmost popup.
 * popupWebViewBackPressed goes back in that top popup's history, asks the popup to close when it
 * has no history, and falls back to the given WebView when no popup is tracked. Only when neither
 * can go back does it clear the stack and return true. clear also drops the singleton, so the next
 * getInstance builds a new manager.
 */
package com.valmefen.library.webclient.webpopup;

import android.webkit.WebView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class WebViewPopupManager {
    public volatile ArrayList<Fragment> fragments = new ArrayList<>();
    public volatile FragmentActivity activity;
    public volatile static WebViewPopupManager instance;

    public WebViewPopupManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses double-checked creation on the class lock. Once an instance exists, later calls return
     * it and ignore their activity argument until clear resets it.
     */
    public static WebViewPopupManager getInstance(FragmentActivity activity) {
        if(instance == null){
            synchronized (WebViewPopupManager.class){
                if(instance == null){
                    instance = new WebViewPopupManager(activity);
                }
            }
        }
        return instance;
    }

    public void trackFragment(Fragment f) {
        if (null != f) {
            fragments.add(f);
        }
    }

    public void untrackFragment(Fragment f) {
        if (null != f) {
            fragments.remove(f);
        }
    }

    public void clear() {
        fragments.clear();
        instance = null;
    }

    public int getFragmentListSize() {
        return fragments.size();
    }

    /**
     * Casts the last tracked fragment, so every tracked fragment is expected to be a
     * WebViewPopupFragment.
     */
    public WebViewPopupFragment getLastPopupFragment() {
        if (null != fragments && fragments.size() > 0) {
            return (WebViewPopupFragment) fragments.get(fragments.size() - 1);
        }
        return null;
    }

    public void addFragment(@IdRes int id, Fragment fragment) {
        // While the activity is finishing, skips both the transaction and the tracking, so a
        // fragment passed in then is never recorded.
        if (!activity.isFinishing()) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction tt = fm.beginTransaction();
            tt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            tt.add(id, fragment);
            tt.commit();
            trackFragment(fragment);
        }
    }

    public boolean popupWebViewBackPressed(WebView webView) {

        WebViewPopupFragment fragment = getLastPopupFragment();
        if (fragment != null) {
            WebView mPopupWebView = fragment.getPopupWebView();
            if (null != mPopupWebView && mPopupWebView.canGoBack()) {
                mPopupWebView.goBack();
            } else if (null != mPopupWebView) {
                // Runs window.close() in the popup so its page closes the window itself; no
                // fragment is removed here.
                mPopupWebView.evaluateJavascript("window.close();",null);
            }
            // Returns false whenever a popup exists, whether it went back or was asked to close.
            return false;
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return false;
            }
            clear();
            return true;
        }
    }

    public void removeFragment() {
        WebViewPopupFragment fragment = getLastPopupFragment();
        // Untracks before committing the removal, so the next getLastPopupFragment already sees
        // the popup beneath.
        if (null != fragment && !activity.isFinishing()) {
            untrackFragment(fragment);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction tt = fm.beginTransaction();
            tt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            tt.remove(fragment);
            tt.commit();
        }
    }
}
