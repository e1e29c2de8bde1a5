/** Stand-in for PermissionX's headless fragment: sends the permission request and the settings screen, and passes their results back to the PermissionBuilder. Written for this project from its callers. */
package com.permissionx.guolindev.request;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.List;

public class InvisibleFragment extends Fragment {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_SETTINGS = 2;

    private PermissionBuilder builder;

    void requestNow(PermissionBuilder builder, List<String> permissions) {
        this.builder = builder;
        requestPermissions(permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
    }

    void openSettings(PermissionBuilder builder) {
        this.builder = builder;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", builder.activity.getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS && builder != null) {
            builder.onPermissionsResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the settings screen: report whatever is granted now, without asking again.
        if (requestCode == REQUEST_SETTINGS && builder != null) {
            builder.finish();
        }
    }
}
