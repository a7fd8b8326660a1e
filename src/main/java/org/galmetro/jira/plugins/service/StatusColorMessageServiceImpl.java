package org.galmetro.jira.plugins.service;

import com.atlassian.jira.cluster.ClusterMessageConsumer;
import com.atlassian.jira.cluster.ClusterMessagingService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.plugin.spring.scanner.annotation.component.JiraComponent;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Preconditions;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the service for transmitting/receiving messages related to refreshing the cache of status colors.
 */
@ExportAsService (StatusColorMessageService.class)
@Named ("StatusColorMessageService")
@JiraComponent
public class StatusColorMessageServiceImpl implements StatusColorMessageService
{

    private static final String DELETE = "delete";

    private static final String RELOAD = "reload";
    private static final String NEW = "new";

    Logger log = LoggerFactory.getLogger(StatusColorMessageServiceImpl.class);

    /**
     * Unique identifier for the JIRA cluster message consumer.
     */
    private static final String CHANNEL_NAME = "status_color";

    /**
     * Service for transmitting messages to JIRA cluster nodes.
     */
    @ComponentImport
    private final ClusterMessagingService clusterMessagingService;

    /**
     * Consumer of messages about refreshing the cache of status colors.
     */
    private MessageConsumer messageConsumer;

    /**
     * Create a new instance of the service to be used to coordinate refreshing status color caches across
     * a Data Center JIRA cluster.
     *
     * @param clusterMessagingService the service for sending messages to JIRA cluster nodes.
     */
    @Inject
    public StatusColorMessageServiceImpl(ClusterMessagingService clusterMessagingService)
    {
        this.clusterMessagingService = clusterMessagingService;
    }

    // javadoc inherited
    @Override
    @PostConstruct
    public void registerMessageConsumer()
    {
        log.debug("registering message consumer");
        messageConsumer = new MessageConsumer();
        clusterMessagingService.registerListener(CHANNEL_NAME, messageConsumer);
    }

    // javadoc inherited
    @Override
    @PreDestroy
    public void unregisterMessageConsumer()
    {
        if ((messageConsumer != null) && (clusterMessagingService != null))
        {
            clusterMessagingService.unregisterListener(CHANNEL_NAME, messageConsumer);
        }
    }

    @Override
    public void sendCacheNewMessage(String statusId, String color)
    {
        String message = NEW + " " + statusId + " " + color;

        sendMessage(message);
    }

    // javadoc inherited
    @Override
    public void sendCacheLoadMessage(String statusId, String color)
    {
        String message = RELOAD + " " + statusId + " " + color;

        sendMessage(message);
    }

    // javadoc inherited
    @Override
    public void sendCacheDeleteMessage(String statusId, String color)
    {
        String message = DELETE + " " + statusId + " " + color;

        sendMessage(message);
    }

    /**
     * Send a message to all of the nodes in the cluster.
     *
     * @param message the text of the message to be sent.
     */
    private void sendMessage(String message)
    {
        log.debug("try to send message: {}", message);
        if (clusterMessagingService != null)  //if clustering services exists (Data Center)
        {
            log.debug("sending message: {}", message);
            clusterMessagingService.sendRemote(CHANNEL_NAME, message);	//send to all JIRA Data Center nodes
        }
        else
        {
            log.debug("not Clustered environment");
        }
    }

    /**
     * Implementation of the cluster message consumer.
     */
    private static class MessageConsumer implements ClusterMessageConsumer
    {
        Logger log = LoggerFactory.getLogger(MessageConsumer.class);

        // javadoc inherited
        @Override
        public void receive(final String channel, final String message, final String senderId)
        {
            log.debug("Message \"{}\" received on channel \"{}\"", message, channel);
            if (CHANNEL_NAME.equals(channel))
            {
                String[] tokens = message.split(" ");
                if (tokens.length != 3) {
                    log.error("wrong message: {}", message);
                }else {
                    StatusColorService reloadHandler = getStatusColorService();
                    log.debug("reload handler service: {}", reloadHandler);
                    Preconditions.checkNotNull(reloadHandler);
                    log.debug("Message received to refresh status with id: {} with new color {}", tokens[1], tokens[2]);

                    switch (tokens[0]) {
                        case NEW:
                            getStatusColorService().addCache(tokens[1], tokens[2]);
                            break;
                        case RELOAD:
                            getStatusColorService().addCache(tokens[1], tokens[2]);
                            break;
                        case DELETE:
                            getStatusColorService().removeCache(tokens[1], tokens[2]);
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        /**
         * Returns the implementation of the status color service.
         *
         * @return the implementation of the status color service.
         */
        StatusColorService getStatusColorService() {
            return ComponentAccessor.getOSGiComponentInstanceOfType(StatusColorService.class);
        }
    }
}
