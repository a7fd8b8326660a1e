/* Stand-in for Jira's API: base of searchers that build their parts in init(field). */
package com.atlassian.jira.issue.customfields.searchers;

import com.atlassian.jira.issue.customfields.CustomFieldSearcher;

public abstract class AbstractInitializationCustomFieldSearcher implements CustomFieldSearcher {
    /**
     * The searcher's module descriptor; the stand-in host has no descriptor objects.
     */
    public Object getDescriptor() {
        return null;
    }
}
