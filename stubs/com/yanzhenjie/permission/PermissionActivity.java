package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the AndPermission fork's invisible activity: asks Android for the permissions of one
 * {@link AndPermission.Request} and hands the answer back to it.
 */
public class PermissionActivity extends Activity {
    static final String KEY_PERMISSIONS = "permissions";
    static AndPermission.Request pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.Request request = pending;
        pending = null;
        finish();
        if (request != null) request.answer(permissions, grantResults);
    }
}
