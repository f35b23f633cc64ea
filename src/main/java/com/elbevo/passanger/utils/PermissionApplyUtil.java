/*
 * Checks each listed permission, requests only those not yet granted, and reports one boolean to
 * the listener. The report comes at once from apply when nothing is missing, or later when the
 * activity forwards its result. The request code tags this object's request so results for other
 * requests are ignored. The listener must be set before apply.
 */
package com.elbevo.passanger.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the dangerous permissions not yet granted and reports whether all are allowed. The
 * activity passes its onRequestPermissionsResult on to this object.
 */
public class PermissionApplyUtil {

    private static final int REQUEST_CODE = 0x2001;

    private Activity mActivity;
    private List<PermissionData> mPermissions;
    private OnPermissionRequestResultListener mListener;

    public PermissionApplyUtil(Activity activity, List<PermissionData> permissions) {
        mActivity = activity;
        mPermissions = permissions;
    }

    public void setOnPermissionRequestResultListener(OnPermissionRequestResultListener listener) {
        mListener = listener;
    }

    /**
     * Reports true at once when everything is granted, else requests the missing permissions.
     */
    public void apply() {
        List<String> missing = new ArrayList<>();
        for (PermissionData data : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, data.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(data.permission);
            }
        }
        if (missing.isEmpty()) {
            mListener.permissionRequestResult(true);
        } else {
            // The system dialog may grant some permissions and deny others, and the outcome
            // arrives only through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as denied. Otherwise one
        // denial makes the whole result false, e.g. [GRANTED, DENIED] gives false.
        boolean allAllow = grantResults.length > 0;
        for (int result : grantResults) {
            allAllow &= result == PackageManager.PERMISSION_GRANTED;
        }
        mListener.permissionRequestResult(allAllow);
    }

    public interface OnPermissionRequestResultListener {
        void permissionRequestResult(boolean allAllow);
    }

    /**
     * A permission and its name as shown to the user.
     */
    public static class PermissionData {
        private final String permission;
        private final String name;

        public PermissionData(String permission, String name) {
            this.permission = permission;
            this.name = name;
        }
    }
}
