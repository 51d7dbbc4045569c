// Stand-in for the analytics SDK's worker (see TestinDataApi): the executor that runs the
// tracking off the caller's thread, one event after another.
package cn.testin.analysis.data;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class bu {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "analytics");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor a() {
        return EXECUTOR;
    }
}
