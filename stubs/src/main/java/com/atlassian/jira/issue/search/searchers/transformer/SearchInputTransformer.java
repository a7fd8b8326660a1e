/* Stand-in for Jira's API: turns search-form input into a query. */
package com.atlassian.jira.issue.search.searchers.transformer;

public interface SearchInputTransformer {
}
