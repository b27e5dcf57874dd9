/*
 * Runs a step-by-step exercise in which the user builds the initial plan of a 4x4 transportation
 * problem by the northwest corner method, on one of twelve built-in variants picked at random.
 * init loads each variant's costs, stocks A, needs B, fill order path and expected answers, then
 * places the title, table, step-text and result panels with absolute bounds. Every repaint of the
 * table panel and of the step panel calls Rasch, which rebuilds the shared text, color-code and
 * subscript grids from step, vr and otvet. The Next, Check and Refresh buttons only change that
 * shared state and call repaint, and showDraw renders the small brace markup used by every
 * formula.
 */
package aldavik;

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
 * Applet whose nested panels each keep a reference to it and read its package-private fields
 * directly while painting.
 */
public class UprMetSZ extends JApplet {

  /**
   * Stocks (A) and needs (B) per variant; only indexes 1 to 4 are read, so index 0 is padding.
   */
  int[][]    A, B;
  
  /**
   * Error-type codes written into stat on a first wrong answer; they start at 2 because stat uses
   * 0 for "not checked yet" and 1 for "correct on first check".
   */
  int ERROR_KNOWLEDGE      = 2;
  int ERROR_UNDERSTANDING  = 3;
  int ERROR_CALCULATION, ERROR_APPLICATION;
  

  /**
   * Expected answer strings per variant, indexed by step: entry 1 is x11, entries 3 to 8 are the
   * values of path cells 1 to 6, and entry 9 is filled in by Panel_paint1 at step 9 with the
   * computed total cost; the empty entries belong to steps that ask nothing.
   */
  String[][] answers;

  JButton    button_check;
  JButton    button_next;
  JButton    button_previous;
  JButton    button_refresh;

  JCheckBox  chkShowResult;

  Color      clTxt;
  public static Color clX = new Color(160, 0, 160);
  

  public static Color color1 = new Color(220, 230, 255),
                      color2 = new Color(000, 000, 60);

  Color      color_background;

  /**
   * Transport cost per variant as a 0-based 4x4 array, so table cell (i, j) reads
   * cost[vr][i-1][j-1].
   */
  int[][][]  cost;
  
  Panel_paint  drawpanel;
  Panel_paint1 drawpanel1;
  Panel_paint2 drawpanel2;
  Panel_paint3 drawpanel3;

  /**
   * Error type to record in stat for a first wrong answer, indexed by step; every question step
   * maps to ERROR_CALCULATION.
   */
  int[]        errors;

  /**
   * Subscript label drawn after each table cell's text in a small font; cleared once a cell holds
   * a value or a dash.
   */
  String[][] idx;

  JLabel     label_o1, label_o3, label_title ;

  int        language;
  /**
   * Table size per variant as {columns, rows}, both counting the header and the stock/need margin;
   * index 0 bounds j and index 1 bounds i in the drawing loops.
   */
  int[][]    lenM;
  
  
  /**
   * Two parallel 6x6 grids rebuilt by Rasch: mtr[0] holds the text of each table cell and mtr[1] a
   * numeric color code kept as a string, which Panel_paint reads with Integer.parseInt.
   */
  String[][][] mtr;
  
  
  /**
   * Result of the last check at the current step: 0 none yet, 1 correct, 2 incorrect; reset to 0
   * whenever step advances.
   */
  int        otvet;
  /**
   * The seven basic cells as 1-based {row, column} pairs. Each cell lies one row down or one
   * column right of the previous one, so row+column of path[k] equals k+2; Rasch relies on this to
   * order cells by that sum.
   */
  int[][][]  path;  // Порядок заполнения клеток
  /**
   * Per step: 0 until the first check, then 1 if that first check was right, otherwise the code
   * from errors; later checks leave it unchanged.
   */
  int[]        stat;
  /**
   * Exercise stage 0 to 10: 0 intro, 1 asks x11, 2 explains the first crossing-out, 3 to 8 ask
   * path cells 1 to 6, 9 asks the total cost, 10 shows results.
   */
  int          step;

  JTextField txtInNum;
  
  /**
   * Position {x, y} of the answer field inside drawpanel1, per language and step; x = -130 puts it
   * outside the panel on steps with no question, and for steps 4 to 8 Panel_paint1 rewrites x
   * while painting.
   */
  int[][][]  txtPos;

  /**
   * Index 0..11 of the current variant into every per-variant array.
   */
  int        vr;

  /**
   * Creates the components and the fixed tables only; texts that depend on language are set in
   * init, where the parameter is read.
   */
  public UprMetSZ() {
    ERROR_CALCULATION = 4; ERROR_APPLICATION = 5;
    errors = new int[]{0, ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION,
                       ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION,
                       ERROR_CALCULATION, ERROR_CALCULATION, ERROR_CALCULATION};

    drawpanel = new Panel_paint(this);
    drawpanel1 = new Panel_paint1(this);
    drawpanel2 = new Panel_paint2(this);
    drawpanel3 = new Panel_paint3(this);

    color_background = new Color(247, 247, 255);
    clTxt    = new Color(0, 0, 60);

    button_next = new JButton("==>");
    button_previous = new JButton("<==");
    button_refresh = new JButton();
    button_check = new JButton();
    txtInNum = new JTextField();
    label_title = new JLabel();
    label_o1 = new JLabel();
    label_o3 = new JLabel();
    chkShowResult = new JCheckBox();

    step = 0;
    stat = new int[10];
    
    // Every variant uses a 6x6 grid: header, four rows or columns of cells, and the stock/need
    // margin.
    lenM = new int[][]{{6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6},
                       {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}, {6, 6}};
    cost = new int[12][][];
    A = new int[12][5];
    B = new int[12][5];
    path = new int[12][][];
    mtr = new String[2][][];
    // Step 1 puts the field after the x11 formula on the first line, Russian step 3 puts it on the
    // wrapped second line at (54, 25), and step 9 puts it after the cost sum at (285, 45).
    txtPos = new int[][][]{{{-130, 0}, { 310, 5 },{-130, 0}, { 350, 5 }, {260, 5}, {  0, 5 }, {  0, 5 }, {  0, 5 }, {  0, 5 }, { 285, 45}, {-130, 0}},
                           {{-130, 0}, { 370, 5 },{-130, 0}, {  54, 25}, {257, 5}, {  0, 5 }, {  0, 5 }, {  0, 5 }, {  0, 5 }, { 285, 45}, {-130, 0}}};
    answers = new String [12][];
  }

