/*
 * Runs the app from launch with a signed-up user and checks that each advert slot shows the
 * picture the test server serves for it. The slots are the home banner and bottom strip, the
 * training result, the mine page and advert list, the feed, and trade analysis. Each check uses
 * loaded to read back the address Glide was given, so it compares requests rather than pixels.
 * Midway, the advert list is emptied and refreshed, to check that the refresh fills it and leaves
 * the banner's count unchanged.
 */
package com.fennevex.trading.king;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennevex.trading.king.activity.BexApplication;
import com.fennevex.trading.king.activity.LunchActivity;
import com.fennevex.trading.king.activity.MainActivity;
import com.fennevex.trading.king.activity.analyze.TradeAnalyzeActivity;
import com.fennevex.trading.king.activity.kchart.KLearnResultActivity;
import com.fennevex.trading.king.activity.mine.AvdActivity;
import com.fennevex.trading.king.bean.AllAvdBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

public class AdvertTest extends AppTestBase {

    /** The address Glide was asked to load into the view. */
    private static Object loaded(View view) throws Exception {
        // Glide keeps its current request on the view under this tag. "model" is that request's
        // private field holding what was passed to load, and it is read by reflection.
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static String image(String name) {
        // Expected addresses point at the test server; image("mine") ends in "/images/mine.png".
        return server.baseUrl() + "/images/" + name + ".png";
    }

    private static View bottomAd(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The bottom advert is taken to be the last view added to the screen's content frame.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static View page(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void advertsReachEveryScreenAndSurviveTheAdListRefresh() throws Exception {
        signUp("advert.test@example.com", "Ada");
        start(LunchActivity.class, new Intent());
        idle(2000);
        MainActivity main = follow(MainActivity.class);
        View home = page(main, 0);
        Banner banner = home.findViewById(R.id.banner);
        assertEquals(3, banner.getRealCount());
        // The banner's first page holds the image view as its first child.
        assertEquals(image("home-1"), loaded(((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildAt(0)));
        assertEquals(image("bottom-1"), loaded(bottomAd(main)));

        KLearnResultActivity.startMyActivity(main.getString(R.string.homeBothway2),
                "{\"symbol\":\"EURUSD\",\"rate\":3,\"total\":1,\"k_start\":1600000000,\"k_end\":1602000000}", "EURUSD", 3);
        KLearnResultActivity result = follow(KLearnResultActivity.class);
        assertEquals(image("training-result"), loaded(result.findViewById(R.id.avd_imageView)));
        result.findViewById(R.id.share_tiaozhan).performClick();
        waitForServer();

        View mineAd = page(main, 3).findViewById(R.id.avd_imageView);
        assertEquals(image("mine"), loaded(mineAd));
        mineAd.performClick();
        // Runs after the click but before follow, so the advert screen starts from an empty cache.
        // That is why it shows 0 items until the refresh.
        BexApplication.allAvdBean = new AllAvdBean();
        AvdActivity ads = follow(AvdActivity.class);
        RecyclerView list = ads.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) ads.findViewById(R.id.refreshLayout)).autoRefresh();
        waitForServer();
        idle(1000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(image("offer-1"), loaded(list.getChildAt(0).findViewById(R.id.load_imageView)));

        RecyclerView feed = page(main, 1).findViewById(R.id.recyclerView);
        // Row 1 is scrolled into view so its holder exists and has bound its advert.
        feed.scrollToPosition(1);
        idle(100);
        assertEquals(image("feed"), loaded(feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avd_imageView)));
        // The advert list refresh left the home banner's three pages in place.
        assertEquals(3, banner.getRealCount());
        TradeAnalyzeActivity.startMyActivity();
        TradeAnalyzeActivity analysis = follow(TradeAnalyzeActivity.class);
        assertEquals(image("analysis"), loaded(analysis.findViewById(R.id.avd_imageView)));
        assertEquals(image("bottom-1"), loaded(bottomAd(analysis)));
    }
}
