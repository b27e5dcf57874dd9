/*
 * Holds the tests shared by the three planned-mistake exercises; each applet's test supplies only
 * its numbers through the constructor. Steps first to last carry a radio question whose right
 * choice is otv[step], and step typed also needs a value typed after the right pick. Since Next is
 * refused until a question is answered, each test reaches its step through answer, which picks
 * wrong first when asked. Scores are read from stat and compared with the applet's errors table.
 */
package viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The jobs of the three test exercises with planned mistakes. Their applets share no type but name
 * their fields alike, so the fields are read by name; each applet's test gives its own steps and answers.
 */
@SuppressWarnings("removal")
public abstract class PlannedMistakes<A extends JApplet> {

    /**
     * Gives a new applet for each start.
     */
    private final Supplier<A> applet;
    private final String method, methodRu, value;
    private final int first, last, typed, wrong, end, cost;
    private final String[] fields;

    /**
     * The task names the method, in English and in Russian; steps first to last ask a question; step
     * typed also asks for the value, typed in the fields. The result card shows at step end, with the
     * plan's cost, after a run that answers first and wrong wrongly before answering them right.
     */
    protected PlannedMistakes(Supplier<A> applet, String method, String methodRu, int first, int last, int typed,
            int wrong, int end, int cost, String value, String... fields) {
        this.applet = applet;
        this.method = method;
        this.methodRu = methodRu;
        this.first = first;
        this.last = last;
        this.typed = typed;
        this.wrong = wrong;
        this.end = end;
        this.cost = cost;
        this.value = value;
        this.fields = fields;
    }

    protected A start(String language) {
        return Ui.host(applet.get(), language, 500, 370);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object a, String name) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int step(Object a) {
        return field(a, "step");
    }

    /** The verdict the explanation draws. */
    static String verdict(Object a) {
        // The table is painted first, as on screen.
        Ui.text(field(a, "drawpanel"));
        return Ui.verdict(Ui.text(field(a, "drawpanel1")));
    }

    /** Picks radio answer 1 or 2; returns the verdict. */
    protected static String pick(Object a, int answer) {
        // Any answer but 1 presses rbtn2; callers pass 3 - otv[s] for the wrong choice, which
        // turns 1 into 2 and 2 into 1.
        Ui.press(field(a, answer == 1 ? "rbtn1" : "rbtn2"));
        return verdict(a);
    }

    /** Types the step's value, right or empty, and presses Check; returns the verdict. */
    String type(A a, boolean right) {
        // Every named field gets the same text, either value or empty.
        for (String name : fields) {
            JTextField t = field(a, name);
            Ui.edt(() -> t.setText(right ? value : ""));
        }
        Ui.click(field(a, "button_check"));
        return verdict(a);
    }

    static void next(Object a) {
        // A mouse click, which a disabled Next also receives; both panels are then painted.
        Ui.click(field(a, "button_next"));
        Ui.text(field(a, "drawpanel"));
        Ui.text(field(a, "drawpanel1"));
    }