  /**
   * Rebuilds mtr and idx from scratch on each call, so the table depends only on step, vr, otvet
   * and the constant data; both Panel_paint and Panel_paint1 call it before drawing.
   */
  private void Rasch() {
    mtr[0] = new String[][]{{"", "B", "B", "B", "B", ""}, {"A", "", "", "", "", ""}, {"A", "", "", "", "", ""},
    {"A", "", "", "", "", ""}, {"A", "", "", "", "", ""}, {"", "", "", "", "", ""}};

    // Column 5 holds the stocks A1..A4 and row 5 the needs B1..B4; cell [5][5] shows the stock
    // total, e.g. 30+20+40+30 = 120 for variant 0.
    mtr[0][1][5] = "" + A[vr][1];
    mtr[0][2][5] = "" + A[vr][2];
    mtr[0][3][5] = "" + A[vr][3];
    mtr[0][4][5] = "" + A[vr][4];
    mtr[0][5][5] = "" + (A[vr][1] + A[vr][2] + A[vr][3] + A[vr][4]);
    mtr[0][5][1] = "" + B[vr][1];  mtr[0][5][2] = "" + B[vr][2];
    mtr[0][5][3] = "" + B[vr][3];  mtr[0][5][4] = "" + B[vr][4];
    

    // Every cell starts at code 1, the normal text color; later steps overwrite codes with 2
    // (clX), 3 (red) or 4 (blue), as Panel_paint maps them.
    mtr[1] = new String[][]{{"1", "1", "1", "1", "1", "1"}, {"1", "1", "1", "1", "1", "1"},
                            {"1", "1", "1", "1", "1", "1"}, {"1", "1", "1", "1", "1", "1"},
                            {"1", "1", "1", "1", "1", "1"}, {"1", "1", "1", "1", "1", "1"}};

    switch(language) {
    case 0:
      mtr[0][0][0] = "Plase"; 
      mtr[0][0][5] = "Stocks"; 
      mtr[0][5][0] = "Needs"; 
      break;
    case 1:
      mtr[0][0][0] = "Пункты"; 
      mtr[0][0][5] = "Запасы";
      mtr[0][5][0] = "Потребности";
    }
    
    // Row 0 and column 0 get subscripts 1..4, so the headers read as B1..B4 and A1..A4.
    idx = new String[][]{{"", "1", "2", "3", "4", ""}, {"1", "", "", "", "", ""},
                         {"2", "", "", "", "", ""},    {"3", "", "", "", "", ""},
                         {"4", "", "", "", "", ""},    {"", "", "", "", "", ""},};
    
    // From step 1 on, each cost cell first shows an unknown x with its "ij" subscript; filled
    // values and dashes replace it below.
    if (step > 0)
      for (int i = 1; i < lenM[vr][1] - 1; i++)
        for (int j = 1; j < lenM[vr][0] - 1; j++) {
          mtr[0][i][j] = "x"; // Неопределенные
          idx[i][j] = "" + i + "" + j;
        }

    // (ny, nx) is the cell asked at this step, or stays -1 on steps 2, 9 and 10, which ask no
    // cell.
    int       nx = -1, ny = -1;

    if (step > 0) {
      if (step == 1) { ny = 1; nx = 1; }

      // Step s asks path[s-2], so step 3 is path[1] and step 8 is path[6], the corner (4,4).
      if ((step >= 3) && (step <= 8)) {
        ny = path[vr][step-2][0];    nx = path[vr][step-2][1];
      }

      // Marks the current row's stock red and the current column's need blue, matching the red and
      // blue operands in the step formula.
      if (ny != -1) {
        mtr[1][ny][5] = "3";
        mtr[1][5][nx] = "4";        
      }

      
      // From step 9 every path cell counts as done; a sum of 10 exceeds every path sum, so all
      // crossings and values appear.
      if (step >= 9) {
        ny = 5; nx = 5;
      }

      // Walks path[1] up to the current cell (sums up to ny+nx) but never path[6], which has no
      // successor; the direction to the next path cell tells which line is exhausted. Example,
      // variant 0 at step 4 (current (2,2), sum 4): ii=1 dashes column 1 below (2,1), ii=2 is the
      // current cell.
      if (ny+nx >= 3)

        for (int ii = 1; (ii < 7) && 
                        (ny+nx+1 > path[vr][ii][0]+path[vr][ii][1]) &&
                        (path[vr][ii][0]+path[vr][ii][1] != 8); ii++) {
          // dx holds the row difference and dy the column difference, and they are applied swapped
          // below: a step down walks right along the row (stock used up), a step right walks down
          // the column (need met). E.g. (2,1) to (2,2) gives dx=0, dy=1 and walks (3,1), (4,1).
          int dx = path[vr][ii+1][0]-path[vr][ii][0];
          int dy = path[vr][ii+1][1]-path[vr][ii][1];
          int i0 = path[vr][ii][0], j0 = path[vr][ii][1];
          // Stops at margin row or column 5, so only cost cells are touched.
          while (true) {
            i0 += dy; j0 += dx;
          if (i0 == 5 || j0 == 5) break;
            // Cells after an earlier path cell become dashes; for the current cell they are only
            // colored clX, and only after a correct answer, previewing what the next step crosses
            // out.
            if (ny+nx > path[vr][ii][0]+path[vr][ii][1]) {
              mtr[0][i0][j0] = "-";
              idx[i0][j0] = "";
            } else if (otvet == 1) mtr[1][i0][j0] = "2";
          }

        }

      // Copies the known answers into all path cells whose sum is below the current one, path[k]
      // taking answers[vr][k+2]; it stops at the current cell, and with ny = -1 (step 2) nothing
      // qualifies.
      for (int ii = 1; (ii < 7) && 
                      (ny+nx != path[vr][ii][0]+path[vr][ii][1]); ii++) {
        if (ny+nx > path[vr][ii][0]+path[vr][ii][1]) {
          mtr[0][path[vr][ii][0]][path[vr][ii][1]] = answers[vr][ii+2];
          idx[path[vr][ii][0]][path[vr][ii][1]] = "";
        }
      }

      // Colors the asked cell clX; at step 9 and up ny is 5, the total cell, which is left alone.
      if (ny != -1)
        if (ny < 5) mtr[1][ny][nx] = "2";

      // Step 1 falls to default and returns, so x11 stays an x while it is the question; steps 2
      // to 10 go on to the x11 fill below.
      switch (step) {
        case 2: break;
        
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9: 
        case 10:
               
               // At step 9 all seven path cells turn red, and Panel_paint draws their costs in
               // blue, marking the cells summed into the total cost.
               if (step == 9)
                 for (int ii = 0; ii < 7; ii++)
                   mtr[1][path[vr][ii][0]][path[vr][ii][1]] = "3";
               
               // The loop above starts at ii=1, so the crossing after x11 is made here: if path[1]
               // is below (1,1), stock A1 ran out and the rest of row 1 gets dashes; otherwise
               // need B1 was met and the rest of column 1 does.
               if (path[vr][1][0] == 2) {
                 mtr[0][1][2] = "-"; idx[1][2] = "";
                 mtr[0][1][3] = "-"; idx[1][3] = "";
                 mtr[0][1][4] = "-"; idx[1][4] = "";
               } else  {
                 mtr[0][2][1] = "-"; idx[2][1] = "";
                 mtr[0][3][1] = "-"; idx[3][1] = "";
                 mtr[0][4][1] = "-"; idx[4][1] = "";
               }
               break;
      
      default:
        return;
      }

      // At step 2 the same cells are only colored, since that step explains the crossing-out; the
      // dashes appear from step 3.
      if (step == 2)
        if (path[vr][1][0] == 2) 
         {   mtr[1][1][2] = "2";  mtr[1][1][3] = "2";  mtr[1][1][4] = "2"; }
        else 
         { mtr[1][2][1] = "2";  mtr[1][3][1] = "2";  mtr[1][4][1] = "2"; }

      // x11 shows its answer from step 2 on, e.g. 30 for variant 0.
      mtr[0][path[vr][0][0]][path[vr][0][1]] = answers[vr][1];
      
      idx[path[vr][0][0]][path[vr][0][1]] = "";

    }
  }


