/*
 * Persists status colors in Active Objects and hands out StatusColorImpl copies, so callers never
 * hold live entities. Every single-status method first looks up the row through getStatusColorAo,
 * then branches on whether it exists: create and update both end up as upserts, while delete only
 * logs when nothing matches. The ActiveObjects instance is the only shared state and is injected
 * once at construction.
 */
package org.galmetro.jira.plugins.ao;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.JiraComponent;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.util.ArrayList;
import java.util.List;

import net.java.ao.DBParam;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("StatusColorDBService")
@JiraComponent
public class StatusColorDBServiceImpl implements StatusColorDBService {

    Logger log = LoggerFactory.getLogger(StatusColorDBServiceImpl.class);

    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public StatusColorDBServiceImpl(ActiveObjects ao) {
        this.ao = ao;
    }

    /**
     * Returns null when no row exists for statusId; otherwise copies only the ID and color, so
     * status name and icon stay unset.
     */
    @Override
    public StatusColorImpl getStatusColor(String statusId) {
        StatusColor statusColorAo = getStatusColorAo(statusId);
        if (statusColorAo != null)
        {
            return new StatusColorImpl(statusColorAo.getStatusId(), statusColorAo.getColor());
        }
        return null;
    }

    /**
     * Queries by the STATUS_ID column; if several rows share an ID only the first one returned is
     * used, and a null or empty result yields null.
     */
    private StatusColor getStatusColorAo(String statusId) {
        StatusColor[] statusColor = ao.find(
                StatusColor.class, "STATUS_ID = ?", statusId);
        if (statusColor != null && statusColor.length > 0)
        {
            return statusColor[0];
        }
        return null;
    }

    @Override
    public StatusColorImpl createStatusColor(String statusId, String colour) {
        StatusColor entity = getStatusColorAo(statusId);
        if (entity == null)
        {
            StatusColor newcolor = ao.create(StatusColor.class,
                    new DBParam("STATUS_ID", statusId),
                    new DBParam("COLOR", colour)
            );
            return new StatusColorImpl(newcolor.getStatusId(), newcolor.getColor());

        }
        else
        {
            // An existing row is updated in place instead of creating a duplicate; setColor
            // changes nothing stored until save() runs.
            log.warn("StatusColor for statusId " + statusId + " already exists. Updating ..");
            entity.setColor(colour);
            entity.save();
            return new StatusColorImpl(entity.getStatusId(), entity.getColor());
        }
    }

    @Override
    public void updateStatusColor(StatusColorImpl statusColor) {
        StatusColor entity = getStatusColorAo(statusColor.getStatusId());
        if (entity != null)
        {
            entity.setColor(statusColor.getColor());
            entity.save();
        }
        else
        {
            // A missing row is created, so updating an unknown status ID still persists its color.
            log.warn("StatusColor for statusId " + statusColor.getStatusId() + " does not exist. Creating ..");
            createStatusColor(statusColor.getStatusId(), statusColor.getColor());
        }
    }

    @Override
    public void deleteStatusColor(StatusColorImpl statusColor) {
        StatusColor entity = getStatusColorAo(statusColor.getStatusId());
        if (entity != null)
        {
            ao.delete(entity);
        }
        else
        {
            log.warn("StatusColor for statusId " + statusColor.getStatusId() + " does not exist. Cannot delete ..");
        }
    }

    @Override
    public List<StatusColorImpl> getAllStatusColors() {
        // Reads every row; the result is an empty list, never null, when the table has none.
        StatusColor[] statusColors = ao.find(StatusColor.class);
        List<StatusColorImpl> result = new ArrayList<>();
        if (statusColors != null && statusColors.length > 0) {
            for (StatusColor statusColorAo : statusColors) {
                result.add(new StatusColorImpl(statusColorAo.getStatusId(), statusColorAo.getColor()));
            }
        }

        return result;
    }
}
