/* Stand-in for Jira's API: turns search-form text into an exact-text query on a custom field. */
package com.atlassian.jira.issue.customfields.searchers.transformer;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.search.ClauseNames;
import com.atlassian.jira.issue.search.searchers.transformer.SearchInputTransformer;

/**
 * Transforms nothing; Jira's transformer turns form values into JQL clauses and back.
 */
public class ExactTextCustomFieldSearchInputTransformer implements SearchInputTransformer {
    private final CustomField field;
    private final ClauseNames clauseNames;
    private final String urlParameterName;
    private final CustomFieldInputHelper customFieldInputHelper;

    public ExactTextCustomFieldSearchInputTransformer(CustomField field, ClauseNames clauseNames,
            String urlParameterName, CustomFieldInputHelper customFieldInputHelper) {
        this.field = field;
        this.clauseNames = clauseNames;
        this.urlParameterName = urlParameterName;
        this.customFieldInputHelper = customFieldInputHelper;
    }
}
