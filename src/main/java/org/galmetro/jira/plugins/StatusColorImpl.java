/*
 * A status's color as the services hand it out: the status ID and its color, plus the status name
 * and icon URL that views show beside it. Two values are equal when their status IDs are, and the
 * string form is the status ID, which is what the custom field indexes and the sort loader reads.
 */
package org.galmetro.jira.plugins;

import java.util.Objects;

public class StatusColorImpl {

    private String statusId;

    private String color;

    private String statusName;

    private String iconUrl;

    public StatusColorImpl() {
    }

    public StatusColorImpl(String statusId) {
        this.statusId = statusId;
    }

    public StatusColorImpl(String statusId, String color) {
        this.statusId = statusId;
        this.color = color;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StatusColorImpl && Objects.equals(statusId, ((StatusColorImpl) other).statusId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(statusId);
    }

    @Override
    public String toString() {
        return statusId;
    }
}
