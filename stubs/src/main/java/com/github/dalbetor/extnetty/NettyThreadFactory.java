package com.github.dalbetor.extnetty;

import io.netty.util.concurrent.DefaultThreadFactory;

/**
 * Stand-in for the maker's ext netty library, which can't be had: threads named from the prefix
 * with a running number, daemon as asked. The max pool size is taken and not used.
 */
public class NettyThreadFactory extends DefaultThreadFactory {

    public NettyThreadFactory(String prefix, int maxPoolSize, boolean daemon) {
        super(prefix, daemon);
    }
}
