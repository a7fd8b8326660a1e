/* Stand-in for Jira's API: the instance's workflow statuses, by ID. */
package com.atlassian.jira.config;

import com.atlassian.jira.issue.status.Status;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConstantsManager {
    private final Map<String, Status> statuses = new LinkedHashMap<>();

    /**
     * Statuses are fixed at construction, while Jira's manager also shows statuses added later.
     */
    public ConstantsManager(Collection<Status> statuses) {
        statuses.forEach(status -> this.statuses.put(status.getId(), status));
    }

    public Collection<Status> getStatuses() {
        return statuses.values();
    }

    public Status getStatus(String id) {
        return statuses.get(id);
    }
}
