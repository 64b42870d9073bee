/* Stand-in for the Firebase task that deletes all stored heartbeats. */
package unnamed;

public final class ClearHeartbeatsTask implements Runnable {
    public final HeartbeatStorage storage;

    public ClearHeartbeatsTask(HeartbeatStorage storage) {
        this.storage = storage;
    }

    @Override
    public void run() {
        storage.clear();
    }
}
