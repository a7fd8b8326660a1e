/*
 * Declares the status color operations used by the admin actions: listing every configured color,
 * looking one up by status ID, and updating, adding or removing a record, plus addCache and
 * removeCache, which take a status ID and color.
 */
package org.galmetro.jira.plugins.service;

import java.util.Collection;

import org.galmetro.jira.plugins.StatusColorImpl;

public interface StatusColorService
{
    Collection<StatusColorImpl> getStatusColors();

    StatusColorImpl getStatusColor(String statusId);

    void updateStatusColor(StatusColorImpl statusColor);

    void addStatusColor(StatusColorImpl statusColor);

    void removeStatusColor(StatusColorImpl statusColor);

    void addCache(String statusId, String color);

    void removeCache(String statusId, String color);
}
