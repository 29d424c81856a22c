/*
 * Base response body carrying a code, message and details. The static factories fill code and
 * message on an instance the caller supplies, so subclasses keep their own type, and hasSuccessful
 * reads the code back.
 */
package com.github.dalbetor.base.api;

import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.errors.ErrorMessage;
import com.github.dalbetor.base.errors.ErrorTypes;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 请求响应时的基本返回报文
 *
 **/
@Getter
@Setter
@ToString
public class BasedResponse {

    private String code;

    private String message;

    private String details;

    public static <T extends BasedResponse> T success(T instance) {
        return create(instance, ErrorCodeEnum.SUCCESS);
    }

    public static <T extends BasedResponse> T errorParam(T instance, String message) {
        return create(instance, ErrorCodeEnum.ERROR_PARAM, message);
    }

    public static <T extends BasedResponse> T create(T instance, ErrorCodeEnum codeEnum) {
        return create(instance, codeEnum, null);
    }

    /**
     * The code always comes from the ErrorMessage resolved for codeEnum. A null message falls back
     * to that ErrorMessage's text, while any other string, even an empty one, replaces it. Details
     * is left as it was.
     */
    public static <T extends BasedResponse> T create(T instance, ErrorCodeEnum codeEnum, String message) {
        ErrorMessage errorMessage = ErrorTypes.detectErrorType(codeEnum);
        instance.setCode(errorMessage.getCode());
        if (message==null) {
            instance.setMessage(errorMessage.getMessage());
        } else {
            instance.setMessage(message);
        }
        return instance;
    }

    public boolean hasSuccessful() {
        return ErrorCodeEnum.SUCCESS.getCode().equals(code);
    }

}
