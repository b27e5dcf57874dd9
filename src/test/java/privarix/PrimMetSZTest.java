/*
 * Drives the PrimMetSZ worked example of the northwest corner method through its eight steps in
 * English, in Russian and with no language given. Each test starts a fresh applet and clicks Next,
 * Previous or Refresh through Ui. It then checks the step counter, which buttons are enabled, the
 * panel texts and mtr[0]. The last test reads the table panel before it computes the plan cost and
 * reads the explanation.
 */
package privarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class PrimMetSZTest {

    static PrimMetSZ start(String language) {
        return Ui.host(new PrimMetSZ(), language, 500, 370);
    }

    @Test
    public void startsInItsLanguage() {
        // A page without the parameter (null) gets the Russian texts.
        for (String language : new String[] {"en", "ru", null}) {
            PrimMetSZ a = start(language);
            // Calling "en".equals means a null language does not throw, and any value other than
            // "en" expects Russian.
            boolean en = "en".equals(language);
            assertEquals(en ? "Example" : "Пример", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Northwest Corner" : "северо-западного угла"));
        }
    }

    @Test
    public void nextStepsForwardToTheLastStep() {
        PrimMetSZ a = start("en");
        String table = Ui.text(a.drawpanel);
        // Each of the eight clicks must redraw the table.
        for (int s = 1; s <= 8; s++) {
            Ui.click(a.button_next);
            assertEquals(s, a.step);
            assertTrue(a.button_previous.isEnabled());
            String now = Ui.text(a.drawpanel);
            assertNotEquals("table at step " + s, table, now);
            table = now;
            // From step 2 cell (1,1) holds 10.
            if (s == 2) assertEquals("10", a.mtr[0][1][1]);
        }
        // At step 8 Next is disabled, and one more click leaves the step at 8.
        assertFalse(a.button_next.isEnabled());
        Ui.click(a.button_next);
        assertEquals(8, a.step);
    }

    @Test
    public void previousStepsBackAndDisablesItselfAtZero() {
        PrimMetSZ a = start("en");
        Ui.clicks(a.button_next, 8);
        Ui.click(a.button_previous);
        assertEquals(7, a.step);
        assertTrue(a.button_next.isEnabled());
        Ui.clicks(a.button_previous, 7);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
    }

    @Test
    public void refreshReturnsToTheTask() {
        PrimMetSZ a = start("ru");
        String task = Ui.text(a.drawpanel);
        Ui.clicks(a.button_next, 5);
        // Refresh after five steps must bring back the task table seen at the start.
        Ui.click(a.button_refresh);
        assertEquals(0, a.step);
        assertFalse(a.button_previous.isEnabled());
        assertTrue(a.button_next.isEnabled());
        assertEquals(task, Ui.text(a.drawpanel));
    }

    @Test
    public void lastStepTeachesTheRightPlanAndCost() {
        for (String language : new String[] {"en", "ru"}) {
            PrimMetSZ a = start(language);
            Ui.clicks(a.button_next, 8);
            Ui.text(a.drawpanel);
            int f = Ui.planCost(a.mtr[0], a.cost);
            // The final plan costs 160, so the explanation must contain "= 160.".
            assertEquals(160, f);
            String text = Ui.text(a.drawpanel1);
            assertTrue(text, text.contains("= " + f + "."));
        }
    }
}