    /** Answers the step shown, first wrong if asked, then right, and moves on. */
    protected void answer(A a, boolean wrongFirst) {
        int s = step(a);
        // Steps outside first to last carry no question and only move on.
        if (s >= first && s <= last) {
            int[] otv = field(a, "otv");
            if (wrongFirst) assertEquals("Incorrect", pick(a, 3 - otv[s]));
            String v = pick(a, otv[s]);
            // At the typed step the right pick alone draws no verdict, so v is replaced by the
            // verdict of the typed value.
            if (s == typed) {
                assertTrue(PlannedMistakes.<Component>field(a, "button_check").isVisible());
                if (wrongFirst) assertEquals("Incorrect", type(a, false));
                v = type(a, true);
            }
            assertEquals("step " + s, "Correct", v);
        }
        next(a);
        // Each call must advance exactly one step.
        assertEquals(s + 1, step(a));
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            A a = start(language);
            boolean en = language.equals("en");
            JLabel title = field(a, "label_title");
            AbstractButton refresh = field(a, "button_refresh"), check = field(a, "button_check");
            assertEquals(en ? "Test Exercise with Planned Mistakes" : "Тестовое упражнение с запланированными ошибками",
                    title.getText());
            assertEquals(en ? "Refresh" : "Обновить", refresh.getText());
            assertEquals(en ? "Check" : "Проверить", check.getText());
            String task = Ui.text(field(a, "drawpanel2"));
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? method : methodRu));
        }
    }

    @Test
    public void nextIsRefusedUntilTheQuestionIsAnswered() {
        A a = start("en");
        while (step(a) < first) next(a);
        String table = Ui.text(field(a, "drawpanel"));
        // Next is first tried with the question unanswered and must leave the step unchanged. At
        // the end, the table must differ from the one drawn at the first question.
        for (int s = first; s <= last; s++) {
            next(a);
            assertEquals(s, step(a));
            answer(a, false);
        }
        assertFalse(table.equals(Ui.text(field(a, "drawpanel"))));
    }

    @Test
    public void radioAnswersAreGradedAgainstThePlanAndOnlyTheFirstPickScores() {
        for (String language : new String[] {"en", "ru"}) {
            A a = start(language);
            while (step(a) < first + 1) answer(a, false);
            int[] otv = field(a, "otv"), stat = field(a, "stat"), errors = field(a, "errors");
            int s = step(a);
            // Wrong then right: stat keeps errors[s] from the first pick. On the following step,
            // right then wrong: stat keeps 1.
            assertEquals("Incorrect", pick(a, 3 - otv[s]));
            assertEquals(errors[s], stat[s]);
            assertEquals("Correct", pick(a, otv[s]));
            assertEquals(errors[s], stat[s]);
            next(a);
            s = step(a);
            assertEquals("Correct", pick(a, otv[s]));
            assertEquals(1, stat[s]);
            assertEquals("Incorrect", pick(a, 3 - otv[s]));
            assertEquals(1, stat[s]);
        }
    }

    @Test
    public void theTypedValueIsCheckedAndAnEmptyEntryRefused() {
        A a = start("ru");
        while (step(a) < typed) answer(a, false);
        int[] otv = field(a, "otv"), stat = field(a, "stat"), errors = field(a, "errors");
        Component check = field(a, "button_check");
        assertFalse(check.isVisible());
        // A right pick at the typed step shows Check, draws no verdict and scores nothing yet, and
        // Next stays refused until the value is checked.
        assertEquals("", pick(a, otv[typed]));
        assertEquals(0, stat[typed]);
        assertTrue(check.isVisible());
        next(a);
        assertEquals(typed, step(a));
        assertEquals("Incorrect", type(a, false));
        assertEquals(errors[typed], stat[typed]);
        assertEquals("Correct", type(a, true));
        assertFalse(check.isVisible());
        next(a);
        assertEquals(typed + 1, step(a));
    }

    @Test
    public void theResultCardCountsTheAnswersAndRefreshStartsOver() {
        // The first and wrong steps are answered wrongly first, so two questions are lost. With 8
        // questions, 6 are correct and (int) (600 / 8.0) gives "75%"; with 7 questions and 5
        // correct the 71.4 is truncated to 71.
        int questions = last - first + 1, correct = questions - 2;
        for (String language : new String[] {"en", "ru"}) {
            A a = start(language);
            while (step(a) < end) answer(a, step(a) == first || step(a) == wrong);
            Component next = field(a, "button_next");
            JComponent card = field(a, "drawpanel3");
            AbstractButton show = field(a, "chkShowResult");
            assertFalse(next.isEnabled());
            String[][][] mtr = field(a, "mtr");
            // The final plan must meet every stock and need and cost exactly cost.
            assertEquals(cost, Ui.planCost(mtr[0], field(a, "cost")));
            Ui.assertCard(card, show, language, questions, correct, 2, (int) (correct * 100.0 / questions) + "%");
            // Refresh must clear the step and every score, enable Next again, and hide the card
            // and its toggle.
            Ui.click(field(a, "button_refresh"));
            assertEquals(0, step(a));
            for (int s : PlannedMistakes.<int[]>field(a, "stat")) assertEquals(0, s);
            assertTrue(next.isEnabled());
            assertFalse(card.isVisible() || show.isVisible());
        }
    }
}
