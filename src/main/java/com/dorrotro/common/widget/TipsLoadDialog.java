/*
 * Shows a centered loading popup whose text is given to the constructor, kept in loadStr, and
 * written into the tv_load view of dialog_load once onCreate has inflated the layout.
 */
package com.dorrotro.common.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.lib.R;

public class TipsLoadDialog extends CenterPopupView {

    private String loadStr;
    public TipsLoadDialog(@NonNull Context context, String loadStr) {
        super(context);
        this.loadStr = loadStr;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_load;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_load = findViewById(R.id.tv_load);
        tv_load.setText(loadStr);
    }

    @Override
    protected int getMaxWidth() {
        // Caps the popup at popupInfo.popupWidth.
        return popupInfo.popupWidth;
    }

}
