/*
 * Runs an interactive exercise in which the user builds an initial transportation plan for a 4x4
 * transport problem by the minimal element method. One of twelve fixed variants is picked at
 * random, and `step` walks through three phases: filling each cell of the variant's `path` in
 * turn, entering the total cost, and a final score summary. Every panel repaint calls `Rasch`,
 * which rebuilds the table's display strings and colour codes from `vr` and `step`. The four inner
 * panels read the applet's shared fields directly. The Next, Refresh and Check listeners only
 * change `step`, `otvet`, `vr` and `stat`, then repaint.
 */
package galtara;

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
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Holds all exercise state in package-visible fields that the nested panels read through their
 * `applet` reference. Components are created in the constructor but are only laid out, labelled
 * and wired up in `init`.
 */
public class UprMetME extends JApplet {

    /**
     * 0 selects English texts and 1 selects Russian; every language switch in this class handles
     * only these two values.
     */
    int language;

    /**
     * `idx` holds the small labels drawn beside each table cell, in the same 6x6 layout as
     * `mtr[0]`. `answers[vr][step]` is the expected input for that step.
     */
    String idx[][], answers[][];

    /**
     * Each panel keeps a back-reference to this applet and reads its fields while painting.
     */
    Panel_paint drawpanel;
    Panel_paint1 drawpanel1;
    Panel_paint2 drawpanel2;
    Panel_paint3 drawpanel3;

    Color color_background;

    Color clTxt;

    public static Color color1= new Color(220, 230, 255);
    public static Color color2= new Color(0, 0, 60);
    /**
     * Colour for the highlighted current cell and for text wrapped in the `${` markup of
     * `showDraw`.
     */
    public static Color clX= new Color(160, 0, 160);

    /**
     * Outcome of each step's first check, indexed by `step`: 0 means not yet checked, 1 means
     * correct, and any other value is the error code taken from `errors[step]`.
     */
    int stat[];
    /**
     * Error codes stored in `stat`; they start at 2 so that they never clash with the value 1 used
     * for a correct answer.
     */
    int ERROR_KNOWLEDGE= 2;
    int ERROR_UNDERSTANDING= 3;
    int ERROR_CALCULATION= 4;
    int ERROR_APPLICATION= 5;

    /**
     * Error code recorded for a wrong answer at each step, indexed by `step`; index 0 is never
     * checked, and steps 1 to 8 all count as calculation errors.
     */
    int errors[]= {0, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION,};

    JButton button_next, button_previous, button_refresh, button_check;
    JTextField txtInNum;
    JCheckBox chkShowResult;
    JLabel label_title;
    JLabel label_o1, label_o3;

    /**
     * 0 shows the intro, 1..pathLength fills path cells in order, pathLength+1 asks for the total
     * cost, and pathLength+2 shows the result summary.
     */
    int step;
    /**
     * Variant index, 0 to 11, used as the first index into `cost`, `supply`, `demand`, `path`,
     * `answers` and `lenM`.
     */
    int vr;
    /**
     * Result of the last check: 0 means unchecked, 1 means correct, 2 means wrong. Next only
     * advances past step 0 when this is 1.
     */
    int otvet;
    /**
     * Per variant, `[0]` is the column count and `[1]` is the row count of the display grid. That
     * grid is 6x6: a header row and column, the 4x4 plan, and a totals row and column.
     */
    int lenM[][]= {{6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},
        {6, 6},};
    /**
     * `cost[vr]` is a 0-based 4x4 matrix, while `supply[vr]` and `demand[vr]` are 1-based with
     * index 0 left at 0, matching the grid's 1-based rows and columns.
     */
    int cost[][][]= new int[12][][];
    int supply[][]= new int[12][5];
    int demand[][]= new int[12][5];
    /**
     * `path[vr][k]` is the 1-based {row, column} of the cell filled at step k+1; unused trailing
     * entries are {-1, -1}.
     */
    int path[][][]= new int[12][][];
    /**
     * `mtr[0]` holds the text shown in each grid cell. `mtr[1]` holds the matching colour code as
     * a string: "1" text colour, "2" highlight, "3" red, "4" blue.
     */
    String mtr[][][]= new String[2][][];

    /**
     * Number of real cells in the current variant's path, recomputed by `Rasch` on every repaint.
     */
    int pathLength;
    /**
     * Position of `txtInNum` inside `drawpanel1` for each step. Entries for step 2 and later are
     * overwritten during painting, and a negative x moves the field out of view.
     */
    int txtPos[][]= {
        {-130, 0},
        {114, 25},
        {5, 0},
        {5, 0},
        {5, 0},
        {5, 0},
        {5, 0},
        {5, 0},
        {5, 0},
        {5, 0},
        {-130, 0},};

    /**
     * Only constructs the panels and widgets; sizes, texts, listeners and the variant data are all
     * set later in `init`.
     */
    public UprMetME() {
        drawpanel= new Panel_paint(this);
        drawpanel1= new Panel_paint1(this);
        drawpanel2= new Panel_paint2(this);
        drawpanel3= new Panel_paint3(this);

        color_background= new Color(247, 247, 255);

        clTxt= new Color(0, 0, 60);

        button_next= new JButton("==>");
        button_previous= new JButton("<==");
        button_refresh= new JButton();
        button_check= new JButton();
        txtInNum= new JTextField();
        label_title= new JLabel();
        label_o1= new JLabel();
        label_o3= new JLabel();
        chkShowResult= new JCheckBox();

        step= 0;
        stat= new int[10];
        // Twelve slots, one per variant; they are filled in `init`.
        answers= new String[12][];
    }

