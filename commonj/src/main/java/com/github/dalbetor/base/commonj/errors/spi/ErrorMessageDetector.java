/*
 * Resolves an error code to an optional ErrorMessage; enum codes are handled through their string
 * code.
 */
package com.github.dalbetor.base.commonj.errors.spi;

import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.errors.ErrorMessage;

import java.util.Optional;

public interface ErrorMessageDetector {
    /**
     * Implementers only write the string overload; a null enum throws NullPointerException at
     * getCode.
     */
    default Optional<ErrorMessage> resolve(ErrorCodeEnum codeEnum) {
        return resolve(codeEnum.getCode());
    }

    Optional<ErrorMessage> resolve(String code);
}
