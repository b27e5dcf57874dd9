// Stand-in for the web browser that hosted the applets: no applet host runs on current Java.
// It does the host's part only: an AppletStub that answers getParameter("language"), a window
// of the page's size, then init() and start() as a browser would.
package viewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

@SuppressWarnings("removal")
public class AppletViewer {

    /** Usage: AppletViewer <applet class> <language> <width> <height> */
    public static void main(String[] args) throws Exception {
        Class<?> cls = Class.forName(args[0]);
        String language = args[1];
        int width = Integer.parseInt(args[2]);
        int height = Integer.parseInt(args[3]);
        SwingUtilities.invokeAndWait(() -> {
            try {
                host((Applet) cls.getDeclaredConstructor().newInstance(), language, width, height)
                        .setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Hosts the applet as the page did: in a window of the page's size, with its language. */
    public static JFrame host(Applet applet, String language, int width, int height) {
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return "language".equals(name) ? language : null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int w, int h) { }
        });
        JFrame frame = new JFrame(applet.getClass().getName());
        applet.setPreferredSize(new Dimension(width, height));
        frame.add(applet);
        frame.pack();
        frame.setResizable(false);
        applet.init();
        applet.start();
        frame.setVisible(true);
        return frame;
    }
}
