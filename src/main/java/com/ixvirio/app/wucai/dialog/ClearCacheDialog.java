/*
 * A bottom sheet that asks the user to confirm clearing the cache. The cancel area only closes it.
 * The clear area closes it and then hands the actual clearing to the caller through
 * ClearCacheDialogListener. Views are looked up once the popup's layout is created, and the click
 * handlers are bound after that.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvirio.app.R;

public class ClearCacheDialog extends BottomPopupView {

    private FrameLayout flClearCache;
    private TextView tvClearCache,tvTitle,tvDesc;
    private FrameLayout flCancel;
    private View vLine,vTop;
    /**
     * Supplied at construction and called with no null check, so the clear action needs a non-null
     * listener.
     */
    private ClearCacheDialogListener listener;

    public ClearCacheDialog(@NonNull Context context, ClearCacheDialogListener listener) {
        super(context);
        this.listener=listener;
    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_mine_clear_cache;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be found before bindListen attaches handlers to flCancel and flClearCache, or
        // those fields would still be null.
        initView();
        initData();
        bindListen();
    }
    private void initView(){
        vTop=findViewById(R.id.v_top);
        tvTitle=findViewById(R.id.tv_title);
        tvDesc=findViewById(R.id.tv_desc);
        vLine=findViewById(R.id.v_line);
        flClearCache=findViewById(R.id.fl_clear_cache);
        tvClearCache=findViewById(R.id.tv_clear_cache);
        flCancel=findViewById(R.id.fl_cancel);

    }

    private void bindListen(){
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        flClearCache.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so the caller's clear work runs while the sheet is
                // already closing.
                dismiss();
                listener.clear();
            }
        });
    }

    private void initData(){

    }

    /**
     * The single callback the caller implements to do the clearing; the dialog itself deletes
     * nothing.
     */
    public  interface  ClearCacheDialogListener{
        public void clear();
    }

}
