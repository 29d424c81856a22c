package com.github.dalbetor.base.commonj.utils;

import com.google.common.base.Suppliers;

import java.util.function.Supplier;

public class SupplierHelper {

    /**
     * The delegate runs once, on the first get.
     */
    public static <T> Supplier<T> memoize(Supplier<T> delegate) {
        // Guava guards the first call, so concurrent callers still run the delegate once.
        return Suppliers.memoize(delegate::get);
    }
}
