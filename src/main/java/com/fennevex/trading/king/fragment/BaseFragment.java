/*
 * Gives every fragment of the app the same plumbing. onAttach stores the context, and initTitle
 * must run on the inflated root before goneBackView or any use of titleNameTv. registorEventBus is
 * paired with the unregister in onDestroy, and the dialog methods forward to the hosting activity
 * when it is a BaseActivity. onDestroy clears the handler before anything else, so no queued task
 * runs against a destroyed fragment.
 */
package com.fennevex.trading.king.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fennevex.trading.king.R;
import com.fennevex.trading.king.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: a context (set in onAttach, so ready in onCreateView), a
 * main-thread handler, the shared title bar, EventBus registration and the screen's loading dialog.
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onAttach runs.
     */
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
        // A layout without the title bar leaves both fields null, and the title is then not shown
        // anywhere.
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
        // The isRegistered check makes a second call harmless, since EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows the screen's loading dialog (BaseActivity's).
     */
    public void showDialog() {
        // When the host is not a BaseActivity, or getActivity returns null because the fragment is
        // detached, nothing is shown.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog();
        }
    }

    /**
     * Closes the screen's loading dialog; does nothing when none is showing.
     */
    public void cancelDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).cancelDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message of this handler.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
