/*
 * Builds a bottom action sheet in code: a vertical root with a header block (title over
 * description) and an options column beneath it. The header stays hidden until a title or
 * description is set. Each option row is a centred TextView whose tap goes to its listener with
 * the dialog. Most add and set methods are aliases for addOption, setDescription or setTitleText.
 * A tap on an option does not close the sheet, so listeners call dismiss when they should.
 */
package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * The old versions' action sheet at the bottom of the screen: an optional header (title and description),
 * a list of options or items, and a cancel button. Tapping an option calls its listener.
 */
public class ActionDialog extends Dialog {
    /**
     * Hidden (GONE) at first, so a sheet with only options shows no empty header.
     */
    private final LinearLayout header;
    private final TextView titleView;
    private final TextView descriptionView;
    private final LinearLayout options;

    /**
     * Called when an option is tapped.
     */
    public interface OnOptionClickListener {
        void onOptionClick(ActionDialog dialog);
    }

    public ActionDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setVisibility(View.GONE);
        titleView = row(context, Color.BLACK);
        descriptionView = row(context, Color.GRAY);
        // The description is hidden separately, so a title alone shows no blank second row.
        descriptionView.setVisibility(View.GONE);
        header.addView(titleView);
        header.addView(descriptionView);
        options = new LinearLayout(context);
        options.setOrientation(LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(options);
        // The platform requires window features to be requested before content is set, so this
        // call precedes setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(Context context, int colour) {
        TextView view = new TextView(context);
        // This is 14dp of padding in pixels; at a density of 3 it comes to 42 px on every side.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(colour);
        return view;
    }

    public void showHeader() {
        header.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        // Any title, even an empty string, makes the header visible.
        showHeader();
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(getContext().getString(titleId));
    }

    public void setDescription(int textId) {
        descriptionView.setText(textId);
        descriptionView.setVisibility(View.VISIBLE);
        showHeader();
    }

    public void setContent(int textId) {
        setDescription(textId);
    }

    public void setMessage(int textId) {
        setDescription(textId);
    }

    /**
     * Adds an option with its text (and icon, 0 for none) that calls {@code listener}.
     */
    public TextView addOption(String text, int iconId, final OnOptionClickListener listener) {
        TextView option = row(getContext(), Color.BLACK);
        option.setText(text);
        if (iconId != 0) {
            option.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        // With a null listener the row can still be tapped but does nothing, and the dialog is not
        // dismissed.
        option.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOptionClick(ActionDialog.this);
            }
        });
        options.addView(option);
        return option;
    }

    public TextView addOption(int textId, int iconId, OnOptionClickListener listener) {
        return addOption(getContext().getString(textId), iconId, listener);
    }

    public TextView addOption(int textId, int iconId, View.OnClickListener listener) {
        // Adds the row with no option listener, then replaces its click handler with the plain
        // View listener, which gets the tapped view instead of the dialog.
        TextView option = addOption(textId, iconId, (OnOptionClickListener) null);
        option.setOnClickListener(listener);
        return option;
    }

    public TextView addAction(int textId, int iconId, OnOptionClickListener listener) {
        return addOption(textId, iconId, listener);
    }

    public TextView addItem(int textId, int iconId, OnOptionClickListener listener) {
        return addOption(textId, iconId, listener);
    }

    public TextView addButton(int textId, int iconId, View.OnClickListener listener) {
        return addOption(textId, iconId, listener);
    }

    /**
     * A last option that closes the sheet.
     */
    public TextView addCancelButton() {
        // ActionDialog::dismiss fits OnOptionClickListener because the listener receives the
        // dialog. The row is appended after the options added so far, so it is last only if it is
        // added last.
        TextView cancel = addOption(android.R.string.cancel, 0, ActionDialog::dismiss);
        cancel.setTextColor(Color.GRAY);
        return cancel;
    }

    /**
     * Shows {@code items} as a list whose taps go to {@code listener}.
     */
    public void setItems(List<String> items, AdapterView.OnItemClickListener listener) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(listener);
        options.addView(list);
    }

    /**
     * The options read as a left-aligned list rather than centred buttons.
     */
    public void useListStyle() {
        // Only rows already added are realigned. Options added afterwards stay centred, and a
        // ListView from setItems is skipped because it is not a TextView.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof TextView) {
                ((TextView) options.getChildAt(i)).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }
    }

    public void setListStyle() {
        useListStyle();
    }

}
