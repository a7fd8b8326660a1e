/* Stand-in for Jira's API: receives the cluster messages of a channel. */
package com.atlassian.jira.cluster;

public interface ClusterMessageConsumer {
    void receive(String channel, String message, String senderId);
}
