/*
 * Manages app downloads for these ads and shows their progress in notifications. Callers call
 * download to register a URL in the shared bean map, attach the download callback and broadcast
 * receiver, and then start a fetch, launch an installed app, or install a finished file.
 * DownloadTaskManager events flow into the callback, which refreshes or cancels each URL's
 * notification and hands finished APKs to InstallReminderManager. Taps on the notification button
 * come back through the receiver, which pauses, resumes or restarts the task. preDownload fetches
 * a filtered list one task at a time, starting each task only after the previous one finishes.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.controller;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import strings.codec.runtime.StringDecoder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.obraren.sceneadsdk.DownloadCallback2;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.PreDownloadDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadPackageRegistry;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.DownloadTaskManager;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.adcore.utils.common.SizeFormatter;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.statistics.net.AdStatisticController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智可广告下载管理类
 */
public class ZhikeDownloadManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so that no thread sees a
     * partly built instance.
     */
    private static volatile ZhikeDownloadManager instance;

    private final Context context;

    private static final String downloadAction = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");


    //需要显示通知栏的下载地址
    private Set<String> notifyingUrls = new HashSet<>();

    //维护所有下载任务
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();

    /**
     * Only the first caller's context is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private ZhikeDownloadManager(Context context) {
        // Keeps the application context, so the singleton does not hold the caller's Activity or
        // Service.
        this.context = context.getApplicationContext();
    }


    /**
     * Callbacks are keyed by URL. URLs with no bean in downloadBeans still update notifications,
     * but they send no statistics and get no install handling.
     */
    private DownloadCallback2 downloadListener = new DownloadCallback2() {
        @Override
        public void onDownloadStart(String url) {
            showNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                downloadStatistics(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadStopped(String url) {
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                downloadStatistics(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadComplete(String url) {
            // The notification is removed first, so a finished task does not leave an ongoing
            // progress entry behind.
            cancelNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                downloadStatistics(StringDecoder.decode(""), bean.getPackageName());
                InstallAppData data = new InstallAppData();
                data.setAdSource(StringDecoder.decode(""));
                data.setPackageName(bean.getPackageName());
                data.setFilePath(DownloadTaskManager.getFilePath(bean.getDownloadUrl()));
                // Queues the finished APK with the install reminder, tagged with this ad source,
                // the package name and the local path.
                InstallReminderManager.getInstance().scan(data);

                File file = new File(DownloadTaskManager.getFilePath(bean.getDownloadUrl()));
                // The install statistic is sent only when the downloaded path exists and is a
                // regular file.
                if(context != null && file.exists() && file.isFile()){
                    installStatistics(StringDecoder.decode(""), bean.getPackageName());
                }
            }
        }

        @Override
        public void onDownloadResume(String url) {
            showNotification(url);
            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean != null) {
                downloadStatistics(StringDecoder.decode(""), bean.getPackageName());
            }
        }

        @Override
        public void onDownloadProgress(String url, int progress, long speed) {
            // Progress events can arrive many times a second. They are throttled per bean to one
            // notification refresh per second. For example, with the last update at 5000 ms, an
            // event at 5600 ms is skipped and one at 6100 ms refreshes and stores 6100.
            synchronized (downloadBeans) {
                ZhikeDownloadBean bean = downloadBeans.get(url);
                if (bean != null && System.currentTimeMillis() - bean.getLastUpdateTime() > 1000) {
                    showNotification(url);
                    bean.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }
    };


    /**
     * Fixed when the manager is created and passed to setWhen, so the notification timestamp does
     * not change on each refresh.
     */
    private long startTime = System.currentTimeMillis();

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only acts for URLs that still have a bean and asked for notifications. This drops
            // taps from stale notifications.
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equals(StringDecoder.decode(""))) {
                    String url = intent.getStringExtra(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(url) && isNotifying(url)) {
                        // A stopped task is restarted through download. Because the URL is already
                        // in downloadBeans, addBean keeps the original file name, package name and
                        // notification flag, even though nulls are passed here.
                        if (DownloadTaskManager.getStatus(url) == DownloadTaskManager.STATUS_STOPPED) {
                            //状态为 -2 时重新下载
                            download(url, null, null);
                        } else {
                            //控制暂停或继续
                            DownloadTaskManager.getInstance(context).togglePause(url);
                            // Redraws at once, so the button label follows the new paused or
                            // running state.
                            showNotification(url);
                        }
                    }
                }
            }
        }
    };

    /**
     * Keeps registerReceivers from adding the callback and the receiver more than once.
     */
    private volatile boolean registered;

    /**
     * Takes the same lock as addBean and showNotification, because notifyingUrls and downloadBeans
     * are plain HashSet and HashMap.
     */
    private boolean isNotifying(String url) {
        synchronized (downloadBeans) {
            return notifyingUrls.contains(url) && downloadBeans.containsKey(url);
        }
    }

    /**
     * Called from download before any task is started, so the callback is attached before the
     * first start event arrives.
     */
    private void registerReceivers() {
        if (!registered) {
            DownloadTaskManager.getInstance(context).addCallback(downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(downloadAction);
            // The category and the not-exported flag on Android 13+ must match what
            // createPendingIntent puts on the intent, or notification taps would not reach
            // actionReceiver.
            filter.addCategory(context.getPackageName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(actionReceiver, filter);
            }
            registered = true;
        }
    }

    /**
     * 取消下载的notification
     *
     * @param url
     */
    private void cancelNotification(String url) {
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(StringDecoder.decode(""));
            // Uses the same id as notify in showNotification, so it removes exactly that URL's
            // notification.
            notificationManager.cancel(DownloadTaskManager.getNotificationId(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first registration of a URL counts. A repeat call returns early, so its names and
     * showNotification flag are ignored and the package is not registered again.
     */
    private void addBean(String url, String fileName, String packageName, boolean showNotification) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(url)) {
                return;
            }
            downloadBeans.put(url, new ZhikeDownloadBean(url, fileName, packageName));
            if (showNotification) {
                notifyingUrls.add(url);
            }
        }
        DownloadPackageRegistry.getInstance().register(packageName);
    }

    /**
     * Builds the broadcast sent by the notification button. setPackage limits delivery to this
     * app.
     */
    private PendingIntent createPendingIntent(String url) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, url);
        intent.setAction(downloadAction);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        // The request code comes from the notification id, so each URL gets its own PendingIntent,
        // and FLAG_UPDATE_CURRENT refreshes its extras. For example, an id of 40 gives request
        // code 10.
        int id = DownloadTaskManager.getNotificationId(url) >> 2;
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 通知栏
     *
     * @param url
     */
    private void showNotification(String url) {
        // Rebuilds the whole notification from DownloadTaskManager's current numbers each time. It
        // returns quietly for URLs that did not opt in or have no bean.
        synchronized (downloadBeans) {

            if (!notifyingUrls.contains(url)) {
                return;
            }

            ZhikeDownloadBean bean = downloadBeans.get(url);
            if (bean == null) {
                return;
            }

            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(""));
                RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                // The later setAutoCancel(true) in the chain replaces the earlier false.
                builder.setAutoCancel(false).setCustomContentView(view)
                        .setWhen(startTime).setOngoing(false)
                        .setAutoCancel(true).setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                view.setTextViewText(R.id.download_name, bean.getAppName());
                long total = DownloadTaskManager.getTotalBytes(url);
                long downloaded = DownloadTaskManager.getDownloadedBytes(url);
                view.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), SizeFormatter.formatSize(downloaded, 1),
                        SizeFormatter.formatSize(total, 1)));

                int progress = DownloadTaskManager.getProgress(url);
                // The bar's maximum is 100, so the value from getProgress is drawn as a
                // percentage.
                view.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                int state = DownloadTaskManager.getStatus(url);
                String stateStr = StringDecoder.decode("");
                String btnText = StringDecoder.decode("");
                // Only the stopped state changes the state label and the button text. Every other
                // status keeps the defaults set just above.
                if (state == DownloadTaskManager.STATUS_STOPPED) {
                    stateStr = StringDecoder.decode("");
                    btnText = StringDecoder.decode("");
                }

                view.setTextViewText(R.id.download_state, stateStr);

                view.setTextViewText(R.id.pause_btn, btnText);
                // The same PendingIntent is used in every state. actionReceiver decides between
                // restart and pause/resume when the tap arrives.
                view.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(url));

                Notification notification = builder.build();
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
                // Channels exist only from Android O, and the channel id must match the one given
                // to the builder. Creating an existing channel again does not change its
                // importance.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //设置通道ID，必须和NotificationChannel的ID一致。
                    NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableVibration(false);
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
                mNotificationManager.notify(DownloadTaskManager.getNotificationId(url), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The arguments are passed on in a different order (fileName before packageName), and
     * notifications are turned off for this path.
     */
    public void download(String url, String packageName, String fileName) {
       download(url, fileName, packageName, false);
    }

    /**
     * Returns true only for packages recorded through recordDownloadInfo, and reports an install
     * for them. Entries are not removed in this class.
     */
    public boolean handleAppInstall(String packageName) {
        AdPlanDto planDto = adPlans.get(packageName);
        if(planDto != null){
            installStatistics(StringDecoder.decode(""), packageName);
            return true;
        }
        return false;
    }


    /**缓存广告计划*/
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    /**
     * 按顺序逐个预下载，数量不超过上限
     * @param list  待预下载列表
     * @param maxLimitCount 预下载上限个数
     */
    public void preDownload(final List<PreDownloadDto> list, int maxLimitCount) {
        // Entries that pass the checks are collected in list order until maxLimitCount is reached.
        // For example, with a limit of 2 and three eligible entries, the first two are queued and
        // the third is logged as skipped. A limit of 0 queues nothing.
        final List<PreDownloadDto> pendList = new ArrayList<>();
        StringBuilder nameSb = new StringBuilder();
        StringBuilder urlSb = new StringBuilder();
        for(PreDownloadDto dto : list){
            nameSb.append(StringDecoder.decode(""));
            nameSb.append(dto.getMPackageName());
            nameSb.append(StringDecoder.decode(""));

            // An entry is skipped if its URL is already managed by this class, its package is
            // installed, or its file is already downloaded.
            if(pendList.size() < maxLimitCount && !downloadBeans.containsKey(dto.getMUrl()) &&
                    !com.obraren.sceneadsdk.base.utils.device.DeviceUtils.isAppInstalled(context, dto.getMPackageName()) &&
                    !DownloadTaskManager.isDownloaded(dto.getMUrl())){
                pendList.add(dto);
                urlSb.append(StringDecoder.decode(""));
                urlSb.append(dto.getMPackageName());
                urlSb.append(StringDecoder.decode(""));
                urlSb.append(dto.getMUrl());
                urlSb.append(StringDecoder.decode(""));
            } else {
                LogUtils.logw(null, StringDecoder.decode("") + dto.getMPackageName());
            }
        }
        LogUtils.logw(null, StringDecoder.decode("") + maxLimitCount + StringDecoder.decode("") + nameSb.toString());

        if(pendList.size() == 0){
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        LogUtils.logi(null, StringDecoder.decode("") + pendList.size() + StringDecoder.decode("") + urlSb.toString());
        // One listener serves the whole chain. index points to the pendList entry whose task has
        // just finished, so each task must report over exactly once and in order.
        final BaseDownloadTask.FinishListener listener = new BaseDownloadTask.FinishListener() {

            private int index = 0;
            @Override
            public void over(BaseDownloadTask task) {

                // Detaches this listener and the task listener from the finished task, so a later
                // event on that task cannot advance index again.
                task.removeFinishListener(this);
                task.setListener(null);

                Object error = task.getTag(DownloadTaskManager.TAG_ERROR);

                // A task is treated as failed when DownloadTaskManager set its error tag. Both
                // outcomes send a statistic for the same pendList entry.
                if (error != null) {
                    LogUtils.loge(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    PreDownloadDto dto = pendList.get(index);
                    preDownloadStatistics(StringDecoder.decode(""), dto);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    PreDownloadDto dto = pendList.get(index);
                    preDownloadStatistics(StringDecoder.decode(""), dto);
                }

                index++;

                // Starts the next entry only after the previous one has ended, so at most one
                // pre-download runs at a time. The same listener is passed on.
                if(index < pendList.size()){
                    PreDownloadDto dto = pendList.get(index);
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + dto.getMPackageName() + StringDecoder.decode("") + dto.getMUrl());
                    preDownloadStatistics(StringDecoder.decode(""), dto);
                    DownloadTaskManager.getInstance(context).preDownload(dto.getMUrl(), dto.getMPackageName(), this);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode(""));
                }
            }
        };

        // pendList is known to be non-empty here, so the chain starts with entry 0.
        PreDownloadDto dto = pendList.get(0);
        LogUtils.logi(null, StringDecoder.decode("") + dto.getMPackageName() + StringDecoder.decode("") + dto.getMUrl());
        DownloadTaskManager.getInstance(context).preDownload(dto.getMUrl(), dto.getMPackageName(), listener);
    }


    public void preDownloadStatistics(String action, PreDownloadDto dto){
        // Reporting failures are swallowed, so statistics cannot break the pre-download chain that
        // calls this.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), action);
            map.put(StringDecoder.decode(""), dto.getMPackageName());

            AdStatisticController.getInstance(context).adPreDownload(
                    String.valueOf(dto.getId()), dto.getResourceId(), dto.getTypeId(), map);
        } catch (Exception e){

        }
    }


    public void recordDownloadInfo(String packageName, AdPlanDto dto) {
        adPlans.put(packageName,dto);
    }


    /**
     * The bean is registered and the receivers are attached before any branch runs, so callbacks
     * for this URL find their bean.
     */
    public void download(String url, String fileName, String packageName, boolean showNotification) {

        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + url);
        addBean(url, fileName, packageName, showNotification);
        registerReceivers();

        // An installed app is opened instead of being downloaded again.
        if(com.obraren.sceneadsdk.base.utils.device.DeviceUtils.isAppInstalled(context, packageName)){
            //如果需要下载的app已经安装，则直接跳转到app
            com.obraren.sceneadsdk.base.utils.device.DeviceUtils.launchApp(context, packageName);
            downloadStatistics(StringDecoder.decode(""), packageName);
        } else if(!DownloadTaskManager.isDownloaded(url)){
            // The toast is shown only when a new fetch is started.
            DownloadTaskManager.getInstance(context).startDownload(url, fileName, false);
            ToastUtils.makeToast(context, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            //已经下载完成的任务，直接安装

            File file = new File(DownloadTaskManager.getFilePath(url));
            // A file that has already been downloaded is installed from its stored path and then
            // queued with the install reminder, the same way as in onDownloadComplete.
            com.obraren.sceneadsdk.base.utils.device.DeviceUtils.installApk(context, file);
            installStatistics(StringDecoder.decode(""), packageName);

            InstallAppData data = new InstallAppData();
            data.setAdSource(StringDecoder.decode(""));
            data.setPackageName(packageName);
            data.setFilePath(DownloadTaskManager.getFilePath(url));
            InstallReminderManager.getInstance().scan(data);
        }
    }

    public void downloadStatistics(String action, String packageName){

    }

    public void installStatistics(String action, String packageName){

    }
}
