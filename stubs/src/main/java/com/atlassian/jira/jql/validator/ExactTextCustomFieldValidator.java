/* Stand-in for Jira's API: validates exact-text JQL clauses. */
package com.atlassian.jira.jql.validator;

public class ExactTextCustomFieldValidator {
}
