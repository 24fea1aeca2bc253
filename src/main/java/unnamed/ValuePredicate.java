/*
 * Tests each input for equality with one value fixed at construction. A null stored value matches
 * only null inputs, and and, or and negate keep the interface defaults.
 */
package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * 辅助类
 */
public final class ValuePredicate implements Predicate {

    public final Object value;

    /**
     * The value is held by reference, so changes to a mutable value change what later tests match.
     */
    public ValuePredicate(Object value) {
        this.value = value;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }

    @Override
    public final boolean test(Object t) {
        // The stored value's equals decides, as in Predicate.isEqual.
        return Objects.equals(this.value, t);
    }
}
