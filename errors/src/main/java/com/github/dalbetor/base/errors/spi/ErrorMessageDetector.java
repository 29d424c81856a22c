/*
 * Resolves an ErrorMessage for an error code, wrapped in Optional; implementers supply only the
 * string form, since the enum overload forwards getCode() to it.
 */
package com.github.dalbetor.base.errors.spi;

import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.errors.ErrorMessage;

import java.util.Optional;

public interface ErrorMessageDetector {
    int SORT_NUM_CHINESE = 0;
    int SORT_NUM_DEFAULT = Integer.MAX_VALUE;

    default Optional<ErrorMessage> resolve(ErrorCodeEnum codeEnum) {
        return resolve(codeEnum.getCode());
    }

    Optional<ErrorMessage> resolve(String code);

    /**
     * sort num
     *
     * @return 排序值
     */
    default int sortNum() {
        // Unoverridden implementations report Integer.MAX_VALUE, the top of the int range, versus
        // 0 for SORT_NUM_CHINESE.
        return SORT_NUM_DEFAULT;
    }
}
