/* Stand-in for Jira's API: what identifies a searcher. */
package com.atlassian.jira.issue.search.searchers.information;

public interface SearcherInformation<T> {
    String getId();
}
