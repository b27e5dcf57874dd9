/*
 * Exercises the UprMetSZ northwest corner exercise, in which the user types each step's value and
 * presses Check before Next will move on. The helpers check, next and run drive the applet through
 * Ui and read the table panel before the explanation after each action. run fixes the variant
 * after Refresh and walks steps 1 to 9, with no Check at step 2. The tests then inspect step,
 * stat, answers, path and the filled table in mtr[0], and the last test reads the result card once
 * every step is done.
 */
package aldavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprMetSZTest {

    static UprMetSZ start(String language) {
        return Ui.host(new UprMetSZ(), language, 500, 400);
    }

    /** Types the value and presses Check; returns the verdict drawn. */
    static String check(UprMetSZ a, String value) {
        Ui.edt(() -> a.txtInNum.setText(value));
        Ui.click(a.button_check);
        Ui.text(a.drawpanel);
        return Ui.verdict(Ui.text(a.drawpanel1));
    }

    /** ==> and the explanation painted, as the user sees it (the cost step's answer is set then). */
    static void next(UprMetSZ a) {
        Ui.press(a.button_next);
        Ui.text(a.drawpanel);
        Ui.text(a.drawpanel1);
    }

    /** Walks variant vr from its start to the result card, first answering wrong where asked. */
    static void run(UprMetSZ a, int vr, java.util.Set<Integer> wrongFirst) {
        Ui.press(a.button_refresh);
        // vr is set after Refresh, so the walk follows the variant passed in.
        a.vr = vr;
        // Next from step 0 opens step 1, the first step that takes an answer.
        next(a);
        for (int s = 1; s <= 9; s++) {
            assertEquals(s, a.step);
            // Step 2 takes no typed answer and is passed with Next alone.
            if (s == 2) {
                next(a);
                continue;
            }
            // Where asked, a wrong first try of "1" is recorded before the right answer is given.
            if (wrongFirst.contains(s)) assertEquals("Incorrect", check(a, "1"));
            assertEquals("step " + s, "Correct", check(a, a.answers[vr][s]));
            next(a);
        }
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetSZ a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Exercise" : "Упражнение", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Northwest Corner" : "северо-западного угла"));
        }
    }

    @Test
    public void aVariantIsDrawnAtStartAndRefreshClearsTheScore() {
        UprMetSZ a = start("en");
        for (int round = 0; round < 2; round++) {
            // There are twelve variants, with vr from 0 to 11.
            assertTrue(a.vr >= 0 && a.vr < 12);
            String table = Ui.text(a.drawpanel);
            StringBuilder costs = new StringBuilder();
            for (int[] row : a.cost[a.vr]) for (int c : row) costs.append(c);
            // The table text must contain the variant's costs written row after row with no
            // separators.
            assertTrue(table, table.contains(costs));
            for (int i = 1; i <= 4; i++) {
                // Supplies from A fill column 5 of rows 1 to 4 in mtr[0], and demands from B fill
                // row 5 of columns 1 to 4.
                assertEquals("" + a.A[a.vr][i], a.mtr[0][i][5]);
                assertEquals("" + a.B[a.vr][i], a.mtr[0][5][i]);
            }
            // A full walk with one wrong first try, at step 1, brings up the result card.
            run(a, a.vr, java.util.Set.of(1));
            assertTrue(a.chkShowResult.isVisible() && a.drawpanel3.isVisible());
            Ui.press(a.button_refresh);
            assertEquals(0, a.step);
            // Refresh sets every step score back to 0 and hides the card, its check box and the
            // Check button.
            for (int s : a.stat) assertEquals(0, s);
            assertFalse(a.chkShowResult.isVisible() || a.drawpanel3.isVisible() || a.button_check.isVisible());
            assertTrue(a.button_next.isEnabled());
        }
    }

    @Test
    public void nextIsRefusedUntilTheStepIsAnsweredRightAndOnlyTheFirstTryScores() {
        UprMetSZ a = start("ru");
        // The first Next opens step 1. The second Next is refused while step 1 is still
        // unanswered.
        next(a);
        next(a);
        assertEquals(1, a.step);
        // An empty answer counts as wrong and records ERROR_CALCULATION for step 1.
        assertEquals("Incorrect", check(a, ""));
        assertEquals(a.ERROR_CALCULATION, a.stat[1]);
        next(a);
        assertEquals(1, a.step);
        assertEquals("Incorrect", check(a, "0"));
        assertEquals("Correct", check(a, a.answers[a.vr][1]));
        // A later right answer leaves that first-try score unchanged.
        assertEquals(a.ERROR_CALCULATION, a.stat[1]);
        next(a);
        assertEquals(2, a.step);
        next(a);
        assertEquals(3, a.step);
        assertEquals("Correct", check(a, a.answers[a.vr][3]));
        assertEquals("Incorrect", check(a, "0"));
        // A wrong try after a right first one keeps the score at 1.
        assertEquals(1, a.stat[3]);
    }

    @Test
    public void tableFillsInAndTheCostStepTakesTheTrueCost() {
        UprMetSZ a = start("en");
        for (int vr = 0; vr < 12; vr++) {
            Ui.press(a.button_refresh);
            a.vr = vr;
            next(a);
            for (int s = 1; s <= 8; s++) {
                if (s != 2) assertEquals("Correct", check(a, a.answers[vr][s]));
                next(a);
                // Step 1 fills cell (1,1) and step 2 fills no cell. Each step s from 3 on fills
                // path[vr][s - 2], and after Next that cell holds the answer just accepted.
                int[] cell = s == 1 ? new int[] {1, 1} : a.path[vr][s - 2];
                if (s != 2) assertEquals(a.answers[vr][s], a.mtr[0][cell[0]][cell[1]]);
            }
            // After step 8 no cell of mtr[0] is left as "x".
            for (String[] row : a.mtr[0]) for (String t : row) assertFalse(t.equals("x"));
            // Step 9 asks for the plan's cost, taken from the filled table; for variant 0 it is
            // 440.
            int f = Ui.planCost(a.mtr[0], a.cost[vr]);
            if (vr == 0) assertEquals(440, f);
            assertEquals("Correct", check(a, "" + f));
        }
    }

    @Test
    public void stepThreeCrossesOutTheColumnThatIsSatisfied() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetSZ a = start(language);
            a.vr = 6;
            next(a);
            check(a, a.answers[6][1]);
            next(a);
            next(a);
            assertEquals("Correct", check(a, a.answers[6][3]));
            Ui.text(a.drawpanel);
            String text = Ui.text(a.drawpanel1);
            // In variant 6 the third step sets x22, x32 and x42 to 0, which is column 2 in rows 2
            // to 4. Each of these cells carries a code other than "1".
            java.util.TreeSet<String> named = Ui.cells(text, "x(\\d)(\\d) = 0");
            assertEquals(text, new java.util.TreeSet<>(java.util.List.of("22", "32", "42")), named);
            assertTrue(Ui.cells(a.mtr[1], code -> !code.equals("1")).containsAll(named));
        }
    }

    @Test
    public void wrongFirstAnswersAtTheFirstAndLastStepsAreCountedOnTheCard() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetSZ a = start(language);
            Ui.press(a.button_refresh);
            run(a, 0, java.util.Set.of(1, 8, 9));
            assertFalse(a.button_next.isEnabled());
            // Wrong first tries at steps 1, 8 and 9 leave five of the eight answered steps right.
            // Five of eight is 62.5%, which the card shows as 62%.
            Ui.assertCard(a.drawpanel3, a.chkShowResult, language, 8, 5, 3, "62%");
        }
    }
}
