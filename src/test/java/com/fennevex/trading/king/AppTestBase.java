/*
 * Starts one StubServer on a free port and publishes its address in the king.server system
 * property. It logs out before each test and destroys every screen the test opened afterwards.
 * Tests open screens with start or follow, and both wait for the app's HTTP calls. Tests reach the
 * server directly through post and signUp, which use the app's own OkHttpRequest client, so
 * answers arrive through the same callbacks as the app's. offline swaps the property for a closed
 * port while some steps run.
 */
package com.fennevex.trading.king;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.fennevex.trading.king.bean.LoginUser;
import com.fennevex.trading.king.http.HttpResultListener;
import com.fennevex.trading.king.http.OkHttpRequest;
import com.fennevex.trading.king.utils.LoginNewHelper;
import com.fennevex.trading.king.utils.SecurityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server in-process, points the app at it and offers the steps a user takes:
 * waiting for the server's answers and following the screen a click opened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static and checked for null in startServer, so the server is started only once while this
     * field holds it.
     */
    protected static StubServer server;
    /**
     * Every controller made by start, in opening order, so closeScreens can tear each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // Port 0 lets the server take any free port; baseUrl then reports the one it got.
            server = StubServer.start(0);
            System.setProperty("king.server", server.baseUrl());
        }
    }

    @Before
    public void loggedOut() {
        LoginNewHelper.getInstance().logout();
    }

    @After
    public void closeScreens() {
        // Runs queued main-thread work first, so screens finish what they posted before they are
        // destroyed.
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> c : controllers) {
            // Screens that already finished themselves are skipped, so their lifecycle calls are
            // not repeated.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** Lets the main looper run until the server's answers have arrived and been shown. */
    protected static void waitForServer() {
        // Runs at least 20 rounds (about 1 s), so a request that starts only after earlier answers
        // is still waited for, and at most 200 rounds (about 10 s). Between those bounds it stops
        // once the app's client has no running calls. Each round sleeps 50 ms for the network
        // threads, then runs the main looper so the callbacks posted there are handled.
        for (int i = 0; i < 200 && (i < 20 || client().dispatcher().runningCallsCount() > 0); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static OkHttpClient client() {
        try {
            // Reads the static CLIENT field of OkHttpRequest by reflection; a renamed field fails
            // the test with an AssertionError.
            Field field = OkHttpRequest.class.getDeclaredField("CLIENT");
            field.setAccessible(true);
            return (OkHttpClient) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist and its
        // startup requests are sent before waitForServer.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        waitForServer();
        return c.get();
    }

    /** Starts the activity that the last click asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> type) {
        // The shadow hands out each started intent once, so a second follow without a new click
        // finds nothing and fails.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("opened " + next.getComponent().getClassName());
        }
        // Starting with the captured intent keeps the extras that the clicking screen put into it.
        return start(type, next);
    }

    /** Takes the steps with the server out of reach (a closed port), as on a lost connection. */
    protected static <T> T offline(Supplier<T> steps) {
        // Nothing is expected to listen on port 1 of the loopback address, so requests fail at
        // once instead of timing out.
        System.setProperty("king.server", "http://127.0.0.1:1");
        try {
            T result = steps.get();
            waitForServer();
            // The extra second of looper time lets failure handlers and their delayed screen
            // updates run before the result is returned.
            idle(1000);
            return result;
        } finally {
            // Restored in finally, so a failing step still leaves later tests pointed at the
            // server.
            System.setProperty("king.server", server.baseUrl());
        }
    }

    /** Opens the screen offline and pulls up each of its pages' lists to load more; their layouts. */
    protected List<SmartRefreshLayout> loadMoreOffline(Class<? extends FragmentActivity> type) {
        // Filled inside the lambda and returned through offline.
        List<SmartRefreshLayout> lists = new ArrayList<>();
        return offline(() -> {
            for (Fragment f : start(type, new Intent()).getSupportFragmentManager().getFragments()) {
                // Fragments that have no view are skipped.
                if (f.getView() != null) {
                    lists.add(f.getView().findViewById(R.id.refreshLayout));
                    lists.get(lists.size() - 1).autoLoadMore();
                }
            }
            return lists;
        });
    }

    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Registers a new account on the server and logs it in, as a finished registration leaves the app. */
    protected static LoginUser signUp(String email, String nick) {
        Map<String, Object> code = new HashMap<>();
        code.put("email", email);
        code.put("type", "1");
        post("https://www.tradehost.example/api/v1/user/sendCode", code);
        Map<String, Object> reg = new HashMap<>();
        reg.put("email", email);
        // The server keeps the code it issued for this address, so registration can use it without
        // any mail being read.
        reg.put("code", server.lastCode(email));
        reg.put("password", SecurityUtils.getMd5("abc123" + "lx"));
        reg.put("nickname", nick);
        LoginUser user = JSON.parseObject(post("https://www.tradehost.example/api/v1/user/register", reg), LoginUser.class);
        // Storing the user is what logs the app in; waitForServer then lets screens that react to
        // the login finish their requests.
        LoginNewHelper.getInstance().setUserLoginInfo(user);
        waitForServer();
        return LoginNewHelper.getInstance().getUserLoginInfo();
    }

    /** Posts through the app's own client and returns the answer's data. */
    protected static String post(String url, Map<String, ?> params) {
        // Slot 0 receives the data and slot 1 the failure message; an array is used because the
        // anonymous listener cannot assign local variables.
        String[] answer = new String[2];
        OkHttpRequest.requestPost(url, params, new HttpResultListener() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(String message) {
                answer[1] = message;
            }
        });
        waitForServer();
        if (answer[1] != null) {
            throw new AssertionError(answer[1]);
        }
        // Null when neither callback ran within the wait.
        return answer[0];
    }

    /** The text of the latest toast (utilcodex shows it in a view of its own). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A plain toast carries its text directly; a toast with a custom view has none there and
        // falls through to a search of its view.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return findText(toast.getView());
    }

    private static String findText(View view) {
        // Depth first: the first TextView reached wins, even if its text is empty.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
