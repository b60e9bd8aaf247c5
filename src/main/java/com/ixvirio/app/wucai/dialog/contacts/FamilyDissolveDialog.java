/*
 * Shows a bottom confirmation popup for dissolving a family: the dissolve button closes the popup
 * and then calls the listener given to the constructor, and the cancel button only closes it.
 */
package com.ixvirio.app.wucai.dialog.contacts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvirio.app.R;

public class FamilyDissolveDialog extends BottomPopupView {
    private View vTop;
    private TextView tvTitle;
    private TextView tvDesc;
    private View vLine;
    private FrameLayout flDissolve;
    private TextView tvDissolve;
    private FrameLayout flCancel;

    /**
     * Supplied by the caller and called once per dissolve tap; this popup keeps no other state.
     */
    private FamilyDissolveListener listener;

    public FamilyDissolveDialog(@NonNull Context context, FamilyDissolveListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_dissolve;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        initView();
        initData();
        // bindListen relies on initView having already found flCancel and flDissolve.
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        vLine = findViewById(R.id.v_line);
        flDissolve = findViewById(R.id.fl_dissolve);
        tvDissolve = findViewById(R.id.tv_dissolve);
        flCancel = findViewById(R.id.fl_cancel);
    }

    private void initData() {

    }

    private void bindListen() {
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        flDissolve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is requested before the callback, so the listener runs while this popup
                // is already closing.
                dismiss();
                listener.dissolve();
            }
        });
    }

    /**
     * Callback with no arguments; what dissolving means is left entirely to the implementer.
     */
    public interface FamilyDissolveListener {
        void dissolve();
    }
}
