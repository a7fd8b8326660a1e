/* Stand-in for Jira's API: renders a searcher's part of the search form. */
package com.atlassian.jira.issue.search.searchers.renderer;

public interface SearchRenderer {
}
