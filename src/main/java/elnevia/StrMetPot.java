/*
 * Steps through a fixed worked example of the potentials method for a 3×4 transportation problem,
 * showing screens 0 to 14. The applet holds the shared state: the current step, the language taken
 * from the "language" parameter, and the table arrays. Three nested panels read that state through
 * a back-reference: one prints the task statement, one draws the table with cycle markers, and one
 * prints the text for the current step. The buttons change step and the buttons' enabled state,
 * then call repaint, so each screen is rebuilt from step inside the panels' paintComponent
 * methods. All formula text goes through showDraw, a small markup renderer for sub- and
 * superscripts, fractions and colored spans.
 */
package elnevia;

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
 * Holds all walkthrough state; the nested panels read and overwrite these fields through the
 * applet reference they are given.
 */
public class StrMetPot extends JApplet {

  public static Color color1 = new Color(220, 230, 255);
  /**
   * showDraw switches to color2 after each sub- or superscript, and uses it for |{..} spans.
   */
  public static Color color2 = new Color(0, 0, 60);
  /**
   * Color of ${..} spans and of table cells with color code 2.
   */
  public static Color clX = new Color(160, 0, 160);
  
    /**
     * Background of the task panel.
     */
    Color color_background = new Color(247, 247, 255);
    /**
     * Default text color for the table and the step text, also used for cells with color codes 1
     * and 44.
     */
    Color clTxt     = new Color(0, 0, 60);
    JButton  button_next   = new JButton("==>");
    JButton  button_previous   = new JButton("<==");
    JButton  button_refresh  = new JButton();
    JLabel label_title = new JLabel(); 
    JLabel label_o1 = new JLabel(); 
    JLabel label_o3 = new JLabel(); 

    /**
     * Each panel keeps this applet and reads step, language and the table arrays when it paints,
     * so a repaint of the applet is all the buttons need.
     */
    Panel_paint drawpanel   = new Panel_paint(this);
    Panel_paint1 drawpanel1   = new Panel_paint1(this);
    Panel_paint2 drawpanel2   = new Panel_paint2(this);
    
    /**
     * 0 selects the English texts and 1 the Russian ones; it is set once in init.
     */
    int language;
    
    /**
     * Current screen, kept between 0 and 14 by the button handlers; 0 shows the empty table and no
     * step text.
     */
    int step = 0;
    /**
     * Row of lenM used for the table size; lenM has a single row.
     */
    int noPrim = 0;

    /**
     * Table size as {columns, rows}: 6 columns (source labels, four destinations, stocks) and 5
     * rows (header, three sources, needs).
     */
    int lenM[][] = {{6, 5}, };
    
    /**
     * mtr[0] is the text shown in each table cell, and mtr[1] is a parallel grid of color codes (1
     * or 44 default, 2 clX, 3 red, 4 blue); Panel_paint assigns both on every paint.
     */
    String mtr[][][];
    /**
     * Subscript drawn next to each cell's text, indexed like mtr[0]; rebuilt on every paint, then
     * edited to follow basis changes.
     */
    String idx[][];
    /**
     * Subscripts for the cost labels, read at [i-1][j-1] for interior grid cell (i, j).
     */
    String idxCst[][];
    /**
     * Cost labels for the 3×4 interior cells, drawn in each cell's top-left corner with the
     * matching idxCst subscript.
     */
    String cost[][] = {
        { "c", "c", "c", "c"},
        { "c", "c", "c", "c"},
        { "c", "c", "c", "c"}
    };
    /**
     * Cycle vertices as {grid row, column}; the grid row is one more than the mtr row because mtr
     * row 0 is drawn in grid row 1. Only the first ukV entries are read.
     */
    int selVer[][] = new int[100][2] ;
    /**
     * Number of valid selVer entries; 0 means no cycle is drawn. Panel_paint resets it and sets it
     * again on every paint.
     */
    int ukV = 0;


    /**
     * Returns 1, -1 or 0 by the sign of x; the cycle drawing uses it to choose which way dotted
     * lines are shifted and shortened.
     */
    private int Sign(int x){
        if(x > 0) return(1);
        if(x < 0) return(-1);
        return(0);
    }

    /**
     * Only the outer array is created here; Panel_paint assigns both grids before it reads them.
     */
    public StrMetPot() {
        mtr = new String[2][][];
    }

    /**
     * Draws markup text with fonts chosen by the caller: ft1 for normal text and ft2 for sub- and
     * superscripts.
     */
    public static void drawFormula (Graphics g, String st, int x, int y, Font ft1, Font ft2){
        showDraw (g, st, x, y, ft1, ft2);
    }

    /**
     * Same as the five-argument form, with bold Dialog 12 for normal text and bold Dialog 10 for
     * sub- and superscripts; every step text uses this form.
     */
    public static void drawFormula (Graphics g, String st, int x, int y){
      Font ft1 = new Font("Dialog", Font.BOLD, 12);
      Font ft2 = new Font("Dialog", Font.BOLD, 10);
        showDraw (g, st, x, y, ft1, ft2);
    }
   
