/*
 * Shows a vertical list of text rows as a bottom sheet, with an optional cancel row beneath it.
 * Callers build it from a string list, varargs or prepared TextBean rows, and all of these end up
 * in textBeanList. The title flag is read at tap time, but the bottom flag and bottom text are
 * read only in onCreate, so those must be set before the popup is first created. Row taps go to
 * ItemClickListener with the list and an index; the cancel row dismisses and then notifies
 * BottomClickListener. TextBean carries per-row text, color, size, boldness and an optional
 * description, which CommonBottomDialogAdapter renders.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomDialog extends BottomPopupView {

    private RecyclerView rvList;
    private TextView tvCancel;
    private CommonBottomDialogAdapter adapter;
    /**
     * Backing list shared with the adapter; the String-based constructors fill it with one
     * black-text TextBean per string.
     */
    private List<TextBean> textBeanList = new ArrayList<>();
    private Context context;
    private List<String> list;

    /**
     * When true the first row is treated as a title: taps on it are ignored and later positions
     * are shifted down by one.
     */
    private boolean isHasTitle = false;
    /**
     * Defaults to showing the divider and cancel row; false hides both in onCreate.
     */
    private boolean isHasBottom = true;
    private ItemClickListener itemClickListener;
    private BottomClickListener bottomClickListener;
    /**
     * Replaces the cancel row's text only when non-empty; otherwise the layout's own text stays.
     */
    private String bottomText;

    public CommonBottomDialog(@NonNull Context context, List<String> list) {
        super(context);
        this.context = context;
        for (int i = 0; i < list.size(); i++) {
            TextBean data = new TextBean(list.get(i));
            textBeanList.add(data);
        }
    }

    public CommonBottomDialog(@NonNull Context context, String... strings) {
        super(context);
        this.context = context;
        for (int i = 0; i < strings.length; i++) {
            TextBean data = new TextBean(strings[i]);
            textBeanList.add(data);
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list are
     * what the adapter shows after a refresh.
     */
    public CommonBottomDialog(List<TextBean> textBeanList, @NonNull Context context) {
        super(context);
        this.context = context;
        this.textBeanList = textBeanList;
    }

    /**
     * Appends one black-text TextBean per string to the existing rows rather than replacing them,
     * then refreshes the adapter. The adapter is only created in onCreate, so this must run after
     * the popup has been created.
     */
    public void setList(List<String> list) {
        this.list = list;
        for (int i = 0; i < list.size(); i++) {
            TextBean data = new TextBean(list.get(i));
            textBeanList.add(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Points both this dialog and the adapter at the new list, so click callbacks and the
     * displayed rows refer to the same list; like setList it needs the adapter built in onCreate.
     */
    public void setTextBeanList(List<TextBean> textBeanList) {
        this.textBeanList = textBeanList;
        adapter.setNewInstance(textBeanList);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvList = findViewById(R.id.rv);
        View viewLine = findViewById(R.id.view_line);
        tvCancel = findViewById(R.id.tv_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(manager);
        // Draws a 0.5dp #373737 line under every visible row except the last (see
        // CommonDecoration).
        rvList.addItemDecoration(new CommonDecoration("#373737", 0.5f));
        // The adapter gets the same list object, so edits to textBeanList followed by a notify
        // show up without building a new adapter.
        adapter = new CommonBottomDialogAdapter(textBeanList);
        rvList.setAdapter(adapter);
        // GONE removes the divider and cancel row from the layout entirely rather than leaving
        // blank space.
        if (!isHasBottom) {
            viewLine.setVisibility(GONE);
            tvCancel.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            tvCancel.setText(bottomText);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //如果有内标题，则第一行是标题
                if (isHasTitle && position == 0) {
                    return;
                }
                //有标题则index-1
                int index = isHasTitle ? position - 1 : position;
                // Taps are dropped silently when no listener is set, and the dialog never
                // dismisses itself on an item tap, so the listener decides whether to close it.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(CommonBottomDialog.this, textBeanList, index);
                }
            }
        });
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback and whether or not a listener is set.
                dismiss();
                if (bottomClickListener != null) {
                    bottomClickListener.bottomOnClick(textBeanList, CommonBottomDialog.this);
                }
            }
        });

    }

    /**
     * Read when a row is tapped, so it takes effect even after creation, unlike setHasBottom and
     * setBottomText.
     */
    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }

    public void setHasBottom(boolean hasBottom) {
        isHasBottom = hasBottom;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setClickListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    /**
     * Shows this dialog over the activity that AppUtils reports as current, not over the Context
     * passed to the constructor.
     */
    public void showDialog() {
        XPopup.Builder builder = new XPopup.Builder(AppUtils.currentActivity());
        builder.asCustom(this).show();
    }

    public interface ItemClickListener {
        public void itemClick(CommonBottomDialog dialog, List<TextBean> list, int pos);
    }

    public interface BottomClickListener {
        public void bottomOnClick(List<TextBean> list, CommonBottomDialog dialog);
    }


    /**
     * One row's content and style. Colors are strings parsed by Color.parseColor in the adapter,
     * and sizes of zero or less fall back to the adapter's defaults.
     */
    public static class TextBean {
        private String text;
        private String textColor;
        private boolean textBold;
        private String desc;
        private String descColor;
        private int textSize;
        private int descSize;

        public TextBean(String text, String textColor, int textSize, boolean textBold, String desc, String descColor, int descSize) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.textBold = textBold;
            this.desc = desc;
            this.descColor = descColor;
            this.descSize = descSize;
        }

        /**
         * Leaves textBold false, so the row renders in normal weight.
         */
        public TextBean(String text, String textColor, int textSize, String desc, String descColor, int descSize) {
            this.text = text;
            this.textColor = textColor;
            this.textSize = textSize;
            this.desc = desc;
            this.descColor = descColor;
            this.descSize = descSize;
        }

        /**
         * Sizes stay 0 and desc stays null, so the adapter uses its default sizes and hides the
         * description line.
         */
        public TextBean(String text, String textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        /**
         * Defaults the text color to black so the adapter always has a color to parse.
         */
        public TextBean(String text) {
            this.text = text;
            this.textColor = "#000000";
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }


        public boolean isTextBold() {
            return textBold;
        }

        public void setTextBold(boolean textBold) {
            this.textBold = textBold;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDescColor() {
            return descColor;
        }

        public void setDescColor(String descColor) {
            this.descColor = descColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getDescSize() {
            return descSize;
        }

        public void setDescSize(int descSize) {
            this.descSize = descSize;
        }
    }
}
