/*
 * A full-screen popup whose whole content is the dialog_empty layout; it adds no behavior of its
 * own and is shown and hidden through EmptyDialogUtils.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.ixvirio.app.R;

public class EmptyDialog extends FullScreenPopupView {
    public EmptyDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_empty;
    }
}
