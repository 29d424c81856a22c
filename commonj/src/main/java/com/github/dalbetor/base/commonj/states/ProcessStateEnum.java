/*
 * Processing states each carry an explicit numeric code that is separate from the ordinal. The
 * from overloads find a constant by linear search over toShort and throw IllegalArgumentException
 * when no code matches.
 */
package com.github.dalbetor.base.commonj.states;

/**
 * 处理状态枚举
 */
public enum ProcessStateEnum {
    INIT(0),
    SUCCESS(1),
    PART_SUCCESS(11),
    FAIL(2),
    UNKNOWN(99);
    private Integer val;

    ProcessStateEnum(Integer val) {
        this.val = val;
    }

    public short toShort() {
        return val.shortValue();
    }

    public Integer getVal() {
        return val;
    }

    public static ProcessStateEnum from(Integer intValue) {
        // shortValue keeps only the low 16 bits, so from(65537) matches code 1 and returns
        // SUCCESS; a null argument throws NullPointerException.
        return from0(intValue.shortValue());
    }

    public static ProcessStateEnum from(Short shortValue) {
        return from0(shortValue);
    }

    private static ProcessStateEnum from0(short shortValue) {
        ProcessStateEnum[] values = values();
        for (int i = 0; i < values.length; i++) {
            if(values[i].toShort() == shortValue) {
                return values[i];
            }
        }
        throw new IllegalArgumentException("Illegal value for ProcessStateEnum");
    }
}
