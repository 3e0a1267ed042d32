package app.text.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another, in the order given, on a single background thread that carries
 * the given name. prepare starts the thread; calling it again keeps the running one.
 */
public class NamedExecutor {
    public final String name;
    public ExecutorService executor;

    public NamedExecutor(String name) {
        this.name = name;
    }

    public synchronized void prepare() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
        }
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
