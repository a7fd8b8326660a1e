/* Stand-in for Jira's API: a way to sort issues by a field. */
package com.atlassian.jira.search;

public interface FieldSort {
    enum Order {
        ASC, DESC
    }
}
