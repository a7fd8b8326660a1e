/*
 * Tests the color service over its static cache and the database. The first read of an empty store
 * seeds defaults, while stored rows are loaded instead. An unknown ID is stored without a color
 * when read but dropped when updated. Listed colors are a snapshot, and add and remove lock the
 * cache map.
 */
package org.galmetro.jira.plugins.service;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.jira.standin.PluginContainer;

import java.lang.reflect.Field;
import java.util.Iterator;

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
        // Seeding writes every default to the store, so the number of stored rows equals the
        // number of cached colors.
        assertEquals(service.getStatusColors().size(), db.getAllStatusColors().size());
    }

    @Test
    void aNewServiceOverStoredRowsLoadsThemInsteadOfSeeding() {
        // The row exists before the service's first read, so the service loads it and seeds
        // nothing; the store still holds one row.
        db.createStatusColor("1", "abcdef");
        assertEquals("abcdef", service.getStatusColor("1").getColor());
        assertEquals(1, db.getAllStatusColors().size());
    }

    @Test
    void anUnknownIdIsStoredWithNoColorWhenReadAndIgnoredWhenUpdated() {
        // The first read loads the cache, so the update below meets loaded colors rather than an
        // empty cache.
        service.getStatusColors();
        service.updateStatusColor(new StatusColorImpl("424242", "abcdef"));
        // Updating an ID the service does not know stores nothing and adds nothing to the cache.
        assertNull(db.getStatusColor("424242"));
        assertFalse(service.getStatusColors().contains(new StatusColorImpl("424242")));

        // Reading the same ID, by contrast, returns a null color and stores a row with that ID and
        // no color.
        assertNull(service.getStatusColor("424242").getColor());
        assertEquals(new StatusColorImpl("424242"), db.getStatusColor("424242"));
        assertNull(db.getStatusColor("424242").getColor());
    }

    @Test
    void theListedColorsStayAsTheyWereWhileTheCacheChanges() {
        // The iterator is taken before the cache gains 424242 and loses 1. next() must then not
        // throw ConcurrentModificationException, so getStatusColors must not hand out a live view
        // of the cache.
        Iterator<StatusColorImpl> listed = service.getStatusColors().iterator();
        listed.next();
        service.getStatusColor("424242");
        service.removeStatusColor(new StatusColorImpl("1"));
        assertDoesNotThrow(listed::next);
    }

    @Test
    void addingAndRemovingWaitWhileAnotherThreadHoldsTheCache() throws Exception {
        // Loads the cache first, so the threads below change loaded colors instead of seeding.
        service.getStatusColors();
        Field cache = StatusColorServiceImpl.class.getDeclaredField("statusColors");
        cache.setAccessible(true);
        Thread add = new Thread(() -> service.addStatusColor(new StatusColorImpl("424242", "abcdef")));
        Thread remove = new Thread(() -> service.removeStatusColor(new StatusColorImpl("1")));
        // Holding the cache map's monitor must block both threads. After 500 ms each is still
        // alive, which holds only if add and remove synchronize on that same map.
        synchronized (cache.get(null)) {
            add.start();
            remove.start();
            add.join(500);
            remove.join(500);
            assertTrue(add.isAlive());
            assertTrue(remove.isAlive());
        }
        // Once the monitor is released both threads finish, and their changes reach the database.
        add.join();
        remove.join();
        assertEquals("abcdef", db.getStatusColor("424242").getColor());
        assertNull(db.getStatusColor("1"));
    }
}
