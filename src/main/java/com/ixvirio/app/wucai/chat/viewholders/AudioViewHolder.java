/*
 * Abstract audio chat row that binds two mirrored groups of views once the base class has bound
 * the shared views and click listeners. The right-side group ends in _me and the left-side group
 * ends in _other. Each group has a failure-reason text, a success container and a time text.
 * Subclasses only supply the layout, and any id missing from it leaves that field null.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;

public abstract class AudioViewHolder extends BaseViewHolder {

    public ConstraintLayout cstl_root;
    public ConstraintLayout content;

    public CircleImageView civ_head_ta;

    public ConstraintLayout cstl_phone_arrow_right;
    public TextView tv_connect_fail_reason_me;
    public LinearLayoutCompat ll_connect_success_me;
    public TextView tv_connect_time_me;

    public ConstraintLayout cstl_phone_arrow_left;
    public TextView tv_connect_fail_reason_other;
    public LinearLayoutCompat ll_connect_success_other;
    public TextView tv_connect_time_other;


    @Override
    protected void initView(View view) {
        // The base must run first so its content listeners are attached. The content field below
        // finds the same R.id.content view the base uses.
        super.initView(view);

        cstl_root = view.findViewById(R.id.cstl_root);
        content = view.findViewById(R.id.content);

        civ_head_ta = view.findViewById(R.id.civ_head_ta);

        cstl_phone_arrow_right = view.findViewById(R.id.cstl_phone_arrow_right);
        tv_connect_fail_reason_me = view.findViewById(R.id.tv_connect_fail_reason_me);
        ll_connect_success_me = view.findViewById(R.id.ll_connect_success_me);
        tv_connect_time_me = view.findViewById(R.id.tv_connect_time_me);

        cstl_phone_arrow_left = view.findViewById(R.id.cstl_phone_arrow_left);
        tv_connect_fail_reason_other = view.findViewById(R.id.tv_connect_fail_reason_other);
        ll_connect_success_other = view.findViewById(R.id.ll_connect_success_other);
        tv_connect_time_other = view.findViewById(R.id.tv_connect_time_other);
    }

}
