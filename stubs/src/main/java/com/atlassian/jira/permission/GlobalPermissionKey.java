/* Stand-in for Jira's API: global permissions. */
package com.atlassian.jira.permission;

public enum GlobalPermissionKey {
    ADMINISTER
}
