package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's AdRequest (the service is not rebuilt): a request with nothing in
 * it, since no ad is fetched.
 */
public class AdRequest {

    public static class Builder {
        /**
         * The id is ignored here; the library's builder registers it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
