/*
 * Helper holder whose layout id is 0, so it inflates nothing itself. Its single field is filled
 * only when initView is called with a view from outside, taking the view whose id is content.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvirio.app.R;
import com.ixvirio.recycleradapter.AbsViewHolder;

public class AudioVoiceCallViewHolder extends AbsViewHolder {

    public ConstraintLayout cstl_middle;

    @Override
    protected void initView(View view) {
        this.cstl_middle = view.findViewById(R.id.content);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
