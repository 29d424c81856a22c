/*
 * Checks that the built-in detector resolves codes to their code, message and status. It also
 * checks that a detector registered in META-INF/services, sorted before the built-in one, wins for
 * the single code it knows.
 */
package com.github.dalbetor.base.errors;

import com.github.dalbetor.base.errors.spi.ErrorMessageDetector;
import org.junit.jupiter.api.Test;

import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ErrorTypesTest {

    /**
     * Registered through META-INF/services; resolves A0400 only and comes before the Chinese one.
     */
    public static class EnglishDetector implements ErrorMessageDetector {
        @Override
        public Optional<ErrorMessage> resolve(String code) {
            // Every other code gets empty, which passes it on to the next detector, the built-in
            // one.
            return "A0400".equals(code) ? Optional.of(new ErrorMessage(code, "bad parameter", 400)) : Optional.empty();
        }

        @Override
        public int sortNum() {
            // One below SORT_NUM_CHINESE, so the ascending sort puts this detector first.
            return SORT_NUM_CHINESE - 1;
        }
    }

    @Test
    void detectsChineseMessagesUnlessARegisteredDetectorComesFirst() {
        // UNAUTHORIZED_ACCESS is not A0400, so the English detector skips it and the built-in one
        // answers with A0301 and 401.
        ErrorMessage unauthorized = ErrorTypes.detectErrorType(ErrorCodeEnum.UNAUTHORIZED_ACCESS);
        assertEquals("A0301", unauthorized.getCode());
        assertEquals("访问未授权", unauthorized.getMessage());
        assertEquals(401, unauthorized.getStatusCode());
        assertEquals(200, ErrorTypes.detectErrorType(ErrorCodeEnum.SUCCESS).getStatusCode());
        assertEquals(500, ErrorTypes.detectErrorType(ErrorCodeEnum.UNKNOWN).getStatusCode());

        // The English message and 400 can only come from EnglishDetector, so ERROR_PARAM resolves
        // through code A0400 and the earlier detector wins.
        ErrorMessage registered = ErrorTypes.detectErrorType(ErrorCodeEnum.ERROR_PARAM);
        assertEquals("bad parameter", registered.getMessage());
        assertEquals(400, registered.getStatusCode());
    }
}
