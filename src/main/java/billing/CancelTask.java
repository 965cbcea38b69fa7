/*
 * Cancels the future with interruption if it has not yet finished or been cancelled when this
 * runs, logs that the task took too long, then runs onTimeout if one was given; a finished or
 * cancelled future is left alone.
 */
package billing;

import com.google.android.gms.internal.play_billing.BillingLogger;

import java.util.concurrent.Future;

public final class CancelTask implements Runnable {
    public final Future future;

    public final Runnable onTimeout;

    public CancelTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    @Override
    public final void run() {
        Future future = this.future;
        if (!future.isDone() && !future.isCancelled()) {
            Runnable onTimeout = this.onTimeout;
            future.cancel(true);
            BillingLogger.log("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
