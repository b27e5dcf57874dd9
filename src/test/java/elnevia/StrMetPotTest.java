/*
 * Checks the StrMetPot outline of the potentials method over its fourteen steps in both languages.
 * At each step the explanation is matched against the table. Evaluated cells must be free, and
 * named cells must carry a code other than "1" in mtr[1]. The cost sum at the first and last steps
 * must list the basic cells, and each cell quoted as a pair must lie on the cycle held in selVer.
 */
package elnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class StrMetPotTest {

    /**
     * These are the six cells with code "3" in mtr[1] at the last step; they are also the terms of
     * its cost sum.
     */
    static final TreeSet<String> FINAL = new TreeSet<>(Arrays.asList("11", "12", "13", "22", "31", "34"));

    static StrMetPot start(String language) {
        return Ui.host(new StrMetPot(), language, 500, 370);
    }

    /** The explanation of the step shown, the table painted first as on screen. */
    static String text(StrMetPot a) {
        Ui.text(a.drawpanel);
        return Ui.text(a.drawpanel1);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Idea of solution" : "Идея решения", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Task:" : "Задача:", a.label_o1.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }

    @Test
    public void nextMarksTheCellsEachStepTalksAbout() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetPot a = start(language);
            String before = text(a);
            for (int s = 1; s <= 14; s++) {
                Ui.click(a.button_next);
                assertEquals(s, a.step);
                assertTrue(a.button_previous.isEnabled());
                String text = text(a);
                assertNotEquals(before, text);
                before = text;
                String at = language + " step " + s + ": " + text;
                // Free cells are those shown as "-" in mtr[0] as it stands at this step.
                TreeSet<String> free = Ui.cells(a.mtr[0], x -> x.equals("-"));
                TreeSet<String> evaluated = Ui.cells(text, "\u0394(\\d)(\\d) = c");
                assertTrue(at, free.containsAll(evaluated));
                // A cell named as xij followed by a comma or a closing bracket must carry a code
                // other than "1".
                assertTrue(at, Ui.cells(a.mtr[1], code -> !code.equals("1"))
                        .containsAll(Ui.cells(text, "x(\\d)(\\d)[,\\]]")));
                // At steps 1 and 14 the c·x terms must name exactly the basic cells.
                if (s == 1 || s == 14) {
                    TreeSet<String> basic = Ui.cells(a.mtr[0], x -> !x.equals("-"));
                    assertEquals(at, basic, Ui.cells(text, "c(\\d)(\\d)\u00B7 x"));
                }
                // Steps 3, 8 and 13 evaluate only two cells: the first and the last free cell in
                // string order.
                if (s % 5 == 3) assertEquals(at, new TreeSet<>(Arrays.asList(free.first(), free.last())), evaluated);
                // Each quoted pair "(i, j)" is compared with the first ukV entries of selVer,
                // whose row is one higher. For example, entry {3, 2} matches "(2, 2)".
                for (String cell : Ui.cells(text, "\\((\\d), (\\d)\\)")) {
                    boolean inCycle = false;
                    for (int k = 0; k < a.ukV; k++)
                        inCycle |= ("" + (a.selVer[k][0] - 1) + a.selVer[k][1]).equals(cell);
                    assertTrue(at, inCycle);
                }
            }
            assertFalse(a.button_next.isEnabled());
            Ui.click(a.button_next);
            assertEquals(14, a.step);
        }
    }

    @Test
    public void previousAndRefreshGoBack() {
        StrMetPot a = start("en");
        Ui.clicks(a.button_next, 14);
        Ui.click(a.button_previous);
        assertEquals(13, a.step);
        assertTrue(a.button_next.isEnabled());
        Ui.clicks(a.button_previous, 13);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        Ui.clicks(a.button_next, 3);
        // Refresh from step 3 gives step 0, an empty explanation, Previous off and Next on.
        Ui.click(a.button_refresh);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        assertTrue(a.button_next.isEnabled());
        assertEquals("", text(a));
    }

    @Test
    public void lastStepShowsTheFinalBasicCellsAndTheirCost() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetPot a = start(language);
            Ui.clicks(a.button_next, 14);
            String text = text(a);
            // The table codes and the final c·x terms must both give exactly the FINAL cells.
            assertEquals(FINAL, Ui.cells(a.mtr[1], code -> code.equals("3")));
            assertEquals(text, FINAL, Ui.cells(text, "c(\\d)(\\d)\u00B7 x(?:\\d\\d)"));
        }
    }
}