    /**
     * Rebuilds `mtr` and `idx` from scratch for the current `vr` and `step`, so every repaint
     * shows a consistent table without any incremental bookkeeping. Supply goes in column 5 and
     * demand in row 5. Cells already filled on the path show the expected answers. Rows and
     * columns whose totals are already reached get their empty cells marked "-". The current cell
     * and its supply and demand are colour-coded.
     */
    private void Rasch() {
        mtr[0]= new String[][]{
            {"", "B", "B", "B", "B", "",},
            {"A", "", "", "", "", "",},
            {"A", "", "", "", "", "",},
            {"A", "", "", "", "", "",},
            {"A", "", "", "", "", "",},
            {"", "", "", "", "", "",},};

        // Column 5 of rows 1..4 shows each source's supply, and the corner cell shows the total
        // supply; for variant 0 that is 30+20+40+30 = 120.
        mtr[0][1][5]= supply[vr][1] + "";
        mtr[0][2][5]= supply[vr][2] + "";
        mtr[0][3][5]= supply[vr][3] + "";
        mtr[0][4][5]= supply[vr][4] + "";
        mtr[0][5][5]= supply[vr][1] + supply[vr][2] + supply[vr][3] + supply[vr][4] + "";
        mtr[0][5][1]= demand[vr][1] + "";
        mtr[0][5][2]= demand[vr][2] + "";
        mtr[0][5][3]= demand[vr][3] + "";
        mtr[0][5][4]= demand[vr][4] + "";
        // Every cell starts with colour code "1"; later steps overwrite only the cells that need
        // highlighting.
        mtr[1]= new String[][]{
            {"1", "1", "1", "1", "1", "1",},
            {"1", "1", "1", "1", "1", "1",},
            {"1", "1", "1", "1", "1", "1",},
            {"1", "1", "1", "1", "1", "1",},
            {"1", "1", "1", "1", "1", "1",},
            {"1", "1", "1", "1", "1", "1",},};
        switch (language) {
            case 0:
                mtr[0][0][0]= "Plase";
                mtr[0][0][5]= "Stocks";
                mtr[0][5][0]= "Needs";
                break;
            case 1:
                mtr[0][0][0]= "Пункты";
                mtr[0][0][5]= "Запасы";
                mtr[0][5][0]= "Потребности";
                break;
        }
        idx= new String[][]{
            {"", "1", "2", "3", "4", "",},
            {"1", "", "", "", "", "",},
            {"2", "", "", "", "", "",},
            {"3", "", "", "", "", "",},
            {"4", "", "", "", "", "",},
            {"", "", "", "", "", "",},};
        int i, j;
        // Once solving starts, every inner cell shows "x" as a placeholder and gets its own
        // row-column label; for example, cell (2,3) is labelled "23".
        if (step > 0) {
            //идентификаторы записываемых в центре чисел
            for (i = 1; i < lenM[vr][1] - 1; i++) {
                for (j = 1; j < lenM[vr][0] - 1; j++) {
                    mtr[0][i][j]= "x";
                    idx[i][j]= i + "" + j;
                }
            }
        }
        int ny= -1, nx= -1;
        pathLength= 0;
        // Counts only entries with a positive row, so {-1,-1} padding is skipped. For variant 0
        // the path has five real cells, so pathLength is 5.
        for (i= 0; i < 7; i++) {
            if (path[vr][i][0] > 0) {
                pathLength++;
            }
        }
        // During the filling phase, the current target is the path entry for this step, so step 1
        // targets `path[vr][0]`.
        if (step >= 1 && step <= pathLength) {
            ny= path[vr][step - 1][0];
            nx= path[vr][step - 1][1];
        }
        if (ny != -1) {
            //заливка выбранных столбцов и строк
            mtr[1][ny][5]= "3";
            mtr[1][5][nx]= "4";
        }

        // After the last fill, (5,5) points at the grand total; the `ny < 5` check below keeps
        // that position from being highlighted as a cell.
        if (step > pathLength) {
            ny= 5;
            nx= 5;
        }

        if (step > 0) {
            // Cells from earlier steps show the expected answers rather than what the user typed.
            // This is consistent because Next only advances after a correct check. The second
            // bound stops the index at pathLength during the final steps.
            for (int ii= 0; ii < step - 1 && ii < pathLength; ii++) {
                mtr[0][path[vr][ii][0]][path[vr][ii][1]]= answers[vr][ii + 1];
                idx[path[vr][ii][0]][path[vr][ii][1]]= "";
            }
        }
        // Sums the filled values in each row and column; "x" and "-" are skipped. When a row sum
        // equals its supply, or a column sum equals its demand, the row's or column's remaining
        // "x" cells become "-". For variant 0 at step 3, cell (1,2) holds 30: row 1 reaches its
        // supply of 30 and column 2 reaches its demand of 30, so both lines close. This runs
        // before the highlight below, which only touches `mtr[1]`.
        if (step > 1) {
            int smh, smv;
            for (i= 1; i <= 4; i++) {
                smh= 0;
                smv= 0;
                for (j= 1; j <= 4; j++) {
                    if ((mtr[0][i][j].compareTo("-") != 0) && (mtr[0][i][j].compareTo("x") != 0)) {
                        smh+= Integer.parseInt(mtr[0][i][j]);
                    }
                    if ((mtr[0][j][i].compareTo("-") != 0) && (mtr[0][j][i].compareTo("x") != 0)) {
                        smv+= Integer.parseInt(mtr[0][j][i]);
                    }
                }
                // `parseInt` here needs the supply and demand cells to hold plain numbers, which
                // they always do because they are written from the int arrays above.
                if (smh == Integer.parseInt(mtr[0][i][5])) {
                    for (j= 1; j <= 4; j++) {
                        if (mtr[0][i][j].compareTo("x") == 0) {
                            mtr[0][i][j]= "-";
                            idx[i][j]= "";
                        }
                    }
                }
                if (smv == Integer.parseInt(mtr[0][5][i])) {
                    for (j= 1; j <= 4; j++) {
                        if (mtr[0][j][i].compareTo("x") == 0) {
                            mtr[0][j][i]= "-";
                            idx[j][i]= "";
                        }
                    }
                }
            }
        }
        if (ny != -1) //выделение ячейки ny,nx
        {
            if (ny < 5) {
                // Code "2" paints the cell being solved in `clX`.
                mtr[1][ny][nx]= "2";
            }
        }
        // On the total-cost step every filled path cell turns red, and `Panel_paint` also shows
        // those cells' costs in blue.
        if (step == pathLength + 1) {
            for (int ii= 0; ii < pathLength; ii++) {
                mtr[1][path[vr][ii][0]][path[vr][ii][1]]= "3";
            }
        }
    }

    /**
     * Counts how many of the ten `stat` slots hold the given code; with 1 it returns the number of
     * steps answered correctly on the first check.
     */
    int answersCountByType(int type) {
        int counter= 0;
        int i= 0;
        while (i < 10) {
            counter+= stat[i++] == type ? 1 : 0;
        }
        return counter;
    }

