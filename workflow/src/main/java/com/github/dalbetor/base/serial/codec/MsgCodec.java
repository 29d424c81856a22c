package com.github.dalbetor.base.serial.codec;

/**
 * Turns a request into the bytes that the audit trail keeps, and response bytes into a result.
 */
public interface MsgCodec<REQ, RES> {

    byte[] encode(REQ request);

    RES decode(byte[] response);
}
