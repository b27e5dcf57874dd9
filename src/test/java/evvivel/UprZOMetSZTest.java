/*
 * Runs the shared PlannedMistakes tests on UprZOMetSZ and adds one test for step seven, which
 * takes a picked option rather than a typed value.
 */
package evvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.PlannedMistakes;
import viewer.Ui;

public class UprZOMetSZTest extends PlannedMistakes<UprZOMetSZ> {

    public UprZOMetSZTest() {
        super(UprZOMetSZ::new, "Northwest Corner", "северо-западного угла", 1, 7, 5, 5, 9, 190, "20", "txt");
    }

    @Test
    public void stepSevenAsksWhetherTheEqualityIsAccidental() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetSZ a = start(language);
            while (a.step < 7) answer(a, false);
            // Earlier steps are answered in turn until step 7 is reached. The table panel is then
            // read before the explanation.
            Ui.text(a.drawpanel);
            String text = Ui.text(a.drawpanel1);
            assertTrue(text, text.contains(language.equals("en") ? "by chance" : "случайно"));
            // otv[7] is 2, so picking option 2 is right on the first try and scores 1.
            assertEquals(2, a.otv[7]);
            assertEquals("Correct", pick(a, 2));
            assertEquals(1, a.stat[7]);
        }
    }
}
