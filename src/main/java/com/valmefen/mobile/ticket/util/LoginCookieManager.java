/*
 * Rebuilds the WebView cookie store for the current login state. setCookie clears all cookies and
 * picks a '|'-separated cookie string: a fixed default when logged out, or the member's cookie
 * value when logged in. It passes that string to initWebCookies, which sets each entry under its
 * domain and then flushes.
 */
package com.valmefen.mobile.ticket.util;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.valmefen.library.openid.core.OpenIdManager;
import com.valmefen.library.openid.domain.model.OpenIdMember;

import java.util.StringTokenizer;

public class LoginCookieManager {

    public static String initCookie() {
        return "appFlag=2; domain=.valmefen.com";
    }

    /**
     * cookies is a '|'-separated list. Each entry is set under the text after "domain=", e.g.
     * "a=1; domain=.x.com" goes under ".x.com". An entry with no domain gets ";
     * domain=.valmefen.com" appended and is set there.
     */
    public static void initWebCookies(@Nullable CookieManager cm, String cookies) {
        // With no manager, nothing is done at all, not even enabling cookies.
        if (cm == null) return;
        cm.setAcceptCookie(true);

        String parse = "";
        String value = "";
        StringTokenizer tokens = new StringTokenizer(cookies, "|");
        while (tokens.hasMoreTokens()) {
            parse = tokens.nextToken();
            if (parse.contains("domain=")) {
                // When "domain=" ends the entry, as in "a=1; domain=", split drops the trailing
                // empty piece and leaves one element, so the default domain is used. Text after
                // the domain, such as "; path=/", stays part of value.
                String[] tmpArr = parse.split("domain=");
                if (tmpArr.length > 1)
                    value = parse.split("domain=")[1];
                else
                    value = ".valmefen.com";
            } else {
                value = ".valmefen.com";
                parse += ("; domain=" + value);
            }

            // Entries containing "Mode=" are skipped after their domain is worked out, so they are
            // never stored.
            if (parse.contains("Mode=")) continue;
            cm.setCookie(value, parse);
        }
        // Persists the cookies set above.
        cm.flush();
    }

    public static void setCookie(Context context, OpenIdMember openIdMember) {
        if (context == null) return;
        if (CookieManager.getInstance() != null) {
            // Clears cookies from any earlier session before the new set is written.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
        }

        // if logged in, add additional cookies
        String cookieVal = "";
        if (openIdMember == null || !OpenIdManager.isLoggedIn()) { // not login
            cookieVal = initCookie();
        } else { // login
            cookieVal = openIdMember.getCookieVal();
            // A logged-in value lacking "appInfo" gets the default entry appended, e.g. "x=1"
            // becomes "x=1|appFlag=2; domain=.valmefen.com".
            if (!cookieVal.contains("appInfo"))
                cookieVal += ("|" + initCookie());
        }
        initWebCookies(CookieManager.getInstance(), cookieVal);
    }
}
