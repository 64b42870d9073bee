/*
 * Runs one of two jobs against a controller's heartbeat storage, chosen by kind. Kind 0 reads
 * every stored heartbeat, submits a clear task to the storage queue, and returns the entries as a
 * JSON document that is gzipped and then encoded as URL-safe Base64 without padding or line
 * breaks. Any other kind records the current user agent under a formatted form of the current time
 * and returns null. Both jobs hold the controller lock first and the storage lock while submitting
 * to the storage queue.
 */
package unnamed;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatCallable implements Callable {
    public final byte kind;
    public final HeartbeatController store;

    public HeartbeatCallable(HeartbeatController store, byte kind) {
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0: {
                HeartbeatController controller = this.store;
                // Both branches lock the same controller, so a read-and-clear and a record on one
                // controller never run at once.
                synchronized (controller) {
                    HeartbeatStorage storage = (HeartbeatStorage) controller.storageProvider.get();
                    // The heartbeats are read before the clear task is submitted.
                    ArrayList list = storage.getAllHeartbeats();
                    synchronized (storage) {
                        storage.queue.execute(new ClearHeartbeatsTask(storage));
                    }
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        HeartbeatResult result = (HeartbeatResult) list.get(i);
                        JSONObject entry = new JSONObject();
                        entry.put("agent", result.userAgent);
                        // Each entry pairs one agent with the JSON array of its dates, for example
                        // {"agent": a, "dates": [d1, d2]} for an agent seen on two dates.
                        entry.put("dates", new JSONArray(result.dates));
                        array.put(entry);
                    }
                    JSONObject object = new JSONObject();
                    object.put("heartbeats", array);
                    object.put("version", "2");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The streams close in reverse order: gzip writes its trailer into the Base64
                    // encoder, then the encoder flushes its last partial group into the buffer, so
                    // the buffer is only complete after the try block ends.
                    try (Base64OutputStream base64 = new Base64OutputStream(stream,
                            Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                         OutputStream gzip = new GZIPOutputStream(base64)) {
                        gzip.write(object.toString().getBytes("UTF-8"));
                    }
                    return stream.toString("UTF-8");
                }
            }
            default: {
                HeartbeatController controller = this.store;
                synchronized (controller) {
                    HeartbeatStorage storage = (HeartbeatStorage) controller.storageProvider.get();
                    // The time is read once, before the storage lock is taken, and the stored date
                    // is formatted from that value.
                    long currentTimeMillis = System.currentTimeMillis();
                    String userAgent = ((UserAgentPublisher) controller.userAgentProvider.get()).getUserAgent();
                    synchronized (storage) {
                        String date = HeartbeatStorage.formatDate(currentTimeMillis);
                        UserAgentHolder holder = new UserAgentHolder(userAgent);
                        storage.queue.execute(new StoreHeartbeatTask(storage, date, userAgent, holder));
                    }
                }
                return null;
            }
        }
    }
}
