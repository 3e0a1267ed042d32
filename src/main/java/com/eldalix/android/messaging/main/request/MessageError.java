package com.eldalix.android.messaging.main.request;

/** Why a message request failed: no internet access, or a failed exchange with the server. */
public class MessageError {
    public static final int NO_INTERNET_ERROR = 1;
    public static final int CONNECTION_ERROR = 2;

    public int errorType;
    public String errorMessage;

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
