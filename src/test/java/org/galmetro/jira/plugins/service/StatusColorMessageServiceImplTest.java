/*
 * Runs two nodes on loopback UDP ports. Node A hosts the plugin. Node B is a bare messaging
 * service: it sends text commands on the status_color channel and records what A sends back. The
 * test expects a reload command to change only A's cache and one with an extra word to be ignored.
 * It also expects delete to drop the ID from the cache, and an update on A to be announced to B.
 */
package org.galmetro.jira.plugins.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.atlassian.jira.cluster.ClusterMessagingService;
import com.atlassian.jira.standin.PluginContainer;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import org.galmetro.jira.plugins.StatusColorImpl;
import org.galmetro.jira.plugins.TestJira;
import org.galmetro.jira.plugins.ao.StatusColorDBService;
import org.junit.jupiter.api.Test;

class StatusColorMessageServiceImplTest {

    @Test
    void colorsChangedOnOneNodeReachTheOther() throws Exception {
        // Binding a socket to port 0 and closing it yields a port number that each node then binds
        // itself.
        int portA = freePort();
        int portB = freePort();
        ClusterMessagingService nodeB = new ClusterMessagingService("B", portB, List.of(portA));
        Queue<String> receivedOnB = new ConcurrentLinkedQueue<>();
        nodeB.registerListener("status_color", (channel, message, senderId) -> receivedOnB.add(message));
        PluginContainer nodeA = TestJira.start(new ClusterMessagingService("A", portA, List.of(portB)));
        StatusColorService service = nodeA.component(StatusColorService.class);
        StatusColorDBService db = nodeA.component(StatusColorDBService.class);
        // This first read seeds the defaults into A's store, so status 3 already has a stored
        // color that the reload below must leave alone.
        service.getStatusColors();

        nodeB.sendRemote("status_color", "reload 3 abcdef");
        await(() -> "abcdef".equals(service.getStatusColor("3").getColor()));
        // The reload changed only the cache: the stored row of status 3 keeps its seeded teal
        // default.
        assertEquals("--ds-background-accent-teal-subtlest", db.getStatusColor("3").getColor());

        nodeB.sendRemote("status_color", "reload 3 ffffff more");
        nodeB.sendRemote("status_color", "reload 5 123456");
        await(() -> "123456".equals(service.getStatusColor("5").getColor()));
        // Waiting for the second message to show gives the first one time to be handled. Status 3
        // still reading abcdef shows that "reload 3 ffffff more" was skipped.
        assertEquals("abcdef", service.getStatusColor("3").getColor());

        nodeB.sendRemote("status_color", "delete 3 abcdef");
        await(() -> !service.getStatusColors().contains(new StatusColorImpl("3")));

        service.updateStatusColor(new StatusColorImpl("1", "fedcba"));
        // Updating through the service on A is expected to send "reload", the ID and the new
        // color, which B's listener collects.
        await(() -> receivedOnB.contains("reload 1 fedcba"));
    }

    private static int freePort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /**
     * Polls at most 250 times, 20 ms apart, for about 5 seconds. It then checks once more, so a
     * condition still false fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
