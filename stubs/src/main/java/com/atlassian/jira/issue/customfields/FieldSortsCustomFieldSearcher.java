/* Stand-in for Jira's API: a searcher that also sorts its field. */
package com.atlassian.jira.issue.customfields;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.search.FieldSort;

import java.util.List;

public interface FieldSortsCustomFieldSearcher {
    List<FieldSort> getFieldSorts(CustomField customField, FieldSort.Order order);
}
