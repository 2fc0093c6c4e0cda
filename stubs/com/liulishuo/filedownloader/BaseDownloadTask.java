// Stand-in for liulishuo FileDownloader's BaseDownloadTask (an AAR, and the code calls members under short
// names the published library doesn't have): n removes a finish listener, s sets the progress listener,
// t(key) reads a tag by key; the SDK's DownloadTaskManager implements it.
package com.liulishuo.filedownloader;

public interface BaseDownloadTask {

    void n(FinishListener listener);

    void s(Object listener);

    Object t(int key);

    Object getTag();

    String getPath();

    interface FinishListener {
        void over(BaseDownloadTask task);
    }
}
