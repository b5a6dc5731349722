/*
 * Tests the mine tab, which sits at pager index 3. They cover balance masking, profile editing
 * with an avatar upload, the training and challenge history lists, copying from the contact list,
 * the feedback form's length counter, and clearing the settings cache. openMine starts the main
 * activity, switches to that tab and stores the mine fragment's root in the mine field. save posts
 * a history record straight to the server as the current account and returns the record's id, so a
 * later record can challenge it.
 */
package com.fennevex.trading.king;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.history.ChallengeFragment;
import com.fennevex.trading.king.activity.history.LearnHistoryActivity;
import com.fennevex.trading.king.activity.history.TrainFragment;
import com.fennevex.trading.king.activity.mine.ContactUsActivity;
import com.fennevex.trading.king.activity.mine.FeedbackActivity;
import com.fennevex.trading.king.activity.mine.SettingActivity;
import com.fennevex.trading.king.activity.mine.UpUserInfoActivity;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.fragment.MineNewFragment;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.SecurityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static com.fennevex.trading.king.LoginTest.click;
import static com.fennevex.trading.king.LoginTest.item;
import static com.fennevex.trading.king.LoginTest.page;
import static com.fennevex.trading.king.LoginTest.pick;
import static com.fennevex.trading.king.LoginTest.row;
import static com.fennevex.trading.king.LoginTest.tap;
import static com.fennevex.trading.king.LoginTest.text;
import static com.fennevex.trading.king.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h900dp")
public class MinePageTest extends AppTestBase {

    /**
     * Set by openMine; null until a test calls it.
     */
    private View mine;

