/*
 * Tests the edit action for one status. Its form loads the status's name and color, and saving
 * stores the color without its leading # and redirects to the list. Saving must not be exempt from
 * the form token check. Non-administrators are refused, and an empty ID only redirects.
 */
package org.galmetro.jira.plugins.web.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.xsrf.DoesNotRequireXsrfCheck;
import com.atlassian.jira.standin.PluginContainer;
import com.atlassian.jira.web.action.JiraWebActionSupport;

import java.util.List;

import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UpdateStatusColorActionTest {
    private PluginContainer plugin;
    private StatusColorDBService db;
    private UpdateStatusColorAction action;

    @BeforeEach
    void start() throws Exception {
        plugin = TestJira.start();
        db = plugin.component(StatusColorDBService.class);
        action = plugin.create(UpdateStatusColorAction.class);
    }

    @Test
    void theFormShowsTheStatusNameAndColorAndNoNameForAnUnknownStatus() throws Exception {
        action.setStatusId("1");
        // doDefault fills the form from the status ID. The name comes from the host and the color
        // from the service, whose first read here seeds the defaults.
        assertEquals(JiraWebActionSupport.INPUT, action.doDefault());
        assertEquals("Open", action.getStatusName());
        assertEquals("--ds-background-accent-red-subtlest", action.getColor());

        UpdateStatusColorAction unknown = plugin.create(UpdateStatusColorAction.class);
        unknown.setStatusId("424242");
        assertEquals(JiraWebActionSupport.INPUT, unknown.doDefault());
        // An ID the host does not know gives an empty name, not null.
        assertEquals("", unknown.getStatusName());
    }

    @Test
    void savingStoresTheColorWithoutHashAndRedirectsToTheList() {
        action.setStatusId("1");
        action.setColor("#1a2b3c");
        // Saving returns NONE and leaves the page through the redirect URL; "#1a2b3c" is stored as
        // "1a2b3c".
        assertEquals(JiraWebActionSupport.NONE, action.doExecute());
        assertEquals("ViewStatusColors!default.jspa", action.getRedirectUrl());
        assertEquals("1a2b3c", db.getStatusColor("1").getColor());
    }

    @Test
    void savingNeedsTheFormToken() throws Exception {
        // Neither the class nor doExecute carries DoesNotRequireXsrfCheck, so saving keeps the
        // form token check.
        assertFalse(UpdateStatusColorAction.class.isAnnotationPresent(DoesNotRequireXsrfCheck.class));
        assertFalse(UpdateStatusColorAction.class.getMethod("doExecute").isAnnotationPresent(DoesNotRequireXsrfCheck.class));
    }

    @Test
    void aNonAdministratorIsRefused() throws Exception {
        plugin.component(JiraAuthenticationContext.class).setLoggedInUser("bob");
        action.setStatusId("1");
        action.setColor("1a2b3c");
        // The form and the save refuse differently: the form returns permissionviolation, and the
        // save returns ERROR with this message. Nothing read through the service first, so the
        // store is still empty.
        assertEquals("permissionviolation", action.doDefault());
        assertEquals(JiraWebActionSupport.ERROR, action.doExecute());
        assertEquals(List.of("You must be a Jira administrator to change status colors."), action.getErrorMessages());
        assertTrue(db.getAllStatusColors().isEmpty());
    }

    @Test
    void anEmptyStatusIdOnlyRedirects() {
        // An empty ID skips the save but still redirects, so no row is stored and nothing is
        // seeded.
        action.setStatusId("");
        assertEquals(JiraWebActionSupport.NONE, action.doExecute());
        assertEquals("ViewStatusColors!default.jspa", action.getRedirectUrl());
        assertTrue(db.getAllStatusColors().isEmpty());
    }
}