    /**
     * Thin wrapper that forwards to `showDraw`, which parses the markup.
     */
    public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2) {
        showDraw(g, s, x, y, font1, font2);
    }

    /**
     * Uses bold Dialog 12 for normal text and bold Dialog 10 for superscripts and subscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y) {
        Font font1= new Font("Dialog", Font.BOLD, 12);
        Font font2= new Font("Dialog", Font.BOLD, 10);
        showDraw(g, s, x, y, font1, font2);
    }

    @Override
    public void init() {
        // Reads the applet parameter `language`; "en" selects English, while "ru", any other value
        // or no parameter select Russian.
        if ("en".equalsIgnoreCase(this.getParameter("language"))) {
            language= 0;
        } else if ("ru".equalsIgnoreCase(this.getParameter("language"))) {
            language= 1;
        } else {
            language= 1;
        }
        // `Math.random()` is below 1, so the cast yields a variant from 0 to 11.
        vr=(int)(12*Math.random());
        otvet= 0;
        // Costs for each variant, indexed [row-1][column-1] relative to the grid.
        cost[0]= new int[][]{
            {4, 1, 3, 4},
            {2, 5, 1, 1},
            {1, 3, 3, 2},
            {8, 1, 5, 4},};
        cost[1]= new int[][]{
            {7, 5, 6, 3},
            {3, 7, 1, 7},
            {8, 7, 1, 4},
            {1, 5, 7, 2},};
        cost[2]= new int[][]{
            {8, 8, 4, 9},
            {8, 1, 9, 4},
            {5, 7, 1, 6},
            {6, 7, 4, 3},};
        cost[3]= new int[][]{
            {5, 3, 6, 6},
            {3, 3, 8, 8},
            {6, 9, 9, 3},
            {3, 2, 1, 7},};
        cost[4]= new int[][]{
            {7, 9, 3, 5},
            {1, 9, 7, 1},
            {6, 1, 1, 8},
            {8, 5, 5, 4},};
        cost[5]= new int[][]{
            {3, 1, 3, 4},
            {3, 9, 9, 4},
            {3, 2, 2, 6},
            {6, 1, 8, 1},};
        cost[6]= new int[][]{
            {4, 4, 7, 3},
            {6, 2, 2, 6},
            {1, 5, 9, 3},
            {3, 2, 3, 5},};
        cost[7]= new int[][]{
            {8, 4, 3, 9},
            {6, 6, 4, 1},
            {6, 7, 9, 8},
            {8, 9, 9, 8},};
        cost[8]= new int[][]{
            {1, 5, 9, 4},
            {7, 5, 5, 5},
            {4, 4, 3, 1},
            {1, 7, 2, 3},};
        cost[9]= new int[][]{
            {3, 9, 1, 4},
            {4, 5, 2, 5},
            {3, 6, 5, 2},
            {2, 1, 4, 9},};
        cost[10]= new int[][]{
            {9, 6, 5, 4},
            {1, 8, 5, 7},
            {6, 8, 1, 2},
            {2, 4, 2, 3},};
        cost[11]= new int[][]{
            {1, 1, 3, 2},
            {1, 5, 6, 5},
            {8, 1, 2, 7},
            {6, 6, 3, 2},};

        // Index 0 is empty so that `answers[vr][step]` lines up with step numbers starting at 1.
        // Slot pathLength+1 is later replaced with the computed total cost, and the remaining
        // slots stay empty.
        answers[0]= new String[]{"", "30", "20", "40", "20", "10", "", "", "", "", ""};
        answers[1]= new String[]{"", "30", "10", "10", "20", "20", "10", "10", "", "", ""};
        answers[2]= new String[]{"", "20", "40", "20", "10", "30", "", "", "", "", ""};
        answers[3]= new String[]{"", "10", "10", "30", "20", "10", "40", "10", "", "", ""};
        answers[4]= new String[]{"", "20", "20", "20", "20", "10", "10", "", "", "", ""};
        answers[5]= new String[]{"", "20", "10", "20", "30", "40", "20", "", "", "", ""};
        answers[6]= new String[]{"", "20", "10", "20", "80", "10", "10", "10", "", "", ""};
        answers[7]= new String[]{"", "10", "10", "10", "40", "10", "20", "20", "", "", ""};
        answers[8]= new String[]{"", "20", "40", "10", "10", "10", "30", "10", "", "", ""};
        answers[9]= new String[]{"", "20", "10", "30", "10", "20", "40", "", "", "", ""};
        answers[10]= new String[]{"", "30", "20", "20", "30", "10", "20", "20", "", "", ""};
        answers[11]= new String[]{"", "30", "30", "10", "10", "30", "30", "20", "", "", ""};

        //формируем путь заполнения клеток
        path[0]= new int[][]{{1, 2}, {2, 3}, {3, 1}, {4, 4}, {4, 3}, {-1, -1}, {-1, -1},};
        // For variant 0 the path (1,2), (2,3), (3,1), (4,4), (4,3) starts at the cost-1 cell (1,2)
        // and gets min(30, 30) = 30 there. Cell (2,3) then gets min(20, 30) = 20, and so on.
        path[1]= new int[][]{{2, 3}, {3, 3}, {4, 1}, {1, 4}, {1, 2}, {3, 2}, {3, 1},};
        path[2]= new int[][]{{2, 2}, {3, 3}, {4, 4}, {4, 1}, {1, 2}, {-1, -1}, {-1, -1},};
        path[3]= new int[][]{{4, 3}, {4, 2}, {1, 2}, {2, 1}, {2, 2}, {3, 4}, {3, 2},};
        path[4]= new int[][]{{2, 1}, {2, 4}, {3, 2}, {3, 3}, {1, 3}, {4, 4}, {-1, -1},};
        path[5]= new int[][]{{1, 2}, {4, 2}, {4, 4}, {3, 3}, {2, 1}, {2, 3}, {-1, -1},};
        path[6]= new int[][]{{3, 1}, {2, 2}, {4, 2}, {1, 4}, {3, 4}, {4, 3}, {3, 3},};
        path[7]= new int[][]{{2, 4}, {1, 3}, {1, 2}, {3, 1}, {3, 2}, {3, 4}, {4, 4},};
        path[8]= new int[][]{{1, 1}, {3, 4}, {4, 3}, {3, 3}, {1, 2}, {2, 3}, {1, 3},};
        path[9]= new int[][]{{1, 3}, {4, 2}, {3, 4}, {4, 1}, {2, 1}, {2, 4}, {-1, -1},};
        path[10]= new int[][]{{2, 1}, {3, 3}, {3, 4}, {4, 1}, {4, 4}, {4, 2}, {1, 2}};
        path[11]= new int[][]{{1, 1}, {1, 2}, {1, 4}, {4, 4}, {3, 3}, {4, 3}, {2, 3}};

        // Supplies are 1-based; index 0 is an unused 0.
        supply[0]= new int[]{0, 30, 20, 40, 30};
        supply[1]= new int[]{0, 40, 30, 30, 10};
        supply[2]= new int[]{0, 30, 20, 40, 30};
        supply[3]= new int[]{0, 30, 30, 50, 20};
        supply[4]= new int[]{0, 10, 40, 40, 10};
        supply[5]= new int[]{0, 20, 60, 30, 30};
        supply[6]= new int[]{0, 80, 10, 40, 30};
        supply[7]= new int[]{0, 20, 10, 70, 20};
        supply[8]= new int[]{0, 40, 30, 50, 10};
        supply[9]= new int[]{0, 20, 60, 30, 20};
        supply[10]= new int[]{0, 20, 30, 40, 60};
        supply[11]= new int[]{0, 70, 20, 30, 40};

        // Demands are 1-based; for variant 0 they add up to 120, equal to the total supply.
        demand[0]= new int[]{0, 40, 30, 30, 20};
        demand[1]= new int[]{0, 20, 30, 40, 20};
        demand[2]= new int[]{0, 10, 50, 40, 20};
        demand[3]= new int[]{0, 20, 60, 10, 40};
        demand[4]= new int[]{0, 20, 20, 30, 30};
        demand[5]= new int[]{0, 40, 30, 50, 20};
        demand[6]= new int[]{0, 20, 30, 20, 90};
        demand[7]= new int[]{0, 40, 20, 10, 50};
        demand[8]= new int[]{0, 20, 10, 60, 40};
        demand[9]= new int[]{0, 30, 10, 20, 70};
        demand[10]= new int[]{0, 60, 40, 20, 30};
        demand[11]= new int[]{0, 30, 30, 80, 20};

        Container cont= getContentPane();
        // With no layout manager, every component is placed by the absolute bounds given below.
        cont.setLayout(null);
        OptimizationBasic.setColor(cont);

        // This button is configured and disabled here, but it is never added to the container.
        button_previous.setBounds(new Rectangle(30, 400, 140, 23));
        button_previous.setEnabled(false);
        OptimizationBasic.setColor(button_previous);

        button_next.setBounds(new Rectangle(260, 373, 100, 23));
        OptimizationBasic.setColor(button_next);
        cont.add(button_next);
        button_next.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                button_previous.setEnabled(true);
                // Advances only when the current answer was checked as correct, or from the intro
                // step. A new step starts unchecked, with an empty input field.
                if (otvet == 1 || step == 0) {
                    step++;
                    otvet= 0;
                    // Reaching the summary step hides Check; Check first appears on step 1.
                    if (step == pathLength + 2) {
                        button_check.setVisible(false);
                    }
                    if (step == 1) {
                        button_check.setVisible(true);
                    }
                    txtInNum.setText("");
                }
                // Next is disabled on the summary step, so `step` never goes past pathLength+2.
                if (step == pathLength + 2) {
                    button_next.setEnabled(false);
                }
                repaint();
            }
        });

        button_refresh.setBounds(new Rectangle(140, 373, 100, 23));
        switch (language) {
            case 0:
                button_refresh.setText("Refresh");
                break;
            case 1:
                button_refresh.setText("Обновить");
                break;
        }
        OptimizationBasic.setColor(button_refresh);
        cont.add(button_refresh);
        button_refresh.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Starts the exercise over: it clears progress and scores, picks a new variant and
                // hides the summary widgets. `pathLength` is recomputed by the repaint.
                step= 0;
                otvet= 0;
                // Empty-bodied loop that zeroes all ten `stat` entries in its update clause.
                for (int ii= 0; ii < 10; stat[ii++]= 0) {
                    ;
                }
                vr=(int)(12*Math.random());
                chkShowResult.setVisible(false);
                // Re-selecting the checkbox makes the summary visible by default the next time the
                // final step is reached.
                chkShowResult.setSelected(true);
                drawpanel3.setVisible(false);
                txtInNum.setText("");
                button_previous.setEnabled(false);
                button_check.setVisible(false);
                button_next.setEnabled(true);
                repaint();
            }
        });

        button_check.setBounds(new Rectangle(192, 325, 100, 23));
        switch (language) {
            case 0:
                button_check.setText("Check");
                break;
            case 1:
                button_check.setText("Проверить");
                break;
        }
        OptimizationBasic.setColor(button_check);
        button_check.setVisible(false);
        cont.add(button_check);
        // Reacts to mouse clicks rather than button actions, comparing the typed text with the
        // expected answer for the current step.
        button_check.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Exact string comparison, so " 30" or "030" count as wrong even though they have
                // the same numeric value.
                otvet= txtInNum.getText().compareTo(answers[vr][step]) == 0 ? 1 : 2;
                // Only the first check of a step is scored; later attempts can still set `otvet`
                // to 1 and unlock Next, but they leave `stat` unchanged.
                if (stat[step] == 0) {
                    if (otvet == 2) {
                        stat[step]= errors[step];
                    } else {
                        stat[step]= 1;
                    }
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
        }
        OptimizationBasic.setColor(label_title, "title");
        cont.add(label_title);

        label_o1.setBounds(new Rectangle(13, 29, 200, 20));
        switch (language) {
            case 0:
                label_o1.setText("Task:");
                break;
            case 1:
                label_o1.setText("Задача:");
                break;
        }
        label_o1.setVerticalAlignment(SwingConstants.CENTER);
        label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o1.setForeground(new Color(180, 0, 80));
        cont.add(label_o1);

        label_o3.setBounds(new Rectangle(13, 230, 100, 20));
        switch (language) {
            case 0:
                label_o3.setText("Solution:");
                break;
            case 1:
                label_o3.setText("Решение:");
                break;
        }
        label_o3.setVerticalAlignment(SwingConstants.CENTER);
        label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o3.setForeground(new Color(180, 0, 80));
        cont.add(label_o3);

        // The summary panel sits over the table area and stays hidden until the final step.
        drawpanel3.setBounds(105, 85, 280, 175);
        drawpanel3.setBackground(color_background);
        drawpanel3.setForeground(clTxt);
        drawpanel3.setVisible(false);
        cont.add(drawpanel3);

        drawpanel.setBounds(13, 80, 475, 150);
        OptimizationBasic.setColor(drawpanel);
        cont.add(drawpanel);

        drawpanel1.setBounds(new Rectangle(13, 250, 475, 110));
        drawpanel1.setLayout(null);
        OptimizationBasic.setColor(drawpanel1);
        cont.add(drawpanel1);

        drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
        drawpanel2.setBackground(color_background);
        drawpanel2.setForeground(clTxt);
        cont.add(drawpanel2);

        txtInNum.setBackground(Color.white);

        txtInNum.setForeground(clTxt);
        txtInNum.setBorder(BorderFactory.createLineBorder(Color.blue));
        txtInNum.setText("");
        txtInNum.setFont(new Font("Dialog", Font.BOLD, 14));
        // The input field lives inside `drawpanel1`, so `txtPos` coordinates are relative to that
        // panel.
        drawpanel1.add(txtInNum);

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
        }
        chkShowResult.setSelected(true);
        chkShowResult.setVisible(false);
        drawpanel1.add(chkShowResult);
        chkShowResult.setBounds(172, 40, 130, 20);
        chkShowResult.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The checkbox shows or hides the summary once it appears on the final step.
                drawpanel3.setVisible(chkShowResult.isSelected());
                drawpanel3.repaint();
            }
        });
    }

    /**
     * Paints the transportation table from `mtr` and `idx`, which it rebuilds through `Rasch`
     * before drawing.
     */
    static class Panel_paint extends JPanel {

        private final UprMetME applet;

        Panel_paint(UprMetME applet) {
            this.applet= applet;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            applet.Rasch();
            int i, j;
            // Each grid cell is 75x20 pixels; text for grid row i sits in the rectangle starting
            // at y = (i+1)*20.
            int wCell= 75;
            int hCell= 20;
            FontMetrics fm= g.getFontMetrics();
            g.setColor(Color.black);
            // Draws columns 1..5 as rectangles; the header column is drawn separately, 5 pixels
            // wider, starting at x = 10.
            for (i= 1; i <= applet.lenM[applet.vr][1]; i++) {
                for (j= 1; j < applet.lenM[applet.vr][0]; j++) {
                    g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);
                }
            }
            for (i= 1; i <= applet.lenM[applet.vr][1]; i++) {
                g.drawRect(10, i * hCell, wCell + 5, hCell);
            }
            for (i= 0; i < applet.lenM[applet.vr][1]; i++) {
                for (j= 0; j < applet.lenM[applet.vr][0]; j++) {
                    // Picks each cell's colour from its `mtr[1]` code; a code without a matching
                    // case keeps the previous colour.
                    switch (Integer.parseInt(applet.mtr[1][i][j])) {
                        case 1:
                            g.setColor(applet.clTxt);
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
                            g.setColor(applet.clTxt);
                            break;
                    }
                    g.setFont(new Font("Dialog", Font.BOLD, 9));
                    // Draws the cell label in 9pt to the right of the centred value and 3 pixels
                    // lower, so it looks like a subscript.
                    g.drawString(applet.idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);
                    g.setFont(new Font("Dialog", Font.BOLD, 12));
                    // Centres the value in its 75-pixel column: for a value 14 pixels wide in
                    // column 1, x = 75 + 15 + (75 - 14)/2 = 120.
                    g.drawString(applet.mtr[0][i][j], j * wCell + 15 + (wCell - fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
                }
            }
            g.setFont(new Font("Dialog", Font.BOLD, 9));
            // Writes each cell's cost in small type near the cell's top-left corner.
            for (i= 1; i < applet.lenM[applet.vr][1] - 1; i++) {
                for (j= 1; j < applet.lenM[applet.vr][0] - 1; j++) {
                    if ((applet.step == applet.pathLength + 1) && (applet.mtr[1][i][j].compareTo("3") == 0)) {
                        g.setColor(Color.blue);
                    } else {
                        g.setColor(applet.clTxt);
                    }
                    g.drawString(applet.cost[applet.vr][i - 1][j - 1] + "", j * wCell + 20, (i + 2) * hCell - 2 * hCell / 3 + 3);
                }
            }
            g.setFont(new Font("Dialog", Font.BOLD, 12));
            g.setColor(applet.clTxt);
            switch (applet.language) {
                case 0:
                    g.drawString("Table", 220, 15);
                    break;
                case 1:
                    g.drawString("Таблица", 220, 15);
                    break;
            }
        }
    }

    /**
     * Paints the step-by-step explanation under the table and moves `txtInNum` to the slot for the
     * current step. On the total-cost step it also computes the correct total and writes it into
     * `answers`, which the Check listener later compares against.
     */
    static class Panel_paint1 extends JPanel {

        private final UprMetME applet;

        Panel_paint1(UprMetME applet) {
            this.applet= applet;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            applet.Rasch();
            g.setColor(new Color(180, 0, 60));
            g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
            // Step numbers are shown from step 1 through the total-cost step, but not on the
            // summary.
            if (applet.step > 0) {
                if (applet.step <= applet.pathLength + 1) {
                    g.drawString((applet.step + ".") + "", 10, 20);
                }
            }
            g.setColor(applet.clTxt);
            g.setFont(new Font("Dialog", Font.BOLD, 12));
            // Baselines for the first and second text lines.
            int st1x= 25, st1y= 20, st2x= 10, st2y= 40;
            int ny= -1, nx= -1;
            if (applet.step >= 1 && applet.step <= applet.pathLength) {
                ny= applet.path[applet.vr][applet.step - 1][0];
                nx= applet.path[applet.vr][applet.step - 1][1];
            }
            String sumx= "", sumy= "";

            // Collects the values already placed in the current column (`sumy`) and row (`sumx`),
            // leaving out the target cell. These are what get subtracted from the demand and
            // supply.
            if (ny != -1) {
                for (int i= 1; i <= 4; i++) {
                    if ((i != ny) && (applet.mtr[0][i][nx].compareTo("-") != 0) && (applet.mtr[0][i][nx].compareTo("x") != 0)) {
                        sumy+= applet.mtr[0][i][nx] + " + ";
                    }
                }
                for (int j= 1; j <= 4; j++) {
                    if ((j != nx) && (applet.mtr[0][ny][j].compareTo("-") != 0) && (applet.mtr[0][ny][j].compareTo("x") != 0)) {
                        sumx+= applet.mtr[0][ny][j] + " + ";
                    }
                }
            }
            // Removes the trailing " + " (three characters).
            if (sumy.length() > 0) {
                sumy= sumy.substring(0, sumy.length() - 3);
            }
            if (sumx.length() > 0) {
                sumx= sumx.substring(0, sumx.length() - 3);
            }
            // Anything longer than two characters, such as "30 + 10", is wrapped in parentheses; a
            // single two-digit value stays bare. The result then becomes " - (30 + 10)".
            if (sumy.length() > 2) {
                sumy= "(" + sumy + ")";
            }
            if (sumy.length() > 0) {
                sumy= " - " + sumy;
            }
            if (sumx.length() > 2) {
                sumx= "(" + sumx + ")";
            }
            if (sumx.length() > 0) {
                sumx= " - " + sumx;
            }
            FontMetrics fm= g.getFontMetrics();
            String zz1= "", zz2= "", zz3= "";
            if (applet.step == 0) {
                switch (applet.language) {
                    case 0:
                        // The `break` inside `if (true)` ends the switch, so the English branch
                        // does not fall into the Russian one.
                        if (true) {
                            drawFormula(g, "Click button “Refresh” for ", 115, 40);
                            drawFormula(g, "variant change.", 145, 60);
                            break;
                        }
                    case 1:
                        if (true) {
                            drawFormula(g, "При нажатии кнопки \"Обновить\"", 120, 40);
                            drawFormula(g, "происходит смена варианта.", 135, 60);
                            break;
                        }
                }
            }
            // From step 2 on, the prompt is built as x_{ij} = min[supply minus the row's filled
            // values, demand minus the column's filled values]. For example: "Find x_{23}=
            // min[#{20}, %{30}] = ".
            if (applet.step >= 2) {
                if (applet.step <= applet.pathLength) {
                    ny= applet.path[applet.vr][applet.step - 1][0];
                    nx= applet.path[applet.vr][applet.step - 1][1];
                    switch (applet.language) {
                        case 0:
                            zz1= "Find ${x}_{" + ny + "" + nx + "}= min[";
                            break;
                        case 1:
                            zz1= "Находим ${x}_{" + ny + "" + nx + "}= min[";
                            break;
                    }
                    zz1+= "#{" + applet.mtr[0][ny][5] + "}" + sumx + ", %{" + applet.mtr[0][5][nx] + "}" + sumy + "] = ";
                    // Places the input field from the measured width of the prompt, including its
                    // markup, minus 53 pixels. The spaces appended next leave the gap that the
                    // field covers.
                    applet.txtPos[applet.step][0]= fm.stringWidth(zz1) - 53;
                    applet.txtPos[applet.step][1]= 5;
                    zz1+= "        .";
                }
            }
            if (applet.step >= 1 && applet.step <= applet.pathLength)
            //суммы по строке ny и столбцу nx с учётом правильного ответа
            {

                // Recomputes the row and column sums using the correct answer for the current
                // cell. This tells whether this fill uses up the source's stock or meets the
                // destination's need.
                int smh= 0, smv= 0;
                for (int j= 1; j <= 4; j++) {
                    if (j == nx) {
                        smh+= Integer.parseInt(applet.answers[applet.vr][applet.step]);
                    } else if ((applet.mtr[0][ny][j].compareTo("-") != 0) && (applet.mtr[0][ny][j].compareTo("x") != 0)) {
                        smh+= Integer.parseInt(applet.mtr[0][ny][j]);
                    }
                    if (j == ny) {
                        smv+= Integer.parseInt(applet.answers[applet.vr][applet.step]);
                    } else if ((applet.mtr[0][j][nx].compareTo("-") != 0) && (applet.mtr[0][j][nx].compareTo("x") != 0)) {
                        smv+= Integer.parseInt(applet.mtr[0][j][nx]);
                    }
                }
                if (smh == Integer.parseInt(applet.mtr[0][ny][5])) {
                    switch (applet.language) {
                        case 0:
                            zz2= "Stocks in А_{" + ny + "} are finished.";
                            break;
                        case 1:
                            zz2= "Запасы в пункте А_{" + ny + "} закончились.";
                            break;
                    }
                }
                if (smv == Integer.parseInt(applet.mtr[0][5][nx])) {
                    switch (applet.language) {
                        case 0:
                            zz3= "Needs in В_{" + nx + "} are satisfied.";
                            break;
                        case 1:
                            zz3= "Потребности в пункте B_{" + nx + "} удовлетворены.";
                            break;
                    }
                }
                // When only the column closes, its message moves up to the first free line.
                if (zz2.length() == 0) {
                    zz2= zz3;
                    zz3= "";
                }
            }
            // Step 1 uses a fixed header and the unreduced min[supply, demand], because nothing
            // has been filled yet; its field position comes from the preset `txtPos[1]`.
            if (applet.step == 1) {
                switch (applet.language) {
                    case 0:
                        drawFormula(g, "Find the cell with minimal cost:", st1x, st1y);
                        break;
                    case 1:
                        drawFormula(g, "Заполняем клетку с наименьшей стоимостью:", st1x, st1y);
                        break;
                }
                drawFormula(g, "${x}_{" + ny + "" + nx + "} = min[#{" + applet.mtr[0][ny][5] + "}, %{" + applet.mtr[0][5][nx] + "}] = ", st2x, st2y);
                if (applet.otvet == 1) {
                    drawFormula(g, ". " + zz2, st2x + 135, st2y);
                    drawFormula(g, zz3, st2x, 2 * st2y - st1y);
                }
            }
            // Middle steps share the prompt built above; the closing messages appear only after a
            // correct check.
            if (applet.step >= 2 && applet.step < applet.pathLength) {
                drawFormula(g, zz1, st1x, st1y);
                if (applet.otvet == 1) {
                    drawFormula(g, zz2, st2x, st2y);
                    drawFormula(g, zz3, st2x, 2 * st2y - st1y);
                }
            }
            if (applet.step == applet.pathLength) //последнее заполнение
            {
                switch (applet.language) {
                    case 0:
                        // For the last fill, the prompt's first letter and the nine trailing
                        // characters (eight spaces and ".") are cut off, then "And finally f" is
                        // prepended. Both are added back after the field position is measured
                        // again.
                        zz1= "And finally f" + zz1.substring(1, zz1.length() - 9);
                        break;
                    case 1:
                        zz1= "И, наконец, н" + zz1.substring(1, zz1.length() - 9);
                        break;
                }
                applet.txtPos[applet.step][0]= fm.stringWidth(zz1) - 53;
                zz1+= "        .";
                drawFormula(g, zz1, st1x, st1y);

                if (applet.otvet == 1) {
                    drawFormula(g, zz2, st2x, st2y);
                    drawFormula(g, zz3, st2x, 2 * st2y - st1y);
                }
            }
            // `sumCost` is the marked-up formula that is displayed, while `smC` is its plain form,
            // used only to measure where the input field goes.
            if (applet.step == applet.pathLength + 1) {
                String sumCost= "${f} = ";
                String smC= "f = ";
                sumCost+= "%{" + applet.cost[applet.vr][applet.path[applet.vr][0][0] - 1][applet.path[applet.vr][0][1] - 1] + "}·#{" + applet.mtr[0][applet.path[applet.vr][0][0]][applet.path[applet.vr][0][1]] + "} ";
                smC+= applet.cost[applet.vr][applet.path[applet.vr][0][0] - 1][applet.path[applet.vr][0][1] - 1] + "·" + applet.mtr[0][applet.path[applet.vr][0][0]][applet.path[applet.vr][0][1]] + " ";
                for (int ii= 1; ii < applet.pathLength; ii++) {
                    sumCost+= "+ %{" + applet.cost[applet.vr][applet.path[applet.vr][ii][0] - 1][applet.path[applet.vr][ii][1] - 1] + "}·#{" + applet.mtr[0][applet.path[applet.vr][ii][0]][applet.path[applet.vr][ii][1]] + "} ";
                    smC+= "+ " + applet.cost[applet.vr][applet.path[applet.vr][ii][0] - 1][applet.path[applet.vr][ii][1] - 1] + "·" + applet.mtr[0][applet.path[applet.vr][ii][0]][applet.path[applet.vr][ii][1]] + " ";
                }
                // Total cost is the sum of cost times amount over the path cells; for variant 0 it
                // is 1·30 + 1·20 + 1·40 + 4·20 + 5·10 = 220.
                int smCst= 0;
                for (int ii= 0; ii < applet.pathLength; ii++) {
                    smCst+= applet.cost[applet.vr][applet.path[applet.vr][ii][0] - 1][applet.path[applet.vr][ii][1] - 1] * Integer.parseInt(applet.mtr[0][applet.path[applet.vr][ii][0]][applet.path[applet.vr][ii][1]]);
                }
                sumCost+= "= ${" + smCst + "}  .";
                smC+= "= ";
                // Stores the computed total as the expected answer for this step, so the Check
                // listener validates the user's total against it.
                applet.answers[applet.vr][applet.step]= smCst + "";
                switch (applet.language) {
                    case 0:
                        drawFormula(g, "Thus we have received initial plan of ", st1x, st1y);
                        drawFormula(g, "transportations with total cost:", st2x, st2y);
                        break;
                    case 1:
                        drawFormula(g, "Таким образом, получен начальный план перевозок с", st1x, st1y);
                        drawFormula(g, "суммарной стоимостью:", st2x, st2y);
                        break;
                }
                drawFormula(g, sumCost, st2x, 2 * st2y - st1y);
                // Places the field just after "f = c·x + ... = " on the third line.
                applet.txtPos[applet.step][0]= fm.stringWidth(smC) + 9;
                applet.txtPos[applet.step][1]= 45;
            }
            // Moves the field to x = -50, out of view. The summary is shown automatically only the
            // first time the checkbox appears; afterwards the checkbox controls it.
            if (applet.step == applet.pathLength + 2) {
                applet.txtPos[applet.step][0]= -50;
                if (applet.chkShowResult.isVisible() == false) {
                    applet.drawpanel3.setVisible(true);
                }
                applet.chkShowResult.setVisible(true);
            }
            // Every repaint moves the input field to the position recorded for the current step.
            applet.txtInNum.setBounds(applet.txtPos[applet.step][0], applet.txtPos[applet.step][1], 30, 20);
            // The verdict of the last check is drawn at a fixed spot at the panel's right.
            if (applet.otvet == 1) {
                g.setColor(Color.blue);
                switch (applet.language) {
                    case 0:
                        g.drawString("Correct", 350, 90);
                        break;
                    case 1:
                        g.drawString("Правильно", 350, 90);
                        break;
                }
            }
            if (applet.otvet == 2) {
                g.setColor(Color.red);
                switch (applet.language) {
                    case 0:
                        g.drawString("Incorrect", 350, 90);
                        break;
                    case 1:
                        g.drawString("Неправильно", 350, 90);
                        break;
                }
            }
        }
    }

    /**
     * Paints the two-line task statement, with the second line centred in a 470-pixel width.
     */
    static class Panel_paint2 extends JPanel {

        private final UprMetME applet;

        Panel_paint2(UprMetME applet) {
            this.applet= applet;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setFont(new Font("Dialog", Font.BOLD, 14));
            FontMetrics fm= g.getFontMetrics();
            String t="";
            switch (applet.language) {
                case 0:
                    g.drawString("Find the plan of transportations using ", 70, 15);
                    t="Minimal Element Method.";
                    break;
                case 1:
                    g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
                    t="методом минимального элемента";
                    break;
            }
            g.drawString(t, (470 - fm.stringWidth(t)) / 2, 35);
        }
    }

    /**
     * Draws a string with a small inline markup language. `^{..}` and `_{..}` give superscripts
     * and subscripts, and `/{a,b}` gives a stacked fraction. `#{..}`, `${..}`, `%{..}` and `|{..}`
     * colour their text red, `clX`, blue and `color2`. Each pass finds the earliest marker at or
     * after `i`, draws the plain text before it in `font1`, draws the marked part, and advances
     * `x_tek` by the drawn widths. Braces cannot nest, because each marker closes at the first "}"
     * after `i`.
     */
    static public void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2) {
        s+= " ";
        int x_tek= x, s_end, s_half;
        int length= s.length();
        int max_l;
        int i= 0, ii, s1_l, s2_l;
        FontMetrics fm;
        int pos[]= new int[7];
        String sf[]= {"^{", "_{", "/{", "#{", "${", "%{", "|{",};
        int k= 0, count= 0;

        // `count` caps the loop at 1000 passes.
        while ((i < length) && (count < 1000)) {
            g.setFont(font1);
            fm= g.getFontMetrics();
            count++;
            // Finds the next occurrence of every marker from the current position; -1 means that
            // marker does not appear again.
            for (ii= 0; ii < sf.length; ii++) {
                pos[ii]= s.indexOf(sf[ii], i);
            }
            k= 0;
            // Picks the marker with the smallest non-negative position. In "${x}_{12}" at i = 0
            // that is "${" at 0, ahead of "_{" at 4.
            for (ii= 1; ii < sf.length; ii++) {
                if (((pos[ii] < pos[k]) && (pos[ii] != -1)) || (pos[k] == -1)) {
                    k= ii;
                }
            }
            // With no markers left, the rest of the string is drawn as plain text.
            if (pos[k] == -1) {
                k= -1;
            }
            // The colour in effect at the start of this pass; the colour markers restore it
            // afterwards.
            Color ldC= g.getColor();
            switch (k) {
                case -1: //вывод до конца
                    g.drawString(s.substring(i, length), x_tek, y);
                    i= length;
                    break;
                // Superscripts are drawn 5 pixels above the baseline in `font2`, and the colour
                // then switches to `color2` for the text that follows.
                case 0: //^{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setFont(font2);
                    fm= g.getFontMetrics();
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y - 5);
                    g.setColor(color2);
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;
                // Subscripts are drawn 5 pixels below the baseline in `font2`, in the colour left
                // by the previous segment.
                case 1: //_{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setFont(font2);
                    fm= g.getFontMetrics();
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y + 5);
                    g.setColor(color2);
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;
                // Splits the braces at the first comma: the numerator is drawn 10 pixels above the
                // baseline and the denominator 7 below, each centred over the wider of the two.
                // The bar goes at y - 5.
                case 2: // /{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_half= s.indexOf(",", i);
                    s_end= s.indexOf("}", i);
                    s1_l= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_half));
                    s2_l= fm.stringWidth(s.substring(s_half + 1, s_end));
                    max_l= Math.max(s1_l, s2_l);
                    x_tek+= 2;
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_half), x_tek + Math.max(0, (max_l - s1_l) / 2), y - 10);
                    g.drawString(s.substring(s_half + 1, s_end), x_tek + Math.max(0, (max_l - s2_l) / 2), y + 7);
                    g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);
                    i= s_end + 1;
                    x_tek= x_tek + max_l + 2;
                    break;
                case 3: // #{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setFont(font1);
                    ldC= g.getColor();
                    g.setColor(Color.red);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    // When a "_" immediately follows the closing brace, the colour is kept, so
                    // that a subscript such as x_{12} matches its base.
                    if (s.indexOf("_", i) != s_end + 1) {
                        g.setColor(ldC);
                    }
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;

                case 4: // ${
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(clX);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) {
                        g.setColor(ldC);
                    }
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;

                case 5: // %{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(Color.blue);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) {
                        g.setColor(ldC);
                    }
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;

                case 6: // |{
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek+= fm.stringWidth(s.substring(i, pos[k]));
                    s_end= s.indexOf("}", i);
                    g.setColor(color2);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) {
                        g.setColor(ldC);
                    }
                    x_tek+= fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i= s_end + 1;
                    break;
            }
        }
    }

    /**
     * Draws the score summary on the final step. Questions are the path fills plus the total cost,
     * so there are pathLength+1 of them; errors are broken down by the codes stored in `stat`.
     */
    static class Panel_paint3 extends JPanel {

        private final UprMetME applet;

        Panel_paint3(UprMetME applet) {
            this.applet= applet;
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Paints only on the summary step; at other steps the panel is left blank.
            if (applet.step == applet.pathLength + 2) {
                // A grey rectangle offset by 5 pixels, followed by a white one at the origin,
                // gives the card a drop shadow.
                g.setColor(Color.lightGray);
                g.fillRect(5, 5, 275, 170);
                g.setColor(Color.white);
                g.fillRect(0, 0, 275, 170);
                g.setColor(new Color(157, 187, 255));
                g.drawRect(0, 0, 275, 170);
                int numQuest= applet.pathLength + 1;
                // only calculation errors are possible in this exercise
                boolean isKnowledge= false;
                boolean isUnderstanding= false;
                boolean isCalculation= true;
                boolean isApplication= false;

                // Counts steps whose first check was correct.
                int numAnswers= applet.answersCountByType(1);
                // Integer percentage rounded down; for example, 4 correct out of 6 questions gives
                // 4*100.0/6 = 66.6, shown as 66%.
                int execResult= (int) (numAnswers * 100.0 / numQuest);
                g.setColor(new Color(180, 0, 80));
                g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
                switch (applet.language) {
                    case 0:
                        g.drawString("Your result:", 100, 17);
                        break;
                    case 1:
                        g.drawString("Ваш результат:", 80, 17);
                        break;
                }

                g.setColor(Color.black);
                g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
                if (applet.language == 0) {
                    g.drawString("Number of questions: " + numQuest, 70, 40);
                    g.drawString("Number of correct answers: " + numAnswers, 40, 58);
                    g.drawString("Number of errors: " + (numQuest - numAnswers), 40, 76);
                    g.drawString("Result of problem solution: " + execResult + "%", 40, 160);
                } else {
                    g.drawString("Количество вопросов: " + numQuest, 50, 40);
                    g.drawString("Количество правильных ответов: " + numAnswers, 20, 58);
                    g.drawString("Количество допущенных ошибок: " + (numQuest - numAnswers), 20, 76);
                    g.drawString("Результат выполнения упражнения: " + execResult + "%", 10, 160);
                }
                // Categories that are not used in this exercise are drawn in light grey, although
                // their counts are still shown.
                g.setColor(isKnowledge ? Color.black : Color.lightGray);
                switch (applet.language) {
                    case 0:
                        g.drawString("- knowledge errors:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 75, 92);
                        break;
                    case 1:
                        g.drawString("- на знание:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 55, 92);
                        break;
                }
                g.setColor(isUnderstanding ? Color.black : Color.lightGray);
                switch (applet.language) {
                    case 0:
                        g.drawString("- understanding errors:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 75, 110);
                        break;
                    case 1:
                        g.drawString("- на понимание:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 55, 110);
                        break;
                }
                g.setColor(isCalculation ? Color.black : Color.lightGray);
                switch (applet.language) {
                    case 0:
                        g.drawString("- calculation errors: " + applet.answersCountByType(applet.ERROR_CALCULATION), 75, 128);
                        break;
                    case 1:
                        g.drawString("- на вычисление: " + applet.answersCountByType(applet.ERROR_CALCULATION), 55, 128);
                        break;
                }
                g.setColor(isApplication ? Color.black : Color.lightGray);
                switch (applet.language) {
                    case 0:
                        g.drawString("- application errors: " + applet.answersCountByType(applet.ERROR_APPLICATION), 75, 146);
                        break;
                    case 1:
                        g.drawString("- на применение: " + applet.answersCountByType(applet.ERROR_APPLICATION), 55, 146);
                        break;
                }
            }
        }
    }
}
