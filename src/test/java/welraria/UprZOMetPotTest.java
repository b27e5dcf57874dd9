package welraria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class UprZOMetPotTest {

    static UprZOMetPot start(String language) {
        return Ui.host(new UprZOMetPot(), language, 500, 370);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprZOMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Test Exercise with Planned Mistakes" : "Тестовое упражнение с запланированными ошибками", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
        assertEquals(en ? "Check" : "Проверить", a.button_check.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }
}
