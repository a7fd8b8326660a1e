/* Stand-in for Jira's API: loads a field's sort values from their indexed strings, and orders them. */
package com.atlassian.jira.search;

import java.util.Comparator;

public interface FieldValueLoader<T> {
    T loadValue(String value);

    Comparator<T> getComparator();
}
