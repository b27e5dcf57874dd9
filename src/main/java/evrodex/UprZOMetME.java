/*
 * Runs a step-by-step Swing applet exercise that builds an initial transportation plan by the
 * minimal element method. It uses a fixed 3-by-4 cost table with stocks 40, 20 and 30 and needs
 * 20, 10, 30 and 30. The shared fields step, chS, stat, msg1 and msg2 hold all progress. The radio
 * buttons and the check button grade the current step, the next button advances step once it is
 * answered, and the refresh button resets everything. The panels repaint from that state:
 * Panel_paint rebuilds the table, Panel_paint1 shows the question and feedback, Panel_paint2 the
 * title and Panel_paint3 the score, all drawing text through the brace markup read by showDraw.
 */
package evrodex;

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

public class UprZOMetME extends JApplet {
    /**
     * Error type codes stored in stat for a wrong answer. They start at 2 because 0 in stat means
     * unanswered and 1 means correct, so answersCountByType can count each kind on its own.
     */
    int ERROR_KNOWLEDGE = 2;
    int ERROR_UNDERSTANDING = 3;
    int ERROR_CALCULATION = 4;
    int ERROR_APPLICATION = 5;

    /**
     * Error type charged for a wrong answer, indexed by step. Steps 1 and 4 count as knowledge
     * errors and steps 2, 3 and 5 as understanding errors. Index 0 is unused because step 0 asks
     * nothing.
     */
    int errors[] = { 0, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING, ERROR_UNDERSTANDING, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING};

    /**
     * 0 selects the English texts and 1 the Russian ones; init sets it from the applet parameter,
     * and every language switch has only these two cases.
     */
    int language;

    /**
     * Each panel keeps a reference to this applet and paints straight from its fields, so a
     * repaint after a state change is enough to update them.
     */
    Panel_paint drawpanel = new Panel_paint(this);
    Panel_paint1 drawpanel1 = new Panel_paint1(this);
    Panel_paint2 drawpanel2 = new Panel_paint2(this);
    Panel_paint3 drawpanel3 = new Panel_paint3(this);

    /**
     * color2 is set after sub- and superscripts and by the |{ tag in showDraw; clX colours ${ text
     * and the table cells coded 2.
     */
    public static Color color1 = new Color(220, 230, 255),
       color2 = new Color(  0,   0,   60),
       clX = new Color( 160,   0,  160);
    Color color_background = new Color(247, 247, 255),
       clTxt = new Color(0, 0, 60);

    /**
     * The next button keeps its arrow label in both languages; init gives the other two buttons
     * their text.
     */
    JButton button_next = new JButton("==>"),
            button_check = new JButton(),
            button_refresh = new JButton();
    JLabel label_title = new JLabel(),
            label_o1 = new JLabel(),
            label_o3 = new JLabel();
    JTextField txt1 = new JTextField(),
               txt2 = new JTextField();
    JRadioButton rbtn1 = new JRadioButton(),
                 rbtn2 = new JRadioButton(),
                 rbtn3 = new JRadioButton();
    ButtonGroup btngr = new ButtonGroup();
    JCheckBox chkShowResult = new JCheckBox();

    /**
     * step runs from 0 (intro) through 1 to 6 (questions and summary) to 7 (result); noPrim picks
     * the row of lenM that sizes the table and is never changed in this class.
     */
    int step = 0,
        noPrim = 0;

    /**
     * Radio choice for the current step: 1 for rbtn1, 2 for rbtn2, and 0 after advancing. Check
     * and the step-1 prompt compare it with otv.
     */
    int chS = 0;

    /**
     * Grade per step: 0 means unanswered, 1 correct, and any other value is the error code taken
     * from errors. The next button only leaves steps 1 to 5 once this is above 0.
     */
    int stat[] = new int [8];
    /**
     * Correct radio choice per step, compared with chS. 1 means the first button and 2 the second
     * (no, or min[10, 30] at step 2); zeros mark steps that ask nothing.
     */
    int otv[] = { 0, 2, 2, 1, 2, 1, 0, 0 };

    /**
     * Feedback lines in showDraw markup. Panel_paint1 paints them at the positions below for steps
     * 1 to 5 once stat for the step is above 0.
     */
    String msg1 = "",
           msg2 = "";
    /**
     * Positions of the two feedback lines inside drawpanel1, one under the other 20 pixels apart.
     */
    int ms1x = 125, ms1y = 65,
        ms2x = 125, ms2y = 85;

    /**
     * Table size per variant as {columns, rows}, counting the label and total lines. The 6 columns
     * are the label, four destinations and stocks; the 5 rows are the header, three sources and
     * needs. Only the row at noPrim is read.
     */
    int lenM[][] = {{6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5},
                    {6, 5}};

    /**
     * Unit cost of each route: cost[i-1][j-1] belongs to source row i and destination column j of
     * the table. Panel_paint prints it in the cell corner, and Panel_paint1 multiplies it by the
     * shipped amount for the total.
     */
    int cost[][] = {{7, 4, 3, 5},
                    {6, 1, 2, 7},
                    {3, 2, 4, 8}};

    /**
     * mtr[0] holds the table text and mtr[1] a parallel grid of colour codes kept as strings; idx
     * holds the cell subscripts. Panel_paint rebuilds all three on every paint, and Panel_paint1
     * reads and writes mtr[0] at step 6, so it needs that table to have been built first.
     */
    String mtr[][][] = new String[2][][],
            idx[][];

