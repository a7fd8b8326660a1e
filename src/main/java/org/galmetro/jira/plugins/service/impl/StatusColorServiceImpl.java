package org.galmetro.jira.plugins.service.impl;

import com.atlassian.jira.propertyset.JiraPropertySetFactory;
import com.opensymphony.module.propertyset.PropertySet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.galmetro.jira.plugins.StatusColor;
import org.galmetro.jira.plugins.service.StatusColorService;

/**
 * A Service component that provides persistent storage of ticket status colours.
 *
 * Data is managed using the Jira caching property set api. This does not currently use the jira data model.
 */
public class StatusColorServiceImpl implements StatusColorService {

    private static final String APP_PROPERTY_PREFIX = "galmetro.status.color";

    private JiraPropertySetFactory jiraPropertySetFactory;

    /**
     * Storage for status colour data.
     */
    PropertySet entries;

    private Map<String, StatusColor> statusColors = new HashMap<>();

    public StatusColorServiceImpl(final JiraPropertySetFactory jiraPropertySetFactory) {
        this.jiraPropertySetFactory = jiraPropertySetFactory;
        // Loading here sets up the property set, which every other method writes through, so it
        // must run before any of them.
        loadStatusColors();
    }

    /**
     * Loads status color data from the persistent data store.
     */
    private void loadStatusColors() {

        entries = jiraPropertySetFactory.buildCachingDefaultPropertySet(APP_PROPERTY_PREFIX, true);
        Collection<String> keys = entries.getKeys();
        // Each stored key is a status id and its string value is the colour, so the map is rebuilt
        // one entry per key.
        statusColors = new HashMap<String, StatusColor>();
        for (String key: keys) {
            StatusColor statusColor = new StatusColor(key, entries.getString(key));
            statusColors.put(key, statusColor);
        }

        // empty set, populate with default data
        if (statusColors.size() == 0) {
            // Defaults are written only when the store has no keys, so removing every colour
            // brings the defaults back on the next load.
            populateWithDefaultData();
        }
    }

    /**
     * Loads default status colours into blank entries.
     */
    private void populateWithDefaultData() {

        // default colours
        StatusColor openColor = new StatusColor(Integer.toString(1), "FFBFBF");
        StatusColor inProgressColor = new StatusColor(Integer.toString(3), "BFFFE4");
        StatusColor reopenedColor = new StatusColor(Integer.toString(4), "FFBFBF");
        StatusColor resolvedColor = new StatusColor(Integer.toString(5), "FFE6BF");
        StatusColor closedColor = new StatusColor(Integer.toString(6), "e8e8e8");

        addStatusColor(openColor);
        addStatusColor(inProgressColor);
        addStatusColor(reopenedColor);
        addStatusColor(resolvedColor);
        addStatusColor(closedColor);
    }

    @Override
    public synchronized void addStatusColor(StatusColor statusColor) {
        // The map and the property set use the same status id as key and are updated together; an
        // existing id is overwritten.
        statusColors.put(statusColor.getStatusId(), statusColor);
        entries.setString(statusColor.getStatusId(), statusColor.getColor());
    }

    @Override
    public synchronized Collection<StatusColor> getStatusColors() {
        // A copy of the map's values, so callers iterate it while other threads add or remove.
        return new ArrayList<>(statusColors.values());
    }

    @Override
    public synchronized void removeStatusColor(StatusColor statusColor) {
        statusColors.remove(statusColor.getStatusId());
        entries.remove(statusColor.getStatusId());
    }

    @Override
    public synchronized void updateStatusColor(StatusColor statusColor) {
        // Ids not already present are ignored, not added.
        if (statusColors.containsKey(statusColor.getStatusId())) {
            StatusColor stColor = statusColors.get(statusColor.getStatusId());
            // The stored instance is changed in place, so callers holding it see the new colour.
            stColor.setColor(statusColor.getColor());
            entries.setString(statusColor.getStatusId(), statusColor.getColor());
        }
    }

    @Override
    public synchronized StatusColor getStatusColor(final String statusId) {
        // An absent id is stored as a new entry, so this lookup never returns null.
        if (!statusColors.containsKey(statusId)) {

            // add unknown status to the repository and return this
            StatusColor color = new StatusColor();
            color.setStatusId(statusId);
            addStatusColor(color);
            return color;

        } else {
            return statusColors.get(statusId);
        }
    }
}
