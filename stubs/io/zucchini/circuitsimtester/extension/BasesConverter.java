// Stands in for the circuitsimtester library.
package io.zucchini.circuitsimtester.extension;

import org.junit.jupiter.api.extension.ParameterContext;
import org.junit.jupiter.params.converter.ArgumentConverter;

/** Reads an int argument: 0b... in binary, 0x... in hexadecimal, else in decimal. */
public class BasesConverter implements ArgumentConverter {
    @Override
    public Object convert(Object source, ParameterContext context) {
        String s = source.toString();
        int radix = s.startsWith("0b") ? 2 : s.startsWith("0x") ? 16 : 10;
        return Integer.parseInt(s, radix == 10 ? 0 : 2, s.length(), radix);
    }
}
