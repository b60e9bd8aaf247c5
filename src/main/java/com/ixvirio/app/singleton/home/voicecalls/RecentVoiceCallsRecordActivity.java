/*
 * Shows the user's recent voice call records in a RecyclerView and lets each row be reported or
 * used to send a friend application. onCreate attaches the activity as the presenter's view and
 * then builds the list, whose last step asks the presenter to load records. The presenter answers
 * through showRecords, and onRecordChanged reloads the whole list. A report sends the reason
 * picked in a dialog to the presenter. A friend application reaches the presenter only after a
 * wallet balance check of 10 passes.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.notification.ConnectRecord;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.voicecalls.adapter.RecentVoiceCallsAdapter;
import com.ixvirio.app.singleton.home.voicecalls.presenter.RecentVoiceCallsContract;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Recent voice call records
 */
public class RecentVoiceCallsRecordActivity extends LightTitleBarActivity implements RecentVoiceCallsContract.RecentVoiceCallsView {

    /**
     * Set only by the inject call in setupActivityComponent, and must be non-null by the time
     * onCreate calls attachView.
     */
    @Inject
    RecentVoiceCallsContract.RecentVoiceCallsPresenter presenter;

    private RecyclerView recyclerView;
    private RecentVoiceCallsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_voice_calls_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching comes before initRecyclerView because that method ends with loadRecords, whose
        // answer arrives through showRecords on this view.
        presenter.attachView(this);
        initRecyclerView();
    }

    /**
     * Lists the report causes as tappable items. Tapping one reports the record at the given
     * adapter position with that text as the reason. The cancel button closes the dialog without
     * reporting.
     */
    public void showReportDialog(final ConnectRecord record, final int position) {
        final ActionDialog reportDialog = new ActionDialog(this);
        reportDialog.setTitle(R.string.report_reason);
        reportDialog.setDescription(R.string.report_desc);
        reportDialog.addCancelButton();
        // The causes are read from the chat module's resources, not this module's R.
        String[] reportItems = getResources().getStringArray(com.ixvirio.app.chat.R.array.report_causes);
        reportDialog.setItems(Arrays.asList(reportItems), (parent, view, which, id) -> {
            // The reason is the exact string at the tapped index in report_causes, read back from
            // the dialog's list adapter.
            String reason = (String) parent.getAdapter().getItem(which);
            presenter.report(record, reason, position);

            reportDialog.dismiss();
        });

        reportDialog.show();
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        HomeComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        adapter = new RecentVoiceCallsAdapter(this);
        // The adapter calls back with (record, position), which matches showReportDialog's
        // parameters.
        adapter.setOnReportListener(this::showReportDialog);

        adapter.setOnApplyFriendListener((record, position) -> {
            // applying for a friend needs a balance of at least 10
            if (hasEnoughBalance(10)) {
                // When the balance is short, hasEnoughBalance has already shown the recharge
                // dialog, so nothing is sent to the presenter.
                presenter.applyFriend(record, position);
            }
        });

        // A vertical divider drawn from recent_divider is placed between rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getBaseContext(),
                DividerItemDecoration.VERTICAL);

        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.recent_divider));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is attached, so showRecords can hand the data
        // straight to it.
        presenter.loadRecords();
    }

    /**
     * Check balance
     */
    private boolean hasEnoughBalance(int neededBalance) {

        // The comparison is strict. With neededBalance 10, a balance of 10 passes and a balance of
        // 9 shows the dialog and returns false. Neither dialog button retries the action: one
        // dismisses, and the other opens the "Account" route and dismisses.
        if (AccountManager.getAccount().getWalletInfo().getBalance() < neededBalance) {
            MessageDialog dialog = new MessageDialog(this);
            dialog.setTitle(R.string.balance_not_enough);
            dialog.setNegativeButton(R.string.cancel, (dialog1, view) -> dialog1.dismiss())
                    .setPositiveButton(R.string.recharge_now, (dialog1, view) -> {
                        Router.getInstance().build("Account").navigate(this);
                        dialog1.dismiss();
                    });
            dialog.show();
            return false;
        }

        return true;
    }

    @Override
    public void showRecords(List<ConnectRecord> records) {
        adapter.setData(records);
    }

    @Override
    public void onRecordChanged(int position, ConnectRecord data) {
        // Ignores position and data and reloads every record, so the row changes only once the
        // presenter calls showRecords again.
        presenter.loadRecords();
    }

    @Override
    public void showReportSuccess() {
        LoadingDialog.showSuccess(this, getString(R.string.we_will_handle_report), 1000L);
    }

    @Override
    public void showApplyFriendSuccess() {
        LoadingDialog.showSuccess(this, getString(R.string.has_send_apply_friend), 1000L);
    }

    @Override
    public void hideLoading() {

    }
}
