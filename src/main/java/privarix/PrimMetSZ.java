/*
 * Shows an applet that steps through the northwest corner method on a three-source,
 * four-destination transportation table, in English or Russian. A step counter from 0 to 8, moved
 * by three buttons, is the only control state. On each repaint the table panel rebuilds its
 * cell-text, colour-code and index grids from that counter. The explanation panel prints that
 * step's formulas through the small markup renderer at the bottom, and at step 8 it reads plan
 * values the table panel stored in the shared grid. A third panel draws the fixed task heading.
 */
package privarix;

import optimization.OptimizationBasic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The applet holds shared state (step, language, the cell grids and the cost matrix) that all
 * three inner panels read while painting.
 */
public class PrimMetSZ extends JApplet {
    /**
     * Table panel: each paint rebuilds mtr and idx from scratch for the current step, so nothing
     * from an earlier step survives except through the rebuild.
     */
    class Panel_paint extends JPanel{
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int i,j;
            int wCell = 75,  hCell = 20;
            // Cell text, 5 rows by 6 columns: row 0 holds column headers, rows 1 to 3 are sources
            // with stocks in column 5 (20, 40, 20), and row 4 holds needs (10, 20, 20, 30) plus
            // the total 80 in column 5.
            mtr[0] = new String[][]{
                {"",  "B",    "B",    "B",    "B" ,   ""},
                {"A", "",     "",     "",     "",     "20"},
                {"A", "",     "",     "",     "",     "40"},
                {"A", "",     "",     "",     "",     "20"},
                {"",  "10",   "20",   "20",   "30",   "80"}
            };
            // Colour codes parallel to mtr[0]; the paint loop maps them to colours, and every
            // entry must parse as an int.
            mtr[1] = new String[][]{
                {"1","1","1","1","1","1"},
                {"1","1","1","1","1","1"},
                {"1","1","1","1","1","1"},
                {"1","1","1","1","1","1"},
                {"1","1","1","1","1","1"}
            };
            // Small index labels drawn beside cell text; at step 0 only the header numbers show.
            idx = new String[][]{
                {"",    "1",  "2",  "3",  "4", ""},
                {"1",   "",   "",   "",   "",   ""},
                {"2",   "",   "",   "",   "",   ""},
                {"3",   "",   "",   "",   "",   ""},
                {"",    "",   "",   "",   "",   ""}
            };
            switch (language){
                case 0:
                    mtr[0][0][0] = "Plase";
                    mtr[0][0][5] = "Stocks";
                    mtr[0][4][0] = "Needs";
                    break;
                case 1:
                    mtr[0][0][0] = "Пункты";
                    mtr[0][0][5] = "Запасы";
                    mtr[0][4][0] = "Потребности";
                    break;
            }

