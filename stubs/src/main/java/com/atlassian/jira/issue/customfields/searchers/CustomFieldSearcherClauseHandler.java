/* Stand-in for Jira's API: handles a field's JQL clauses. */
package com.atlassian.jira.issue.customfields.searchers;

import com.atlassian.query.operator.Operator;

import java.util.Set;

public interface CustomFieldSearcherClauseHandler {
    Set<Operator> getSupportedOperators();
}
