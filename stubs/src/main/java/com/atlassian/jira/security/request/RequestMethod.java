/* Stand-in for Jira's API: HTTP methods an action accepts. */
package com.atlassian.jira.security.request;

public enum RequestMethod {
    GET, POST
}
