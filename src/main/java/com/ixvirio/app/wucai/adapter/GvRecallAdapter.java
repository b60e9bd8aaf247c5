/*
 * Fills a calendar-style grid with one cell per DayEntity, each showing the day label, the photo
 * stored for that day and a highlight for today. Photos are looked up in the shared
 * WCHelper.dataMap by the day's timestamp. setDataMap merges entries into the adapter's own map
 * and refreshes the grid. Each timestamp is compared with the current time in seconds and with
 * register_ts to dim dates outside that range. Tapping a photo opens RecallPreviewDialog over all
 * entries of WCHelper.dataMap, sorted by zero_ts and starting at the tapped one.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.dialog.RecallPreviewDialog;
import com.ixvirio.app.wucai.repository.entity.recall.DayEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GvRecallAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * getCount and getItem read this list, so it must be set in the constructor or through
     * setDayList before the grid asks for items.
     */
    private List<DayEntity> dayList;
    /**
     * Compared directly with DayEntity.getDayTs, which getView checks against
     * System.currentTimeMillis()/1000, that is, seconds. Days before this value are drawn dimmed.
     */
    private long register_ts;
    private Map<Long, RecallEntity> dataMap = new HashMap<>();

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener clickListener;

    public GvRecallAdapter(Context context) {
        this(context, null);
    }

    public GvRecallAdapter(Context context, List<DayEntity> dayList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        if (dayList != null) {
            this.dayList = dayList;
        }
    }

    public void setRegister_ts(long register_ts) {
        this.register_ts = register_ts;
    }

    public void setDayList(List<DayEntity> dayList) {
        this.dayList = dayList;
        notifyDataSetChanged();
    }

    public void setDataMap(Map<Long, RecallEntity> dataMap) {
        LogUtil.d("GvRecallAdapter size 1:{}", dataMap.size());
        // putAll keeps earlier keys and replaces the value for any key already present. Repeated
        // calls therefore accumulate entries rather than replace the map.
        this.dataMap.putAll(dataMap);
        LogUtil.d("GvRecallAdapter size 2:{}", this.dataMap.size());

        LogUtil.d("GvRecallAdapter dataMap:{}", null != this.dataMap);

        // Each logged entry calls getBig_pic().getUrl(), so every value in the merged map needs a
        // non-null big_pic at this point.
        for (Long iTem : this.dataMap.keySet()) {
            LogUtil.d("GvRecallAdapter key:{} value:{}", iTem, this.dataMap.get(iTem));
            LogUtil.d("GvRecallAdapter key:{} value:{}", iTem, this.dataMap.get(iTem).getBig_pic().getUrl());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dayList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recall_day, parent, false);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        DayEntity day = dayList.get(position);
        long ts = day.getDayTs();
        // A dayTs of -1 marks a cell with no date. Its label is hidden, but the photo and colour
        // steps below still run for it.
        if (ts != -1) {
            holder.tvDate.setText(day.getDay());
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        LogUtil.d("GvRecallAdapter dayTs:{}", ts);

        RecallEntity recallEntity = WCHelper.dataMap.get(ts);
        LogUtil.d("GvRecallAdapter dataMap size:{} recallEntity:{}", WCHelper.dataMap.size(), AppTools.getGson().toJson(recallEntity));

        // Clearing any pending Glide request, the old drawable and the border first keeps a
        // recycled cell from showing the previous day's photo when this day has no entry or an
        // empty URL.
        GlideApp.with(context).clear(holder.ivPhoto);
        holder.ivPhoto.setImageDrawable(null);
        holder.view_border.setVisibility(View.GONE);
        if (null != recallEntity) {
            LogUtil.d("GvRecallAdapter:{}", recallEntity.toString());
            String picUrl = recallEntity.getBig_pic().getUrl();
            if (!TextUtils.isEmpty(picUrl)) {
                if (recallEntity.isOnTime()) {
                    holder.view_border.setVisibility(View.VISIBLE);
                } else {
                    holder.view_border.setVisibility(View.GONE);
                }
                GlideApp.with(context).load(picUrl).into(holder.ivPhoto);
            }
        }

        if (WCTimeUtils.isToday(ts)) {
            holder.tvDate.setTextColor(Color.parseColor("#2C2C2C"));
            holder.flToday.setBackgroundResource(R.drawable.bg_personal_send_msg);
        } else {
            // A date other than today is dimmed when it lies after now or before registration.
            // With register_ts 1000, a past cell with ts 900 is dimmed and a past cell with ts
            // 1200 is drawn in full white.
            if (ts > (System.currentTimeMillis() / 1000) || ts < register_ts) {
                holder.tvDate.setTextColor(Color.parseColor("#99FFFFFF"));
            } else {
                holder.tvDate.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.flToday.setBackground(null);
        }

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == recallEntity) {
                    return;
                }
                long mid = recallEntity.getMid();
                // The list is rebuilt from WCHelper.dataMap on each tap and ordered by zero_ts
                // ascending, so the preview pages follow zero_ts order whatever order the HashMap
                // returns.
                List<RecallEntity> list = new ArrayList<>(WCHelper.dataMap.values());
                Collections.sort(list, new Comparator<RecallEntity>() {
                    @Override
                    public int compare(RecallEntity recallEntity, RecallEntity t1) {
                        if(recallEntity.getZero_ts() > t1.getZero_ts()){
                            return 1;
                        }
                        return -1;
                    }
                });

                // Finds the tapped entry by mid. If no entry matches, index stays -1 and is passed
                // to the dialog as is; if several match, the last one wins.
                int index = -1;
                for (int i = 0; i < list.size(); i++){
                    if (mid == list.get(i).getMid()){
                        index = i;
                    }
                }
                new RecallPreviewDialog(context, list, index).showDialog();
            }
        });

        return convertView;
    }

    class MyHolder {
        private ShapedImageView ivPhoto;
        private FrameLayout flToday;
        private View view_border;
        private TextView tvDate;

        public MyHolder(View itemView) {
            ivPhoto = (ShapedImageView) itemView.findViewById(R.id.iv_photo);
            view_border = itemView.findViewById(R.id.view_border);
            flToday = (FrameLayout) itemView.findViewById(R.id.fl_today);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