  /**
   * Counts steps whose stat equals type: type 1 gives first-check correct answers and the ERROR_
   * codes give the tallies on the results panel. stat[0] stays 0, since Check is hidden at step 0.
   */
  int answersCountByType(int type){
    int counter = 0;
    for (int i = 0; i < 10; i++){
      counter += stat[i] == type ? 1 : 0;
    }
    return counter;
  }

//                                                Драйвер графических
//                                                формул
  public static void drawFormula(Graphics g, String s, int x, int y,
                                 Font font1, Font font2) {
    showDraw(g, s, x, y, font1, font2);
  }
  
  /**
   * Same as the six-argument form, with Dialog bold 12 for body text and bold 10 for raised and
   * lowered parts.
   */
  public static void drawFormula(Graphics g, String s, int x, int y) {
    Font font1 = new Font("Dialog", Font.BOLD, 12), 
         font2 = new Font("Dialog", Font.BOLD, 10);
    showDraw(g, s, x, y, font1, font2);
  }

  
  /**
   * Reads the language parameter ("en" gives 0, anything else 1), picks a variant, fills the data
   * tables, then builds the UI; the data must exist before the panels paint, because their
   * painting calls Rasch.
   */
  public void init() {

//                   Чтение параметров из HTML-файла
    if ("en".equalsIgnoreCase(getParameter("language")))
        language = 0;
    else if ("ru".equalsIgnoreCase(getParameter("language")))
        language = 1;
    else
        language = 1;
                                   
    // Math.random() is below 1, so the cast truncates to 0..11, one per variant.
    vr = (int)(Math.random()*12.);
    otvet = 0;


    cost[0] = new int[][]{{4, 1, 3, 4}, {2, 5, 1, 1}, {1, 3, 3, 2}, {8, 1, 5, 4}};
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

    // Variant 0 traced: A = 30,20,40,30 and B = 40,30,30,20; x11 = min(30,40) = 30, then (2,1) =
    // min(20, 40-30) = 10, (2,2) = min(20-10, 30) = 10, (3,2) = 20, (3,3) = 20, (4,3) = 10, (4,4)
    // = 20.
    answers[0] = new String[]{"", "30", "", "10", "10", "20", "20", "10", "20", "", ""};
    answers[1] = new String[]{"", "20", "", "20", "10", "20", "20", "10", "10", "", ""};
    answers[2] = new String[]{"", "10", "", "20", "20", "10", "30", "10", "20", "", ""};
    answers[3] = new String[]{"", "20", "", "10", "30", "20", "10", "20", "20", "", ""};
    answers[4] = new String[]{"", "10", "", "10", "20", "10", "20", "20", "10", "", ""};
    answers[5] = new String[]{"", "20", "", "20", "30", "10", "30", "10", "20", "", ""};
    answers[6] = new String[]{"", "20", "", "30", "20", "10", "10", "40", "30", "", ""};
    answers[7] = new String[]{"", "20", "", "10", "10", "20", "10", "30", "20", "", ""};
    answers[8] = new String[]{"", "20", "", "10", "10", "30", "20", "30", "10", "", ""};
    answers[9] = new String[]{"", "20", "", "10", "10", "20", "20", "30", "20", "", ""};
    answers[10] = new String[]{"", "20", "", "30", "10", "30", "10", "20", "30", "", ""};
    answers[11] = new String[]{"", "30", "", "30", "10", "20", "30", "20", "20", "", ""};

    // Each path runs from (1,1) to (4,4) and must agree with the answers, A and B, because Rasch
    // draws the crossings from the path shape alone.
    path[0] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {3, 2}, {3, 3}, {4, 3}, {4, 4}};
    path[1] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
    path[2] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {3, 2}, {3, 3}, {4, 3}, {4, 4}};
    path[3] = new int[][]{{1, 1}, {1, 2}, {2, 2}, {3, 2}, {3, 3}, {3, 4}, {4, 4}};
    path[4] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
    path[5] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {3, 3}, {4, 3}, {4, 4}};
    path[6] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {1, 4}, {2, 4}, {3, 4}, {4, 4}};
    path[7] = new int[][]{{1, 1}, {2, 1}, {3, 1}, {3, 2}, {3, 3}, {3, 4}, {4, 4}};
    path[8] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {2, 3}, {3, 3}, {3, 4}, {4, 4}};
    path[9] = new int[][]{{1, 1}, {2, 1}, {2, 2}, {2, 3}, {2, 4}, {3, 4}, {4, 4}};
    path[10] = new int[][]{{1, 1}, {2, 1}, {3, 1}, {3, 2}, {4, 2}, {4, 3}, {4, 4}};
    path[11] = new int[][]{{1, 1}, {1, 2}, {1, 3}, {2, 3}, {3, 3}, {4, 3}, {4, 4}};

    // In every variant the four stocks and the four needs have equal totals (120 and 120 for
    // variant 0), so the last cell (4,4) uses up both.
    A[0]=new int[]{0, 30, 20, 40, 30};	 A[1]=new int[]{0, 40, 30, 30, 10};
    A[2]=new int[]{0, 30, 20, 40, 30};	 A[3]=new int[]{0, 30, 30, 50, 20};
    A[4]=new int[]{0, 10, 40, 40, 10};	 A[5]=new int[]{0, 20, 60, 30, 30};
    A[6]=new int[]{0, 80, 10, 40, 30};	 A[7]=new int[]{0, 20, 10, 70, 20};
    A[8]=new int[]{0, 40, 30, 50, 10};	 A[9]=new int[]{0, 20, 60, 30, 20};
    A[10]=new int[]{0, 20, 30, 40, 60};	 A[11]=new int[]{0, 70, 20, 30, 40};

    B[0]=new int[]{0, 40, 30, 30, 20};	 B[1]=new int[]{0, 20, 30, 40, 20};
    B[2]=new int[]{0, 10, 50, 40, 20};	 B[3]=new int[]{0, 20, 60, 10, 40};
    B[4]=new int[]{0, 20, 20, 30, 30};	 B[5]=new int[]{0, 40, 30, 50, 20};
    B[6]=new int[]{0, 20, 30, 20, 90};	 B[7]=new int[]{0, 40, 20, 10, 50};
    B[8]=new int[]{0, 20, 10, 60, 40};	 B[9]=new int[]{0, 30, 10, 20, 70};
    B[10]=new int[]{0, 60, 40, 20, 30};	 B[11]=new int[]{0, 30, 30, 80, 20};

