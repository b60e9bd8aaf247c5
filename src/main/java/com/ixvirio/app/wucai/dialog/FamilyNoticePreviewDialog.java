/*
 * Shows a read-only group notice in a bottom sheet with a close button. The text is passed to the
 * constructor and written into tvNotice only once the layout exists in onCreate, since the views
 * cannot be looked up before then.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvirio.app.R;

public class FamilyNoticePreviewDialog extends BottomPopupView {

    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvNotice;
    private View vTop;
    private String notice;

    public FamilyNoticePreviewDialog(@NonNull Context context,String notice) {
        super(context);
        this.notice=notice;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_notice;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        vTop=findViewById(R.id.v_top);
        ivClose=findViewById(R.id.iv_close);
        tvTitle=findViewById(R.id.tv_title);
        tvNotice=findViewById(R.id.tv_notice);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the sheet; nothing is reported back to the caller.
                dismiss();
            }
        });
        // A null notice shows as empty text, as TextView.setText treats null.
        tvNotice.setText(notice);

    }
}
