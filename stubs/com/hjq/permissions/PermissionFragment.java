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
    private OnPermissionPageCallback pageCallback;
    private boolean started;

    private final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (pageCallback != null) {
                    reportPage();
                } else {
                    askRuntime();
                }
            });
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

    /** Opens the app's settings page; the page callback hears, on return, whether all are granted. */
    static void launchPage(FragmentActivity activity, List<String> all, OnPermissionPageCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.all = all;
        fragment.pageCallback = callback;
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
        if (!started && pageCallback != null) {
            started = true;
            boolean special = all.stream().anyMatch(XXPermissions::isSpecial);
            settingsLauncher.launch(new Intent(special ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    : Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + requireContext().getPackageName())));
        } else if (!started) {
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

    private void reportPage() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (all.stream().allMatch(p -> XXPermissions.isGranted(requireContext(), p))) {
            pageCallback.onGranted();
        } else {
            pageCallback.onDenied();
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
