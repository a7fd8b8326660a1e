/*
 * Contract for storing status colors by status ID and returning them as StatusColorImpl values
 * rather than live Active Objects entities.
 */
package org.galmetro.jira.plugins.ao;

import java.util.List;

import org.galmetro.jira.plugins.StatusColorImpl;

public interface StatusColorDBService {

    StatusColorImpl getStatusColor(String statusId);

    StatusColorImpl createStatusColor(String statusId, String color);

    void updateStatusColor(StatusColorImpl statusColor);

    void deleteStatusColor(StatusColorImpl statusColor);
    List<StatusColorImpl> getAllStatusColors();
}
