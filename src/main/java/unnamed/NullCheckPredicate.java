/*
 * Shared stateless predicate that is true only for null; and, or and negate simply defer to the
 * interface defaults.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * 辅助类
 */
public final class NullCheckPredicate implements Predicate {
    public static final NullCheckPredicate instance = new NullCheckPredicate();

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
        // Any non-null value gives false, including an empty string.
        return t == null;
    }
}
