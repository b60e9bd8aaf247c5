/*
 * Shows a permission dialog hosted in its own activity and passes its button clicks to listeners
 * supplied by the caller. A caller configures the request with AlertDialogBuilder. Its start()
 * packs the settings and the permission list into intent extras, stores the two click listeners in
 * static fields, then launches the activity. onCreate reads the extras back and builds the dialog.
 * A confirm or cancel click calls the matching static listener and dismisses the dialog. The
 * dialog's dismiss listener then finishes the activity, and finish() clears both static listeners,
 * so they last only for one dialog session.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class AlertDialogActivity extends Activity {

    /**
     * Static because listeners cannot travel in an intent; AlertDialogBuilder.start() writes them
     * and finish() sets them back to null.
     */
    public static DialogInterface.OnClickListener positiveListener, negativeListener;
    private String title, message, confirmButtonName, cancelButtonName;
    private boolean forceOpenSetting;
    private ArrayList<PermissionEntity> permissionEntities;

    public static AlertDialogBuilder newBuilder(Context context) {
        return new AlertDialogBuilder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        confirmButtonName = intent.getStringExtra("confirm_btn_name");
        cancelButtonName = intent.getStringExtra("cancel_btn_name");
        forceOpenSetting = intent.getBooleanExtra("force_open_setting", false);
        // Read with the same key that start() writes; if the builder never set a list, this is
        // null.
        permissionEntities = intent.getParcelableArrayListExtra("permission_entity_list_key");

        showPermissionDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity with no transition. Nulling the static
        // listeners drops the caller's references once the dialog is gone.
        overridePendingTransition(0, 0);
        positiveListener = null;
        negativeListener = null;
    }

    /**
     * 显示权限提示
     *
     */
    private void showPermissionDialog() {

        final PermissionDialog dialog = new PermissionDialog(this, permissionEntities);
        dialog.setForceOpenSetting(forceOpenSetting);
        dialog.setMode(1);

        //监听关闭
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        //监听点击
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener must run before dismiss(), because dismissing triggers finish(),
                // which nulls both static fields. The "which" argument is 0 for both buttons.
                if (positiveListener != null) positiveListener.onClick(dialog, 0);
                dialog.dismiss();
            }
        });

        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same order as the confirm button: run the callback first, then dismiss, which
                // leads to finish().
                if (negativeListener != null) negativeListener.onClick(dialog, 0);
                dialog.dismiss();
            }
        });
        VdsAgent.showDialog(dialog);
    }

    /**
     * Collects settings in a fluent chain; each setter returns this so calls can be chained before
     * start().
     */
    public static final class AlertDialogBuilder {
        private String title, message, confirmButtonName, cancelButtonName;
        private boolean forceOpenSetting;
        private ArrayList<PermissionEntity> permissionEntities;
        private Context context;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        private AlertDialogBuilder(Context mContext) {
            context = mContext;
        }

        public AlertDialogBuilder setForceOpenSetting(boolean forceOpenSetting) {
            this.forceOpenSetting = forceOpenSetting;
            return this;
        }

        public AlertDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public AlertDialogBuilder setPermissionEntities(ArrayList<PermissionEntity> permissionEntities) {
            this.permissionEntities = permissionEntities;
            return this;
        }

        public AlertDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * The listeners are stored before startActivity so they are set by the time the user can
         * click. The extra keys must match the ones onCreate reads.
         */
        public void start() {
            Intent intent = new Intent(context, AlertDialogActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("message", message);
            intent.putExtra("confirm_btn_name", confirmButtonName);
            intent.putExtra("cancel_btn_name", cancelButtonName);
            intent.putExtra("force_open_setting", forceOpenSetting);
            intent.putParcelableArrayListExtra("permission_entity_list_key", permissionEntities);
            AlertDialogActivity.negativeListener = this.negativeListener;
            AlertDialogActivity.positiveListener = this.positiveListener;
            context.startActivity(intent);
        }
    }

}
