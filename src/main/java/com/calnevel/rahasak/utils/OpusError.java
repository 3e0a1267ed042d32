package com.calnevel.rahasak.utils;

/**
 * {@link RuntimeException} for exceptions thrown by Opus codec library.
 */
public class OpusError extends RuntimeException {

    public OpusError() {
    }

    public OpusError(String message) {
        super(message);
    }

    /**
     * Throws OpusError if the result is negative.
     *
     * @return the argument
     */
    public static int checkCodecResult(int result) {
        // Zero and positive results pass through unchanged; only negative codec return values
        // throw.
        if (result < 0)
            throw new OpusError("Error from codec: " + result);
        else
            return result;
    }
}
