/*
 * Supplies sort values for the status color field: loadValue turns an ID string into a
 * StatusColorImpl via StatusColorService, and getComparator orders those values by status name.
 */
package org.galmetro.jira.plugins.fields;

import com.atlassian.jira.search.FieldValueLoader;

import java.util.Comparator;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.service.StatusColorService;

public class StatusFieldValueLoader implements FieldValueLoader<StatusColorImpl> {
    private final StatusColorService statusColorService;

    public StatusFieldValueLoader(StatusColorService statusColorService) {
        this.statusColorService = statusColorService;
    }

    /**
     * Fixed key "statusColor", independent of the custom field's ID.
     */
    public String field() {
        return "statusColor";
    }

    @Override
    public StatusColorImpl loadValue(String statusId) {
        // A null ID short-circuits to null without calling the service.
        if(statusId == null) {
            return null;
        }
        return statusColorService.getStatusColor(statusId);
    }

    public Comparator<StatusColorImpl> getComparator() {
        // Nulls sort last at both levels, first for missing values and then for missing status
        // names; names compare ignoring case, so "closed" comes before "Done".
        return (val1, val2) -> {
            if (val1 == null && val2 == null) {
                return 0;
            } else if (val1 == null) {
                // Nulls last
                return 1;
            }
            else if (val2 == null) {
                return -1;
            }
            else {
                String name1 = val1.getStatusName();
                String name2 = val2.getStatusName();
                if (name1 == null && name2 == null) {
                    return 0;
                }
                if (name1 == null) {
                    return 1;
                }
                else if (name2 == null) {
                    return -1;
                }
                else {
                    return name1.compareToIgnoreCase(name2);
                }
            }
        };

    }
}
