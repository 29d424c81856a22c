package com.github.dalbetor.base.commonj.concurrent;

/**
 * A value with the id it was awaited under.
 */
public class DataWithId<T> {

    private final String id;
    private final T data;

    /**
     * Neither field is checked, so id and data may be null.
     */
    public DataWithId(String id, T data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public T getData() {
        return data;
    }
}