    /**
     * Builds a fixed layout: with a null layout manager every component gets absolute bounds. The
     * task panel sits at y 30, the table at y 80 and the step text at y 250, above the buttons at
     * y 333.
     */
    public void init() {

        // Any value other than "en", including a missing parameter, selects Russian.
        if("en".equalsIgnoreCase(getParameter("language"))){
            language = 0;
        }
        else if("ru".equalsIgnoreCase(getParameter("language"))){
            language = 1;
        }
        else{
            language = 1;
        }

    Container cont = getContentPane();
    cont.setLayout(null);
    
    drawpanel2.setLayout(null);
    
    OptimizationBasic.setColor(cont);
    
    // Starts disabled because step starts at 0.
    button_previous.setBounds(new Rectangle(80, 333, 100, 23));
    button_previous.setEnabled(false);
    
    OptimizationBasic.setColor(button_previous);
    
    cont.add(button_previous);
    
    button_previous.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // The guard keeps step from going below 0. Landing above 0 re-enables Next, which Next
        // disables at 14; landing on 0 disables Previous.
        if (step > 0) --step;
        if(step > 0){
            button_next.setEnabled(true);
        }
        else{
            button_previous.setEnabled(false);
        }
        repaint();
      }
    });
    
    button_next.setBounds(new Rectangle(320, 333, 100, 23));
    
    OptimizationBasic.setColor(button_next);
    
    cont.add(button_next);
    
    button_next.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Mirror of Previous: step stops at 14, where Next is disabled; below 14 Previous is
        // enabled.
        if (step < 14) ++step;
        if(step < 14){
            button_previous.setEnabled(true);
        }
        else{
            button_next.setEnabled(false);
        }
        repaint();
      }
    });
    
    button_refresh.setBounds(new Rectangle(200, 333, 100, 23));

    // The checks above set language to 0 or 1, so one of the two cases applies.
    switch(language){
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
      public void mouseClicked(MouseEvent e) {
        // Back to the empty table at step 0, with the buttons in their starting state.
        step = 0; ukV = 0;
        button_previous.setEnabled(false);
        button_next.setEnabled(true);
        repaint();
      }
    });

    label_title.setBounds(new Rectangle(100, 5, 300, 25));
        switch(language){
            case 0: label_title.setText("Idea of solution");
                    break;
            case 1: label_title.setText("Идея решения");
                    break;
        }
    OptimizationBasic.setColor(label_title, "title");
    cont.add(label_title);

    label_o1.setBounds(new Rectangle(13, 29, 200, 20));
        switch(language){
            case 0: label_o1.setText("Task:");
                    break;
            case 1: label_o1.setText("Задача:");
                    break;
        }
    label_o1.setVerticalAlignment(SwingConstants.CENTER);
    label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    label_o1.setForeground(new Color(180, 0, 80));
    cont.add(label_o1);

    label_o3.setBounds(new Rectangle(13, 230, 100, 20));
        switch(language){
            case 0: label_o3.setText("Solution:");
                    break;
            case 1: label_o3.setText("Решение:");
                    break;
        }
    label_o3.setVerticalAlignment(SwingConstants.CENTER);
    label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
    label_o3.setForeground(new Color(180, 0, 80));
    cont.add(label_o3);
    
    // Table panel, 150 pixels high: room for the title line and five 20-pixel grid rows.
    drawpanel.setBounds(13, 80, 475, 150);
    OptimizationBasic.setColor(drawpanel);
   
    cont.add(drawpanel);

    
    drawpanel1.setBounds(new Rectangle(13, 250, 475, 70));
    
    OptimizationBasic.setColor(drawpanel1);
    
    cont.add(drawpanel1);

    // Task panel between the "Task:" label and the table.
    drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
    drawpanel2.setBackground(color_background);
    drawpanel2.setForeground(clTxt);

    cont.add(drawpanel2);

    
    }

