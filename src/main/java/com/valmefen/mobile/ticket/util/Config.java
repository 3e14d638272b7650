package com.valmefen.mobile.ticket.util;

/**
 * App-wide values. The SEED keys are filled from their byte arrays at start (MainActivity.initSeedKeys);
 * the key material itself is not part of these sources, so the arrays are empty here.
 */
public class Config {
    public static String APP_SEED_KEY = "";
    public static byte[] APP_SEED_KEY_ = new byte[0];
    public static String SERVER_SEED_KEY = "";
    public static byte[] SERVER_SEED_KEY_ = new byte[0];
    public static String ADVERTISING_ID;
    public static String DEVICE = "ANDROID";
    public static String APP_ID = "MobileTicket";
    /**
     * Base URL of the ticket API server, ending in '/'. Null (the default) keeps the real host
     * that MobileTicketUrl builds; the system property mobileticket.api_base_url, or a test before
     * MobileNetworkManager is first used, points it at a local server.
     */
    public static String API_BASE_URL = System.getProperty("mobileticket.api_base_url");
    /**
     * The URL JSON MobileTicketApplication hands to OpenIdManager.init. Null (the default) keeps the
     * real hosts of MobileTicketUrl.getUrlJsonString(); a local sign-in server's JSON replaces them
     * (system property mobileticket.openid_url_json).
     */
    public static String OPENID_URL_JSON = System.getProperty("mobileticket.openid_url_json");
}