    /**
     * Grades the radio choice in chS for the current step and sets the feedback text. Only the
     * first answer of a step is recorded in stat, so a later change of choice does not change the
     * grade, but every choice still gets a message. At step 1 the right choice ("no") only opens
     * the text fields, so its grade is reset to 0 and left for the check button to set.
     */
    private void Check()
    {
        if (stat[step] == 0)
        {
            stat[step] = (chS == otv[step] ? 1 : errors[step]);
            if (step == 1 && stat[step] == 1)
                stat[step] = 0;
        }
        // Cleared on every answer and set again only by the Russian text for step 4, so a second
        // line from an earlier answer is dropped.
        msg2 = "";
        switch (language)
        {
            case 0:
                // A right answer hides the check button. Only step 1 shows it again, together with
                // the two text fields that ask for the starting cell.
                if (chS == otv[step])
                {
                    button_check.setVisible(false);
                    switch (step)
                    {
                        case 1:
                              msg1 = "";
                              button_check.setVisible(true);
                              txt1.setVisible(true);
                              txt2.setVisible(true);
                              break;
                        case 2: msg1 = "%{Correct, x}_{23}%{ = 10}"; break;
                        case 3: msg1 = "%{Correct}";         break;
                        case 4: msg1 = "%{Correct}";         break;
                        case 5: msg1 = "%{Correct, x}_{14}%{ = 20 and x}_{34}%{ = 10}"; break;
                        case 6: msg1 = "%{Correct}";         break;
                    } //switch(step)
                } //if(Check)
                else msg1 = "#{Incorrect}";
                break;
            case 1:
                if (chS == otv[step])
                {
                    button_check.setVisible(false);
                    switch (step)
                    {
                        case 1:
                              msg1 = "";
                              button_check.setVisible(true);
                              txt1.setVisible(true);
                              txt2.setVisible(true);
                              break;
                        case 2: msg1 = "%{Правильно, x}_{23}%{ = 10}";  break;
                        case 3: msg1 = "%{Правильно}";          break;
                        case 4: msg1 = "%{Правильно, из оставшихся элементов у (1, 3)}";
                                msg2 = "%{минимальная стоимость, x}_{13}%{ = 20}";
                                break;
                        case 5: msg1 = "%{Правильно, x}_{14}%{ = 20 и x}_{34}%{ = 10}";    break;
                        case 6: msg1 = "%{Правильно, вместо x}_{24}%{ ставим \"-\", а x}_{33}%{ = 20}";  break;
                    } //switch(step)
                } //if(Check)
                else msg1 = "#{Неправильно}";
        } //switch(language)

        // Repaints the applet and its panels, so msg1, msg2 and the table highlights follow the
        // new stat.
        repaint();
    } //Check

    /**
     * Counts how many of the eight stat entries equal type. For example, stat {0,1,2,1,3,1,0,0}
     * gives 3 for type 1 and 1 for type 2. Panel_paint3 uses it for the number of right answers
     * and for each error kind.
     */
    int answersCountByType(int type)
    {
        int i = 0, counter = 0;
        while (i < 8) counter += (stat[i++] == type ? 1 : 0);
        return counter;
    } //int answersCountByType(type)

    /**
     * Draws markup text with fonts chosen by the caller: f1 for normal text and f2 for sub- and
     * superscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y, Font f1, Font f2)
    {
        showDraw(g, s, x, y, f1, f2);
    } //drawFormula

    /**
     * Same drawing with bold Dialog 12 for normal text and 10 for sub- and superscripts; the calls
     * in this class use this form.
     */
    public static void drawFormula(Graphics g, String s, int x, int y)
    {
        Font f1 = new Font("Dialog", Font.BOLD, 12);
        Font f2 = new Font("Dialog", Font.BOLD, 10);
        showDraw(g, s, x, y, f1, f2);
    } //drawFormula

//--------------------------------------------------------------------------------------

    public void init() {
        // Reads the language parameter: "en" gives English, while "ru" and any other or absent
        // value give Russian. The rest builds the absolutely placed layout with a null layout
        // manager and fixed bounds. It also wires the handlers, each of which ends in repaint so
        // the panels redraw from the changed state.
        if ("en".equalsIgnoreCase(getParameter("language")))
            language = 0;
        else if ("ru".equalsIgnoreCase(getParameter("language")))
            language = 1;
        else language = 1;

        Container cont = getContentPane();
        cont.setLayout (null);

        OptimizationBasic.setColor(cont);

 //buttons:
        button_check.setBounds(new Rectangle(200, 300, 100, 23));
        switch (language)
        {
            case 0: button_check.setText("Check");  break;
            case 1: button_check.setText("Проверить"); break;
        } //switch(language)

// обработчик кнопки "Проверить"
        button_check.setVisible(false);
        OptimizationBasic.setColor(button_check);
        cont.add (button_check);
        // Grades the two typed coordinates of the starting cell, both of which must be "2". Each
        // field that already holds 2 is hidden on its own, so a partly right answer leaves only
        // the wrong field open for another try.
        button_check.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e)  {
             if (txt1.getText().compareTo("2") == 0) txt1.setVisible(false);
             if (txt2.getText().compareTo("2") == 0) txt2.setVisible(false);
             if ((txt1.getText().compareTo("2") == 0) && (txt2.getText().compareTo("2") == 0)) {
              switch (language)
              {
               case 0:
                 msg1 = "%{Correct, least the cost at (2, 2), x}_{22}%{ = 10}";
                 msg2 = "";
                                             break;
               case 1: msg1 = "%{Правильно, минимальная стоимость у (2, 2),}";
                       msg2 = "%{x}_{22}%{ = 10}";
                                               break;
              } //switch(language)
              // Sets 1 only if nothing was recorded yet, so a step already graded as an error
              // stays an error after a right retry.
              if (stat[step] == 0)  stat[step] = 1;
              button_check.setVisible(false);
             } //if(правильно)
             else
             {
              switch (language)
              {
               case 0: msg1 = "#{Incorrect}";        break;
               case 1: msg1 = "#{Неправильно}";  break;
              } //switch(language)
              msg2 = "";
              // A wrong entry overwrites the grade with the step's error type (knowledge for step
              // 1) on every try. Because that value is above 0, it also lets the next button
              // advance.
              stat[step] = errors[step];
             } //else (неправильно)
	    repaint();
           } //mouseClicked
      }); //button_check.addMouseListener
//------------------------------
       button_next.setBounds(new Rectangle(260,343,100,23));
       OptimizationBasic.setColor(button_next);
       cont.add (button_next);
