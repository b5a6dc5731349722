/*
 * Checks the update popup that appears on the main screen after launch. openMain sets the server's
 * forced-update flag, launches LunchActivity and idles 2000 ms so it moves on to MainActivity,
 * then returns the latest popup window, or null when none was shown. The first test follows the
 * download through to the install intent. The second varies the installed version and the forced
 * flag.
 */
package com.fennevex.trading.king;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The flag is cleared in finally, so later tests see an unforced server even when the launch
     * or follow throws.
     */
    private PopupWindow openMain(boolean forced) {
        server.setForcedUpdate(forced);
        try {
            start(LunchActivity.class, new Intent());
            idle(2000);
            follow(MainActivity.class);
        } finally {
            server.setForcedUpdate(false);
        }
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Mounted storage, both storage permissions and the install-packages allowance are set up
     * front, so the download and install path can complete. The unforced popup offers version
     * 1.2.2 and shows its close button.
     */
    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        PopupWindow window = openMain(false);
        View view = window.getContentView();
        TextView text = view.findViewById(R.id.update_context_tv);
        assertTrue(text.getText().toString().startsWith("Version 1.2.2"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.window_close_btn).getVisibility());

        view.findViewById(R.id.window_sure_btn).performClick();
        // The progress text is checked only after waitForServer, when the whole APK has been
        // served and the label reads 100%.
        waitForServer();
        assertEquals("下载进度 100%", text.getText().toString());
        assertFalse(window.isShowing());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's URI path names the downloaded file on local disk; it must be over
        // 32 × 1024 = 32768 bytes.
        assertTrue(new File(install.getData().getPath()).length() > 32 * 1024);
        assertEquals("正在安装程序", latestToast());
    }

    /**
     * This edits the live PackageInfo the app reads, so changing versionName changes the installed
     * version the update check compares against.
     */
    @Test
    public void sameVersionHasNoWindowLaterClosesAndForcedHasNoLater() {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.2.2";
        // An installed 1.2.2 equals the offered version, so no popup is shown and openMain returns
        // null.
        assertNull(openMain(false));
        // 1.2.1 is below the offered 1.2.2, so the unforced and forced launches below both show
        // the popup.
        info.versionName = "1.2.1";

        PopupWindow window = openMain(false);
        window.getContentView().findViewById(R.id.window_close_btn).performClick();
        assertFalse(window.isShowing());
        // With a forced update, the close button is GONE, so the popup cannot be dismissed.
        assertEquals(View.GONE, openMain(true).getContentView().findViewById(R.id.window_close_btn).getVisibility());
    }
}
