/*
 * Steps the north-west corner explanation forward and back and checks the cells each step names
 * against the table's marks. mtr[1] holds a code per cell: the text may name no cell coded "1",
 * and at the last step the cells coded "3" must be the final basic cells.
 */
package selberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class StrMetSZTest {

    /**
     * The final basic cells, written as row digit then column digit.
     */
    static final TreeSet<String> FINAL = new TreeSet<>(Arrays.asList("11", "12", "22", "23", "24", "34"));

    static StrMetSZ start(String language) {
        return Ui.host(new StrMetSZ(), language, 500, 370);
    }

    /** The explanation of the step shown, the table painted first as on screen. */
    static String text(StrMetSZ a) {
        // The table is painted before the explanation, as on screen.
        Ui.text(a.drawpanel);
        return Ui.text(a.drawpanel1);
    }

    @Test
    public void startsInItsLanguage() {
        // A page without the parameter (null) gets the Russian texts.
        for (String language : new String[] {"en", "ru", null}) {
            StrMetSZ a = start(language);
            boolean en = "en".equals(language);
            assertEquals(en ? "Idea of solution" : "Идея решения", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Problem:" : "Задача:", a.label_o1.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Northwest Corner" : "северо-западного угла"));
        }
    }

    @Test
    public void nextMarksTheCellsEachStepTalksAbout() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetSZ a = start(language);
            String before = text(a);
            for (int s = 1; s <= 8; s++) {
                Ui.click(a.button_next);
                assertEquals(s, a.step);
                assertTrue(a.button_previous.isEnabled());
                String text = text(a);
                assertNotEquals(before, text);
                before = text;
                // Collects cells written as a Latin x or Cyrillic х, then two digits and "=", so
                // both languages match. Each step but the 8th must name at least one cell.
                TreeSet<String> named = Ui.cells(text, "[x\u0445](\\d)(\\d)\\s*=");
                assertTrue(language + " step " + s + ": " + text, s == 8 || !named.isEmpty());
                assertTrue(language + " step " + s + ": " + text,
                        Ui.cells(a.mtr[1], code -> !code.equals("1")).containsAll(named));
            }
            // After step 8 Next is disabled. The mouse click still reaches it, but the step stays
            // 8.
            assertFalse(a.button_next.isEnabled());
            Ui.click(a.button_next);
            assertEquals(8, a.step);
        }
    }

    @Test
    public void previousAndRefreshGoBack() {
        StrMetSZ a = start("en");
        Ui.clicks(a.button_next, 8);
        Ui.click(a.button_previous);
        assertEquals(7, a.step);
        assertTrue(a.button_next.isEnabled());
        Ui.clicks(a.button_previous, 7);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        Ui.clicks(a.button_next, 3);
        Ui.click(a.button_refresh);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        assertTrue(a.button_next.isEnabled());
        // Refresh also empties the explanation.
        assertEquals("", text(a));
    }

    @Test
    public void lastStepShowsTheFinalBasicCellsAndTheirCost() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetSZ a = start(language);
            Ui.clicks(a.button_next, 8);
            String text = text(a);
            assertEquals(FINAL, Ui.cells(a.mtr[1], code -> code.equals("3")));
            // The cost terms, c then the cell digits and a middle dot before x, must name the same
            // final cells.
            assertEquals(text, FINAL, Ui.cells(text, "c(\\d)(\\d)\u00B7 x(?:\\d\\d)"));
        }
    }
}
