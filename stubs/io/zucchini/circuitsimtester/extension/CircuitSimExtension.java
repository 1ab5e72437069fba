// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.extension;

import circuitsim.Circuit;
import io.zucchini.circuitsimtester.api.InputPin;
import io.zucchini.circuitsimtester.api.MockRegister;
import io.zucchini.circuitsimtester.api.OutputPin;
import io.zucchini.circuitsimtester.api.SubcircuitPin;
import io.zucchini.circuitsimtester.api.SubcircuitRegister;
import io.zucchini.circuitsimtester.api.SubcircuitTest;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/** Before each test, loads its class's subcircuit afresh and binds the annotated fields to it. */
public class CircuitSimExtension implements BeforeEachCallback {
    @Override
    public void beforeEach(ExtensionContext context) throws Exception {
        Object test = context.getRequiredTestInstance();
        SubcircuitTest spec = test.getClass().getAnnotation(SubcircuitTest.class);
        Circuit circuit = Circuit.load(Path.of(spec.file())).get(spec.subcircuit());
        if (circuit == null) {
            throw new IllegalStateException("No subcircuit " + spec.subcircuit() + " in " + spec.file() + ".");
        }
        for (Field field : test.getClass().getDeclaredFields()) {
            SubcircuitPin pin = field.getAnnotation(SubcircuitPin.class);
            SubcircuitRegister register = field.getAnnotation(SubcircuitRegister.class);
            field.setAccessible(true);
            if (pin != null && field.getType() == InputPin.class) {
                field.set(test, new InputPin(circuit, find(circuit, "input", field.getName(), pin.bits())[1]));
            } else if (pin != null) {
                field.set(test, new OutputPin(circuit, find(circuit, "output", field.getName(), pin.bits())[1]));
            } else if (register != null) {
                String label = register.onlyRegister() ? null : field.getName();
                field.set(test, new MockRegister(circuit, find(circuit, "register", label, register.bits())));
            }
        }
    }

    private static String[] find(Circuit circuit, String kind, String label, int bits) {
        List<String[]> parts = circuit.parts.stream()
                .filter(w -> w[0].equals(kind) && (label == null || w[1].equals(label))).toList();
        if (parts.size() != 1 || Integer.parseInt(parts.get(0)[2]) != bits) {
            throw new IllegalStateException("Expected one " + bits + "-bit " + kind + (label == null ? "" : " " + label)
                    + ", found " + parts.stream().map(w -> String.join(" ", w)).toList() + ".");
        }
        return parts.get(0);
    }
}
