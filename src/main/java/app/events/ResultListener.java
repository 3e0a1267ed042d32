/*
 * Two-outcome callback with argument-free success and error methods.
 */
package app.events;

public interface ResultListener {

    void onSuccess();
    void onError();
}
