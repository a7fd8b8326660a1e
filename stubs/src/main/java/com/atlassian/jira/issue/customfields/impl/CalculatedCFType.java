/* Stand-in for Jira's API: a custom field type whose value is calculated from the issue. */
package com.atlassian.jira.issue.customfields.impl;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;

public abstract class CalculatedCFType {
    public abstract String getStringFromSingularObject(Object value);

    public abstract Object getSingularObjectFromString(String string) throws FieldValidationException;

    public abstract Object getValueFromIssue(CustomField field, Issue issue);

    public abstract int compare(Object value1, Object value2, FieldConfig fieldConfig);
}
