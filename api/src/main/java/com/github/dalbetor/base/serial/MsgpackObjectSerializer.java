package com.github.dalbetor.base.serial;

import com.twitter.serial.serializer.ObjectSerializer;

/**
 * Base of the versioned object serializers of this library.
 */
public abstract class MsgpackObjectSerializer<T> extends ObjectSerializer<T> {

    public MsgpackObjectSerializer(int versionNumber) {
        // The version number goes to the library's ObjectSerializer unchanged.
        super(versionNumber);
    }
}
