/*
 * Statuses are identified by declaration order: match and resolve compare ints to ordinals, so
 * resolve(2) gives RETRY, and any out-of-range value such as 6 falls back to UNKNOWN.
 */
package com.github.dalbetor.base.commonj.result;

public enum ResultStatusEnum {
    /**
     * 结果枚举状态
     */
    SUCCESS, FAIL, RETRY, RUNNING, SLEEP, UNKNOWN;

    public boolean match(final int status) {
        return status == ordinal();
    }

    public static ResultStatusEnum resolve(final int status) {
        ResultStatusEnum[] values = values();
        for (int i = 0; i < values.length; i++) {
            if(status == values[i].ordinal()) {
                return values[i];
            }
        }
        return UNKNOWN;
    }
}
