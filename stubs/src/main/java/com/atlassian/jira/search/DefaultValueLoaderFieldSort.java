/* Stand-in for Jira's API: sorts by the values that a loader gives. */
package com.atlassian.jira.search;

public class DefaultValueLoaderFieldSort implements FieldSort {
    private final FieldValueLoader<?> fieldValueLoader;
    private final Order order;

    public DefaultValueLoaderFieldSort(FieldValueLoader<?> fieldValueLoader, Order order) {
        this.fieldValueLoader = fieldValueLoader;
        this.order = order;
    }

    public FieldValueLoader<?> getFieldValueLoader() {
        return fieldValueLoader;
    }

    public Order getOrder() {
        return order;
    }
}
