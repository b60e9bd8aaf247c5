package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): reports, /nwreport. The kinds of report come from
 * the settings in state.json; reports made are kept.
 */
final class ReportArea extends Area {

    ReportArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        switch (call.path) {
            case "/nwreport/v1/report/get_report_types_info": {
                call.user();
                List<Object> list = new ArrayList<>();
                for (Map.Entry<Integer, String> type : store.state.settings.reportTypes.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("name", type.getValue());
                    item.put("types", type.getKey());
                    list.add(item);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("report_types", list);
                return out;
            }
            case "/nwreport/v1/report/do": {
                Store.Report report = new Store.Report();
                report.reporter = call.user().uid;
                report.types = call.integer("types", 0);
                report.reportType = call.integer("report_type", 0);
                report.reason = call.str("reason");
                report.imgUrls = new ArrayList<>();
                JsonElement urls = call.get("img_urls");
                if (urls != null && urls.isJsonArray()) {
                    for (JsonElement url : urls.getAsJsonArray()) {
                        report.imgUrls.add(url.getAsString());
                    }
                }
                report.targetId = call.num("target_id", 0);
                report.ts = Store.now();
                store.state.reports.add(report);
                store.save();
                return new JsonObject();
            }
            default:
                return UNKNOWN;
        }
    }
}
