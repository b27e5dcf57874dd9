package galtara;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void startsInItsLanguage() {
        for (String language : new String[] {"en", "ru"}) {
            UprMetME a = start(language);
            boolean en = language.equals("en");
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
            assertTrue(b.getText(), b.getPreferredSize().width <= b.getWidth());
            assertEquals(100, b.getWidth());
        }
        assertEquals(SwingConstants.CENTER, a.label_title.getHorizontalAlignment());
        assertEquals(Color.white, a.drawpanel.getBackground());
        assertTrue(a.getContentPane().getBackground().getBlue() > 200);
        assertTrue(!Color.white.equals(a.getContentPane().getBackground()));
    }
}
