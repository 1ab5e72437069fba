// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names the file, in the working directory, and the subcircuit a test class checks. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubcircuitTest {
    String file();

    String subcircuit();
}
