/** Stand-in for PermissionX's PermissionCollection: names the permissions to ask for. Written for this project from its callers. */
package com.permissionx.guolindev;

import android.support.v4.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.Arrays;

public class PermissionCollection {

    private final FragmentActivity activity;

    PermissionCollection(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(String... permissions) {
        return new PermissionBuilder(activity, Arrays.asList(permissions));
    }
}
