/*
 * Runnable that switches the shared DebouncingOnClickListener enabled flag back on. The single
 * instance c holds no state, so one object serves every use.
 */
package d.c;

import butterknife.internal.DebouncingOnClickListener;

// Re-enables debounced click handling.
public final class a_2 implements Runnable {
    public static final a_2 c = new a_2();

    private a_2() {
    }

    @Override
    public final void run() {
        DebouncingOnClickListener.enabled = true;
    }
}
