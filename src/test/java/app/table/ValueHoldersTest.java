package app.table;

import static org.junit.Assert.assertEquals;

import app.math.Ratio;
import app.model.DoubleSource;
import org.junit.Test;

public class ValueHoldersTest {

    @Test
    public void scaledValueScalesAndFixedRatioIgnoresSets() {
        DoubleSource scaled = new ScaledValue(2);
        scaled.setValue(3);
        assertEquals(6, scaled.getScaled(), 0);
        Ratio ratio = FixedRatio.ONE;
        ratio.setRatio(5);
        assertEquals(1, ratio.getRatio(), 0);
    }
}
