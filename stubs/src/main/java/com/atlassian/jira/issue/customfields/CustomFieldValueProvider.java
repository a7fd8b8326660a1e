/* Stand-in for Jira's API: gives a search renderer a field's values. */
package com.atlassian.jira.issue.customfields;

public interface CustomFieldValueProvider {
}
