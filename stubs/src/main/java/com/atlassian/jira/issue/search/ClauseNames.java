/* Stand-in for Jira's API: the names a field goes by in JQL. */
package com.atlassian.jira.issue.search;

public class ClauseNames {
    private final String primaryName;

    public ClauseNames(String primaryName) {
        this.primaryName = primaryName;
    }

    public String getPrimaryName() {
        return primaryName;
    }
}
