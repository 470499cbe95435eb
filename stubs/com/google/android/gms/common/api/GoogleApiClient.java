// Stand-in for the Google Play services API client (not served): Play services are not available
// here, so the client built is a no-op that only knows which APIs were asked for.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleApiClient {

    private final List<Object> apis;

    private GoogleApiClient(List<Object> apis) {
        this.apis = Collections.unmodifiableList(new ArrayList<>(apis));
    }

    public static class Builder {
        private final List<Object> apis = new ArrayList<>();

        /**
         * The context is ignored, and the client that is built has no connect or disconnect
         * methods, unlike the Play services GoogleApiClient, which connects to the service.
         */
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(apis);
        }
    }
}
