package com.github.dalbetor.base.api;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @description Response object to base code
 * @classPath com.github.dalbetor.base.api.BaseReceiver
 */
@Getter
@Setter
@ToString
public class BaseReceiver
{
    /**
     * Lombok generates the getters, setters and toString for both fields; either may be null.
     */
    private String code;
    private String details;
}
