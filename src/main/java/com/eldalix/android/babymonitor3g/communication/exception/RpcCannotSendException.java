/*
 * Checked exception that only passes its message to Exception and adds no state.
 */
package com.eldalix.android.babymonitor3g.communication.exception;

public class RpcCannotSendException extends Exception {
    public RpcCannotSendException(String message) {
        super(message);
    }

}
