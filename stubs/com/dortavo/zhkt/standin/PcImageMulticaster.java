/*
 * Stand-in (not part of the product): the PC's image multicaster that MutilcastImageManager
 * receives from. An image (JPEG bytes) is base64 encoded, cut into chunks and sent as UDP
 * datagrams of at most 1500 bytes to a multicast group (default 224.255.0.1:9998), each one
 * "imageUrl:<url>,imgSeqId:<id>,totalPacket:<n>,packetSeqId:<i>$$$$<base64 chunk>". imgSeqId
 * increases with every image sent. The TTL is 0, so the datagrams stay on this machine (the
 * kernel loops them back to local members of the group).
 */
package com.dortavo.zhkt.standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PcImageMulticaster implements Closeable {

    /** Base64 characters per datagram; header + chunk stay below 1500 bytes. */
    static final int CHUNK = 1200;

    private final InetAddress group;
    private final int port;
    private final MulticastSocket socket;
    private long lastSeqId;

    public PcImageMulticaster(String groupAddress, int port) throws IOException {
        this.group = InetAddress.getByName(groupAddress);
        this.port = port;
        this.socket = new MulticastSocket();
        this.socket.setTimeToLive(0);
        this.socket.setLoopbackMode(false); // false = loopback enabled
    }

    /** Sends one image; returns its imgSeqId. */
    public synchronized long send(String imageUrl, byte[] jpeg) throws IOException {
        long seqId = Math.max(System.currentTimeMillis(), lastSeqId + 1);
        lastSeqId = seqId;
        String base64 = Base64.getEncoder().encodeToString(jpeg);
        int total = (base64.length() + CHUNK - 1) / CHUNK;
        for (int i = 0; i < total; i++) {
            String chunk = base64.substring(i * CHUNK, Math.min(base64.length(), (i + 1) * CHUNK));
            byte[] data = ("imageUrl:" + imageUrl + ",imgSeqId:" + seqId + ",totalPacket:" + total
                    + ",packetSeqId:" + i + "$$$$" + chunk).getBytes(StandardCharsets.US_ASCII);
            if (data.length > 1500) {
                throw new IOException("datagram too long: " + data.length);
            }
            socket.send(new DatagramPacket(data, data.length, group, port));
        }
        return seqId;
    }

    public void close() {
        socket.close();
    }
}