    private View openMine() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(3);
        return mine = page(main, MineNewFragment.class);
    }

    /**
     * The profit is a tenth of the rate with four decimals, and the rate gets two decimals and a
     * percent sign. For example, rate 5.5 gives profit "0.5500" and rate "5.50%". The tests pass 0
     * for challenged for a plain training record, and another record's id to make it a challenge.
     */
    private static long save(String symbol, double rate, long challenged) {
        Map<String, Object> info = new HashMap<>();
        info.put("symbol", symbol);
        info.put("k_start", 1600000000L);
        info.put("k_end", 1608000000L);
        info.put("total", "10.0000");
        info.put("profit", String.format("%.4f", rate / 10));
        info.put("rate", String.format("%.2f%%", rate));
        info.put("id", challenged);
        info.put("deal_list", new ArrayList<>());
        Map<String, Object> p = new HashMap<>();
        // The record is sent as Base64 of its JSON text under the single key "data".
        p.put("data", Base64.getEncoder().encodeToString(JSON.toJSONString(info).getBytes()));
        // fastjson's getLongValue returns 0 when the response has no id.
        return JSON.parseObject(post("https://www.quotes-service.example/api/v1/trade/saveHistory", p)).getLongValue("id");
    }

    @Test
    public void mineShowsBalanceAndEditsProfile() throws Exception {
        signUp("mia14@example.com", "Mia");
        openMine();
        EditText asset = mine.findViewById(R.id.user_asset_tv);
        // A new account shows its balance in thousands with a dollar sign.
        assertEquals("$100.00K", asset.getText().toString());
        // The first tap masks the balance with a password transformation and the second tap
        // removes it.
        tap(mine.findViewById(R.id.user_show_psd_tv));
        assertTrue(asset.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(mine.findViewById(R.id.user_show_psd_tv));
        assertFalse(asset.getTransformationMethod() instanceof PasswordTransformationMethod);

        mine.findViewById(R.id.user_name_tv).performClick();
        UpUserInfoActivity edit = follow(UpUserInfoActivity.class);
        assertEquals("Mia", text(edit.getWindow().getDecorView(), R.id.user_name_edt));
        // A name that is only a space counts as empty, so save shows inputContext and the screen
        // stays open.
        type(edit, R.id.user_name_edt, " ");
        click(edit, R.id.title_save_tv);
        assertEquals(edit.getString(R.string.inputContext), latestToast());
        type(edit, R.id.user_name_edt, "Mira");
        // The avatar is picked before saving so that the save includes the upload.
        pick(edit, R.id.user_head_imageView);
        click(edit, R.id.title_save_tv);
        assertTrue(edit.isFinishing());
        assertEquals("Mira", text(mine, R.id.user_name_tv));

        // Reads the profile back from the server by posting the login form with an MD5 digest of
        // the password, so the check does not depend on the app's local cache.
        Map<String, Object> p = new HashMap<>();
        p.put("username", "mia14@example.com");
        p.put("password", SecurityUtils.getMd5("abc123lx"));
        LoginUser stored = JSON.parseObject(post("https://app.example/api/v1/user/login", p), LoginUser.class);
        assertEquals("Mira", stored.getNick_name());
        // The stored avatar is an uploads URL on the test server, and the app's cached user holds
        // the same URL.
        assertTrue(stored.getHead().startsWith(server.baseUrl() + "/uploads/"));
        assertEquals(stored.getHead(), LoginNewHelper.getInstance().getUserLoginInfo().getHead());
    }

    @Test
    public void historyListsTrainingAndChallenges() {
        signUp("tom14@example.com", "Tom");
        // The first account saves the record that gets challenged. The second account saves its
        // own training record and a 7.5 challenge against that record, so the lists show the
        // second account's entries.
        long target = save("EURUSD", 5.5, 0);
        signUp("ann14@example.com", "Ann");
        save("GBPUSD", -2.25, 0);
        save("EURUSD", 7.5, target);
        row(openMine(), 0);
        LearnHistoryActivity history = follow(LearnHistoryActivity.class);

        View train = null, challenges = null;
        // Both tab fragments are attached, so each one's first row is read directly.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainFragment) {
                train = item(f.getView(), 0);
            } else if (f instanceof ChallengeFragment) {
                challenges = item(f.getView(), 0);
            }
        }
        assertEquals("GBPUSD", text(train, R.id.symbol_tv));
        assertEquals("-2.25%", text(train, R.id.symbol_che_tv));
        // The challenge row lists the challenger first and the challenged record's owner second.
        // Because 7.5 beats 5.5, the result reads succeed. The rows show "7.5%" although save sent
        // "7.50%", so the row formats the rate itself.
        assertEquals("Ann", text(challenges, R.id.cha_name1_tv));
        assertEquals("Tom", text(challenges, R.id.cha_name2_tv));
        assertEquals("7.5%", text(challenges, R.id.cha_che1_tv));
        assertEquals("5.5%", text(challenges, R.id.cha_che2_tv));
        assertEquals(history.getString(R.string.succeed), text(challenges, R.id.cha_result_tv));
        // After loadMoreOffline, each list on the history screen must be back in RefreshState.None
        // rather than left loading.
        for (SmartRefreshLayout list : loadMoreOffline(LearnHistoryActivity.class)) {
            assertEquals(RefreshState.None, list.getState());
        }
    }

    @Test
    public void contactUsCopiesNumbersAndOpensLinks() {
        // Row 1 of the mine list opens the contact screen.
        row(openMine(), 1);
        ContactUsActivity contact = follow(ContactUsActivity.class);
        View list = contact.getWindow().getDecorView();
        assertEquals("support@example.com", text(item(list, 2), R.id.user_value_tv));
        // A long click on row 2 copies its value to the clipboard and shows copySucceed.
        item(list, 2).performLongClick();
        assertEquals(contact.getString(R.string.copySucceed), latestToast());
        ClipboardManager clip = contact.getSystemService(ClipboardManager.class);
        assertEquals("support@example.com", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // A click on row 0 starts a web screen that gets its address through the "url" extra.
        item(list, 0).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://twitter.example.com/tradetrainer_example", web.getStringExtra("url"));
    }

    @Test
    public void feedbackChecksCountsAndSends() throws Exception {
        row(openMine(), 2);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        View root = feedback.getWindow().getDecorView();
        // Submitting with no text yields inputContext.
        click(feedback, R.id.submit_btn);
        assertEquals(feedback.getString(R.string.inputContext), latestToast());
        // The 250 NUL characters become 250 letters. The counter then reads 200/200, which shows
        // the input is capped at 200 characters.
        type(feedback, R.id.et_inf, new String(new char[250]).replace('\0', 'a'));
        assertEquals("200/200", text(root, R.id.tv_len_count));
        type(feedback, R.id.et_inf, "Charts load slowly");
        assertEquals("18/200", text(root, R.id.tv_len_count));
        pick(feedback, R.id.iv_pic);
        // Once an image is attached, the add button is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.add_btn).getVisibility());
        click(feedback, R.id.submit_btn);
        assertEquals(feedback.getString(R.string.feedbackSucceed), latestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void settingsShowsCacheSizeAndClearsIt() throws Exception {
        // Glide's photo cache directory's parent holds the cache that settings measures.
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()).getParentFile();
        File big = new File(cache, "big.bin");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file 3 << 20 = 3,145,728 bytes without writing any data.
            // Settings shows this as "3.00MB", so its megabyte is 1024 × 1024 bytes.
            f.setLength(3 << 20);
        }
        row(openMine(), 3);
        SettingActivity settings = follow(SettingActivity.class);
        View list = settings.getWindow().getDecorView();
        // No account is signed in here, so the exit button is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.set_exit_btn).getVisibility());
        assertEquals("3.00MB", text(item(list, 0), R.id.setting_value_tv));
        item(list, 0).performClick();
        // Confirming the dialog starts the clear, and the idle gives it time to finish. An empty
        // cache then reads "0M", a different format from the non-zero "3.00MB".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForServer();
        idle(1000);
        assertFalse(big.exists());
        assertEquals("0M", text(item(list, 0), R.id.setting_value_tv));
    }
}
