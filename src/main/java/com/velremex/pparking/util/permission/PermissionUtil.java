/*
 * Checks each requested permission against the current process and answers at once when none is
 * missing or when no request can be shown; otherwise it adds a headless RequestFragment to the
 * Activity. The fragment asks the system for the missing permissions in onCreate. Its result
 * handler splits them into granted and denied, removes the fragment and calls the callback, which
 * travels only in the fragment's fields.
 */
package com.velremex.pparking.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。已全部拥有时回调 onHasPermission；否则向用户申请，结果分为 onGranted（已授予的）
 * 和 onDenied（被拒绝的）。Only an Activity can show the request; from any other context the
 * missing permissions are reported as denied.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";
    private static final int REQUEST_CODE = 0x5051;

    public interface PermissionCallback {
        void onHasPermission();

        void onGranted(List<String> grantedPermissions);

        void onDenied(List<String> deniedPermissions);
    }

    public static void requestPermission(Context context, PermissionCallback callback, String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions argument also ends here, with onHasPermission.
        if (missing.isEmpty()) {
            callback.onHasPermission();
            return;
        }
        // Runtime requests exist from API 23 (M) on and need an Activity to host the fragment;
        // otherwise every missing permission goes to onDenied and none to onGranted.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onDenied(missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager fm = ((Activity) context).getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the Activity has saved its
        // state, where commit would throw.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 无界面的 Fragment，用来接收 onRequestPermissionsResult
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 被系统重建时已没有回调，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // A permission with no matching grant result counts as denied.
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            // If all are granted, only onGranted is called; if all are denied, only onDenied is
            // called; a mix calls both. An empty perms array, as for an interrupted request, calls
            // onGranted with an empty list.
            if (denied.isEmpty() || !granted.isEmpty()) {
                callback.onGranted(granted);
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied);
            }
        }
    }
}
