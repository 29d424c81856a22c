/*
 * Builds Reactor tuples whose first element is a ResultStatusEnum and whose remaining elements
 * carry payload values. The success overloads always set SUCCESS and take from one to seven
 * payloads, each size mapping to the matching TupleN. The package-private fail methods pair a
 * caller-chosen status with a FailReason. hasSuccessful looks only at the first element, so it
 * works for the Tuple2 that fail and the one-payload success return.
 */
package com.github.dalbetor.base.commonj.result;

import reactor.util.function.Tuple2;
import reactor.util.function.Tuple3;
import reactor.util.function.Tuple4;
import reactor.util.function.Tuple5;
import reactor.util.function.Tuple6;
import reactor.util.function.Tuple7;
import reactor.util.function.Tuple8;
import reactor.util.function.Tuples;

public class ResultHelper {

    /**
     * Compares the status's ordinal through match, which holds exactly when the first element is
     * the SUCCESS constant; the payload is never read.
     */
    public static boolean hasSuccessful(final Tuple2<ResultStatusEnum, ?> result) {
        return ResultStatusEnum.SUCCESS.match(result.getT1().ordinal());
    }

    public static <T> Tuple2<ResultStatusEnum, T> success() {
        return success(null);
    }

    public static <T> Tuple2<ResultStatusEnum, T> success(final T r1) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1);
    }
    /**
     * From here on, each extra payload widens the tuple by one while the status stays in slot one,
     * so success(a, b) yields a Tuple3 of (SUCCESS, a, b).
     */
    public static <T1, T2> Tuple3<ResultStatusEnum, T1, T2> success(final T1 r1,  final T2 r2) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2);
    }
    public static <T1, T2, T3> Tuple4<ResultStatusEnum, T1, T2, T3> success(final T1 r1, final T2 r2,  final T3 r3) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2, r3);
    }

    public static <T1, T2, T3, T4> Tuple5<ResultStatusEnum, T1, T2, T3, T4>
    success(final T1 r1, final T2 r2, final T3 r3, final T4 r4) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2, r3, r4);
    }
    public static <T1, T2, T3, T4, T5> Tuple6<ResultStatusEnum, T1, T2, T3, T4, T5>
    success(final T1 r1, final T2 r2, final T3 r3, final T4 r4, final T5 r5) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2, r3, r4, r5);
    }
    public static <T1, T2, T3, T4, T5, T6> Tuple7<ResultStatusEnum, T1, T2, T3, T4, T5, T6>
    success(final T1 r1, final T2 r2, final T3 r3, final T4 r4, final T5 r5, final T6 r6) {
        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2, r3, r4, r5, r6);
    }

    /**
     * Seven payloads plus the status fill a Tuple8, the widest form built here.
     */
    public static <T1, T2, T3, T4, T5, T6, T7>
    Tuple8<ResultStatusEnum, T1, T2, T3, T4, T5, T6, T7> success(final T1 r1,
                                                                 final T2 r2,
                                                                 final T3 r3,
                                                                 final T4 r4,
                                                                 final T5 r5,
                                                                 final T6 r6,
                                                                 final T7 r7) {

        return Tuples.of(ResultStatusEnum.SUCCESS, r1, r2, r3, r4, r5, r6, r7);
    }


    /**
     * Only code in this package can build failure tuples, and the status is not checked, so
     * whatever constant is passed becomes the tuple's first element.
     */
    static <T extends FailReason> Tuple2<ResultStatusEnum, T> fail(final ResultStatusEnum status) {
        return fail(status, null);
    }
    static <T extends FailReason> Tuple2<ResultStatusEnum, T> fail(final ResultStatusEnum status, final T reason) {
        return Tuples.of(status, reason);
    }
}
