package com.valmefen.mobile.ticket.dev;

import com.valmefen.library.openid.server.SignInServer;
import com.valmefen.mobile.ticket.server.TicketServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: starts the ticket-server and sign-in stand-ins on 127.0.0.1, points the
 * app at them (Config's system properties), then the launcher activity inside Robolectric (see LaunchApp).
 */
public final class RunApp {
  public static void main(String[] args) {
    System.setProperty("mobileticket.api_base_url", new TicketServer().start(0));
    SignInServer signIn = new SignInServer();
    signIn.start(0);
    System.setProperty("mobileticket.openid_url_json", signIn.urlJson());
    Result r = new JUnitCore().run(LaunchApp.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
