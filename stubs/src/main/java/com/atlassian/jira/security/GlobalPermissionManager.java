/* Stand-in for Jira's API: who holds a global permission; here the administrators alone. */
package com.atlassian.jira.security;

import com.atlassian.jira.permission.GlobalPermissionKey;

import java.util.Set;

public class GlobalPermissionManager {
    private final Set<String> administrators;

    public GlobalPermissionManager(Set<String> administrators) {
        this.administrators = administrators;
    }

    public boolean hasPermission(GlobalPermissionKey permission, String user) {
        return permission == GlobalPermissionKey.ADMINISTER && administrators.contains(user);
    }
}
