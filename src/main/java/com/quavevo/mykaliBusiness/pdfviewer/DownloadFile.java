package com.quavevo.mykaliBusiness.pdfviewer;

/** An interface declaring the interactions with which your code can interact with classes that can asynchronously download files remotely.*/
public interface DownloadFile {

  /**
   * Listener to notify state changes.
   */
  public interface Listener {
    /**
     * Called on successful download
     *
     * @param url - of file downloaded
     * @param path - where the file was placed
     */
    void onSuccess(String url, String path);

    /**
     * Called on download failure
     *
     * @param e - the cause of the error
     */
    void onFailure(Exception e);

    /**
     * Called on download progress
     */
    void onProgressUpdate(int read, int total);

  }

  /**
   * Download the file at the remote url
   *
   * @param url - for download
   * @param path - to place new file
   */
  void download(String url, String path);
}
