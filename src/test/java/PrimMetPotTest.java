/*
 * Walks the PrimMetPot example of the potentials method through its nineteen steps in both
 * languages. Besides the button and step checks, it recomputes every evaluation the explanation
 * prints from the potentials printed one step earlier. textAt restarts from Refresh on each call,
 * so any step's text can be read in any order, whatever state the applet was left in.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class PrimMetPotTest {

    static PrimMetPot start(String language) {
        return Ui.host(new PrimMetPot(), language, 500, 370);
    }

    /** The text of the explanation at step s, the table painted first as on screen. */
    static String textAt(PrimMetPot a, int s) {
        // Refresh comes first, so s counts from the task and not from the current step.
        Ui.click(a.button_refresh);
        Ui.clicks(a.button_next, s);
        Ui.text(a.drawpanel);
        return Ui.text(a.drawpanel1);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            PrimMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Example" : "Пример", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }

    @Test
    public void nextStepsForwardToTheLastStep() {
        PrimMetPot a = start("en");
        String text = Ui.text(a.drawpanel1);
        // Each of the nineteen clicks must change the explanation.
        for (int s = 1; s <= 19; s++) {
            Ui.click(a.button_next);
            assertEquals(s, a.step);
            assertTrue(a.button_previous.isEnabled());
            Ui.text(a.drawpanel);
            String now = Ui.text(a.drawpanel1);
            assertNotEquals("text at step " + s, text, now);
            text = now;
            // Cell (1,1) reads 30 after step 1, and cell (1,3) reads 10 after step 7.
            if (s == 1) assertEquals("30", a.mtr[0][1][1]);
            if (s == 7) assertEquals("10", a.mtr[0][1][3]);
        }
        // Past the last step Next is disabled, and a further click keeps the step at 19.
        assertFalse(a.button_next.isEnabled());
        Ui.click(a.button_next);
        assertEquals(19, a.step);
    }

    @Test
    public void previousStepsBackAndDisablesItselfAtZero() {
        PrimMetPot a = start("en");
        Ui.clicks(a.button_next, 19);
        Ui.click(a.button_previous);
        assertEquals(18, a.step);
        assertTrue(a.button_next.isEnabled());
        Ui.clicks(a.button_previous, 18);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
    }

    @Test
    public void refreshReturnsToTheTask() {
        PrimMetPot a = start("ru");
        String task = Ui.text(a.drawpanel);
        // Refresh after eleven steps must bring back the task table seen at the start.
        Ui.clicks(a.button_next, 11);
        Ui.click(a.button_refresh);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        assertTrue(a.button_next.isEnabled());
        assertEquals(task, Ui.text(a.drawpanel));
    }

    @Test
    public void lastStepTeachesTheOptimalPlanAndCost() {
        for (String language : new String[] {"en", "ru"}) {
            PrimMetPot a = start(language);
            String text = textAt(a, 19);
            // The final plan costs 180. The explanation must state "f = 180." and name x31= 30.
            int f = Ui.planCost(a.mtr[0], a.cost);
            assertEquals(180, f);
            assertTrue(text, text.contains("f = " + f + "."));
            assertTrue(text, text.contains("x31= 30"));
        }
    }

    @Test
    public void evaluationsFollowFromThePotentialsOfEachRound() {
        // Captures one potential: α or β, its index and a value that may be negative, as in "α1=
        // 0".
        Pattern potential = Pattern.compile("([\u03B1\u03B2])(\\d)= (-?\\d+)");
        // Captures an evaluation "Δ ij". It skips an optional formula up to its last "= " and
        // takes the number before a comma or period, so "Δ 13= 2 - (0 + 6) = -4," yields 1, 3 and
        // -4.
        Pattern delta = Pattern.compile("\u0394 (\\d)(\\d)= (?:[^,]*?= )?(-?\\d+)[,.]");
        for (String language : new String[] {"en", "ru"}) {
            PrimMetPot a = start(language);
            // There are four rounds. Potentials appear at steps 2, 7, 12 and 17, and their
            // evaluations one step later, at steps 3, 8, 13 and 18.
            for (int round = 0; round < 4; round++) {
                Map<String, Integer> pot = new HashMap<>();
                Matcher m = potential.matcher(textAt(a, 2 + 5 * round));
                while (m.find()) pot.put(m.group(1) + m.group(2), Integer.parseInt(m.group(3)));
                // Three α for the rows and four β for the columns make seven potentials.
                assertEquals(7, pot.size());
                String text = textAt(a, 3 + 5 * round);
                // Free cells are those marked "-" in mtr[0] at the evaluation step, within rows 1
                // to 3 and columns 1 to 4.
                TreeSet<String> free = new TreeSet<>();
                for (int i = 1; i <= 3; i++)
                    for (int j = 1; j <= 4; j++) if (a.mtr[0][i][j].equals("-")) free.add("" + i + j);
                TreeSet<String> evaluated = new TreeSet<>();
                m = delta.matcher(text);
                while (m.find()) {
                    int i = Integer.parseInt(m.group(1)), j = Integer.parseInt(m.group(2));
                    evaluated.add("" + i + j);
                    // The expected value is Δij = cij − (αi + βj), with cost indexed from 0 and
                    // the table from 1. For Δ13 this gives 2 − (0 + 6) = −4.
                    int expected = a.cost[i - 1][j - 1] - (pot.get("\u03B1" + i) + pot.get("\u03B2" + j));
                    assertEquals(language + " step " + (3 + 5 * round) + " \u0394" + i + j, expected,
                            Integer.parseInt(m.group(3)));
                }
                // Every free cell must be evaluated, and no basic cell may be.
                assertEquals(free, evaluated);
            }
            // These spot checks cover the full printed formulas in the first two rounds.
            assertTrue(textAt(a, 3).contains("\u0394 13= 2 - (0 + 6) = -4"));
            assertTrue(textAt(a, 8).contains("\u0394 14= 1 - (0 + 0) = 1"));
        }
    }
}
