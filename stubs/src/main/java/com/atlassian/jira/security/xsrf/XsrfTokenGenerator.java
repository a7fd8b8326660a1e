/*
 * Stand-in for Jira's API: the form tokens that keep another site from sending an action's form
 * for a logged-in user. Each user gets one random token for the life of the host.
 */
package com.atlassian.jira.security.xsrf;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class XsrfTokenGenerator {
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public String generateToken(String user) {
        return tokens.computeIfAbsent(user, name -> UUID.randomUUID().toString());
    }
}
