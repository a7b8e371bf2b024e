// Replacement of the app's server paths for analytics: the behaviour points and events the app reports, kept in order.
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** statistic/ paths of the backend replacement; the app sends and reads them plain (not encoded). */
public final class StatisticPaths {
    private StatisticPaths() {}

    private static final Map<BackendServer, List<JsonObject>> REPORTED = new WeakHashMap<>();

    /** Each server's reported points and events, oldest first, as the app posted them (read while the server adds). */
    public static synchronized List<JsonObject> reported(BackendServer s) {
        return REPORTED.computeIfAbsent(s, k -> new CopyOnWriteArrayList<>());
    }

    static void add(BackendServer s) {
        List<JsonObject> reported = reported(s);
        // PointUpload (a userId, b event name, c count, h time) and EventReportReq (a userId, b point id, ...): kept as posted.
        BackendServer.Handler keep = req -> {
            reported.add(req);
            return new JsonObject();
        };
        s.paths.put("statistic/reportUserBehavior", keep);
        s.paths.put("statistic/uploadEvent", keep);
    }
}
