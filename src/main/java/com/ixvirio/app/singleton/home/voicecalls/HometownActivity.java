/*
 * Lets the user pick a hometown. The list of provinces comes from the launch intent or, when that
 * list is missing or empty, from a JSON document cached in the config repository or read from the
 * app's hometown.json asset. The list feeds a HometownAdapter, whose selection and add-label
 * callbacks come back here. Picking a province that has cities opens a wheel picker whose result
 * is passed back unchanged. A province without cities, or a label typed on the add-label screen,
 * is returned under extra_key_selected_hometown.
 */
package com.ixvirio.app.singleton.home.voicecalls;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvirio.app.data.repository.ConfigRepository;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponent;
import com.ixvirio.app.singleton.home.view.activity.SingleBaseActivity;
import com.ixvirio.app.singleton.home.voicecalls.adapter.HometownAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.DividerItemDecoration2;
import com.ixvirio.router.Router;
import com.ixvirio.router.wucai.HometownStation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HometownActivity extends SingleBaseActivity implements HometownAdapter.HometownSelectListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Inject
    ConfigRepository dataRepository;

    private HometownAdapter adapter;

    private ArrayList<String> provinceList;
    /**
     * Maps each province name to its cities; filled only from the default JSON, so it stays null
     * when the intent supplies the list.
     */
    private Map<String, ArrayList<String>> hometownMap;
    /**
     * Set only on the default-data path when an initial hometown is given, and passed to the
     * adapter together with useDefaultData.
     */
    private boolean hasInitialHometown;
    private boolean useDefaultData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hometown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Data must be loaded before initRecyclerView, because the adapter is built from these
        // fields.
        loadHometownData();
        initRecyclerView();
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        HomeComponent.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    private void loadHometownData() {
        HometownStation hometownStation = Router.CityPickerRouter.createHometownStation(getIntent());
        provinceList = hometownStation.getCityList();
        String initialHometown = hometownStation.getHometown();
        //外部传进来的城市数据为空，使用本地默认数据
        if (provinceList == null || provinceList.isEmpty()) {
            useDefaultData = true;
            hometownMap = new HashMap<>();
            provinceList = new ArrayList<>();
            String jsonString = readHometownJson();
            try {
                JSONObject hometownJSON = new JSONObject(jsonString);
                // Expects an object under key hometown mapping each province to an array of city
                // strings; for example {"hometown":{"A":["x","y"],"B":[]}} gives provinces A and
                // B, with A mapped to [x, y] and B to an empty list.
                hometownJSON = hometownJSON.getJSONObject("hometown");
                String province;
                Iterator<String> iter = hometownJSON.keys();
                while (iter.hasNext()) {
                    province = iter.next();
                    // optJSONArray yields null for a value that is not an array, in which case the
                    // province still gets an empty city list.
                    JSONArray jsonArray = hometownJSON.optJSONArray(province);
                    ArrayList<String> citys = new ArrayList<>();
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            citys.add(jsonArray.optString(i));
                        }
                    }
                    hometownMap.put(province, citys);
                    provinceList.add(province);
                }

                // 把初始化值放到第一项
                if (!TextUtils.isEmpty(initialHometown)) {
                    hasInitialHometown = true;
                    // Removing and then inserting at index 0 moves the initial value to the top,
                    // and inserts it if it was absent: [A, B, C] with C gives [C, A, B], and with
                    // D gives [D, A, B, C].
                    provinceList.remove(initialHometown);
                    provinceList.add(0, initialHometown);
                }
            } catch (JSONException e) {
                // On malformed JSON the error is only logged, and the lists keep whatever was
                // added before the failure, possibly nothing.
                e.printStackTrace();
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration2 dividerItemDecoration2 = new DividerItemDecoration2(this, layoutManager.getOrientation(), R.drawable.divider_hometown);
        adapter = new HometownAdapter(provinceList, hometownMap, hasInitialHometown, useDefaultData);
        adapter.setHometownSelectListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration2);
        mRecyclerView.setAdapter(adapter);
    }

    private String readHometownJson() {
        // The file contents are cached under hometown_json, so the asset is read only while that
        // entry is empty.
        String jsonCache = dataRepository.getString("hometown_json", null);
        if (TextUtils.isEmpty(jsonCache)) {
            try {
                InputStreamReader is = new InputStreamReader(getAssets().open("hometown.json"), "UTF-8");
                BufferedReader reader = new BufferedReader(is);
                StringBuilder result = new StringBuilder();
                String line;
                // Lines are joined without separators, which is harmless for JSON because newlines
                // there are only whitespace.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                is.close();
                reader.close();
                jsonCache = result.toString();
                dataRepository.putString("hometown_json", jsonCache);
            } catch (UnsupportedEncodingException e) {
                // On a read error the trace is logged, nothing is cached, and the empty or null
                // value read from the repository is returned.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return jsonCache;
    }

    @Override
    public void openAddLabel() {
        // Opens the add-label screen with type 11; its result arrives in onActivityResult under
        // request 4096.
        Router.MainRouter.createAddLabelStation().setType(11).startForResult(this, 4096);
    }

    @Override
    public void onHometownSelected(String hometown) {
        if (hometownMap != null) {
            // A province with at least one city opens the wheel picker on its cities under request
            // 20016 and keeps this screen open; any other choice is returned directly.
            ArrayList<String> provinceCityList = hometownMap.get(hometown);
            if (provinceCityList != null && !provinceCityList.isEmpty()) {
                Router.CityPickerRouter.createWheelDataPickerStation()
                        .setData(hometownMap.get(hometown))
                        .startForResult(this, 20016);
                return;
            }
        }

        final Intent intent = new Intent();
        intent.putExtra("extra_key_selected_hometown", hometown);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, leaving the list on screen.
        if (resultCode == RESULT_OK) {
            // Every request other than 4096, including the 20016 wheel picker, passes its result
            // intent through unchanged as this activity's result.
            if (requestCode != 4096) {
                setResult(RESULT_OK, data);
                finish();
                return;
            }

            // A missing result intent keeps the screen open.
            if (data == null) {
                return;
            }

            // The typed label is read from add_label and returned under the same extra key as a
            // picked province.
            String userInputCurrentCity = data.getStringExtra("add_label");
            Intent intent = new Intent();
            intent.putExtra("extra_key_selected_hometown", userInputCurrentCity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
