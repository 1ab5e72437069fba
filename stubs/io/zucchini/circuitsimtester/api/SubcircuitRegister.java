// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binds a MockRegister field in place of a register: the only one, or the one labelled with its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubcircuitRegister {
    int bits();

    boolean onlyRegister() default false;
}
