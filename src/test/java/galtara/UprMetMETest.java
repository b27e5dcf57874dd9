/*
 * Tests the UprMetME exercise on the minimal element method, where each step's value is typed and
 * checked before Next moves on. check, next and run drive the buttons through Ui and read the
 * panels in the order the screen paints them. run walks a chosen variant through pathLength + 1
 * steps, the last of which asks for the plan cost. The other tests cover the language, the styling
 * from OptimizationBasic, how a variant is drawn and reset, first-try scoring, the filling of
 * mtr[0] along path and the final result card.
 */
package galtara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprMetMETest {

    static UprMetME start(String language) {
        return Ui.host(new UprMetME(), language, 500, 400);
    }

    /** Types the value and presses Check; returns the verdict drawn. */
    static String check(UprMetME a, String value) {
        Ui.edt(() -> a.txtInNum.setText(value));
        Ui.click(a.button_check);
        Ui.text(a.drawpanel);
        return Ui.verdict(Ui.text(a.drawpanel1));
    }

    /** ==> and the explanation painted, as the user sees it (the cost step's answer is set then). */
    static void next(UprMetME a) {
        Ui.press(a.button_next);
        Ui.text(a.drawpanel);
        Ui.text(a.drawpanel1);
    }

    /** Walks variant vr from its start to the result card, first answering wrong where asked. */
    static void run(UprMetME a, int vr, java.util.Set<Integer> wrongFirst) {
        Ui.press(a.button_refresh);
        // vr is set after Refresh, so the walk follows the variant passed in.
        a.vr = vr;
        next(a);
        // Every step takes an answer: pathLength steps fill cells, and one more asks for the total
        // cost.
        for (int s = 1; s <= a.pathLength + 1; s++) {
            assertEquals(s, a.step);
            if (wrongFirst.contains(s)) assertEquals("Incorrect", check(a, "1"));
            assertEquals("step " + s, "Correct", check(a, a.answers[vr][s]));
            next(a);
        }
    }

    @Test
    public void startsInItsLanguage() {
        // A page without the parameter (null) gets the Russian texts.
        for (String language : new String[] {"en", "ru", null}) {
            UprMetME a = start(language);
            // Calling "en".equals means a null language does not throw, and any value other than
            // "en" expects the Russian texts.
            boolean en = "en".equals(language);
            assertEquals(en ? "Exercise" : "Упражнение", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Minimal Element" : "минимального элемента"));
        }
    }

    @Test
    public void styledLooksFitTheRussianButtons() {
        UprMetME a = start("ru");
        for (JButton b : new JButton[] {a.button_refresh, a.button_check}) {
            // The Russian button texts must fit within 100 px, which the 2-px margins set by
            // OptimizationBasic.setColor allow.
            assertTrue(b.getText(), b.getPreferredSize().width <= b.getWidth());
            assertEquals(100, b.getWidth());
        }
        assertEquals(SwingConstants.CENTER, a.label_title.getHorizontalAlignment());
        // Bands get white, which is clBand. The content pane gets clPage, whose blue is 255 and
        // which is not white.
        assertEquals(Color.white, a.drawpanel.getBackground());
        assertTrue(a.getContentPane().getBackground().getBlue() > 200);
        assertTrue(!Color.white.equals(a.getContentPane().getBackground()));
    }

    @Test
    public void aVariantIsDrawnAtStartAndRefreshClearsTheScore() {
        UprMetME a = start("en");
        for (int round = 0; round < 2; round++) {
            assertTrue(a.vr >= 0 && a.vr < 12);
            String table = Ui.text(a.drawpanel);
            StringBuilder costs = new StringBuilder();
            for (int[] row : a.cost[a.vr]) for (int c : row) costs.append(c);
            // The table text must contain the variant's costs written row after row.
            assertTrue(table, table.contains(costs));
            for (int i = 1; i <= 4; i++) {
                // Supplies fill column 5 of rows 1 to 4 in mtr[0], and demands fill row 5 of
                // columns 1 to 4.
                assertEquals("" + a.supply[a.vr][i], a.mtr[0][i][5]);
                assertEquals("" + a.demand[a.vr][i], a.mtr[0][5][i]);
            }
            // A full walk with a wrong first try at step 1 brings up the card. Refresh then clears
            // the scores and hides the card and the Check button.
            run(a, a.vr, java.util.Set.of(1));
            assertTrue(a.chkShowResult.isVisible() && a.drawpanel3.isVisible());
            Ui.press(a.button_refresh);
            assertEquals(0, a.step);
            for (int s : a.stat) assertEquals(0, s);
            assertFalse(a.chkShowResult.isVisible() || a.drawpanel3.isVisible() || a.button_check.isVisible());
            assertTrue(a.button_next.isEnabled());
        }
    }

    @Test
    public void nextIsRefusedUntilTheStepIsAnsweredRightAndOnlyTheFirstTryScores() {
        UprMetME a = start("ru");
        next(a);
        next(a);
        assertEquals(1, a.step);
        // An empty answer is wrong and records ERROR_CALCULATION, and Next stays at step 1 until a
        // right answer is given.
        assertEquals("Incorrect", check(a, ""));
        assertEquals(a.ERROR_CALCULATION, a.stat[1]);
        next(a);
        assertEquals(1, a.step);
        assertEquals("Incorrect", check(a, "0"));
        assertEquals("Correct", check(a, a.answers[a.vr][1]));
        assertEquals(a.ERROR_CALCULATION, a.stat[1]);
        next(a);
        assertEquals(2, a.step);
        // Here step 2 takes an answer at once, and a wrong try after the right one keeps its score
        // at 1.
        assertEquals("Correct", check(a, a.answers[a.vr][2]));
        assertEquals("Incorrect", check(a, "0"));
        assertEquals(1, a.stat[2]);
    }

    @Test
    public void tableFillsInAndTheCostStepTakesTheTrueCost() {
        UprMetME a = start("en");
        for (int vr = 0; vr < 12; vr++) {
            Ui.press(a.button_refresh);
            a.vr = vr;
            next(a);
            for (int s = 1; s <= a.pathLength; s++) {
                assertEquals("Correct", check(a, a.answers[vr][s]));
                next(a);
                // Step s fills path[vr][s - 1], and after Next that cell holds the answer just
                // accepted.
                int[] cell = a.path[vr][s - 1];
                assertEquals(a.answers[vr][s], a.mtr[0][cell[0]][cell[1]]);
            }
            for (String[] row : a.mtr[0]) for (String t : row) assertFalse(t.equals("x"));
            int f = Ui.planCost(a.mtr[0], a.cost[vr]);
            // The answer after the last path step is the plan's cost, which is 220 for variant 0.
            if (vr == 0) assertEquals(220, f);
            assertEquals("Correct", check(a, "" + f));
        }
    }

    @Test
    public void wrongFirstAnswersAtTheFirstAndLastStepsAreCountedOnTheCard() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetME a = start(language);
            Ui.press(a.button_refresh);
            a.vr = 1;
            // The explanation is read with variant 1 set before pathLength is taken.
            Ui.text(a.drawpanel1);
            int last = a.pathLength + 1;
            // Variant 1 has seven path steps, so the wrong first tries fall on steps 1, 7 and 8.
            assertEquals(8, last);
            run(a, 1, java.util.Set.of(1, last - 1, last));
            assertFalse(a.button_next.isEnabled());
            // Three wrong first tries out of eight scored steps leave five right. Five of eight is
            // 62.5%, which the card shows as 62%.
            Ui.assertCard(a.drawpanel3, a.chkShowResult, language, 8, 5, 3, "62%");
        }
    }
}
