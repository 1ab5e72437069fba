// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.api;

import circuitsim.Circuit;

/** Takes a register's place, given its words: register LABEL BITS D EN CLK RST Q. */
public record MockRegister(Circuit circuit, String[] part) {
    public InputPin getQ() {
        return new InputPin(circuit, part[7]);
    }

    public OutputPin getD() {
        return new OutputPin(circuit, part[3]);
    }

    public OutputPin getEn() {
        return new OutputPin(circuit, part[4]);
    }

    public OutputPin getClk() {
        return new OutputPin(circuit, part[5]);
    }

    public OutputPin getRst() {
        return new OutputPin(circuit, part[6]);
    }
}
