/* Stand-in for the Firebase task that stores a heartbeat: records the date for the user agent, once a day
   (the holder carries the same agent and is not needed here). */
package unnamed;

public final class StoreHeartbeatTask implements Runnable {
    public final HeartbeatStorage storage;
    public final String date;
    public final String userAgent;

    public StoreHeartbeatTask(HeartbeatStorage storage, String date, String userAgent, UserAgentHolder holder) {
        this.storage = storage;
        this.date = date;
        this.userAgent = userAgent;
    }

    @Override
    public void run() {
        storage.store(date, userAgent);
    }
}
