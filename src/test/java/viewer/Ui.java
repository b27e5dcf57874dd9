package viewer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DebugGraphics;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/** Drives the hosted applets as a user does, on the event thread. */
@SuppressWarnings("removal")
public final class Ui {

    private static final Pattern DRAWN = Pattern.compile("Drawing string: \"(.*)\" at: ");

    private Ui() {
    }

    /** Hosts the applet through the browser's stand-in, as its page does. */
    public static <A extends JApplet> A host(A applet, String language, int width, int height) {
        edt(() -> AppletViewer.host(applet, language, width, height));
        return applet;
    }

    public static void edt(Runnable r) {
        get(() -> {
            r.run();
            return null;
        });
    }

    public static <T> T get(Supplier<T> s) {
        if (SwingUtilities.isEventDispatchThread()) return s.get();
        AtomicReference<T> out = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> out.set(s.get()));
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return out.get();
    }

    /** A click as the applets' mouse listeners take it (disabled buttons get it too), then the repaints. */
    public static void click(Component c) {
        click(c, 5, 5);
    }

    public static void click(Component c, int x, int y) {
        edt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                0, x, y, 1, false, MouseEvent.BUTTON1)));
        settle();
    }

    /** Lets the event thread run the repaints that the last action asked for. */
    private static void settle() {
        edt(() -> { });
        edt(() -> { });
    }

    /** The Check verdict a drawn text shows: "Correct", "Incorrect", or "" for none. */
    public static String verdict(String text) {
        return text.contains("Incorrect") || text.contains("Неправильно") ? "Incorrect"
                : text.contains("Correct") || text.contains("Правильно") ? "Correct" : "";
    }

    /** A press of a button that listens for actions (a disabled one ignores it), then the repaints. */
    public static void press(javax.swing.AbstractButton b) {
        edt(() -> b.doClick(0));
        settle();
    }

    /** Clicks c n times. */
    public static void clicks(Component c, int n) {
        for (int i = 0; i < n; i++) click(c);
    }

    /**
     * The cost of the plan in a drawn table (header row and column, stocks in the last column,
     * needs in the last row; "-" or "" is no amount), after checking that it meets every stock
     * and need.
     */
    public static int planCost(String[][] table, int[][] cost) {
        int rows = table.length - 1, cols = table[0].length - 1;
        int[] needs = new int[cols];
        int total = 0;
        for (int i = 1; i < rows; i++) {
            int stock = 0;
            for (int j = 1; j < cols; j++) {
                String t = table[i][j].trim();
                int x = t.matches("\\d+") ? Integer.parseInt(t) : 0;
                stock += x;
                needs[j] += x;
                total += x * cost[i - 1][j - 1];
            }
            org.junit.Assert.assertEquals("stock of row " + i, table[i][cols].trim(), "" + stock);
        }
        for (int j = 1; j < cols; j++)
            org.junit.Assert.assertEquals("need of column " + j, table[rows][j].trim(), "" + needs[j]);
        return total;
    }

    /** The cells "ij" that the text names where the regex's two groups match i and j. */
    public static java.util.TreeSet<String> cells(String text, String regex) {
        java.util.TreeSet<String> out = new java.util.TreeSet<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) out.add(m.group(1) + m.group(2));
        return out;
    }

    /** The body cells "ij" of a table whose entry passes the test. */
    public static java.util.TreeSet<String> cells(String[][] table, java.util.function.Predicate<String> test) {
        java.util.TreeSet<String> out = new java.util.TreeSet<>();
        for (int i = 1; i < table.length - 1; i++)
            for (int j = 1; j < table[i].length - 1; j++) if (test.test(table[i][j])) out.add("" + i + j);
        return out;
    }

    /** The result card's counts in its language, then Show result hiding and showing the card again. */
    public static void assertCard(JComponent card, javax.swing.AbstractButton show, String language,
            int questions, int correct, int errors, String percent) {
        String text = text(card);
        boolean en = language.equals("en");
        org.junit.Assert.assertTrue(text, text.contains((en ? "Number of questions: " : "Количество вопросов: ") + questions));
        org.junit.Assert.assertTrue(text, text.contains((en ? "Number of correct answers: " : "Количество правильных ответов: ") + correct));
        org.junit.Assert.assertTrue(text, text.contains((en ? "Number of errors: " : "Количество допущенных ошибок: ") + errors));
        org.junit.Assert.assertTrue(text, text.contains(percent));
        org.junit.Assert.assertTrue(card.isVisible());
        press(show);
        org.junit.Assert.assertFalse(card.isVisible());
        press(show);
        org.junit.Assert.assertTrue(card.isVisible());
    }

    /** Everything the panel draws, its strings joined in drawing order. */
    public static String text(JComponent panel) {
        StringBuilder sb = new StringBuilder();
        Matcher m = DRAWN.matcher(log(panel));
        while (m.find()) sb.append(m.group(1));
        return sb.toString();
    }

    /** The log of every drawing call the panel's paintComponent makes. */
    public static String log(JComponent panel) {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        edt(() -> {
            BufferedImage img = new BufferedImage(Math.max(1, panel.getWidth()), Math.max(1, panel.getHeight()),
                    BufferedImage.TYPE_INT_RGB);
            DebugGraphics.setLogStream(new PrintStream(log, true, StandardCharsets.UTF_8));
            DebugGraphics g = new DebugGraphics(img.createGraphics());
            g.setDebugOptions(DebugGraphics.LOG_OPTION);
            try {
                var paint = panel.getClass().getMethod("paintComponent", Graphics.class);
                paint.setAccessible(true);
                paint.invoke(panel, g);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            } finally {
                DebugGraphics.setLogStream(System.out);
            }
        });
        return log.toString(StandardCharsets.UTF_8);
    }
}
