package unnamed;

import kotlin.jvm.functions.Function0;

/** A function without arguments (Kotlin's Function0), so that kotlin.LazyKt can take it. */
public interface Supplier extends Function0<Object> {
}
