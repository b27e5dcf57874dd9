package welraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprZOMetPotTest {

    static UprZOMetPot start(String language) {
        return Ui.host(new UprZOMetPot(), language, 500, 370);
    }

    /** The verdict the explanation draws. */
    static String verdict(UprZOMetPot a) {
        Ui.text(a.drawpanel);
        return Ui.verdict(Ui.text(a.drawpanel1));
    }

    /** Picks radio answer 1 or 2; returns the verdict. */
    static String pick(UprZOMetPot a, int answer) {
        JRadioButton b = answer == 1 ? a.rbtn1 : a.rbtn2;
        Ui.press(b);
        return verdict(a);
    }

    /** Types the step's value, right or empty, and presses Check; returns the verdict. */
    static String type(UprZOMetPot a, boolean right) {
        Ui.edt(() -> a.txt.setText(right ? "10" : ""));
        Ui.click(a.button_check);
        return verdict(a);
    }

    static void next(UprZOMetPot a) {
        Ui.click(a.button_next);
        Ui.text(a.drawpanel);
        Ui.text(a.drawpanel1);
    }

    /** Answers the step shown, first wrong if asked, then right, and moves on. */
    static void answer(UprZOMetPot a, boolean wrongFirst) {
        int s = a.step;
        if (s >= 2 && s <= 9) {
            if (wrongFirst) assertEquals("Incorrect", pick(a, 3 - a.otv[s]));
            String v = pick(a, a.otv[s]);
            if (s == 6) {
                assertTrue(a.button_check.isVisible());
                if (wrongFirst) assertEquals("Incorrect", type(a, false));
                v = type(a, true);
            }
            assertEquals("step " + s, "Correct", v);
        }
        next(a);
        assertEquals(s + 1, a.step);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Test Exercise with Planned Mistakes" : "Тестовое упражнение с запланированными ошибками",
                    a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }

    @Test
    public void nextIsRefusedUntilTheQuestionIsAnswered() {
        UprZOMetPot a = start("en");
        while (a.step < 2) next(a);
        String table = Ui.text(a.drawpanel);
        for (int s = 2; s <= 9; s++) {
            next(a);
            assertEquals(s, a.step);
            answer(a, false);
        }
        assertFalse(table.equals(Ui.text(a.drawpanel)));
    }

    @Test
    public void radioAnswersAreGradedAgainstThePlanAndOnlyTheFirstPickScores() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetPot a = start(language);
            while (a.step < 3) answer(a, false);
            int s = a.step;
            assertEquals("Incorrect", pick(a, 3 - a.otv[s]));
            assertEquals(a.errors[s], a.stat[s]);
            assertEquals("Correct", pick(a, a.otv[s]));
            assertEquals(a.errors[s], a.stat[s]);
            next(a);
            s = a.step;
            assertEquals("Correct", pick(a, a.otv[s]));
            assertEquals(1, a.stat[s]);
            assertEquals("Incorrect", pick(a, 3 - a.otv[s]));
            assertEquals(1, a.stat[s]);
        }
    }

    @Test
    public void theTypedValueIsCheckedAndAnEmptyEntryRefused() {
        UprZOMetPot a = start("ru");
        while (a.step < 6) answer(a, false);
        assertFalse(a.button_check.isVisible());
        assertEquals("", pick(a, a.otv[6]));
        assertEquals(0, a.stat[6]);
        assertTrue(a.button_check.isVisible());
        next(a);
        assertEquals(6, a.step);
        assertEquals("Incorrect", type(a, false));
        assertEquals(a.errors[6], a.stat[6]);
        assertEquals("Correct", type(a, true));
        assertFalse(a.button_check.isVisible());
        next(a);
        assertEquals(6 + 1, a.step);
    }

    @Test
    public void theResultCardCountsTheAnswersAndRefreshStartsOver() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetPot a = start(language);
            while (a.step < 10) answer(a, a.step == 2 || a.step == 6);
            assertFalse(a.button_next.isEnabled());
            assertEquals(250, Ui.planCost(a.mtr[0], a.cost));
            String card = Ui.text(a.drawpanel3);
            boolean en = language.equals("en");
            assertTrue(card, card.contains((en ? "Number of questions: " : "Количество вопросов: ") + 8));
            assertTrue(card, card.contains((en ? "Number of correct answers: " : "Количество правильных ответов: ") + 6));
            assertTrue(card, card.contains((en ? "Number of errors: " : "Количество допущенных ошибок: ") + 2));
            assertTrue(card, card.contains((int) (6 * 100.0 / 8) + "%"));
            assertTrue(a.drawpanel3.isVisible());
            Ui.press(a.chkShowResult);
            assertFalse(a.drawpanel3.isVisible());
            Ui.press(a.chkShowResult);
            assertTrue(a.drawpanel3.isVisible());
            Ui.click(a.button_refresh);
            assertEquals(0, a.step);
            for (int s : a.stat) assertEquals(0, s);
            assertTrue(a.button_next.isEnabled());
            assertFalse(a.drawpanel3.isVisible() || a.chkShowResult.isVisible());
        }
    }
}
