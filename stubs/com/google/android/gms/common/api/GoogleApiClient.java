// Stand-in for Google Play services' client (Play services are not on this host): it records the
// APIs that it is built with and whether connect() was called.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {
    private final Map<String, Object> apis;
    private boolean connected;

    private GoogleApiClient(Map<String, Object> apis) {
        this.apis = apis;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api<?> api) {
        return apis.containsKey(api.getName());
    }

    public static class Builder {
        private final Map<String, Object> apis = new HashMap<>();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.put(api.getName(), options);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
