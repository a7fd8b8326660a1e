/* Stand-in for Jira's API: a custom field searcher's information, made by its Builder. */
package com.atlassian.jira.issue.customfields.searchers.information;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.search.searchers.information.SearcherInformation;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Only getId is exposed; Jira's class also returns the name key, related indexers and the field,
 * which are stored here but never read.
 */
public class CustomFieldSearcherInformation implements SearcherInformation<CustomField> {
    private final String id;
    private final String nameKey;
    private final List<?> indexers;
    private final AtomicReference<CustomField> fieldReference;

    private CustomFieldSearcherInformation(Builder builder) {
        id = builder.id;
        nameKey = builder.nameKey;
        indexers = builder.indexers;
        fieldReference = builder.fieldReference;
    }

    @Override
    public String getId() {
        return id;
    }

    public static class Builder {
        private final String id;
        private String nameKey;
        private List<?> indexers;
        private AtomicReference<CustomField> fieldReference;

        public Builder(String id) {
            this.id = id;
        }

        public Builder nameKey(String nameKey) {
            this.nameKey = nameKey;
            return this;
        }

        public Builder indexers(List<?> indexers) {
            this.indexers = indexers;
            return this;
        }

        public Builder fieldReference(AtomicReference<CustomField> fieldReference) {
            this.fieldReference = fieldReference;
            return this;
        }

        public CustomFieldSearcherInformation build() {
            return new CustomFieldSearcherInformation(this);
        }
    }
}
