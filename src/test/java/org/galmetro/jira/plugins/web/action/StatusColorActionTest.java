/*
 * Tests the action behind the status color list page. On a fresh store it lists every status the
 * host knows and deletes stored rows for any other status. A status without a color is listed but
 * not stored. Users without the global admin permission are refused.
 */
package org.galmetro.jira.plugins.web.action;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.standin.PluginContainer;
import com.atlassian.jira.web.action.JiraWebActionSupport;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusColorActionTest {
    private PluginContainer plugin;

    @BeforeEach
    void start() throws Exception {
        plugin = TestJira.start();
    }

    @Test
    void theListKeepsKnownStatusesDeletesTheRestAndAddsUnconfiguredOnes() throws Exception {
        StatusColorAction action = plugin.create(StatusColorAction.class);
        assertEquals(JiraWebActionSupport.INPUT, action.doDefault());
        Map<String, String> list = action.getStatusColors().stream()
                .collect(Collectors.toMap(StatusColorImpl::getStatusName, color -> String.valueOf(color.getColor())));
        // Open carries the seeded red default. In Review has no default, and its null color shows
        // as "null" through String.valueOf.
        assertEquals(Map.of("Open", "--ds-background-accent-red-subtlest", "In Review", "null"), list);
        // Of the seeded rows, only status 1 survives, since the host knows just 1 and 10000. In
        // Review was listed without being stored.
        assertEquals(List.of(new StatusColorImpl("1")), plugin.component(StatusColorDBService.class).getAllStatusColors());
    }

    @Test
    void aNonAdministratorIsRefused() throws Exception {
        // bob is not in the admin set given to GlobalPermissionManager, so doDefault returns
        // permissionviolation.
        plugin.component(JiraAuthenticationContext.class).setLoggedInUser("bob");
        assertEquals("permissionviolation", plugin.create(StatusColorAction.class).doDefault());
    }
}
