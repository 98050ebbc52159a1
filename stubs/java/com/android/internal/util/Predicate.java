/* Stand-in for the platform's com.android.internal.util.Predicate, which Fresco 0.8.1 uses and android-all 15 dropped. */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
