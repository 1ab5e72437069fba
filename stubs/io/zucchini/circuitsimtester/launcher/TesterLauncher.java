// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.launcher;

import java.util.stream.Stream;
import org.junit.platform.console.ConsoleLauncher;

/** Runs every class of a package through JUnit's console launcher, and exits with its code. */
public class TesterLauncher {
    public static void launch(String packageName, String[] args) {
        ConsoleLauncher.main(Stream.concat(Stream.of("execute", "--select-package=" + packageName,
                "--include-classname=.*"), Stream.of(args)).toArray(String[]::new));
    }
}
