/*
 * Active Objects entity mapping a status ID, indexed for lookups, to a color.
 */
package org.galmetro.jira.plugins.ao;

import net.java.ao.Entity;
import net.java.ao.schema.Indexed;

public interface StatusColor extends Entity {

    @Indexed
    String getStatusId();

    void setStatusId(String statusId);

    String getColor();

    void setColor(String color);
}
