/* Stand-in for the Firebase heartbeat storage: dates per user agent, kept in memory, changed by tasks on its queue. */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executor;

public final class HeartbeatStorage {
    public final Executor queue;
    /**
     * Dates live only in this map and are lost when the process ends, unlike Firebase's storage,
     * which keeps heartbeats in SharedPreferences.
     */
    private final Map<String, ArrayList<String>> dates = new LinkedHashMap<>();

    public HeartbeatStorage(Executor queue) {
        this.queue = queue;
    }

    public static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public synchronized ArrayList getAllHeartbeats() {
        ArrayList<HeartbeatResult> list = new ArrayList<>();
        for (Map.Entry<String, ArrayList<String>> entry : dates.entrySet()) {
            list.add(new HeartbeatResult(entry.getKey(), new ArrayList<>(entry.getValue())));
        }
        return list;
    }

    // A date is stored once per user agent.
    synchronized void store(String date, String userAgent) {
        ArrayList<String> agentDates = dates.computeIfAbsent(userAgent, k -> new ArrayList<>());
        if (!agentDates.contains(date)) {
            agentDates.add(date);
        }
    }

    synchronized void clear() {
        dates.clear();
    }
}
