package com.lge.lightingble.data.exception;

import com.lge.lightingble.domain.exception.ErrorBundle;

/**
 * Hands the data store's exception on unchanged, so the executors can tell its type.
 */
public class RepositoryErrorBundle implements ErrorBundle {

    private final Exception exception;

    public RepositoryErrorBundle(Exception exception) {
        this.exception = exception;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    /**
     * A null exception gives an empty message. An exception's own message is passed on as it is,
     * null included.
     */
    @Override
    public String getErrorMessage() {
        return exception != null ? exception.getMessage() : "";
    }
}
