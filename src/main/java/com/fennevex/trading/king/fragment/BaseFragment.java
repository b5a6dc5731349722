package com.fennevex.trading.king.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fennevex.trading.king.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: a context (set in onAttach, so ready in onCreateView), a
 * main-thread handler, the shared title bar, EventBus registration and a loading dialog.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;

    /**
     * Main-thread handler. Whatever is still pending on it is dropped in onDestroy.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The title bar's text view, set by initTitle; also used as a popup anchor.
     */
    protected TextView titleNameTv;

    private View titleBackBtn;

    private Dialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Finds the title bar in root and shows title in it.
     */
    public void initTitle(View root, String title) {
        titleNameTv = root.findViewById(R.id.title_name_tv);
        titleBackBtn = root.findViewById(R.id.title_back_btn);
        if (titleNameTv != null) {
            titleNameTv.setText(title);
        }
    }

    /**
     * Hides the title bar's back button (found by initTitle).
     */
    public void goneBackView() {
        if (titleBackBtn != null) {
            titleBackBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Registers this fragment with the default EventBus once; it is unregistered in onDestroy.
     * The subclass must have a @Subscribe method.
     */
    public void registorEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows the loading dialog unless it is already showing or the fragment has no live activity.
     */
    public void showDialog() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(activity);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(activity));
            loadingDialog.setCanceledOnTouchOutside(false);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (RuntimeException e) {
                // The activity's window is gone: nothing to show on.
            }
        }
    }

    /**
     * Closes the loading dialog if it is showing; does nothing otherwise.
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

    @Override
    public void onDestroy() {
        cancelDialog();
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
