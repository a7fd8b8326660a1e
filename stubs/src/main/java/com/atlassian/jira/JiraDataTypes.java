/* Stand-in for Jira's API: the data types of JQL clauses. */
package com.atlassian.jira;

public enum JiraDataTypes {
    TEXT
}
