/*
 * Builds a new Retrofit client on each call and reads the base URL property every time, so a
 * change to it affects the very next request.
 */
package com.norrotec.spinearn.Retrofit;

import retrofit2.Retrofit;

public class AppConfig {

    /**
     * The API on Constant.BASE_URL, or on the address that the system property
     * "spinearn.base_url" gives (a server stand-in on this machine, say).
     */
    public static LoadInterface getLoadInterface() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("spinearn.base_url", Constant.BASE_URL))
                .build();
        return retrofit.create(LoadInterface.class);
    }
}
