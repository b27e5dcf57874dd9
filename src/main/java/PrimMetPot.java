/*
 * Draws a fixed walk-through of a 3-by-4 transportation problem solved by the potentials method,
 * shown as the English and Russian text in the panels. The solution has 19 steps, and the user
 * moves through them with three buttons. Every handler only changes the shared `step` counter (and
 * `ukV` on refresh), then repaints. Three panels read `step` and `language` from the applet
 * whenever they paint. The table panel rebuilds the `mtr`, `idx` and `selVer` arrays on each paint
 * from hard-coded values for the current step. The text panels draw their strings through
 * `showDraw`, which parses a small inline markup for superscripts, subscripts, fractions and
 * coloured runs.
 */
import optimization.OptimizationBasic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Applet holding the state shared by all panels. The panels get this instance in their
 * constructors and read its package-private fields directly while painting.
 */
public class PrimMetPot  extends JApplet {
    /**
     * The three panels are built during field initialisation and get a reference to this applet
     * before `init` runs, so they must not paint before `init` has placed them.
     */
    Panel_paint drawpanel = new Panel_paint(this);
    Panel_paint1 drawpanel1 = new Panel_paint1(this);
    Panel_paint2 drawpanel2 = new Panel_paint2(this);
    Color color_background = new Color(247,247,255);
    Color clTxt = new Color(0,0,60); 
    /**
     * Colour for `${...}` runs in `showDraw` and for cells with colour code 2 in the table.
     * Because it is static, every applet instance shares it.
     */
    public static Color clX = new Color(160,0,160,255);
    int language;
    JButton  button_next   = new JButton("==>");
    JButton  button_previous   = new JButton("<==");
    JButton  button_refresh =new JButton();
    JLabel label_title = new JLabel();
    JLabel label_o1 = new JLabel();
    JLabel label_o3 = new JLabel();
    /**
     * Two layers of the displayed table. `mtr[0]` holds cell text and `mtr[1]` holds colour codes
     * as numeric strings. `Panel_paint` replaces both layers on every paint.
     */
    String[][][] mtr;                                      
    /**
     * Small index labels drawn to the right of each cell's main text. With "B" and "A" in row 0
     * and column 0 of `mtr[0]`, they make headers read as B1..B4 and A1..A3.
     */
    String[][] idx;                                                 
    /**
     * Current step of the walk-through, from 0 to 19. The button handlers keep it in that range.
     */
    int step=0;
    /**
     * `noPrim` picks the row of `lenM` to use and stays 0 here. `ukV` is how many entries of
     * `selVer` form the highlighted cycle; 0 means no cycle is drawn.
     */
    int noPrim=0, ukV=0;
    /**
     * Table size as {columns, rows} = {6, 5}. That is a label column, four destinations and a
     * totals column, by a header row, three sources and a totals row.
     */
    int[][] lenM={{6,5}};
    /**
     * Unit costs indexed [source-1][destination-1]. For example, the first plan's cost
     * 3*30+5*20+2*10+3*10+4*10+2*20 = 320 matches the text of step 1.
     */
    int[][] cost={{3,5,2,1},{4,2,3,5},{1,3,4,2}};
    /**
     * Cycle vertices as {grid row, column} pairs. The grid row is the plan row plus one, because
     * the header sits in grid row 1. The column equals the destination number. The fifth entry
     * repeats the first, so the dotted path closes.
     */
    int[][] selVer=new int[100][2];                           
    /**
     * `color2` is the colour `showDraw` switches to after a superscript, subscript or `|{...}`
     * run.
     */
    public static Color color1=new Color(220,230,255),color2=new Color(0,0,60);

    /**
     * Draws an open triangle sized from the current font. For a 12-point font the base runs from x
     * to x+6 at y, and the apex is at (x+3, y-12).
     */
    public  void Delta(Graphics g,int x,int y){
        int hh = g.getFont().getSize();
        g.drawLine(x,y,x+hh/2,y);
        g.drawLine(x+hh/2,y,x+hh/4,y-hh);
        g.drawLine(x+hh/4,y-hh,x,y);
    }
    /**
     * Returns the sign of x as 1, -1 or 0. The cycle drawing uses it to pick the side of a cell
     * centre to offset the path from.
     */
    private int Sign(int x){   if (x>0) return 1; else if (x<0) return -1;
    else return 0;}

    public PrimMetPot() {
        // Only the outer array is allocated here. Both inner layers are filled in by
        // `Panel_paint.paintComponent`.
        mtr=new String[2][][];                           
    }
    /**
     * Draws s with the given fonts. `font1` is for normal runs and `font2` is for superscript and
     * subscript runs.
     */
    public static void drawFormula(Graphics g,String s,int x,int y,Font font1,Font font2) {
        showDraw(g,s,x,y,font1,font2);
    }
    /**
     * Uses bold Dialog at 12 points for normal text and 10 points for superscripts and subscripts.
     */
    public static void drawFormula(Graphics g,String s,int x,int y) {
        Font font1=new Font("Dialog",Font.BOLD,12);
        Font font2=new Font("Dialog",Font.BOLD,10);
        showDraw(g,s,x,y,font1,font2);
    }