// Draws a string with inline markup: ^{..} superscript, _{..} subscript,
// /{a,b} fraction, #{..} red, ${..} clX, %{..} blue, |{..} color2.
public static void showDraw (Graphics g, String st, int x, int y, Font ft1, Font ft2){
  // The trailing space leaves a character after a closing brace at the very end, so the last pass
  // of the loop takes the default branch with a non-empty rest.
  st += " ";
  // x_tek is the pen position; each marker branch advances it by the width of what it drew.
  int x_tek = x, s_end, s_half, s1_l, s2_l, max_l;
  int sLen = st.length();
  int sBeg = 0;
  // Markers in index order: superscript, subscript, fraction, then the red, clX, blue and color2
  // spans; the chosen index selects the switch case below.
  String sf[] = { "^{", "_{", "/{", "#{", "${", "%{", "|{" };
  int pos[] = { 0, 0, 0, 0, 0, 0, 0};
  int sf_index = 0;
  int count = 0;
  
  FontMetrics fm = g.getFontMetrics();

  // Each pass draws the plain text up to the nearest marker, then the marker's content, then moves
  // sBeg past the closing brace; count limits the loop to 1000 passes.
  while(sBeg < sLen && count < 1000){

        // The font is reset to ft1 on every pass because the sub- and superscript branches leave
        // ft2 set.
        g.setFont(ft1); fm = g.getFontMetrics();

        count++;
        for(int ii = 0; ii < sf.length; ii++) pos[ii] = st.indexOf(sf[ii], sBeg);
        
        sf_index = 0;
        // Picks the smallest position that was found: a marker replaces the current pick when it
        // occurs earlier, or when the current pick is -1. Example: for "c_{11} x" from sBeg 0 only
        // "_{" is found, at 1, so sf_index becomes 1.
        for(int ii = 1; ii < sf.length; ii++) {
          if((pos[ii] < pos[sf_index] && pos[ii] != -1) || pos[sf_index] == -1) sf_index = ii;
        }
        // With no marker left, -1 routes to the default branch.
        if(pos[sf_index] == -1) sf_index = -1;
        // Color before this pass; the colored-span branches restore it unless a subscript follows.
        Color ldC = g.getColor();
        switch(sf_index){
            // Superscript: draws the text before the marker in ft1, then the content in ft2, 5
            // pixels higher. s_end is the first "}" after sBeg, which is this marker's brace as
            // long as the text before the marker holds no brace.
            case 0: 
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     s_end = st.indexOf("}", sBeg);
                     g.setFont(ft2); fm = g.getFontMetrics();
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y - 5); 
                     // Switching to color2 after drawing ends any color carried over from a
                     // preceding span.
                     g.setColor(color2);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
            // Subscript: same as the superscript branch but 5 pixels lower. Example: "f_{0}" draws
            // "f", then "0" at y + 5, and sBeg moves past the brace.
            case 1:
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     g.setFont(ft2); fm = g.getFontMetrics();
                     s_end = st.indexOf("}", sBeg);
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y + 5); 
                     g.setColor(color2);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
            // Fraction /{a,b}: a is drawn 10 pixels above the baseline and b 7 pixels below, each
            // centered over the wider of the two. A rule at y - 5 and 2 pixels of space on each
            // side complete it. Example: widths 20 and 10 give max_l 20, so a sits at offset 0 and
            // b at offset 5.
            case 2: 
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y); 
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     // s_half is the first comma after sBeg, so the text before the marker must
                     // hold no comma.
                     s_half = st.indexOf(",", sBeg);
                     s_end = st.indexOf("}", sBeg);
                     s1_l = fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_half)); 
                     s2_l = fm.stringWidth(st.substring(s_half + 1, s_end)); 
                     max_l = Math.max(s1_l, s2_l);
                     x_tek += 2;
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_half), x_tek + Math.max(0, (max_l - s1_l) / 2), y - 10); 
                     g.drawString(st.substring(s_half + 1, s_end), x_tek + Math.max(0, (max_l - s2_l) / 2), y + 7); 
                     g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);
                     sBeg = s_end + 1;
                     // Skips the fraction's width plus the 2 trailing pixels.
                     x_tek = x_tek + max_l + 2;
                     break;
            // Red span, drawn on the normal baseline. When the first "_" from sBeg sits right
            // after the closing brace, red is kept so the following subscript is red too, and the
            // subscript branch then switches to color2. Example: "#{x}_{12}" draws both x and 12
            // in red.
            case 3:
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     s_end = st.indexOf("}", sBeg);
                     g.setFont(ft1); ldC = g.getColor(); g.setColor(Color.red);
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y);
                     if(st.indexOf("_", sBeg) != s_end + 1)
                       g.setColor(ldC);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
           // Same pattern as the red span, in clX.
           case 4:
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     s_end = st.indexOf("}", sBeg);
                     g.setFont(ft1);
                     g.setColor(clX);
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y);
                     if(st.indexOf("_", sBeg) != s_end + 1)
                       g.setColor(ldC);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
            // Same pattern as the red span, in blue.
            case 5:
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     s_end = st.indexOf("}", sBeg);
                     g.setFont(ft1);
                     g.setColor(Color.blue);
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y);
                     if(st.indexOf("_", sBeg) != s_end + 1)
                       g.setColor(ldC);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
            // Same pattern in color2; the font is left as set at the start of the pass.
            case 6:
                     g.drawString(st.substring(sBeg, pos[sf_index]), x_tek, y);
                     x_tek += fm.stringWidth(st.substring(sBeg, pos[sf_index])); 
                     s_end = st.indexOf("}", sBeg);
                     g.setColor(color2);
                     g.drawString(st.substring(pos[sf_index] + sf[sf_index].length(), s_end), x_tek, y);
                     if(st.indexOf("_", sBeg) != s_end + 1)
                       g.setColor(ldC);
                     x_tek += fm.stringWidth(st.substring(pos[sf_index] + sf[sf_index].length(), s_end)); 
                     sBeg = s_end + 1;
                     break;
            // No marker left: draws the rest of the string at the pen position and moves sBeg to
            // the end, which ends the loop.
            default:
                     g.drawString(st.substring(sBeg, sLen), x_tek, y);
                     sBeg = sLen;
                     break;
        }
  }
}

/**
 * Step-text panel: prints a step number and two or three lines of markup text chosen by language
 * and step.
 */
static class Panel_paint1 extends JPanel {
    
    private final StrMetPot applet;
    
