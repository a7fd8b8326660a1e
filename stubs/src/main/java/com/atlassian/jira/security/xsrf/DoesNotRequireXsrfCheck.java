/* Stand-in for Jira's API: an action that takes requests without an XSRF token. */
package com.atlassian.jira.security.xsrf;

public @interface DoesNotRequireXsrfCheck {
}
