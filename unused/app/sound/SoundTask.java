package app.sound;

import java.util.ArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import scheduling.ExecutorRegistry;
import util.BackgroundTaskDispatcher;

// Taken out of SoundTask: type 1 (an empty runnable) and the default type (tidies the executors
// in ExecutorRegistry), library code; the app only creates type 0.
public final class SoundTask implements Runnable {

    @Override public void run() {
        switch (type) {
            case 1: break;
            default: shutdownChannelThreads(); break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0: return super.toString();
            case 1: return "EmptyRunnable";
            default: return super.toString();
        }
    }

    /**
     * Shut-down executors are dropped from the registry, and the rest are purged of cancelled
     * tasks. The loop iterates over a copy so that removal stays safe.
     */
    private void shutdownChannelThreads() {
        try {
            for (ScheduledThreadPoolExecutor ex : new ArrayList<>(ExecutorRegistry.executors.keySet())) {
                if (ex.isShutdown()) {
                    ExecutorRegistry.executors.remove(ex);
                } else ex.purge();
            }
        } catch (Throwable t) {
            BackgroundTaskDispatcher.handleThrowable(t);
        }
    }
}
