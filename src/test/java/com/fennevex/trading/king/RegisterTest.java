/*
 * Tests registration. The first test starts from the mine page's register button and checks
 * address validation, the resend countdown, the code from the test server, an avatar upload and
 * terms agreement. It then confirms that the new account is logged in and that already-open pages
 * show it. The second test walks the checks in the order the register button applies them, ending
 * with a code the server rejects.
 */
package com.fennevex.trading.king;

import android.content.Intent;
import android.view.View;

import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.login.RegisterActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.fragment.HomeHaiwaiFragment;
import com.fennevex.trading.king.fragment.MineNewFragment;
import com.fennevex.trading.king.utils.LoginNewHelper;

import org.junit.Test;

import static com.fennevex.trading.king.LoginTest.click;
import static com.fennevex.trading.king.LoginTest.page;
import static com.fennevex.trading.king.LoginTest.pick;
import static com.fennevex.trading.king.LoginTest.text;
import static com.fennevex.trading.king.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTestBase {

    @Test
    public void registerFromMinePageWithAvatarLogsIn() throws Exception {
        // No account is signed in, so the mine page shows its register button.
        MainActivity main = start(MainActivity.class, new Intent());
        View mine = page(main, MineNewFragment.class);
        mine.findViewById(R.id.mine_register_btn).performClick();
        RegisterActivity reg = follow(RegisterActivity.class);
        View root = reg.getWindow().getDecorView();
        type(reg, R.id.register_name_edt, "Rita");
        type(reg, R.id.email_edt, "rita5@example");
        click(reg, R.id.register_code_tv);
        // An address with no dot in the domain is rejected before any code is sent.
        assertEquals(reg.getString(R.string.inputEmail), latestToast());
        type(reg, R.id.email_edt, "rita5@example.com");
        click(reg, R.id.register_code_tv);
        assertEquals(reg.getString(R.string.verificationCode), latestToast());
        // Sending a code starts a countdown from 60s. After 60 seconds of idle time, the label
        // goes back to getCode.
        assertEquals("60s", text(root, R.id.register_code_tv));
        idle(60000);
        assertEquals(reg.getString(R.string.getCode), text(root, R.id.register_code_tv));
        type(reg, R.id.register_psd_edt, "secret12");
        // The code is read from the test server's record for that address.
        type(reg, R.id.register_code_edt, server.lastCode("rita5@example.com"));
        pick(reg, R.id.register_imageView);
        click(reg, R.id.register_agree_btn);
        click(reg, R.id.register_btn);

        // Success finishes the activity and leaves the new user logged in, with an avatar URL
        // under the server's uploads path.
        assertTrue(reg.isFinishing());
        LoginUser user = LoginNewHelper.getInstance().getUserLoginInfo();
        assertEquals("Rita", user.getNick_name());
        assertTrue(user.getHead().startsWith(server.baseUrl() + "/uploads/"));
        // The mine and home pages update without being restarted.
        assertEquals("Rita", text(mine, R.id.user_name_tv));
        assertEquals(View.GONE, page(main, HomeHaiwaiFragment.class).findViewById(R.id.home_login_tv).getVisibility());
    }

    @Test
    public void registerChecksEachField() {
        // With the "type" extra set to 0, the screen asks for a name, so it runs in registration
        // mode.
        RegisterActivity reg = start(RegisterActivity.class, new Intent().putExtra("type", 0));
        // The checks run in order: name, password format (digits only fail), code, terms
        // agreement, then the server.
        click(reg, R.id.register_btn);
        assertEquals(reg.getString(R.string.inputYourName), latestToast());
        type(reg, R.id.register_name_edt, "Otto");
        type(reg, R.id.email_edt, "otto5@example.com");
        type(reg, R.id.register_psd_edt, "123456");
        click(reg, R.id.register_btn);
        assertEquals(reg.getString(R.string.password_format_error_tips), latestToast());
        type(reg, R.id.register_psd_edt, "pass1234");
        click(reg, R.id.register_btn);
        assertEquals(reg.getString(R.string.inputCode), latestToast());
        // This code was never requested, so only the server can reject it; the screen stays open
        // and no one is logged in.
        type(reg, R.id.register_code_edt, "123456");
        click(reg, R.id.register_btn);
        assertEquals(reg.getString(R.string.checkyinsi), latestToast());
        click(reg, R.id.register_agree_btn);
        click(reg, R.id.register_btn);
        assertEquals("The verification code is wrong or has expired", latestToast());
        assertFalse(reg.isFinishing());
        assertFalse(LoginNewHelper.getInstance().isLogin());
    }
}
