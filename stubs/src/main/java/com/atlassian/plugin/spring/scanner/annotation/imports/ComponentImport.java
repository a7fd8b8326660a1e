/* Stand-in for Jira's API: marks a host service that a plugin class takes. */
package com.atlassian.plugin.spring.scanner.annotation.imports;

public @interface ComponentImport {
}
