/*
 * Runs a Swing applet exercise that walks a student through the potentials method on a 4x4
 * transportation problem, picked at random from twelve built-in variants. All state sits in the
 * applet's fields, which the four nested panels read and write through their owner reference while
 * painting. The step counter drives the flow: step 0 is an intro, step 1 shows the
 * northwest-corner plan, and later steps cycle through five phases, (step - 2) % 5 + 2, covering
 * potentials, estimates, stop test, cycle and theta. The next button advances step and calls
 * Vychisl and Sdvig, and the check button scores each phase into stat for the final summary.
 */
package raldevio;

import optimization.OptimizationBasic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class UprMetPot extends JApplet {

    /**
     * Error categories that stat records for a wrong answer. stat records 1 for a right one, so
     * none of these may be 1. answersCountByType counts each category for the results panel.
     */
    int ERROR_KNOWLEDGE = 2;
    int ERROR_UNDERSTANDING = 3;
    int ERROR_CALCULATION = 4;
    int ERROR_APPLICATION = 5;
    /**
     * Category charged to each step when its first check is wrong. init fills it in blocks of five
     * that follow the phase cycle. Steps 0 and 1 hold 0 because they have no check.
     */
    int[] errors = new int[100];

    /**
     * drawpanel paints the plan table and takes cycle clicks, and drawpanel1 holds the prompt,
     * text fields and buttons. drawpanel2 shows the task statement and drawpanel3 the final score.
     * Each panel gets this applet so its paint code can read and change the shared state.
     */
    Panel_paint drawpanel = new Panel_paint(this);
    Panel_paint1 drawpanel1 = new Panel_paint1(this);
    Panel_paint2 drawpanel2 = new Panel_paint2(this);
    Panel_paint3 drawpanel3 = new Panel_paint3(this);

    Color color_background = new Color(247, 247, 255);
    Color clTxt = new Color(0, 0, 60);
    /**
     * Static colors used by showDraw markup: clX for ${...} text and color2 for |{...} text and
     * for text after a sub- or superscript.
     */
    public static Color clX = new Color(160, 0, 160);
    public static Color color1 = new Color(220, 230, 255);
    public static Color color2 = new Color(0, 0, 60);

    JButton button_next = new JButton("==>");
    JButton button_refresh = new JButton();
    JButton button_check = new JButton();
    JButton button_sbros = new JButton();
    JTextField txt1 = new JTextField();
    JTextField txt2 = new JTextField();
    JTextField txt3 = new JTextField();
    JTextField txt4 = new JTextField();
    JRadioButton rbtn1 = new JRadioButton();
    JRadioButton rbtn2 = new JRadioButton();
    JRadioButton rbtn3 = new JRadioButton();
    ButtonGroup btngr = new ButtonGroup();
    JLabel label_title = new JLabel();
    JLabel label_o1 = new JLabel();
    JLabel label_o3 = new JLabel();
    JCheckBox chkShowResult = new JCheckBox();

    /**
     * step is the position in the exercise. stat[step] holds that step's score once checked: 0
     * unchecked, 1 right, or an error category taken from errors. newVar is 1 once NewVar has
     * built the table for the current variant. tmmat is scratch space for the cycle check.
     */
    int step = 0;
    int[] stat = new int[100];
    int newVar = 0;
    int[][] tmmat = new int[6][5];

    /**
     * Cells the student clicked for the cycle, as {screen row, column}, with ukV entries in use.
     * Screen rows are table rows plus one, the same convention as cycle, so the two compare
     * directly.
     */
    int[][] selVer = new int[100][2];
    int ukV = 0;

    /**
     * Rows and columns of the drawn grid for each variant. All twelve are 6 by 6: a header row and
     * column, four sources or destinations, and the stocks column or needs row.
     */
    int[][] lenM = new int[][]{{6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}};

    /**
     * Per-variant data indexed by vr. cost is the 4x4 unit cost with 0-based rows and columns,
     * while A and B hold stocks and needs at indexes 1..4, leaving index 0 as 0.
     */
    int[][][] cost = new int[12][][];
    int[][] A = new int[12][5];
    int[][] B = new int[12][5];

    /**
     * alfa holds row potentials and beta column potentials at indexes 1..4, and delta holds
     * estimates for the same 1-based cells. vr is the current variant. otvet is the current
     * answer's state: 0 not checked, 1 right, 2 wrong. minD is the cell with the lowest estimate,
     * where the cycle starts, and teta is the amount moved around that cycle.
     */
    int[] alfa = new int[5];
    int[] beta = new int[5];
    int[][] delta = new int[5][5];
    int vr;
    int otvet;
    int[] minD = new int[2];
    int teta = 0;

    /**
     * cycle is the shortest closed cycle found so far and cycl_ the path being built, both as
     * {row, column}. ukC is the length of cycl_ and nC the length of cycle. In cycle the row is
     * shifted by one to screen rows, and the start cell appears both first and last.
     */
    int[][] cycle = new int[100][2];
    int[][] cycl_ = new int[100][2];
    int ukC = 0;
    int nC;
    /*Base*/
    int[][][] bas = new int[12][][];

    /**
     * N is the step on which the results panel appears. It starts at 1000, refresh sets it to 100,
     * and Vychisl sets it to four steps past the phase-2 step where every estimate is
     * non-negative. mtr[0] is the 6x6 table of displayed values, with "-" marking a nonbasic cell,
     * and mtr[1] is a grid of the same size holding color codes as strings. msg1 is the
     * right/wrong message in showDraw markup, drawn at ms1x, ms1y. st1x to st2y are the origins of
     * the two prompt lines.
     */
    int N = 1000;
    String[][][] mtr = new String[2][][];
    String msg1 = "";
    int ms1x = 300;
    int ms1y = 96;
    int st1x = 37;
    int st1y = 20;
    int st2x = 10;
    int st2y = 40;
    /**
     * Small labels drawn after each table value: row and column numbers in the headers, plus the
     * potentials in the stocks column and needs row while phases 2 and 3 show them.
     */
    String[][] idx;
    int language;
    /*
     =1 - рус.
     =0 - англ.   */

    public UprMetPot() {
    }

    /**
     * Draws the selection in selVer: each cell is shaded and marked with a circle holding a minus,
     * and cells at even positions get a vertical stroke that turns it into a plus, matching the
     * signs Sdvig applies. Consecutive cells are joined by dotted lines with one dot every 5
     * pixels. For cells side by side the distance is 75, giving sh = 15 dots with dx = 5; for
     * cells one above the other it is 20, giving 4 dots.
     */
    private void DrawCycle(Graphics g) {
        int i;
        int j;
        if (ukV == 0) {
            return;
        }
        int wCell = 75;
        int hCell = 20;
        for (i = 0; i < ukV; i++) {
            g.setColor(new Color(235, 235, 255));
            g.fillRect(selVer[i][1] * wCell + 16, selVer[i][0] * hCell + 1, wCell - 2, hCell - 2);
            g.setColor(new Color(10, 10, 70));
            g.drawOval(selVer[i][1] * wCell + 15 + 3 * wCell / 4, selVer[i][0] * hCell + 2, 10, 10);
            g.drawLine(selVer[i][1] * wCell + 17 + 3 * wCell / 4, selVer[i][0] * hCell + 7, selVer[i][1] * wCell + 23 + 3 * wCell / 4, selVer[i][0] * hCell + 7);
            if (i % 2 == 0) {
                g.drawLine(selVer[i][1] * wCell + 20 + 3 * wCell / 4, selVer[i][0] * hCell + 4, selVer[i][1] * wCell + 20 + 3 * wCell / 4, selVer[i][0] * hCell + 10);
            }
        }
        int sx = 6;
        int sy = 4;
        // Current phase. In phase 6, or in phase 5 once the answer is right, segments are drawn in
        // a shifted form.
        int phase = (step - 2) % 5 + 2;
        g.setColor(new Color(10, 10, 150));
        for (i = 0; i < ukV - 1; i++) {
            int cx = selVer[i][1] * wCell + 15 + wCell / 2;
            int cy = selVer[i][0] * hCell + hCell / 2;
            // In the shifted form, cx moves by sx times the sign of the row change and cy by sy
            // times the sign of the column change, both measured between the previous and the next
            // cell. The first cell has no previous one, so it uses the second and fourth cells;
            // this needs at least four cells, which every closed cycle has.
            if (((phase == 5) && (otvet == 1)) || (phase == 6)) {
                if (i > 0) {
                    cx -= Sign(selVer[i + 1][0] - selVer[i - 1][0]) * sx;
                    cy += Sign(selVer[i + 1][1] - selVer[i - 1][1]) * sy;
                } else {
                    cx -= Sign(selVer[1][0] - selVer[3][0]) * sx;
                    cy += Sign(selVer[1][1] - selVer[3][1]) * sy;
                }
            }

            // Horizontal and vertical pixel extents of the segment before squaring. In the shifted
            // form each extent shrinks by twice the offset, for example 75 - 12 = 63 across,
            // giving sh = 63 / 5 = 12 dots.
            long p1 = ((long) (selVer[i + 1][1] - selVer[i][1])) * wCell;
            long p2 = ((long) (selVer[i + 1][0] - selVer[i][0])) * hCell;
            if (((phase == 5) && (otvet == 1)) || (phase == 6)) {
                p1 -= Sign(selVer[i + 1][1] - selVer[i][1]) * 2 * sx;
                p2 -= Sign(selVer[i + 1][0] - selVer[i][0]) * 2 * sy;
            }
            p1 *= p1;
            p2 *= p2;

            // sh is one dot per 5 pixels of length. dx and dy are the per-dot pixel steps, so the
            // last dot lands on the next cell's centre, or on the shortened end in the shifted
            // form.
            int sh = (int) (Math.sqrt(p1 + p2) / 5.);
            double dx = ((double) (selVer[i + 1][1] - selVer[i][1]) * wCell) / sh;
            double dy = ((double) (selVer[i + 1][0] - selVer[i][0]) * hCell) / sh;
            if (((phase == 5) && (otvet == 1)) || (phase == 6)) {
                dx -= (Sign(selVer[i + 1][1] - selVer[i][1]) * 2 * sx) / (double) sh;
                dy -= (Sign(selVer[i + 1][0] - selVer[i][0]) * 2 * sy) / (double) sh;
            }
            for (j = 1; j <= sh; j++) {
                g.drawRect((int) (cx + j * dx), (int) (cy + j * dy), 1, 1);
            }

        }
    }

    /**
     * Depth-first search for a closed cycle through basic cells, starting from cycl_[0], which the
     * caller sets to the chosen nonbasic cell. ln picks the axis of this leg: 0 moves up or down,
     * 1 left or right. Each cell along the leg inside the 4x4 body is pushed, and at a basic cell
     * the search recurses on the other axis, so turns happen only at basic cells. Reaching the
     * start again closes a cycle, and the shortest one found goes to cycle and nC.
     */
    private void FindCycle(int ln) {
        int di[] = {0, -1, 0, 1};
        int dj[] = {-1, 0, 1, 0};
        int li = cycl_[ukC - 1][0];
        int lj = cycl_[ukC - 1][1];
        // With ln = 0, n runs 1 then 3 (up, then down). With ln = 1, it runs 0 then 2 (left, then
        // right), following the di and dj tables.
        for (int n = 1 - ln; n <= 3 - ln; n += 2) {
            for (int r = 1; (li + r * di[n] >= 1) && ((li + r * di[n]) <= 4) && (lj + r * dj[n] >= 1) && ((lj + r * dj[n]) <= 4); r++) {
                // Limits the path to 51 entries, well inside the 100 rows of cycl_.
                if (ukC <= 50) {
                    cycl_[ukC][0] = li + r * di[n];
                    cycl_[ukC][1] = lj + r * dj[n];
                    ukC++;
                    if (mtr[0][li + r * di[n]][lj + r * dj[n]].compareTo("-") != 0) {
                        FindCycle(1 - ln);
                    }
                    // A cycle closes when this cell is the start. It replaces the stored cycle
                    // only if strictly shorter, so among ties the first found wins. Example,
                    // variant 0 from (1,2): down to (2,2), left to (2,1), up to (1,1), then right
                    // back to (1,2) gives five entries, with the start counted twice.
                    if (((li + r * di[n]) == cycl_[0][0]) && ((lj + r * dj[n]) == cycl_[0][1])) {
                        if (ukC < nC) {
                            for (int tt = 0; tt < ukC; tt++) {
                                // Rows are stored plus one so cycle matches the screen rows used
                                // by selVer and the click handler. Sdvig subtracts the one again.
                                cycle[tt][0] = cycl_[tt][0] + 1;
                                cycle[tt][1] = cycl_[tt][1];
                            }
                            nC = ukC;
                        }
                    }
                    // Pops this cell so the loop can try the next cell further along the same leg.
                    ukC--;
                }
            }
        }
    }

    private int Min(int first, int second) {
        return first > second ? second : first;
    }

    /**
     * Builds mtr[0] for variant vr: headers, stocks from A in column 5 with their total in the
     * corner, needs from B in row 5, and the initial plan by the northwest-corner rule along
     * bas[vr]. Every other body cell stays "-" (nonbasic). Setting newVar keeps Rasch from
     * rebuilding the table, which would undo plan changes made by Sdvig.
     */
    private void NewVar() {
        mtr[0] = new String[][]{{"", "B", "B", "B", "B", ""},
        {"A", "-", "-", "-", "-", ""},
        {"A", "-", "-", "-", "-", ""},
        {"A", "-", "-", "-", "-", ""},
        {"A", "-", "-", "-", "-", ""},
        {"", "", "", "", "", ""}};
        mtr[0][1][5] = "" + A[vr][1];
        mtr[0][2][5] = "" + A[vr][2];
        mtr[0][3][5] = "" + A[vr][3];
        mtr[0][4][5] = "" + A[vr][4];
        // Corner cell holds the total stock. Every variant is balanced, so it equals the total
        // need; for variant 0, 30+20+40+30 = 120 = 40+30+30+20.
        mtr[0][5][5] = "" + (A[vr][1] + A[vr][2] + A[vr][3] + A[vr][4]);
        mtr[0][5][1] = "" + B[vr][1];
        mtr[0][5][2] = "" + B[vr][2];
        mtr[0][5][3] = "" + B[vr][3];
        mtr[0][5][4] = "" + B[vr][4];

        // The path always starts at (1,1), which takes the smaller of its stock and its need. The
        // loop below therefore starts at bas index 1.
        mtr[0][1][1] = "" + Min(Integer.parseInt(mtr[0][1][5]), Integer.parseInt(mtr[0][5][1]));
        switch (language) {
            case 0:
                mtr[0][0][0] = "Plase";
                mtr[0][0][5] = "Stocks";
                mtr[0][5][0] = "Needs";
                break;
            case 1:
                mtr[0][0][0] = "Пункты";
                mtr[0][0][5] = "Запасы";
                mtr[0][5][0] = "Потребности";
                break;
            default:
                break;
        }

        // For each later basic cell, si sums the values above it in its column and sj the values
        // to its left in its row. Each walk stops at the first "-" or at the header, which works
        // because the staircase path keeps earlier filled cells contiguous. The cell gets the
        // smaller remainder. Variant 0: (2,1) = min(20 - 0, 40 - 30) = 10, (2,2) = min(20 - 10,
        // 30) = 10, (3,2) = min(40, 30 - 10) = 20, and so on to (4,4) = 20.
        for (int ii = 1; ii < 7; ii++) {
            int ci = bas[vr][ii][0];
            int cj = bas[vr][ii][1];
            int si = 0;
            for (int i = ci - 1; (i > 0) && (mtr[0][i][cj].compareTo("-") != 0); i--) {
                si += Integer.parseInt(mtr[0][i][cj]);
            }
            int sj = 0;
            for (int j = cj - 1; (j > 0) && (mtr[0][ci][j].compareTo("-") != 0); j--) {
                sj += Integer.parseInt(mtr[0][ci][j]);
            }
            mtr[0][ci][cj] = "" + Min((Integer.parseInt(mtr[0][ci][5]) - sj), (Integer.parseInt(mtr[0][5][cj]) - si));
        }
        // Row and column numbers for the headers. The potential slots in column 5 and row 5 start
        // empty.
        idx = new String[][]{{"", "1", "2", "3", "4", ""},
        {"1", "", "", "", "", ""},
        {"2", "", "", "", "", ""},
        {"3", "", "", "", "", ""},
        {"4", "", "", "", "", ""},
        {"", "", "", "", "", ""}};
        newVar = 1;
    }

    /**
     * Runs at the start of each paint of both table and prompt panels. It builds the table the
     * first time after a variant change, then resets every color code in mtr[1] to 1, the plain
     * text color.
     */
    private void Rasch() {
        if (newVar == 0) {
            NewVar();
        }
        mtr[1] = new String[][]{{"1", "1", "1", "1", "1", "1"},
        {"1", "1", "1", "1", "1", "1"},
        {"1", "1", "1", "1", "1", "1"},
        {"1", "1", "1", "1", "1", "1"},
        {"1", "1", "1", "1", "1", "1"},
        {"1", "1", "1", "1", "1", "1"}};
    }

    /**
     * Moves teta units around the stored cycle in mtr[0]. Positions alternate plus and minus,
     * starting with plus at the nonbasic start cell, whose "-" counts as 0. Stopping at nC - 1
     * skips the closing repeat of the start. Only the first cell that drops to 0 becomes "-", so
     * at most one cell leaves the basis. Variant 0 with teta = 10: (1,2) becomes 10, (2,2) becomes
     * 0 and turns "-", (2,1) becomes 20 and (1,1) becomes 20.
     */
    private void Sdvig() {
        int i;
        int nl = 0;
        if (teta != 0) {
            for (i = 0; i < nC - 1; i++) {
                int tm;
                if (mtr[0][cycle[i][0] - 1][cycle[i][1]].compareTo("-") == 0) {
                    tm = 0;
                } else {
                    tm = Integer.parseInt(mtr[0][cycle[i][0] - 1][cycle[i][1]]);
                }
                mtr[0][cycle[i][0] - 1][cycle[i][1]] = "" + (tm + (i % 2 == 0 ? teta : -teta));
                if ((mtr[0][cycle[i][0] - 1][cycle[i][1]].compareTo("0") == 0) && (nl == 0)) {
                    mtr[0][cycle[i][0] - 1][cycle[i][1]] = "-";
                    nl++;
                }
            }
        } else {
            mtr[0][cycle[0][0] - 1][cycle[0][1]] = "0";
            for (i = 1; i < nC - 1; i += 2) {
                if (mtr[0][cycle[i][0] - 1][cycle[i][1]].compareTo("0") == 0) {
                    mtr[0][cycle[i][0] - 1][cycle[i][1]] = "-";
                    break;
                }
            }
        }
    }

    private int Sign(int x) {
        if (x > 0) {
            return 1;
        }
        if (x < 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Does one iteration's arithmetic for the step just entered. It finds potentials from the
     * basic cells, with alfa[1] fixed at 0 and 1000 meaning unknown, then the estimates delta =
     * cost - (alfa + beta) for nonbasic cells, the lowest estimate, the cycle from it, and teta.
     * Variant 0's first plan gives alfa = 0, -2, -4, -6 and beta = 4, 7, 7, 8, so delta(1,2) = 1 -
     * (0 + 7) = -6 is the lowest.
     */
    private void Vychisl() {
        int i;
        int j;
        for (i = 1; i <= 4; i++) {
            alfa[i] = 1000;
            beta[i] = 1000;
        }
        alfa[1] = 0;
        // Each row-major pass fills the potentials that can be reached from ones already known.
        // Seven passes are run, one for each unknown potential, so even the longest chain of
        // basic cells is covered.
        for (int tt = 0; tt <= 6; tt++) {
            for (i = 1; i <= 4; i++) {
                for (j = 1; j <= 4; j++) {
                    if (mtr[0][i][j].compareTo("-") != 0) {
                        // A known row potential fixes the column potential; otherwise a known
                        // column potential fixes the row one. Costs are 1..9 and the basic path
                        // has seven cells, so real potentials stay far from the 1000 sentinel.
                        if (alfa[i] != 1000) {
                            beta[j] = cost[vr][i - 1][j - 1] - alfa[i];
                        } else if (beta[j] != 1000) {
                            alfa[i] = cost[vr][i - 1][j - 1] - beta[j];
                        }
                    }
                }
            }
        }
        for (i = 1; i <= 4; i++) {
            for (j = 1; j <= 4; j++) {
                if (mtr[0][i][j].compareTo("-") != 0) {
                    // Basic cells get 30000 so they never win the minimum search below.
                    delta[i][j] = 30000;
                } else {
                    delta[i][j] = cost[vr][i - 1][j - 1] - (alfa[i] + beta[j]);
                }
            }
        }
        // The search starts at (1,1), which is always basic and so holds 30000. The strict < keeps
        // the first lowest cell in row-major order when values tie.
        minD[0] = 1;
        minD[1] = 1;
        for (i = 1; i <= 4; i++) {
            for (j = 1; j <= 4; j++) {
                if (delta[i][j] < delta[minD[0]][minD[1]]) {
                    minD[0] = i;
                    minD[1] = j;
                }
            }
        }
        // Non-negative estimates everywhere mean the plan is optimal. The stop question then comes
        // two steps later at N - 2, the final cost at N - 1 and the results at N. If this happens
        // at step 12, N becomes 16.
        if (delta[minD[0]][minD[1]] >= 0) {
            N = step + 4;
        }
        // The search tries both axes from the start cell, vertical first. nC = 100 means no cycle
        // has been found yet.
        cycl_[0][0] = minD[0];
        cycl_[0][1] = minD[1];
        ukC = 1;
        nC = 100;
        FindCycle(0);
        FindCycle(1);
        // teta is the smallest amount on the cycle's minus positions, the odd indexes. Variant 0's
        // first cycle gives min(10, 30) = 10.
        teta = 30000;
        for (i = 1; i < nC; i += 2) {
            teta = Min(teta, Integer.parseInt(mtr[0][cycle[i][0] - 1][cycle[i][1]]));
        }
    }

    /**
     * Counts scored steps that hold the given value, where 1 means right.
     */
    int answersCountByType(int type) {
        // Scans all 100 entries. Unused entries hold 0, so asking for type 0 would count them too.
        int counter = 0;
        int i = 0;
        while (i < stat.length) {
            counter += stat[i++] == type ? 1 : 0;
        }
        return counter;
    }

    /**
     * Draws s using showDraw markup: font1 for text and font2 for sub- and superscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2) {
        showDraw(g, s, x, y, font1, font2);
    }

    /**
     * Same, with bold Dialog 12 for text and bold Dialog 10 for indexes.
     */
    public static void drawFormula(Graphics g, String s, int x, int y) {
        Font font1 = new Font("Dialog", Font.BOLD, 12);
        Font font2 = new Font("Dialog", Font.BOLD, 10);
        showDraw(g, s, x, y, font1, font2);
    }

    /**
     * Reads the language parameter, where "en" gives English and anything else Russian. Then it
     * fills the error map and the twelve variants, picks one at random, and builds the whole
     * layout with absolute bounds. Every change to step happens in the listeners attached here.
     */
    @Override
    public void init() {
        //ЯЗЫК
        if ("en".equalsIgnoreCase(getParameter("language"))) {
            language = 0;
        } else if ("ru".equalsIgnoreCase(getParameter("language"))) {
            language = 1;
        } else {
            language = 1;
        }

        errors[0] = 0;
        errors[1] = 0;
        // Steps at phases 2 and 3 (potentials, estimates) are charged as application errors,
        // phases 4 and 6 (stop test, theta) as understanding, and phase 5 (cycle) as knowledge.
        // The block repeats every five steps up to step 96.
        for (int i = 2; i < 95; i += 5) {
            errors[i    ] = ERROR_APPLICATION;
            errors[i + 1] = ERROR_APPLICATION;
            errors[i + 2] = ERROR_UNDERSTANDING;
            errors[i + 3] = ERROR_KNOWLEDGE;
            errors[i + 4] = ERROR_UNDERSTANDING;
        }

        // vr falls in 0..11. Math.random() is below 1, so 12 never occurs.
        vr = (int) (Math.random() * 12.);
        otvet = 0;
        // cost[v][r][c] uses 0-based r and c. The table code subtracts 1 from display rows and
        // columns to reach it.
        cost[0] = new int[][]{{4, 1, 3, 4}, {2, 5, 1, 1}, {1, 3, 3, 2}, {3, 4, 1, 2}};
        cost[1] = new int[][]{{7, 5, 6, 3}, {3, 7, 1, 7}, {8, 7, 1, 4}, {1, 5, 7, 2}};
        cost[2] = new int[][]{{8, 8, 4, 9}, {8, 1, 9, 4}, {5, 7, 1, 6}, {6, 7, 4, 3}};
        cost[3] = new int[][]{{5, 3, 6, 6}, {3, 3, 8, 8}, {6, 9, 9, 3}, {3, 2, 1, 7}};
        cost[4] = new int[][]{{7, 9, 3, 5}, {1, 9, 7, 1}, {6, 1, 1, 8}, {8, 5, 5, 4}};
        cost[5] = new int[][]{{3, 1, 3, 4}, {3, 9, 9, 4}, {3, 2, 2, 6}, {6, 1, 8, 1}};
        cost[6] = new int[][]{{4, 4, 7, 3}, {6, 2, 2, 6}, {1, 5, 9, 3}, {3, 2, 3, 5}};
        cost[7] = new int[][]{{8, 4, 3, 9}, {6, 6, 4, 1}, {6, 7, 9, 8}, {8, 9, 9, 8}};
        cost[8] = new int[][]{{1, 5, 9, 4}, {7, 5, 5, 5}, {4, 4, 3, 1}, {1, 7, 2, 3}};
        cost[9] = new int[][]{{3, 9, 1, 4}, {4, 5, 2, 5}, {3, 6, 5, 2}, {2, 1, 4, 9}};
        cost[10] = new int[][]{{9, 6, 5, 4}, {1, 8, 5, 7}, {6, 8, 1, 2}, {2, 4, 2, 3}};
        cost[11] = new int[][]{{1, 1, 3, 2}, {1, 5, 6, 5}, {8, 1, 2, 7}, {6, 6, 3, 2}};
        bas[0] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {3, 2}, {3, 3}, {4, 3}, {4, 4}};
        bas[1] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
        bas[2] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {3, 2}, {3, 3}, {4, 3}, {4, 4}};
        bas[3] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {3, 2}, {3, 3}, {3, 4}, {4, 4}};
        bas[4] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
        bas[5] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {3, 3}, {4, 3}, {4, 4}};
        bas[6] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {1, 4}, {2, 4}, {3, 4}, {4, 4}};
        bas[7] = new int[][]{{1, 1}, {2, 1}, {3, 1}, {3, 2}, {3, 3}, {3, 4}, {4, 4}};
        bas[8] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
        bas[9] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {2, 4}, {3, 4}, {4, 4}};
        bas[10] = new int[][]{{1, 1}, {2, 1}, {3, 1}, {3, 2}, {4, 2}, {4, 3}, {4, 4}};
        bas[11] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {2, 3}, {3, 3}, {4, 3}, {4, 4}};
        	
	// Stocks at indexes 1..4 for each variant. Every variant's stocks and needs have equal totals;
	// for variant 6, 80+10+40+30 = 160 = 20+30+20+90.
	A[0] = new int[]{0, 30, 20, 40, 30};
        A[1] = new int[]{0, 40, 30, 30, 10};
        A[2] = new int[]{0, 30, 20, 40, 30};
        A[3] = new int[]{0, 30, 30, 50, 20};
        A[4] = new int[]{0, 10, 40, 40, 10};
        A[5] = new int[]{0, 20, 60, 30, 30};
        A[6] = new int[]{0, 80, 10, 40, 30};
        A[7] = new int[]{0, 20, 10, 70, 20};
        A[8] = new int[]{0, 40, 30, 50, 10};
        A[9] = new int[]{0, 20, 60, 30, 20};
        A[10] = new int[]{0, 20, 30, 40, 60};
        A[11] = new int[]{0, 70, 20, 30, 40};
        B[0] = new int[]{0, 40, 30, 30, 20};
        B[1] = new int[]{0, 20, 30, 40, 20};
        B[2] = new int[]{0, 10, 50, 40, 20};
        B[3] = new int[]{0, 20, 60, 10, 40};
        B[4] = new int[]{0, 20, 20, 30, 30};
        B[5] = new int[]{0, 40, 30, 50, 20};
        B[6] = new int[]{0, 20, 30, 20, 90};
        B[7] = new int[]{0, 40, 20, 10, 50};
        B[8] = new int[]{0, 20, 10, 60, 40};
        B[9] = new int[]{0, 30, 10, 20, 70};
        B[10] = new int[]{0, 60, 40, 20, 30};
        B[11] = new int[]{0, 30, 30, 80, 20};
        // With a null layout every component is placed by setBounds, and drawpanel1 moves several
        // of them on each paint.
        Container cont = getContentPane();
        cont.setLayout(null);

        OptimizationBasic.setColor(cont);

        /*Button next*/
        button_next.setBounds(new Rectangle(260, 373, 100, 23));
        OptimizationBasic.setColor(button_next);
        cont.add(button_next);
        // Advances only when the current answer was checked (otvet not 0), on the two intro steps,
        // or on the last two steps. Otherwise the click just repaints.
        button_next.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if ((otvet != 0) || (step <= 1) || (step >= N - 1)) {
                    // Sdvig must run before step++, while cycle and teta still belong to this
                    // iteration. The selection is cleared afterwards.
                    if (((step - 2) % 5 + 2) == 6) {
                        Sdvig();
                        ukV = 0;
                    }
                    step++;
                    otvet = 0;
                    // Entering phase 2 recomputes everything for the current plan. alfa1, alfa3,
                    // beta1 and beta3 are shown in the table as given, and the other four are
                    // asked for.
                    if (((step - 2) % 5 + 2) == 2) {
                        Vychisl();
                        idx[1][5] = "      " + alfa[1];
                        idx[3][5] = "      " + alfa[3];
                        idx[5][1] = "      " + beta[1];
                        idx[5][3] = "      " + beta[3];
                    }
                    // Phase 3 shows all potentials in the table, and phase 4 clears them again.
                    if (((step - 2) % 5 + 2) == 3) {
                        idx[2][5] = "      " + alfa[2];
                        idx[4][5] = "      " + alfa[4];
                        idx[5][2] = "      " + beta[2];
                        idx[5][4] = "      " + beta[4];
                    }
                    if (((step - 2) % 5 + 2) == 4) {
                        idx[1][5] = "";
                        idx[2][5] = "";
                        idx[3][5] = "";
                        idx[4][5] = "";
                        idx[5][1] = "";
                        idx[5][2] = "";
                        idx[5][3] = "";
                        idx[5][4] = "";
                    }
                    if (step > 0) {
                        txt1.setVisible(true);
                        txt2.setVisible(true);
                        txt3.setVisible(true);
                        txt4.setVisible(true);
                    }
                    // Checking is possible from step 2 to N - 2. Steps 0 and 1 and the last two
                    // steps have nothing to answer.
                    if ((step < 2) || (step > N - 2)) {
                        button_check.setVisible(false);
                    } else {
                        button_check.setVisible(true);
                    }
                    txt1.setText("");
                    txt2.setText("");
                    txt3.setText("");
                    txt4.setText("");
                    // rbtn3 is never shown: selecting it clears the yes/no pick.
                    rbtn3.setSelected(true);
                }
                // At N the exercise ends: nC becomes 0 and next stays disabled until refresh.
                if (step == N) {
                    nC = 0;
                    button_next.setEnabled(false);
                }
                repaint();
            }
        });

        /*Button sbros*/
        switch (language) {
            case 0:
                button_sbros.setText("Reset");
                break;
            case 1:
                button_sbros.setText("Сброс");
                break;
            default:
                break;
        }
        OptimizationBasic.setColor(button_sbros);
        drawpanel1.add(button_sbros);
        // Clears the cycle selection so the student can start it again.
        button_sbros.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ukV = 0;
                repaint();
            }
        });

        /*Button refresh*/
        button_refresh.setBounds(new Rectangle(140, 373, 100, 23));
        switch (language) {
            case 0:
                button_refresh.setText("Refresh");
                break;
            case 1:
                button_refresh.setText("Обновить");
                break;
            default:
                break;
        }
        OptimizationBasic.setColor(button_refresh);
        cont.add(button_refresh);
        button_refresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Picks a new variant 0..11 and resets everything. Setting newVar = 0 makes the
                // next paint rebuild the table through Rasch. Every stat is cleared.
                vr = (int) (Math.random() * 12.);
                step = 0;
                otvet = 0;
                int ii = 0;
                while (ii < stat.length) {
                    stat[ii++] = 0;
                }
                N = 100;
                ukC = 0;
                nC = 0;
                newVar = 0;
                ukV = 0;
                // Hides and preselects the result checkbox, so the results panel reappears by
                // itself the next time step reaches N.
                chkShowResult.setVisible(false);
                chkShowResult.setSelected(true);
                drawpanel3.setVisible(false);
                txt1.setVisible(true);
                txt2.setVisible(true);
                txt3.setVisible(true);
                txt4.setVisible(true);
                txt1.setText("");
                txt2.setText("");
                txt3.setText("");
                txt4.setText("");
                rbtn1.setText("");
                rbtn2.setText("");
                rbtn3.setSelected(true);
                button_check.setVisible(false);
                button_next.setEnabled(true);

                repaint();
            }
        });

        /*Button check*/
        switch (language) {
            case 0:
                button_check.setText("Check");
                break;
            case 1:
                button_check.setText("Проверить");
                break;
            default:
                break;
        }
        OptimizationBasic.setColor(button_check);
        button_check.setVisible(false);
        drawpanel1.add(button_check);
        // Scores the current phase's answer into otvet (1 right, 2 wrong), sets msg1, and records
        // the first result for this step in stat. Later checks of the same step change otvet and
        // the message but not the score.
        button_check.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int i, j, tt = 0;
                int co;
                int txt[] = new int[4];
                msg1 = "";

                switch (((step - 2) % 5) + 2) {
                    case 2:
                        // Phase 2: each field must equal the number's decimal form exactly, so "
                        // -2" or "+3" count as wrong. Each right field is hidden and its value
                        // shown in the table, and all four must be right.
                        if (txt1.getText().compareTo("" + alfa[2]) == 0) {
                            tt++;
                            txt1.setVisible(false);
                            idx[2][5] = "      " + alfa[2];
                        }
                        if (txt2.getText().compareTo("" + alfa[4]) == 0) {
                            tt++;
                            txt2.setVisible(false);
                            idx[4][5] = "      " + alfa[4];
                        }
                        if (txt3.getText().compareTo("" + beta[2]) == 0) {
                            tt++;
                            txt3.setVisible(false);
                            idx[5][2] = "      " + beta[2];
                        }
                        if (txt4.getText().compareTo("" + beta[4]) == 0) {
                            tt++;
                            txt4.setVisible(false);
                            idx[5][4] = "      " + beta[4];
                        }
                        otvet = tt == 4 ? 1 : 2;
                        break;
                    case 3:
                        co = 0;
                        // An empty or non-numeric field becomes -10000, so it never equals an
                        // estimate.
                        txt[0] = txt1.getText().matches("[-+]?\\d+") ? Integer.parseInt(txt1.getText()) : -10000;
                        txt[1] = txt2.getText().matches("[-+]?\\d+") ? Integer.parseInt(txt2.getText()) : -10000;
                        txt[2] = txt3.getText().matches("[-+]?\\d+") ? Integer.parseInt(txt3.getText()) : -10000;
                        txt[3] = txt4.getText().matches("[-+]?\\d+") ? Integer.parseInt(txt4.getText()) : -10000;
                        // Walks nonbasic cells in row-major order. The four fields answer the 2nd,
                        // 4th, 6th and 8th of them (co = 1, 3, 5, 7 map to txt[0..3]), the same
                        // cells the prompt pads. Variant 0 expects (1,3) = -4, (2,3) = -4, (3,1) =
                        // 1 and (4,1) = 5. A match is overwritten with 14579 as a marker.
                        for (i = 1; i <= 4; i++) {
                            for (j = 1; j <= 4; j++) {
                                if (mtr[0][i][j].compareTo("-") == 0) {
                                    if ((co % 2 == 1) && (txt[co / 2] == delta[i][j])) {
                                        txt[co / 2] = 14579;
                                    }
                                    co++;
                                }
                            }
                        }
                        if (txt[0] == 14579) {
                            tt++;
                            txt1.setVisible(false);
                        }
                        if (txt[1] == 14579) {
                            tt++;
                            txt2.setVisible(false);
                        }
                        if (txt[2] == 14579) {
                            tt++;
                            txt3.setVisible(false);
                        }
                        if (txt[3] == 14579) {
                            tt++;
                            txt4.setVisible(false);
                        }
                        otvet = tt == 4 ? 1 : 2;
                        break;
                    case 4:
                        otvet = 2;
                        // "Yes" is right only on step N - 2, the stop-test step of the iteration
                        // where Vychisl found every estimate non-negative. "No" is right on every
                        // earlier stop test.
                        if ((rbtn1.isSelected()) && (step == N - 2) || (rbtn2.isSelected()) && (step < N - 2)) {
                            otvet = 1;
                        }
                        break;
                    case 5:
                        // Phase 5: the selection needs as many cells as the stored cycle, with the
                        // start counted twice, and every selected cell must lie on it. The order
                        // is not compared.
                        otvet = 1;
                        if (ukV != nC) {
                            otvet = 2;
                            break;
                        }
                        for (i = 0; i < 6; i++) {
                            for (j = 0; j < 5; j++) {
                                tmmat[i][j] = 0;
                            }
                        }
                        // tmmat is indexed by screen rows 2..5 and columns 1..4, so it needs six rows
                        // and five columns.
                        for (i = 0; i < nC; i++) {
                            tmmat[cycle[i][0]][cycle[i][1]] = 1;
                        }
                        for (i = 0; i < ukV; i++) {
                            if (tmmat[selVer[i][0]][selVer[i][1]] != 1) {
                                otvet = 2;
                                break;
                            }
                        }
                        break;
                    case 6:
                        // Phase 6: theta must match exactly as text, and a right answer moves the
                        // field off the panel.
                        if (txt1.getText().compareTo("" + teta) == 0) {
                            txt1.setBounds(-20, 0, 0, 0);
                            tt++;
                        }
                        otvet = tt == 1 ? 1 : 2;
                        break;
                    default:
                        break;
                }
                switch (language) {
                    case 0:
                        if (otvet == 1) {
                            msg1 = "%{Correct}";
                        } else {
                            msg1 = "#{Incorrect}";
                        }
                        break;
                    case 1:
                        if (otvet == 1) {
                            msg1 = "%{Правильно}";
                        } else {
                            msg1 = "#{Неправильно}";
                        }
                        break;
                    default:
                        break;
                }
                // Only the first check of a step is scored.
                if (stat[step] == 0) {
                    stat[step] = otvet == 1 ? 1 : errors[step];
                }
                repaint();
            }
        });

        label_title.setBounds(new Rectangle(100, 5, 300, 25));
        switch (language) {
            case 0:
                label_title.setText("Exercise");
                break;
            case 1:
                label_title.setText("Упражнение");
                break;
            default:
                break;
        }
        OptimizationBasic.setColor(label_title, "title");
        cont.add(label_title);

        /* Label "Зад.:"*/
        label_o1.setBounds(new Rectangle(13, 29, 200, 20));
        switch (language) {
            case 0:
                label_o1.setText("Task:");
                break;
            case 1:
                label_o1.setText("Задача:");
                break;
            default:
                break;
        }
        label_o1.setVerticalAlignment(SwingConstants.CENTER);
        label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o1.setForeground(new Color(180, 0, 80));
        cont.add(label_o1);
        /* Label "Реш.:"*/
        label_o3.setBounds(new Rectangle(13, 230, 100, 20));
        switch (language) {
            case 0:
                label_o3.setText("Solution:");
                break;
            case 1:
                label_o3.setText("Решение:");
                break;
            default:
                break;
        }
        label_o3.setVerticalAlignment(SwingConstants.CENTER);
        label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o3.setForeground(new Color(180, 0, 80));
        cont.add(label_o3);

        // The results panel sits over the table and stays hidden until step reaches N.
        drawpanel3.setBounds(105, 85, 280, 175);
        drawpanel3.setBackground(color_background);
        drawpanel3.setForeground(clTxt);
        drawpanel3.setVisible(false);
        cont.add(drawpanel3);

        drawpanel.setBounds(13, 80, 475, 150);
        OptimizationBasic.setColor(drawpanel);
        cont.add(drawpanel);
        drawpanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
		int my = e.getY();
		int mx = e.getX();
		// Clicks count only in phase 5, before the final step and before a right answer.
		if (((step - 2) % 5 + 2) == 5) {
                    if ((step != N - 1) && (otvet != 1)) {
                        // The body area is x 91..389 and y 41..119. The column is (mx - 15) / 75,
                        // so mx = 170 gives 2. The row is my / 20, so my = 65 gives screen row 3,
                        // which is table row 2, matching the rows cycle uses.
                        if ((mx > 90) && (mx < 390) && (my > 40) && (my < 120)) {
                            // clicking the last selected cell again removes it from the cycle
                            if ((ukV != 0) && ((ukV <= 0) || ((selVer[ukV - 1][1] == (mx - 90 + 75) / 75) && (selVer[ukV - 1][0] == (my - 0) / 20)))) {
                                ukV--;
                            } else {
                                selVer[ukV][1] = (mx - 90 + 75) / 75;
                                selVer[ukV][0] = (my - 0) / 20;
                                ukV++;
                            }
                            repaint();
                        }
                    }
                }
            }
        });

        drawpanel1.setBounds(new Rectangle(13, 250, 475, 110));
        drawpanel1.setLayout(null);
        OptimizationBasic.setColor(drawpanel1);
        cont.add(drawpanel1);

        drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
        drawpanel2.setBackground(color_background);
        drawpanel2.setForeground(clTxt);
        cont.add(drawpanel2);

        /* Text fields*/
        txt1.setBackground(Color.white);
        txt1.setForeground(clTxt);
        txt1.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt1.setText("");
        txt1.setFont(new Font("Dialog", Font.BOLD, 14));
        drawpanel1.add(txt1);

        txt2.setBackground(Color.white);
        txt2.setForeground(clTxt);
        txt2.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt2.setText("");
        txt2.setFont(new Font("Dialog", Font.BOLD, 14));
        drawpanel1.add(txt2);

        txt3.setBackground(Color.white);
        txt3.setForeground(clTxt);
        txt3.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt3.setText("");
        txt3.setFont(new Font("Dialog", Font.BOLD, 14));
        drawpanel1.add(txt3);

        txt4.setBackground(Color.white);
        txt4.setForeground(clTxt);
        txt4.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt4.setText("");
        txt4.setFont(new Font("Dialog", Font.BOLD, 14));
        drawpanel1.add(txt4);

        btngr.add(rbtn1);
        btngr.add(rbtn2);
        btngr.add(rbtn3);

        rbtn1.setBackground(Color.white);
        rbtn1.setFocusPainted(false);
        rbtn1.setFont(new Font("Dialog", Font.BOLD, 12));
        drawpanel1.add(rbtn1);

        rbtn2.setBackground(Color.white);
        rbtn2.setFocusPainted(false);
        rbtn2.setFont(new Font("Dialog", Font.BOLD, 12));
        drawpanel1.add(rbtn2);

        chkShowResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        chkShowResult.setForeground(new Color(180, 0, 80));
        chkShowResult.setBackground(Color.white);
        switch (language) {
            case 0:
                chkShowResult.setText("Your result");
                break;
            case 1:
                chkShowResult.setText("Ваш результат");
                break;
            default:
                break;
        }
        chkShowResult.setSelected(true);
        chkShowResult.setVisible(false);
        drawpanel1.add(chkShowResult);
        chkShowResult.setBounds(172, 40, 130, 20);

        // Shows or hides the results panel to follow the checkbox.
        chkShowResult.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                drawpanel3.setVisible(chkShowResult.isSelected());
                drawpanel3.repaint();
            }
        });
    }

    /**
     * Repaints only drawpanel and drawpanel1, the two panels that change while the exercise runs.
     */
    @Override
    public void repaint() {
        drawpanel.repaint();
        drawpanel1.repaint();
    }

    public void run() {
        repaint();
    }

    /**
     * Draws s from (x, y) rightwards, splitting it at markup tags. ^{...} is a superscript and
     * _{...} a subscript in font2, /{top,bottom} is a fraction with a rule between, and #{...},
     * ${...}, %{...} and |{...} are drawn in red, clX, blue and color2. Each round draws the plain
     * text up to the nearest tag, then the tag's content, and advances x by measured widths.
     * Content ends at the first } after the current position, so tags cannot nest, and count caps
     * the loop at 1000 rounds.
     */
    public static void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2) {
        int x_tek = x;
        int count = 0;
        s += " ";
        int length = s.length();

        int i = 0;
        FontMetrics fm;
        final String sf[] = {"^{", "_{", "/{", "#{", "${", "%{", "|{"};
        int pos[] = new int[7];
        int k = 0;

        while ((i < length) && (count < 1000)) {
            g.setFont(font1);
            fm = g.getFontMetrics();
            count++;
            for (int ii = 0; ii < sf.length; ii++) {
                pos[ii] = s.indexOf(sf[ii], i);
            }
            k = 0;
            // Picks the tag at the smallest non-negative position, where any found tag replaces
            // one at -1. k ends at -1 when no tag is left, and the default branch then draws the
            // rest as plain text.
            for (int ii = 1; ii < sf.length; ii++) {
                if (((pos[ii] < pos[k]) && (pos[ii] != -1)) || (pos[k] == -1)) {
                    k = ii;
                }
            }

            if (pos[k] == -1) {
                k = -1;
            }
            int s_half;
            int s_end;
            int s1_l, s2_l, max_l;
            Color ldC = g.getColor();
            switch (k) {
                case 0:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);

                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setFont(font2);
                    fm = g.getFontMetrics();
                    // Superscript is raised 5 pixels in font2, and the text color then switches to
                    // color2 for what follows.
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y - 5);
                    g.setColor(color2);
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;

                case 1:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);

                    g.setFont(font2);
                    fm = g.getFontMetrics();
                    // Subscript is lowered 5 pixels in font2, with the same switch to color2
                    // afterwards.
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y + 5);

                    g.setColor(color2);
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));

                    i = s_end + 1;
                    break;

                case 2:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));

                    // Fraction: the numerator is the text before the first comma and the
                    // denominator the text after it. Both are centred over the wider of the two,
                    // the numerator 10 pixels up, the denominator 7 down and the rule 5 up. Widths
                    // 20 and 12 give max_l = 20 and a 4-pixel indent for the denominator.
                    s_half = s.indexOf(",", i);
                    s_end = s.indexOf("}", i);
                    s1_l = fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_half));
                    s2_l = fm.stringWidth(s.substring(s_half + 1, s_end));
                    max_l = Math.max(s1_l, s2_l);
                    x_tek += 2;

                    g.drawString(s.substring(pos[k] + sf[k].length(), s_half), x_tek + (Math.max(0, (max_l - s1_l) / 2)), y - 10);
                    g.drawString(s.substring(s_half + 1, s_end), x_tek + (Math.max(0, (max_l - s2_l) / 2)), y + 7);
                    g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);

                    i = s_end + 1;
                    x_tek = x_tek + max_l + 2;
                    break;

                case 3:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    ldC = g.getColor();
                    g.setColor(Color.red);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    // The color stays on when the first _ after the current position comes right
                    // after the closing }. A subscript that follows at once is then drawn in the
                    // same color; otherwise the earlier color is restored.
                    if (s.indexOf("_", i) != (s_end + 1)) {
                        g.setColor(ldC);
                    }
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));

                    i = s_end + 1;
                    break;

                case 4:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(clX);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != (s_end + 1)) {
                        g.setColor(ldC);
                    }
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));

                    i = s_end + 1;
                    break;

                case 5:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(Color.blue);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != (s_end + 1)) {
                        g.setColor(ldC);
                    }
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));

                    i = s_end + 1;
                    break;

                case 6:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek = x_tek + fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setColor(color2);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != (s_end + 1)) {
                        g.setColor(ldC);
                    }
                    x_tek = x_tek + fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));

                    i = s_end + 1;
                    break;

                default:
                    g.drawString(s.substring(i, length), x_tek, y);
                    i = length;
                    break;
            }
        }
    }

    @Override
    public void start() {
        repaint();
    }

    /**
     * Results card, drawn only when step equals N. It shows the number of questions and right
     * answers, the percentage, and how many first attempts fell in each error category.
     */
    static class Panel_paint3 extends JPanel {

        private final UprMetPot owner;

        Panel_paint3(UprMetPot owner) {
            this.owner = owner;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (owner.step == owner.N) {
                int execResult;

                int isKnowledge, isUnderstanding, isCalculation, isApplication;
                /*ERROR_KNOWLEDGE 2 - 
                 ERROR_UNDERSTANDING 3 -
                 ERROR_CALCULATION 4
                 ERROR_APPLICATION 5
                 */

                int currentPosition = 17;
                // A grey rectangle offset by 5 pixels sits under a white one, giving the card a
                // shadow edge.
                g.setColor(Color.lightGray);
                g.fillRect(5, 5, 275, 170);
                g.setColor(Color.white);
                g.fillRect(0, 0, 275, 170);
                g.setColor(new Color(157, 187, 255));
                g.drawRect(0, 0, 275, 170);
                
                // Scored steps run from 2 to N - 2, hence N - 3 questions. With N = 16 that is 13,
                // and 10 right answers give 1000 / 13 truncated to 76%.
                int numQuest = owner.N - 3;
                int numAnswers;

                // These flags only choose each category line's color. Calculation is greyed;
                // nothing in this class stores ERROR_CALCULATION, so its count stays 0.
                isKnowledge = 1;
                isUnderstanding = 1;
                isCalculation = 0;
                isApplication = 1;

                numAnswers = owner.answersCountByType(1);

                execResult = (int) (numAnswers * 100. / numQuest);

                g.setColor(new Color(180, 0, 80));
                g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));

                switch (owner.language) {
                    case 0:
                        g.drawString("Your result:", 100, currentPosition);
                        break;
                    case 1:
                        g.drawString("Ваш результат:", 80, currentPosition);
                        break;
                    default:
                        break;
                }

                g.setColor(Color.black);
                currentPosition += 23;
                g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
                if (owner.language == 0) {
                    g.drawString("Number of questions: " + numQuest, 70, currentPosition);
                    currentPosition += 18;
                    g.drawString("Number of correct answers: " + numAnswers, 40, currentPosition);
                    currentPosition += 18;
                    g.drawString("Number of errors: " + (numQuest - numAnswers), 40, currentPosition);
                    // The 84-pixel jump leaves room for the four category lines, which restart at
                    // y = 92 and end at 146, before the result line at 160.
                    currentPosition += 84;
                    g.drawString("Result of problem solution: " + execResult + "%", 40, currentPosition);
                } else {
                    g.drawString("Количество вопросов: " + numQuest, 50, currentPosition);
                    currentPosition += 18;
                    g.drawString("Количество правильных ответов: " + numAnswers, 20, currentPosition);
                    currentPosition += 18;
                    g.drawString("Количество допущенных ошибок: " + (numQuest - numAnswers), 20, currentPosition);
                    currentPosition += 84;
                    g.drawString("Результат выполнения упражнения: " + execResult + "%", 10, currentPosition);
                }

                currentPosition = 92;
                g.setColor(isKnowledge == 1 ? Color.black : Color.lightGray);

                switch (owner.language) {
                    case 0:
                        g.drawString("- knowledge errors:     " + owner.answersCountByType(owner.ERROR_KNOWLEDGE), 75, currentPosition);
                        break;
                    case 1:
                        g.drawString("- на знание:     " + owner.answersCountByType(owner.ERROR_KNOWLEDGE), 55, currentPosition);
                        break;
                    default:
                        break;
                }

                currentPosition += 18;
                g.setColor(isUnderstanding == 1 ? Color.black : Color.lightGray);
                switch (owner.language) {
                    case 0:
                        g.drawString("- understanding errors:  " + owner.answersCountByType(owner.ERROR_UNDERSTANDING), 75, currentPosition);
                        break;
                    case 1:
                        g.drawString("- на понимание:  " + owner.answersCountByType(owner.ERROR_UNDERSTANDING), 55, currentPosition);
                        break;
                    default:
                        break;
                }

                currentPosition += 18;
                g.setColor(isCalculation == 1 ? Color.black : Color.lightGray);
                switch (owner.language) {
                    case 0:
                        g.drawString("- calculation errors: " + owner.answersCountByType(owner.ERROR_CALCULATION), 75, currentPosition);
                        break;
                    case 1:
                        g.drawString("- на вычисление: " + owner.answersCountByType(owner.ERROR_CALCULATION), 55, currentPosition);
                        break;
                    default:
                        break;
                }

                currentPosition += 18;
                g.setColor(isApplication == 1 ? Color.black : Color.lightGray);
                switch (owner.language) {
                    case 0:
                        g.drawString("- application errors: " + owner.answersCountByType(owner.ERROR_APPLICATION), 75, currentPosition);
                        break;
                    case 1:
                        g.drawString("- на применение: " + owner.answersCountByType(owner.ERROR_APPLICATION), 55, currentPosition);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Draws the two-line task statement in the selected language.
     */
    static class Panel_paint2 extends JPanel {

        private final UprMetPot owner;

        Panel_paint2(UprMetPot owner) {
            this.owner = owner;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setFont(new Font("Dialog", Font.BOLD, 14));
            switch (owner.language) {
                case 0:
                    g.drawString("Find the plan of transportations using", 70, 15);
                    g.drawString("Potentials Method.", 70, 35);
                    break;
                case 1:
                    g.drawString("Найти план перевозок в транспортной задаче ", 70, 15);
                    g.drawString("мотодом потенциалов.", 70, 35);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prompt area: the iteration.phase heading, the text for the current step, fields and radio
     * buttons moved into place for it, and the right/wrong message. It calls Rasch, so it can be
     * the first to build the table. It also reveals the results panel when step first reaches N.
     */
    static class Panel_paint1 extends JPanel {

        private final UprMetPot owner;

        Panel_paint1(UprMetPot owner) {
            this.owner = owner;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            owner.Rasch();
            int smCst;
            owner.button_check.setBounds(new Rectangle(187, 80, 100, 23));

            int i, j;
            g.setColor(new Color(180, 0, 60));
            g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
            if (owner.step == 1) {
                g.drawString("1.1.", 10, 20);
            }
            if (owner.step > 1) {
                if (owner.step < owner.N) {
                    // Step 12 gives (12 - 2) / 5 + 1 = 3 and (12 - 2) % 5 + 2 = 2, so the heading
                    // reads "3.2.".
                    g.drawString("" + ((owner.step - 2) / 5 + 1) + "." + ((owner.step - 2) % 5 + 2) + ".",
                            10, 20);
                }
            }
            // Moves the first prompt line right once the iteration number has two digits.
            owner.st1x = (((owner.step - 2) / 5 + 1) > 9) ? 44 : 37;
            g.setColor(owner.clTxt);
            g.setFont(new Font("Dialog", Font.BOLD, 12));

            if (owner.step == 0) {
                switch (owner.language) {
                    case 0:
                        drawFormula(g, "Click button “Refresh” for variant ", 115, 40);
                        drawFormula(g, "change.", 145, 60);
                        break;
                    case 1:
                        drawFormula(g, "При нажатии кнопки \"Обновить\"", 120, 40);
                        drawFormula(g, "происходит смена варианта.", 135, 60);
                        break;
                    default:
                        break;
                }
            }
            if (owner.step == 1) {
                // Initial plan cost, the sum of cost times amount over basic cells. Variant 0
                // gives 4*30 + 2*10 + 5*10 + 3*20 + 3*20 + 1*10 + 2*20 = 360.
                smCst = 0;
                for (i = 1; i <= 4; i++) {
                    for (j = 1; j <= 4; j++) {
                        if (owner.mtr[0][i][j].compareTo("-") != 0) {
                            smCst += owner.cost[owner.vr][i - 1][j - 1] * Integer.parseInt(owner.mtr[0][i][j]);
                        }
                    }
                }
                switch (owner.language) {
                    case 0:
                        drawFormula(g, "Find initial plan of transportations using Northwest ", owner.st1x, owner.st1y);
                        drawFormula(g, "Corner Method. The cost is f = " + smCst + ".", owner.st2x, owner.st2y);
                        break;
                    case 1:
                        drawFormula(g, "Найдем начальный план перевозок методом северо-за-", owner.st1x, owner.st1y);
                        drawFormula(g, "падного угла. Его стоимость f = " + smCst + ".", owner.st2x, owner.st2y);
                        break;
                    default:
                        break;
                }
            }
            if (owner.step == owner.N - 1) {
                switch (owner.language) {
                    case 0:
                        drawFormula(g, "Thus we have received optimal plan of transportations  ", owner.st1x, owner.st1y);
                        drawFormula(g, "with cost:", owner.st2x, owner.st2y);
                        break;
                    case 1:
                        drawFormula(g, "Таким образом, получен оптимальный план перевозок с", owner.st1x, owner.st1y);
                        drawFormula(g, "суммарной стоимостью:", owner.st2x, owner.st2y);
                        break;
                    default:
                        break;
                }
                // Builds the final cost in markup, with costs in blue and amounts in red. Dropping
                // the last two characters removes the trailing "+ ", so cells 4*30 and 2*10 give
                // "${f} = %{4}*#{30} + %{2}*#{10} = ${80} .".
                String sumCost = "${f} = ";
                smCst = 0;
                for (i = 1; i <= 4; i++) {
                    for (j = 1; j <= 4; j++) {
                        if (owner.mtr[0][i][j].compareTo("-") != 0) {
                            smCst += owner.cost[owner.vr][i - 1][j - 1] * Integer.parseInt(owner.mtr[0][i][j]);
                            sumCost += "%{" + owner.cost[owner.vr][i - 1][j - 1] + "}" + "*#{" + owner.mtr[0][i][j] + "} + ";
                        }
                    }
                }
                sumCost = sumCost.substring(0, sumCost.length() - 2) + "= " + "${" + smCst + "}" + " .";
                // Drawn on a third line one spacing below st2y: 2*40 - 20 = 60.
                drawFormula(g, sumCost, owner.st2x, 2 * owner.st2y - owner.st1y);
            }
            // At N the results panel is shown once, while the checkbox is still hidden. After that
            // only the checkbox controls it.
            if (owner.step == owner.N) {
                if (!owner.chkShowResult.isVisible()) {
                    owner.drawpanel3.setVisible(true);
                }
                owner.chkShowResult.setVisible(true);
            }
            //set text fields visble or invisible
            owner.txt1.setBounds(-20, 0, 0, 0);
            owner.txt2.setBounds(-20, 0, 0, 0);
            owner.txt3.setBounds(-20, 0, 0, 0);
            owner.txt4.setBounds(-20, 0, 0, 0);
            owner.rbtn1.setBounds(-20, 0, 0, 0);
            owner.rbtn2.setBounds(-20, 0, 0, 0);
            // Every paint first parks all fields, radios and the reset button off the panel, and
            // the phase code below then places the ones it needs. This order is what removes
            // controls left over from earlier phases.
            owner.button_sbros.setBounds(-20, -20, 10, 10);

            //Step of message handling
            int co;
            // For steps 0 and 1, Java's negative remainder gives phases 0 and 1, which match no
            // branch.
            switch (((owner.step - 2) % 5) + 2) {
                case 2:
                    switch (owner.language) {
                        case 0:
                            // Fields are placed only while the answer is not right. Once it is,
                            // they stay parked and the values printed in the formula show.
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st1x + 205, 4, 22, 20);
                                owner.txt2.setBounds(owner.st2x + 22, 24, 22, 20);
                                owner.txt3.setBounds(owner.st2x + 138, 24, 22, 20);
                                owner.txt4.setBounds(owner.st2x + 253, 24, 22, 20);
                            }
                            drawFormula(g, "Find  potentials.  Let  \u03b1_{1} = 0 then \u03b1_{2} = " + owner.alfa[2]
                                    + "   , \u03b1_{3} = " + owner.alfa[3] + ",", owner.st1x, owner.st1y);
                            break;
                        case 1:
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st1x + 312, 4, 22, 20);
                                owner.txt2.setBounds(owner.st2x + 22, 24, 22, 20);
                                owner.txt3.setBounds(owner.st2x + 138, 24, 22, 20);
                                owner.txt4.setBounds(owner.st2x + 253, 24, 22, 20);
                            }
                            drawFormula(g, "Найдите потенциалы. Пусть \u03b1_{1} = 0, тогда \u03b1_{2} = " + owner.alfa[2]
                                    + "   , \u03b1_{3} = " + owner.alfa[3] + ",", owner.st1x, owner.st1y);
                            break;
                        default:
                            break;
                    }
                    drawFormula(g, "\u03b1_{4} = " + owner.alfa[4] + "    , \u03b2_{1} = " + owner.beta[1]
                            + ",", owner.st2x, owner.st2y);
                    drawFormula(g, "\u03b2_{2} = " + owner.beta[2] + "    , \u03b2_{3} = " + owner.beta[3]
                            + ",", owner.st2x + 115, owner.st2y);
                    drawFormula(g, "\u03b2_{4} = " + owner.beta[4] + "    .", owner.st2x + 230, owner.st2y);
                    break;
                case 3:
                    int lx = 0;
                    switch (owner.language) {
                        case 0:
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st2x + 99, 24, 25, 20);
                                owner.txt2.setBounds(owner.st2x + 229, 24, 25, 20);
                                owner.txt3.setBounds(owner.st2x + 359, 24, 25, 20);
                                owner.txt4.setBounds(owner.st2x + 104, 44, 25, 20);
                            }
                            drawFormula(g, "Calculate relative estimates for each nonbasic variable", owner.st1x, owner.st1y);
                            drawFormula(g, "", owner.st2x, owner.st2y);
                            lx = owner.st2x;
                            break;
                        case 1:
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st2x + 159, 24, 25, 20);
                                owner.txt2.setBounds(owner.st2x + 289, 24, 25, 20);
                                owner.txt3.setBounds(owner.st2x + 419, 24, 25, 20);
                                owner.txt4.setBounds(owner.st2x + 104, 44, 25, 20);
                            }
                            drawFormula(g, "Для каждой свободной клетки вычислите относительные", owner.st1x, owner.st1y);
                            drawFormula(g, "оценки:", owner.st2x, owner.st2y);
                            lx = owner.st2x + 60;
                            break;
                        default:
                            break;
                    }
                    drawFormula(g, "", owner.st2x, owner.st2y);
                    co = 0;
                    int pk = 0;

                    // Lists nonbasic estimates in row-major order: the first six on the second
                    // line, the rest on a third line. Every second one gets padding. For co = 6
                    // the x is st2x + 390 - 385 = st2x + 5.
                    for (i = 1; i <= 4; i++) {
                        for (j = 1; j <= 4; j++) {
                            if (owner.mtr[0][i][j].compareTo("-") == 0) {
                                if (co < 6) {
                                    drawFormula(g, "\u0394_{" + i + "" + j + "} = " + owner.delta[i][j] + (pk == 1 ? "    " : "") + ". ", lx + 65 * co, owner.st2y);
                                } else {
                                    drawFormula(g, "\u0394_{" + i + "" + j + "} = " + owner.delta[i][j] + (pk == 1 ? "    " : "") + ". ", owner.st2x + 65 * co - 385, 2 * owner.st2y - owner.st1y);
                                }
                                co++;
                                pk = 1 - pk;
                            }
                        }
                    }
                    break;
                case 4:
                    switch (owner.language) {
                        case 0:
                            drawFormula(g, "Is finishing condition sytisfied?", owner.st1x, owner.st1y);
                            owner.rbtn1.setText(" yes");
                            owner.rbtn2.setText(" no");
                            break;
                        case 1:
                            drawFormula(g, "Выполняется ли условие завершения?", owner.st1x, owner.st1y);
                            owner.rbtn1.setText(" да");
                            owner.rbtn2.setText(" нет");
                            break;
                        default:
                            break;
                    }
                    owner.rbtn1.setBounds(20, 30, 50, 20);
                    owner.rbtn2.setBounds(20, 50, 50, 20);
                    break;
                case 5:
                    // At N - 1 this phase shows the final cost instead, so no cycle prompt is
                    // drawn.
                    if (owner.step == owner.N - 1) {
                        break;
                    }
                    switch (owner.language) {
                        case 0:
                            drawFormula(g, "Create the cycle for cell (" + owner.minD[0] + ", " + owner.minD[1] + ").", owner.st1x, owner.st1y);
                            break;
                        case 1:
                            drawFormula(g, "Постройте для клетки (" + owner.minD[0] + ", " + owner.minD[1] + ") означенный цикл.", owner.st1x, owner.st1y);
                            break;
                        default:
                            break;
                    }

                    owner.button_sbros.setBounds(187, 30, 100, 23);

                    break;
                case 6:
                    // Step N always lands on phase 6, four steps after a phase-2 step, and draws
                    // no theta prompt there.
                    if (owner.step == owner.N) {
                        break;
                    }
                    switch (owner.language) {
                        case 0:
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st1x + 42, 4, 22, 20);
                            }
                            drawFormula(g, "Find: \u03b8 = " + owner.teta + "    .", owner.st1x, owner.st1y);
                            break;
                        case 1:
                            if (owner.otvet != 1) {
                                owner.txt1.setBounds(owner.st1x + 71, 4, 22, 20);
                            }
                            drawFormula(g, "Найдите: \u03b8 = " + owner.teta + "    .", owner.st1x, owner.st1y);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            // The message appears only once this step has been scored.
            if ((owner.step >= 2) && (owner.step <= owner.N) && (owner.stat[owner.step] > 0)) {
                drawFormula(g, owner.msg1, owner.ms1x, owner.ms1y);
            }
        }
    }

    /**
     * Plan table: the grid, each cell's value centred with its idx label after it, unit costs in
     * small type at the top-left of body cells, and the cycle selection under the text. In phase
     * 6, and in phase 5 once answered right, the stored cycle replaces the student's selection.
     */
    static class Panel_paint extends JPanel {

        private final UprMetPot owner;

        Panel_paint(UprMetPot owner) {
            this.owner = owner;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            owner.Rasch();
            int wCell = 75;
            int hCell = 20;
            FontMetrics fm = g.getFontMetrics();
            int i, j;
            g.setColor(Color.black);

            // Columns 1..5 start at x = 15 + 75*j and rows 1..6 at y = 20*i. Column 0 is an
            // 80-pixel box at x = 10, so the body starts at x = 90. Table row i sits in grid row i
            // + 1, which is why cycle and selVer add one.
            for (i = 1; i <= owner.lenM[owner.vr][1]; i++) {
                for (j = 1; j < owner.lenM[owner.vr][0]; j++) {
                    g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);
                }
            }
            for (i = 1; i <= owner.lenM[owner.vr][1]; i++) {
                g.drawRect(10, i * hCell, wCell + 5, hCell);
            }
            if (owner.step == (owner.N + 2)) {
                owner.mtr[1][1][2] = "2";
                owner.mtr[1][1][3] = "2";
                owner.mtr[1][1][4] = "2";
                owner.mtr[1][2][2] = "2";
                owner.mtr[1][3][1] = "2";
            }
            switch (((owner.step - 2) % 5) + 2) {
                // Phase 5 falls through to phase 6 once the answer is right.
                case 5:
                    if (owner.otvet != 1) {
                        break;
                    }
                case 6:
                    owner.ukV = owner.nC;
                    for (int tt = 0; tt < owner.nC; tt++) {
                        owner.selVer[tt][0] = owner.cycle[tt][0];
                        owner.selVer[tt][1] = owner.cycle[tt][1];
                    }
                    break;
                default:
                    break;
            }
            owner.DrawCycle(g);
            for (i = 0; i < owner.lenM[owner.vr][1]; i++) {
                for (j = 0; j < owner.lenM[owner.vr][0]; j++) {
                    // The mtr[1] code picks the color, and Rasch has just reset every code to 1.
                    switch (Integer.parseInt(owner.mtr[1][i][j])) {
                        case 1:
                            g.setColor(owner.clTxt);
                            break;
                        case 2:
                            g.setColor(clX);
                            break;
                        case 3:
                            g.setColor(Color.red);
                            break;
                        case 4:
                            g.setColor(Color.blue);
                            break;
                        case 44:
                            g.setColor(owner.clTxt);
                            break;
                        default:
                            break;
                    }
                    g.setFont(new Font("Dialog", Font.BOLD, 9));
                    // The idx label sits just right of the centred value. Widths come from fm, the
                    // font in effect when paint started, not the 12-point font set next.
                    g.drawString(owner.idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(owner.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);

                    g.setFont(new Font("Dialog", Font.BOLD, 12));
                    g.drawString(owner.mtr[0][i][j], j * wCell + 15 + (wCell - fm.stringWidth(owner.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
                }
            }
            g.setFont(new Font("Dialog", Font.BOLD, 9));
            for (i = 1; i < owner.lenM[owner.vr][1] - 1; i++) {
                for (j = 1; j < owner.lenM[owner.vr][0] - 1; j++) {

                    if ((owner.step == (owner.N + 1)) && (owner.mtr[1][i][j].compareTo("3") == 0)) {
                        g.setColor(Color.blue);
                    } else {
                        g.setColor(owner.clTxt);
                    }
                    // Cost uses 0-based body row and column and is drawn near the top-left of each
                    // body cell.
                    g.drawString("" + owner.cost[owner.vr][i - 1][j - 1], j * wCell + 20, (i + 2) * hCell - 2 * hCell / 3 + 3);
                }
            }
            g.setFont(new Font("Dialog", Font.BOLD, 12));
            g.setColor(owner.clTxt);
            switch (owner.language) {
                case 0:
                    g.drawString("Table", 220, 15);
                    break;
                case 1:
                    g.drawString("Таблица", 220, 15);
                    break;
                default:
                    break;
            }

        }
    }
}
