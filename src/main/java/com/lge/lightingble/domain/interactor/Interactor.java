package com.lge.lightingble.domain.interactor;

/**
 * Interface representing a interactor that can be executed.
 */
public interface Interactor extends Runnable {
    /**
     * Method that represents the implementation of the use case.
     */
    void run();
}
