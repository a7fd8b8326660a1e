/*
 * Stand-in for Jira's API: cluster messaging between nodes on this machine. A node listens on its
 * UDP port on the loopback address (none when the port is 0) and sends each message, with its
 * sender ID and channel, to its peers' ports; a daemon thread hands what arrives to the consumers
 * registered for the message's channel.
 */
package com.atlassian.jira.cluster;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClusterMessagingService {
    private final String nodeId;
    private final List<Integer> peerPorts;
    private final DatagramSocket socket;
    private final Map<String, List<ClusterMessageConsumer>> consumers = new ConcurrentHashMap<>();

    public ClusterMessagingService(String nodeId, int port, List<Integer> peerPorts) throws IOException {
        this.nodeId = nodeId;
        this.peerPorts = peerPorts;
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        if (port != 0) {
            Thread receiver = new Thread(this::receive, "cluster-" + nodeId);
            receiver.setDaemon(true);
            receiver.start();
        }
    }

    public void registerListener(String channel, ClusterMessageConsumer consumer) {
        consumers.computeIfAbsent(channel, c -> new CopyOnWriteArrayList<>()).add(consumer);
    }

    public void unregisterListener(String channel, ClusterMessageConsumer consumer) {
        consumers.getOrDefault(channel, List.of()).remove(consumer);
    }

    public void sendRemote(String channel, String message) {
        byte[] data = (nodeId + "\n" + channel + "\n" + message).getBytes(StandardCharsets.UTF_8);
        try {
            for (int peerPort : peerPorts) {
                socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), peerPort));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void receive() {
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        try {
            while (true) {
                socket.receive(packet);
                String[] parts = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\n", 3);
                for (ClusterMessageConsumer consumer : consumers.getOrDefault(parts[1], List.of())) {
                    consumer.receive(parts[1], parts[2], parts[0]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
