/*
 * Splits the inbound stream into frames led by a 4-byte big-endian length and passes each whole
 * frame downstream, prefix included; a partial frame waits for more bytes.
 */
package com.dortavo.zhkt.student.android.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

public class DecoderHandler extends ByteToMessageDecoder {

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf bufferIn, List<Object> list) throws Exception {
        if (bufferIn.readableBytes() >= 4) {
            int beginIndex = bufferIn.readerIndex();
            // 读取消息内容的长度（4个字节）
            int length = bufferIn.readInt();
            if (length < 0) {
                throw new CorruptedFrameException("invalid frame length: " + length);
            }
            if (bufferIn.readableBytes() < length) {
                // Rewinds so that a later call, once more bytes have arrived, reads the length
                // again.
                bufferIn.readerIndex(beginIndex);
            } else {
                // Advancing past the frame marks it consumed; the slice shares the accumulated
                // buffer, so retain keeps it alive after the decoder releases that buffer. A
                // length of 12 yields a 16-byte slice.
                bufferIn.readerIndex(beginIndex + 4 + length);
                ByteBuf otherByteBufRef = bufferIn.slice(beginIndex, length + 4);
                otherByteBufRef.retain();
                list.add(otherByteBufRef);
            }
        }
    }
}