//                      Рисование
    Container cont = getContentPane();
    // With a null layout every component is placed by the setBounds calls below.
    cont.setLayout(null);

    OptimizationBasic.setColor(cont);

    button_previous.setBounds( new Rectangle(30, 400, 140, 23));
    button_previous.setEnabled(false);
    OptimizationBasic.setColor(button_previous);
    button_next.setBounds( new Rectangle(260, 373, 100, 23));
    OptimizationBasic.setColor(button_next);
    cont.add(button_next);

    // Advances only after a correct answer, or from steps 0 and 2, which ask nothing; Check is
    // hidden on reaching steps 2 and 10 and shown again on 1 and 3, so it appears on question
    // steps 1 and 3 to 9.
    button_next.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        button_previous.setEnabled(true);
        if (otvet == 1 || step == 0 || step == 2) {
          step ++;
          otvet = 0;
          if (step == 2 || step == 10) button_check.setVisible(false);
          if (step == 3 || step == 1)  button_check.setVisible(true);
          txtInNum.setText("");          
        }
        
        // Step 10 is the results stage; Next stays disabled until Refresh.
        if (step == 10) button_next.setEnabled(false);        
        repaint();
      }
    });

    button_refresh.setBounds( new Rectangle(140, 373, 100, 23));
    switch(language) {
    case 0:
      button_refresh.setText("Refresh"); 
      break;
    case 1:
      button_refresh.setText("Обновить");
    }
    OptimizationBasic.setColor(button_refresh);
    cont.add(button_refresh);
    // Restarts on a new random variant, which can be the same one again; clearing stat and hiding
    // the results panel lets the next run count from scratch, and reselecting chkShowResult makes
    // the panel open again at the next step 10.
    button_refresh.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        step = 0; otvet  = 0;        
        for (int ii = 0; ii < 10; stat[ii++] = 0);
        vr = (int)(Math.random()*12.);

        chkShowResult.setVisible(false); chkShowResult.setSelected(true); drawpanel3.setVisible(false);
        txtInNum.setText("");
        button_previous.setEnabled(false); button_check.setVisible(false);
        button_next.setEnabled(true);
        
        repaint();
      }
    });

    button_check.setBounds( new Rectangle(192, 325, 100, 23));
    switch(language) {
    case 0:
      button_check.setText("Check"); 
      break;
    case 1:
      button_check.setText("Проверить");
    }
    OptimizationBasic.setColor(button_check);
    button_check.setVisible(false);
    cont.add(button_check);

    button_check.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Compares exact text, so " 30" or "30.0" count as wrong; at step 9 the expected total is
        // the value Panel_paint1 stored in answers[vr][9] while painting that step.
        otvet = (txtInNum.getText().compareTo(answers[vr][step]) == 0 ? 1:2);
        
        // Only the first check of a step is recorded; a later correct answer changes otvet, and so
        // lets Next advance, but leaves stat alone.
        if (stat[step] == 0) if (otvet == 2) stat[step] = errors[step]; else stat[step] = 1;

        repaint();
      }
    });

    label_title.setBounds( new Rectangle(100, 5, 300, 25));
    switch(language) {
    case 0:
      label_title.setText("Exercise"); 
      break;
    case 1:
      label_title.setText("Упражнение");
    }
    OptimizationBasic.setColor(label_title, "title");
    cont.add(label_title);

    label_o1.setBounds( new Rectangle(13, 29, 200, 20));
    switch(language) {
    case 0:
      label_o1.setText("Task:"); 
      break;
    case 1:
      label_o1.setText("Задача:");
    }

    label_o1.setVerticalAlignment(SwingConstants.CENTER);
    label_o1.setFont ( new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    label_o1.setForeground(new Color(180, 0, 80));
    cont.add(label_o1);

    label_o3.setBounds( new Rectangle(13, 230, 100, 20));
    switch(language) {
    case 0:
      label_o3.setText("Solution:"); 
      break;
    case 1:
      label_o3.setText("Решение:");
    }

    label_o3.setVerticalAlignment(SwingConstants.CENTER);
    label_o3.setFont ( new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    label_o3.setForeground(new Color(180, 0, 80));
    cont.add(label_o3);
    
    // The results panel overlays the table area and stays hidden until step 10.
    drawpanel3.setBounds(105, 85, 280, 175);
    drawpanel3.setBackground(color_background);
    drawpanel3.setForeground(clTxt); drawpanel3.setVisible(false);

    cont.add(drawpanel3);

    drawpanel.setBounds( 13, 80, 475, 150);
    OptimizationBasic.setColor(drawpanel);
    cont.add(drawpanel);

    drawpanel1.setBounds( new Rectangle(13, 250, 475, 110));
    drawpanel1.setLayout(null);
    OptimizationBasic.setColor(drawpanel1);
    cont.add(drawpanel1);

    drawpanel2.setBounds( new Rectangle(13, 30, 475, 40));
    drawpanel2.setBackground(color_background);
    drawpanel2.setForeground(clTxt);
    cont.add(drawpanel2);

  txtInNum.setBackground(Color.white);
  txtInNum.setForeground(clTxt);
  txtInNum.setBorder(BorderFactory.createLineBorder(Color.blue));
  
  txtInNum.setText(""); txtInNum.setFont(new Font("Dialog", Font.BOLD, 14));
  drawpanel1.add(txtInNum);

  chkShowResult.setFont( new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
  chkShowResult.setForeground(new Color(180, 0, 80));
  chkShowResult.setBackground(Color.white);
  
  switch(language){
    case 0:
      chkShowResult.setText("Your result"); break;
    case 1:
      chkShowResult.setText("Ваш результат"); break;
  }
  // Starts selected and hidden; Panel_paint1 shows it at step 10, and its toggle then shows or
  // hides the results panel.
  chkShowResult.setSelected(true); chkShowResult.setVisible(false); 
  drawpanel1.add(chkShowResult);
  chkShowResult.setBounds(172, 40, 130, 20);

  chkShowResult.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e){
              drawpanel3.setVisible(chkShowResult.isSelected());
              drawpanel3.repaint();
          }
        });
   }

  /**
   * Draws the table: the grid, each cell's text and color from mtr, the idx subscripts, and the
   * costs in the upper-left corner of each cell.
   */
  static class Panel_paint extends JPanel {
      private final UprMetSZ applet;
      Panel_paint(UprMetSZ applet) { this.applet = applet; }
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Rebuilds the grids before reading them, so the table matches the current step.
        applet.Rasch();
          int   wCell = 75, hCell = 20, i=0, j=0;

          FontMetrics fm = g.getFontMetrics();

          g.setColor(Color.black);

          // Columns 1..5 are 75x20 boxes starting at x = j*75+15; column 0 gets a wider box from
          // x=10 that ends at 90, where column 1 begins.
          for (i=1; i <= applet.lenM[applet.vr][1]; i++)
            for (j=1; j < applet.lenM[applet.vr][0]; j++)
              g.drawRect(j*wCell+15, i*hCell, wCell, hCell);

          for (i=1; i <= applet.lenM[applet.vr][1]; i++)
            g.drawRect(10, i*hCell, wCell+5, hCell);

//                         Значения элементов матрицы

          for (i=0; i < applet.lenM[applet.vr][1]; i++)
            for (j=0; j < applet.lenM[applet.vr][0]; j++) {
              // Maps the color code from mtr[1]; codes 1 and 44 both give the normal text color.
              switch (Integer.parseInt(applet.mtr[1][i][j])) {
                case  1: 
                  g.setColor(applet.clTxt); 
                  break;        // Свой цвет
                case  2: 
                  g.setColor(UprMetSZ.clX); 
                  break;  // Просчеты
                case  3: 
                  g.setColor(Color.red); 
                  break;
                case  4: 
                  g.setColor(Color.blue); 
                  break;
                case 44: 
                  g.setColor(applet.clTxt); 
                  break;  // Свой цвет
              }
              g.setFont(new Font("Dialog", Font.BOLD,9));
              // The subscript starts at the right edge of the centered main text and sits 3 px
              // lower; widths come from the metrics taken before either font was set.
              g.drawString( applet.idx[i][j], j*wCell+15+(wCell+fm.stringWidth(applet.mtr[0][i][j]))/2, (i+2)*hCell-hCell/3+3);
              g.setFont(new Font("Dialog", Font.BOLD,12));
              // Row i is drawn inside the box at y=(i+1)*20, e.g. row 0 has baseline 34 inside the
              // 20..40 box.
              g.drawString( applet.mtr[0][i][j], j*wCell+15+(wCell-fm.stringWidth(applet.mtr[0][i][j]))/2, (i+2)*hCell-hCell/3);
            }

//                         Значения стоимостей в левом углу клетки
          g.setFont(new Font("Dialog", Font.BOLD,9));
          // Costs of cells 1..4 in a small font, the cost of cell (i, j) being cost[vr][i-1][j-1].
          for (i=1; i<applet.lenM[applet.vr][1]-1; i++)
            for (j=1; j<applet.lenM[applet.vr][0]-1; j++){
              // At step 9 the costs of path cells (code 3) turn blue, matching the blue cost
              // factors of the total-cost formula.
              if (applet.step == 9 && applet.mtr[1][i][j].compareTo("3")==0) g.setColor(Color.blue); else g.setColor(applet.clTxt);
              g.drawString ( applet.cost[applet.vr][i-1][j-1]+"", j*wCell+20, (i+2)*hCell-2*hCell/3+3);
            }
          g.setFont(new Font("Dialog", Font.BOLD,12));
          g.setColor(applet.clTxt);
          
          switch(applet.language){
            case 0:
              g.drawString ("Table", 220, 15);
              break;
            case 1:
              g.drawString ("Таблица", 220, 15);
          }
      }
    }

  /**
   * Draws the step number, the step's text and formula through drawFormula, moves the answer
   * field, shows the verdict of the last check, and at step 9 computes the expected total cost.
   */
  static class Panel_paint1 extends JPanel {
      private final UprMetSZ applet;
      Panel_paint1(UprMetSZ applet) { this.applet = applet; }
      public void paintComponent(Graphics g) {
        super.paintComponent(g);
        applet.Rasch();
          g.setColor(new Color(180, 0, 60));
          g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC,16));
          if (applet.step > 0 && applet.step < 10) g.drawString(applet.step+".", 10, 20);
          g.setColor(applet.clTxt);

          g.setFont(new Font("Dialog", Font.BOLD,12));
          int   st1x, st1y, st2x, st2y, nx, ny, sz;

          // Baselines of the first two text lines; a third line, where needed, goes at 2*st2y-st1y
          // = 60.
          st1x = 25; st1y = 20; st2x = 10; st2y = 40;

          nx = -1; ny = -1;
          
          // Same current cell as Rasch: (1,1) at step 1 and path[step-2] at steps 3 to 8.
          if (applet.step == 1) { ny = 1; nx = 1; }
          
          if ((applet.step >= 3) && (applet.step <= 8)) {
            ny = applet.path[applet.vr][applet.step-2][0];    nx = applet.path[applet.vr][applet.step-2][1];
          }
          
          sz = 0;

          int         i, j;
          String      sum = "";

