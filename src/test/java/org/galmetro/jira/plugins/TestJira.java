/*
 * Gives each test its own plugin container, so tests do not share state through the container or
 * the database. start() empties the static color cache of StatusColorServiceImpl, logs in admin,
 * and builds the container with the given cluster service. The one-argument form lets a test
 * supply a cluster node with real ports and peers. The no-argument form uses port 0 and no peers,
 * so that node starts no receiver thread and its sends reach no one.
 */
package org.galmetro.jira.plugins;

import com.atlassian.activeobjects.internal.HsqlActiveObjects;
import com.atlassian.jira.cluster.ClusterMessagingService;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.customfields.searchers.transformer.CustomFieldInputHelper;
import com.atlassian.jira.issue.index.IndexingFeatures;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.jql.operand.JqlOperandResolver;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.standin.PluginContainer;
import com.atlassian.jira.web.FieldVisibilityManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;

import org.galmetro.jira.plugins.ao.StatusColor;
import org.galmetro.jira.plugins.service.StatusColorServiceImpl;

/**
 * Starts the plugin as the host does, over a new in-memory database and an empty color cache. The
 * host knows the statuses 1 Open and 10000 In Review, and its administrator "admin" is logged in.
 */
public final class TestJira {
    private TestJira() {
    }

    public static PluginContainer start() throws Exception {
        return start(new ClusterMessagingService("test", 0, List.of()));
    }

    public static PluginContainer start(ClusterMessagingService cluster) throws Exception {
        // The cache is a static field and outlives each container; without clearing it, colors
        // loaded by an earlier test would leak into the next.
        Field cache = StatusColorServiceImpl.class.getDeclaredField("statusColors");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        JiraAuthenticationContext authenticationContext = new JiraAuthenticationContext();
        authenticationContext.setLoggedInUser("admin");
        // The random UUID gives every call its own in-memory database name, so rows never carry
        // over between tests.
        return new PluginContainer(
                new HsqlActiveObjects("jdbc:hsqldb:mem:" + UUID.randomUUID(), StatusColor.class), cluster,
                new ConstantsManager(List.of(new Status("1", "Open"), new Status("10000", "In Review"))),
                new GlobalPermissionManager(Set.of("admin")), authenticationContext,
                ResourceBundle.getBundle("status-color"), new JqlOperandResolver(), new CustomFieldInputHelper(),
                new FieldVisibilityManager(), new IndexingFeatures());
    }
}