    Panel_paint1(StrMetPot applet) {
        this.applet = applet;
    }
    
public void paintComponent(Graphics g) {
    super.paintComponent(g);

    g.setColor(new Color (180, 0, 60));
    g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
    // Step number as stage.substep, with stage (step-2)/5+1 and substep (step-2)%5+2. Steps 2–6
    // show 1.2.–1.6., 7–11 show 2.2.–2.6., and 12–14 show 3.2.–3.4.; step 1 shows 1.1. and step 0
    // shows none.
    if (applet.step > 1) g.drawString("" + ((applet.step-2) / 5 + 1) + "." + ((applet.step-2) % 5 + 2) + ".", 10, 20);
    if (applet.step == 1) g.drawString("1.1.", 10, 20);
    g.setColor(applet.clTxt);
    g.setFont(new Font("Dialog", Font.BOLD, 12));
    
        // The first line starts to the right of the step number, the second at the left edge, and
        // the third at y 60 (2·40 − 20).
        int st1x = 37, st1y = 20, st2x = 10, st2y = 40;
        switch(applet.language){
            case 0:
                                
                // Step 0 matches no case, so only the background is painted.
                switch(applet.step){
                    case 1:
                            drawFormula(g, "Find initial plan of transportations using Northwest ", st1x, st1y);
                            drawFormula(g, "Corner Method. The cost is:", st2x, st2y);
                            drawFormula(g, "f_{0} = c_{11}\u00b7 x_{11} + c_{12}\u00b7 x_{12} + c_{22}\u00b7 x_{22} + c_{23}\u00b7 x_{23} + c_{33}\u00b7 x_{33} + c_{34}\u00b7 x_{34}.", st2x, 2 * st2y - st1y);
     		    break;
                    case 2:
                            drawFormula(g, "Find potentials creating equation for each base cell:", st1x, st1y);
                            drawFormula(g, "\u03b1_{i}+ \u03b2_{j}= c_{ij}. Suppose \u03b1_{1}= 0 then \u03b2_{1} = c_{11} - \u03b1_{1}, \u03b2_{2} = c_{12} - \u03b1_{1}, ", st2x, st2y);
                            drawFormula(g, "and so on.", st2x, 2 * st2y - st1y);
                            break;
                    case 3:
                            drawFormula(g, "Compute relative evaluation for each empty cell:", st1x, st1y);
                            drawFormula(g, "\u0394_{ ij}= c_{ij}- (\u03b1_{i}+ \u03b2_{j}). \u0394_{13} = c_{13} - (\u03b1_{1} + \u03b2_{3}), ..., \u0394_{32} = c_{32} - (\u03b1_{3} + \u03b2_{2}).", st2x, st2y);
     		    break;
                    case 4:
                            drawFormula(g, "For example, finishing condition \u0394_{ ij} \u2265 0 is not satisfied ", st1x, st1y);
                            drawFormula(g, "for some cells. Find minimal negative evaluation: \u0394_{ 13}, ", st2x, st2y);
                            drawFormula(g, "for example.", st2x, 2 * st2y - st1y);
     		    break;
                    case 5:
                            drawFormula(g, "Create the cycle for cell (1, 3). All tops (without (1,3))", st1x, st1y);
                            drawFormula(g, "contain basic cells. Put \"+\" in to the cell (1, 3).", st2x, st2y);
     		    break;
                    case 6:
                            // The #{..} and %{..} spans color x12 red and x23 blue, matching the
                            // cells Panel_paint colors at step 6.
                            drawFormula(g, "Find \u03b8 = min[#{x}_{12}, %{x}_{23}] = x_{23}. Increase positive tops and ", st1x, st1y);
                            drawFormula(g, "reduce negative tops by  \u03b8. Go to step 2.", st2x, st2y);
     		    break;

                    case 7:
                            drawFormula(g, "Find values of potentials creating equation for each ", st1x, st1y);
                            drawFormula(g, "base cell: \u03b1_{i}+ \u03b2_{j}= c_{ij}. Suppose \u03b1_{1}= 0 then \u03b2_{1} = c_{11} - \u03b1_{1}, ", st2x, st2y);
                            drawFormula(g, "\u03b2_{2} = c_{12} - \u03b1_{1}, and so on.", st2x, 2 * st2y - st1y);
     		    break;
                    case 8:
                            drawFormula(g, "Compute relative evaluation for each empty cell:", st1x, st1y);
                            drawFormula(g, "\u0394_{ ij}= c_{ij}- (\u03b1_{i}+ \u03b2_{j}). \u0394_{14} = c_{14} - (\u03b1_{1} + \u03b2_{4}), ..., \u0394_{32} = c_{32} - (\u03b1_{3} + \u03b2_{2}).", st2x, st2y);
     		    break;
                    case 9:
                            drawFormula(g, "Suppose condition of finish \u0394_{ ij}\u2265 0 is not satisfied. ", st1x, st1y);
                            drawFormula(g, "Find the minimal negative evaluation: \u0394_{ 31}, for example.", st2x, st2y);
     		    break;
                    case 10:
                            drawFormula(g, "Create the cycle for cell (3, 1). All tops (without (3,1))", st1x, st1y);
                            drawFormula(g, "contain basic cells. Put \"+\" in to the cell (3, 1).", st2x, st2y);
     		    break;
                    case 11:
                            // x11 in red and x33 in blue, matching the step-11 table coloring.
                            drawFormula(g, "Find \u03b8 = min[#{x}_{11}, %{x}_{33}] = x_{33}. Increase positive tops and ", st1x, st1y);
                            drawFormula(g, "reduce negative tops by \u03b8. Go to step 2.", st2x, st2y);
                            break;

                    case 12:
                            drawFormula(g, "Find values of potentials creating equation for each ", st1x, st1y);
                            drawFormula(g, "base cell: \u03b1_{i}+ \u03b2_{j}= c_{ij}. Suppose \u03b1_{1}= 0 then \u03b2_{1} = c_{11} - \u03b1_{1}, ", st2x, st2y);
                            drawFormula(g, "\u03b2_{2} = c_{12} - \u03b1_{1}, and so on.", st2x, 2 * st2y - st1y);
     		    break;
                    case 13:
                            drawFormula(g, "Compute relative evaluation for each empty cell:", st1x, st1y);
                            drawFormula(g, "\u0394_{ ij}= c_{ij}- (\u03b1_{i}+ \u03b2_{j}). \u0394_{14} = c_{14} - (\u03b1_{1} + \u03b2_{4}), ..., \u0394_{33} = c_{33} - (\u03b1_{3} + \u03b2_{3}).", st2x, st2y);
     		    break;
                    case 14:
                            drawFormula(g, "For example, finishing condition  \u0394_{ ij}\u2265 0 is satisfied.  ", st1x, st1y);
                            drawFormula(g, "Optimal shipping program is found. Total costs:", st2x, st2y);
                            // The colors repeat the final table: c values blue like the costs of
                            // cells coded 3, x values red like those cells' contents, and f in
                            // clX.
                            drawFormula(g, "${f} = %{c}_{11}\u00b7 #{x}_{11} + %{c}_{12}\u00b7 #{x}_{12} + %{c}_{13}\u00b7 #{x}_{13} + %{c}_{22}\u00b7 #{x}_{22} + %{c}_{31}\u00b7 #{x}_{31} + %{c}_{34}\u00b7 #{x}_{34}.", st2x, 2 * st2y - st1y);
                            break;
                }
                break;

            // Russian texts for the same steps, with the same markup and coloring as the English
            // case.
            case 1:     
                
                switch(applet.step){
                    case 1:
                            drawFormula(g, "Найдем начальный план перевозок методом северо-", st1x, st1y);
                            drawFormula(g, "западного угла. Его стоимость равна:", st2x, st2y);
                            drawFormula(g, "f_{0} = c_{11}\u00b7 x_{11} + c_{12}\u00b7 x_{12} + c_{22}\u00b7 x_{22} + c_{23}\u00b7 x_{23} + c_{33}\u00b7 x_{33} + c_{34}\u00b7 x_{34}.", st2x, 2 * st2y - st1y);
     		    break;
                    case 2:
                            drawFormula(g, "Найдем потенциалы, составляя для каждой базисной ", st1x, st1y);
                            drawFormula(g, "клетки уравнение: \u03b1_{i} + \u03b2_{j} = c_{ij}. Пусть \u03b1_{1} = 0, тогда ", st2x, st2y);
                            drawFormula(g, "\u03b2_{1} = c_{11} - \u03b1_{1}, \u03b2_{2} = c_{12} - \u03b1_{1}, и так далее.", st2x, 2 * st2y - st1y);
                            break;
                    case 3:
                            drawFormula(g, "Для каждой свободной клетки вычислим относи-", st1x, st1y);
                            drawFormula(g, "тельные оценки: \u0394_{ ij} = c_{ij} - (\u03b1_{i} + \u03b2_{j}). \u0394_{13} = c_{13} - (\u03b1_{1} + \u03b2_{3}), ..., ", st2x, st2y);
                            drawFormula(g, "\u0394_{32} = c_{32} - (\u03b1_{3} + \u03b2_{2}).", st2x, 2 * st2y - st1y);
     		    break;
                    case 4:
                            drawFormula(g, "Допустим, условие окончания - \u0394_{ ij} \u2265 0 - не выпол-", st1x, st1y);
                            drawFormula(g, "нено для некоторых клеток. Найдем наименьшую ", st2x, st2y);
                            drawFormula(g, "отрицательную оценку, например, \u0394_{13}.", st2x, 2 * st2y - st1y);
     		    break;
                    case 5:
                            drawFormula(g, "Для клетки (1, 3) построим означенный цикл. Все ", st1x, st1y);
                            drawFormula(g, "его вершины, кроме данной, лежат в базисных клетках. ", st2x, st2y);
                            drawFormula(g, "В клетке (1, 3) ставится знак \"+\".", st2x, 2 * st2y - st1y);
     		    break;
                    case 6:
                            drawFormula(g, "Найдем \u03b8 = min[#{x}_{12}, %{x}_{23}] = x_{23}. Положительные вер-", st1x, st1y);
                            drawFormula(g, "шины увеличим на \u03b8, отрицательные - уменьшим. ", st2x, st2y);
                            drawFormula(g, "Переходим к шагу 2.", st2x, 2 * st2y - st1y);
     		    break;

                    case 7:
                            drawFormula(g, "Найдем потенциалы, составляя для каждой базис-", st1x, st1y);
                            drawFormula(g, "ной клетки уравнение: \u03b1_{i} + \u03b2_{j} = c_{ij}. Пусть \u03b1_{1} = 0, тогда ", st2x, st2y);
                            drawFormula(g, "\u03b2_{1} = c_{11} - \u03b1_{1}, \u03b2_{2} = c_{12} - \u03b1_{1}, и так далее.", st2x, 2 * st2y - st1y);
     		    break;
                    case 8:
                            drawFormula(g, "Для каждой свободной клетки вычислим относи-", st1x, st1y);
                            drawFormula(g, "тельные оценки: \u0394_{ ij} = c_{ij} - (\u03b1_{i} + \u03b2_{j}). \u0394_{14} = c_{14} - (\u03b1_{1} + \u03b2_{4}), ..., ", st2x, st2y);
                            drawFormula(g, "\u0394_{32} = c_{32} - (\u03b1_{3} + \u03b2_{2}).", st2x, 2 * st2y - st1y);
     		    break;
                    case 9:
                            drawFormula(g, "Допустим, условие окончания - \u0394_{ ij} \u2265 0 - не выполнено для", st1x, st1y);
                            drawFormula(g, "некоторых клеток. Найдем наименьшую отрицательную оценку,", st2x, st2y);
                            drawFormula(g, "например, \u0394_{31}.", st2x, 2 * st2y - st1y);
     		    break;
                    case 10:
                            drawFormula(g, "Для клетки (3, 1) построим означенный цикл. Все его вер-", st1x, st1y);
                            drawFormula(g, "шины, кроме данной, лежат в базисных клетках. В клетке (3, 1)", st2x, st2y);
                            drawFormula(g, "ставится знак \"+\".", st2x, 2 * st2y - st1y);
     		    break;
                    case 11:
                            drawFormula(g, "Найдем \u03b8 = min[#{x}_{11}, %{x}_{33}] = x_{33}. Положительные вершины уве-", st1x, st1y);
                            drawFormula(g, "личим на \u03b8, отрицательные - уменьшим. Переходим к шагу 2.", st2x, st2y);
                            break;

                    case 12:
                            drawFormula(g, "Найдем потенциалы, составляя для каждой базисной клет-", st1x, st1y);
                            drawFormula(g, "ки уравнение: \u03b1_{i} + \u03b2_{j} = c_{ij}. Пусть \u03b1_{1} = 0, тогда \u03b2_{1} = c_{11} - \u03b1_{1},", st2x, st2y);
                            drawFormula(g, "\u03b2_{2} = c_{12} - \u03b1_{1}, и так далее.", st2x, 2 * st2y - st1y);
     		    break;
                    case 13:
                            drawFormula(g, "Для каждой свободной клетки вычислим относительные", st1x, st1y);
                            drawFormula(g, "оценки: \u0394_{ ij} = c_{ij} - (\u03b1_{i} + \u03b2_{j}). \u0394_{14} = c_{14} - (\u03b1_{1} + \u03b2_{4}), ..., \u0394_{33} = c_{33} - (\u03b1_{3} + \u03b2_{3}).", st2x, st2y);
     		    break;
                    case 14:
                            drawFormula(g, "Пусть условие окончания выполнено и все \u0394_{ ij} \u2265 0. Тогда за-", st1x, st1y);
                            drawFormula(g, "дача решена, оптимальный план перевозок найден. Его цена:", st2x, st2y);
                            drawFormula(g, "${f} = %{c}_{11}\u00b7 #{x}_{11} + %{c}_{12}\u00b7 #{x}_{12} + %{c}_{13}\u00b7 #{x}_{13} + %{c}_{22}\u00b7 #{x}_{22} + %{c}_{31}\u00b7 #{x}_{31} + %{c}_{34}\u00b7 #{x}_{34}.", st2x, 2 * st2y - st1y);
                            break;
                }
                break;
               
        }

}
}

