package evvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprZOMetSZTest {

    static UprZOMetSZ start(String language) {
        return Ui.host(new UprZOMetSZ(), language, 500, 370);
    }

    /** The verdict the explanation draws. */
    static String verdict(UprZOMetSZ a) {
        Ui.text(a.drawpanel);
        return Ui.verdict(Ui.text(a.drawpanel1));
    }

    /** Picks radio answer 1 or 2; returns the verdict. */
    static String pick(UprZOMetSZ a, int answer) {
        JRadioButton b = answer == 1 ? a.rbtn1 : a.rbtn2;
        Ui.press(b);
        return verdict(a);
    }

    /** Types the step's value, right or empty, and presses Check; returns the verdict. */
    static String type(UprZOMetSZ a, boolean right) {
        Ui.edt(() -> a.txt.setText(right ? "20" : ""));
        Ui.click(a.button_check);
        return verdict(a);
    }

    static void next(UprZOMetSZ a) {
        Ui.click(a.button_next);
        Ui.text(a.drawpanel);
        Ui.text(a.drawpanel1);
    }

    /** Answers the step shown, first wrong if asked, then right, and moves on. */
    static void answer(UprZOMetSZ a, boolean wrongFirst) {
        int s = a.step;
        if (s >= 1 && s <= 7) {
            if (wrongFirst) assertEquals("Incorrect", pick(a, 3 - a.otv[s]));
            String v = pick(a, a.otv[s]);
            if (s == 5) {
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
            UprZOMetSZ a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Test Exercise with Planned Mistakes" : "Тестовое упражнение с запланированными ошибками",
                    a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Northwest Corner" : "северо-западного угла"));
        }
    }

    @Test
    public void nextIsRefusedUntilTheQuestionIsAnswered() {
        UprZOMetSZ a = start("en");
        while (a.step < 1) next(a);
        String table = Ui.text(a.drawpanel);
        for (int s = 1; s <= 7; s++) {
            next(a);
            assertEquals(s, a.step);
            answer(a, false);
        }
        assertFalse(table.equals(Ui.text(a.drawpanel)));
    }

    @Test
    public void radioAnswersAreGradedAgainstThePlanAndOnlyTheFirstPickScores() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetSZ a = start(language);
            while (a.step < 2) answer(a, false);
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
        UprZOMetSZ a = start("ru");
        while (a.step < 5) answer(a, false);
        assertFalse(a.button_check.isVisible());
        assertEquals("", pick(a, a.otv[5]));
        assertEquals(0, a.stat[5]);
        assertTrue(a.button_check.isVisible());
        next(a);
        assertEquals(5, a.step);
        assertEquals("Incorrect", type(a, false));
        assertEquals(a.errors[5], a.stat[5]);
        assertEquals("Correct", type(a, true));
        assertFalse(a.button_check.isVisible());
        next(a);
        assertEquals(5 + 1, a.step);
    }

    @Test
    public void theResultCardCountsTheAnswersAndRefreshStartsOver() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetSZ a = start(language);
            while (a.step < 9) answer(a, a.step == 1 || a.step == 5);
            assertFalse(a.button_next.isEnabled());
            assertEquals(190, Ui.planCost(a.mtr[0], a.cost));
            String card = Ui.text(a.drawpanel3);
            boolean en = language.equals("en");
            assertTrue(card, card.contains((en ? "Number of questions: " : "Количество вопросов: ") + 7));
            assertTrue(card, card.contains((en ? "Number of correct answers: " : "Количество правильных ответов: ") + 5));
            assertTrue(card, card.contains((en ? "Number of errors: " : "Количество допущенных ошибок: ") + 2));
            assertTrue(card, card.contains((int) (5 * 100.0 / 7) + "%"));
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

    @Test
    public void stepSevenAsksWhetherTheEqualityIsAccidental() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetSZ a = start(language);
            while (a.step < 7) answer(a, false);
            Ui.text(a.drawpanel);
            String text = Ui.text(a.drawpanel1);
            assertTrue(text, text.contains(language.equals("en") ? "by chance" : "случайно"));
            assertEquals(2, a.otv[7]);
            assertEquals("Correct", pick(a, 2));
            assertEquals(1, a.stat[7]);
        }
    }
}
