/* Stand-in for Jira's API: a clause handler made of a validator, a query mapper and the operators it takes. */
package com.atlassian.jira.issue.customfields.searchers;

import com.atlassian.jira.JiraDataTypes;
import com.atlassian.jira.jql.validator.ExactTextCustomFieldValidator;
import com.atlassian.jira.search.jql.ActualValueCustomFieldClauseQueryMapper;
import com.atlassian.query.operator.Operator;

import java.util.Set;

/**
 * Only the operators can be read back, whereas Jira's handler also hands out its clause validator.
 */
public class SimpleCustomFieldSearcherClauseHandler implements CustomFieldSearcherClauseHandler {
    private final ExactTextCustomFieldValidator validator;
    private final ActualValueCustomFieldClauseQueryMapper queryMapper;
    private final Set<Operator> supportedOperators;
    private final JiraDataTypes dataType;

    public SimpleCustomFieldSearcherClauseHandler(ExactTextCustomFieldValidator validator,
            ActualValueCustomFieldClauseQueryMapper queryMapper, Set<Operator> supportedOperators, JiraDataTypes dataType) {
        this.validator = validator;
        this.queryMapper = queryMapper;
        this.supportedOperators = supportedOperators;
        this.dataType = dataType;
    }

    @Override
    public Set<Operator> getSupportedOperators() {
        return supportedOperators;
    }
}
