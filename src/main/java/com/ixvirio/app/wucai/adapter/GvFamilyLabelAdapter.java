/*
 * Backs a grid of text labels taken from a string array and keeps at most one of them selected.
 * getView reuses cells through a tagged holder. It paints the selected label with the select
 * background and dark text, and every other label with the normal look. A tap records the
 * position, redraws the grid and then tells the optional listener.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvirio.app.R;

public class GvFamilyLabelAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private String[] labelArray;
    /**
     * -1 means no label is selected, so every cell is drawn in the normal style until the first
     * tap.
     */
    private int selectPosition = -1;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GvFamilyLabelAdapter(Context context, String[] labelArray) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.labelArray = labelArray;
    }

    @Override
    public int getCount() {
        return labelArray.length;
    }

    @Override
    public Object getItem(int position) {
        return labelArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_family_label, parent, false);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        holder.tvLabel.setText(labelArray[position]);
        if (selectPosition == position){
            holder.tvLabel.setBackgroundResource(R.drawable.shape_family_label_select);
            holder.tvLabel.setTextColor(Color.parseColor("#000000"));
        }else {
            holder.tvLabel.setBackgroundResource(R.drawable.shape_family_label_normal);
            holder.tvLabel.setTextColor(Color.parseColor("#D5D5D5"));
        }

        // The click handler is set again on each bind so it captures this call's position. This
        // matters when a recycled view shows a different label.
        holder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged so the redraw moves the
                // highlight from the old cell to this one. The listener fires after the redraw is
                // requested.
                selectPosition = position;
                notifyDataSetChanged();
                if (clickListener != null){
                    clickListener.onItemClick(position);
                }
            }
        });

        return convertView;
    }


    class MyHolder {
        private TextView tvLabel;

        public MyHolder(View itemView) {
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
