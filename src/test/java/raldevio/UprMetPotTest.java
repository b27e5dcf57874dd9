package raldevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprMetPotTest {

    static UprMetPot start(String language) {
        return Ui.host(new UprMetPot(), language, 500, 400);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Exercise" : "Упражнение", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
        assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }
}
