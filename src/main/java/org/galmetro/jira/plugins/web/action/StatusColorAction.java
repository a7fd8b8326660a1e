/*
 * Builds the list for the status color admin page. The configured colors are copied from the
 * service and each gets its status's translated name. Any color whose status the constants manager
 * no longer knows is dropped from the list and deleted through the service. A blank entry is then
 * appended for each existing status that has no configured color, so the page shows every status.
 */
package org.galmetro.jira.plugins.web.action;

import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.security.request.RequestMethod;
import com.atlassian.jira.security.request.SupportedMethods;
import com.atlassian.jira.security.xsrf.DoesNotRequireXsrfCheck;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.service.StatusColorService;

@SupportedMethods({RequestMethod.GET})
@DoesNotRequireXsrfCheck
public class StatusColorAction extends StatusColorActionSupport
{
    private static final long serialVersionUID = -1998715084990982182L;

    @Inject
    public StatusColorAction(final StatusColorService statusColorService)
    {
        super(statusColorService);
    }

    public Collection<StatusColorImpl> getStatusColors()
    {
        // Copied into a new mutable list so the in-place removal and the appends below change only
        // this list.
        final ArrayList<StatusColorImpl> statusColors = new ArrayList<StatusColorImpl>();
        statusColors.addAll(getStatusColorService().getStatusColors());
        addTranslatedName(statusColors);
        // Runs after the name pass, so the entries added here already carry their names and are
        // not looked up again.
        mergeWithUnconfiguredStatus(statusColors);
        return statusColors;

    }

    private void mergeWithUnconfiguredStatus(final Collection<StatusColorImpl> statusColors)
    {
        final Collection<Status> statuses = getConstantsManager().getStatuses();
        for (final Status status : statuses)
        {
            final StatusColorImpl statusColor = new StatusColorImpl(status.getId());
            // A fresh instance holding only the ID must equal a configured entry for the same
            // status under StatusColorImpl's equals, or that status is listed twice.
            if (!statusColors.contains(statusColor))
            {
                statusColor.setStatusName(status.getNameTranslation());
                statusColors.add(statusColor);
            }
        }
    }

    private void addTranslatedName(final Collection<StatusColorImpl> statusColors)
    {
        // An explicit Iterator is used so it.remove() can drop entries during the loop; removing
        // through the list in a for-each would throw ConcurrentModificationException.
        for (final Iterator<StatusColorImpl> it = statusColors.iterator(); it.hasNext();)
        {
            final StatusColorImpl statusColor = it.next();
            final Status status = getConstantsManager().getStatus(statusColor.getStatusId());
            if (status != null)
            {
                statusColor.setStatusName(status.getNameTranslation());
            }
            else
            {
                it.remove();
                // Viewing the page therefore also deletes stored colors for statuses that no
                // longer exist.
                getStatusColorService().removeStatusColor(statusColor);
            }
        }
    }
}
