/*
 * Shared base for the app's screens. onCreate records the activity as mContext, and the int
 * overload of setContentView looks up the title bar's popup anchor. titleName and downAvd then
 * work on views of the layout that is already set. The loading dialog is built once, reused by
 * showDialog and cancelDialog, and closed in onDestroy along with any handler work still pending.
 * downAvd adds a bottom advert image; each change in its height is posted to liftContent, which
 * gives the screen's other content a matching bottom margin.
 */
package com.fennevex.trading.king.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fennevex.trading.king.R;
import com.fennevex.trading.king.bean.AvdBean;
import com.fennevex.trading.king.utils.ImageLoaderManager;

import java.util.List;

/**
 * Base of every screen: a context and main-thread handler, the shared title bar (title_name_tv,
 * title_back_btn, window_show_view), a loading dialog and the bottom advert.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * This activity; set at the start of onCreate.
     */
    protected Context mContext;

    /**
     * Main-thread handler. Whatever is still pending on it is dropped in onDestroy.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Popup anchor from the title bar; looked up in setContentView, null when the layout has none.
     */
    protected View window_show_view;

    /**
     * Built on the first showDialog call and kept for the activity's lifetime. It is never set
     * back to null, so after onDestroy cancelDialog finds it not showing and does nothing.
     */
    private Dialog loadingDialog;

    /**
     * The bottom advert added by downAvd; at most one per screen.
     */
    private ImageView downAvdView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload fills window_show_view; a screen that uses setContentView(View) keeps
        // it null.
        window_show_view = findViewById(R.id.window_show_view);
    }

    /**
     * Sets the title bar text (null shows none) and makes the title back button finish this
     * screen. A listener set on the back button afterwards replaces that.
     */
    public void titleName(String title) {
        // Both lookups return null when the layout is not set yet or lacks these ids, and each
        // part is then skipped without error.
        TextView titleTv = findViewById(R.id.title_name_tv);
        if (titleTv != null) {
            titleTv.setText(title);
        }
        View backBtn = findViewById(R.id.title_back_btn);
        if (backBtn != null) {
            // Every call installs a new listener, replacing the one from an earlier call.
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void titleName(int titleRes) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        titleName(getString(titleRes));
    }

    /**
     * Shows the loading dialog unless it is already showing or the screen is going away.
     */
    public void showDialog() {
        // Showing a dialog on a finishing or destroyed activity fails; the try below covers the
        // cases this check cannot see.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content is a plain ProgressBar, and the transparent window background below
            // leaves only the spinner visible. Cancelable is not changed, so the back key still
            // closes it.
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // The isShowing check makes repeated calls harmless: nested loads show one dialog, and a
        // single cancelDialog closes it.
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (RuntimeException e) {
                // The window is gone (e.g. the activity is closing): nothing to show on.
            }
        }
    }

    /**
     * Closes the loading dialog if it is showing; does nothing otherwise, also after onDestroy.
     */
    public void cancelDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (RuntimeException e) {
                // Its window was already removed with the activity.
            }
        }
    }

    /**
     * Shows the first advert of BexApplication.allAvdBean's bottom list at the bottom of the
     * screen; a tap opens its link. Nothing happens without an advert. Calling it again reuses
     * the same view. The screen's own content is lifted by the advert's height so it stays
     * uncovered.
     */
    public void downAvd() {
        List<AvdBean> list = BexApplication.allAvdBean == null ? null : BexApplication.allAvdBean.getDownAvdList();
        // With no usable first advert the method returns before touching downAvdView, so an advert
        // already shown stays as it was.
        if (list == null || list.isEmpty() || list.get(0) == null || TextUtils.isEmpty(list.get(0).getPoster())) {
            return;
        }
        final AvdBean avdBean = list.get(0);
        FrameLayout content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (downAvdView == null) {
            downAvdView = new ImageView(this);
            downAvdView.setAdjustViewBounds(true);
            downAvdView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The listener runs on every layout pass but acts only when the height changes. For
            // example, when the image arrives and the height goes from 0 to 180, liftContent(180)
            // is posted. Posting it lets the margin change request a new layout after the current
            // pass, instead of in the middle of it.
            downAvdView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    final int height = bottom - top;
                    if (height != oldBottom - oldTop) {
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                liftContent(height);
                            }
                        });
                    }
                }
            });
            // Added last, so it draws above the other children. It is full width and pinned to the
            // bottom, and its height follows the image through adjustViewBounds.
            content.addView(downAvdView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // The click target and the image are set again on every call, so a newer first advert
        // replaces the old one in the same view.
        downAvdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebActivity(avdBean.getLink());
            }
        });
        // The view's height changes once the image is loaded, and that change fires the layout
        // listener above.
        ImageLoaderManager.loadImage(this, avdBean.getPoster(), downAvdView);
    }

    /**
     * Gives the content's other children a bottom margin equal to the advert's height.
     */
    private void liftContent(int margin) {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // This overwrites any bottom margin the layout gave a child. Children whose margin
            // already matches are skipped, because setLayoutParams requests a relayout. A height
            // of 0 sets the margins back to 0.
            if (child != downAvdView && params instanceof ViewGroup.MarginLayoutParams
                    && ((ViewGroup.MarginLayoutParams) params).bottomMargin != margin) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = margin;
                child.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and pending handler work is dropped before super.onDestroy, so
        // neither outlives the activity's window. A null token removes every callback and message.
        cancelDialog();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
