// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import circuitsim.Circuit;

/** Reads one net of the circuit under test. */
public record OutputPin(Circuit circuit, String net) {
    public int get() {
        return circuit.get(net);
    }
}