            // From step 1 on, every interior cell (rows 1 to 3, columns 1 to 4) starts as "x" with
            // index "ij", e.g. "23". The cases below overwrite solved cells with a value or "-"
            // and clear their index.
            if (step>0) for (i=1; i<lenM[noPrim][1]-1; i++)
                for (j=1; j<lenM[noPrim][0]-1; j++) {
                    mtr[0][i][j] = "x";
                    idx[i][j] = ""+i+""+j;
                }
            // Cases fall through on purpose: step s applies its own values and those of every
            // lower case, so the table shows the cumulative plan. For example, step 5 fills
            // x23=20, x22=10, x12=10 and x11=10, and puts "-" in x33, x32, x21, x31, x13 and x14.
            switch (step){
                // Only step 8 reaches this case, so its codes need no guard; code "3" marks the
                // six base cells that later get red values and blue costs.
                case 8:
                    mtr[0][3][4] = "20";
                    idx[3][4] = "";
                    mtr[1][1][1] = "3";
                    mtr[1][1][2] = "3";
                    mtr[1][2][2] = "3";
                    mtr[1][2][3] = "3";
                    mtr[1][2][4] = "3";
                    mtr[1][3][4] = "3";
                case 7:
                    // Highlights are guarded by step equality so that only the current step's
                    // cells are coloured; lower cases reached by fall-through contribute values
                    // only.
                    if (step==7) {
                        mtr[1][3][4] = "2";
                        mtr[1][3][5] = "3";
                        mtr[1][4][4] = "4";
                    }
                    mtr[0][2][4] = "10";
                    idx[2][4] = "";
                case 6:
                    if (step==6) {
                        mtr[1][2][4] = "2";
                        mtr[1][2][5] = "3";
                        mtr[1][4][4] = "4";
                    }
                    mtr[0][2][3] = "20";
                    idx[2][3] = "";
                    mtr[0][3][3] = "-";
                    idx[3][3] = "";
                case 5:
                    if (step==5) {
                        mtr[1][2][3] = "2";
                        mtr[1][3][3] = "2";
                        mtr[1][2][5] = "3";
                        mtr[1][4][3] = "4";
                    }
                    mtr[0][2][2] = "10";
                    idx[2][2] = "";
                    mtr[0][3][2] = "-";
                    idx[3][2] = "";
                case 4:
                    if (step==4) {
                        mtr[1][2][2] = "2";
                        mtr[1][3][2] = "2";
                        mtr[1][2][5] = "3";
                        mtr[1][4][2] = "4";
                    }
                    mtr[0][1][2] = "10";
                    idx[1][2] = "";
                    mtr[0][1][3] = "-";
                    idx[1][3] = "";
                    mtr[0][1][4] = "-";
                    idx[1][4] = "";
                case 3:
                    if (step==3) {
                        mtr[1][1][2] = "2";
                        mtr[1][1][3] = "2";
                        mtr[1][1][4] = "2";
                        mtr[1][1][5] = "3";
                        mtr[1][4][2] = "4";
                    }
                    mtr[0][2][1] = "-";
                    idx[2][1] = "";
                    mtr[0][3][1] = "-";
                    idx[3][1] = "";
                case 2:
                    if (step==2) {
                        mtr[1][2][1] = "2";
                        mtr[1][3][1] = "2";
                    }
                    mtr[0][1][1] = "10";
                    idx[1][1] = "";
                case 1:
                    if (step==1) {
                        mtr[1][1][1] = "2";
                        mtr[1][1][5] = "3";
                        mtr[1][4][1] = "4";
                    }
            }
            // These metrics are taken before any font is set here, so all widths below are
            // measured in the Graphics' font at this point.
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.black);
            // Boxes span rows 1 to 5 and columns 1 to 5, 75 by 20 px each. Text row i is drawn at
            // baseline (i+2)*20-6, which lies inside box row i+1, so box row 1 holds header row 0.
            for (i=1; i<=lenM[noPrim][1]; i++)
                for (j=1; j<lenM[noPrim][0]; j++)
                    g.drawRect(j*wCell+15,i*hCell, wCell, hCell);
            // Column 0 gets a wider box starting at x 10, 80 px wide, for the row labels.
            for (i=1; i<=lenM[noPrim][1]; i++) g.drawRect(10,i*hCell, wCell+5, hCell);

// Matrix
            for (i=0; i<lenM[noPrim][1]; i++)
                for (j=0; j<lenM[noPrim][0]; j++) {
                    // Codes 1 and 44 both give clTxt. Any other code leaves whatever colour the
                    // previous cell set.
                    switch (Integer.parseInt( mtr[1][i][j])) {
                        case 4: g.setColor(Color.blue); break;
                        case 3: g.setColor(Color.red); break;
                        case 2: g.setColor(clX); break;
                        case 1: g.setColor(clTxt); break;
                        case 44: g.setColor(clTxt); break;
                    }
                    g.setFont(new Font("Dialog",Font.BOLD,9));
                    // The index starts at the right edge of the centred value and sits 3 px lower,
                    // in 9 pt. For j=3 and a value of width w, x = 240 + (75+w)/2.
                    g.drawString(idx[i][j], j*wCell+15+(wCell+fm.stringWidth(mtr[0][i][j]))/2, (i+2)*hCell-hCell/3+3);
                    g.setFont(new Font("Dialog",Font.BOLD,12));
                    g.drawString(mtr[0][i][j], j*wCell+15+(wCell-fm.stringWidth(mtr[0][i][j]))/2, (i+2)*hCell-hCell/3);
                }
            g.setFont(new Font("Dialog",Font.BOLD,9));
            // Costs go in the upper left of each interior cell. cost has no header row or column,
            // hence the i-1 and j-1 offsets. For i=1 the baseline is 60-13+3=50, inside box row 2.
            for (i=1; i<lenM[noPrim][1]-1; i++) for (j=1; j<lenM[noPrim][0]-1; j++) {
                // At step 8, cells coded "3" (the base cells) get their cost drawn in blue; all
                // others use clTxt.
                if ((step==8)&&(mtr[1][i][j].compareTo("3")==0)) g.setColor(Color.blue);
                else g.setColor(clTxt);
                g.drawString(""+cost[i-1][j-1], j*wCell+20, (i+2)*hCell-2*hCell/3+3);
            }
            g.setFont(new Font("Dialog",Font.BOLD,12));
            g.setColor(clTxt);
            switch (language){
                case 0:
                    g.drawString("Table", 220,15);
                    break;
                case 1:
                    g.drawString("Таблица", 220,15);
                    break;
            }
        }
    }
    class Panel_paint1 extends JPanel  {
        /**
         * Explanation panel: draws the step number, then up to three lines of formula markup
         * chosen by language and step; step 0 draws nothing.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(new Color(180,0,60));
            g.setFont(new Font("Dialog",Font.BOLD|Font.ITALIC,16));
            // The number sits at x 10, which is why the first text line starts at x 25.
            if (step>0) g.drawString(""+step+".", 10,20);
            g.setColor(clTxt);
            g.setFont(new Font("Dialog",Font.BOLD,12));
            String txt = "";
            // The three text baselines are 20, 40 and 2*40-20=60, the last starting at x 10 like
            // the second.
            int st1x = 25, st1y = 20;
            int st2x = 10, st2y = 40;
            switch (language){
                case 0: {
                    switch (step){
                        case 1:
                            drawFormula(g, "Begin from northwest corner: ${x}_{11}= min[#{20}, %{10}] = ${10}.", st1x, st1y);
                            break;
                        case 2:
                            drawFormula(g, "Needs in В_{1} are satisfied.", st1x, st1y);
                            drawFormula(g, "${x}_{21}= ${0} and ${x}_{31}= ${0} (cross out this cells).", st2x, st2y);
                            break;
                        case 3:
                            drawFormula(g, "Continue from northwest corner.  ${x}_{12} =  min[(#{20} - 10), %{20}]  =", st1x, st1y);
                            drawFormula(g, "= min[10, %{20}] = ${10}.  Stocks in А_{1} are finished:", st2x, st2y);
                            drawFormula(g, "${x}_{13}= ${0} and ${x}_{14}= ${0}.", st2x, 2*st2y-st1y);
                            break;
                        case 4:
                            drawFormula(g, "Find ${x}_{22}= min[#{40}, (%{20} - 10)] = min[#{40}, 10] = ${10}.", st1x, st1y);
                            drawFormula(g, "Needs in В_{2} are satisfied (${x}_{32}= ${0}).", st2x, st2y);
                            break;
                        case 5:
                            drawFormula(g, "Find ${x}_{23}= min[(#{40} - 10), %{20}] = min[30, %{20}] = ${20}.", st1x, st1y);
                            drawFormula(g, "Needs in B_{3} are satisfied (${x}_{33}= ${0}).", st2x, st2y);
                            break;
                        case 6:
                            drawFormula(g, "Find ${x}_{24}= min[(#{40} - 10 - 20), %{30}] = min[10, %{30}] = ${10}.", st1x, st1y);
                            break;
                        case 7:
                            drawFormula(g, "Find: ${x}_{34}= min[#{20}, (%{30} - 10)] = min[#{20}, 20] = ${20}.", st1x, st1y);
                            break;
                        case 8:
                            // The table panel writes this cell's value only at step 8, so it is
                            // set here before parseInt reads it.
                            mtr[0][3][4] = "20";
                            g.drawString("Thus we have received initial plan of transportations with ", st1x, st1y);
                            // Builds the cost sum as markup, with costs in blue (%) and shipped
                            // amounts in red (#), over the six base cells.
                            txt = "%{"+cost[0][0]+"}·#{"+mtr[0][1][1]+"} + %{"+cost[0][1]+"}·#{"+mtr[0][1][2]+"} + %{"
                                    +cost[1][1]+"}·#{"+mtr[0][2][2]+"} + %{"+cost[1][2]+"}·#{"+mtr[0][2][3];
                            txt += "} + %{"+cost[1][3]+"}·#{"+mtr[0][2][4]+"} + %{"+cost[2][3]+"}·#{"+mtr[0][3][4]+"}";
                            // The other five amounts are read from mtr[0] as the table panel last
                            // stored them, so each must hold a number, not "x". With the data
                            // shown: 1·10 + 2·10 + 1·10 + 2·20 + 2·10 + 3·20 = 160.
                            int smCst = 0;
                            smCst += cost[0][0]*Integer.parseInt(mtr[0][1][1]);
                            smCst += cost[0][1]*Integer.parseInt(mtr[0][1][2]);
                            smCst += cost[1][1]*Integer.parseInt(mtr[0][2][2]);
                            smCst += cost[1][2]*Integer.parseInt(mtr[0][2][3]);
                            smCst += cost[1][3]*Integer.parseInt(mtr[0][2][4]);
                            smCst += cost[2][3]*Integer.parseInt(mtr[0][3][4]);
                            txt += " = ${"+smCst+"}";
                            drawFormula(g, "total cost ${f} = "+txt+".", st2x, st2y);

                            // Four columns and three rows give 4+3-1=6, matching the six cells
                            // coded "3" at step 8.
                            g.drawString("Number of base cells is equal m + n - 1 = 4 + 3 - 1 = 6.", st2x, 2*st2y-st1y);
                            break;
                    }
                    break;
                }
                case 1: {
                    switch (step){
                        case 1:
                            drawFormula(g, "Начинаем с северо-западного угла, т.е. ${x}_{11}= min[#{20}, %{10}] = ${10}.", st1x, st1y);
                            break;
                        case 2:
                            drawFormula(g, "Теперь в пункте В_{1} потребности удовлетворены и, следова-", st1x, st1y);
                            drawFormula(g, "тельно, ${x}_{21}= ${0} и ${x}_{31}= ${0} (в табл. ставится прочерк).", st2x, st2y);
                            break;
                        case 3:
                            drawFormula(g, "Продолжаем с северо-западного угла, т.е.  ${x}_{12}= min[(#{20} - 10),", st1x, st1y);
                            drawFormula(g, "%{20}] = min[10, %{20}] = ${10}.   Тогда  запасы  в  пункте  А_{1}  исчерпаны и", st2x, st2y);
                            drawFormula(g, "${x}_{13}= ${0} и ${x}_{14}= ${0}.", st2x, 2*st2y-st1y);
                            break;
                        case 4:
                            drawFormula(g, "Находим ${x}_{22}= min[#{40}, (%{20} - 10)] = min[#{40}, 10] = ${10}. Потребности", st1x, st1y);
                            drawFormula(g, "в пункте B_{2} удовлетворены (${x}_{32}= ${0}).", st2x, st2y);
                            break;
                        case 5:
                            drawFormula(g, "Находим ${x}_{23}= min[(#{40} - 10), %{20}] = min[30, %{20}] = ${20}. Потребности", st1x, st1y);
                            drawFormula(g, "в пункте B_{3} удовлетворены (${x}_{33}= ${0}).", st2x, st2y);
                            break;
                        case 6:
                            drawFormula(g, "Находим ${x}_{24}= min[(#{40} - 10 - 20), %{30}] = min[10, %{30}] = ${10}.", st1x, st1y);
                            break;
                        case 7:
                            drawFormula(g, "И, наконец, находим ${x}_{34}= min[#{20}, (%{30} - 10)] = min[#{20}, 20] = ${20}.", st1x, st1y);
                            break;
                        case 8:
                            // Same as the English branch: the table panel fills this cell only at
                            // step 8, so it is set before parsing.
                            mtr[0][3][4] = "20";
                            g.drawString("Таким образом, получен начальный план перевозок с суммар-", st1x, st1y);
                            txt = "%{"+cost[0][0]+"}·#{"+mtr[0][1][1]+"} + %{"+cost[0][1]+"}·#{"+mtr[0][1][2]+"} + %{"
                                    +cost[1][1]+"}·#{"+mtr[0][2][2]+"} + %{"+cost[1][2]+"}·#{"+mtr[0][2][3];
                            txt += "} + %{"+cost[1][3]+"}·#{"+mtr[0][2][4]+"} + %{"+cost[2][3]+"}·#{"+mtr[0][3][4]+"}";
                            // Same sum as the English branch, giving 160 for the data shown.
                            int smCst = 0;
                            smCst += cost[0][0]*Integer.parseInt(mtr[0][1][1]);
                            smCst += cost[0][1]*Integer.parseInt(mtr[0][1][2]);
                            smCst += cost[1][1]*Integer.parseInt(mtr[0][2][2]);
                            smCst += cost[1][2]*Integer.parseInt(mtr[0][2][3]);
                            smCst += cost[1][3]*Integer.parseInt(mtr[0][2][4]);
                            smCst += cost[2][3]*Integer.parseInt(mtr[0][3][4]);
                            txt += " = ${"+smCst+"}";

                            drawFormula(g, "ной стоимостью ${f} = "+txt+".", st2x, st2y);
                            g.drawString("Число базисных клеток, очевидно, равно m + n - 1 = 4 + 3 - 1 = 6.", st2x, 2*st2y-st1y);
                            break;
                    }
                    break;
                }
            }
        }
    }
    class Panel_paint2 extends JPanel {
        /**
         * Heading panel: a fixed first line at x 70 and a second line centred in a 470 px width.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setFont(new Font("Dialog",Font.BOLD,14));
            FontMetrics fm = g.getFontMetrics();
            String t = "";
            switch (language){
                case 0:
                    g.drawString("Find initial plan of transportations using   ", 70, 15);
                    t = "Northwest Corner Method";
                    break;
                case 1:
                    g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
                    t = "методом северо-западного угла";
                    break;
            }
            // Centres t: x = (470 - width)/2 with the 14 pt bold metrics.
            g.drawString(t, (470-fm.stringWidth(t))/2, 35);
        }
    }
    Panel_paint drawpanel = new Panel_paint();
    Panel_paint1 drawpanel1 = new Panel_paint1();
    Panel_paint2 drawpanel2 = new Panel_paint2();

    Color color_background = new Color( 247, 247, 255 ); // background of the task panel
    /**
     * Default text colour for the table, the explanation and the heading panel.
     */
    Color clTxt = new Color(0, 0, 60);
    public static Color color1 = new Color( 220,230,255 );
    /**
     * showDraw switches to this colour after every sub- or superscript and for the "|{" marker.
     */
    public static Color color2 =  new Color(0,0,60);  // color of formula text after indices
    /**
     * Used for "${" text in formulas and for colour code 2 in the table.
     */
    public static Color clX =  new Color(160,0,160);
    JButton button_next = new JButton("==>");
    JButton button_previous = new JButton("<==");
    JButton button_refresh = new JButton();
    JLabel label_title = new JLabel();
    JLabel label_o1 = new JLabel();
    JLabel label_o3 = new JLabel();

    /**
     * Current step, 0 to 8, kept in range by the button handlers; all three panels read it on
     * every paint.
     */
    int step = 0;
    /**
     * Selects the row of lenM; only 0 is ever set here.
     */
    int noPrim = 0;
    /**
     * Each pair is {column count, row count} of the mtr grids including headers, here 6 by 5.
     */
    int[][] lenM = new int[][] {
            {6, 5}, {6, 5}, {6, 5}, {6, 5}, {6, 5}, {6, 5}, {6, 5}, {6, 5},
            {6, 5}, {6, 5}, {6, 5}, {6, 5}
    };

    /**
     * cost[i][j] is the unit cost from source row i+1 to destination column j+1 of the table.
     */
    int[][] cost = new int[][] {{1,2,2,4},{3,1,2,2},{3,4,2,3}};
    /**
     * Index 0 holds cell text and index 1 holds colour codes. Both stay null until the table
     * panel's first paint, and the explanation panel reads index 0 at step 8.
     */
    String[][][] mtr = new String[2][][];
    String[][] idx;

    /**
     * 0 selects English strings and 1 selects Russian, in every panel and in init.
     */
    int language;

    public PrimMetSZ() {}
    /**
     * Reads the language parameter, then places every button, label and panel at fixed bounds and
     * wires the step buttons.
     */
    public void init() {
        // getParameter is read for each comparison. Anything other than "en" in any case,
        // including a missing parameter, gives 1.
        if ("en".equalsIgnoreCase(this.getParameter("language"))) language = 0;
        else if ("ru".equalsIgnoreCase(this.getParameter("language"))) language = 1;
        else language = 1;
        Container cont = getContentPane();
        // With a null layout each child is placed only by its setBounds call.
        cont.setLayout(null);
        drawpanel2.setLayout(null);
        OptimizationBasic.setColor(cont);

        button_previous.setBounds(new Rectangle(80, 313, 100, 23));
        button_previous.setEnabled(false);
        OptimizationBasic.setColor(button_previous);
        cont.add(button_previous);
        button_previous.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The guard keeps step at or above 0 even if this fires at step 0. Next is
                // re-enabled because leaving step 8 had disabled it.
                if (step>0) step--;
                if (step>0) button_next.setEnabled(true);
                else button_previous.setEnabled(false);
                repaint();
            }
        });
        button_next.setBounds(new Rectangle(320, 313, 100, 23));
        OptimizationBasic.setColor(button_next);
        cont.add(button_next);
        button_next.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Mirror of the previous handler: step never exceeds 8, and reaching 8 disables
                // next. Previous is enabled on any step below 8.
                if (step<8) step++;
                if (step<8) button_previous.setEnabled(true);
                else button_next.setEnabled(false);
                repaint();
            }
        });
        button_refresh.setBounds(new Rectangle(200, 313, 100, 23));
        switch (language){
            case 0:
                button_refresh.setText("Refresh");
                break;
            case 1:
                button_refresh.setText("Обновить");
                break;
        }
        OptimizationBasic.setColor(button_refresh);
        cont.add(button_refresh);
        button_refresh.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Returns to the start state; the repaint makes every panel rebuild from step 0.
                step = 0;
                button_previous.setEnabled(false);
                button_next.setEnabled(true);
                repaint();
            }
        });

        label_title.setBounds(new Rectangle(100, 5, 300, 25));
        switch (language){
            case 0:
                label_title.setText("Example");
                break;
            case 1:
                label_title.setText("Пример");
                break;
        }
        OptimizationBasic.setColor(label_title,"title");
        cont.add(label_title);

        label_o1.setBounds(new Rectangle(13, 29, 200, 20));
        switch (language){
           case 0:
               label_o1.setText("Task:");
               break;
           case 1:
               label_o1.setText("Задача:");
               break;
       }
        label_o1.setVerticalAlignment(SwingConstants.CENTER);
        label_o1.setFont(new Font("Dialog", Font.BOLD|Font.ITALIC, 12));
        label_o1.setForeground(new Color(180,0,80));
        cont.add(label_o1);

        label_o3.setBounds(new Rectangle(13, 210, 100, 20));
        switch (language){
            case 0:
                label_o3.setText("Solution:");
                break;
            case 1:
                label_o3.setText("Решение:");
                break;
        }
        label_o3.setVerticalAlignment(SwingConstants.CENTER);
        label_o3.setFont(new Font("Dialog", Font.BOLD|Font.ITALIC, 12));
        label_o3.setForeground(new Color(180, 0, 80));
        cont.add(label_o3);

        // Vertical layout: heading panel at 30 to 70, table at 80 to 210, the Solution label at
        // 210, explanation at 230 to 300 and buttons at 313.
        drawpanel.setBounds(13, 80, 475, 130);
        OptimizationBasic.setColor(drawpanel);
        cont.add(drawpanel);

        drawpanel1.setBounds(new Rectangle(13, 230, 475, 70));
        OptimizationBasic.setColor(drawpanel1);
        cont.add(drawpanel1);

        drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
        drawpanel2.setBackground(color_background);
        drawpanel2.setForeground(clTxt);
        cont.add(drawpanel2);
    }

    public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2) {showDraw(g, s,x,y,font1,font2);}
    /**
     * Default fonts: 12 pt bold for normal text and 10 pt bold for sub- and superscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y) {
        Font font1 = new Font("Dialog",Font.BOLD,12);
        Font font2 = new Font("Dialog",Font.BOLD,10);
        showDraw(g, s,x,y,font1,font2);
    }
    /**
     * Current font1 sets for usual symbols.
     * Current font2 sets for superscripts and subscripts.
     * Following expressions are used:
     * "^{" -- superscript, "_{" -- subscript,
     * "/{a,b}" -- fraction a over b,
     * "#{" -- red, "${" -- clX color, "%{" -- blue, "|{" -- color2.
     * If a colored expression is directly followed by "_", its color is kept.
     * @param g Graphics
     * @param s String - string with formule.
     * @param x Integer - x-coordinate of bottom-left point.
     * @param y Integer - y-coordinate of bottom-left point.
     * @param font1 Font (current font1).
     * @param font2 Font (current font2).
     */

       public static void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2) {
           // x_tek is the running pen position. Each piece is drawn at x_tek on the shared
           // baseline y, and its measured width is then added.
           s += " ";
       int x_tek = x;
       int i,k,l;
       i=0; // индекс текущего символа
       l=s.length(); // длина строки s
       // Markers are searched together, and each pass handles only the earliest one found from
       // position i onward.
       String[]prnti={"^{","_{","/{","#{","${","%{","|{"}; // печатаемые выражения
       int[]ind={0,0,0,0,0,0,0}; // позиции выражений prnti в строке
       FontMetrics fm = g.getFontMetrics();
       int is,is2,maxl,sl1,sl2;
       Color ldC;
       int count = 0;
       // count caps the loop at 1000 passes, so markup needing more passes stops drawing there.
       // Tracing "${x}_{11}= min[": the first pass draws "x" in clX and keeps that colour because
       // "_" follows. The second draws "11" lowered by 5 px and switches to color2. The last draws
       // "= min[ " plainly in color2.
       while((i<l)&&(count<1000)){
           g.setFont(font1); count++;
           for(k=0; k<prnti.length; k++) ind[k]=s.indexOf(prnti[k],i);
           k=0;
           // Picks the smallest non-negative position, with ties going to the lower k. For
           // ind={-1,4,-1,-1,0,-1,-1}, k becomes 1 because ind[0] is -1, then 4 because 0 is less
           // than 4.
           for(int j=1; j<prnti.length; j++) {
               if (((ind[j]<ind[k])&&(ind[j]!=-1))||(ind[k]==-1)) k=j;
           }
           if (ind[k]==-1) k=-1; // не найдено
           // The colour at the start of the pass, which the colour markers restore afterwards.
           ldC = g.getColor();
           switch(k){
               case 0: // верхний индекс
               // Superscript and subscript share this body and differ only in drawing the content
               // 5 px above or below y.
               case 1: if (k==0) {
                   g.drawString(s.substring(i, ind[k]),x_tek, y); // рисуем часть выражения до найденного символа
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i); // находим } следующую за найденным выражением
                   g.setFont(font2);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y-5); // рисуем экспоненту сверху
                   // After the raised text the colour becomes color2 and stays for the following
                   // plain text until a later marker changes it.
                   g.setColor(color2);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               } else { // k==1, нижний индекс
                   g.drawString(s.substring(i, ind[k]),x_tek, y); // рисуем часть выражения до найденного символа
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i); // находим } следующую за найденным выражением
                   g.setFont(font2);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y+5); // рисуем индекс снизу
                   g.setColor(color2);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               }
               break;
               case 2: // дробь: числитель и знаменатель через запятую
                   g.drawString(s.substring(i, ind[k]),x_tek, y); // рисуем часть выражения до найденного символа
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf(",",i); // находим символ за числителем
                   is2 = s.indexOf("}",i); // находим } следующую за найденным выражением
                   sl1 = fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   sl2 = fm.stringWidth(s.substring(is+1,is2));
                   maxl = Math.max(sl1,sl2);
                   x_tek += 2;
                   // Numerator above at y-10, denominator below at y+7, with the bar at y-5
                   // between them.
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek+Math.max(0,(maxl-sl1)/2), y-10);
                   g.drawString(s.substring(is+1,is2), x_tek+Math.max(0,(maxl-sl2)/2), y+7);
                   g.drawLine(x_tek, y-5, x_tek+maxl, y-5);
                   i=is2+1;
                   x_tek += maxl+2;
               break;
               case 3: // красный цвет
                   g.drawString(s.substring(i, ind[k]),x_tek, y);
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i);
                   g.setFont(font1);
                   ldC = g.getColor();
                   g.setColor(Color.red);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y);
                   // If the character right after the closing brace is "_", red is kept so a
                   // following subscript matches, as in "#{a}_{1}"; otherwise the pass-start
                   // colour returns.
                   if (s.indexOf("_",i)==(is+1)) ; else g.setColor(ldC);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               break;
               case 4: // цвет clX
                   g.drawString(s.substring(i, ind[k]),x_tek, y);
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i);
                   g.setFont(font1);
                   // Unlike the red case, ldC is not re-read here, but it holds the same
                   // pass-start colour, since nothing changed it after the plain-text draw.
                   g.setColor(clX);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y);
                   // Same keep-colour rule as for red: a directly following "_" keeps clX for the
                   // subscript.
                   if (s.indexOf("_",i)==(is+1)) ; else g.setColor(ldC);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               break;
               case 5: // синий
                   g.drawString(s.substring(i, ind[k]),x_tek, y); // рисуем часть выражения до найденного символа
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i); // находим } следующую за найденным выражением
                   g.setFont(font1);
                   g.setColor(Color.blue);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y);
                   if (s.indexOf("_",i)==(is+1)) ; else g.setColor(ldC);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               break;
               case 6: // цвет color2
                   g.drawString(s.substring(i, ind[k]),x_tek, y);
                   x_tek += fm.stringWidth(s.substring(i, ind[k]));
                   is = s.indexOf("}",i);
                   // This marker sets no font, so the content is drawn in font1 set at the start
                   // of the pass.
                   g.setColor(color2);
                   g.drawString(s.substring(ind[k]+prnti[k].length(),is), x_tek, y);
                   if (s.indexOf("_",i)==(is+1)) ; else g.setColor(ldC);
                   x_tek += fm.stringWidth(s.substring(ind[k]+prnti[k].length(),is));
                   i=is+1;
               break;
               // No markers remain: the rest of the string is drawn plainly and i=l ends the loop.
               default: g.drawString(s.substring(i, l),x_tek, y);
                   i=l;
           }
       }// while
   } // showDraw

}
