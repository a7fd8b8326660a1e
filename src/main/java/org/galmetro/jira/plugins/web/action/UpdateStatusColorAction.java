/*
 * Edit form for a single status color. doDefault loads the stored color for the statusId request
 * parameter and fills the color and status name for the form. doExecute is limited to POST. It
 * stores the submitted color with "#" stripped, calls the service only when that value differs
 * from the stored one, and then redirects to the list page. Both methods check the Administer
 * permission first.
 */
package org.galmetro.jira.plugins.web.action;

import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.security.request.RequestMethod;
import com.atlassian.jira.security.request.SupportedMethods;

import jakarta.inject.Inject;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.service.StatusColorService;

@SupportedMethods({RequestMethod.GET})
public class UpdateStatusColorAction extends StatusColorActionSupport
{
    private static final long serialVersionUID = -5693623974390408080L;
    private String color;
    private String statusId;
    private String statusName;

    @Inject
    public UpdateStatusColorAction(final StatusColorService statusColorService)
    {
        super(statusColorService);
    }

    @Override
    public String doDefault()
    {
        if (!hasPermissions())
        {
            return "permissionviolation";
        }
        // statusId must already be bound from the request, since the lookup result is used
        // directly.
        final StatusColorImpl statusColor = getStatusColorService().getStatusColor(getStatusId());
        setColor(statusColor.getColor());
        final Status status = getConstantsManager().getStatus(statusColor.getStatusId());
        if (status != null)
        {
            setStatusName(status.getNameTranslation());
        }
        else
        {
            // A status that no longer exists is shown with an empty name rather than null.
            setStatusName("");
        }

        return INPUT;
    }

    @SupportedMethods(RequestMethod.POST)
    public String doExecute()
    {
        if (!hasPermissions())
        {
            addErrorMessage(getText("status.color.admin.privilege.required"));
            return ERROR;
        }
        // A missing or empty statusId saves nothing and just redirects back to the list.
        if ((statusId != null) && (!"".equals(statusId)))
        {
            final StatusColorImpl statusColor = getStatusColorService().getStatusColor(getStatusId());
            // For example, a submitted "#1a2b3c" is stored as "1a2b3c".
            final String newColor = color.replaceAll("#", "");
            if (hasChanged(statusColor.getColor(), newColor))
            {
                statusColor.setColor(newColor);
                getStatusColorService().updateStatusColor(statusColor);
            }

            return getRedirect("ViewStatusColors!default.jspa");
        }
        else
        {
            return getRedirect("ViewStatusColors!default.jspa");
        }
    }

    private boolean hasChanged(final String value1, final String value2)
    {
        // Null-safe inequality: for example, a stored null against "ff0000" gives true, and
        // "ff0000" against "ff0000" gives false, so no update is sent.
        return value1 == null ? value2 != null : !value1.equals(value2);
    }

    public void setColor(final String color)
    {
        this.color = color;
    }

    public String getColor()
    {
        return color;
    }

    public void setStatusId(final String statusId)
    {
        this.statusId = statusId;
    }

    public String getStatusId()
    {
        return statusId;
    }

    public void setStatusName(final String statusName)
    {
        this.statusName = statusName;
    }

    public String getStatusName()
    {
        return statusName;
    }
}
