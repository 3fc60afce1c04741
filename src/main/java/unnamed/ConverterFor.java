/*
 * Annotation kept at runtime for reflection; value names a class, and nullSafe is true unless set.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConverterFor {
    boolean nullSafe() default true;
    Class<? extends Object> value();
}
