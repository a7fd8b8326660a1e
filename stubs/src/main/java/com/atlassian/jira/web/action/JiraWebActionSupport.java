/*
 * Stand-in for Jira's API: the base of web actions. The host sets an action's request parameters,
 * calls its command and, by the result, sends the redirect it recorded or renders a view.
 */
package com.atlassian.jira.web.action;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.xsrf.XsrfTokenGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class JiraWebActionSupport {
    public static final String INPUT = "input";
    public static final String ERROR = "error";
    public static final String NONE = "none";

    private final List<String> errorMessages = new ArrayList<>();
    private String redirectUrl;

    public boolean hasGlobalPermission(GlobalPermissionKey permission) {
        String user = ComponentAccessor.getComponent(JiraAuthenticationContext.class).getLoggedInUser();
        return ComponentAccessor.getComponent(GlobalPermissionManager.class).hasPermission(permission, user);
    }

    /**
     * The logged-in user's form token, which a form sends back as atl_token.
     */
    public String getXsrfToken() {
        String user = ComponentAccessor.getComponent(JiraAuthenticationContext.class).getLoggedInUser();
        return ComponentAccessor.getComponent(XsrfTokenGenerator.class).generateToken(user);
    }

    public ConstantsManager getConstantsManager() {
        return ComponentAccessor.getComponent(ConstantsManager.class);
    }

    /**
     * Reads the key from the plugin's i18n bundle.
     */
    public String getText(String key) {
        return ComponentAccessor.getComponent(ResourceBundle.class).getString(key);
    }

    public void addErrorMessage(String message) {
        errorMessages.add(message);
    }

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public String getRedirect(String url) {
        redirectUrl = url;
        return NONE;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
