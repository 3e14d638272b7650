package com.valmefen.mobile.ticket.dev;

import com.valmefen.mobile.ticket.server.TicketServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the ticket-server stand-in on 127.0.0.1, points the app at it
 * (Config's system property), then the launcher activity inside Robolectric (see LaunchApp). With a
 * member to sign in (app.member, default M-100) LaunchApp uses TicketTestKit's server instead.
 */
public final class RunApp {
  public static void main(String[] args) {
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
