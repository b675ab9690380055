// Stand-in for AndPermission 2.0.x (not served): only the members this app calls.
package com.yanzhenjie.permission.runtime;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Granted permissions call onGranted at once; otherwise they are asked for through the platform
 * (from a headless fragment of the activity) and the answer calls onGranted or onDenied.
 */
public final class PermissionRequest implements RequestExecutor {
    private final Context context;
    private final String[] permissions;
    private Action<List<String>> granted, denied;
    private Rationale<List<String>> rationale;

    PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        this.rationale = rationale;
        return this;
    }

    public void start() {
        List<String> missing = missing();
        // With a context that is not an Activity, this stub never asks and gives the missing
        // permissions to onDenied; AndPermission asks through an activity of its own.
        if (missing.isEmpty() || !(context instanceof Activity)) {
            answer();
            return;
        }
        Activity activity = (Activity) context;
        if (rationale != null) {
            for (String p : missing) {
                if (activity.shouldShowRequestPermissionRationale(p)) {
                    rationale.showRationale(context, missing, this);
                    return;
                }
            }
        }
        execute();
    }

    private List<String> missing() {
        List<String> out = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return out;
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out;
    }

    /** Calls onGranted when every permission is now held, otherwise onDenied with the missing ones. */
    private void answer() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(missing);
        }
    }

    @Override
    public void execute() {
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void cancel() {
        answer();
    }

    /** Asks once it has started and removes itself when the answer arrives. */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (request == null) {
                remove();
            } else if (!asked) {
                asked = true;
                requestPermissions(request.missing().toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            remove();
            if (request != null) request.answer();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
