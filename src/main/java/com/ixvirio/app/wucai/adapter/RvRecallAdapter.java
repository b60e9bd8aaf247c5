/*
 * Binds a vertical list of month sections, each row showing a month heading and a grid of that
 * month's day entries. dateList sets the row order and count, and each key in it is split on "-"
 * into year and month and also used to look up the row's days in dayMap. Every bind creates a
 * fresh GvRecallAdapter for the row's grid, and the field keeps only the latest one, which is
 * where setDataMap forwards data. When a row attaches to the window, the adapter asks
 * RecallListener to load that position, so setRecallListener must run before rows attach.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.R;
import com.ixvirio.app.widget.ScrollGridview;
import com.ixvirio.app.wucai.repository.entity.recall.DayEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RvRecallAdapter extends RecyclerView.Adapter<RvRecallAdapter.RecallViewHolder> {

    private Context context;

    private List<String> dateList;

    private Map<String, List<DayEntity>> dayMap;

    private GvRecallAdapter gvRecallAdapter;

    /**
     * One list that nothing in this class fills, handed to every new grid adapter at construction.
     * The row's real days follow right after through setDayList.
     */
    private List<DayEntity> dayList = new ArrayList<>();

    private long register_ts;

    private RecallListener recallListener;

    public RvRecallAdapter(Context context, List<String> dateList, Map<String, List<DayEntity>> dayMap, long register_ts) {
        this.context = context;
        this.dateList = dateList;
        this.dayMap = dayMap;
        this.register_ts = register_ts;
    }

    /**
     * Forwards only to the grid adapter of the most recently bound row, because the field is
     * reassigned on every bind. It stays null until the first bind.
     */
    public void setDataMap(Map<Long, RecallEntity> dataMap) {
        gvRecallAdapter.setDataMap(dataMap);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecallViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position is read at attach time, so the listener gets the row's current place
        // in the list.
        int position = holder.getLayoutPosition();
        recallListener.loadItem(position);
    }

    @NonNull
    @Override
    public RecallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecallViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recall_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecallViewHolder holder, int position) {
        String str = dateList.get(position);
        // The key must contain a "-". With no "-", split[1] throws ArrayIndexOutOfBoundsException.
        // For a key whose second part is "3", the heading is the Chinese numeral three, then "月 ",
        // then the first part.
        String[] split = str.split("-");
        String year = split[0];
        String month = split[1];
        holder.tvMonth.setText(month2Chinese(month) + "月 " + year);
        gvRecallAdapter = new GvRecallAdapter(context, dayList);
        gvRecallAdapter.setRegister_ts(register_ts);
        holder.gvRecall.setAdapter(gvRecallAdapter);
        // The same dateList key drives the lookup. A key absent from dayMap passes null to
        // setDayList.
        gvRecallAdapter.setDayList(dayMap.get(dateList.get(position)));
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    public class RecallViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private ScrollGridview gvRecall;

        public RecallViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMonth = itemView.findViewById(R.id.tv_month);
            gvRecall = itemView.findViewById(R.id.gv_recall);
        }
    }

    /**
     * Maps only the unpadded strings "1" to "12". Anything else, including "03", returns an empty
     * string, so the heading begins directly with "月".
     */
    private String month2Chinese(String month) {
        switch (month) {
            case "1":
                return "一";
            case "2":
                return "二";
            case "3":
                return "三";
            case "4":
                return "四";
            case "5":
                return "五";
            case "6":
                return "六";
            case "7":
                return "七";
            case "8":
                return "八";
            case "9":
                return "九";
            case "10":
                return "十";
            case "11":
                return "十一";
            case "12":
                return "十二";
            default:
                return "";
        }
    }

    public void setRecallListener(RecallListener recallListener) {
        this.recallListener = recallListener;
    }

    public interface RecallListener {
        void loadItem(int position);
    }
}
