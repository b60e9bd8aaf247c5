/*
 * Lists accounts as rows that are plain text views built in code, one row for each entry of the
 * given list.
 */
package com.ixvirio.app.account.view.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.domain.model.account.BindAccount;
import com.shizhefei.recyclerview.HFAdapter;

import java.util.List;

/**
 * The accounts that one phone leads to, one row each: the user name, and the bound phone under it.
 */
public class AccountListAdapter extends HFAdapter {
    private final List<BindAccount> accounts;

    public AccountListAdapter(List<BindAccount> accounts) {
        this.accounts = accounts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Turns sixteen density-independent pixels into pixels: on a screen of density 3 that is
        // 48 pixels on every side.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous holder is enough, because binding only sets the text of itemView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        BindAccount account = accounts.get(position);
        String text = account.getUsername();
        // Only accounts marked as phone-bound get the second line with the number.
        if (account.isBindPhone()) {
            text += "\n" + account.getPhone();
        }
        ((TextView) holder.itemView).setText(TextUtils.isEmpty(text) ? "" : text);
    }

    @Override
    public int getItemCountHF() {
        // A null list counts as empty, so the adapter shows no rows.
        return accounts == null ? 0 : accounts.size();
    }
}
