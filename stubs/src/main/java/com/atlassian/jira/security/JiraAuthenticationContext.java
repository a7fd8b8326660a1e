/* Stand-in for Jira's API: the user of the request that the current thread serves. */
package com.atlassian.jira.security;

public class JiraAuthenticationContext {
    private final ThreadLocal<String> loggedInUser = new ThreadLocal<>();

    public String getLoggedInUser() {
        return loggedInUser.get();
    }

    public void setLoggedInUser(String user) {
        loggedInUser.set(user);
    }
}
