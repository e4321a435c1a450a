// Stand-in for the ads SDK (not served here): this SDK never has an ad; see README.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    final String requestAgent;

    AdRequest(String requestAgent) {
        this.requestAgent = requestAgent;
    }

    public static class Builder {
        String requestAgent;

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent);
        }
    }

    /**
     * Every load ends as no fill: the listener hears of it on the main thread.
     */
    static void failLater(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
