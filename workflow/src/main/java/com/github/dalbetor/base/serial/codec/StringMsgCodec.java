/*
 * Encodes a String to its UTF-8 bytes and decodes UTF-8 bytes back, so decode(encode(s)) equals s.
 * A null request throws NullPointerException.
 */
package com.github.dalbetor.base.serial.codec;

import java.nio.charset.StandardCharsets;

public class StringMsgCodec implements MsgCodec<String, String> {

    public static final StringMsgCodec INSTANCE = new StringMsgCodec();

    @Override
    public byte[] encode(String request) {
        return request.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String decode(byte[] response) {
        return new String(response, StandardCharsets.UTF_8);
    }
}
