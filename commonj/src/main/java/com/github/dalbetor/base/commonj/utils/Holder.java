/*
 * A plain mutable box with no synchronization; a lambda can write a result into a final Holder
 * captured from the enclosing scope.
 */
package com.github.dalbetor.base.commonj.utils;

/**
 * A mutable box for one value.
 */
public class Holder<T> {

    private T value;

    public Holder() {
    }

    public static <T> Holder<T> of(T value) {
        Holder<T> holder = new Holder<>();
        holder.set(value);
        return holder;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
