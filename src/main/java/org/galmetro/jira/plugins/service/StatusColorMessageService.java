package org.galmetro.jira.plugins.service;

/**
 * Service for transmitting/receiving messages related to refreshing the cache of status colors.
 */
public interface StatusColorMessageService
{
    /**
     * Send a message to refresh the cache for the status color specified by ID.
     *
     * @param statusId the ID of the status color in question.
     */
    void sendCacheLoadMessage(String statusId, String color);

    /**
     * Send a message to remove the deleted cache.
     *
     * @param statusId ID of deleted cache.
     */
    void sendCacheDeleteMessage(String statusId, String color);

    void sendCacheNewMessage(String statusId, String color);

    /**
     * Register this instance of the service to receive messages about refreshing the cache of status colors.
     */
    void registerMessageConsumer();

    /**
     * Unregister this instance of the service from receiving messages about refreshing the cache of status colors.
     */
    void unregisterMessageConsumer();
}
