/*
 * An annotation kept at run time so reflection can read it. It has four elements, whose defaults
 * are true for Wyswietlac, an empty Nazwa, Integer.MAX_VALUE for LP and 3 for MiejscPoPrzecinku.
 */
package pl.quarotra.imm.ws_helpers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Data4User {

    boolean Wyswietlac() default true;
    String Nazwa() default "";
    int LP() default Integer.MAX_VALUE;
    int MiejscPoPrzecinku() default 3;
}
