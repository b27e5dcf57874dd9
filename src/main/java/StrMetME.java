/*
 * Shows a step-by-step walkthrough, from step 0 to step 8, of building an initial plan for a
 * four-by-four transportation problem by the minimal element method, in English or Russian. init
 * reads the language and places the buttons, labels and three panels at absolute bounds. The
 * previous, next and refresh buttons only change the shared step counter and request a repaint.
 * Each panel reads step and language from the applet when it paints: one draws the task statement,
 * one the 6 by 6 table with crossed and allocated cells, and one the explanation text. Explanation
 * strings use a small markup that showDraw renders with subscripts, superscripts, fractions and
 * colours.
 */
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
 * Holds the walkthrough state that the nested panels read through their applet reference; step is
 * the only value the buttons change.
 */
public class StrMetME
  extends JApplet
{
  /**
   * Background of the task panel; clTxt is the default text colour in all three panels.
   */
  Color color_background = new Color(247, 247, 255);
  Color clTxt = new Color(0, 0, 60);

  /**
   * Colour for ${...} markup in showDraw and for colour code 2 in the table; it is static so the
   * static showDraw can reach it.
   */
  public static Color clX = new Color(160, 0, 160);
  JButton button_next = new JButton("==>");
  JButton button_previous = new JButton("<==");
  JButton button_refresh = new JButton();
  JLabel label_title = new JLabel();
  JLabel label_o1;
  JLabel label_o3;
  /**
   * Current walkthrough step: 0 shows the empty table and 1 to 8 each add one stage; the buttons
   * keep it within 0..8.
   */
  int step = 0;
  /**
   * Selects the row of lenM; only row 0 exists, so any other value would index past the array.
   */
  int noPrim = 0;

  /**
   * Table size as {columns, rows}, counting the header and total rows and columns: 6 by 6 leaves a
   * 4 by 4 grid of cost cells.
   */
  int[][] lenM = { { 6, 6 } };
  /**
   * Subscript drawn after each cell's text in mtr[0]; rebuilt on every table paint.
   */
  String[][] idx;
  /**
   * Subscripts of the cost labels; only [0..3][0..3] is read.
   */
  String[][] idxCst;
  /**
   * Cost label drawn in the top-left corner of each inner cell, indexed from 0 while the table
   * indexes inner cells from 1.
   */
  String[][] cost = { 
		  { "c", "c", "c", "c" }, { "c", "c", "c", "c" }, { "c", "c", "c", "c" }, { "c", "c", "c", "c" } };
  /**
   * Two parallel 6 by 6 grids, refilled on every table paint: mtr[0] holds each cell's text and
   * mtr[1] a colour code as a digit string that Panel_paint parses.
   */
  String[][][] mtr = new String[2][][];
  /**
   * Each panel keeps this applet and reads its step, language and tables when painting.
   */
  Panel_paint drawpanel = new Panel_paint(this);
  Panel_paint1 drawpanel1 = new Panel_paint1(this);
  Panel_paint2 drawpanel2 = new Panel_paint2(this);
  
  public static Color color1 = new Color(220,230,255);
  /**
   * showDraw switches to this colour after a superscript or subscript, and uses it for |{...}
   * markup.
   */
  public static Color color2 = new Color(0,0,60);

  
  /**
   * 0 for English, 1 for Russian; set in init and read by every panel's language switch.
   */
  int language;

  
  public StrMetME() {
    this.label_o1 = new JLabel();
    this.label_o3 = new JLabel();
  }
  
  /**
   * Draws markup text with fonts chosen by the caller for the main text and for scripts.
   */
  public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2)
  {
	  showDraw(g, s, x, y, font1, font2);
  }

  
  /**
   * Uses bold Dialog 12 for the main text and bold Dialog 10 for superscripts and subscripts.
   */
  public static void drawFormula(Graphics g, String s, int x, int y)
  {
	  Font font1 = new Font("Dialog", Font.BOLD, 12);
	  Font font2 = new Font("Dialog", Font.BOLD, 10);
	  showDraw(g, s, x, y, font1, font2);
  }
  
  public void init()
  {
    // A missing parameter gives null, which equalsIgnoreCase treats as no match, so any value
    // other than en selects Russian.
    String lang = getParameter("language");
    if ("en".equalsIgnoreCase(lang)) {
      this.language = 0;
    } else if ("ru".equalsIgnoreCase(lang)) {
      this.language = 1;
    } else {
      this.language = 1;
    }
    Container cont = getContentPane();
    // A null layout makes every child keep the bounds set below; the three buttons share y 333, at
    // x 80, 200 and 320.
    cont.setLayout(null);
    
    this.drawpanel2.setLayout(null);
    
    OptimizationBasic.setColor(cont);


    this.button_previous.setBounds(new Rectangle(80, 333, 100, 23));
    this.button_previous.setEnabled(false);
    OptimizationBasic.setColor(this.button_previous);
    cont.add(this.button_previous);
    // Going back never goes below 0. Reaching 0 disables this button; otherwise next is enabled
    // again, because the step is now below 8, e.g. 8 goes to 7.
    this.button_previous.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e) {
        if (step > 0) {
          step--;
        }
        if (step > 0) {
          button_next.setEnabled(true);
        } else {
        	button_previous.setEnabled(false);
        }
        repaint();
      }
    });
    this.button_next.setBounds(new Rectangle(320, 333, 100, 23));
    OptimizationBasic.setColor(this.button_next);
    cont.add(this.button_next);
    // Going forward stops at 8. Reaching 8 disables this button; otherwise previous is enabled,
    // e.g. the first click moves 0 to 1 and enables it.
    this.button_next.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e) {
        if (step < 8) {
          step++;
        }
        if (step < 8) {
          button_previous.setEnabled(true);
        } else {
        	button_next.setEnabled(false);
        }
        repaint();
      }
    });
    switch (language)
    {
    case 0: 
      this.button_refresh.setText("Refresh");
      break;
    case 1: 
      this.button_refresh.setText("Обновить");
      break;
    }
    this.button_refresh.setBounds(new Rectangle(200, 333, 100, 23));
    OptimizationBasic.setColor(this.button_refresh);
    cont.add(this.button_refresh);
    // Returns to the empty table and puts both buttons back in their start state.
    this.button_refresh.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        step = 0;
        button_previous.setEnabled(false);
        button_next.setEnabled(true);
        repaint();
      }
    });
    this.label_title.setBounds(new Rectangle(100, 5, 300, 25));
    switch (language)
    {
    case 0: 
      this.label_title.setText("Idea of solution");
      break;
    case 1: 
      this.label_title.setText("Идея решения");
      break;
    }
    OptimizationBasic.setColor(this.label_title, "title");
    cont.add(this.label_title);
    
    this.label_o1.setBounds(new Rectangle(13, 29, 200, 20));
    switch (language)
    {
    case 0: 
      this.label_o1.setText("Task:");
      break;
    case 1: 
      this.label_o1.setText("Задача:");
      break;
    }
    this.label_o1.setVerticalAlignment(SwingConstants.CENTER);
    this.label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    this.label_o1.setForeground(new Color(180, 0, 80));
    cont.add(this.label_o1);
    
    this.label_o3.setBounds(new Rectangle(13, 230, 100, 20));
    switch (language)
    {
    case 0: 
      this.label_o3.setText("Solution:");
      break;
    case 1: 
      this.label_o3.setText("Решение:");
      break;
    }
    this.label_o3.setVerticalAlignment(SwingConstants.CENTER);
    this.label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    this.label_o3.setForeground(new Color(180, 0, 80));
    cont.add(this.label_o3);
    
    // Vertical stack: task statement at y 30, table from 80 to 230, Solution label at 230 and the
    // step text from 250 to 320, just above the buttons.
    this.drawpanel.setBounds(13, 80, 475, 150);
    OptimizationBasic.setColor(this.drawpanel);
    cont.add(this.drawpanel);
    this.drawpanel1.setBounds(new Rectangle(13, 250, 475, 70));
    OptimizationBasic.setColor(this.drawpanel1);
    cont.add(this.drawpanel1);
    this.drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
    this.drawpanel2.setBackground(this.color_background);
    this.drawpanel2.setForeground(this.clTxt);
    cont.add(this.drawpanel2);
  }
  
  /**
   * Draws the two-line task statement in the chosen language.
   */
  static class Panel_paint2
    extends JPanel
  {
    private final StrMetME applet;
    
    Panel_paint2(StrMetME applet1) {
		this.applet = applet1;
	}

    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setFont(new Font("Dialog", Font.BOLD, 14));
      FontMetrics fm = g.getFontMetrics();
      String t = "";
      switch (this.applet.language)
      {
      case 0: 
        g.drawString("Find initial plan of transportations using ", 70, 15);
        t = "Minimal Element Method.";
        break;
      case 1: 
        g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
        t = "методом минимального элемента";
      }
      // Centres the second line in a 470 pixel width, e.g. a 200 pixel string starts at x 135.
      g.drawString(t, (470 - fm.stringWidth(t)) / 2, 35);
    }
  }
  
  /**
   * Draws the numbered explanation for the current step; step 0 has no case and draws no text.
   */
  static class Panel_paint1 extends JPanel
  {
    private final StrMetME applet;
    
    Panel_paint1(StrMetME applet1) {
		this.applet = applet1;
	}
    
    public void paintComponent(Graphics g) {
      super.paintComponent(g);
      g.setColor(new Color(180,0,60));
      g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
      if (this.applet.step > 0)
      {
        g.drawString(this.applet.step + ".", 10, 20);
      }
      g.setColor(this.applet.clTxt);
      g.setFont(new Font("Dialog", Font.BOLD, 12));
      // Line origins: the first line is indented past the step number, the second starts at x 10,
      // y 40, and a third goes at y 2*40-20 = 60.
      int st1x = 25;int st1y = 20;int st2x = 10;int st2y = 40;
      switch (this.applet.language)
      {
      case 0: 
        switch (this.applet.step)
        {
        case 1: 
          StrMetME.drawFormula(g, "Find the cell with minimal cost. For example, ", st1x, st1y);
          StrMetME.drawFormula(g, "x_{21}= min[#{a}_{2}, %{b}_{1}]. If a_{2}> b_{1}, then ${x}_{21}= ${b}_{1}.", st2x, st2y);
          break;
        case 2: 
          StrMetME.drawFormula(g, "Needs in \u0412_{1} are satisfied.", st1x, st1y);
          StrMetME.drawFormula(g, "${x}_{11}= ${0}, ${x}_{31}= ${0} and ${x}_{41}= ${0}.", st2x, st2y);
          break;
        case 3: 
          StrMetME.drawFormula(g, "For example, the minimal c_{ij} is c_{33}. Therefore,", st1x, st1y);
          StrMetME.drawFormula(g, "x_{33}= min[#{a}_{3}, %{b}_{3}]. If a_{3}< b_{3}, then ${x}_{33} = ${a}_{3}, i.e. ${x}_{32}= ${0} ", st2x, st2y);
          StrMetME.drawFormula(g, "and ${x}_{34}= ${0}.", st2x, 2 * st2y - st1y);
          break;
        case 4: 
          StrMetME.drawFormula(g, "For example, the next cell with minimal cost is (2, 4):", st1x, st1y);
          StrMetME.drawFormula(g, "x_{24}= min[#{a}_{2}- b_{1}, %{b}_{4}]. If a_{2}- b_{1}< b_{4}, then ${x}_{24}= ${a}_{2}${- b}_{1}.", st2x, st2y);
          StrMetME.drawFormula(g, "Stocks in \u0410_{2} are finished. ${x}_{22}= ${0}, ${x}_{23}= ${0}.", st2x, 2 * st2y - st1y);
          break;
        case 5: 
          StrMetME.drawFormula(g, "If next minimal c_{ij} is (1, 3), then: x_{13}= min[#{a}_{1}, %{b}_{3}- a_{3}].", st1x, st1y);
          StrMetME.drawFormula(g, "For example, b_{3}- a_{3}< a_{1}, therefore ${x}_{13}= ${b}_{3}${- a}_{3} and ${x}_{43}= ${0}.", st2x, st2y);
          break;
        case 6: 
          StrMetME.drawFormula(g, "Resume a process: x_{42}= min[#{a}_{4}, %{b}_{2}]. Let a_{4}= b_{2}, ", st1x, st1y);
          StrMetME.drawFormula(g, "then ${x}_{42}= ${a}_{4}= ${b}_{2}, ${x}_{12}= ${0} and ${x}_{44}= ${0}.", st2x, st2y);
          break;
        case 7: 
          StrMetME.drawFormula(g, "${x}_{14}= min[#{a}_{1}- b_{3}+ a_{3}, %{b}_{4}- a_{2}+ b_{1}].", st1x, st1y);
          StrMetME.drawFormula(g, "This numbers are equal because the task is satisfied ", st2x, st2y);
          StrMetME.drawFormula(g, "of balance conditions.", st2x, 2 * st2y - st1y);
          break;
        case 8: 
          StrMetME.drawFormula(g, "Thus we have received initial plan of transportations ", st1x, st1y);
          StrMetME.drawFormula(g, "with total cost:", st2x, st2y);
          // Setting bold 12 again before the sum keeps showDraw's width measurements in the font
          // it draws with; the bold 14 set afterwards lasts only until the next paint sets the
          // font again.
          g.setFont(new Font("Dialog", Font.BOLD, 12));
          StrMetME.drawFormula(g, "${f}  =  %{c}_{13}\u00b7 #{x}_{13}+ %{c}_{14}\u00b7 #{x}_{14}+ %{c}_{21}\u00b7 #{x}_{21}+ %{c}_{24}\u00b7 #{x}_{24}+ %{c}_{33}\u00b7 #{x}_{33}+ %{c}_{42}\u00b7 #{x}_{42}.", st2x, 2 * st2y - st1y);
          g.setFont(new Font("Dialog", Font.BOLD, 14));
        }
        
        break;
      case 1: 
        switch (this.applet.step)
        {
        case 1: 
          StrMetME.drawFormula(g, "Ищем клетку с минимальной стоимостью. Пусть это (2,1):", st1x, st1y);
          StrMetME.drawFormula(g, "x_{21}= min[#{a}_{2}, %{b}_{1}]. Допустим, a_{2}> b_{1}, тогда ${x}_{21}= ${b}_{1}.", st2x, st2y);
          break;
        case 2: 
          StrMetME.drawFormula(g, "Теперь в пункте \u0412_{1} потребности удовлетворены и, следова-", st1x, st1y);
          StrMetME.drawFormula(g, "тельно, ${x}_{11}= ${0}, ${x}_{31}= ${0} и ${x}_{41}= ${0} (в таблице ставится прочерк).", st2x, st2y);
          break;
        case 3: 
          StrMetME.drawFormula(g, "Допустим, наименьшая из оставшихся c_{ij} - это c_{33}, тогда:", st1x, st1y);
          StrMetME.drawFormula(g, "x_{33}= min[#{a}_{3}, %{b}_{3}]. Если a_{3}< b_{3}, то ${x}_{33} = ${a}_{3}, и тогда ${x}_{32}= ${0} и ${x}_{34}= ${0}.", st2x, st2y);
          break;
        case 4: 
          StrMetME.drawFormula(g, "Пусть следующая клетка с минимальной стоимостью - (2, 4):", st1x, st1y);
          StrMetME.drawFormula(g, "x_{24}= min[#{a}_{2}- b_{1}, %{b}_{4}]. Если a_{2}- b_{1}< b_{4}, получим: ${x}_{24}= ${a}_{2}${- b}_{1}.", st2x, st2y);
          StrMetME.drawFormula(g, "Тогда запасы в пункте A_{2} закончатся, и ${x}_{22}= ${0}, ${x}_{23}= ${0}.", st2x, 2 * st2y - st1y);
          break;
        case 5: 
          StrMetME.drawFormula(g, "Если следующая наименьшая c_{ij} - это (1, 3), то: x_{13}= min[#{a}_{1},", st1x, st1y);
          StrMetME.drawFormula(g, "%{b}_{3}- a_{3}]. Допустим, b_{3}- a_{3}< a_{1}, тогда ${x}_{13}= ${b}_{3}${- a}_{3} и ${x}_{43}= ${0}.", st2x, st2y);
          break;
        case 6: 
          StrMetME.drawFormula(g, "Продолжаем процесс: x_{42}= min[#{a}_{4}, %{b}_{2}]. Пусть a_{4}= b_{2}, тогда", st1x, st1y);
          StrMetME.drawFormula(g, "${x}_{42}= ${a}_{4}= ${b}_{2}, а ${x}_{12}= ${0} и ${x}_{44}= ${0}.", st2x, st2y);
          break;
        case 7: 
          StrMetME.drawFormula(g, "Остается одна клетка: ${x}_{14}= min[#{a}_{1}- b_{3}+ a_{3}, %{b}_{4}- a_{2}+ b_{1}]. Так как", st1x, st1y);
          StrMetME.drawFormula(g, "задача удовлетворяет условию баланса, то эти числа равны.", st2x, st2y);
          break;
        case 8: 
          StrMetME.drawFormula(g, "Таким образом, получен начальный план перевозок с", st1x, st1y);
          StrMetME.drawFormula(g, "суммарной стоимостью:", st2x, st2y);
          g.setFont(new Font("Dialog", Font.BOLD, 12));
          StrMetME.drawFormula(g, "${f}  =  %{c}_{13}\u00b7 #{x}_{13}+ %{c}_{14}\u00b7 #{x}_{14}+ %{c}_{21}\u00b7 #{x}_{21}+ %{c}_{24}\u00b7 #{x}_{24}+ %{c}_{33}\u00b7 #{x}_{33}+ %{c}_{42}\u00b7 #{x}_{42}.", st2x, 2 * st2y - st1y);
          g.setFont(new Font("Dialog", Font.BOLD, 14));
        }
      }
    }
  }
  
  /**
   * Draws the 6 by 6 table for the current step. It rebuilds its text and colour grids from
   * scratch on every paint, so stepping back leaves no marks from later steps.
   */
  static class Panel_paint extends JPanel { private final StrMetME applet;
    
    Panel_paint(StrMetME applet1) {
		this.applet = applet1;
	}

	public void paintComponent(Graphics g) {
      super.paintComponent(g);
      
      int wCell = 75;
      int hCell = 20;

      // Rows 0 and 5 hold the column headers and the needs, columns 0 and 5 the points and the
      // stocks, and the corners get the localised captions below. Every colour code starts at 1,
      // the default text colour.
      this.applet.mtr[0] = new String[][] { { "", "B", "B", "B", "B", "" }, { "A", "", "", "", "", "a" }, { "A", "", "", "", "", "a" }, { "A", "", "", "", "", "a" }, { "A", "", "", "", "", "a" }, { "", "b", "b", "b", "b", "" } };
      this.applet.mtr[1] = new String[][] { { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" } };

      switch (this.applet.language)
      {
      case 0: 
        this.applet.mtr[0][0][0] = "Plase";
        this.applet.mtr[0][0][5] = "Stocks";
        this.applet.mtr[0][5][0] = "Needs";
        break;
      case 1: 
        this.applet.mtr[0][0][0] = "Пункты";
        this.applet.mtr[0][0][5] = "Запасы";
        this.applet.mtr[0][5][0] = "Потребности";
      }
      
      // Header cells get numbers 1..4 as subscripts after A, B, a and b; corners and inner cells
      // start empty.
      this.applet.idx = new String[][] { { "", "1", "2", "3", "4", "" }, { "1", "", "", "", "", "1" }, { "2", "", "", "", "", "2" }, { "3", "", "", "", "", "3" }, { "4", "", "", "", "", "4" }, { "", "1", "2", "3", "4", "" } };
      this.applet.idxCst = new String[][] { { "11", "12", "13", "14", "" }, { "21", "22", "23", "24", "" }, { "31", "32", "33", "34", "" }, { "41", "42", "43", "44", "" }, { "", "", "", "", "", "" } };
      int i;
      int j;
      // From step 1 on, every inner cell shows x with its row and column as subscript, e.g. cell
      // 2,1 shows x with 21; the later cases replace zeroed cells with a dash and clear their
      // subscript.
      if (this.applet.step > 0) {
        for (i = 1; i < this.applet.lenM[this.applet.noPrim][1] - 1; i++) {
          for (j = 1; j < this.applet.lenM[this.applet.noPrim][0] - 1; j++)
          {
            this.applet.mtr[0][i][j] = "x";
            this.applet.idx[i][j] = ("" + i + "" + j);
          }
        }
      }
      
      // Cases fall through: each step keeps the crossed-out cells of all earlier steps
      switch (this.applet.step)
      {
      // Only step 8 colours the six allocated cells with code 3. The guarded blocks below then
      // skip, since step is not 7..1, so only the dashes of all stages add up.
      case 8: 
        this.applet.mtr[1][1][3] = "3";
        this.applet.mtr[1][1][4] = "3";
        this.applet.mtr[1][2][1] = "3";
        this.applet.mtr[1][2][4] = "3";
        this.applet.mtr[1][3][3] = "3";
        this.applet.mtr[1][4][2] = "3";
      case 7: 
        // Colour codes are set only for the step being shown: cells this stage fills or zeroes get
        // 2, and where the stage uses them, the row's stock (column 5) gets 3 and the column's
        // need (row 5) gets 4.
        if (this.applet.step == 7) {
          this.applet.mtr[1][1][4] = "2";
          this.applet.mtr[1][1][5] = "3";
          this.applet.mtr[1][5][4] = "4";
        }
        this.applet.mtr[0][1][2] = "-";
        this.applet.idx[1][2] = "";
        this.applet.mtr[0][4][4] = "-";
        this.applet.idx[4][4] = "";
      case 6: 
        if (this.applet.step == 6) {
          this.applet.mtr[1][1][2] = "2";
          this.applet.mtr[1][4][4] = "2";
          this.applet.mtr[1][4][2] = "2";
          this.applet.mtr[1][4][5] = "3";
          this.applet.mtr[1][5][2] = "4";
        }
        this.applet.mtr[0][4][3] = "-";
        this.applet.idx[4][3] = "";
      case 5: 
        if (this.applet.step == 5) {
          this.applet.mtr[1][4][3] = "2";
          this.applet.mtr[1][1][3] = "2";
          this.applet.mtr[1][1][5] = "3";
          this.applet.mtr[1][5][3] = "4";
        }
        this.applet.mtr[0][2][3] = "-";
        this.applet.idx[2][3] = "";
        this.applet.mtr[0][2][2] = "-";
        this.applet.idx[2][2] = "";
      case 4: 
        if (this.applet.step == 4) {
          this.applet.mtr[1][2][2] = "2";
          this.applet.mtr[1][2][3] = "2";
          this.applet.mtr[1][2][4] = "2";
          this.applet.mtr[1][2][5] = "3";
          this.applet.mtr[1][5][4] = "4";
        }
        this.applet.mtr[0][3][2] = "-";
        this.applet.idx[3][2] = "";
        this.applet.mtr[0][3][4] = "-";
        this.applet.idx[3][4] = "";
      case 3: 
        if (this.applet.step == 3) {
          this.applet.mtr[1][3][2] = "2";
          this.applet.mtr[1][3][4] = "2";
          this.applet.mtr[1][3][3] = "2";
          this.applet.mtr[1][3][5] = "3";
          this.applet.mtr[1][5][3] = "4";
        }
        // Cells highlighted as zeroed at one step become dashes from the next step on, e.g. those
        // of step 2 here; this is why case 2 sets no dash.
        this.applet.mtr[0][1][1] = "-";
        this.applet.idx[1][1] = "";
        this.applet.mtr[0][3][1] = "-";
        this.applet.idx[3][1] = "";
        this.applet.mtr[0][4][1] = "-";
        this.applet.idx[4][1] = "";
      case 2: 
        if (this.applet.step == 2) {
          this.applet.mtr[1][1][1] = "2";
          this.applet.mtr[1][3][1] = "2";
          this.applet.mtr[1][4][1] = "2";
        }
      case 1: 
        if (this.applet.step == 1) {
          this.applet.mtr[1][2][1] = "2";
          this.applet.mtr[1][2][5] = "3";
          this.applet.mtr[1][5][1] = "4";
        }
        break;
      }
      
      // fm is taken before the setFont calls below, so centring widths are measured in the font g
      // had on entry, not in the bold 12 used to draw.
      FontMetrics fm = g.getFontMetrics();
      g.setColor(Color.black);
      // Grid rectangles are 75 by 20 at x = j*75+15, y = i*20, for rows 1..6 and columns 1..5.
      // Column 0 is a separate 80-wide box from x 10, and row 1 starts at y 20, below the caption.
      for (i = 1; i <= this.applet.lenM[this.applet.noPrim][1]; i++) {
        for (j = 1; j < this.applet.lenM[this.applet.noPrim][0]; j++) {
          g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);
        }
      }
      for (i = 1; i <= this.applet.lenM[this.applet.noPrim][1]; i++) {
        g.drawRect(10, i * hCell, wCell + 5, hCell);
      }
      // Text cell i,j lands in rectangle row i+1. Its baseline (i+2)*20-6 is 14 pixels below that
      // row's top, e.g. row 0 draws at y 34 inside the box spanning 20..40.
      for (i = 0; i < this.applet.lenM[this.applet.noPrim][1]; i++) {
        for (j = 0; j < this.applet.lenM[this.applet.noPrim][0]; j++) {
          // Maps the colour code: 1 and 44 give the default text colour, 2 clX, 3 red and 4 blue;
          // any other number keeps the previous colour.
          switch (Integer.parseInt(this.applet.mtr[1][i][j]))
          {
          case 1: 
            g.setColor(this.applet.clTxt);
            break;
          case 2: 
            g.setColor(StrMetME.clX);
            break;
          case 3: 
            g.setColor(Color.red);
            break;
          case 4: 
            g.setColor(Color.blue);
            break;
          case 44: 
            g.setColor(this.applet.clTxt);
            break;
          }
          

          g.setFont(new Font("Dialog", Font.BOLD, 9));
          // The subscript starts about where the centred text ends, (75+w)/2 from the cell's left
          // edge, and sits 3 pixels lower.
          g.drawString(this.applet.idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(this.applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);
          g.setFont(new Font("Dialog", Font.BOLD, 12));
          g.drawString(this.applet.mtr[0][i][j], j * wCell + 14 + (wCell - fm.stringWidth(this.applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
        }
      }
      g.setFont(new Font("Dialog", Font.BOLD, 9));
      // Each inner cell also shows its cost label with subscript ij, 9 pixels below the cell top,
      // e.g. baseline 49 for row 1 spanning 40..60. At step 8 the allocated cells, the ones with
      // code 3, get blue cost labels to match the terms of the total.
      for (i = 1; i < this.applet.lenM[this.applet.noPrim][1] - 1; i++) {
        for (j = 1; j < this.applet.lenM[this.applet.noPrim][0] - 1; j++) {
          if ((this.applet.step == 8) && (this.applet.mtr[1][i][j].compareTo("3") == 0)) {
            g.setColor(Color.blue);
          } else {
        	  g.setColor(this.applet.clTxt);
          }
          g.setFont(new Font("Dialog", Font.BOLD, 10));
          g.drawString(this.applet.cost[(i - 1)][(j - 1)], j * wCell + 17, (i + 2) * hCell - 2 * hCell / 3 + 2);
          g.setFont(new Font("Dialog", Font.BOLD, 9));
          g.drawString(this.applet.idxCst[(i - 1)][(j - 1)], j * wCell + 17 + 5, 
            (i + 2) * hCell - 2 * hCell / 3 + 6);
        }
      }
      g.setFont(new Font("Dialog", Font.BOLD, 12));
      g.setColor(this.applet.clTxt);
      switch (this.applet.language)
      {
      case 0: 
        // Caption above row 1, whose top is at y 20.
        g.drawString("Table", 220, 15);
        break;
      case 1: 
        g.drawString("Таблица", 220, 15);
      }
    }
  }
  
  
  /**
   * Draws s at x, y as a run of plain text and markup, advancing x_tek by the width of each piece.
   * Markers are ^{} superscript, _{} subscript, /{top,bottom} fraction and four colour markers:
   * #{} red, ${} clX, %{} blue and |{} color2. Each pass draws the plain text up to the earliest
   * marker, then the marker's content, and resumes after its closing brace; once no marker is
   * left, the rest is drawn in one piece.
   */
  public static void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2)
{
    // The appended space means the text after the last marker is never empty.
    s += " ";
    int	x_tek = x;
    
    int	length = s.length();
    int	i = 0;
    String[] sf= {"^{", "_{", "/{", "#{", "${", "%{", "|{"};
    int[] pos = new int[sf.length];
    int	k = 0;
    int count = 0;
    // Widths come from the font g holds on entry, not from font1 or font2, so spacing matches the
    // drawing only when the caller has already set a font like font1, as Panel_paint1 does with
    // bold 12.
    FontMetrics fm = g.getFontMetrics();
    // count caps the loop at 1000 passes; each pass consumes either one marker or the rest of the
    // string.
    while (i < length && count < 1000){
    	// Each pass starts in font1, which undoes the font2 set for a previous script.
    	g.setFont(font1);
    	count++;
      for (int ii = 0; ii < pos.length; ii++)
    	  pos[ii] = s.indexOf(sf[ii], i);
      k = 0;
      // Picks the smallest non-negative position, e.g. pos {-1, 5, -1, 2, ...} moves k from 0 to 1
      // and then to 3. If every position is -1, the check below turns k into -1.
      for (int ii = 1; ii < sf.length; ii++)
        if (pos[ii] < pos[k] && pos[ii] != -1 || pos[k] == -1) k = ii; 
      if (pos[k] == -1) {
        k = -1;
      }
      Color ldC = g.getColor();
      switch (k) {
      case 0:  //^{...}
        g.drawString(s.substring(i, pos[k]), x_tek, y);
        x_tek += fm.stringWidth(s.substring(i, pos[k]));
        // The content ends at the first } after i, so it cannot itself contain a brace.
        int s_end = s.indexOf("}", i);
        g.setFont(font2);
        g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y - 5);
        // After a script the colour becomes color2, which also ends any colour carried over from a
        // colour marker just before it.
        g.setColor(color2);
        x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
        i = s_end + 1;
        break;
      case 1:  //_{...}
        g.drawString(s.substring(i, pos[k]), x_tek, y);
        x_tek += fm.stringWidth(s.substring(i, pos[k]));
        s_end = s.indexOf("}", i);
        g.setFont(font2);
        g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y + 5);
        g.setColor(color2);
        x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
        i = s_end + 1;
        break;
      case 2:  // /{numerator,denominator}
    	g.drawString(s.substring(i, pos[k]), x_tek, y);
    	x_tek += fm.stringWidth(s.substring(i, pos[k]));
        // The numerator sits 10 pixels above the baseline and the denominator 7 below, each
        // centred over the wider of the two, with the bar at y-5 and 2 pixels of space on each
        // side; e.g. widths 20 and 8 start the denominator 6 pixels in.
        int s_half = s.indexOf(",",i);
        s_end = s.indexOf("}", i);
        int s1_l =  fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_half));
        int s2_l =  fm.stringWidth(s.substring(s_half + 1, s_end));
        int max_l = Math.max(s1_l, s2_l);
        x_tek += 2;
        g.drawString(s.substring(pos[k] + sf[k].length(), s_half), x_tek + Math.max(0,(max_l - s1_l)/2), y - 10);
        g.drawString(s.substring(s_half + 1, s_end), x_tek + Math.max(0,(max_l - s2_l)/2), y + 7);
        g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);
        i = s_end + 1;
        x_tek += max_l + 2;
        break;
      case 3: //#{..}
        g.drawString(s.substring(i, pos[k]), x_tek, y);
        x_tek += fm.stringWidth(s.substring(i, pos[k]));
        s_end = s.indexOf("}", i);
        g.setFont(font1);
        ldC = g.getColor();
        g.setColor(Color.red);
        g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
        // If a _ follows the closing brace directly, red stays on so the subscript is drawn red
        // too, e.g. #{a}_{2} draws both a and 2 in red, and the subscript then sets color2;
        // otherwise the earlier colour is restored.
        if ( s.indexOf("_", i) != s_end + 1)
            g.setColor(ldC);
        x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
        i = s_end + 1;
        break;
      case 4: // ${..}
          g.drawString(s.substring(i, pos[k]), x_tek, y);
          x_tek += fm.stringWidth(s.substring(i, pos[k]));
          s_end = s.indexOf("}", i);
          g.setFont(font1);
          g.setColor(clX);
          g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
          // Same rule as #{...} but in clX, so ${x}_{21} draws both x and 21 in clX.
          if ( s.indexOf("_", i) != s_end + 1)
              g.setColor(ldC);
          x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
          i = s_end + 1;
          break;
      case 5: // %{..}
          g.drawString(s.substring(i, pos[k]), x_tek, y);
          x_tek += fm.stringWidth(s.substring(i, pos[k]));
          s_end = s.indexOf("}", i);
          g.setFont(font1);
          // Blue, with the same subscript rule, e.g. %{b}_{1} draws b and 1 in blue.
          g.setColor(Color.blue);
          g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
          if ( s.indexOf("_", i) != s_end + 1)
              g.setColor(ldC);
          x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
          i = s_end + 1;
          break;
      case 6: // |{..}
          g.drawString(s.substring(i, pos[k]), x_tek, y);
          x_tek += fm.stringWidth(s.substring(i, pos[k]));
          s_end = s.indexOf("}", i);
          // color2, with the same subscript rule as the other colour markers.
          g.setColor(color2);
          g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
          if ( s.indexOf("_", i) != s_end + 1)
              g.setColor(ldC);
          x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
          i = s_end + 1;
          break;
      default:  
          // No marker remains: draws the rest, including the appended space, and ends the loop.
          g.drawString(s.substring(i, length), x_tek, y);
          i = length;
      }
    }
}

}