    /**
     * Builds an absolute layout. The title, the "Task" label and the header panel go at the top,
     * then the table panel, then the "Solution" label, the step text panel, and the button row at
     * y = 313.
     */
    public void init() {
        // Only "en" selects English (0). "ru", any other value and a missing parameter all select
        // language 1.
        if ("en".equalsIgnoreCase(this.getParameter("language"))) language =0;
        else if ("ru".equalsIgnoreCase(this.getParameter("language"))) language =1;
        else language =1;
        Container cont = getContentPane();
        // A null layout means every component is placed only by the `setBounds` call before it is
        // added.
        cont.setLayout(null);
        drawpanel2.setLayout(null);
        OptimizationBasic.setColor(cont);
        button_previous.setBounds( new Rectangle(80, 313, 100, 23));
        // Starts disabled because `step` starts at 0 and there is nothing to go back to.
        button_previous.setEnabled(false);
        OptimizationBasic.setColor(button_previous);
        cont.add(button_previous);
        button_previous.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Steps back without going below 0. Reaching 0 disables this button; otherwise
                // "next" is re-enabled, in case the user had reached step 19.
                if (step > 0) --step;
                if (step > 0) button_next.setEnabled(true);
                else   button_previous.setEnabled(false);
                repaint();}});
        button_next.setBounds( new Rectangle(320, 313, 100, 23));
        OptimizationBasic.setColor(button_next);
        cont.add(button_next);
        button_next.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Steps forward without going past 19. Reaching 19 disables this button; otherwise
                // "previous" is enabled.
                if (step < 19) ++step;
                if (step < 19) button_previous.setEnabled(true);
                else   button_next.setEnabled(false);
                repaint();}});    
        button_refresh.setBounds( new Rectangle(200, 313, 100, 23));
        switch (language) {
            case 0: button_refresh.setText("Refresh"); break;
            case 1: button_refresh.setText("\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"); break;
        }
        OptimizationBasic.setColor(button_refresh);
        cont.add(button_refresh);
        button_refresh.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Resets to the empty table and sets the button states to match step 0.
                step = 0;
                ukV = 0;
                button_previous.setEnabled(false);
                button_next.setEnabled(true);
                repaint();}});  
        label_title.setBounds(new Rectangle(100, 5, 300, 25));
        switch (language) {
            case 0: label_title.setText("Example"); break;
            case 1: label_title.setText("\u041f\u0440\u0438\u043c\u0435\u0440"); break;
        }
        OptimizationBasic.setColor(label_title,"title");
        cont.add(label_title);
        label_o1.setBounds(new Rectangle(13, 29, 200, 20));
        switch (language) {
            case 0: label_o1.setText("Task:"); break;
            case 1: label_o1.setText("\u0417\u0430\u0434\u0430\u0447\u0430:"); break;
        }
        label_o1.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o1.setForeground(new Color(180, 0, 80));
        cont.add(label_o1);
        label_o3.setBounds(new Rectangle(13, 210, 100, 20));
        switch (language) {
            case 0: label_o3.setText("Solution:"); break;
            case 1: label_o3.setText("\u0420\u0435\u0448\u0435\u043D\u0438\u0435:"); break;
        }
        label_o3.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
        label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        label_o3.setForeground(new Color(180, 0, 80));
        cont.add(label_o3);
        // The panels are stacked vertically: header text at y 30–70, table at 80–210, step text at
        // 230–300.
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

    /**
     * Draws s from (x, y), splitting it into plain text and marked runs. `^{t}` draws t raised 5
     * px in `font2`, and `_{t}` draws t lowered 5 px. `/{a,b}` draws a over b with a bar. `#{t}`,
     * `${t}`, `%{t}` and `|{t}` draw t in red, `clX`, blue and `color2`. The plain text before a
     * marker must not contain "}", and before `/{` it must not contain ",". The reason is that
     * closing positions are searched from the start of that plain text, not from the marker.
     */
    public static  void showDraw(Graphics g,String s, int x, int y, Font font1,Font font2){
        // The added space makes a string that ends with "}" get one more default pass, which draws
        // only that space.
        s+=" ";
        int k,s_end,i,x_tek,ii;
        x_tek=x;
        int len=s.length();
        i=0;
        // The marker's index in this array is the case number in the switch below.
        String[] sf={"^{","_{","/{","#{","${","%{","|{"};         
        int[] pos=new int[sf.length];
        k=0;
        int s_half,max_l,s1_l,s2_l,count=0;
        // Widths for advancing `x_tek` come from the font `g` held on entry, not from `font1` or
        // `font2`.
        FontMetrics fm=g.getFontMetrics();
        // Each pass draws the plain text up to the nearest marker plus that marker's run. The
        // count caps the loop at 1000 passes.
        while (i<len && count<1000) {
            // Font is reset to `font1` each pass, so `font2` lasts only for the superscript or
            // subscript run it was set for.
            g.setFont(font1); 
            count++;
            // Finds the next occurrence of every marker at or after i; -1 means it does not occur
            // again.
            for( ii=0;ii<sf.length;ii++) pos[ii]=s.indexOf(sf[ii], i); 
            // Picks k as the marker that occurs first, skipping those that are absent. For
            // example, with pos = {-1, 12, -1, 4, ...}, k becomes 1 and then 3.
            k=0;for( ii=1;ii<sf.length;ii++) { if ( (pos[ii]<pos[k] && pos[ii]!=-1) || pos[k]==-1) k=ii; }
            // If even the chosen marker is absent, k becomes -1 and the default case draws the
            // rest of the string.
            if (pos[k]==-1) k=-1;               
            // Saves the colour before this run, so a coloured run can switch back to it
            // afterwards.
            Color ldC=g.getColor();
            switch (k) {
                case 0:                                          
                    g.drawString(s.substring( i,pos[k]) , x_tek,y);      
                    x_tek+=fm.stringWidth(s.substring( i,pos[k]) );
                    // The first "}" at or after i is taken as the end of the run.
                    s_end=s.indexOf("}",i);
                    g.setFont(font2);
                    g.drawString(s.substring( pos[k]+sf[k].length(),s_end) , x_tek,y-5);
                    // The colour is set after the raised text is drawn, so the run itself keeps
                    // the colour it started with and the following text uses `color2`.
                    g.setColor(color2);
                    x_tek+=fm.stringWidth(s.substring( pos[k]+sf[k].length(),s_end) );
                    i=s_end+1;
                    break;
                case 1:                                          
                    g.drawString(s.substring( i,pos[k]) , x_tek,y);      
                    x_tek+=fm.stringWidth(s.substring( i,pos[k]) );
                    s_end=s.indexOf("}",i);
                    g.setFont(font2);
                    // Same as the superscript case, but drawn 5 px below the baseline.
                    g.drawString(s.substring( pos[k]+sf[k].length(),s_end) , x_tek,y+5);
                    g.setColor(color2);
                    x_tek+=fm.stringWidth(s.substring( pos[k]+sf[k].length(),s_end) );
                    i=s_end+1;
                    break;
                // Fraction `/{a,b}`: a is drawn 10 px above the baseline and b 7 px below it, each
                // centred over the wider of the two. For example, widths 20 and 10 place b 5 px in
                // from the left.
                case 2:                                       
                    g.drawString(s.substring( i,pos[k]) , x_tek,y);      
                    x_tek+=fm.stringWidth(s.substring( i,pos[k]) );
                    // The first "," at or after i splits the numerator from the denominator.
                    s_half=s.indexOf(",",i);
                    s_end=s.indexOf("}",i);
                    s1_l=fm.stringWidth(s.substring(pos[k]+sf[k].length(),s_half));     
                    s2_l=fm.stringWidth(s.substring(s_half+1,s_end));
                    max_l=Math.max( s1_l,s2_l);
                    // 2 px of padding on each side of the fraction.
                    x_tek+=2;
                    g.drawString(s.substring( pos[k]+sf[k].length(),s_half) , x_tek+Math.max(0,(max_l-s1_l)/2),y-10);      
                    g.drawString(s.substring(s_half+1,s_end) , x_tek+Math.max(0,(max_l-s2_l)/2),y+7);
                    // The fraction bar sits 5 px above the baseline and spans the wider part.
                    g.drawLine(x_tek,y-5,x_tek+max_l,y-5);                       
                    i=s_end+1;
                    x_tek=x_tek+max_l+2;
                    break;
                case 3:                                       
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    ldC = g.getColor();
                    g.setColor(Color.red);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    // The old colour is restored unless the first "_" after i comes right after
                    // "}". That way `${x}_{12}` draws the subscript 12 in the same colour as x,
                    // after which the subscript case switches to `color2`.
                    if (s.indexOf("_", i) != s_end + 1) g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                // Same as the red case but with `clX`. It restores the colour saved at the top of
                // the pass.
                case 4:                                       
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(clX);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                // Same as the red case but in blue.
                case 5:                                       
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);
                    g.setFont(font1);
                    g.setColor(Color.blue);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                // Same as the red case but in `color2`, and keeps whatever font is current.
                case 6:                                       
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);
                    g.setColor(color2);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1) g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                default:                                         
                    // No marker remains, so the rest of the string, including the added space, is
                    // drawn as plain text and the loop ends.
                    g.drawString(s.substring( i,len) , x_tek,y);      
                    i=len;
                    break;
            }
        }
    }
    /**
     * Header panel with the two-line task statement in bold 14-point Dialog, in the selected
     * language.
     */
    static class Panel_paint2 extends JPanel{
        private final PrimMetPot applet;
        Panel_paint2(PrimMetPot applet) {
            this.applet = applet;
        }        
        /**
         * The two lines sit at baselines 15 and 35 in this 40 px high panel.
         */
        public void paintComponent(Graphics g) {  super.paintComponent(g);
            g.setFont(new Font("Dialog", Font.BOLD, 14));
        switch (applet.language) {
        case 0:
            g.drawString("Find the plan of transportations using ",70,15);g.drawString("Potentials Method.",70,35);
            break;
        case 1:
            g.drawString("\u041d\u0430\u0439\u0442\u0438 \u043E\u043F\u0442\u0438\u043C\u0430\u043B\u044C\u043D\u044B\u0439 \u043F\u043B\u0430\u043D \u043F\u0435\u0440\u0435\u0432\u043E\u0437\u043E\u043A \u0432 \u0442\u0440\u0430\u043D\u0441\u043F\u043E\u0440\u0442\u043D\u043E\u0439 ",70,15);
            g.drawString("\u0437\u0430\u0434\u0430\u0447\u0435 \u043C\u0435\u0442\u043E\u0434\u043E\u043C \u043F\u043E\u0442\u0435\u043D\u0446\u0438\u0430\u043B\u043E\u0432",70,35);
        }    
        }
    }
    /**
     * Panel under the table showing the text for the current step. It draws nothing at step 0.
     */
    static class Panel_paint1 extends JPanel{
        private final PrimMetPot applet;
        Panel_paint1(PrimMetPot applet) {
            this.applet = applet;
        }
        public void paintComponent(Graphics g) {  super.paintComponent(g);
        g.setColor(new Color(180, 0,60));
        g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
        // Step label as phase.substep. For example, step 7 gives (7-2)/5+1 = 2 and (7-2)%5+2 = 2,
        // so "2.2."; step 6 gives "1.6.".
        if (applet.step>1) g.drawString(""+((applet.step-2)/5+1)+"."+(((applet.step-2)%5)+2)+".",10,20);
        // Step 1 is handled apart, because the formula above would give "1.1." only through
        // truncation of a negative number, and it is guarded by `step > 1`.
        if (applet.step==1) g.drawString("1.1.",10,20);
        g.setColor(applet.clTxt);
        g.setFont(new Font("Dialog", Font.BOLD, 12));
        // The first line starts at x 37, after the step label. Later lines start at x 10 on
        // baselines 40 and 2*40-20 = 60.
        int st1X=37;
        int st1Y=20;         
        int st2X=10;
        int st2Y=40;
        switch (applet.language) {
        case 0:
            switch (applet.step){
                case 1:
                    drawFormula(g,"Find initial plan of transportations using Northwest ",st1X,st1Y);
                    drawFormula(g,"Corner Method. The cost is f = 320.",st2X,st2Y);
                    break;
                case 2:
                    drawFormula(g,"Find potentials creating equation for each base cell:",st1X,st1Y);
                    // The text uses `_{...}` markup, so indices such as i and ij are drawn as
                    // subscripts by `showDraw`.
                    drawFormula(g,"\u03B1_{i}+ \u03B2_{j}= c_{ij}. Suppose \u03B1_{1}= 0 then \u03B2_{1}= 3, \u03B2_{2}= 5, \u03B1_{2}= -3, \u03B2_{3}= 6, ",st2X,st2Y);
                    drawFormula(g,"\u03B1_{3}= -2, \u03B2_{4}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 3:
                    drawFormula(g,"Compute relative evaluation for each empty cell:",st1X,st1Y);
                    drawFormula(g,"\u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 13}= 2 - (0 + 6) = -4, \u0394_{ 14}= -3, \u0394_{ 21}= 4, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 24}= 4, \u0394_{ 31}= 0, \u0394_{ 32}= 0.",st2X,2*st2Y-st1Y);           
                    break;
                case 4:
                    drawFormula(g,"Finishing condition \u0394_{ ij}\u2265 0 is not satisfied. ",st1X,st1Y);
                    drawFormula(g,"Find the minimal negative evaluation: \u0394_{ 13}.",st2X,st2Y);
                    break;
                case 5:
                    drawFormula(g,"Create the cycle for cell (1, 3). All tops (without (1,3))",st1X,st1Y);
                    drawFormula(g,"contain basic cells. Put \"+\" in to the cell (1, 3).",st2X,st2Y);         
                    break;
                case 6:
                    // The red `#{20}` and blue `%{10}` values match the cells that `Panel_paint`
                    // colours red and blue at step 6. Those are the cell in source 1, destination
                    // 2 holding 20 and the cell in source 2, destination 3 holding 10.
                    drawFormula(g,"Find \u03B8 = min[#{20}, %{10}] = 10. Increase positive tops and ",st1X,st1Y);
                    drawFormula(g,"reduce negative tops by \u03B8. Go to step 2.",st2X,st2Y);
                    break;
                case 7:
                    drawFormula(g,"Find values of potentials creating equation for each ",st1X,st1Y);
                    drawFormula(g,"base cell: \u03B1_{i}+ \u03B2_{j}= c_{ij}. Suppose \u03B1_{1}= 0 then \u03B2_{1}= 3, \u03B2_{2}= 5, ",st2X,st2Y);
                    drawFormula(g,"\u03B2_{3}= 2, \u03B1_{2}= -3, \u03B1_{3}= 2,\u03B2_{4}= 0.",st2X,2*st2Y-st1Y);
                    break;
                case 8:
                    drawFormula(g,"Compute relative evaluation for each empty cell:",st1X,st1Y);
                    drawFormula(g,"\u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 14}= 1 - (0 + 0) = 1, \u0394_{ 21}= 4, \u0394_{ 23}= 4, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 24}= 8, \u0394_{ 31}= -4, \u0394_{ 32}= -4.",st2X,2*st2Y-st1Y);
                    break;
                case 9:
                    drawFormula(g,"Finishing condition \u0394_{ ij}\u2265 0 is not satisfied. ",st1X,st1Y);
                    drawFormula(g,"Find the minimal negative evaluation \u0394_{ 31}.",st2X,st2Y);
                    break;
                case 10:
                    drawFormula(g,"Create the cycle for cell (3, 1). All tops (without (3,1))",st1X,st1Y);
                    drawFormula(g,"contain basic cells. Put \"+\" in to the cell (3, 1).",st2X,st2Y);         
                    break;
                case 11:
                    drawFormula(g,"Find \u03B8 = min[#{30}, %{10}] = 10. Increase positive tops and ",st1X,st1Y);
                    drawFormula(g,"reduce negative tops by  \u03B8. Go to step 2.",st2X,st2Y);
                    break;
                case 12:
                    drawFormula(g,"Find values of potentials creating equation for each ",st1X,st1Y);
                    drawFormula(g,"base cell: \u03B1_{i}+ \u03B2_{j}= c_{ij}. Suppose \u03B1_{1}= 0 then \u03B2_{1}= 3, \u03B2_{2}= 5, ",st2X,st2Y);
                    drawFormula(g,"\u03B2_{3}= 2, \u03B1_{2}= -3, \u03B1_{3}= -2, \u03B2_{4}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 13:
                    drawFormula(g,"Compute relative evaluation for each empty cell:",st1X,st1Y);
                    drawFormula(g,"\u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 14}= 1 - (0 + 4) = -3, \u0394_{ 21}= 4, \u0394_{ 23}= 4, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 24}= 4, \u0394_{ 32}= 0, \u0394_{ 33}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 14:
                    drawFormula(g,"Finishing condition \u0394_{ ij}\u2265 0 is not satisfied.",st1X,st1Y);
                    drawFormula(g,"Find the minimal negative evaluation: \u0394_{ 14}.",st2X,st2Y);
                    break;
                case 15:
                    drawFormula(g,"Create the cycle for cell (1, 4). All tops (without (1,4))",st1X,st1Y);
                    drawFormula(g,"contain basic cells. Put \"+\" in to the cell (1, 4).",st2X,st2Y);         
                    break;
                case 16:
                    drawFormula(g,"Find \u03B8 = min[#{20}, %{20}] = 20. Increase positive tops and ",st1X,st1Y);
                    drawFormula(g,"reduce negative tops by \u03B8. As \u03B8 = 20 in both of cells, ",st2X,st2Y);
                    drawFormula(g,"in (1, 1) puts 0. Go to step 2.",st2X,2*st2Y-st1Y);
                    break;
                case 17:
                    drawFormula(g,"Find values of potentials creating equation for each ",st1X,st1Y);
                    drawFormula(g,"base cell: \u03B1_{i}+ \u03B2_{j}= c_{ij}. Suppose \u03B1_{1}= 0 then \u03B2_{1}= 3, \u03B2_{2}= 5, ",st2X,st2Y);
                    drawFormula(g,"\u03B2_{3}= 2, \u03B2_{4}= 1, \u03B1_{2}= -3, \u03B1_{3}= -2.",st2X,2*st2Y-st1Y);
                    break;
                case 18:
                    drawFormula(g,"Compute relative evaluation for each empty cell:",st1X,st1Y);
                    drawFormula(g,"\u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 21}= 4 - (3 - 3) = 4, \u0394_{ 23}= 4, \u0394_{ 24}= 7, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 32}= 0, \u0394_{ 33}= 4, \u0394_{ 34}= 3.",st2X,2*st2Y-st1Y);
                    break;
                case 19:
                    drawFormula(g,"\u0394_{ ij}\u2265 0. Therefore, the problem is solved. Optimal ",st1X,st1Y);
                    // Each `${...}` run is followed directly by `_{...}`, so its subscript is
                    // drawn in the same `clX` colour. The plan totals 5*10+2*20+1*20+2*20+1*30 =
                    // 180.
                    drawFormula(g,"plan of transportations is: ${x}_{12}= ${10}, ${x}_{13}= ${20}, ${x}_{14}= ${20}, ",st2X,st2Y);
                    drawFormula(g,"${x}_{22}= ${20}, ${x}_{31}= ${30}. Total cost f = 180.",st2X,2*st2Y-st1Y);
                    break;
            }
        break;
        // The language-1 steps mirror the English ones, with the same markup and coordinates.
        case 1:
            switch (applet.step){
                case 1:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u043D\u0430\u0447\u0430\u043B\u044C\u043D\u044B\u0439 \u043F\u043B\u0430\u043D \u043F\u0435\u0440\u0435\u0432\u043E\u0437\u043E\u043A \u043C\u0435\u0442\u043E\u0434\u043E\u043C \u0441\u0435\u0432\u0435\u0440\u043E-",st1X,st1Y);
                    drawFormula(g,"\u0437\u0430\u043F\u0430\u0434\u043D\u043E\u0433\u043E \u0443\u0433\u043B\u0430. \u0415\u0433\u043E \u0441\u0442\u043E\u0438\u043C\u043E\u0441\u0442\u044C f = 320.",st2X,st2Y);
                    break;
                case 2:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u043F\u043E\u0442\u0435\u043D\u0446\u0438\u0430\u043B\u044B, \u0441\u043E\u0441\u0442\u0430\u0432\u043B\u044F\u044F \u0434\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0431\u0430\u0437\u0438\u0441\u043D\u043E\u0439 ",st1X,st1Y);
                    drawFormula(g,"\u043A\u043B\u0435\u0442\u043A\u0438 \u0443\u0440\u0430\u0432\u043D\u0435\u043D\u0438\u0435: \u03B1_{i}+ \u03B2_{j}= c_{ij}. \u041F\u0443\u0441\u0442\u044C \u03B1_{1}= 0, \u0442\u043E\u0433\u0434\u0430 \u03B2_{1}= 3,",st2X,st2Y);
                    drawFormula(g,"\u03B2_{2}= 5, \u03B1_{2}= -3, \u03B2_{3}= 6, \u03B1_{3}= -2, \u03B2_{4}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 3:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0441\u0432\u043E\u0431\u043E\u0434\u043D\u043E\u0439 \u043A\u043B\u0435\u0442\u043A\u0438 \u0432\u044B\u0447\u0438\u0441\u043B\u0438\u043C \u043E\u0442\u043D\u043E\u0441\u0438-",st1X,st1Y);
                    drawFormula(g,"\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u043E\u0446\u0435\u043D\u043A\u0438: \u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 13}= 2 - (0 + 6) = -4, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 14}= -3, \u0394_{ 21}= 4, \u0394_{ 24}= 4, \u0394_{ 31}= 0, \u0394_{ 32}= 0.",st2X,2*st2Y-st1Y);           
                    break;
                case 4:
                    drawFormula(g,"\u0423\u0441\u043B\u043E\u0432\u0438\u0435 \u043E\u043A\u043E\u043D\u0447\u0430\u043D\u0438\u044F \u0394_{ ij}\u2265 0 \u043D\u0435 \u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u043E. \u041D\u0430\u0439\u0434\u0435\u043C ",st1X,st1Y);
                    drawFormula(g,"\u043D\u0430\u0438\u043C\u0435\u043D\u044C\u0448\u0443\u044E \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u0443\u044E \u043E\u0446\u0435\u043D\u043A\u0443: \u0394_{ 13}.",st2X,st2Y);
                    break;
                case 5:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u043B\u0435\u0442\u043A\u0438 (1, 3) \u043F\u043E\u0441\u0442\u0440\u043E\u0438\u043C \u043E\u0437\u043D\u0430\u0447\u0435\u043D\u043D\u044B\u0439 \u0446\u0438\u043A\u043B. \u0412\u0441\u0435 ",st1X,st1Y);
                    drawFormula(g,"\u0435\u0433\u043E \u0432\u0435\u0440\u0448\u0438\u043D\u044B, \u043A\u0440\u043E\u043C\u0435 \u0434\u0430\u043D\u043D\u043E\u0439, \u043B\u0435\u0436\u0430\u0442 \u0432 \u0431\u0430\u0437\u0438\u0441\u043D\u044B\u0445 ",st2X,st2Y);
                    drawFormula(g,"\u043A\u043B\u0435\u0442\u043A\u0430\u0445. \u0412 \u043A\u043B\u0435\u0442\u043A\u0435 (1, 3) \u0441\u0442\u0430\u0432\u0438\u0442\u0441\u044F \u0437\u043D\u0430\u043A \"+\".",st2X,2*st2Y-st1Y);         
                    break;
                case 6:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u03B8 = min[#{20}, %{10}] = 10. \u041F\u043E\u043B\u043E\u0436\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u0432\u0435\u0440-",st1X,st1Y);
                    drawFormula(g,"\u0448\u0438\u043D\u044B \u0443\u0432\u0435\u043B\u0438\u0447\u0438\u043C \u043D\u0430 \u03B8, \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u044B\u0435 - \u0443\u043C\u0435\u043D\u044C\u0448\u0438\u043C. ",st2X,st2Y);
                    drawFormula(g,"\u041F\u0435\u0440\u0435\u0445\u043E\u0434\u0438\u043C \u043A \u0448\u0430\u0433\u0443 2.",st2X,2*st2Y-st1Y);
                    break;
                case 7:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u043F\u043E\u0442\u0435\u043D\u0446\u0438\u0430\u043B\u044B, \u0441\u043E\u0441\u0442\u0430\u0432\u043B\u044F\u044F \u0434\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0431\u0430\u0437\u0438\u0441\u043D\u043E\u0439 ",st1X,st1Y);
                    drawFormula(g,"\u043A\u043B\u0435\u0442\u043A\u0438 \u0443\u0440\u0430\u0432\u043D\u0435\u043D\u0438\u0435: \u03B1_{i}+ \u03B2_{j}= c_{ij}. \u041F\u0443\u0441\u0442\u044C \u03B1_{1}= 0, \u0442\u043E\u0433\u0434\u0430 \u03B2_{1}= 3, ",st2X,st2Y);
                    drawFormula(g,"\u03B2_{2}= 5, \u03B2_{3}= 2, \u03B1_{2}= -3, \u03B1_{3}= 2, \u03B2_{4}= 0.",st2X,2*st2Y-st1Y);
                    break;
                case 8:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0441\u0432\u043E\u0431\u043E\u0434\u043D\u043E\u0439 \u043A\u043B\u0435\u0442\u043A\u0438 \u0432\u044B\u0447\u0438\u0441\u043B\u0438\u043C \u043E\u0442\u043D\u043E\u0441\u0438-",st1X,st1Y);
                    drawFormula(g,"\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u043E\u0446\u0435\u043D\u043A\u0438: \u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 14}= 1 - (0 + 0) = 1, ",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 21}= 4, \u0394_{ 23}= 4, \u0394_{ 24}= 8, \u0394_{ 31}= -4, \u0394_{ 32}= -4.",st2X,2*st2Y-st1Y);
                    break;
                case 9:
                    drawFormula(g,"\u0423\u0441\u043B\u043E\u0432\u0438\u0435 \u043E\u043A\u043E\u043D\u0447\u0430\u043D\u0438\u044F \u0394_{ ij}\u2265 0 \u043D\u0435 \u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u043E. \u041D\u0430\u0439\u0434\u0435\u043C ",st1X,st1Y);
                    drawFormula(g,"\u043D\u0430\u0438\u043C\u0435\u043D\u044C\u0448\u0443\u044E \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u0443\u044E \u043E\u0446\u0435\u043D\u043A\u0443: \u0394_{ 31}.",st2X,st2Y);
                    break;
                case 10:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u043B\u0435\u0442\u043A\u0438 (3, 1) \u043F\u043E\u0441\u0442\u0440\u043E\u0438\u043C \u043E\u0437\u043D\u0430\u0447\u0435\u043D\u043D\u044B\u0439 \u0446\u0438\u043A\u043B. \u0412\u0441\u0435 ",st1X,st1Y);
                    drawFormula(g,"\u0435\u0433\u043E \u0432\u0435\u0440\u0448\u0438\u043D\u044B, \u043A\u0440\u043E\u043C\u0435 \u0434\u0430\u043D\u043D\u043E\u0439, \u043B\u0435\u0436\u0430\u0442 \u0432 \u0431\u0430\u0437\u0438\u0441\u043D\u044B\u0445 \u043A\u043B\u0435\u0442\u043A\u0430\u0445. ",st2X,st2Y);
                    drawFormula(g,"\u0412 \u043A\u043B\u0435\u0442\u043A\u0435 (3, 1) \u0441\u0442\u0430\u0432\u0438\u0442\u0441\u044F \u0437\u043D\u0430\u043A \"+\".",st2X,2*st2Y-st1Y);         
                    break;
                case 11:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u03B8 = min[#{30}, %{10}] = 10. \u041F\u043E\u043B\u043E\u0436\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u0432\u0435\u0440-",st1X,st1Y);
                    drawFormula(g,"\u0448\u0438\u043D\u044B \u0443\u0432\u0435\u043B\u0438\u0447\u0438\u043C \u043D\u0430 \u03B8, \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u044B\u0435 - \u0443\u043C\u0435\u043D\u044C\u0448\u0438\u043C.",st2X,st2Y);
                    drawFormula(g,"\u041F\u0435\u0440\u0435\u0445\u043E\u0434\u0438\u043C \u043A \u0448\u0430\u0433\u0443 2.",st2X,2*st2Y-st1Y);
                    break;
                case 12:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u043F\u043E\u0442\u0435\u043D\u0446\u0438\u0430\u043B\u044B, \u0441\u043E\u0441\u0442\u0430\u0432\u043B\u044F\u044F \u0434\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0431\u0430\u0437\u0438\u0441\u043D\u043E\u0439 \u043A\u043B\u0435\u0442-",st1X,st1Y);
                    drawFormula(g,"\u043A\u0438 \u0443\u0440\u0430\u0432\u043D\u0435\u043D\u0438\u0435: \u03B1_{i}+ \u03B2_{j}= c_{ij}. \u041F\u0443\u0441\u0442\u044C \u03B1_{1}= 0, \u0442\u043E\u0433\u0434\u0430 \u03B2_{1}= 3, \u03B2_{2}= 5, \u03B2_{3}= 2,",st2X,st2Y);
                    drawFormula(g,"\u03B1_{2}= -3, \u03B1_{3}= -2, \u03B2_{4}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 13:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0441\u0432\u043E\u0431\u043E\u0434\u043D\u043E\u0439 \u043A\u043B\u0435\u0442\u043A\u0438 \u0432\u044B\u0447\u0438\u0441\u043B\u0438\u043C \u043E\u0442\u043D\u043E\u0441\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435",st1X,st1Y);
                    drawFormula(g,"\u043E\u0446\u0435\u043D\u043A\u0438: \u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 14}= 1 - (0 + 4) = -3, \u0394_{ 21}= 4, \u0394_{ 23}= 4,",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 24}= 4, \u0394_{ 32}= 0, \u0394_{ 33}= 4.",st2X,2*st2Y-st1Y);
                    break;
                case 14:
                    drawFormula(g,"\u0423\u0441\u043B\u043E\u0432\u0438\u0435 \u043E\u043A\u043E\u043D\u0447\u0430\u043D\u0438\u044F \u0394_{ ij}\u2265 0 \u043D\u0435 \u0432\u044B\u043F\u043E\u043B\u043D\u0435\u043D\u043E. \u041D\u0430\u0439\u0434\u0435\u043C \u043D\u0430\u0438\u043C\u0435\u043D\u044C-",st1X,st1Y);
                    drawFormula(g,"\u0448\u0443\u044E \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u0443\u044E \u043E\u0446\u0435\u043D\u043A\u0443: \u0394_{ 14}.",st2X,st2Y);
                    break;
                case 15:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u043B\u0435\u0442\u043A\u0438 (1, 4) \u043F\u043E\u0441\u0442\u0440\u043E\u0438\u043C \u043E\u0437\u043D\u0430\u0447\u0435\u043D\u043D\u044B\u0439 \u0446\u0438\u043A\u043B. \u0412\u0441\u0435 \u0435\u0433\u043E \u0432\u0435\u0440-",st1X,st1Y);
                    drawFormula(g,"\u0448\u0438\u043D\u044B, \u043A\u0440\u043E\u043C\u0435 \u0434\u0430\u043D\u043D\u043E\u0439, \u043B\u0435\u0436\u0430\u0442 \u0432 \u0431\u0430\u0437\u0438\u0441\u043D\u044B\u0445 \u043A\u043B\u0435\u0442\u043A\u0430\u0445. \u0412 \u043A\u043B\u0435\u0442\u043A\u0435 (1, 4)",st2X,st2Y);
                    drawFormula(g,"\u0441\u0442\u0430\u0432\u0438\u0442\u0441\u044F \u0437\u043D\u0430\u043A \"+\".",st2X,2*st2Y-st1Y);         
                    break;
                case 16:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u03B8 = min[#{20}, %{20}] = 20. \u041F\u043E\u043B\u043E\u0436\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435 \u0432\u0435\u0440\u0448\u0438\u043D\u044B \u0443\u0432\u0435-",st1X,st1Y);
                    drawFormula(g,"\u043B\u0438\u0447\u0438\u043C \u043D\u0430 \u03B8, \u043E\u0442\u0440\u0438\u0446\u0430\u0442\u0435\u043B\u044C\u043D\u044B\u0435 - \u0443\u043C\u0435\u043D\u044C\u0448\u0438\u043C. \u0422\u0430\u043A \u043A\u0430\u043A \u03B8 = 20 \u0432 \u0434\u0432\u0443\u0445",st2X,st2Y);
                    drawFormula(g,"\u0432\u0435\u0440\u0448\u0438\u043D\u0430\u0445, \u0432 (1, 1) \u0437\u0430\u043F\u0438\u0441\u044B\u0432\u0430\u0435\u043C 0. \u041F\u0435\u0440\u0435\u0445\u043E\u0434\u0438\u043C \u043A \u0448\u0430\u0433\u0443 2.",st2X,2*st2Y-st1Y);
                    break;
                case 17:
                    drawFormula(g,"\u041D\u0430\u0439\u0434\u0435\u043C \u043F\u043E\u0442\u0435\u043D\u0446\u0438\u0430\u043B\u044B, \u0441\u043E\u0441\u0442\u0430\u0432\u043B\u044F\u044F \u0434\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0431\u0430\u0437\u0438\u0441\u043D\u043E\u0439 \u043A\u043B\u0435\u0442-",st1X,st1Y);
                    drawFormula(g,"\u043A\u0438 \u0443\u0440\u0430\u0432\u043D\u0435\u043D\u0438\u0435: \u03B1_{i}+ \u03B2_{j}= c_{ij}. \u041F\u0443\u0441\u0442\u044C \u03B1_{1}= 0, \u0442\u043E\u0433\u0434\u0430 \u03B2_{1}= 3, \u03B2_{2}= 5, \u03B2_{3}= 2,",st2X,st2Y);
                    drawFormula(g,"\u03B2_{4}= 1, \u03B1_{2}= -3, \u03B1_{3}= -2.",st2X,2*st2Y-st1Y);
                    break;
                case 18:
                    drawFormula(g,"\u0414\u043B\u044F \u043A\u0430\u0436\u0434\u043E\u0439 \u0441\u0432\u043E\u0431\u043E\u0434\u043D\u043E\u0439 \u043A\u043B\u0435\u0442\u043A\u0438 \u0432\u044B\u0447\u0438\u0441\u043B\u0438\u043C \u043E\u0442\u043D\u043E\u0441\u0438\u0442\u0435\u043B\u044C\u043D\u044B\u0435",st1X,st1Y);
                    drawFormula(g,"\u043E\u0446\u0435\u043D\u043A\u0438: \u0394_{ ij}= c_{ij}- (\u03B1_{i}+ \u03B2_{j}). \u0394_{ 21}= 4 - (3 - 3) = 4, \u0394_{ 23}= 4, \u0394_{ 24}= 7,",st2X,st2Y);
                    drawFormula(g,"\u0394_{ 32}= 0, \u0394_{ 33}= 4, \u0394_{ 34}= 3.",st2X,2*st2Y-st1Y);
                    break;
                case 19:
                    drawFormula(g,"\u041F\u043E\u0441\u043A\u043E\u043B\u044C\u043A\u0443 \u0432\u0441\u0435 \u0394_{ ij}\u2265 0, \u0437\u0430\u0434\u0430\u0447\u0430 \u0440\u0435\u0448\u0435\u043D\u0430. \u041E\u043F\u0442\u0438\u043C\u0430\u043B\u044C\u043D\u044B\u0439 \u043F\u043B\u0430\u043D",st1X,st1Y);
                    drawFormula(g,"\u043F\u0435\u0440\u0435\u0432\u043E\u0437\u043E\u043A: ${x}_{12}= ${10}, ${x}_{13}= ${20}, ${x}_{14}= ${20}, ${x}_{22}= ${20}, ${x}_{31}= ${30} \u0438\u043C\u0435\u0435\u0442",st2X,st2Y);
                    drawFormula(g,"\u0441\u0443\u043C\u043C\u0430\u0440\u043D\u0443\u044E \u0441\u0442\u043E\u0438\u043C\u043E\u0441\u0442\u044C f = 180.",st2X,2*st2Y-st1Y);
                    break;
            }            
        }}
    }
    /**
     * Table panel. On each paint it rebuilds the table contents for the current step, highlights
     * and links the cycle cells, then draws the grid, values, indices and costs.
     */
    static class Panel_paint extends JPanel{
        private final PrimMetPot applet;
        Panel_paint(PrimMetPot applet) {
            this.applet = applet;
        }    
        public void paintComponent(Graphics g) {  
            super.paintComponent(g);
    // Each cell is 75 by 20 px. Grid column j starts at x = j*75+15, and grid row r starts at y =
    // r*20.
    int wCell=75,hCell=20;
    // Phase number from the step, with integer division truncating toward zero. Steps 0–6 give 1,
    // 7–11 give 2, 12–16 give 3 and 17–19 give 4.
    switch ((applet.step-2)/5+1){                            
    case 1:                                 
        // At step 0 this phase is skipped, and the blank table below is used instead.
        if(applet.step<1) break;                  
        // First plan, in which row and column totals equal stocks and needs. "-" marks an empty
        // cell.
        applet.mtr[0]=new String[][]{{"","B","B","B","B",""},            
        {"A","30","20","-","-","50"},                           
        {"A","-","10","10","-","20"},
        {"A","-","-","10","20","30"},
        {"","30","30","20","20","100"}};
        break;
    case 2:                                  
        // Plan after the first shift of 10 around the cycle through cells (1,3), (2,3), (2,2) and
        // (1,2).
        applet.mtr[0]=new String[][]{{"","B","B","B","B",""},            
        {"A","30","10","10","-","50"},                        
        {"A","-","20","-","-","20"},				                 												
        {"A","-","-","10","20","30"},
        {"","30","30","20","20","100"}};
        break;
    case 3:                                  
        applet.mtr[0]=new String[][]{{"","B","B","B","B",""},            
        {"A","20","10","20","-","50"},                       
        {"A","-","20","-","-","20"},               
        {"A","10","-","-","20","30"},                      
        {"","30","30","20","20","100"}};        
        break;
    case 4:                                  
        // The "0" in source 1, destination 1 keeps that cell in the basis after both negative
        // vertices dropped to zero in step 16.
        applet.mtr[0]=new String[][]{{"","B","B","B","B",""},            
        {"A","0","10","20","20","50"},                        
        {"A","-","20","-","-","20"},               
        {"A","30","-","-","-","30"},                               
        {"","30","30","20","20","100"}};        
        break;            
    }
    // Blank table for step 0. It keeps only the stocks, needs and total of 100.
    if(applet.step<1) applet.mtr[0]=new String[][]{{"","B","B","B","B",""},            
         {"A","","","","","50"},                        
         {"A","","","","","20"},				                 												
         {"A","","","","","30"},
         {"","30","30","20","20","100"}};
    // Colour codes are reset to 1 (`clTxt`) on every paint. Only the step switch below sets other
    // codes.
    applet.mtr[1]=new String[][]{{"1","1","1","1","1","1"},
        {"1","1","1","1","1","1"},                        
        {"1","1","1","1","1","1"},				                 												
        {"1","1","1","1","1","1"},
        {"1","1","1","1","1","1"}};
        // Header labels are written into the fresh `mtr[0]` each paint, so they must come after
        // the plan arrays are assigned.
        switch (applet.language) {
            case 0:
                applet.mtr[0][0][0]="Plase";
                applet.mtr[0][0][5]="Stocks";
                applet.mtr[0][4][0]="Needs";
                break;
            case 1:
                applet.mtr[0][0][0]="\u041f\u0443\u043d\u043a\u0442\u044b";
                applet.mtr[0][0][5]="\u0417\u0430\u043f\u0430\u0441\u044b";
                applet.mtr[0][4][0]="\u041f\u043e\u0442\u0440\u0435\u0431\u043d\u043e\u0441\u0442\u0438";
                break;
        }
    // Number labels for the headers. Only row 0 and column 0 carry text.
    applet.idx=new String[][]{{"","1","2","3","4",""},            
         {"1","","","","",""},                        
         {"2","","","","",""},				                 												
         {"3","","","","",""},
         {"","","","","",""}};
    // Cleared each paint, so only steps 5, 6, 10, 11, 15 and 16 draw a cycle.
    applet.ukV=0;          
        // Steps 6, 11 and 16 colour the θ cells red (code 3) and blue (code 4), then fall through
        // into the previous step's case to draw the same cycle.
        switch (applet.step) {
            case  6 :applet.mtr[1][1][2]="3"; applet.mtr[1][2][3]="4";
            // Cycle for cell (1,3): grid rows 2,3,3,2 in columns 3,3,2,2, then back to the start.
            case  5 : applet.selVer[0][0]=2;  applet.selVer[0][1]=3;
                      applet.selVer[1][0]=3;  applet.selVer[1][1]=3;
                      applet.selVer[2][0]=3;  applet.selVer[2][1]=2;
                      applet.selVer[3][0]=2;  applet.selVer[3][1]=2;
                      applet.selVer[4][0]=2;  applet.selVer[4][1]=3;
                      applet.ukV=5; break;
            case 11 :applet.mtr[1][1][1]="3"; applet.mtr[1][3][3]="4";
            // Cycle for cell (3,1): source 1 to source 3 in column 3, across to column 1, and up
            // to source 1.
            case 10 : applet.selVer[0][0]=2;  applet.selVer[0][1]=3;
                      applet.selVer[1][0]=4;  applet.selVer[1][1]=3;
                      applet.selVer[2][0]=4;  applet.selVer[2][1]=1;
                      applet.selVer[3][0]=2;  applet.selVer[3][1]=1;
                      applet.selVer[4][0]=2;  applet.selVer[4][1]=3;
                      applet.ukV=5; break;
            case 16 :applet.mtr[1][1][1]="3"; applet.mtr[1][3][4]="4";
            // Cycle for cell (1,4) through destinations 4 and 1 of sources 1 and 3.
            case 15 : applet.selVer[0][0]=2;  applet.selVer[0][1]=4;
                      applet.selVer[1][0]=4;  applet.selVer[1][1]=4;
                      applet.selVer[2][0]=4;  applet.selVer[2][1]=1;
                      applet.selVer[3][0]=2;  applet.selVer[3][1]=1;
                      applet.selVer[4][0]=2;  applet.selVer[4][1]=4;
                      applet.ukV=5; break;
            // Final step: the five nonzero cells of the optimal plan get code 2 (`clX`). No cycle
            // is drawn.
            case 19 :applet.mtr[1][1][2]="2";applet.mtr[1][1][3]="2";applet.mtr[1][1][4]="2";applet.mtr[1][2][2]="2";applet.mtr[1][3][1]="2";break;
        }                                    
        int i,j;            
        // Shades each cycle cell and draws a small circled sign near its right edge.
        for(i=0;i<applet.ukV;i++) {                 
            g.setColor( new Color(235,235,255));
            // Fill is inset 1 px on every side so the grid lines drawn later stay visible.
            g.fillRect(applet.selVer[i][1]*wCell+16,applet.selVer[i][0]*hCell+1,wCell-2,hCell-2); 
            g.setColor(new Color(10,10,70));
            g.drawOval(applet.selVer[i][1]*wCell+15+3*wCell/4,applet.selVer[i][0]*hCell+2,10,10);
            g.drawLine(applet.selVer[i][1]*wCell+17+3*wCell/4,applet.selVer[i][0]*hCell+7,applet.selVer[i][1]*wCell+23+3*wCell/4,applet.selVer[i][0]*hCell+7);
            // Even-indexed vertices get a vertical stroke, making "+", and odd ones keep just the
            // "-". The entered cell at index 0 is therefore "+".
            if (i%2==0)
                g.drawLine(applet.selVer[i][1]*wCell+20+3*wCell/4,applet.selVer[i][0]*hCell+4,applet.selVer[i][1]*wCell+20+3*wCell/4,applet.selVer[i][0]*hCell+10);
            }
        // Offsets in px that shift the dotted path off the cell centres, so the corners of the
        // cycle are not all drawn through one point.
        int sx=6,sy=4;                                         
        long p1,p2;
        int cx,cy,sh;
        double dx,dy;
        g.setColor(new Color(10,10,150));
        for(i=0;i<applet.ukV-1;i++) {
            // Starts from the cell centre, shifted sideways by the direction between the previous
            // and next vertices. Vertex 0 uses vertices 1 and 3 as its neighbours, because vertex
            // 4 repeats it.
            cx=applet.selVer[i][1]*wCell+15+wCell/2; if (i>0)   cx-=applet.Sign(applet.selVer[i+1][0]-applet.selVer[i-1][0])*sx; 
                 else cx -= applet.Sign(applet.selVer[1][0]-applet.selVer[3][0])*sx;                 
            cy=applet.selVer[i][0]*hCell+hCell/2;  if(i>0)   cy+=applet.Sign(applet.selVer[i+1][1]-applet.selVer[i-1][1])*sy;
                 else cy += applet.Sign(applet.selVer[1][1]-applet.selVer[3][1])*sy;                 
            // Segment components shortened by 2*sx and 2*sy in the direction of travel, then
            // squared.
            p1=(applet.selVer[i+1][1]-applet.selVer[i][1])*wCell-applet.Sign(applet.selVer[i+1][1]-applet.selVer[i][1])*2*sx; p1*=p1;
            p2=(applet.selVer[i+1][0]-applet.selVer[i][0])*hCell-applet.Sign(applet.selVer[i+1][0]-applet.selVer[i][0])*2*sy; p2*=p2;
            // About one dot every 5 px. For example, step 5's move from grid row 2 to 3 in one
            // column is 20-8 = 12 px, giving 2 dots.
            sh=(int)(Math.sqrt(p1+p2)/5);                                                                                            
            // Step per dot along each axis. For the 63 px move from column 3 to 2 at step 5, sh is
            // 12 and dx is -5.25.
            dx=((double)((applet.selVer[i+1][1]-applet.selVer[i][1])*wCell- applet.Sign(applet.selVer[i+1][1]-applet.selVer[i][1])*2*sx))/sh;
            dy=((double)((applet.selVer[i+1][0]-applet.selVer[i][0])*hCell- applet.Sign(applet.selVer[i+1][0]-applet.selVer[i][0])*2*sy))/sh;              
            // Each dot is a 1-by-1 rectangle at the j-th step from the shifted start.
            for(j=1;j<=sh;j++) g.drawRect((int) (cx+(j*dx)),(int)(cy+(j*dy)),1,1);
            }
        // Text widths are measured with the font `g` holds here, before the loop below switches
        // between 9- and 12-point fonts.
        FontMetrics fm=g.getFontMetrics();
        g.setColor(Color.black);       
        // Grid columns 1–5 for grid rows 1–5. The `mtr` row i is drawn in grid row i+1.
        for(i=1;i<=applet.lenM[applet.noPrim][1];i++){                           
            for(j=1;j<applet.lenM[applet.noPrim][0];j++){                        
                g.drawRect(j*wCell+15,i*hCell,wCell,hCell);           
                }}       
        // The label column is drawn separately, 5 px wider and starting at x 10.
        for(i=1;i<=applet.lenM[applet.noPrim][1];i++){                           
            g.drawRect(10,i*hCell,wCell+5,hCell);}           
        for(i=0;i<applet.lenM[applet.noPrim][1];i++)        
            for(j=0;j<applet.lenM[applet.noPrim][0];j++){
                // Maps each cell's code to a colour. Code 44 also gives `clTxt`, and any other
                // code leaves the previous cell's colour in place.
                switch (Integer.parseInt(applet.mtr[1][i][j])) {
                    case 1 : g.setColor(applet.clTxt); break;  
                    case 2 : g.setColor(PrimMetPot.clX); break;
                    case 3 : g.setColor(Color.red); break;
                    case 4 : g.setColor(Color.blue); break;
                    case 44 : g.setColor(applet.clTxt); break;
                    default :break; 
                }
                g.setFont(new Font("Dialog", Font.BOLD, 9));
                // The index label goes just right of where the centred main text ends, 3 px lower.
                g.drawString( applet.idx[i][j],j*wCell+15+(wCell+fm.stringWidth(applet.mtr[0][i][j]))/2,(i+2)*hCell-hCell/3+3);
                g.setFont(new Font("Dialog", Font.BOLD, 12));
                // Main text centred in its cell, about a third of a cell height above the row's
                // bottom edge.
                g.drawString( applet.mtr[0][i][j],j*wCell+14+(wCell-fm.stringWidth(applet.mtr[0][i][j]))/2,(i+2)*hCell-hCell/3);
                }         
        g.setFont(new Font("Dialog", Font.BOLD, 9));
        // Costs are drawn only for the three-by-four body of the table, skipping the header and
        // totals.
        for(i=1;i<applet.lenM[applet.noPrim][1]-1;i++){                           
            for(j=1;j<applet.lenM[applet.noPrim][0]-1;j++){                        
                // At step 8, costs in cells coded "3" are drawn blue; all other costs use `clTxt`.
                if (applet.step==8 && applet.mtr[1][i][j].compareTo("3")==0){
                    g.setColor(Color.blue); 
                }
                else g.setColor(applet.clTxt);
                 // The cost goes in the top-left corner of the cell. The y offset is 2*20/3 = 13
                 // px above the row's bottom, plus 3.
                 g.drawString( ""+applet.cost[i-1][j-1],j*wCell+20,(i+2)*hCell-2*hCell/3+3);
                }} 
        g.setFont(new Font("Dialog", Font.BOLD, 12));
        g.setColor(applet.clTxt);
        // Panel title above the table, in the selected language.
        switch (applet.language) {
            case 0:g.drawString("Table",220,15);break;
            case 1:g.drawString("\u0422\u0430\u0431\u043B\u0438\u0446\u0430",220,15);break;
        }    
            }
    }
}
