/*
 * Reads one framed message from a ready socket channel and returns its payload as a String. A
 * frame is a 4-byte big-endian total length that counts itself, then four marker bytes each equal
 * to 64, then the payload, which is the layout CloudTcp.coverTo writes. Returning null makes
 * NioClient's read loop skip the frame. Throwing IOException makes it report the connection lost
 * and close the channel.
 */
package com.belritia.mqttserve.lan;

import com.belritia.mqttserve.lan.core.NioDecode;
import com.belritia.mqttserve.lan.utils.LDataUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;

public class CloudDecode implements NioDecode<String> {

    private static final String TAG = "CloudDecode : %s\r\n";

    @Override
    public String decode(SelectionKey key) throws IOException, NotYetConnectedException {
        if(key == null) {
            return null;
        }

        SocketChannel sc = (SocketChannel) key.channel();

        // The channel is non-blocking, so this single read may deliver fewer than four bytes;
        // getInt then underflows and the frame is abandoned with null.
        ByteBuffer sizeBuff = ByteBuffer.allocate(Integer.BYTES);
        int read;

        // check buff size
        read = sc.read(sizeBuff);
        if(read < 0) {
            throw new IOException("nio client , read length error: ");
        }
        ((Buffer) sizeBuff).flip();

        int contentSize = 0;
        try {
            int length = sizeBuff.getInt();
            // Subtracting the length field and the marker leaves the payload size: a header value
            // of 11 gives 3 payload bytes, and any value below 8 is rejected just below.
            contentSize =  length - 4 - 4;
            System.out.printf(TAG,"length :"+contentSize);
        } catch (BufferUnderflowException ex) {
            ex.printStackTrace();
            return null;
        }
        ((Buffer) sizeBuff).clear();
        if(contentSize < 0) {
            throw new IOException("nio client , invalid length: " + contentSize);
        }

        // protocol head
        ByteBuffer headBuff = ByteBuffer.allocate(Integer.BYTES);

        read = sc.read(headBuff);
        if(read < 0) {
            throw new IOException("nio client read head error: ");
        }
        ((Buffer) headBuff).flip();

        byte[] splitChars = new byte[Integer.BYTES];
        try {
            headBuff.get(splitChars);
        } catch (BufferUnderflowException ex) {
            ex.printStackTrace();
            return null;
        }
        System.err.printf(TAG,"split chars:" + LDataUtil.byteArrayToString(splitChars));
        for(int i=0; i<Integer.BYTES; i++) {
            if(64 != splitChars[i]) {
                    System.err.printf(TAG,"split char is false");
                return null;
            }
        }
        ((Buffer) headBuff).clear();

        // read data
        ByteBuffer in = ByteBuffer.allocate(contentSize);
        // Loops until the buffer is full, spinning on zero-byte reads; a zero-length payload skips
        // the loop and yields an empty string.
        try {
            while (in.hasRemaining()) {
                read = sc.read(in);
                if(read < 0) {
                    break;
                }
            }
        } catch (BufferUnderflowException ex) {
            ex.printStackTrace();
            return null;
        }

        if(read < 0) {
            throw new IOException("nio client , read data error: ");
        }

        ((Buffer) in).flip();
        // Decodes the whole backing array with the platform default charset, the same one
        // String.getBytes uses on the sending side.
        String content = new String(in.array());
        ((Buffer) in).clear();

        return content;
    }
}
