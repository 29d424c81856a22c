package com.github.dalbetor.base.api;

import com.fasterxml.uuid.Generators;

/**
 * 生成一个总是唯一的 ID, 若有需求请继承此类.
 *
 **/
public class Id {

    /**
     * 基于时间的 UUID 字符串.
     */
    private final String id = Generators.timeBasedGenerator().generate().toString();

    /**
     * Final so subclasses keep the one time-based UUID fixed when the object is constructed; it
     * never changes afterward.
     */
    public final String getId() {
        return id;
    }

}
