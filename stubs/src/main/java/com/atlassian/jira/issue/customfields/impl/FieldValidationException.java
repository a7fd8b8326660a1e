/* Stand-in for Jira's API: a value that a custom field type cannot take. */
package com.atlassian.jira.issue.customfields.impl;

public class FieldValidationException extends RuntimeException {
}
