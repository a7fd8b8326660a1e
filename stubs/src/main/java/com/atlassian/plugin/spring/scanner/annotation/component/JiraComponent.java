/* Stand-in for Jira's API: marks a plugin class that the container creates as a component. */
package com.atlassian.plugin.spring.scanner.annotation.component;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JiraComponent {
}
