/* Stand-in for Jira's API: a configured custom field. */
package com.atlassian.jira.issue.fields;

import com.atlassian.jira.issue.search.ClauseNames;

/**
 * A plain class here, whereas Jira's CustomField is an interface.
 */
public class CustomField {
    private final String id;
    private final String name;

    public CustomField(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameKey() {
        return name;
    }

    public ClauseNames getClauseNames() {
        return new ClauseNames(id.replace("customfield_", "cf[") + "]");
    }
}