//                 Формируем сумму, из которой будет выбираться min [...] = ...

          if (ny != -1) {
            // Collects values already placed in the current column above the cell, then in the
            // current row to its left, stopping at a dash or the header. sz records which walk
            // added the last term: 1 means the sum comes off the need, 2 off the stock. Example,
            // variant 0 step 4 at (2,2): (1,2) is a dash, the row gives 10, so sum = "10", sz = 2.
            for (i=ny-1; i > 0 && applet.mtr[0][i][nx].compareTo("-") != 0; --i) {
              sz = 1; sum += applet.mtr[0][i][nx] + " + ";
            }

            for (j=nx-1; j > 0 && applet.mtr[0][ny][j].compareTo("-") != 0; --j) {
              sz = 2; sum += applet.mtr[0][ny][j] + " + ";
            }
          }

          // Drops the trailing " + ".
          if (sz != 0) sum = sum.substring(0, sum.length()-3);

          // A single two-digit value stays bare, while a sum such as "10 + 20" gets parentheses.
          if (sum.length() > 2) sum = "(" + sum + ")";

          String      pp = "", zz1 = "", zz2 = "";
//      Формирование формул шага - предложения

          FontMetrics fm = g.getFontMetrics();

          // Steps 4 to 7 build their formula here; step 8 builds its own below with a different
          // opening.
          if ((applet.step >= 4) && (applet.step <= 7)) {
            ny = applet.path[applet.vr][applet.step-2][0];    nx = applet.path[applet.vr][applet.step-2][1];
            switch(applet.language) {
              case 0: 
                zz1 = "Find ${x}_{" + ny + "" + nx + "}= min["; 
                break;
              case 1: 
                zz1 = "Находим ${x}_{" + ny + "" + nx + "}= min["; 
                break;
            }
            // sz==1 gives min[stock, need - sum], otherwise min[stock - sum, need]; "${...}" draws
            // x in clX, "#{...}" the stock in red, "%{...}" the need in blue and "_{...}" the
            // subscript.
            if (sz == 1)
              zz1 += "#{"+applet.mtr[0][ny][5] + "}, %{"+applet.mtr[0][5][nx] + "} - " + sum + "] =";
            else
              zz1 += "#{"+applet.mtr[0][ny][5] + "} - " + sum + ", %{" + applet.mtr[0][5][nx] + "}] =";
            // Places the answer field after the formula: the width is measured on the raw string,
            // markup characters included, and 53 is subtracted; the spaces added next leave room
            // for the field before the closing period.
            applet.txtPos[applet.language][applet.step][0] = fm.stringWidth(zz1)-53; 
            zz1 += "        .";

            // Compares with the next path cell: same row means the path moves right, so the
            // current column's need is met; same column means it moves down, so the current row's
            // stock is used up.
            if (ny == applet.path[applet.vr][applet.step-1][0]) {
              pp = "B_{" + nx + "}";
              switch(applet.language) {
                case 0:
                  zz2 = "Needs in " + pp + " are satisfied.";
                  break;
                case 1:
                  zz2 = "Потребности в пункте " + pp + " удовлетворены.";
                  break;
              }
            }

            if (nx == applet.path[applet.vr][applet.step-1][1]) {
              pp = "A_{" + ny + "}";
              switch(applet.language) {
                case 0:
                  zz2 = "Stocks in " + pp + " are finished.";
                  break;
                case 1:
                  zz2 = "Запасы в пункте " + pp + " закончились.";
                  break;
              }
            }
          }
