/*
 * Exercises the calculated custom field type. Its value for an issue joins the color stored for
 * the issue's status with that status's name and an icon path. Its comparison orders values by
 * status name.
 */
package org.galmetro.jira.plugins.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.config.FieldConfig;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.standin.PluginContainer;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusColorCFTypeTest {
    private PluginContainer plugin;
    private StatusColorCFType type;

    @BeforeEach
    void start() throws Exception {
        plugin = TestJira.start();
        type = plugin.create(StatusColorCFType.class);
    }

    @Test
    void theValueIsTheStoredColorWithTheIssuesStatusNameAndIcon() throws Exception {
        plugin.component(StatusColorDBService.class).createStatusColor("1", "abcdef");
        // The color comes from the stored row for status 1, and the name comes from the issue's
        // status. The icon path is expected to be built from the ID, so 1 gives
        // /jira/images/icons/statuses/1.png.
        StatusColorImpl value = (StatusColorImpl) type.getValueFromIssue(
                new CustomField("customfield_10000", "Status Color"), new Issue("DEMO-1", new Status("1", "Open")));
        assertEquals("abcdef", value.getColor());
        assertEquals("Open", value.getStatusName());
        assertEquals("/jira/images/icons/statuses/1.png", value.getIconUrl());
    }

    @Test
    void valuesCompareByStatusNameCaseSensitively() {
        StatusColorImpl done = new StatusColorImpl("1");
        done.setStatusName("Done");
        StatusColorImpl closed = new StatusColorImpl("2");
        closed.setStatusName("closed");
        // The comparison is case-sensitive. "Done" sorts before "closed" because 'D' (68) precedes
        // 'c' (99) in String.compareTo, while ignoring case would put closed first.
        assertTrue(type.compare(done, closed, new FieldConfig()) < 0);
        assertTrue(type.compare(closed, done, new FieldConfig()) > 0);
    }
}
