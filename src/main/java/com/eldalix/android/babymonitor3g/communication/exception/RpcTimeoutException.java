/*
 * Checked exception that only carries a message string, with no fields or logic of its own.
 */
package com.eldalix.android.babymonitor3g.communication.exception;

public class RpcTimeoutException extends Exception {


    public RpcTimeoutException(String msg) {
        super(msg);
    }
}
