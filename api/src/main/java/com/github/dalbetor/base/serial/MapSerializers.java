/*
 * Builds a Map serializer for the Twitter Serial library by passing the key and value serializers
 * straight to CollectionSerializers.getMapSerializer.
 */
package com.github.dalbetor.base.serial;

import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.Serializer;

import java.util.Map;

public class MapSerializers {

    public static <K, V> Serializer<Map<K, V>> getMsgpackValue(Serializer<K> keySerializer, Serializer<V> valueSerializer) {
        return CollectionSerializers.getMapSerializer(keySerializer, valueSerializer);
    }
}
