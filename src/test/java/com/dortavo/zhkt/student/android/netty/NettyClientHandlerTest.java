package com.dortavo.zhkt.student.android.netty;

import static org.junit.Assert.assertEquals;

import com.dortavo.zhkt.student.android.mina.MinaManager;
import com.dortavo.zhkt.student.android.mina.ReceiveEvent;

import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A teacher order read through the Netty pipeline reaches the screens whole. */
@RunWith(RobolectricTestRunner.class)
public class NettyClientHandlerTest {

    private final List<ReceiveEvent> events = new ArrayList<ReceiveEvent>();

    @Subscribe
    public void onEvent(ReceiveEvent event) {
        events.add(event);
    }

    @Test
    public void anOrderArrivesWithItsWholeBody() throws Exception {
        byte[] body = "{\"zwh\":\"1\"}".getBytes("UTF-8");
        EmbeddedChannel channel = new EmbeddedChannel(new DecoderHandler(), new NettyClientHandler());
        EventBus.getDefault().register(this);
        try {
            channel.writeInbound(Unpooled.buffer().writeInt(4 + body.length)
                    .writeBytes(MinaManager.intToBytes(82)).writeBytes(body));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, events.size());
        assertEquals(82, events.get(0).getOrder());
        assertEquals("{\"zwh\":\"1\"}", events.get(0).getOrderMessage());
    }
}
