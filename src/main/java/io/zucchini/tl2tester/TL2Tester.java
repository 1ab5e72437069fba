/*
 * Tests the combinational logic of the "TL2" subcircuit in tl2.sim, with the extension binding
 * each annotated field to a pin or to the subcircuit's 4-bit register. No clock edges are
 * simulated. Tests either toggle an input pin and read it back at a register input, or write the
 * register's Q output and read an output pin or the register's D input. Each test sets every value
 * it checks, so the tests need no particular order.
 */
package io.zucchini.tl2tester;

import io.zucchini.circuitsimtester.api.InputPin;
import io.zucchini.circuitsimtester.api.MockRegister;
import io.zucchini.circuitsimtester.api.OutputPin;
import io.zucchini.circuitsimtester.api.SubcircuitPin;
import io.zucchini.circuitsimtester.api.SubcircuitRegister;
import io.zucchini.circuitsimtester.api.SubcircuitTest;
import io.zucchini.circuitsimtester.extension.BasesConverter;
import io.zucchini.circuitsimtester.extension.CircuitSimExtension;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.converter.ConvertWith;
import org.junit.jupiter.params.provider.CsvSource;

@DisplayName("Timed Lab 2 Tester")
@ExtendWith(CircuitSimExtension.class)
@SubcircuitTest(file = "tl2.sim", subcircuit = "TL2")
public class TL2Tester {
    /**
     * One-bit input that only the transition test drives; together with the register's Q, it
     * selects the next state.
     */
    @SubcircuitPin(bits = 1)
    private InputPin d;

    @SubcircuitPin(bits = 1)
    private InputPin clock;

    @SubcircuitPin(bits = 1)
    private InputPin reset;

    @SubcircuitPin(bits = 1)
    private InputPin enable;

    @SubcircuitPin(bits = 1)
    private OutputPin e;

    @SubcircuitPin(bits = 1)
    private OutputPin l;

    @SubcircuitPin(bits = 1)
    private OutputPin c;

    /**
     * The subcircuit's 4-bit state register. Tests write its Q output and read its clk, rst, en
     * and D inputs, so the next-state and output logic are checked without clocking.
     */
    @SubcircuitRegister(bits = 4, onlyRegister = true)
    private MockRegister stateReg;

    @DisplayName("Clock is connected")
    @Test
    public void clockConnected() {
        // Driving 1 and then 0 proves the pin reaches the register's clock input. A clock input
        // tied to a constant would pass only one of the two checks.
        clock.set(1);
        Assertions.assertEquals(1, stateReg.getClk().get(), "The clock pin is not connected to the register.");
        clock.set(0);
        Assertions.assertEquals(0, stateReg.getClk().get(), "The clock pin is not connected to the register.");
    }

    @DisplayName("Reset is connected")
    @Test
    public void resetConnected() {
        // Same two-level check as the clock test, for the register's reset input.
        reset.set(1);
        Assertions.assertEquals(1, stateReg.getRst().get(), "The reset pin is not connected to the register.");
        reset.set(0);
        Assertions.assertEquals(0, stateReg.getRst().get(), "The reset pin is not connected to the register.");
    }

    @DisplayName("Enable is connected")
    @Test
    public void enableConnected() {
        // Same two-level check as the clock test, for the register's enable input.
        enable.set(1);
        Assertions.assertEquals(1, stateReg.getEn().get(), "The enable pin is not connected to the register.");
        enable.set(0);
        Assertions.assertEquals(0, stateReg.getEn().get(), "The enable pin is not connected to the register.");
    }

    @DisplayName("Output E")
    @Test
    public void outputE() {
        // E depends only on Q here. Over the five states tried, E must be 1 exactly in 0001 and
        // 1000.
        stateReg.getQ().set(0b0000);
        Assertions.assertEquals(0, e.get(), "In state 0000, output E was not 0.");
        stateReg.getQ().set(0b0001);
        Assertions.assertEquals(1, e.get(), "In state 0001, output E was not 1.");
        stateReg.getQ().set(0b0010);
        Assertions.assertEquals(0, e.get(), "In state 0010, output E was not 0.");
        stateReg.getQ().set(0b0100);
        Assertions.assertEquals(0, e.get(), "In state 0100, output E was not 0.");
        stateReg.getQ().set(0b1000);
        Assertions.assertEquals(1, e.get(), "In state 1000, output E was not 1.");
    }

