/* Stand-in for Jira's API: the HTTP methods an action or command accepts. */
package com.atlassian.jira.security.request;

public @interface SupportedMethods {
    RequestMethod[] value();
}
