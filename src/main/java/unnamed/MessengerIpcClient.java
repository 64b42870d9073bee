/*
 * One class serves three roles, depending on how an instance is built. getInstance lazily builds a
 * process-wide IPC client whose slots hold the application context, a one-thread scheduled
 * executor and a MessengerConnection. The kind-2 constructor sets up frame-time buckets: nine
 * SparseIntArray slots, a list and a FrameCallback. applyEffects treats state as an audio session
 * id and stores each effect it creates in a slot. enqueue hands requests to the current connection
 * and replaces that connection when it refuses one.
 */
package unnamed;

import android.content.Context;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;

public final class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public static HandlerThread thread;
    public static Handler handler;
    public int state;
    // Shared slots: their contents depend on how the instance is used
    // (IPC client, audio effects or frame-time buckets).
    public Object appContext;
    public Object executor;
    public Object messenger;

    /**
     * Only the first call builds the instance, and later callers get it back no matter which
     * context they pass. The application context is stored rather than the caller's context.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        MessengerIpcClient client;
        synchronized (MessengerIpcClient.class) {
            if (instance == null) {
                ScheduledExecutorService scheduledExecutor = Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient")));
                instance = new MessengerIpcClient();
                instance.messenger = new MessengerConnection(instance);
                instance.state = 1;
                instance.executor = scheduledExecutor;
                instance.appContext = context.getApplicationContext();
            }
            client = instance;
        }
        return client;
    }

    /**
     * Only kind 2 fills the slots. Any other kind sets state and leaves every slot null.
     */
    public MessengerIpcClient(int state, byte kind) {
        switch (kind) {
            case 2:
                this.appContext = new SparseIntArray[9];
                this.executor = new ArrayList<>();
                this.messenger = new FrameCallback(this);
                this.state = state;
                return;
            default:
                this.state = state;
                return;
        }
    }

    public MessengerIpcClient() {
    }

    public static void incrementBucket(SparseIntArray buckets, long duration) {
        if (buckets != null && duration >= 0) {
            // rounds to the nearest whole bucket of 1,000,000 units
            int bucket = (int) ((duration + 500000L) / 1000000L);
            buckets.put(bucket, buckets.get(bucket) + 1);
        }
    }

    /**
     * Each effect is created only when the device reports it available, and is then turned on or
     * off to match the config. When an effect is unavailable, a debug line is logged only if the
     * config asked for it. A null result from create is still stored in its slot.
     */
    public final void applyEffects(AudioConfig config) {
        int audioSession = this.state;

        boolean noiseSuppression = config.noiseSuppression;

        boolean echoCancellation = config.echoCancellation;

        boolean autoGain = config.autoGain;

        if (AutomaticGainControl.isAvailable()) {
            AutomaticGainControl gainControl = AutomaticGainControl.create(audioSession);
            this.appContext = gainControl;
            if (gainControl != null) {
                gainControl.setEnabled(autoGain);
            }
        } else if (autoGain) {
            Log.d("it2", "Auto gain effect is not available.");
        }
        if (AcousticEchoCanceler.isAvailable()) {
            AcousticEchoCanceler echoCanceler = AcousticEchoCanceler.create(audioSession);
            this.executor = echoCanceler;
            if (echoCanceler != null) {
                echoCanceler.setEnabled(echoCancellation);
            }
        } else if (echoCancellation) {
            Log.d("it2", "Echo canceler effect is not available.");
        }
        if (NoiseSuppressor.isAvailable()) {
            NoiseSuppressor noiseSuppressor = NoiseSuppressor.create(audioSession);
            this.messenger = noiseSuppressor;
            if (noiseSuppressor != null) {
                noiseSuppressor.setEnabled(noiseSuppression);
                // Both paths return here, so the final log is reached only when noise suppression
                // is unavailable.
                return;
            }
            return;
        }
        if (noiseSuppression) {
            Log.d("it2", "Noise suppressor effect is not available.");
        }
    }

    /**
     * Because this method is synchronized, checking and replacing the messenger slot is atomic per
     * client. A refused request is offered once to a fresh connection, and that second offer's
     * result is not checked.
     */
    public final synchronized Task<Bundle> enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
        }
        if (!((MessengerConnection) this.messenger).offer(request)) {
            MessengerConnection connection = new MessengerConnection(this);
            this.messenger = connection;
            connection.offer(request);
        }
        return request.completion.getTask();
    }
}
