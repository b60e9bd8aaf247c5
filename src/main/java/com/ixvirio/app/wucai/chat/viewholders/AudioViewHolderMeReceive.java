/*
 * Abstract audio row for the receive layout. After the base binding, it keeps the root, the time
 * text, the _ta avatar and type icon, the content text and the content view. All of them are
 * looked up by id in the layout a subclass returns, and a missing id leaves that field null.
 */
package com.ixvirio.app.wucai.chat.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvirio.app.R;

public abstract class AudioViewHolderMeReceive extends BaseViewHolder {

    public ConstraintLayout cstl_root;
    public TextView tv_time;
    public ImageView iv_avatar_ta;
    public ImageView iv_type_ta;
    public TextView tv_content_ta;
    public View content;

    @Override
    protected void initView(View view) {
        super.initView(view);
        cstl_root = view.findViewById(R.id.cstl_root);
        tv_time = view.findViewById(R.id.tv_time);
        iv_avatar_ta = view.findViewById(R.id.iv_avatar_ta);
        iv_type_ta = view.findViewById(R.id.iv_type_ta);
        tv_content_ta = view.findViewById(R.id.tv_content_ta);
        content = view.findViewById(R.id.content);
    }

}
