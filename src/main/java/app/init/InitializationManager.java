/*
 * Runs an ordered list of steps, login then registration, one at a time on a dedicated
 * HandlerThread. startTask sends a message with arg1 = 1, which advances stepIndex and executes
 * that step; arg1 = 2 re-executes the current step. Each step reports through a StepCallback:
 * completion triggers startTask again, and errors either pause until retry(), skip to the next
 * step or re-run the step. When the index passes the last step, finish posts status 2 to the bus
 * and quits the thread.
 */
package app.init;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.eldalix.android.babymonitor3g.otto.busevent.BusEvents;

import app.EventBusHolder;

import java.util.ArrayList;

public class InitializationManager {

	public static Context appContext;


	public InitializationManager(Context context) {
		appContext = context;

		// The thread is started before getLooper is called, because the looper exists only once
		// the thread runs.
		thread = new HandlerThread("InitializationHandlerThread");
		thread.start();
		handler = new StepHandler(thread.getLooper());

		steps.add(new LoginStep(appContext));
		steps.add(new RegistrationStep(appContext));
	}

	public interface InitializationStep {
		/**
		 * Return if the step should be attempted again on error
		 */
		boolean isRetryable();

		/**
		 * Executes the step
		 * @param callback will be executed when step finishes
		 */
		void execute(StepCallback callback);
	}

	public interface StepCallback {
		void onComplete();
		/**
		 * @param errorCode error to be passed to
		 * {@link com.eldalix.android.babymonitor3g.otto.busevent.BusEvents.InitializationManagerStatus}
		 */
		void onError(int errorCode);
	}

	public final ArrayList<InitializationStep> steps = new ArrayList<>();
	/**
	 * Starts at -1 so the first advance message moves to index 0.
	 */
	public int stepIndex = -1;

	public HandlerThread thread;
	public Handler handler;

	// set when a retryable step failed without connection, cleared by retry()
	public boolean paused;

	// status sent to the bus
	public int status;

	public boolean isRunning = false;
	public boolean isFinished = false;

	public final synchronized void finish() {
		isRunning = false;
		paused = false;
		isFinished = true;
		status = 2;
		EventBusHolder.bus.postSticky(new BusEvents.InitializationManagerStatus(status));
		String state = "isFinished = " + isFinished + ", isRunning = " + isRunning;
		thread.quit();
	}

	public final void startTask() {
		String task = "Starting task = " + stepIndex;
		status = 1;

		Message message = this.handler.obtainMessage();
		message.arg1 = 1;
		this.handler.sendMessage(message);
	}

	/**
	 * Does nothing unless an earlier -1 error paused a retryable step; it then re-runs that same
	 * step without advancing.
	 */
	public void retry() {
		if (paused) {
			paused = false;
			Message message = handler.obtainMessage();
			message.arg1 = 2;
			handler.sendMessage(message);
		}
	}

	public final class StepHandler extends Handler {
        public StepHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // Example with two steps: advance messages move stepIndex from -1 to 0, 1 and then 2,
            // which equals the size, so finish runs instead of a step.
            if (message.arg1 == 1) {
                stepIndex++;
                int size = steps.size();
                if (size == stepIndex) {
                    finish();
                    return;
                }
            }
            // Messages with arg1 other than 1 reach here with stepIndex unchanged and re-execute
            // the current step.
            final InitializationStep step = steps.get(stepIndex);
            step.execute(new StepCallback() {
                @Override
                public void onComplete() {
                    getTag();
                    String log = "onComplete: " + step.getClass().getName();
                    status = 1;
                    // Completion chains to the next step through a new message, so a step only
                    // starts after the previous one reports.
                    startTask();
                }

                @Override
                public void onError(int errorCode) {
                    getTag();
                    String log = "onError: " + step.getClass().getName() + ", error = " + errorCode;
                    status = errorCode;
                    // -1 is the only error code either shown step reports.
                    if (errorCode == -1) {
                        if (step.isRetryable()) {
                            // don't retry endlessly, wait for retry()
                            paused = true;
                            EventBusHolder.bus.postSticky(new BusEvents.InitializationManagerStatus(-1));
                        } else {
                            // this step failed, continue with the rest
                            startTask();
                        }
                        return;
                    }
                    // For other codes, a retryable step is sent again at once with arg1 = 2.
                    if (step.isRetryable()) {
                        // run the same step again
                        Message message = handler.obtainMessage();
                        message.arg1 = 2;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    public static String getTag() {
	    return "e.l.a.a.t.h.a";
    }
}
