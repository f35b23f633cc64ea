/*
 * Holds the API base address and the web pages the app opens; getServerUrl lets a system property
 * replace the base, and Http reads it each time it builds a service.
 */
package com.elbevo.passanger.app;

/**
 * Server address and the web pages the app opens.
 */
public class ConfigUrl {

    /**
     * Production server; the system property "passanger.server.url" (ending in "/") replaces it.
     */
    public static final String SERVER_URL = "https://api.passenger.example/";

    private static final String WEB_URL = "https://user.passenger.example/";

    /**
     * Web pages always start with WEB_URL; the system property does not move them.
     */
    public static final String USER_CENTER = WEB_URL + "userCenter";
    public static final String SECURITY_CENTER = WEB_URL + "securityCenter";
    public static final String INTERCITY_CHOOSE_SEAT = WEB_URL + "intercity/chooseSeat";
    /**
     * The order id is appended as "/id".
     */
    public static final String ORDER_DETAILS = WEB_URL + "charteredCar/orderDetails";

    /**
     * Read on every request, so a run can point the app elsewhere at any time.
     */
    public static String getServerUrl() {
        // Retrofit rejects a base URL that does not end in "/", which is why the property must end
        // in one.
        return System.getProperty("passanger.server.url", SERVER_URL);
    }
}
