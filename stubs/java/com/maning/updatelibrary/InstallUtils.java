// Stand-in for MNUpdateAPK 2.x (com.maning.updatelibrary.InstallUtils): only the members the app
// calls. Downloads with HttpURLConnection on a worker thread and hands the APK to the system.
package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK update helper: {@code with(context).setApkUrl(url).setApkPath(path).setCallBack(cb).startDownload()}
 * downloads the file, reporting progress on the main thread; the static methods check the
 * install permission and start the system installer.
 */
public class InstallUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private final Context context;
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Where the file is saved; by default update.apk in the app's cache dir. */
    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * Downloads the URL to the path on a worker thread. The callback gets onStart, onLoading
     * (total is -1 when the server gives no length), then onComplete(path) or onFail, all on the
     * main thread.
     */
    public void startDownload() {
        final String url = apkUrl;
        final String path = apkPath != null ? apkPath : new File(context.getCacheDir(), "update.apk").getPath();
        final DownloadCallBack cb = callBack;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onStart();
                }
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, path, cb);
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onComplete(path);
                            }
                        }
                    });
                } catch (final Exception e) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onFail(e);
                            }
                        }
                    });
                }
            }
        }, "InstallUtils-download");
        thread.start();
    }

    private static void download(String url, String path, final DownloadCallBack cb) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("No download URL");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("Download failed: HTTP " + code);
            }
            long length = -1;
            String header = connection.getHeaderField("Content-Length");
            if (header != null) {
                try {
                    length = Long.parseLong(header.trim());
                } catch (NumberFormatException ignored) {
                    // unknown length
                }
            }
            final long total = length;
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                long current = 0;
                long lastReport = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 100) {
                        lastReport = now;
                        postLoading(cb, total, current);
                    }
                }
                postLoading(cb, total, current);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void postLoading(final DownloadCallBack cb, final long total, final long current) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onLoading(total, current);
                }
            }
        });
    }

    private static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Reports whether this app may install packages (always on Android before 8.0). */
    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || activity.getPackageManager().canRequestPackageInstalls();
        if (callBack == null) {
            return;
        }
        if (granted) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    /**
     * Opens the system setting that lets this app install packages. When the activity comes back
     * to the front, the callback learns whether the permission is now granted.
     */
    public static void openInstallPermissionSetting(final Activity activity, final InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (callBack != null) {
                callBack.onGranted();
            }
            return;
        }
        final Application application = activity.getApplication();
        final Application.ActivityLifecycleCallbacks watcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    checkInstallPermission(activity, callBack);
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity.getPackageName()));
        application.registerActivityLifecycleCallbacks(watcher);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            application.unregisterActivityLifecycleCallbacks(watcher);
            if (callBack != null) {
                callBack.onDenied();
            }
        }
    }

    /**
     * Hands the APK file to the system installer. onSuccess means the installer was opened; any
     * error (missing file, no installer, file Uri refused) goes to onFail.
     */
    public static void installAPK(Context context, String filePath, InstallCallBack callBack) {
        try {
            File file = new File(filePath);
            if (!file.isFile()) {
                throw new FileNotFoundException(filePath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // On Android 7.0 and up the library gives the installer a FileProvider content Uri;
            // this stub always passes a file: Uri, which the system rejects there for apps
            // targeting that level, so the call ends in onFail.
            intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }

    /** Opens the download URL in a browser (the name is the library's spelling). */
    public static void installAPKWithBrower(Context context, String downloadUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // no browser, or no URL: nothing to open
        }
    }

    /** Download progress and outcome, called on the main thread. */
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        /** Called when a download is cancelled (the name is the library's spelling). */
        void cancle();
    }

    /** Whether the app may install packages. */
    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    /** Whether the installer could be opened. */
    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }
}
