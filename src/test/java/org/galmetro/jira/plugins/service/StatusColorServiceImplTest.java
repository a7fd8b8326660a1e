package org.galmetro.jira.plugins.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.atlassian.jira.standin.PluginContainer;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatusColorServiceImplTest {
    private StatusColorService service;
    private StatusColorDBService db;

    @BeforeEach
    void start() throws Exception {
        PluginContainer plugin = TestJira.start();
        service = plugin.component(StatusColorService.class);
        db = plugin.component(StatusColorDBService.class);
    }

    @Test
    void theFirstReadOfAnEmptyStoreSeedsTheDefaultsIntoTheDatabase() {
        assertEquals("--ds-background-accent-red-subtlest", service.getStatusColor("1").getColor());
        assertEquals("--ds-background-accent-red-subtlest", db.getStatusColor("1").getColor());
        assertEquals(service.getStatusColors().size(), db.getAllStatusColors().size());
    }

    @Test
    void aNewServiceOverStoredRowsLoadsThemInsteadOfSeeding() {
        db.createStatusColor("1", "abcdef");
        assertEquals("abcdef", service.getStatusColor("1").getColor());
        assertEquals(1, db.getAllStatusColors().size());
    }

    @Test
    void anUnknownIdIsStoredWithNoColorWhenReadAndIgnoredWhenUpdated() {
        service.getStatusColors();
        service.updateStatusColor(new StatusColorImpl("424242", "abcdef"));
        assertNull(db.getStatusColor("424242"));
        assertFalse(service.getStatusColors().contains(new StatusColorImpl("424242")));

        assertNull(service.getStatusColor("424242").getColor());
        assertEquals(new StatusColorImpl("424242"), db.getStatusColor("424242"));
        assertNull(db.getStatusColor("424242").getColor());
    }
}
