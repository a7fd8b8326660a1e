/*
 * Calculated custom field whose value is the stored color for an issue's current status, enriched
 * with that status's translated name and icon URL. getValueFromIssue builds the value through the
 * injected StatusColorService, compare orders such values by status name, and getFieldSorts
 * supplies a natural sort keyed on the field's name. String conversion is a plain toString round
 * trip.
 */
package org.galmetro.jira.plugins.fields;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.customfields.impl.CalculatedCFType;
import com.atlassian.jira.issue.customfields.impl.FieldValidationException;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.search.FieldSort;
import com.atlassian.jira.search.NaturalFieldSort;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.service.StatusColorService;

/**
 * Calculated custom field holding the color of the issue's status.
 *
 */
public class StatusColorCFType extends CalculatedCFType {

    protected static final Logger log = Logger
            .getLogger(StatusColorCFType.class);


    private StatusColorService statusColorService;

    public StatusColorCFType(StatusColorService statusColorService) {
        this.statusColorService = statusColorService;
    }

    /**
     * Null maps to null; otherwise the value's toString(), so a StatusColorImpl is rendered
     * through its own toString.
     */
    @Override
    public String getStringFromSingularObject(Object value) {
        return value != null ? value.toString() : null;
    }

    @Override
    public Object getSingularObjectFromString(String string) throws FieldValidationException {
        if (string != null) {
            return string;
        }

        return null;
    }

    @Override
    public Object getValueFromIssue(CustomField field, Issue issue) {
        String statusId = issue.getStatusId();
        String statusNameTranslated = issue.getStatus().getNameTranslation();
        StatusColorImpl statusColor = statusColorService.getStatusColor(statusId);
        // Name and icon come from the issue's current status, not from storage, so they follow the
        // current translation.
        statusColor.setStatusName(statusNameTranslated);
        statusColor.setIconUrl(issue.getStatus().getIconUrl());
        if (log.isDebugEnabled())
            log.debug("Issue color for : " + issue.getKey() + " and status = " + statusNameTranslated + " is " + statusColor.getColor());

        return statusColor;
    }

    @Override
    public int compare(Object customFieldObjectValue1,
                       Object customFieldObjectValue2, FieldConfig fieldConfig) {
        // Both values must be StatusColorImpl or the cast throws; the comparison is
        // case-sensitive, so "Done" sorts before "closed" because 'D' (68) is below 'c' (99).
        StatusColorImpl color1 = (StatusColorImpl) customFieldObjectValue1;
        StatusColorImpl color2 = (StatusColorImpl) customFieldObjectValue2;

        return color1.getStatusName().compareTo(color2.getStatusName());
    }

    public List<FieldSort> getFieldSorts(final CustomField field, final FieldSort.Order order) {
        ArrayList<FieldSort> fieldSorter = new ArrayList<FieldSort>();
        NaturalFieldSort sort = new NaturalFieldSort(field.getName(), order);
        fieldSorter.add(sort);
        return fieldSorter;
    }
}
