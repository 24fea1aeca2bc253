package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * 辅助类
 */
public final class SafeStringPredicate implements Predicate {
    /**
     * This instance holds no state, so one shared copy serves every caller.
     */
    public static final SafeStringPredicate instance = new SafeStringPredicate();

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    /**
     * The input must be a String or null, or the cast throws ClassCastException.
     */
    @Override
    public final boolean test(Object t) {
        // The result comes from IntentSanitizer.Builder.h.
        return IntentSanitizer.Builder.h((String) t);
    }
}
