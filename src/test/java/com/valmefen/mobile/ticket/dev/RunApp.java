package com.valmefen.mobile.ticket.dev;

import com.valmefen.library.openid.server.SignInServer;
import com.valmefen.mobile.ticket.server.TicketServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the sign-in stand-in on 127.0.0.1 and points the app at it (Config's
 * system property), then the launcher activity inside Robolectric (see LaunchApp). With a member to sign
 * in (app.member, default M-100) LaunchApp signs it in on TicketTestKit's ticket server; with none, the
 * ticket-server stand-in starts here.
 */
public final class RunApp {
  public static void main(String[] args) {
    SignInServer signIn = new SignInServer();
    signIn.start(0);
    System.setProperty("mobileticket.openid_url_json", signIn.urlJson());
    // a stand-in member signs in first (LaunchApp, on TicketTestKit's server); -Dapp.member= starts logged out
    String member = System.getProperty("app.member", "M-100");
    System.setProperty("app.member", member);
    if (member.isEmpty()) {
      System.setProperty("mobileticket.api_base_url", new TicketServer().start(0));
    }
    Result r = new JUnitCore().run(LaunchApp.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
