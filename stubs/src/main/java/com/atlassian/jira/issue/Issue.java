/* Stand-in for Jira's API: an issue and its current status. */
package com.atlassian.jira.issue;

import com.atlassian.jira.issue.status.Status;

public class Issue {
    private final String key;
    private final Status status;

    public Issue(String key, Status status) {
        this.key = key;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public Status getStatus() {
        return status;
    }

    public String getStatusId() {
        return status.getId();
    }
}