    @DisplayName("Output L")
    @Test
    public void outputL() {
        // Of the five states, L must be 1 only in 0010.
        stateReg.getQ().set(0b0000);
        Assertions.assertEquals(0, l.get(), "In state 0000, output L was not 0.");
        stateReg.getQ().set(0b0001);
        Assertions.assertEquals(0, l.get(), "In state 0001, output L was not 0.");
        stateReg.getQ().set(0b0010);
        Assertions.assertEquals(1, l.get(), "In state 0010, output L was not 1.");
        stateReg.getQ().set(0b0100);
        Assertions.assertEquals(0, l.get(), "In state 0100, output L was not 0.");
        stateReg.getQ().set(0b1000);
        Assertions.assertEquals(0, l.get(), "In state 1000, output L was not 0.");
    }

    @DisplayName("Output C")
    @Test
    public void outputC() {
        // C must be 1 in 0010, 0100 and 1000, and 0 in 0000 and 0001.
        stateReg.getQ().set(0b0000);
        Assertions.assertEquals(0, c.get(), "In state 0000, output C was not 0.");
        stateReg.getQ().set(0b0001);
        Assertions.assertEquals(0, c.get(), "In state 0001, output C was not 0.");
        stateReg.getQ().set(0b0010);
        Assertions.assertEquals(1, c.get(), "In state 0010, output C was not 1.");
        stateReg.getQ().set(0b0100);
        Assertions.assertEquals(1, c.get(), "In state 0100, output C was not 1.");
        stateReg.getQ().set(0b1000);
        Assertions.assertEquals(1, c.get(), "In state 1000, output C was not 1.");
    }

    /**
     * Each row lists d, the current state and the expected next state, with 0b literals parsed by
     * BasesConverter. For example, row "1, 0b0001, 0b1000" expects D to read 8 when Q is 1 and d
     * is 1.
     */
    @ParameterizedTest(name = "d={0}, state={1} -> next state={2}")
    @CsvSource({
            //         d     state       next state
            "  0,  0b0000,   0b0001",
            "  1,  0b0000,   0b0001",
            "  0,  0b0001,   0b0100",
            "  1,  0b0001,   0b1000",
            "  0,  0b0010,   0b0001",
            "  1,  0b0010,   0b0010",
            "  0,  0b0100,   0b0100",
            "  1,  0b0100,   0b1000",
            "  0,  0b1000,   0b0001",
            "  1,  0b1000,   0b0010",
    })
    public void transition(int dIn, @ConvertWith(BasesConverter.class) int stateIn, @ConvertWith(BasesConverter.class) int nextStateOut) {
        // The expected next state is read from the register's D input, the value it would latch on
        // the next clock edge. Setting Q and d is therefore enough.
        stateReg.getQ().set(stateIn);
        // dIn holds the value of the d column and drives input pin d.
        d.set(dIn);
        // The leading "" makes each + a string append rather than integer addition. The result is
        // four digits, most significant first; for example, 0b0100 yields "0100".
        String stateInString = "" + ((stateIn & 0b1000) >> 3) + ((stateIn & 0b0100) >> 2) + ((stateIn & 0b0010) >> 1) + ((stateIn & 0b0001) >> 0);
        String nextStateString = "" + ((nextStateOut & 0b1000) >> 3) + ((nextStateOut & 0b0100) >> 2) + ((nextStateOut & 0b0010) >> 1) + ((nextStateOut & 0b0001) >> 0);
        // Both the expected and the actual value are plain ints, so a mismatch shows numbers while
        // the message shows the states as bit strings.
        Assertions.assertEquals(nextStateOut, stateReg.getD().get(), "The transition from state " + stateInString + " using input " + dIn + " did not lead to state " + nextStateString + ".");
    }
}
