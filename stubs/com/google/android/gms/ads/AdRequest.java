// Stand-in for Google Mobile Ads (it needs Google Play services and Google's ad servers): serves no ads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * The agent is ignored, whereas the SDK's builder records it on the request.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
