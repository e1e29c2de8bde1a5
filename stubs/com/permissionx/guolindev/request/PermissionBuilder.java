/**
 * Stand-in for PermissionX's PermissionBuilder: asks Android for the permissions not yet granted
 * (through a headless fragment), lets the explain and forward-to-settings callbacks deal with
 * denials, then reports the granted and denied lists. Written for this project from its callers.
 */
package com.permissionx.guolindev.request;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionBuilder {

    private static final String FRAGMENT_TAG = "PermissionX.InvisibleFragment";

    final FragmentActivity activity;
    private final List<String> permissions;
    private ExplainReasonCallbackWithBeforeParam explainCallback;
    private ForwardToSettingsCallback forwardCallback;
    private RequestCallback callback;

    public PermissionBuilder(FragmentActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /** Called with the denied permissions Android will still ask for again. */
    public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
        explainCallback = callback;
        return this;
    }

    /** Called with the permissions denied with "don't ask again"; only settings can grant them. */
    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        this.callback = callback;
        requestAgain(permissions);
    }

    /** Asks Android for those of the given permissions not yet granted, or reports if none are. */
    void requestAgain(List<String> asked) {
        List<String> missing = notGranted(asked);
        if (missing.isEmpty()) {
            onPermissionsResult();
        } else {
            fragment().requestNow(this, missing);
        }
    }

    /** After Android answers: explain, forward to settings, or report. */
    void onPermissionsResult() {
        List<String> denied = notGranted(permissions);
        if (denied.isEmpty()) {
            finish();
            return;
        }
        List<String> askable = new ArrayList<>();
        List<String> permanent = new ArrayList<>();
        for (String permission : denied) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                askable.add(permission);
            } else {
                permanent.add(permission);
            }
        }
        if (explainCallback != null && !askable.isEmpty()) {
            explainCallback.onExplainReason(new ExplainScope(this), askable, false);
        } else if (forwardCallback != null && !permanent.isEmpty()) {
            forwardCallback.onForwardToSettings(new ForwardScope(this), permanent);
        } else {
            finish();
        }
    }

    void openSettings() {
        fragment().openSettings(this);
    }

    /** Reports the result to the request callback and removes the headless fragment. */
    void finish() {
        List<String> denied = notGranted(permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null && !fm.isDestroyed()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (callback != null) {
            callback.onResult(denied.isEmpty(), granted, denied);
        }
    }

    private List<String> notGranted(List<String> asked) {
        List<String> result = new ArrayList<>();
        for (String permission : asked) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }

    private InvisibleFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof InvisibleFragment) {
            return (InvisibleFragment) existing;
        }
        InvisibleFragment fragment = new InvisibleFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return fragment;
    }
}