//    Step-по-step вывод примеров и принимаемых решений(отмена строк и столцов и т.п.)
          switch (applet.step) {
          case 0: 
            switch (applet.language){
              case 0:
                drawFormula(g, "Click button \u201cRefresh\u201c for ", 115, 40);
                drawFormula(g, "variant change.", 145, 60);
              break;
              case 1:
                drawFormula(g, "При нажатии кнопки \"Обновить\"", 120, 40);
                drawFormula(g, "происходит смена варианта.", 135, 60);
            }
            break;

          case 1: 
            switch (applet.language) {
              case 0:
                drawFormula(g, "Begin from northwest corner: ${x}_{11} = min[#{" + applet.mtr[0][applet.path[applet.vr][0][0]][5] + "}, %{" + applet.mtr[0][5][applet.path[applet.vr][0][1]] + "}] = ", st1x, st1y);
              break;
              case 1:
                drawFormula(g, "Начинаем с северо-западного угла, т.е. ${x}_{11} = min[#{" + applet.mtr[0][applet.path[applet.vr][0][0]][5] + "}, %{" + applet.mtr[0][5][applet.path[applet.vr][0][1]] + "}] = ", st1x, st1y);
            }
            break;

          case 2:

            // Explains the crossing after x11, choosing row 1 or column 1 by the direction of
            // path[1], as Rasch does.
            if (applet.path[applet.vr][1][0] == 2) {
              switch (applet.language) {
                case 0:
                  drawFormula(g, "Stocks in \u0410_{1} are finished. Therefore, ", st1x, st1y);
                  drawFormula(g, "${x}_{12} = ${0}, ${x}_{13} = ${0} and ${x}_{14} = ${0} (cross out this cells).", st2x, st2y);
                break;
                case 1:
                  drawFormula(g, "Теперь в пункте \u0410_{1} запасы закончились и, следовательно,", st1x, st1y);
                  drawFormula(g, "${x}_{12} = ${0}, ${x}_{13} = ${0} и ${x}_{14} = ${0} (в табл. ставится прочерк).", st2x, st2y);
                  break;
               }  
            } else {
              switch (applet.language) {
                case 0:
                  drawFormula(g, "Needs in \u0412_{1} are satisfied.", st1x, st1y);
                  drawFormula(g, "${x}_{21} = ${0}, ${x}_{31} = ${0} and ${x}_{41} = ${0} (cross out this cells).", st2x, st2y);
                  break;
                case 1:
                  drawFormula(g, "Теперь в пункте B_{1} потребности удовлетворены и, следова-", st1x, st1y);
                  drawFormula(g, "тельно, ${x}_{21} = ${0}, ${x}_{31} = ${0} и ${x}_{41} = ${0} (в табл. ставится прочерк).", st2x, st2y);
                  break;
              }  
            }
            break;

          case 3: 
            // Step 3 asks path[1]: when it is below (1,1) x11 comes off the need B1, otherwise off
            // the stock A1.
            ny = applet.path[applet.vr][1][0];    nx = applet.path[applet.vr][1][1];
            switch (applet.language) {
              case 0:
                if (ny == 2) {      
                  drawFormula(g, "Continue from northwest corner. ${x}_{" + ny +  "" + nx + "} = min[#{" + applet.mtr[0][ny][5] + "}, %{" + applet.mtr[0][5][nx] + "} - " + applet.mtr[0][1][1] + "] =         .", st1x, st1y);
                } else {     
                  drawFormula(g, "Continue from northwest corner. ${x}_{" + ny +  "" + nx + "} = min[#{" + applet.mtr[0][ny][5] + "} - " + applet.mtr[0][1][1] + ", %{" + applet.mtr[0][5][nx] + "}] =         .", st1x, st1y);
                }

                // After a correct answer the message depends on where path[1] is and on the row of
                // path[2]; e.g. from (2,1) to (2,2) need B1 is met, so (3,1) and (4,1) are crossed
                // out.
                if (applet.otvet == 1) {
                  
                  if (ny == 1 && applet.path[applet.vr][2][0] == 1) {               
                    drawFormula(g, "Needs in \u0412_{2} are satisfied. ${x}_{22} = ${0},", st2x, st2y);
                    drawFormula(g, "${x}_{32} = ${0}, ${x}_{42} = ${0}.", st2x, 2*st2y-st1y);
                  }

                  if (ny == 1 && applet.path[applet.vr][2][0] == 2) {                
                    drawFormula(g, "Stocks in \u0410_{1} are finished. ${x}_{13} = ${0}, ${x}_{14} = ${0}.", st2x, st2y);
                  }

                  if (ny == 2 && applet.path[applet.vr][2][0] == 2) {         
                    drawFormula(g, "Needs in \u0412_{1} are satisfied. ${x}_{31} = ${0},", st2x, st2y);
                    drawFormula(g, "${x}_{41} = ${0}.", st2x, 2*st2y-st1y);
                  }

                  if (ny == 2 && applet.path[applet.vr][2][0] == 3) {            
                    drawFormula(g, "Stocks in \u0410_{2} are finished. ${x}_{22} = ${0}, ${x}_{23} = ${0}, ${x}_{24} = ${0}.", st2x, st2y);
                  }
                }
                break;
                case 1:
                  if (ny == 2) {
                    drawFormula(g, "Продолжаем с северо-западного угла, т.е. ${x}_{" + ny +  "" + nx + "} = min[#{" + applet.mtr[0][ny][5] + "}, %{" + applet.mtr[0][5][nx] + "} -", st1x, st1y); 
                    drawFormula(g, "- " + applet.mtr[0][1][1] + "] =         .", st2x, st2y);
                  } else {
                    drawFormula(g,"Продолжаем с северо-западного угла, т.е. ${x}_{" + ny +  "" + nx + "} = min[#{" + applet.mtr[0][ny][5] + "} - " + applet.mtr[0][1][1] + ",", st1x, st1y);
                    drawFormula(g," %{" + applet.mtr[0][5][nx] + "}] =          .", st2x, st2y);
                  }
                  
                  if (applet.otvet == 1) {
                    if (ny == 1 && applet.path[applet.vr][2][0] == 1) {     
                      drawFormula(g, "Тогда потребности в пункте \u0412_{2} удовлетворены и", st2x + 83, st2y);
                      drawFormula(g, "${x}_{22} = ${0}, ${x}_{32} = ${0}, ${x}_{42} = ${0}.", st2x, 2 * st2y - st1y);
                    }

                    if (ny == 1 && applet.path[applet.vr][2][0] == 2) {           
                      drawFormula(g, "Тогда запасы в пункте A_{1} закончились и", st2x + 83, st2y);
                      drawFormula(g, "${x}_{13} = ${0}, ${x}_{14} = ${0}.", st2x, 2 * st2y - st1y);
                    }

                    if (ny == 2 && applet.path[applet.vr][2][0] == 2) {      
                      drawFormula(g, "Тогда потребности в пункте B_{1} удовлетворены и", st2x + 83, st2y);
                      drawFormula(g, "${x}_{31} = ${0}, ${x}_{41} = ${0}.", st2x, 2 * st2y - st1y);
                    }

                    if (ny == 2 && applet.path[applet.vr][2][0] == 3) {       
                      drawFormula(g, "Тогда запасы в пункте A_{2} закончились и", st2x + 83, st2y);
                      drawFormula(g, "${x}_{22} = ${0}, ${x}_{23} = ${0}, ${x}_{24} = ${0}.", st2x, 2 * st2y - st1y);
                    }
                  }
                break;
            }
            break;

          case 4: 
          case 5: 
          case 6: 
          case 7: 
            drawFormula(g, zz1, st1x, st1y);

            if (applet.otvet == 1) {  
              drawFormula(g, zz2, st2x, st2y);
            }
            break;
                
          // Step 8 asks path[6] = (4,4); ny, nx, sz and sum still come from the code above, which
          // covers steps 3 to 8.
          case 8:
            switch (applet.language) {
              case 0: zz1="Find ${x}_{44}= min["; break;
              case 1: zz1="И, наконец, находим ${x}_{44}= min["; break;
            }
            if (sz == 1)
              zz1 += "#{"+applet.mtr[0][ny][5] + "}, %{"+applet.mtr[0][5][nx] + "} - " + sum + "] =";
            else
              zz1 += "#{"+applet.mtr[0][ny][5] + "} - " + sum + ", %{" + applet.mtr[0][5][nx] + "}] =";
            applet.txtPos[applet.language][applet.step][0] = fm.stringWidth(zz1)-53; 
            zz1 += "        .";
            
            drawFormula(g, zz1, st1x, st1y);
            break;

          case 9:	 
            String sumCost ="";
            int smCst = 0;

            switch(applet.language) {
              case 0: 
                drawFormula(g, "Thus we have received initial plan of transportations ", st1x, st1y);
                break;
              case 1: 
                drawFormula(g, "Таким образом, получен начальный план перевозок с", st1x, st1y);
                break;
            }

            // Builds the cost sum as cost times value over the seven path cells and adds up the
            // products; variant 0 gives 4·30+2·10+5·10+3·20+3·20+5·10+4·20 = 440. The values are
            // read from mtr, which Rasch fills with every path answer from step 9 on.
            sumCost = ""; 
            sumCost += "%{" + applet.cost[applet.vr][applet.path[applet.vr][0][0]-1][applet.path[applet.vr][0][1]-1] + 
            "}\u00B7#{" + applet.mtr[0][applet.path[applet.vr][0][0]][applet.path[applet.vr][0][1]] + "} ";

            for (int ii = 1; ii < 7; ii++) sumCost += "+ %{" + applet.cost[applet.vr][applet.path[applet.vr][ii][0]-1][applet.path[applet.vr][ii][1]-1] + "}\u00B7#{" + applet.mtr[0][applet.path[applet.vr][ii][0]][applet.path[applet.vr][ii][1]] + "} ";

            for (int ii=0; ii < 7; ii++) {
              smCst += applet.cost[applet.vr][applet.path[applet.vr][ii][0]-1][applet.path[applet.vr][ii][1]-1]*
              Integer.parseInt(applet.mtr[0][applet.path[applet.vr][ii][0]][applet.path[applet.vr][ii][1]]);
            }

            sumCost += "= ";
            // The total becomes the expected answer for step 9; it is rewritten on every paint at
            // that step.
            applet.answers[applet.vr][9] = "" + smCst;            

            switch(applet.language) {
              case 0: 
                drawFormula(g, "with total cost:", st2x, st2y);
                break;
             case 1: 
               drawFormula(g, "суммарной стоимостью:", st2x, st2y);
               break;
            }
            
            drawFormula(g, "${f} = " + sumCost + "  ", st2x, 2*st2y - st1y);
            break;

          // Opens the results panel the first time step 10 is painted, while the checkbox is still
          // hidden; once it is visible, only the checkbox toggles the panel.
          case 10:
            if (!applet.chkShowResult.isVisible()) 
              applet.drawpanel3.setVisible(true);
            applet.chkShowResult.setVisible(true);
            
          }
					
          // Moves the answer field on every paint; steps 0, 2 and 10 use x = -130, outside the
          // panel.
          applet.txtInNum.setBounds(applet.txtPos[applet.language][applet.step][0], applet.txtPos[applet.language][applet.step][1], 30, 20);

