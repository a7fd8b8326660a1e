/* Stand-in for Jira's API: maps a JQL clause on a custom field to an index query on its actual values. */
package com.atlassian.jira.search.jql;

import com.atlassian.jira.jql.operand.JqlOperandResolver;
import com.atlassian.jira.jql.util.IndexValueConverter;

public class ActualValueCustomFieldClauseQueryMapper {
    private final String fieldId;
    private final JqlOperandResolver operandResolver;
    private final IndexValueConverter indexValueConverter;
    private final boolean lowerCase;

    public ActualValueCustomFieldClauseQueryMapper(String fieldId, JqlOperandResolver operandResolver,
            IndexValueConverter indexValueConverter, boolean lowerCase) {
        this.fieldId = fieldId;
        this.operandResolver = operandResolver;
        this.indexValueConverter = indexValueConverter;
        this.lowerCase = lowerCase;
    }
}
