// Stand-in for the ThinDownloadManager library (not served here), written from this app's calls; see README.
package com.thin.downloadmanager;

/**
 * One retry after a failed try, with the timeout doubled for it.
 */
public class DefaultRetryPolicy {

    static final int DEFAULT_TIMEOUT_MS = 5000;
    static final int DEFAULT_MAX_RETRIES = 1;

    int currentTimeoutMs = DEFAULT_TIMEOUT_MS;
    int retryCount = 0;

    int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    /**
     * Counts a retry; false once no retry is left.
     */
    boolean retry() {
        if (retryCount >= DEFAULT_MAX_RETRIES) {
            return false;
        }
        retryCount++;
        currentTimeoutMs *= 2;
        return true;
    }
}
