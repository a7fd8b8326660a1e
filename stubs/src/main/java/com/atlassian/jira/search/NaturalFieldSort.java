/* Stand-in for Jira's API: sorts by a field's indexed value. */
package com.atlassian.jira.search;

public class NaturalFieldSort implements FieldSort {
    private final String field;
    private final Order order;

    public NaturalFieldSort(String field, Order order) {
        this.field = field;
        this.order = order;
    }
}
