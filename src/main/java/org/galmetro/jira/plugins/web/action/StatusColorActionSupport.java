/*
 * Base for the status color admin actions. It holds the StatusColorService given by constructor
 * injection and gates the pages on the global Administer permission. doDefault returns the
 * "permissionviolation" result for a user without it and INPUT otherwise, and subclasses reuse
 * hasPermissions and the service getter.
 */
package org.galmetro.jira.plugins.web.action;

import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.security.request.RequestMethod;
import com.atlassian.jira.security.request.SupportedMethods;
import com.atlassian.jira.web.action.JiraWebActionSupport;

import jakarta.inject.Inject;

import org.galmetro.jira.plugins.service.StatusColorService;

@SupportedMethods(RequestMethod.GET)
public class StatusColorActionSupport extends JiraWebActionSupport
{
    private static final long serialVersionUID = -6368835941302484679L;
    private StatusColorService statusColorService;

    @Inject
    public StatusColorActionSupport(final StatusColorService statusColorService)
    {
        setStatusColorService(statusColorService);
    }

    /**
     * True only for users who hold the global Administer permission.
     */
    public boolean hasPermissions()
    {
        return hasGlobalPermission(GlobalPermissionKey.ADMINISTER);
    }

    public String doDefault()
    {
        if (!hasPermissions())
        {
            return "permissionviolation";
        }
        return INPUT;
    }

    public void setStatusColorService(final StatusColorService statusColorService)
    {
        this.statusColorService = statusColorService;
    }

    public StatusColorService getStatusColorService()
    {
        return statusColorService;
    }

}
