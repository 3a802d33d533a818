package com.lge.lightingble.domain.exception;

/**
 * Wrapper around Exceptions used to manage errors in the application.
 */
public interface ErrorBundle {
    /**
     * Returns the exception wrapped by this bundle.
     */
    Exception getException();

    /**
     * Returns the message to show for the error.
     */
    String getErrorMessage();
}
