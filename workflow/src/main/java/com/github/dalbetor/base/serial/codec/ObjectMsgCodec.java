package com.github.dalbetor.base.serial.codec;

import java.nio.charset.StandardCharsets;

/**
 * Encodes any object by its String form and decodes to that String.
 */
public class ObjectMsgCodec implements MsgCodec<Object, Object> {

    public static final ObjectMsgCodec INSTANCE = new ObjectMsgCodec();

    @Override
    public byte[] encode(Object request) {
        return String.valueOf(request).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object decode(byte[] response) {
        return new String(response, StandardCharsets.UTF_8);
    }
}
