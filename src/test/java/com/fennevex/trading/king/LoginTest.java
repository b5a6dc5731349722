/*
 * Robolectric tests drive login from the home page and password reset from the login screen,
 * checking each validation toast in turn. They then confirm that a successful login updates the
 * home and mine pages, and that logging out from settings puts both back in their logged-out
 * state. The static helpers find a fragment's root view, fill and read text fields, fetch recycler
 * rows, answer an image picker with a generated file, and click and then wait for server replies.
 * The other test classes import these helpers. Each test first signs up an account and logs out,
 * so login runs against a user the server already knows.
 */
package com.fennevex.trading.king;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.login.LoginActivity;
import com.fennevex.trading.king.activity.login.RegisterActivity;
import com.fennevex.trading.king.activity.mine.SettingActivity;
import com.fennevex.trading.king.fragment.HomeFragment;
import com.fennevex.trading.king.fragment.HomeHaiwaiFragment;
import com.fennevex.trading.king.fragment.MineNewFragment;
import com.fennevex.trading.king.utils.LoginNewHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall-screen qualifier gives layouts more height, so more recycler rows are laid out and have
 * view holders for item to find.
 */
@Config(qualifiers = "h900dp")
public class LoginTest extends AppTestBase {

    /**
     * Scans the activity's support fragment manager and returns the root view of the first
     * fragment that is an instance of type, subclasses included. It fails with an AssertionError
     * naming the class instead of returning null, so a missing page stops the test at once.
     */
    static View page(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Replaces the field's whole content; the view must be an EditText or the cast throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idles 100 ms first so pending adapter updates and layout can run. A position that has not
     * been laid out has no view holder, and reading itemView on the null result throws. The view v
     * must contain a RecyclerView with id recyclerView.
     */
    static View item(View v, int i) {
        idle(100);
        return ((RecyclerView) v.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Clicks the whole row at adapter position i, which is how the mine and settings lists open
     * their screens.
     */
    static void row(View v, int i) {
        item(v, i).performClick();
    }

    /**
     * Permissions are granted first so the click is not held up by a permission request. A 4x4 PNG
     * is written to the cache directory, and the test expects the click to start an
     * ACTION_GET_CONTENT request for a result. It answers that request with RESULT_OK and the
     * file's URI, then waits for any requests the chosen image sets off.
     */
    static void pick(Activity a, int id) throws IOException {
        shadowOf(a.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        File f = new File(a.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(id).performClick();
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitForServer();
    }

    /**
     * Waits after the click so the assertions that follow see the server's reply rather than the
     * state before it.
     */
    static void tap(View v) {
        v.performClick();
        waitForServer();
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    @Test
    public void loginRefreshesEveryPageAndSettingsLogsOut() {
        // The account exists on the server but the app starts logged out; the later successful
        // sign-in uses the password signUp set.
        signUp("login7@example.com", "Lena");
        LoginNewHelper.getInstance().logout();
        MainActivity main = start(MainActivity.class, new Intent());
        View home = page(main, HomeHaiwaiFragment.class);
        View mine = page(main, MineNewFragment.class);
        home.findViewById(R.id.home_login_tv).performClick();
        LoginActivity login = follow(LoginActivity.class);
        // An address with no dot in the domain is rejected locally with the inputEmail toast.
        type(login, R.id.login_email_edt, "login7@example");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.inputEmail), latestToast());
        type(login, R.id.login_email_edt, "login7@example.com");
        // Six letters with no digit fail the format check. The next password passes that check but
        // is wrong, so the toast carries the server's message instead.
        type(login, R.id.login_psd_edt, "abcdef");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.password_format_error_tips), latestToast());
        type(login, R.id.login_psd_edt, "abc124");
        click(login, R.id.login_btn);
        assertEquals("Incorrect email or password", latestToast());
        type(login, R.id.login_psd_edt, "abc123");
        click(login, R.id.login_btn);
        // A finishing login activity is the only sign of success this test reads.
        assertTrue(login.isFinishing());

        assertEquals(View.GONE, home.findViewById(R.id.home_login_tv).getVisibility());
        assertEquals("Lena", text(page(main, HomeFragment.class), R.id.home_user_name_tv));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_login_layout).getVisibility());
        assertEquals("Lena", text(mine, R.id.user_name_tv));

        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(3);
        // Row 3 of the mine list opens settings; the pager is first moved to the mine tab at index
        // 3.
        row(mine, 3);
        SettingActivity settings = follow(SettingActivity.class);
        // The exit button logs out and closes settings, and the already-created pages switch back
        // to their logged-out layouts without a restart.
        click(settings, R.id.set_exit_btn);
        assertTrue(settings.isFinishing());
        assertFalse(LoginNewHelper.getInstance().isLogin());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_login_tv).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mine_un_login_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.mine_login_layout).getVisibility());
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        signUp("forgot6@example.com", "Finn");
        LoginNewHelper.getInstance().logout();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The forget button reuses RegisterActivity for the reset flow.
        login.findViewById(R.id.forget_btn).performClick();
        RegisterActivity reset = follow(RegisterActivity.class);
        type(reset, R.id.email_edt, "forgot6@example.com");
        click(reset, R.id.register_code_tv);
        type(reset, R.id.register_psd_edt, "newpass9");
        click(reset, R.id.register_btn);
        // Pressing save after requesting a code but before typing it yields the inputCode toast.
        assertEquals(reset.getString(R.string.inputCode), latestToast());
        // The code comes from the test server's record for that address, not from the UI.
        type(reset, R.id.register_code_edt, server.lastCode("forgot6@example.com"));
        click(reset, R.id.register_btn);
        assertEquals(reset.getString(R.string.passwordUpSuccess), latestToast());
        assertTrue(reset.isFinishing());

        // After the reset screen finishes, the same login activity is still open and is reused to
        // sign in with the new password.
        type(login, R.id.login_email_edt, "forgot6@example.com");
        type(login, R.id.login_psd_edt, "newpass9");
        click(login, R.id.login_btn);
        assertTrue(login.isFinishing());
        assertEquals("Finn", LoginNewHelper.getInstance().getUserLoginInfo().getNick_name());
    }
}
