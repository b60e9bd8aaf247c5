/*
 * Account picker shown when one login matches several bound accounts. It reads the list that
 * LoginAccountFragment put in the arguments and shows it in a RecyclerView with dividers. When the
 * user taps a row, it posts that account as a LoginAccountSelectEvent on the activity's
 * main-thread event bus rather than returning a result. The back button in the title bar calls
 * goBack.
 */
package com.ixvirio.app.account.controller;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.account.view.DividerItemDecoration2;
import com.ixvirio.app.account.view.adapter.AccountListAdapter;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.domain.model.account.BindAccount;

import java.util.List;

public class LoginAccountSelectFragment extends MoreStepFragment {

    private View            rootView;
    private TitleBarView    titleBar;
    private RecyclerView    accountsRecyclerView;
    private List<BindAccount>           accounts;
    private AccountListAdapter          adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments and this key must be present; the list is shared with the adapter, so
        // click positions index the same list.
        accounts = (List<BindAccount>) getArguments().getSerializable("extra_Serializable_bindAccount_list");
        rootView = inflater.inflate(R.layout.account_fragment_loginselectaccount, container, false);
        titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        accountsRecyclerView = (RecyclerView) rootView.findViewById(R.id.loginmanyselectaccount_accounts_recyclerView);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });
        accountsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int dividerColor = ContextCompat.getColor(getContext(), R.color.account_divider);
        // Dividers are drawn between rows but not after the last one, and they are inset on the
        // left by the padding dimension.
        DividerItemDecoration2 divider = new DividerItemDecoration2(dividerColor, 1);
        divider.setDrawLastDivider(false);
        divider.setPadding((int) getResources().getDimension(R.dimen.account_login_select_padding), 0, 0, 0);
        accountsRecyclerView.addItemDecoration(divider);
        accountsRecyclerView.setAdapter(adapter = new AccountListAdapter(accounts));
        adapter.setOnItemClickListener(itemClickListener);
        return rootView;
    }

    private com.shizhefei.recyclerview.HFAdapter.OnItemClickListener itemClickListener = new com.shizhefei.recyclerview.HFAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(com.shizhefei.recyclerview.HFAdapter adapter, RecyclerView.ViewHolder viewHolder, int position) {
            // The fragment stays on screen; LoginAccountFragment's listener decides what happens
            // next.
            BindAccount account = accounts.get(position);
            com.shizhefei.eventbus.EventBus.withActivity(getActivity())
                    .postMain(LoginAccountSelectEvent.class)
                    .onSelectAccount(account);
        }
    };
}
