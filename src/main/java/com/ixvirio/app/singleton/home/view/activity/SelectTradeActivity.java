/*
 * Lets the user pick a trade from a two-level list: groups on the left and the selected group's
 * trades on the right. The group data is JSON read from the injected ConfigRepository. On first
 * use it is read from the trade.json asset and then cached there, and it is parsed with Gson
 * before the adapters are built. Choosing a group refills the right list. Confirming a trade
 * returns it as the activity result under key_trade.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.model.TradeGroup;
import com.ixvirio.app.singleton.home.view.adapter.TradeItemAdapter;
import com.ixvirio.app.singleton.home.view.adapter.TradeParentAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.DividerItemDecoration2;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.MainRouter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectTradeActivity extends SingleBaseActivity implements
        TradeItemAdapter.OnTradeSelectListener, TradeParentAdapter.OnGroupSelectListener {

    @BindView(R.id.rlv_parent)
    RecyclerView rlvParent;
    @BindView(R.id.rlv_items)
    RecyclerView rlvItems;

    /**
     * Injected in setupActivityComponent, and readTradeJson depends on it.
     */
    @Inject
    protected ConfigRepository preferences;

    private TradeParentAdapter parentAdapter;
    private TradeItemAdapter itemAdapter;
    /**
     * Index of the highlighted group. It stays 0 unless the intent's trade is found in a later
     * group.
     */
    private int selectedParentIndex;
    private List<TradeGroup> tradeGroups;
    /**
     * Trades shown in the right list. The list is refilled in place whenever the group changes.
     */
    private List<String> currentItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_trade;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Data is loaded first because setupRecyclerViews hands tradeGroups, currentItems and
        // selectedParentIndex to the adapters.
        loadTradeData();
        setupRecyclerViews();
    }

    @Override
    protected void setupActivityComponent() {
        super.setupActivityComponent();
        HomeComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void setupRecyclerViews() {
        parentAdapter = new TradeParentAdapter(tradeGroups, selectedParentIndex);
        itemAdapter = new TradeItemAdapter(currentItems);
        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);
        // Each list gets its own layout manager and divider, both vertical by the
        // LinearLayoutManager default.
        DividerItemDecoration2 parentDivider = new DividerItemDecoration2(this, parentLayoutManager.getOrientation(), R.drawable.shape_divider);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration2 itemDivider = new DividerItemDecoration2(this, itemLayoutManager.getOrientation(), R.drawable.shape_divider);
        rlvParent.setLayoutManager(parentLayoutManager);
        rlvParent.addItemDecoration(parentDivider);
        rlvItems.setLayoutManager(itemLayoutManager);
        rlvItems.addItemDecoration(itemDivider);
        parentAdapter.setOnGroupSelectListener(this);
        itemAdapter.setOnTradeSelectListener(this);
        rlvParent.setAdapter(parentAdapter);
        rlvItems.setAdapter(itemAdapter);
    }

    private void loadTradeData() {
        String json = readTradeJson();
        Logger.log(json);
        // Both lists start empty, so with no JSON the screen shows two empty lists.
        tradeGroups = new ArrayList<>();
        currentItems = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            tradeGroups = GsonProvider.getGson().fromJson(json, new TypeToken<List<TradeGroup>>() {
            }.getType());
            // By default the right list shows the first group's trades.
            currentItems.addAll(tradeGroups.get(0).getItems());

            String initTrade = MainRouter.fromTradeIntent(getIntent()).getTrade();
            Logger.logFormatted("init trade:{}", new Object[]{initTrade});
            if (!TextUtils.isEmpty(initTrade)) {
                // The first group whose items contain the initial trade is selected. For example,
                // if the trade is in groups 2 and 4, index 2 is selected and its items replace the
                // defaults.
                for (int i = 0; i < tradeGroups.size(); i++) {
                    List<String> items = tradeGroups.get(i).getItems();
                    if (items.contains(initTrade)) {
                        selectedParentIndex = i;
                        currentItems.clear();
                        currentItems.addAll(tradeGroups.get(i).getItems());
                        break;
                    }
                }
            }
        }
    }

    private String readTradeJson() {
        // The cached copy under trade_json is used first. A null or empty value falls back to the
        // asset.
        String json = preferences.getString("trade_json", null);
        if (TextUtils.isEmpty(json)) {
            try {
                InputStreamReader isr = new InputStreamReader(getAssets().open("trade.json"), "UTF-8");
                BufferedReader br = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line = "";
                while ((line = br.readLine()) != null) {
                    // Lines are joined without newline characters.
                    sb.append(line);
                }
                isr.close();
                br.close();
                json = sb.toString();
                // Caches the asset text so that later opens skip the asset read.
                preferences.putString("trade_json", json);
            } catch (UnsupportedEncodingException e) {
                // On failure json keeps the empty value from preferences, so loadTradeData builds
                // empty lists.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public void onGroupSelected(View view, TradeGroup parent, int position) {
        // The items are replaced inside the existing list, then the adapter redraws and the group
        // highlight moves to position.
        currentItems.clear();
        currentItems.addAll(parent.getItems());
        itemAdapter.notifyDataSetChanged();
        parentAdapter.setSelectedPosition(position);
    }

    @Override
    public void onTradeConfirmed(String trade) {
        Intent intent = new Intent();
        intent.putExtra("key_trade", trade);
        setResult(RESULT_OK, intent);
        // The result is set before close so that the caller receives it.
        close();
    }
}
