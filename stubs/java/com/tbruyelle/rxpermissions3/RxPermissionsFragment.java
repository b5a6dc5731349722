// Stand-in for RxPermissions 0.12 (com.tbruyelle.rxpermissions3): the headless fragment that asks
// the activity for permissions and receives the answer.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that requests permissions and hands each answer to its callback.
 */
public class RxPermissionsFragment extends Fragment {

    /** Receives whether every requested permission was granted. */
    interface Callback {
        void onResult(boolean granted);
    }

    private final SparseArray<Callback> pending = new SparseArray<>();
    private int nextRequestCode = 42;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, Callback callback) {
        int requestCode = nextRequestCode;
        // The library uses the single request code 42 with a subject per permission, while this
        // stub cycles codes 42 to 255 with one callback each.
        nextRequestCode = nextRequestCode >= 0xff ? 42 : nextRequestCode + 1;
        pending.put(requestCode, callback);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Callback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        callback.onResult(granted);
    }
}