/**
 * Table panel: writes the cell texts, color codes, subscripts and cycle for the current step into
 * the applet's arrays. It then draws, in this order, the cycle highlights, the dotted cycle lines,
 * the grid, the cell texts and the cost labels, so the grid and text lie over the highlights.
 */
static class Panel_paint extends JPanel {

    
    private final StrMetPot applet;
    
    Panel_paint(StrMetPot applet) {
        this.applet = applet;
    }
  
    
 public void paintComponent(Graphics g) {
    super.paintComponent(g);
   int i, j;
   // Cells are 75×20 pixels; grid column j starts at x = j·75 + 15 and grid row r starts at y =
   // r·20.
   int wCell = 75, hCell = 20, cx, cy, sh;
   double dx, dy;
   long p1, p2;
  
        
       
    // Rebuilt on every paint so that subscript edits made for later stages do not remain after
    // stepping back. Rows 0 and 4 number the destinations, columns 0 and 5 number the sources, and
    // the interior entries name the basic cells of the initial plan.
    applet.idx = new String[][] {{"", "1", "2", "3", "4", ""},
                          {"1", "11", "12", "", "", "1"},
                          {"2", "", "22", "23", "", "2"},
                          {"3", "", "", "33", "34", "3"},
                          {"", "1", "2", "3", "4", ""} };
 
    applet.idxCst = new String[][] {{"11", "12", "13", "14", ""},
                              {"21", "22", "23", "24", ""},
                              {"31", "32", "33", "34", ""},
                              {"", "", "", "", "", ""} };
      // Color codes reset to 1 on every paint; the step switch below raises single cells to 3
      // (red) or 4 (blue).
      applet.mtr[1] = new String[][] {{"1", "1", "1", "1", "1", "1"},
                                {"1", "1", "1", "1", "1", "1"},
                                {"1", "1", "1", "1", "1", "1"},
                                {"1", "1", "1", "1", "1", "1"},
                                {"1", "1", "1", "1", "1", "1"} };
    
    
        // Stage from step: Java integer division truncates toward zero, so steps 0 and 1 give
        // (−2)/5 = 0 and (−1)/5 = 0, stage 1, like steps 2–6. Steps 7–11 give stage 2 and 12–14
        // stage 3.
        switch((applet.step - 2) / 5 + 1){
            case 1: 
                // Step 0 skips the stage-1 plan and gets the empty table below.
                if (applet.step < 1) break;
            
                // Initial plan: "x" marks the basic cells on the northwest-corner staircase and
                // "-" marks the empty cells.
                applet.mtr[0] = new String[][] {{"", "B", "B", "B", "B", ""},
                                          {"A", "x", "x", "-", "-", "a"},
                                          {"A", "-", "x", "x", "-", "a"},
                                          {"A", "-", "-", "x", "x", "a"},
                                          {"", "b", "b", "b", "b", ""} };
                break;
            case 2:
                // After the first cycle, cell (1,3) holds an "x" and cell (2,3) a "-".
                applet.mtr[0] = new String[][] {{"", "B", "B", "B", "B", ""},
                                          {"A", "x", "x", "x", "-", "a"},
                                          {"A", "-", "x", "-", "-", "a"},
                                          {"A", "-", "-", "x", "x", "a"},
                                          {"", "b", "b", "b", "b", ""} };
                // The subscript moves from (2,3) to (1,3) together with the "x".
                applet.idx[2][3] = ""; applet.idx[1][3] = "13"; 
                break;
            case 3:
                // After the second cycle, cell (3,1) holds an "x" and cell (3,3) a "-".
                applet.mtr[0] = new String[][] {{"", "B", "B", "B", "B", ""},
                                          {"A", "x", "x", "x", "-", "a"},
                                          {"A", "-", "x", "-", "-", "a"},
                                          {"A", "x", "-", "-", "x", "a"},
                                          {"", "b", "b", "b", "b", ""} };
                // The stage-2 subscript edits are repeated because idx was rebuilt above, then
                // (3,3) gives its subscript to (3,1).
                applet.idx[2][3] = ""; applet.idx[1][3] = "13"; applet.idx[3][3] = ""; applet.idx[3][1] = "31";
     		    break;

        }
        // Step 0 shows only the frame labels, with empty interior cells.
        if (applet.step < 1) 
                applet.mtr[0] = new String[][] {{"", "B", "B", "B", "B", ""},
                                          {"A", "", "", "", "", "a"},
                                          {"A", "", "", "", "", "a"},
                                          {"A", "", "", "", "", "a"},
                                          {"", "b", "b", "b", "b", ""} };
        // Corner labels replace the empty strings at [0][0], [0][5] and [4][0] of the freshly
        // built mtr[0].
        switch(applet.language){
            case 0:

                    applet.mtr[0][0][0] = "Plase";
                    applet.mtr[0][0][5] = "Stocks";
                    applet.mtr[0][4][0] = "Needs";



                    break;
            case 1:     
                    applet.mtr[0][0][0] = "Пункты";
                    applet.mtr[0][0][5] = "Запасы";
                    applet.mtr[0][4][0] = "Потребности";
                   
                    
                break;
        }

    

    
   // Cleared so that steps without a cycle draw none; the cycle cases below set it to 5.
   applet.ukV = 0;
       
       // Cycle vertices (row, column) for the steps that show a cycle.
       switch (applet.step){
           // Step 6 colors the two θ candidates, x12 red and x23 blue, then falls through to the
           // step-5 cycle. Its vertices (2,3), (3,3), (3,2), (2,2), (2,3) are cells (1,3), (2,3),
           // (2,2), (1,2) and back to the start.
           case 6: applet.mtr[1][1][2] = "3"; applet.mtr[1][2][3] = "4";
           case 5: applet.selVer[0][0] = 2; applet.selVer[0][1] = 3;
            applet.selVer[1][0] = 3; applet.selVer[1][1] = 3;
            applet.selVer[2][0] = 3; applet.selVer[2][1] = 2;
            applet.selVer[3][0] = 2; applet.selVer[3][1] = 2;
            applet.selVer[4][0] = 2; applet.selVer[4][1] = 3;
            applet.ukV = 5;
     	    break;
          // Step 11 colors x11 red and x33 blue, then falls through to step 10. Its vertices
          // (2,3), (4,3), (4,1), (2,1), (2,3) are cells (1,3), (3,3), (3,1), (1,1), so (1,3) and
          // (3,1) get "+".
          case 11: applet.mtr[1][1][1] = "3"; applet.mtr[1][3][3] = "4";
          case 10: applet.selVer[0][0] = 2; applet.selVer[0][1] = 3;
            applet.selVer[1][0] = 4; applet.selVer[1][1] = 3;
            applet.selVer[2][0] = 4; applet.selVer[2][1] = 1;
            applet.selVer[3][0] = 2; applet.selVer[3][1] = 1;
            applet.selVer[4][0] = 2; applet.selVer[4][1] = 3;
            applet.ukV = 5;
     	    break;
          // Final plan: the six basic cells are coded red, and the cost loop below also turns
          // their costs blue at this step.
          case 14: applet.mtr[1][1][1] = "3"; applet.mtr[1][1][2] = "3"; applet.mtr[1][1][3] = "3"; applet.mtr[1][2][2] = "3"; applet.mtr[1][3][1] = "3"; applet.mtr[1][3][4] = "3";
     	    break;

       }


      // Highlight cycle cells and mark them with alternating "+" / "-" signs.
      for(i = 0; i < applet.ukV; i++){
        // A fill inset by 1 pixel leaves the grid border visible around the highlighted cell.
        g.setColor(new Color (235, 235, 255));
        g.fillRect(applet.selVer[i][1] * wCell + 15 + 1, applet.selVer[i][0] * hCell + 1,
                   wCell - 2, hCell - 2);
        g.setColor(new Color (10, 10, 70));
        // A 10-pixel circle in the right quarter of the cell holds a horizontal stroke. Even-index
        // vertices also get a vertical stroke, giving "+" on vertices 0, 2 and 4 and "−" on 1 and
        // 3; vertex 4 repeats vertex 0.
        g.drawOval(applet.selVer[i][1] * wCell + 15 + 3 * wCell / 4, applet.selVer[i][0] * hCell + 2, 10, 10);
        g.drawLine(applet.selVer[i][1] * wCell + 15 + 2 + 3 * wCell / 4, applet.selVer[i][0] * hCell + 7,
                   applet.selVer[i][1] * wCell + 15 + 8 + 3 * wCell / 4, applet.selVer[i][0] * hCell + 7);
        if(i % 2 == 0)
          g.drawLine(applet.selVer[i][1] * wCell + 15 + 5 + 3 * wCell / 4, applet.selVer[i][0] * hCell + 4,
                   applet.selVer[i][1] * wCell + 15 + 5 + 3 * wCell / 4, applet.selVer[i][0] * hCell + 10);
    
      }

      // Dotted lines connecting consecutive cycle vertices.
      int sx = 6, sy = 4;
      g.setColor(new Color (10, 10, 150));
      // One dotted segment per consecutive pair of vertices; with ukV 5 the pairs run from 0–1 to
      // 3–4, and the last pair closes the loop because vertex 4 repeats vertex 0.
      for(i = 0; i < applet.ukV-1; i++){
        // The start is the cell center, shifted by sx horizontally according to the row change
        // between the previous and next vertex. For vertex 0 the previous vertex is 3. Example,
        // step 5, i 0: 3·75 + 15 + 37 = 277, minus sign(3 − 2)·6, gives 271.
        cx = applet.selVer[i][1] * wCell + 15 + wCell / 2;
          if(i > 0)
            cx -= applet.Sign(applet.selVer[i+1][0] - applet.selVer[i-1][0]) * sx;
        else
            cx -= applet.Sign(applet.selVer[1][0] - applet.selVer[3][0]) * sx;

         // The same shift vertically, by sy and the column change: 2·20 + 10 = 50, plus sign(3 −
         // 2)·4, gives 54.
         cy = applet.selVer[i][0] * hCell + hCell / 2;
          if(i > 0)
            cy += applet.Sign(applet.selVer[i+1][1] - applet.selVer[i-1][1]) * sy;
        else
            cy += applet.Sign(applet.selVer[1][1] - applet.selVer[3][1]) * sy;

        // p1 and p2 are the squared horizontal and vertical spans, each shortened by 2·sx or 2·sy
        // so the dots stop short of the next center. Example: one row down gives p2 = (20 − 8)² =
        // 144 and p1 = 0.
        p1  = (applet.selVer[i+1][1] - applet.selVer[i][1]) * wCell 
             - applet.Sign(applet.selVer[i+1][1] - applet.selVer[i][1]) * 2 * sx;
        p1 *= p1;
        p2  = (applet.selVer[i+1][0] - applet.selVer[i][0]) * hCell 
             - applet.Sign(applet.selVer[i+1][0] - applet.selVer[i][0]) * 2 * sy;
        p2 *= p2;
        // One dot per 5 pixels of length, truncated: √144 / 5 gives sh 2 and dy 6, so the dots
        // land at y 60 and 66 below the start at 54.
        sh = (int) (Math.sqrt(p1 + p2) / 5);
        dx = (double) ((applet.selVer[i+1][1] - applet.selVer[i][1]) * wCell 
              - applet.Sign(applet.selVer[i+1][1] - applet.selVer[i][1]) * 2 * sx) / sh;
        dy = (double) ((applet.selVer[i+1][0] - applet.selVer[i][0]) * hCell 
              - applet.Sign(applet.selVer[i+1][0] - applet.selVer[i][0]) * 2 * sy) / sh;
        for(j = 1; j <= sh; j++)
          g.drawRect((int) (cx + j * dx), (int) (cy + j * dy),
                     1, 1);
      }
      

      FontMetrics fm = g.getFontMetrics();
      g.setColor(Color.black);
      // Grid of 5 rows by 5 columns starting at grid column 1; the source-label column gets its
      // own wider boxes below.
      for(i = 1; i <= applet.lenM[applet.noPrim][1]; i++)
        for(j = 1; j < applet.lenM[applet.noPrim][0]; j++)
          g.drawRect(j * wCell + 15, i * hCell, 
                     wCell, hCell);

      // Label boxes start at x 10 and are 80 wide, ending where grid column 1 starts (x 90).
      for(i = 1; i <= applet.lenM[applet.noPrim][1]; i++) g.drawRect(10, i * hCell, wCell + 5, hCell);
      
      // mtr row i is drawn in grid row i + 1: the baseline (i + 2)·20 − 6 falls inside it. Empty
      // texts are skipped together with their subscripts.
      for(i = 0; i < applet.lenM[applet.noPrim][1]; i++)
        for(j = 0; j < applet.lenM[applet.noPrim][0]; j++)
          if(applet.mtr[0][i][j].length() != 0){
            // Codes other than 1, 2, 3, 4 and 44 leave the previous color in place.
            switch(Integer.parseInt(applet.mtr[1][i][j])){
              case 1: g.setColor(applet.clTxt);
                      break;
              case 2: g.setColor(StrMetPot.clX);
                      break;
              case 3: g.setColor(Color.red);
                      break;
              case 4: g.setColor(Color.blue);
                      break;
              case 44: g.setColor(applet.clTxt);
                      break;
            }
            g.setFont(new Font("Dialog", Font.BOLD, 9));
            // The subscript goes just right of the centered cell text, 3 pixels lower; both
            // positions use widths from fm, which was taken before the loop changed fonts.
            g.drawString(applet.idx[i][j], 
                         j * wCell + 15 + (wCell + fm.stringWidth(applet.mtr[0][i][j])) / 2, 
                         (i + 2) * hCell - hCell / 3 + 3);

            g.setFont(new Font("Dialog", Font.BOLD, 12));
            g.drawString(applet.mtr[0][i][j], 
                         j * wCell + 14 + (wCell - fm.stringWidth(applet.mtr[0][i][j])) / 2, 
                         (i + 2) * hCell - hCell / 3);
          }

        g.setFont(new Font("Dialog", Font.BOLD, 9));
      // Interior cells only: grid rows 1–3 and columns 1–4, read from cost[i-1][j-1].
      for(i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++)
        for(j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++){
          // At the final step, the costs of cells coded red turn blue, matching the blue c values
          // in the final formula.
          if (applet.step == 14 && applet.mtr[1][i][j].compareTo("3") == 0)
              g.setColor(Color.blue);
          else 
              g.setColor(applet.clTxt);
          
            g.setFont(new Font("Dialog", Font.BOLD, 10));
          // The cost letter sits near the cell's top-left corner, and its subscript 5 pixels right
          // and 4 pixels lower.
          g.drawString(applet.cost[i-1][j-1], j * wCell + 17, (i + 2) * hCell - 2 * hCell / 3 + 2);
            g.setFont(new Font("Dialog", Font.BOLD, 9));
	  g.drawString(applet.idxCst[i-1][j-1], j * wCell + 17 + 5, (i + 2) * hCell - 2 * hCell / 3 + 6);

        }

        // Table title above the grid, in the default text color.
        g.setFont(new Font("Dialog", Font.BOLD, 12));
        g.setColor(applet.clTxt);
        switch(applet.language){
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
 * Task panel: prints the two-line problem statement in bold Dialog 14, whatever the current step.
 */
static class Panel_paint2 extends JPanel {


  private final StrMetPot applet;
    
    
    Panel_paint2(StrMetPot applet) {
        this.applet = applet;
    }

  
public void paintComponent(Graphics g) {
    super.paintComponent(g);
  
    g.setFont(new Font("Dialog", Font.BOLD, 14));
    
      switch(applet.language){
        case 0:
                    g.drawString("Find the plan of transportations using ", 70, 15);
                    g.drawString("Potentials Method", 70, 35);
                    break;
        case 1:
                    g.drawString("Найти оптимальный план перевозок в транспортной ", 70, 15);
                    g.drawString("задаче методом потенциалов", 70, 35);
                    break;
   }

}
}

}
