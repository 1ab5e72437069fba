// Stand-in for the CircuitSim simulator: reads a plain netlist (see README.md), never clocks a register.
package circuitsim;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.stream.IntStream;

/** One subcircuit: the words of its pin and register lines, and the gates that drive its nets. */
public class Circuit {
    public final List<String[]> parts = new ArrayList<>();
    private final Map<String, IntSupplier> drivers = new HashMap<>();
    private final Map<String, Integer> values = new HashMap<>();

    public static Map<String, Circuit> load(Path file) throws IOException {
        Map<String, Circuit> circuits = new HashMap<>();
        Circuit circuit = null;
        for (String line : Files.readAllLines(file)) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("circuit")) {
                circuits.put(w[1], circuit = new Circuit());
            } else if (!w[0].isEmpty() && !w[0].startsWith("#")) {
                circuit.add(w);
            }
        }
        return circuits;
    }

    private void add(String[] w) {
        switch (w[0]) {
            case "input", "output", "register" -> parts.add(w);
            case "and" -> drivers.put(w[1], () -> inputs(w).reduce(1, (a, b) -> a & b));
            case "or" -> drivers.put(w[1], () -> inputs(w).reduce(0, (a, b) -> a | b));
            case "not" -> drivers.put(w[1], () -> ~get(w[2]) & 1);
            case "split" -> IntStream.range(2, w.length).forEach(i -> drivers.put(w[i], () -> get(w[1]) >> i - 2 & 1));
            case "join" -> drivers.put(w[1], () -> IntStream.range(2, w.length).map(i -> get(w[i]) << i - 2).sum());
        }
    }

    private IntStream inputs(String[] w) {
        return IntStream.range(2, w.length).map(i -> get(w[i]));
    }

    public void set(String net, int value) {
        values.put(net, value);
    }

    public int get(String net) {
        IntSupplier driver = drivers.get(net);
        // A net with no driver and no set value reads 0 in this stub, whereas CircuitSim leaves an
        // undriven wire floating rather than low.
        return driver != null ? driver.getAsInt() : values.getOrDefault(net, 0);
    }
}
