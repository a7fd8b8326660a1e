/* Stand-in for Jira's API: helps transformers name a custom field in JQL. */
package com.atlassian.jira.issue.customfields.searchers.transformer;

public class CustomFieldInputHelper {
}
