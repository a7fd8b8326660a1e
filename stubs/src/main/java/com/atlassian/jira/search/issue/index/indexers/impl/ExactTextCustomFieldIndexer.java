/* Stand-in for Jira's API: indexes a custom field's value as exact text. */
package com.atlassian.jira.search.issue.index.indexers.impl;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.web.FieldVisibilityManager;

/**
 * Indexes nothing; Jira's indexer adds the field value to issue documents.
 */
public class ExactTextCustomFieldIndexer {
    private final FieldVisibilityManager fieldVisibilityManager;
    private final CustomField field;
    private final boolean skipIndexingNull;

    public ExactTextCustomFieldIndexer(FieldVisibilityManager fieldVisibilityManager, CustomField field, boolean skipIndexingNull) {
        this.fieldVisibilityManager = fieldVisibilityManager;
        this.field = field;
        this.skipIndexingNull = skipIndexingNull;
    }
}
