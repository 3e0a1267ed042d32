/*
 * When run, reports a failed request by calling onError on the item callback held by the wrapped
 * MonitorRequestCallback.
 */
package app.battery.monitor;

public class ErrorRunnable implements Runnable {

    public final MonitorRequestCallback outer;

    public ErrorRunnable(MonitorRequestCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onError();
    }
}
