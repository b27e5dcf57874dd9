import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import viewer.Ui;

@SuppressWarnings("removal")
public class PrimMetPotTest {

    static PrimMetPot start(String language) {
        return Ui.host(new PrimMetPot(), language, 500, 370);
    }

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            PrimMetPot a = start(language);
            boolean en = language.equals("en");
            assertEquals(en ? "Example" : "Пример", a.label_title.getText());
            assertEquals(en ? "Refresh" : "Обновить", a.button_refresh.getText());
            String task = Ui.text(a.drawpanel2);
            assertTrue(task, task.startsWith(en ? "Find" : "Найти"));
            assertTrue(task, task.contains(en ? "Potentials" : "потенциалов"));
        }
    }
}
