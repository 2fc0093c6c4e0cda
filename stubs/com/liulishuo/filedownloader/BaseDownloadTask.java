// Stand-in for liulishuo FileDownloader's BaseDownloadTask (an AAR): removeFinishListener removes a finish
// listener, setListener sets the progress listener, getTag(key) reads a tag by key; the SDK's
// DownloadTaskManager implements it.
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {

    void removeFinishListener(FinishListener listener);

    void setListener(Object listener);

    Object getTag(int key);

    Object getTag();

    String getPath();

    interface FinishListener {
        void over(BaseDownloadTask task);
    }
}
