/*
 * Turns each frame from DecoderHandler into a ReceiveEvent and posts it on the default EventBus:
 * after the length it reads a 4-byte order code, then reads the rest of the body as text. The
 * other callbacks log the channel's lifecycle and pass events on. Errors close the channel, and an
 * all-idle event sends a heartbeat through TcpOrderHelper.
 */
package com.dortavo.zhkt.student.android.netty;

import android.util.Log;

import com.dortavo.zhkt.student.android.mina.ReceiveEvent;
import com.dortavo.zhkt.student.android.mina.TcpOrderHelper;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.greenrobot.eventbus.EventBus;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        Log.i("netty", "接收到服务端信息");
        // Passes the message on after this handler reads it, since a later handler releases the
        // buffer.
        // Each message is one frame from DecoderHandler, starting with its 4-byte length prefix.
        ByteBuf buf = (ByteBuf) msg;	//从netty的缓冲区中获取数据
        //读取前四个字节长度
        int length=buf.readInt();
        //读取4个字节的指令
        byte[] orderByte= new byte[4];
        // A frame with fewer than 4 bytes after its length makes this read throw
        // IndexOutOfBoundsException before the length check below runs.
        buf.readBytes(orderByte);
        int order=NettyClient.bytesToInt(orderByte, 0);
        // The length counts the bytes after it (DecoderHandler's frame): the 4-byte order and the
        // body, so the body is length - 4; e.g. 16 gives a 12-byte body.
        if (length < 4 || length - 4 > buf.readableBytes()) {
            // Forwards the frame first so the later handler still releases it; the thrown
            // exception then reaches exceptionCaught, which closes the channel.
            super.channelRead(ctx, msg);
            throw new CorruptedFrameException("invalid frame length: " + length);
        }
        //读取指令内容
        byte[] body = new byte[length-4];
        buf.readBytes(body);
        super.channelRead(ctx, msg);
        // Uses the platform default charset, which is UTF-8 on Android.
        String message=new String(body);
        ReceiveEvent event=new ReceiveEvent(2,message);
        event.setOrder(order);
        event.setOrderMessage(message);
        // Posted from the Netty event loop thread, so subscribers run there unless their thread
        // mode says otherwise.
        EventBus.getDefault().post(event);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.d("Netty", "-------重连回调------");
        super.channelInactive(ctx);
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        Log.d("Netty","registered");
        super.channelRegistered(ctx);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.d("Netty", "连接成功");
        super.channelActive(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        Log.d("Netty","unregistered");
        super.channelUnregistered(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        Log.d("Netty", "网络异常");
        super.exceptionCaught(ctx, cause);
        // Closing fires channelInactive and channelUnregistered, whose overrides here only log and
        // pass the event on.
        ctx.close();
    }

    /**
     * 如果设置socket超时时间间隔后,如果不往服务端发送数据
     * 则会到达时间间隔后,则会触发该方法,此时可向服务器发送心跳机制保持连接
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        Log.d("Netty", "达到空闲时间");
        super.userEventTriggered(ctx, evt);
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // Only ALL_IDLE, meaning no read or write within the configured time, sends a
            // heartbeat; reader-idle and writer-idle events are only passed on.
            if (event.state().equals(IdleState.ALL_IDLE)) {
                TcpOrderHelper.sendHeartbeat();
            }
        }
    }

}
