/* Stand-in for Jira's API: JQL operators. */
package com.atlassian.query.operator;

public enum Operator {
    EQUALS, NOT_EQUALS, IS, IS_NOT
}
