/* Stand-in for Jira's API: renders a custom field's part of the search form. */
package com.atlassian.jira.issue.customfields.searchers.renderer;

import com.atlassian.jira.issue.customfields.CustomFieldValueProvider;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.search.ClauseNames;
import com.atlassian.jira.issue.search.searchers.renderer.SearchRenderer;
import com.atlassian.jira.web.FieldVisibilityManager;

/**
 * Has no methods, so nothing is rendered; Jira's renderer produces the field's search-form and
 * view HTML.
 */
public class CustomFieldRenderer implements SearchRenderer {
    private final ClauseNames clauseNames;
    private final Object descriptor;
    private final CustomField field;
    private final CustomFieldValueProvider valueProvider;
    private final FieldVisibilityManager fieldVisibilityManager;

    public CustomFieldRenderer(ClauseNames clauseNames, Object descriptor, CustomField field,
            CustomFieldValueProvider valueProvider, FieldVisibilityManager fieldVisibilityManager) {
        this.clauseNames = clauseNames;
        this.descriptor = descriptor;
        this.field = field;
        this.valueProvider = valueProvider;
        this.fieldVisibilityManager = fieldVisibilityManager;
    }
}
