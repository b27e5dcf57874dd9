import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class StrMetMETest {

    static StrMetME start(String language) {
        return Ui.host(new StrMetME(), language, 500, 370);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            StrMetME a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Idea of solution" : "Идея решения", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Minimal Element" : "минимального элемента"));
        }
    }
}
