/*
 * Fills code and message the same way as the plain response, and also sets a status number taken
 * from the resolved ErrorMessage. Each Supplier overload calls get() once and passes the new
 * instance to the matching instance overload, so every path ends in the three-argument create.
 */
package com.github.dalbetor.base.api;

import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.errors.ErrorMessage;
import com.github.dalbetor.base.errors.ErrorTypes;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.function.Supplier;

/**
 * 请求响应时的基本返回报文, 带状态码
 *
 **/
@Getter
@Setter
@ToString
public class BasedStatusResponse {

    private Integer status;

    private String code;

    private String message;

    private String details;

    public static <T extends BasedStatusResponse> T success(Supplier<T> instanceCreator) {
        return success(instanceCreator.get());
    }

    public static <T extends BasedStatusResponse> T success(T instance) {
        return create(instance, ErrorCodeEnum.SUCCESS);
    }

    public static <T extends BasedStatusResponse> T create(Supplier<T> instanceCreator, ErrorCodeEnum codeEnum) {
        return create(instanceCreator.get(), codeEnum);
    }

    public static <T extends BasedStatusResponse> T create(T instance, ErrorCodeEnum codeEnum) {
        return create(instance, codeEnum, null);
    }

    public static <T extends BasedStatusResponse> T create(Supplier<T> instanceCreator,
                                                           ErrorCodeEnum codeEnum, String message) {
        return create(instanceCreator.get(), codeEnum, message);
    }

    /**
     * Status is set from getStatusCode of the same resolved ErrorMessage, so it follows codeEnum
     * even when a custom message is given. Details is never touched.
     */
    public static <T extends BasedStatusResponse> T create(T instance, ErrorCodeEnum codeEnum, String message) {
        ErrorMessage errorMessage = ErrorTypes.detectErrorType(codeEnum);
        instance.setCode(errorMessage.getCode());
        if (message==null) {
            instance.setMessage(errorMessage.getMessage());
        } else {
            instance.setMessage(message);
        }
        instance.setStatus(errorMessage.getStatusCode());
        return instance;
    }

    /**
     * True only when code equals the SUCCESS enum's code. A null code gives false because the
     * comparison starts from the enum's code.
     */
    public boolean hasSuccessful() {
        return ErrorCodeEnum.SUCCESS.getCode().equals(code);
    }

}
