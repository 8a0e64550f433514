package aptitude.master.preparations;

/**
 * Takes no arguments, so completion carries no result or error.
 */
interface DownloadCallBack {
    // Called when a download has finished.
    void onDownloadComplete();
}
