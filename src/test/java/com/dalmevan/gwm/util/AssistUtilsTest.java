package com.dalmevan.gwm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The legal-device rule: only the low 16 bits of the decimal reply count. */
public class AssistUtilsTest {

    @Test
    public void legalDeviceValueIsComparedOnItsLow16Bits() {
        Object[][] cases = {{"43656", 0xAA88, true}, {"109192", 0xAA88, true}, {"43605", 0xAA88, false},
                {"AA88", 0xAA88, false}};
        for (Object[] c : cases) {
            assertEquals(String.valueOf(c[0]), c[2], AssistUtils.isLegalDevice((String) c[0], (Integer) c[1]));
        }
    }
}
