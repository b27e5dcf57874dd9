/*
 * Drives the potentials-method exercise through its hosted panels and checks each question against
 * answers worked out separately from the drawn table. Steps run in rounds of five from step 2: the
 * potentials, the free-cell estimates, an optimality choice, the cycle picks and the amount to
 * shift. The helpers read the applet's fields directly (step, vr, mtr, cost, cycle, stat), and the
 * ones that act then paint the panels, because tables and verdicts are read from the logged
 * drawing. begin puts a run at step 2, and rightUntil then answers each question in order.
 */
package raldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JTextField;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprMetPotTest {

    /** Optimal costs of variants 0-11, from an independent solver. */
    static final int[] OPTIMUM = {120, 300, 420, 390, 150, 350, 420, 710, 370, 390, 370, 310};

    static UprMetPot start(String language) {
        return Ui.host(new UprMetPot(), language, 500, 400);
    }

    static int phase(UprMetPot a) {
        // Maps steps 2 to 6 onto themselves and folds later steps back into that range: step 7
        // gives 2, and step 11 gives 9 % 5 + 2 = 6.
        return (a.step - 2) % 5 + 2;
    }

    static boolean basic(UprMetPot a, int i, int j) {
        // mtr[0] has a header row and column, so plan cell (i, j) is mtr[0][i][j] while its cost
        // is cost[vr][i - 1][j - 1]; a "-" marks a free cell.
        return !a.mtr[0][i][j].equals("-");
    }

    /** alfa[1..4] and beta[1..4] (as [0][i], [1][j]) solved from the drawn plan, alfa1 = 0. */
    static Integer[][] potentials(UprMetPot a) {
        // Only rows and columns 1 to 4 are used; index 0 stays null.
        Integer[][] p = new Integer[2][5];
        p[0][1] = 0;
        // Sweeps the basic cells until a sweep fixes nothing new. A cell with one known potential
        // gives the other as its cost minus the known one: with alfa1 = 0 and c11 = 8, beta1
        // becomes 8, and a basic (2,1) costing 5 then gives alfa2 = -3. A potential never reached
        // stays null.
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int i = 1; i <= 4; i++)
                for (int j = 1; j <= 4; j++) {
                    if (!basic(a, i, j)) continue;
                    int c = a.cost[a.vr][i - 1][j - 1];
                    if (p[0][i] != null && p[1][j] == null) p[1][j] = c - p[0][i];
                    else if (p[1][j] != null && p[0][i] == null) p[0][i] = c - p[1][j];
                    else continue;
                    changed = true;
                }
        }
        return p;
    }

    /** The estimate of cell (i, j) from the drawn plan. */
    static int estimate(UprMetPot a, int i, int j) {
        Integer[][] p = potentials(a);
        // For example, cost 7 with alfa 2 and beta 3 gives 2; any negative value makes phase 4
        // below choose the non-optimal answer.
        return a.cost[a.vr][i - 1][j - 1] - (p[0][i] + p[1][j]);
    }

    static void type(JTextField f, Object value) {
        Ui.edt(() -> f.setText("" + value));
    }

    /** Presses Check; returns the verdict drawn. */
    static String check(UprMetPot a) {
        Ui.click(a.button_check);
        // The table panel is painted before the explanation, as on screen, and the verdict is read
        // from the explanation.
        Ui.text(a.drawpanel);
        return Ui.verdict(Ui.text(a.drawpanel1));
    }

    static void next(UprMetPot a) {
        // Next is pressed as an action, so a disabled Next ignores it; both panels are then
        // painted.
        Ui.press(a.button_next);
        Ui.text(a.drawpanel);
        Ui.text(a.drawpanel1);
    }

    /** Clicks the table cell of screen row r (plan row r - 1) and column c. */
    static void pick(UprMetPot a, int r, int c) {
        // Columns lie 75 px apart from x = 52 and rows 20 px apart from y = 10, so row 2, column 3
        // lands at (277, 50).
        Ui.click(a.drawpanel, 52 + 75 * c, 20 * r + 10);
    }

    /** Types or picks the right answer of the question shown, worked out from the drawn table. */
    static void answerRight(UprMetPot a) {
        switch (phase(a)) {
            case 2:
                Integer[][] p = potentials(a);
                // Only alfa2, alfa4, beta2 and beta4 are asked, in that order.
                type(a.txt1, p[0][2]);
                type(a.txt2, p[0][4]);
                type(a.txt3, p[1][2]);
                type(a.txt4, p[1][4]);
                break;
            case 3:
                JTextField[] fields = {a.txt1, a.txt2, a.txt3, a.txt4};
                // free counts the free cells in row-major order. The post-increment makes the test
                // true on the 2nd, 4th, 6th and 8th free cells, and free / 2 - 1 then picks fields
                // 0 to 3: at the 4th free cell, free is 3 before and 4 after, giving field 1.
                int free = 0;
                for (int i = 1; i <= 4; i++)
                    for (int j = 1; j <= 4; j++)
                        if (!basic(a, i, j) && free++ % 2 == 1) type(fields[free / 2 - 1], estimate(a, i, j));
                break;
            case 4:
                // The plan counts as optimal only if no free cell has a negative estimate; rbtn1
                // is the optimal answer and rbtn2 the other.
                boolean optimal = true;
                for (int i = 1; i <= 4; i++)
                    for (int j = 1; j <= 4; j++) optimal &= basic(a, i, j) || estimate(a, i, j) >= 0;
                Ui.press(optimal ? a.rbtn1 : a.rbtn2);
                break;
            case 5:
                // Cells are picked in the applet's own cycle order.
                for (int k = 0; k < a.nC; k++) pick(a, a.cycle[k][0], a.cycle[k][1]);
                break;
            default:
                // The amount is the smallest plan amount among the cycle cells at odd positions.
                // Cycle rows count one more than mtr rows, so only the row gets the - 1.
                int theta = Integer.MAX_VALUE;
                for (int k = 1; k < a.nC; k += 2)
                    theta = Math.min(theta, Integer.parseInt(a.mtr[0][a.cycle[k][0] - 1][a.cycle[k][1]]));
                type(a.txt1, theta);
        }
    }

    /** Starts variant vr over and steps to the first potentials question. */
    static void begin(UprMetPot a, int vr) {
        // Refresh comes first, and only then are vr and newVar written, so the two Next presses
        // lay out the variant given here and stop at step 2.
        Ui.press(a.button_refresh);
        a.vr = vr;
        a.newVar = 0;
        next(a);
        next(a);
    }

    /** Answers right and moves on until the step given, or the last step. */
    static void rightUntil(UprMetPot a, int step) {
        // Stops at the step asked or at N, whichever comes first. Step N - 1 is passed without an
        // answer, and rightUntil(a, 100) runs to N.
        while (a.step < Math.min(step, a.N)) {
            if (a.step < a.N - 1) {
                answerRight(a);
                assertEquals("variant " + a.vr + " step " + a.step, "Correct", check(a));
            }
            next(a);
        }
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Exercise" : "Упражнение", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            assertEquals(en ? "Reset" : "Сброс", a.button_sbros.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }

    @Test
    public void aVariantStartsFromItsNorthWestPlanAndRefreshClearsEveryScore() {
        UprMetPot a = start("en");
        // Each round checks the variant shown, a full run and then Refresh; the second round
        // checks the variant that Refresh left.
        for (int round = 0; round < 2; round++) {
            assertTrue(a.vr >= 0 && a.vr < 12);
            Ui.text(a.drawpanel);
            int[] stock = a.A[a.vr].clone(), need = a.B[a.vr].clone();
            // Replays the north-west corner rule on copies of the stocks and needs. Each cell
            // takes the smaller remainder: stock 30 and need 20 put 20 there and move right. When
            // both run out together the row advances, and the next cell must read 0, which the
            // table draws as "-".
            for (int i = 1, j = 1; i <= 4 && j <= 4; ) {
                int x = Math.min(stock[i], need[j]);
                assertEquals("" + x, a.mtr[0][i][j].replace("-", "0"));
                stock[i] -= x;
                need[j] -= x;
                if (stock[i] == 0) i++;
                else j++;
            }
            begin(a, a.vr);
            rightUntil(a, 100);
            Ui.press(a.button_refresh);
            assertEquals(0, a.step);
            // Refresh must clear the step and every score, enable Next again and hide Check and
            // the card.
            for (int s : a.stat) assertEquals(0, s);
            assertTrue(a.button_next.isEnabled());
            assertFalse(a.button_check.isVisible() || a.drawpanel3.isVisible());
        }
    }

    @Test
    public void potentialsAreAllFoundAndCheckedInEveryRound() {
        UprMetPot a = start("en");
        begin(a, 10);
        // Step 7 is the potentials question of the second round.
        rightUntil(a, 7);
        assertEquals(2, phase(a));
        // An empty entry is graded wrong and records ERROR_APPLICATION; the right answer after it
        // leaves that score, because only the first try counts.
        type(a.txt1, "");
        assertEquals("Incorrect", check(a));
        assertEquals(a.ERROR_APPLICATION, a.stat[7]);
        answerRight(a);
        assertEquals("Correct", check(a));
        assertEquals(a.ERROR_APPLICATION, a.stat[7]);
        for (int i = 1; i <= 4; i++) {
            // No potential may stay at 1000, and alfa_i + beta_j must equal the cost of every
            // basic cell.
            assertNotEquals(1000, a.alfa[i]);
            assertNotEquals(1000, a.beta[i]);
            for (int j = 1; j <= 4; j++)
                if (basic(a, i, j)) assertEquals(a.cost[10][i - 1][j - 1], a.alfa[i] + a.beta[j]);
        }
    }

    @Test
    public void eachQuestionIsGradedAndOnlyTheFirstTryScores() {
        UprMetPot a = start("ru");
        int vr = 0;
        // Stops after the first variant whose first cycle has a cell in screen row 5 (plan row 4);
        // by then vr has been raised once more, hence vr - 1.
        for (boolean rowFour = false; !rowFour; vr++) {
            begin(a, vr);
            rightUntil(a, 5);
            for (int k = 0; k < a.nC; k++) rowFour |= a.cycle[k][0] == 5;
        }
        begin(a, vr - 1);
        // Next is refused while the question is unanswered, so the step stays at 2.
        next(a);
        assertEquals(2, a.step);
        rightUntil(a, 3);
        type(a.txt1, 99);
        assertEquals("Incorrect", check(a));
        answerRight(a);
        assertEquals("Correct", check(a));
        assertEquals(a.ERROR_APPLICATION, a.stat[3]);
        next(a);
        assertFalse(a.rbtn1.isSelected() || a.rbtn2.isSelected());
        // rbtn1, the optimal answer, is wrong at this step; rbtn2 then scores ERROR_UNDERSTANDING.
        Ui.press(a.rbtn1);
        assertEquals("Incorrect", check(a));
        Ui.press(a.rbtn2);
        assertEquals("Correct", check(a));
        assertEquals(a.ERROR_UNDERSTANDING, a.stat[4]);
        next(a);
        assertFalse(a.rbtn1.isSelected() || a.rbtn2.isSelected());
        assertEquals(5, phase(a));
        pick(a, a.cycle[1][0], a.cycle[1][1]);
        // Adds a cell in the same row, column 1 or column 2 when the cycle cell sits in column 1,
        // for a wrong two-cell pick that ukV counts and Reset clears.
        pick(a, a.cycle[1][0], a.cycle[1][1] == 1 ? 2 : 1);
        assertEquals(2, a.ukV);
        assertEquals("Incorrect", check(a));
        Ui.press(a.button_sbros);
        assertEquals(0, a.ukV);
        answerRight(a);
        assertEquals("Correct", check(a));
        assertEquals(a.ERROR_KNOWLEDGE, a.stat[5]);
        next(a);
        type(a.txt1, 0);
        assertEquals("Incorrect", check(a));
        answerRight(a);
        assertEquals("Correct", check(a));
        assertEquals(a.ERROR_UNDERSTANDING, a.stat[6]);
    }

    @Test
    public void aRightRunOfEachVariantReachesTheOptimumAndScoresEveryQuestion() {
        UprMetPot a = start("en");
        for (int vr = 0; vr < 12; vr++) {
            begin(a, vr);
            // Moves one step per call, so a variant that never ends fails at step 99 instead of
            // hanging.
            while (a.step < a.N - 1) {
                assertTrue("variant " + vr + " runs past step 99", a.step < 99);
                rightUntil(a, a.step + 1);
            }
            assertEquals(OPTIMUM[vr], Ui.planCost(a.mtr[0], a.cost[vr]));
            String text = Ui.text(a.drawpanel1);
            assertTrue(text, text.contains("Thus we have received optimal plan"));
            next(a);
            assertEquals(a.N, a.step);
            // The questions are steps 2 to N - 2, which makes N - 3 of them, each answered right
            // at the first try.
            assertEquals(a.N - 3, a.answersCountByType(1));
            String card = Ui.text(a.drawpanel3);
            assertTrue(card, card.contains("Number of correct answers: " + (a.N - 3)));
            assertTrue(card, card.contains("100%"));
        }
    }

    @Test
    public void confirmedCycleLinesRunBesideTheCellNumbersInLaterRounds() {
        UprMetPot a = start("en");
        // A variant that reaches the optimum early stops at step N below 11, so the loop moves on
        // until a variant reaches step 11, the shift question of the second round.
        for (int vr = 0; a.step != 11; vr++) {
            begin(a, vr);
            rightUntil(a, 11);
        }
        assertEquals(6, phase(a));
        // Dots of the cycle lines are logged as 1-by-1 rectangles. No dot may lie within 1 px of
        // the spot where any cycle cell's number is drawn, which is the same spot pick clicks.
        java.util.regex.Matcher dot = java.util.regex.Pattern
                .compile("Drawing rect: java.awt.Rectangle\\[x=(-?\\d+),y=(-?\\d+),width=1,height=1\\]")
                .matcher(Ui.log(a.drawpanel));
        int dots = 0;
        for (; dot.find(); dots++) {
            int x = Integer.parseInt(dot.group(1)), y = Integer.parseInt(dot.group(2));
            for (int k = 0; k < a.nC; k++)
                assertFalse("dot on the number of cell " + a.cycle[k][0] + "," + a.cycle[k][1],
                        Math.abs(x - (75 * a.cycle[k][1] + 52)) <= 1 && Math.abs(y - (20 * a.cycle[k][0] + 10)) <= 1);
        }
        // More than 10 dots shows that the lines were drawn at all.
        assertTrue(dots > 10);
    }
}
