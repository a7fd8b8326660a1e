/* Stand-in for Jira's API: a workflow status; its icon URL follows from its ID. */
package com.atlassian.jira.issue.status;

public class Status {
    private final String id;
    private final String name;

    public Status(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getNameTranslation() {
        return name;
    }

    public String getIconUrl() {
        return "/jira/images/icons/statuses/" + id + ".png";
    }
}
