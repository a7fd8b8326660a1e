/* Stand-in for Jira's API: converts JQL values to index terms. */
package com.atlassian.jira.jql.util;

public interface IndexValueConverter {
}
