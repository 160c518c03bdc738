/*
 * Computes Dates offset forward or backward from the current system clock, with the amount in
 * milliseconds unless another TimeUnit is passed.
 */
package com.github.rallara.spring.security.jwt.factory.util;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 时间计算
 *
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Date afterNow(long amount) {
        return afterNow(amount, TimeUnit.MILLISECONDS);
    }

    public static Date afterNow(long amount, TimeUnit unit) {
        Objects.requireNonNull(unit);
        // The amount is converted before adding, so afterNow(2, TimeUnit.SECONDS) adds 2000 ms,
        // and a negative amount moves the date into the past.
        return new Date(System.currentTimeMillis() + unit.toMillis(amount));
    }

    public static Date beforeNow(long amount) {
        return beforeNow(amount, TimeUnit.MILLISECONDS);
    }

    public static Date beforeNow(long amount, TimeUnit unit) {
        Objects.requireNonNull(unit);
        return new Date(System.currentTimeMillis() - unit.toMillis(amount));
    }

}
