// Stand-in for Google Play services' client (Play services are not on this host): it records the
// APIs that it is built with and whether connect() was called.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {
    private final Set<String> apis;
    private boolean connected;

    private GoogleApiClient(Set<String> apis) {
        this.apis = apis;
    }

    /**
     * Play services connects asynchronously and reports through callbacks; this stub marks the
     * client connected at once.
     */
    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean hasApi(Api<?> api) {
        return apis.contains(api.getName());
    }

    public static class Builder {
        private final Set<String> apis = new HashSet<>();

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            apis.add(api.getName());
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
