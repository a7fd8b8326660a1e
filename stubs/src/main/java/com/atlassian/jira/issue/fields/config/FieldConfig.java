/* Stand-in for Jira's API: a custom field's configuration. */
package com.atlassian.jira.issue.fields.config;

public class FieldConfig {
}
