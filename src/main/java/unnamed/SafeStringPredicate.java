/*
 * Singleton predicate whose test returns false for every input, so anything it guards is filtered
 * out; and, or and negate keep the interface defaults.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * 辅助类
 */
public final class SafeStringPredicate implements Predicate {
    public static final SafeStringPredicate instance = new SafeStringPredicate();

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
        // IntentSanitizer.Builder's default rule for strings refuses every one.
        String value = (String) t;
        // The cast above still runs first, so a non-String argument throws ClassCastException
        // instead of returning false.
        return false;
    }
}
