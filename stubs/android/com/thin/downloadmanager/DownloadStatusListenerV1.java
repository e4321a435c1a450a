// Stand-in for the ThinDownloadManager library (not served here), written from this app's calls; see README.
package com.thin.downloadmanager;

/**
 * Told on the main thread how a download goes.
 */
public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
