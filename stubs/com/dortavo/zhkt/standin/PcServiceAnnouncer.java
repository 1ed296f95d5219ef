/*
 * Stand-in (not part of the product): the PC server's LAN announcement for FindServiceActivity.
 * It sends the PC's name as a UTF-8 UDP datagram to host:port (default 127.0.0.1:9999, the port
 * FindServiceActivity listens on) once a second, and answers every datagram it receives with the
 * name as well. Used by LanPcStandIn and by tests on loopback.
 */
package com.dortavo.zhkt.standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class PcServiceAnnouncer implements Closeable {

    private final byte[] name;
    private final InetAddress targetHost;
    private final int targetPort;
    private final DatagramSocket socket;
    private volatile boolean closed;

    public PcServiceAnnouncer(String serverName, String host, int port) throws IOException {
        this.name = serverName.getBytes(StandardCharsets.UTF_8);
        this.targetHost = InetAddress.getByName(host);
        this.targetPort = port;
        this.socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        this.socket.setBroadcast(true);
    }

    /** Starts announcing (every intervalMillis) and answering. */
    public PcServiceAnnouncer start(final long intervalMillis) {
        Thread announce = new Thread(new Runnable() {
            public void run() {
                while (!closed) {
                    try {
                        announceOnce();
                        Thread.sleep(intervalMillis);
                    } catch (InterruptedException e) {
                        return;
                    } catch (IOException e) {
                        if (!closed) {
                            System.err.println("announce failed: " + e);
                        }
                    }
                }
            }
        }, "pc-announcer");
        announce.setDaemon(true);
        announce.start();
        Thread answer = new Thread(new Runnable() {
            public void run() {
                byte[] buf = new byte[1024];
                while (!closed) {
                    try {
                        DatagramPacket request = new DatagramPacket(buf, buf.length);
                        socket.receive(request);
                        socket.send(new DatagramPacket(name, name.length, request.getSocketAddress()));
                    } catch (SocketException e) {
                        return;
                    } catch (IOException e) {
                        System.err.println("answer failed: " + e);
                    }
                }
            }
        }, "pc-announcer-answer");
        answer.setDaemon(true);
        answer.start();
        return this;
    }

    public void announceOnce() throws IOException {
        socket.send(new DatagramPacket(name, name.length, targetHost, targetPort));
    }

    public void close() {
        closed = true;
        socket.close();
    }
}
