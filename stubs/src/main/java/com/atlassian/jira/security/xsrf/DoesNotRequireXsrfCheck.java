/* Stand-in for Jira's API: an action that takes requests without an XSRF token. */
package com.atlassian.jira.security.xsrf;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DoesNotRequireXsrfCheck {
}
