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
     * that MobileTicketUrl builds; tests point it at a local server before MobileNetworkManager is
     * first used.
     */
    public static String API_BASE_URL = null;
}