//обработчик кнопки -далее-
       button_next.addMouseListener(new MouseAdapter() {
          // Selecting rbtn3, which belongs to the group but is never added to a panel, clears the
          // visible radio selection before the next question.
          public void mouseClicked(MouseEvent e) {
  	  rbtn3.setSelected(true);
          // Advances only below step 7, and only when the current step is the intro, has a grade
          // above 0, or is step 6, which asks nothing. For example, at step 3 with stat[3] still 0
          // a click only clears the radio choice and repaints.
          if (step < 7 && (step == 0 || stat[step] > 0 || step == 6))
          {
           step++;
           chS = 0;
           // Leaving step 1 hides its text fields and check button in case they are still shown.
           if (step == 2) {txt1.setVisible(false);
                           txt2.setVisible(false);
                           button_check.setVisible(false);}
          } //if(ok && step)
          // Step 7 is the last step, so the button is disabled here; the refresh button enables it
          // again.
          if (step == 7) button_next.setEnabled(false);
          repaint();
         } //mouseClicked
       }); //button_next.addMouseListener
//------------------------------
           button_refresh.setBounds(new Rectangle(140,343,100,23));
           switch (language)
           {
                    case 0: button_refresh.setText("Refresh");  break;
                    case 1: button_refresh.setText("Обновить"); break;
           } //switch(language)

// обработчик кнопки "Обновить"
           OptimizationBasic.setColor(button_refresh);
           cont.add (button_refresh);
           button_refresh.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e) {
           // Returns to the intro and clears all grades. chkShowResult is hidden and selected
           // again, so reaching step 7 once more makes Panel_paint1 show the result panel.
           step = 0;
           txt1.setVisible(false);
           txt2.setVisible(false);
           button_check.setVisible(false);
           chkShowResult.setVisible(false);
           chkShowResult.setSelected(true);
           drawpanel3.setVisible(false);
           rbtn3.setSelected(true);
	   txt1.setText("");
           txt2.setText("");
           button_next.setEnabled(true);
           for (int ii=0; ii<8; ii++) stat[ii] = 0;
           repaint();
           } //mouseClicked
        }); //button_refresh.addMouseListener

        // The two entry boxes sit inside drawpanel1 and start hidden; Panel_paint1 moves them next
        // to the step-1 prompt for the current language.
        txt1.setBackground(Color.white);
        txt1.setForeground(clTxt);
        txt1.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt1.setText("");
        txt1.setBounds(100, 40, 20, 20);
        txt1.setVisible(false);
        txt1.setFont(new Font("Dialog", Font.BOLD, 14));
        txt1.setHorizontalAlignment(SwingConstants.RIGHT);
        drawpanel1.add(txt1);
 ///
        txt2.setBackground(Color.white);
        txt2.setForeground(clTxt);
        txt2.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt2.setText("");
        txt2.setBounds(100, 40, 20, 20);
        txt2.setVisible(false);
        txt2.setFont(new Font("Dialog", Font.BOLD, 14));
        txt2.setHorizontalAlignment(SwingConstants.RIGHT);
        drawpanel1.add(txt2);
//------------------------------
           label_title.setBounds(new Rectangle(10,5,480,25));
           switch (language)
           {
                   case 0: label_title.setText("Test Exercise with Planned Mistakes");    break;
                   case 1: label_title.setText("Тестовое упражнение с запланированными ошибками");break;
           } //switch(language)
           OptimizationBasic.setColor(label_title, "title");
           cont.add(label_title);

           label_o1.setBounds(new Rectangle(13,29,200,20));
           switch 						(language)
           {
                   case 0: label_o1.setText("Task:");    break;
                   case 1: label_o1.setText("Задача:");break;
           } //switch(language)
           label_o1.setVerticalAlignment(SwingConstants.CENTER);
           label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
           label_o1.setForeground(new Color(180, 0, 80));
           cont.add(label_o1);

           label_o3.setBounds(new Rectangle(13,210,100,20));
           switch 						(language)
           {
                   case 0: label_o3.setText("Solution:");    break;
                   case 1: label_o3.setText("Решение:");break;
           } //switch(language)
           label_o3.setVerticalAlignment(SwingConstants.CENTER);
           label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
           label_o3.setForeground(new Color(180, 0, 80));
           cont.add(label_o3);
//------------------------------
           drawpanel3.setBounds(105, 85, 280, 175);
           drawpanel3.setBackground(color_background);
           drawpanel3.setForeground(clTxt);
           drawpanel3.setVisible(false);
           cont.add(drawpanel3);
//------------------------------
           drawpanel.setBounds(13, 80,475, 130 );
           OptimizationBasic.setColor(drawpanel);
           cont.add(drawpanel);
//------------------------------
           drawpanel1.setBounds(new Rectangle(13, 230,475, 100));
           drawpanel1.setLayout(null);
           OptimizationBasic.setColor(drawpanel1);
           cont.add(drawpanel1);

//------------------------------
           drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
           drawpanel2.setBackground(color_background);
           drawpanel2.setForeground(clTxt);
           cont.add(drawpanel2);

//------------------------------

           btngr.add(rbtn1);
           btngr.add(rbtn2);
           btngr.add(rbtn3);
           rbtn1.setBackground(Color.white);
           rbtn1.setFocusPainted(false);
                 rbtn1.setFont(new Font("Dialog", Font.BOLD, 12));
           drawpanel1.add(rbtn1);
//обработчик радиокнопки N1
           rbtn1.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
             chS = 1;
             Check();
             } //actionPerformed
           }); //rbtn1.addActionListener
//------------------------------
       rbtn2.setBackground(Color.white);
       rbtn2.setFocusPainted(false);
       rbtn2.setFont(new Font("Dialog", Font.BOLD, 12));
       drawpanel1.add(rbtn2);
//------------------------------
// обработчик радиокнопки N2
       rbtn2.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
           chS = 2;
           Check();
           } //actionPerformed
        }); //rbtn2.addActionListener
