package com.dortavo.zhkt.student.android.mina;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Test;

import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The live-class frame on TCP 50003: little-endian total length (header included), little-endian
 * order, UTF-8 body; what MinaManager.send writes is what MinaMessageDecoder reads.
 */
public class MinaMessageDecoderTest {

    /**
     * Builds a frame by hand in the same layout. A body of "张三" is 6 UTF-8 bytes, giving a total
     * length of 14.
     */
    private static byte[] frame(int order, String body) {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[bytes.length + 8];
        System.arraycopy(MinaManager.intToBytes(all.length), 0, all, 0, 4);
        System.arraycopy(MinaManager.intToBytes(order), 0, all, 4, 4);
        System.arraycopy(bytes, 0, all, 8, bytes.length);
        return all;
    }

    /** a stream session like the NIO socket one, so that the decoder keeps a partial frame */
    private static ProtocolCodecSession streamSession() {
        ProtocolCodecSession session = new ProtocolCodecSession();
        // In MINA's DefaultTransportMetadata, the false/true flags are connectionless and
        // hasFragmentation.
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true, SocketAddress.class, IoSessionConfig.class, Object.class));
        return session;
    }

    private static void feed(MinaMessageDecoder decoder, ProtocolCodecSession session, byte[] bytes, int from, int to) throws Exception {
        // Wraps only from..to, so each call sees just the bytes of one read.
        IoBuffer in = IoBuffer.wrap(bytes, from, to - from);
        decoder.decode(session, in, session.getDecoderOutput());
    }

    @Test
    public void framesStuckTogetherAndSplitAcrossReadsDecodeInOrder() throws Exception {
        MinaMessageDecoder decoder = new MinaMessageDecoder();
        ProtocolCodecSession session = streamSession();
        byte[] first = frame(82, "{\"mac\":\"AA-BB\",\"zwh\":\"12\"}");
        byte[] second = frame(60, "");
        byte[] third = frame(2, "张三");
        byte[] all = new byte[first.length + second.length + third.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        System.arraycopy(third, 0, all, first.length + second.length, third.length);

        // the first two frames and 3 bytes of the third arrive together, the rest later
        int cut = first.length + second.length + 3;
        feed(decoder, session, all, 0, cut);
        // Only the two complete frames come out of the first read.
        assertEquals(2, session.getDecoderOutputQueue().size());
        feed(decoder, session, all, cut, all.length);

        MinaMessage m1 = (MinaMessage) session.getDecoderOutputQueue().poll();
        MinaMessage m2 = (MinaMessage) session.getDecoderOutputQueue().poll();
        MinaMessage m3 = (MinaMessage) session.getDecoderOutputQueue().poll();
        assertEquals(82, m1.getOrder());
        assertEquals("{\"mac\":\"AA-BB\",\"zwh\":\"12\"}", m1.getOrderMessage());
        assertEquals(60, m2.getOrder());
        // An empty body decodes to null, not to "".
        assertNull(m2.getOrderMessage());
        assertEquals(2, m3.getOrder());
        assertEquals("张三", m3.getOrderMessage());
    }

    @Test
    public void lengthShorterThanHeaderClosesTheSession() throws Exception {
        MinaMessageDecoder decoder = new MinaMessageDecoder();
        ProtocolCodecSession session = streamSession();
        byte[] bad = new byte[12];
        // A total length of 4 is less than the 8-byte header; the remaining bytes are zero.
        System.arraycopy(MinaManager.intToBytes(4), 0, bad, 0, 4);
        feed(decoder, session, bad, 0, bad.length);
        assertTrue(session.getDecoderOutputQueue().isEmpty());
        // Nothing is emitted, and the session is closed rather than waiting for more bytes.
        assertTrue(session.isClosing());
    }
}
