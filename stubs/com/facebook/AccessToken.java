// Stand-in for the Facebook SDK's access token: the user and profile that the login result handed
// back.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private final JSONObject me;

    public AccessToken(JSONObject me) {
        this.me = me;
    }

    JSONObject getMe() {
        return me;
    }
}
