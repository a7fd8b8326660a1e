/* Stand-in for Jira's API: JQL operators, each with its text in a query. */
package com.atlassian.query.operator;

public enum Operator {
    EQUALS("="), NOT_EQUALS("!="), LIKE("~"), NOT_LIKE("!~"), GREATER_THAN(">"), GREATER_THAN_EQUALS(">="),
    LESS_THAN("<"), LESS_THAN_EQUALS("<="), IN("in"), NOT_IN("not in"), IS("is"), IS_NOT("is not");

    private final String displayString;

    Operator(String displayString) {
        this.displayString = displayString;
    }

    public String getDisplayString() {
        return displayString;
    }
}
