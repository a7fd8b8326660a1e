/* Stand-in for Jira's API: the indexing settings; the stand-in indexes null values. */
package com.atlassian.jira.issue.index;

public class IndexingFeatures {
    public boolean isSkipIndexingNullEnabled() {
        return false;
    }
}
