/*
 * Part of the XXPermissions stand-in (com.hjq.permissions): a fragment without a view that the
 * request adds to the activity, so that the platform's answers come back to it. It asks for
 * all-files access first, then for the runtime permissions, then reports and removes itself.
 */
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PermissionFragment extends Fragment {
    private List<String> all;
    private List<String> missing;
    private IPermissionInterceptor interceptor;
    private OnPermissionCallback callback;
    private boolean started;

    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> askRuntime());
    private final ActivityResultLauncher<String[]> runtimeLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> report());

    static void launch(FragmentActivity activity, List<String> all, List<String> missing,
                       IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = all;
        fragment.missing = missing;
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (all == null) {
            // Re-created by the platform after the request's owner is gone: nothing to report to.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (!started) {
            started = true;
            if (missing.stream().anyMatch(XXPermissions::isSpecial)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName()));
                settingsLauncher.launch(intent);
            } else {
                askRuntime();
            }
        }
    }

    private void askRuntime() {
        Set<String> names = new LinkedHashSet<>();
        for (String p : missing) {
            if (!XXPermissions.isSpecial(p)) {
                names.addAll(XXPermissions.platformNames(p));
            }
        }
        if (names.isEmpty()) {
            report();
        } else {
            runtimeLauncher.launch(names.toArray(new String[0]));
        }
    }

    private void report() {
        FragmentActivity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean doNotAskAgain = false;
        for (String p : all) {
            if (XXPermissions.isGranted(activity, p)) {
                granted.add(p);
                continue;
            }
            denied.add(p);
            if (!XXPermissions.isSpecial(p)) {
                for (String name : XXPermissions.platformNames(p)) {
                    doNotAskAgain |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
                }
            }
        }
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, all, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            interceptor.deniedPermissionRequest(activity, all, denied, doNotAskAgain, callback);
        }
    }
}
