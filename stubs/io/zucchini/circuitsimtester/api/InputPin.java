// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import circuitsim.Circuit;

/** Drives one net of the circuit under test. */
public record InputPin(Circuit circuit, String net) {
    public void set(int value) {
        circuit.set(net, value);
    }
}