//------------------------------
//**************************************************************

        chkShowResult.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        chkShowResult.setForeground(new Color(180, 0, 80));
        chkShowResult.setBackground(Color.white);
        switch (language)
        {
            case 0: chkShowResult.setText("Your result"); break;
            case 1: chkShowResult.setText("Ваш результат"); break;
        } //switch(language)

       // Starts selected, so the result panel is shown by default once step 7 makes this checkbox
       // visible.
       chkShowResult.setSelected(true);
       chkShowResult.setVisible(false);
       drawpanel1.add(chkShowResult);
       chkShowResult.setBounds(172, 40, 130, 20);
//обработчик флажка "Ваш результат"
       chkShowResult.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e)  {
  	       drawpanel3.setVisible(chkShowResult.isSelected());
               drawpanel3.repaint();
           } //actionPerformed
       }); //chkShowResult.addActionListener


} //Init
 //**************************************************************
    public static void showDraw (Graphics g, String s, int x, int y, Font f1, Font f2)
    {
        // Draws s as one line from (x, y) and reads tags that start with a marker and end at the
        // next "}". ^{ is a superscript and _{ a subscript, in f2 shifted 5 pixels; /{a,b} is a
        // fraction. #{ draws red text, ${ clX, %{ blue and |{ color2. Plain text between tags uses
        // f1 and the current colour, and x_tek advances by each drawn width.
        s = s + " ";
        int x_tek = x;
        int l_s = s.length(), i = 0, s_end, k;
        FontMetrics fm;
        String sf[] = {"^{", "_{", "/{", "#{", "${", "%{", "|{"};
        int pos[] = new int[7];
        // count caps the loop at 1000 passes, one per tag or final plain run.
        int count = 0;
	Color ldC;
        while (i<l_s && count<1000)
        {
            g.setFont(f1); fm = g.getFontMetrics();
            count++;
            // Finds the next occurrence of every marker from i, and k becomes the earliest one
            // found. Because && binds tighter than ||, a marker replaces k when it exists and
            // comes earlier, or when the current k was not found at all.
            for (int ii=0; ii<sf.length; ii++)
            pos[ii]=s.indexOf(sf[ii],i);
            k = 0;
            for (int ii=1; ii<sf.length; ii++)
            if (pos[ii]<pos[k] && pos[ii]!=-1 || pos[k]==-1) k=ii;
            // If no marker is found, the loop leaves k at the last marker with pos -1, so it
            // becomes -1 and the default case draws the rest.
            if (pos[k] == -1) k=-1;
            // Colour before this tag; the coloured tags restore it afterwards unless a subscript
            // follows.
            ldC = g.getColor();
            switch (k) {
                case 0: //^{
                    g.drawString (s.substring(i,pos[k]),x_tek,y); //предыдущий фрагмент
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    // The closing brace is searched from i, which is the first "}" after the
                    // previous tag, so tags cannot nest.
                    s_end = s.indexOf ("}", i);
                    g.setFont (f2);
                    fm = g.getFontMetrics();
                    g.drawString(s.substring (pos[k] + sf[k].length(), s_end), x_tek, y - 5);
                    // color2 is set only after the superscript is drawn, so it applies to the text
                    // that follows.
                    g.setColor(color2);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;

                case 1: //_{
                	g.drawString (s.substring(i,pos[k]),x_tek,y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring(i,pos[k]));
                	s_end = s.indexOf ("}", i);
                	g.setFont (f2);
			fm = g.getFontMetrics();
                	g.drawString(s.substring (pos[k]+sf[k].length(),s_end),x_tek,y+5);
               		// Like the superscript, the subscript leaves color2 set for the following
               		// text; the index itself keeps the colour of the tag before it.
               		g.setColor(color2);
                	x_tek += fm.stringWidth (s.substring(pos[k]+sf[k].length(), s_end));
                	i=s_end+1;
                break;

                case 2: //  /{
                	g.drawString(s.substring(i,pos[k]),x_tek,y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring (i, pos[k]));
                	// Fraction /{a,b}: a is the text before the first comma after i and b the text
                	// from there to "}". Both are centred over the wider width max_l, a 10 pixels
                	// above the baseline and b 7 below, with the bar at y-5. For example, widths
                	// 20 and 12 give max_l 20, so b is shifted (20-12)/2 = 4 pixels.
                	int s_half = s.indexOf (",", i);
                	s_end = s.indexOf ("}", i);
                	int s1_l = fm.stringWidth (s.substring(pos[k] + sf[k].length(), s_half));
                	int s2_l = fm.stringWidth (s.substring(s_half + 1, s_end));
                	int max_l = Math.max(s1_l, s2_l);
                	x_tek += 2;
                	g.drawString (s.substring(pos[k] + sf[k].length(), s_half),
                				x_tek + Math.max(0, (max_l - s1_l)/2), y - 10);
                	g.drawString (s.substring(s_half+1,s_end),
                				x_tek + Math.max(0, (max_l - s2_l)/2), y + 7);
                	g.drawLine(x_tek, y - 5, x_tek+max_l, y - 5);
                	i = s_end + 1;
                	x_tek = x_tek+max_l+2;
                break;

                case 3: //#{
                	g.drawString(s.substring(i,pos[k]),x_tek,y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring(i, pos[k]));
                	s_end = s.indexOf("}", i);
                	// Red text. The old colour comes back unless the first "_" at or after i sits
                	// right after the "}", so in #{x}_{1} the index is red too.
                	g.setFont(f1);
                	ldC = g.getColor();
                	g.setColor(Color.red);
                	g.drawString(s.substring(pos[k]+sf[k].length(), s_end), x_tek, y);
                	if (s.indexOf("_",i) != s_end+1) g.setColor(ldC);
                	x_tek += fm.stringWidth(s.substring(pos[k]+sf[k].length(), s_end));
                	i = s_end + 1;
                	break;

                // For "${x}_{23}:", x is drawn in clX and keeps clX because "_" is at s_end+1 = 4.
                // Case 1 then draws 23 in f2 5 pixels lower and switches to color2, and the
                // default case draws ": " with the space appended at the start.
                case 4: //${
                	g.drawString(s.substring(i,pos[k]),x_tek,y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring(i,pos[k]));
                	s_end = s.indexOf ("}", i);
                	g.setFont (f1);
                	g.setColor(clX);
                	g.drawString (s.substring(pos[k]+sf[k].length(),s_end), x_tek,y);
                	if (s.indexOf("_", i) != s_end + 1)
                		g.setColor(ldC);
                	x_tek += fm.stringWidth(s.substring(pos[k]+sf[k].length(),s_end));
                	i = s_end+1;
                break;

                case 5: // %{
                	g.drawString (s.substring(i,pos[k]), x_tek, y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring (i, pos[k]));
                	s_end = s.indexOf ("}", i);
                	g.setFont (f1);
                	g.setColor(Color.blue);
                	g.drawString (s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                	if (s.indexOf("_", i) != s_end + 1)
                		g.setColor(ldC);
                	x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                	i = s_end + 1;
                	break;

                // Unlike the other coloured tags, this one sets no font and relies on f1 being set
                // at the top of each pass.
                case 6: // |{
                	g.drawString (s.substring(i, pos[k]), x_tek,y); //предыдущий фрагмент
                	x_tek += fm.stringWidth(s.substring(i, pos[k]));
                	s_end = s.indexOf ("}",i);
                	g.setColor(color2);
                	g.drawString (s.substring (pos[k]+sf[k].length(),s_end), x_tek, y);
                	if (s.indexOf("_", i) != s_end + 1)
                		g.setColor(ldC);
                	x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                	i = s_end + 1;
                break;

                // No tag is left: the rest, including the appended space, is drawn in the current
                // colour and the loop ends.
                default:
                    g.drawString(s.substring(i, l_s), x_tek, y);
                    i = l_s;
                break;
            } //switch k
        } //while
    } //showDraw

//**************************************************************

static class Panel_paint3 extends JPanel {
 /**
  * Result card painted only at step 7: a box with a drop shadow, the number of right answers, the
  * errors by kind and the percentage, all counted from stat through answersCountByType.
  */
 private final UprZOMetME applet;

 Panel_paint3 (UprZOMetME applet) {this.applet = applet;}

 public void paintComponent(Graphics g)
 {
  super.paintComponent(g);
  // A grey rectangle offset by 5 pixels and the white card drawn over it make the shadow.
  if (applet.step == 7) {
   g.setColor(Color.lightGray);
   g.fillRect(5, 5, 275, 170);
   g.setColor(Color.white);
   g.fillRect(0, 0, 275, 170);
   g.setColor(new Color(157, 187, 255));
   g.drawRect(0, 0, 275, 170);

   // Five graded questions (steps 1 to 5), and execResult is truncated to a whole percent: 4 right
   // answers give 4*100.0/5 = 80 and 3 give 60. The is* flags draw each error line in black or
   // light grey, so the calculation and application lines, whose codes no step in errors uses,
   // show greyed.
   int numQuest = 5,// Количество вопросов
       isKnowledge=1,// Проверка ошибки на знание
       isUnderstanding=1,// Проверка ошибки на понимание
       isCalculation=0,// Проверка ошибки на вычисление
       isApplication=0,// Проверка ошибки на применение
       numAnswers= applet.answersCountByType(1),// Кол-во правильных ответов
       execResult=(int)(numAnswers*100.0/numQuest);// Результат выполнения

   g.setColor(new Color(180, 0, 80));
   g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
   switch (applet.language)
   {
    case 0: g.drawString("Your result:", 100, 17);  						break;
    case 1: g.drawString("Ваш результат:", 80, 17);  						break;
   }
   g.setColor(Color.black);
   g.setFont (new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
   if (applet.language == 0) { 
    g.drawString("Number of questions: "+numQuest,70,40);
       g.drawString("Number of correct answers: "+numAnswers,40,58);
       g.drawString("Number of errors: "+(numQuest-numAnswers),40,76);
       g.drawString("Result of problem solution: "+execResult+"%",40,160);}
   else {
    g.drawString("Количество вопросов: "+numQuest,50,40);
       g.drawString("Количество правильных ответов: "+numAnswers,20,58);
       g.drawString("Количество допущенных ошибок: "+(numQuest-numAnswers),20,76);
       g.drawString("Результат выполнения упражнения: "+execResult+"%",10,160);}
   g.setColor(isKnowledge==1?Color.black:Color.lightGray);
   switch (applet.language)
   {
    case 0: g.drawString("- knowledge errors:     "+
          applet.answersCountByType(applet.ERROR_KNOWLEDGE), 75,92);        break;
    case 1: g.drawString("- на знание:     "+applet.answersCountByType(applet.ERROR_KNOWLEDGE), 55,92); break;
   }

   g.setColor(isUnderstanding==1?Color.black:Color.lightGray);
   switch (applet.language)
   {
    case 0: g.drawString("- understanding errors:  "+
          applet.answersCountByType(applet.ERROR_UNDERSTANDING), 75,110);    break;
    case 1: g.drawString("- на понимание:  "+applet.answersCountByType(applet.ERROR_UNDERSTANDING),55,110);    break;
   }

   g.setColor(isCalculation==1?Color.black:Color.lightGray);
   switch (applet.language)
   {
    case 0: g.drawString("- calculation errors: "+
          applet.answersCountByType(applet.ERROR_CALCULATION), 75, 128);      break;
    case 1: g.drawString("- на вычисление: "+applet.answersCountByType(applet.ERROR_CALCULATION),55,128);   break;
   }

   g.setColor(isApplication==1?Color.black:Color.lightGray);
   switch (applet.language)
   {
    case 0: g.drawString("- application errors: "+
          applet.answersCountByType(applet.ERROR_APPLICATION),
      75, 146);                           break;
    case 1: g.drawString("- на применение: "+applet.answersCountByType(applet.ERROR_APPLICATION),55,146);   break;
   }
  } //if
 } //paintComponent
} //class Panel_paint3

 //**************************************************************

static class Panel_paint2 extends JPanel {
    /**
     * Title strip: a fixed first line and a second line centred in 470 pixels, where x = (470 -
     * width) / 2.
     */
    private final UprZOMetME applet;
    Panel_paint2 (UprZOMetME applet) {this.applet = applet;}

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setFont (new Font("Dialog", Font.BOLD, 14));
        FontMetrics fm = g.getFontMetrics();
        String t = "";
 // title:
        switch (applet.language)
        {
          case 0: g.drawString("Find the plan of transportations using ", 70, 15);
                  t = "Minimal Element Method.";
                  break;
          case 1: g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
                  t = "методом минимального элемента";
                  break;
        } //switch(language)
        g.drawString(t, (470 - fm.stringWidth(t))/2, 35);
    } //paintComponent
} //class Panel_paint2

 //**************************************************************

static class Panel_paint1 extends JPanel {
  /**
   * Instruction area for the current step. Besides drawing the question, it moves and relabels the
   * shared radio buttons, text fields and check button on every paint, so their placement follows
   * step.
   */
  private final UprZOMetME applet;
  Panel_paint1 (UprZOMetME applet) {this.applet = applet;}

   public void paintComponent(Graphics g) {
    super.paintComponent(g);

     // display instruction #:
    g.setColor(new Color(180, 0, 60));
    g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
    // Steps 1 to 6 get a number; the intro and the result do not.
    if (applet.step > 0 && applet.step < 7) // номер инструкции
      g.drawString(""+applet.step+".", 10, 20);

       // display instruction
     g.setColor(applet.clTxt);
     g.setFont(new Font("Dialog", Font.BOLD, 12));
     int st1x = 25, st1y = 20, st2x = 10,  st2y = 40;

       switch (applet.step)
       {
           // At step 0 the radio buttons are parked above the panel at y -50, outside its visible
           // area.
           case 0: applet.rbtn1.setBounds(20, -50, 50, 20);
                   applet.rbtn2.setBounds(20, -50, 50, 20);
                   break;
           case 1: switch (applet.language)
                   {
                        case 0: UprZOMetME.drawFormula(g, "Begin with cell (1, 1). Is it true?", st1x, st1y);
                                applet.rbtn1.setText(" yes");
	                        applet.rbtn2.setText(" no");
                                // The prompt for the starting cell appears once the right choice
                                // "no" is made or while the check button is showing.
                                if (applet.chS == applet.otv[applet.step] || applet.button_check.isVisible())
                                {
                                 UprZOMetME.drawFormula(g, "enter your number: ", 90, st2y);
                                } //if(верно)
                                applet.txt1.setBounds(222, 24, 13, 20);
                                applet.txt2.setBounds(242, 24, 13, 20);
                                break;
                        case 1: UprZOMetME.drawFormula(g, "Начинаем с вершины (1, 1). Верно ли это?", st1x, st1y);
                                applet.rbtn1.setText(" да");
                                applet.rbtn2.setText(" нет");
                                if (applet.chS == applet.otv[applet.step] || applet.button_check.isVisible())
                                {
                                 UprZOMetME.drawFormula(g, "введите свой вариант:", 90, st2y);
                                } //if(верно)
                                applet.txt1.setBounds(264, 24, 13, 20);
                                applet.txt2.setBounds(284, 24, 13, 20);
                                break;
                   } // switch(language)
	           applet.rbtn1.setBounds(20, 30, 50, 20);
                   applet.rbtn2.setBounds(20, 50, 50, 20);
	           // button_check belongs to the content pane, so these coordinates are relative to
	           // the applet and place it over the right side of this panel.
	           applet.button_check.setBounds(350, 255, 100, 23);
                   break;
           case 2: switch (applet.language)
                   {
                        case 0: UprZOMetME.drawFormula(g, "${x}_{23}:", st1x, st1y);     			 break;
                        case 1: UprZOMetME.drawFormula(g, "${x}_{23} считается, как:", st1x, st1y);    break;
                   } //switch(language)
                   applet.rbtn1.setBounds(20, 30, 100, 20);
                   applet.rbtn1.setText(" min[20, 30]");
                   applet.rbtn2.setBounds(20, 50, 100, 20);
                   applet.rbtn2.setText(" min[10, 30]");
                   break;
           case 3: switch (applet.language)
                   {
                        case 0: UprZOMetME.drawFormula(g, "${x}_{31} = ${20}. Is it true?", st1x, st1y);
                                          applet.rbtn1.setText(" yes");
                                          applet.rbtn2.setText(" no");
                                          break;
                        case 1: UprZOMetME.drawFormula(g, "${x}_{31} = ${20}. Верно ли это?", st1x, st1y);
                                          applet.rbtn1.setText(" да");
                                          applet.rbtn2.setText(" нет");
                                          break;
                   } //switch(language)
                   applet.rbtn1.setBounds(20,30,50,20);
                   applet.rbtn2.setBounds(20,50,50,20);
                   break;
           case 4: switch (applet.language)
                   {
                        case 0: UprZOMetME.drawFormula(g, "\u0421onsider the element ${x}_{33}. Is it true?", st1x, st1y);
                                          applet.rbtn1.setText(" yes");
                                          applet.rbtn2.setText(" no");
                                          break;
                        case 1: UprZOMetME.drawFormula(g, "Далее рассматривают элемент ${x}_{33}, верно?", st1x, st1y);
                                          applet.rbtn1.setText(" да");
                                          applet.rbtn2.setText(" нет");
                                          break;
                   } //switch(language)
                   applet.rbtn1.setBounds(20, 30, 50, 20);
                   applet.rbtn2.setBounds(20, 50, 50, 20);
                   break;
           case 5: switch (applet.language)
                   {
                        case 0: UprZOMetME.drawFormula(g, "Find: ${x}_{14} = ${20}. Is it true?", st1x, st1y);
                                          applet.rbtn1.setText(" yes");
                                          applet.rbtn2.setText(" no");
                                          break;
                        case 1: UprZOMetME.drawFormula(g, "Находим: ${x}_{14} = ${20}. Верно?", st1x, st1y);
                                          applet.rbtn1.setText(" да");
                                          applet.rbtn2.setText(" нет");
                                          break;
                   } //switch(language)
                   applet.rbtn1.setBounds(20,30,50,20);
                   applet.rbtn2.setBounds(20,50,50,20);
                   break;
           // Sets the two last amounts in the shared table, which Panel_paint also does for steps
           // 6 and 7, because the sum below reads them. Every other inner cell must then hold a
           // number or "-" for parseInt.
           case 6: applet.mtr[0][1][4] = "20";
                   applet.mtr[0][3][4] = "10";
                   applet.rbtn1.setBounds(20, -50, 50, 20);
                   applet.rbtn2.setBounds(20, -50, 50, 20);
                   String sumCost = "${f} = ";
                   int smCst = 0;
                   // Sums cost times amount over every inner cell not marked "-". With the plan
                   // (1,3)=20, (1,4)=20, (2,2)=10, (2,3)=10, (3,1)=20 and (3,4)=10, this gives
                   // 3·20+5·20+1·10+2·20+3·20+8·10 = 330.
                   for (int i=1; i<=3; i++)
                         for (int j=1; j<=4; j++)
                               if (applet.mtr[0][i][j].compareTo("-") != 0)
                                {
                                 sumCost = sumCost+"%{"+applet.cost[i-1][j-1]+"}"+"\u00b7#{"+applet.mtr[0][i][j]+"} + ";
                                 smCst += applet.cost[i-1][j-1]*Integer.parseInt(applet.mtr[0][i][j]);
                                } //if for j
                   // Drops the trailing " + " (3 characters) and appends the total.
                   sumCost = sumCost.substring(0, sumCost.length() - 3)+" = ${"+smCst+"}.";

                   switch (applet.language)
                   {
                    case 0: UprZOMetME.drawFormula(g, "Thus we have received initial plan of transportations ", st1x, st1y);
                            UprZOMetME.drawFormula(g, "with total cost", st2x, st2y);
                            break;
                    case 1: UprZOMetME.drawFormula(g, "Таким образом, получен начальный план перевозок с", st1x, st1y);
                            UprZOMetME.drawFormula(g, "суммарной стоимостью", st2x, st2y);
                            break;
                   } //switch(language)
                   // The formula goes on a third line at y = 2*40-20 = 60.
                   UprZOMetME.drawFormula(g, sumCost, st2x, 2*st2y-st1y);
                   break;
           // Shows the result panel the first time step 7 is painted; after that the checkbox is
           // visible and controls it.
           case 7: if (!applet.chkShowResult.isVisible()) applet.drawpanel3.setVisible(true);
                   applet.chkShowResult.setVisible(true);
                   break;
       } // end of steps(-> int step)
//------------------
    if (applet.step >=1 && applet.step <= 5 && applet.stat[applet.step] > 0)
    {
     UprZOMetME.drawFormula(g, applet.msg1, applet.ms1x, applet.ms1y);
     UprZOMetME.drawFormula(g, applet.msg2, applet.ms2x, applet.ms2y);
    } //if
   } //paintComponent
} //class Panel_paint1

 //**************************************************************

static class Panel_paint extends JPanel
{
	/**
	 * Transportation table. Each paint rebuilds mtr[0], mtr[1] and idx from scratch for the
	 * current step, then draws the grid, the values with their subscripts and the unit costs.
	 */
	private final UprZOMetME applet;
	Panel_paint (UprZOMetME applet) {this.applet = applet;}
  public void paintComponent (Graphics g)
  {
        super.paintComponent(g);
        int w_c = 75, h_c = 20;
        int i, j;
        // The rows are the header, sources 1 to 3 with stocks 40, 20 and 30, and needs 20, 10, 30
        // and 30 with the total 90; the inner cells start empty.
        applet.mtr[0] = new String[][] {
                {"","B","B","B","B", ""},
                {"A", "","","","",  "40" },
                {"A", "","","","",  "20" },
                {"A", "","","","",  "30" },
                {"", "20","10","30","30","90"}};

            // Colour code per cell, mapped below: 1 is clTxt, 2 clX, 3 red, 4 blue and 44 clTxt.
            // The steps overwrite single cells to highlight them.
            applet.mtr[1] = new String [][] {{"1","1","1","1", "1","1"},
                                      {"1", "1", "1", "1", "1","1"},
                                      {"1","1", "1", "1", "1","1"},
                                      {"1","1", "1", "1", "1","1"},
                                      {"1","1", "1", "1","1","1"}};
            switch (applet.language)
            {
                case 0: applet.mtr[0][0][0] = "Plase";	break;
                case 1: applet.mtr[0][0][0] = "Пункты"; break;
            } //switch(language)
            switch(applet.language)
            {
             case 0: applet.mtr[0][0][5] = "Stocks";    break;
             case 1: applet.mtr[0][0][5] = "Запасы";    break;
            } //switch(language)
            switch(applet.language)
            {
               case 0: applet.mtr[0][4][0] = "Needs";    break;
               case 1: applet.mtr[0][4][0] = "Потребности"; break;
            } //switch(language)
//----------------------------
 //индексы для ячеек
    applet.idx = new String [][] { {"", "1", "2", "3", "4", ""},
                             {"1", "", "","","", ""},
                             {"2", "","","","",""},
                             {"3", "","","","",""},
                             {"", "","","","",""}};
//---------------------------
    if (applet.step > 0)
    {
     for (i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++)
       for (j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++)
                {
      applet.mtr[0][i][j] = "x";
                 applet.idx[i][j] = "" + i + "" + j;
                } //for1 for2
        } //if (applet.step > 0)

        // Cases fall through from higher steps to lower ones, so step N applies the fills of every
        // step up to N and the table builds up the plan. Each "if (step == ...)" block colours
        // only the cells of the current step, and filled cells lose their index so that only the
        // value shows.
        switch(applet.step) {
   //----------------------------
            case 6:
	    case 7:
               if (applet.step == 6) {
                   // At step 6 the six cells of the plan get code 3: red values here and blue
                   // costs in the loop below.
                   applet.mtr[1][1][3] = "3";
                   applet.mtr[1][1][4] = "3";
                   applet.mtr[1][2][2] = "3";
                   applet.mtr[1][2][3] = "3";
                   applet.mtr[1][3][1] = "3";
                   applet.mtr[1][3][4] = "3";
               } //if step 6
                applet.mtr[0][1][4] = "20";
                applet.idx[1][4] = "";
                applet.mtr[0][3][4] = "10";
                applet.idx[3][4] = "";

   //----------------------------
            case 5:

               if (applet.step == 5) {
                  applet.mtr[1][1][4]="2";
                  // The second cell of the answer, (3, 4), is highlighted only when step 5 was
                  // answered right.
                  if (applet.stat[applet.step] == 1) applet.mtr[1][3][4]="2";
               } //if step 5
                applet.mtr[0][1][3]  = "20";
                applet.idx[1][3] = "";
                applet.mtr[0][3][3]  = "-";
                applet.idx[3][3] = "";
   //----------------------------
              case 4:
                if (applet.step == 4) {
                      applet.mtr[1][3][3]="2";
                      // (1, 3) is highlighted as soon as step 4 has any grade.
                      if (applet.stat[applet.step] > 0) applet.mtr[1][1][3]="2";
                } //if step 4
                applet.mtr[0][3][1]  = "20";
                applet.idx[3][1] = "";
                applet.mtr[0][1][1]  = "-";
                applet.idx[1][1] = "";
   //----------------------------
             case 3:
                if (applet.step == 3) {
                   applet.mtr[1][3][1]="2";
                } //if step 3
                applet.mtr[0][2][3]  = "10";
                applet.idx[2][3] = "";
                applet.mtr[0][2][1]  = "-";
                applet.idx[2][1] = "";
                applet.mtr[0][2][4]  = "-";
                applet.idx[2][4] = "";
   //----------------------------
             case 2:
                if (applet.step == 2) {
                   // Highlights cell (2, 3) and, with codes 3 and 4, the stock of row 2 and the
                   // need of column 3.
                   applet.mtr[1][2][3]="2";
                   applet.mtr[1][2][5]="3";
                   applet.mtr[1][4][3]="4";
                } //if step 2
                applet.mtr[0][2][2]  = "10";
                applet.idx[2][2] = "";
                applet.mtr[0][1][2]  = "-";
                applet.idx[1][2] = "";
                applet.mtr[0][3][2]  = "-";
                applet.idx[3][2] = "";
   //----------------------------
             case 1:
                // At step 1, cell (2, 2) is highlighted only after the right choice, once the
                // check button is gone again.
                if (applet.step == 1 &&
                   (applet.chS == applet.otv[applet.step] && !applet.button_check.isVisible()))
                        applet.mtr[1][2][2]="2";
             default: break;
           } //switch(step)
   //----------------------------
        FontMetrics fm = g.getFontMetrics();

   //---вывод формы для таблицы
     g.setColor(Color.black);
       // Grid for columns 1 to 5 and rows 1 to 5: cell (i, j) is 75 by 20 pixels at x = 75j + 15
       // and y = 20i, so column 1 starts at 90. The label column is a wider box from x 10 to 90.
       for (i = 1; i <= applet.lenM[applet.noPrim][1]; i++) {
           for (j = 1; j < applet.lenM[applet.noPrim][0]; j++) {
                g.drawRect(j * w_c + 15,
                     i * h_c,
                     w_c,
                     h_c);
        } //for1 for2
    } //for
//------рамки первого столбца
        for (i = 1; i <= applet.lenM[applet.noPrim][1]; i++) {
                 g.drawRect(10,
                     i * h_c,
                     w_c + 5,
                     h_c);
        } //for1

//------вывод текста
        for (i = 0; i < applet.lenM[applet.noPrim][1]; i++)
           for (j = 0; j < applet.lenM[applet.noPrim][0]; j++) {
            // parseInt needs every code in mtr[1] to be numeric; a code not listed keeps the
            // previous colour.
            switch(Integer.parseInt(applet.mtr[1][i][j]))
             {
              case 1: g.setColor(applet.clTxt);         break;
              case 2: g.setColor(UprZOMetME.clX);        break;
              case 3: g.setColor(Color.red );       break;
              case 4: g.setColor(Color.blue);       break;
              case 44:g.setColor(applet.clTxt);         break;
             } //switch(Integer.parseInt(mtr[1][i][j]))
             g.setFont (new Font("Dialog", Font.BOLD, 9));
             g.drawString(applet.idx[i][j], j * w_c + 15 + (w_c + fm.stringWidth(applet.mtr[0][i][j]))/ 2,
                                      (i + 2) * h_c - h_c / 3+3);
             g.setFont(new Font("Dialog", Font.BOLD, 12));
             g.drawString(applet.mtr[0][i][j], j * w_c + 15 + (w_c - fm.stringWidth(applet.mtr[0][i][j]))/ 2,
                                      (i + 2) * h_c - h_c / 3);
        } //for for
//***********************************************************

        g.setFont(new Font("Dialog", Font.BOLD, 9));
        // Unit costs go in the top-left corner of the inner cells; cell (1, 1), for example, gets
        // x 95 and y 60 - 13 + 3 = 50. At step 6 the costs of the plan's cells (code 3) are blue.
        for (i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++)
         for (j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++) {
           if (applet.step == 6 && applet.mtr[1][i][j].compareTo("3") == 0)
              g.setColor(Color.blue);
           else g.setColor(applet.clTxt);
           g.drawString("" + applet.cost[i - 1][j - 1],
                                    j * w_c + 20,
                                    (i + 2) * h_c - 2 * h_c / 3 + 3);
     //------------                                 
        } //for for
    //------------------------------                  
           g.setFont(new Font("Dialog", Font.BOLD, 12));
              g.setColor(applet.clTxt);
              switch (applet.language)
              {
                 case 0: g.drawString("Table", 220,15); break;
                 case 1: g.drawString("Таблица", 220, 15); break;
              } //switch(language)
    } //paintComponent
} //class Panel_paint

} // ********************** End of program **********************
