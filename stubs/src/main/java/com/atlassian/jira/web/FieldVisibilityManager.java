/* Stand-in for Jira's API: tells whether a field is visible in a project. */
package com.atlassian.jira.web;

public class FieldVisibilityManager {
}
