/* Stand-in for Jira's API: resolves the values of JQL operands. */
package com.atlassian.jira.jql.operand;

public class JqlOperandResolver {
}
