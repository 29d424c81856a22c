/*
 * Collects, once when the class loads, the error message detectors: one built in that maps codes
 * through ChineseErrorMessageEnum, plus any registered with ServiceLoader. It sorts them by
 * ascending sortNum. To resolve a code it asks each detector in turn and returns the first answer
 * it gets.
 */
package com.github.dalbetor.base.errors;

import com.github.dalbetor.base.errors.spi.ErrorMessageDetector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.ServiceLoader;

/**
 * Resolves an error code through the detectors in ascending sortNum: the built-in Chinese one and
 * those registered through ServiceLoader.
 */
public class ErrorTypes {

    /**
     * Loaded once and kept for the JVM's life, so registrations that appear after class loading
     * are not seen.
     */
    private static final List<ErrorMessageDetector> DETECTORS = loadDetectors();

    private static List<ErrorMessageDetector> loadDetectors() {
        List<ErrorMessageDetector> detectors = new ArrayList<>();
        detectors.add(new ErrorMessageDetector() {
            @Override
            public Optional<ErrorMessage> resolve(String code) {
                return ChineseErrorMessageEnum.map(code);
            }

            @Override
            public int sortNum() {
                return SORT_NUM_CHINESE;
            }
        });
        ServiceLoader.load(ErrorMessageDetector.class).forEach(detectors::add);
        // List.sort is stable, so detectors with equal sortNum keep their order: the built-in one
        // first, then the ServiceLoader order.
        detectors.sort(Comparator.comparingInt(ErrorMessageDetector::sortNum));
        return detectors;
    }

    public static ErrorMessage detectErrorType(ErrorCodeEnum codeEnum) {
        // Stops at the first detector that gives a message. orElseThrow throws
        // NoSuchElementException when no detector resolves the code.
        return DETECTORS.stream()
                .map(detector -> detector.resolve(codeEnum))
                .flatMap(Optional::stream)
                .findFirst()
                .orElseThrow();
    }
}
