/* Stand-in for Jira's API: gives a search renderer one value per field. */
package com.atlassian.jira.issue.customfields;

public class SingleValueCustomFieldValueProvider implements CustomFieldValueProvider {
}
