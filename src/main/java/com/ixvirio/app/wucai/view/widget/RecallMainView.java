/*
 * Shows up to seven recall thumbnails plus a "more" button. The constructor inflates the layout,
 * tags each thumbnail with its slot index 0 to 6, and wires the clicks: "more" opens the recall
 * activity route, and a thumbnail click looks up the entry at its slot in the list last passed to
 * setData. setData loads each entry's big picture into its slot with rounded corners and stores
 * each entry in the shared WCHelper.dataMap under its zero timestamp. A thumbnail click opens
 * RecallPreviewDialog over all entries in dataMap, sorted by mid, starting at the clicked one.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.dialog.RecallPreviewDialog;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecallMainView extends LinearLayout {
    private ImageView[] views;
    private ImageView ivRecallOne;
    private ImageView ivRecallTwo;
    private ImageView ivRecallThree;
    private ImageView ivRecallFour;
    private ImageView ivRecallFive;
    private ImageView ivRecallSix;
    private ImageView ivRecallSeven;
    private ImageView ivRecallMore;

    private List<RecallEntity> dataList;

    public RecallMainView(Context context) {
        this(context, null);
    }

    public RecallMainView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecallMainView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mRoot = LayoutInflater.from(context).inflate(R.layout.view_main_recall, this, true);
        // In the layout editor only the inflated layout is shown; field lookups and click wiring
        // are skipped, so views stays null there.
        if (isInEditMode()) {
            return;
        }
        ivRecallOne = (ImageView) mRoot.findViewById(R.id.iv_recall_one);
        ivRecallTwo = (ImageView) mRoot.findViewById(R.id.iv_recall_two);
        ivRecallThree = (ImageView) mRoot.findViewById(R.id.iv_recall_three);
        ivRecallFour = (ImageView) mRoot.findViewById(R.id.iv_recall_four);
        ivRecallFive = (ImageView) mRoot.findViewById(R.id.iv_recall_five);
        ivRecallSix = (ImageView) mRoot.findViewById(R.id.iv_recall_six);
        ivRecallSeven = (ImageView) mRoot.findViewById(R.id.iv_recall_seven);
        ivRecallMore = (ImageView) mRoot.findViewById(R.id.iv_recall_more);
        // Array order fixes the slot index, which is the tag, the index into dataList and the slot
        // filled by setData.
        views = new ImageView[]{ivRecallOne, ivRecallTwo, ivRecallThree, ivRecallFour, ivRecallFive, ivRecallSix, ivRecallSeven};
        for (int i = 0; i < views.length; i++) {
            // The tag carries the slot index into the click listener below.
            views[i].setTag(i);
        }
        ivRecallMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route starts from the activity AppUtils reports as current, not from this
                // view's context.
                Router.Wucai
                        .createRecallActivityStation()
                        .start(AppUtils.currentActivity());
            }
        });

        for (int i = 0; i < views.length; i++) {
            views[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos runs from 0 to 6; a click on a slot beyond the current list size, or
                    // before any data is set, does nothing.
                    int pos = (int) v.getTag();
                    if (dataList != null && dataList.size() != 0) {
                        if (dataList.size() > pos) {
                            showPreViewDialog(dataList.get(pos).getMid());
                        }
                    }
                }
            });
        }
    }


    private void showPreViewDialog(long mid) {
        LogUtil.d("setData: show, {}", mid);
        // A fresh list of every entry now in WCHelper.dataMap, which can include entries from
        // earlier setData calls, not only the current list.
        ArrayList<RecallEntity> list = new ArrayList<>(WCHelper.dataMap.values());
        // Sorts by mid in descending order: mids 5, 9 and 7 become 9, 7 and 5.
        Collections.sort(list, new Comparator<RecallEntity>() {
            @Override
            public int compare(RecallEntity o1, RecallEntity o2) {
                if (o1.getMid() < o2.getMid()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        int defIndex = -1;
        // defIndex ends at the last matching position, or stays -1 when mid is not among the map's
        // entries.
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d("setData: show2, {}", list.get(i).getMid());
            if (mid == list.get(i).getMid()) {
                defIndex = i;

            }
        }
        LogUtil.d("setData: def1, {}", defIndex);
        new RecallPreviewDialog(AppUtils.currentActivity(), list, defIndex)
                .showDialog();
    }

    /**
     * list must not be null, because its size is read directly; entries past the seventh are
     * ignored for display.
     */
    public void setData(List<RecallEntity> list) {
        this.dataList = list;
        int list_size = list.size();
        // For 10 entries length is 7; for 3 entries it is 3, and slots 3 to 6 get the default
        // image further down.
        int length = Math.min(views.length, list_size);
        for (int i = 0; i < length; i++) {
            if (i < list_size) {
                GlideApp
                        .with(getContext())
                        .load(list.get(i).getBig_pic().getUrl())
                        .placeholder(R.drawable.ic_recall_main_item_default)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4f))))
                        .into(views[i]);
                // Clears any default background an earlier call with fewer entries put on this
                // slot.
                views[i].setBackgroundDrawable(null);
                LogUtil.d("setData: {}", list.get(i).getZero_ts());
                // Entries that share a zero timestamp replace one another, so dataMap keeps one
                // entry per timestamp.
                WCHelper.dataMap.put(list.get(i).getZero_ts(), list.get(i));
            }
        }
        if (length < views.length) {
            for (int i = length; i < views.length; i++) {
                // Unused slots show the default drawable both as their image and as their
                // background.
                views[i].setImageBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_recall_main_item_default));
                views[i].setBackgroundResource(R.drawable.ic_recall_main_item_default);
            }
        }
    }
}
