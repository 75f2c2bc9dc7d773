/*
 * Wraps a value that is already known in a Lazy that reports itself as initialized.
 */
package app.util;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.LazyKt__LazyJVMKt;

import org.jetbrains.annotations.NotNull;

public class LazyUtilsKt extends LazyKt__LazyJVMKt {


    @NotNull
    public static final <T> Lazy<T> lazyOf(T value) {
        return new InitializedLazyImpl<>(value);
    }
}
