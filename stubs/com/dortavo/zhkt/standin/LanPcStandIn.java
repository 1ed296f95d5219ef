/*
 * Stand-in (not part of the product): the PC server of the LAN discovery flow
 * (FindServiceActivity -> MainActivity), on loopback. It starts:
 * - PcServiceAnnouncer: the PC's name to 127.0.0.1:<announcePort> every second;
 * - PcUploadHttpServer on 127.0.0.1:<httpPort>: the ping of TestApi and the uploads, stored in
 *   <storeDir>;
 * - PcImageMulticaster: <imageFile> (a JPEG) to 224.255.0.1:<multicastPort> every 2 seconds.
 * Usage: LanPcStandIn [name=PC-StandIn] [httpPort=50004] [announcePort=9999] [multicastPort=9998]
 *                     [imageFile or - for a generated JPEG] [storeDir=target/lan-pc-uploads]
 */
package com.dortavo.zhkt.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class LanPcStandIn {

    public static void main(String[] args) throws Exception {
        String name = args.length > 0 ? args[0] : "PC-StandIn";
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 50004;
        int announcePort = args.length > 2 ? Integer.parseInt(args[2]) : 9999;
        int multicastPort = args.length > 3 ? Integer.parseInt(args[3]) : 9998;
        byte[] image = args.length > 4 && !"-".equals(args[4]) ? Files.readAllBytes(new File(args[4]).toPath()) : greyJpeg();
        File storeDir = new File(args.length > 5 ? args[5] : "target/lan-pc-uploads");

        PcUploadHttpServer http = new PcUploadHttpServer(httpPort, storeDir).start();
        new PcServiceAnnouncer(name, "127.0.0.1", announcePort).start(1000);
        PcImageMulticaster multicaster = new PcImageMulticaster("224.255.0.1", multicastPort);
        System.out.println("LAN PC stand-in '" + name + "': http 127.0.0.1:" + http.getPort()
                + ", announce -> 127.0.0.1:" + announcePort + ", images -> 224.255.0.1:" + multicastPort
                + ", uploads in " + storeDir.getAbsolutePath());
        while (true) {
            multicaster.send("http://127.0.0.1:" + http.getPort() + "/files/slide.jpg", image);
            Thread.sleep(2000);
        }
    }

    static byte[] greyJpeg() throws Exception {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.BLUE);
        g.fillRect(40, 40, 240, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
