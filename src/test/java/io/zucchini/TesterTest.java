/*
 * Runs the tl2tester Tester in a separate JVM against a copy of the tl2.sim netlist and checks its
 * exit code and console report. Some copies first get text edits that plant faults. Each test goes
 * through run, which writes the edited netlist into a fresh temporary directory. That directory
 * becomes the child's working directory, so the tester reads its tl2.sim there.
 */
package io.zucchini;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Outside io.zucchini.tl2tester, whose every class the tester runs.
class TesterTest {
    @TempDir
    Path dir;

    /**
     * Replacements are (find, replace) pairs applied in order, each replacing every occurrence in
     * the whole text.
     */
    private String run(int exitCode, String... replacements) throws Exception {
        String sim = Files.readString(Path.of("src/test/resources/tl2.sim"));
        for (int i = 0; i < replacements.length; i += 2) {
            sim = sim.replace(replacements[i], replacements[i + 1]);
        }
        Files.writeString(dir.resolve("tl2.sim"), sim);
        // The child reuses this JVM's java binary and classpath, so it loads the same tester and
        // library classes; merging stderr into stdout lets one read capture everything.
        Process tester = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "io.zucchini.tl2tester.Tester")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Reading the output to the end before waitFor keeps the child from blocking on a full
        // pipe.
        String out = new String(tester.getInputStream().readAllBytes());
        // The captured output is the assertion message, so a wrong exit code shows the tester's
        // report.
        assertEquals(exitCode, tester.waitFor(), out);
        return out;
    }

    @Test
    void correctCircuitPassesEveryCheck() throws Exception {
        assertTrue(run(0).contains(" 16 tests successful"));
    }

    @Test
    void faultsFailOnlyTheirChecks() throws Exception {
        // Three pairs plant one fault each, so 16 checks minus 3 failures leaves 13 successful.
        String out = run(1, "or e q0 q3", "and e q0 q3", "enable clock", "enable nc", "and n3 q02", "and n3 q2");
        assertTrue(out.contains(" 13 tests successful") && out.contains("In state 0001, output E was not 1.")
                && out.contains("The clock pin is not connected to the register.")
                && out.contains("The transition from state 0001 using input 1 did not lead to state 1000."), out);
    }

    @Test
    void pinOfWrongWidthFailsEveryCheck() throws Exception {
        // Widening d to 2 bits makes pin binding throw before each test, so all 16 fail with the
        // binding message.
        String out = run(1, "input d 1", "input d 2");
        assertTrue(out.contains(" 16 tests failed") && out.contains("Expected one 1-bit input d, found [input d 2]."), out);
    }
}
