// Stand-in for the ThinDownloadManager library (not served here), written from this app's calls; see README.
package com.thin.downloadmanager;

import android.net.Uri;

/**
 * What to download (an http URL), where to (a file path) and whom to tell.
 */
public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    final Uri uri;
    Uri destinationUri;
    Priority priority = Priority.NORMAL;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 statusListener;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DownloadRequest setDestinationURI(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }
}
