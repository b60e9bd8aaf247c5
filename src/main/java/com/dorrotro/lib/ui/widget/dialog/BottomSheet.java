package com.dorrotro.lib.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen across its full width.
 */
public class BottomSheet extends Dialog {

    public BottomSheet(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Base of the builders that fill a {@link BottomSheet} with their own views.
     *
     * @param <T> the builder itself, for chained setters
     */
    public abstract static class BottomSheetBuilder<T extends BottomSheetBuilder> {
        protected Context mContext;
        protected BottomSheet mDialog;

        public BottomSheetBuilder(Context context) {
            mContext = context;
        }

        /**
         * The sheet's content; called once by {@link #build()}.
         */
        protected abstract View buildViews();

        /**
         * Creates the sheet with the builder's views; show it with {@link BottomSheet#show()}.
         */
        public BottomSheet build() {
            mDialog = new BottomSheet(mContext);
            mDialog.setContentView(buildViews());
            return mDialog;
        }
    }
}