//                          Вывод оценки введенного ответа
          if (applet.step != 0 && applet.step != 2) {
            if (applet.otvet == 1) {
              g.setColor(Color.blue);
              switch(applet.language) {
                case 0:
                  g.drawString("Correct", 350, 90); 
                  break;
                case 1:
                  g.drawString("Правильно", 350, 90);
              }
            }

            if (applet.otvet == 2) {
              g.setColor(Color.red);
              switch(applet.language) {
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
  }

  /**
   * Draws the two-line task statement, the second line centered in a 470 px width.
   */
  static class Panel_paint2 extends JPanel {
    private final UprMetSZ applet;
    Panel_paint2(UprMetSZ applet) { this.applet = applet; }
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setFont(new Font("Dialog", Font.BOLD, 14));
      FontMetrics fm = g.getFontMetrics();
      String      t  = "";

      switch(applet.language) {
      case 0:
        g.drawString ("Find initial plan of transportations using ", 70, 15);
        t="Northwest Corner Method";
        break;
      case 1:
        g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
        t="методом северо-западного угла";
        break;
      }

      // Centering uses the metrics of the 14 pt font set above.
      g.drawString (t, (470-fm.stringWidth(t))/2, 35);
      
    }
}

  
  /**
   * Shows the results at step 10: questions asked, first-try correct answers, errors, the
   * percentage and a count per error type.
   */
  static class Panel_paint3 extends JPanel {
    private final UprMetSZ applet;
    Panel_paint3(UprMetSZ applet) { this.applet = applet; }
    
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      if (applet.step == 10) {
        // A light gray rectangle offset by 5 px behind a white one gives the panel a shadow.
        g.setColor(Color.lightGray); g.fillRect(5, 5, 275, 170);
        g.setColor(Color.white);     g.fillRect(0, 0, 275, 170);
        g.setColor(new Color(157, 187, 255)); g.drawRect(0, 0, 275, 170);
        
        // Eight questions: steps 1 and 3 to 9, the steps where Check is shown.
        int     numQuest = 8;       //Общее количество вопросов
        int     isKnowledge = 0, isUnderstanding = 0, isCalculation = 1, isApplication = 0; 
        int     numAnswers, execResult;
        
//                             Подсчитываем кол-во правильно решенных и качество их решения
        numAnswers = applet.answersCountByType(1);
        // Percentage truncated to an integer: 6 of 8 gives 75, 5 of 8 gives 62.
        execResult = (int)((double)numAnswers * 100 / numQuest);
        
//              Рисуем панель, на которой выводятся результаты теста

        
        g.setColor(new Color(180, 0, 80));
        g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        
        switch(applet.language){
        case 0:
            g.drawString("Your result:", 100, 17);
            break;
        case 1:
            g.drawString("Ваш результат:", 80, 17);
        }

        g.setColor(Color.black);
        g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        if (applet.language == 0){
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

        // Only the calculation line is black, since isCalculation is the only flag set to 1; the
        // other error kinds are drawn gray.
        g.setColor((isKnowledge == 1 ? Color.black : Color.lightGray));
        switch(applet.language){
        case 0:
            g.drawString("- knowledge errors:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 75, 92);
            break;
        case 1:
            g.drawString("- на знание:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 55, 92);
            break;
        }

        g.setColor((isUnderstanding == 1 ? Color.black : Color.lightGray));
        switch(applet.language){
        case 0:
            g.drawString("- understanding errors:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 75, 110);
            break;
        case 1:
            g.drawString("- на понимание:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 55, 110);
        }
        
        g.setColor((isCalculation == 1 ? Color.black : Color.lightGray));
        switch(applet.language){
        case 0:
            g.drawString("- calculation errors: " + applet.answersCountByType(applet.ERROR_CALCULATION), 75, 128);
            break;
        case 1:
            g.drawString("- на вычисление: " + applet.answersCountByType(applet.ERROR_CALCULATION), 55, 128);
        }
        
        g.setColor((isApplication == 1 ? Color.black : Color.lightGray));
        switch(applet.language){
        case 0:
            g.drawString("- application errors: " + applet.answersCountByType(applet.ERROR_APPLICATION), 75, 146);
            break;
        case 1:
            g.drawString("- на применение: " + applet.answersCountByType(applet.ERROR_APPLICATION), 55, 146);
        }
      }
    }
  }

//                               Вывод сложных функций (состоящих из
//                               нескольких составляющих частей)
//   формулы состоят из элементов вида:
//   <text>^{<text>} <text>_{<text>} <text>#{<текст красным цветом>} <text> - по умолчанию

public static void showDraw(Graphics g, String s, int x, int y,
                                    Font font1, Font font2) {
   // Parses s left to right: plain text is drawn in font1, and each marker from sf, followed by
   // text up to the next "}", is drawn in its own style, x_tek advancing by each drawn width. The
   // closing brace is the first "}" at or after the segment start, so plain text before a marker
   // must not contain "}".
   s += " ";

   int        lenText = s.length(), i = 0, x_tek = x;
   int        pos[];
   // Markers in order: raised, lowered, stacked fraction "a,b", red, clX, blue, and color2 text.
   String     sf[] = {"^{", "_{", "/{", "#{", "${", "%{", "|{"};

   pos = new int[7];

   int        k = 0;

   int        count = 0;

   // Caps the loop at 1000 segments.
   while (i < lenText && (count < 1000)) // Ограничение кол-ва просматриваемых
   {                             //            составляющих
      g.setFont(font1); FontMetrics fm = g.getFontMetrics(); ++count;

//                          Поиск ближайшей составляющей

      for (int ii = 0; ii < sf.length; pos[ii] = s.indexOf(sf[ii], i), ii++);

      // Picks the nearest marker at or after i; a -1 (not found) position loses to any found one,
      // and if none is found k ends at -1 and the rest is drawn as plain text.
      k = 0;
      for (int ii=1; ii < sf.length; ii++)
        if (pos[ii] < pos[k] && pos[ii] != -1 || pos[k] == -1)
          k = ii;

      if (pos[k] == -1) k = -1;
//                          Вычисляем положение  ближайшей составляющей
//                                              и выводим текст, предшествующий ей

      Color ldC = g.getColor();
      
      switch (k) {
      // Draws the text before the marker, then the raised part 5 px up in font2; afterwards the
      // color becomes color2 for later segments.
      case 0:                    //               Надстрочный текст
        g.drawString ( s.substring(i, pos[k]), x_tek, y);
        x_tek += fm.stringWidth( s.substring(i, pos[k]));
        int s_end = s.indexOf("}",i);
        g.setFont(font2); fm = g.getFontMetrics();
        g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y-5);
        g.setColor(color2);
        x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
        i = s_end + 1;
        break;
      // The lowered part is drawn 5 px down in the current color, which a colored segment just
      // before it may have kept, then the color becomes color2.
      case 1:                    //               Подстрочный текст^
        g.drawString ( s.substring(i, pos[k]),x_tek, y);
        x_tek += fm.stringWidth( s.substring(i, pos[k]));
        s_end = s.indexOf("}",i);
        g.setFont(font2); fm = g.getFontMetrics();
        g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y+5);
        g.setColor(color2);
        x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
        i = s_end + 1;
        break;
      // Draws "a,b" as a over b with a line between, each centered on the wider one; the comma
      // must come before the closing brace.
      case 2:                           //Над-Под                    -^
        {
          g.drawString ( s.substring(i, pos[k]),x_tek, y);
          x_tek += fm.stringWidth( s.substring(i, pos[k]));
          int s_half = s.indexOf(",",i); s_end = s.indexOf("}",i);
          int s1_l = fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_half));    // Длина строки 1
          int s2_l = fm.stringWidth( s.substring(s_half+1, s_end));    // Длина строки 2
          int max_l = Math.max(s1_l, s2_l);

//              вывод строк друг под-другом, посередке черта
          x_tek += 2;

          g.drawString ( s.substring(pos[k]+sf[k].length(), s_half), x_tek + Math.max(0,(max_l-s1_l)/2), y-10);
          g.drawString ( s.substring(s_half+1, s_end), x_tek + Math.max(0,(max_l-s2_l)/2) , y+7);
          g.drawLine(x_tek, y-5, x_tek+max_l,y-5);

          i = s_end + 1; x_tek = x_tek + max_l + 2;
        }
        break;
      // Red text stays in font1, since an earlier raised or lowered part may have left font2 set.
      case 3:                         //            Красный текст^
        g.drawString ( s.substring(i, pos[k]),x_tek, y);
        x_tek += fm.stringWidth( s.substring(i, pos[k]));
        s_end = s.indexOf("}",i);
        g.setFont(font1);
        ldC = g.getColor();
        g.setColor(Color.red);
        g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y);
        // If a "_" directly follows the closing brace, the color is kept, so the following
        // subscript, e.g. the ij of "${x}_{12}", is drawn in the same color.
        if (s.indexOf("_",i) != s_end+1) g.setColor(ldC);
        x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
        i = s_end + 1;
        break;
      case 4:                         //          Текст цвета clX ^
        g.drawString ( s.substring(i, pos[k]),x_tek, y);
        x_tek += fm.stringWidth( s.substring(i, pos[k]));
        s_end = s.indexOf("}",i);
        g.setFont(font1);
        g.setColor(clX);
        g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y);
        if (s.indexOf("_",i) != s_end+1) g.setColor(ldC);
        x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
        i = s_end + 1;
        break;
      case 5:                                 //  Синий текст^
          g.drawString ( s.substring(i, pos[k]),x_tek, y);
          x_tek += fm.stringWidth( s.substring(i, pos[k]));
          s_end = s.indexOf("}",i);
          g.setFont(font1);
          g.setColor(Color.blue);
          g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y);
          if (s.indexOf("_",i) != s_end+1) g.setColor(ldC);
          x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
          i = s_end + 1;
          break;
      // Text in color2 with the same keep-color rule for a following subscript.
      case 6:
        g.drawString ( s.substring(i, pos[k]), x_tek, y);
        x_tek += fm.stringWidth( s.substring(i, pos[k]));
        s_end = s.indexOf("}",i);
        g.setColor(color2);
        g.drawString ( s.substring(pos[k]+sf[k].length(), s_end),x_tek, y);
        if (s.indexOf("_",i) != s_end+1) g.setColor(ldC);
        x_tek += fm.stringWidth( s.substring(pos[k]+sf[k].length(), s_end));
        i = s_end + 1;
        break;
      // No marker left, so the remainder is drawn as plain text and the loop ends.
      default:
        g.drawString ( s.substring(i, lenText),x_tek, y);
        i = lenText; break;
      }
   }
}
}
