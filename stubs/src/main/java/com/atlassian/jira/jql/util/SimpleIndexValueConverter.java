/* Stand-in for Jira's API: converts JQL values to index terms as they are, lower-cased or not. */
package com.atlassian.jira.jql.util;

public class SimpleIndexValueConverter implements IndexValueConverter {
    private final boolean lowerCase;

    public SimpleIndexValueConverter(boolean lowerCase) {
        this.lowerCase = lowerCase;
    }
}
