package optimization;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The common look of all the applets: the page background, the buttons, the title and the
 * coloured bands that hold the table and the formulas.
 */
public class OptimizationBasic {

    public static Color clPage = new Color(220, 230, 255);  // Фон основной панели страницы
    public static Color clBand = Color.white;   // Фон цветных полос (таблица, формулы)
    public static Color clTxt = new Color(0, 0, 60);    // Основной цвет текста

    /**
     * A button gets the standard look, the applet's content pane the page background, and any
     * other component the background of a band.
     */
    public static void setColor(Component c) {
        if (c instanceof JButton) {
            JButton b = (JButton) c;
            b.setForeground(clTxt);
            b.setBackground(new Color(240, 244, 255));
            b.setFont(new Font("Dialog", Font.BOLD, 12));
            // Узкие поля, чтобы "Обновить" и "Проверить" помещались в кнопке шириной 100
            b.setMargin(new Insets(2, 2, 2, 2));
            return;
        }
        JRootPane root = SwingUtilities.getRootPane(c);
        if (root != null && root.getContentPane() == c) c.setBackground(clPage);   // основная панель
        else c.setBackground(clBand);  // цветная полоса
    }

    /**
     * Style "title" makes a label the applet's title: bold, larger than the text (15, so that the
     * longest title still shows whole in its 480-px label), centred.
     */
    public static void setColor(Component c, String style) {
        if ("title".equals(style)) {
            c.setFont(new Font("Dialog", Font.BOLD, 15));
            c.setForeground(clTxt);
            if (c instanceof JLabel) ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
        }
    }
}
