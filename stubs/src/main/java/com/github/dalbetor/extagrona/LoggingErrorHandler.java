package com.github.dalbetor.extagrona;

import org.agrona.ErrorHandler;
import org.jboss.logging.Logger;

/**
 * Stand-in for the maker's ext agrona library, which can't be had: logs each error of an agent.
 */
public class LoggingErrorHandler implements ErrorHandler {

    private static final Logger LOGGER = Logger.getLogger(LoggingErrorHandler.class);

    @Override
    public void onError(Throwable throwable) {
        LOGGER.warnv(throwable, "agent error: {0}", throwable.getMessage());
    }
}
