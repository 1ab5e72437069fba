// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Binds a field to the subcircuit's pin labelled with its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubcircuitPin {
    int bits();
}
