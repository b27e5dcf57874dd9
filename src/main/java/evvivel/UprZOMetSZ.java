/*
 * Runs a ten-step Swing applet exercise that walks the learner through the northwest corner method
 * on a 3-by-4 transportation table, asking yes/no questions and grading each answer. The shared
 * fields step, chS, stat and msg1 tie everything together: button and radio listeners change them
 * and call repaint, and four nested panels read them while painting the task heading, the table,
 * the current question and the final score. The table panel rebuilds its cell text on every paint
 * by falling through the step cases, so a later step shows all earlier allocations. Formulas and
 * messages are drawn through showDraw, which reads a small brace markup for colours, subscripts,
 * superscripts and fractions.
 */
package evvivel;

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

/**
 * Holds all exercise state as fields; init wires the widgets, and step runs 0 (intro), 1–7 (graded
 * questions), 8 (final plan and its cost) and 9 (score). Listeners never paint directly: they
 * update fields and call repaint, and the panels' paintComponent methods decide what to show from
 * step, stat and chS.
 */
public class UprZOMetSZ extends JApplet {
    /**
     * 0 selects English strings and 1 Russian; init only ever sets one of these two, and every
     * language switch has exactly these two cases.
     */
    int language;
    int step;
    /**
     * Row index into lenM; every row of lenM is {6, 5}, so the table shape is 6 columns by 5 rows
     * whichever row is picked.
     */
    int noPrim;
    /**
     * Radio choice at the current step: 1 for the first button, 2 for the second, reset to 0 when
     * Next advances; compared against otv[step] in Check and in the step-5 prompt.
     */
    int chS;
    /**
     * Outcome per step: 0 means not yet answered, 1 correct, and any other value is the error code
     * copied from errors. Next only advances past steps 1–7 once the entry is above 0, and the
     * score panel counts entries by value.
     */
    int stat[] = new int[10];
    /**
     * Correct radio choice per step (1 = first button, 2 = second); steps 0, 8 and 9 have no
     * question, hence 0. Example: at step 3 the right answer is 1, the option min[20 - 10, 40].
     */
    int otv[] = new int[]{0, 1, 2, 1, 2, 2, 1, 2, 0, 0};
    /**
     * Error category codes stored in stat; they must stay distinct from 0 (unanswered) and 1
     * (correct), or answersCountByType would mix them with those states.
     */
    int ERROR_CALCULATION = 4;
    int ERROR_APPLICATION = 5;
    int ERROR_KNOWLEDGE = 2;
    int ERROR_UNDERSTANDING = 3;


    /**
     * Error category recorded when a step is answered wrongly, indexed by step 0–7; knowledge
     * errors fall on steps 2 and 5, understanding errors on 1, 3, 4, 6 and 7. No entry uses the
     * calculation or application codes, so those counts on the score panel stay 0.
     */
    int errors[] = new int[]{0, ERROR_UNDERSTANDING, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING, ERROR_UNDERSTANDING, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING, ERROR_UNDERSTANDING};
    /**
     * Position inside the question panel where the feedback message msg1 is drawn.
     */
    int ms1x = 10, ms1y = 85;
    /**
     * Purple used for the $ markup in showDraw and for table cells with colour code 2.
     */
    public static Color clX=new Color(160, 0, 160);
static public Color color1 = new Color(220, 230, 255);
    /**
     * Dark blue that showDraw switches to after a subscript or superscript and uses for the |
     * markup.
     */
    static public Color color2 = new Color(0, 0, 60);
    /**
     * Panel_paint draws the table, Panel_paint1 the current question with its radio buttons and
     * text field, Panel_paint2 the task heading, and Panel_paint3 the score box that overlaps the
     * table at step 9.
     */
    Panel_paint drawpanel = new Panel_paint();
    Panel_paint1 drawpanel1 = new Panel_paint1();
    Panel_paint2 drawpanel2 = new Panel_paint2();
    Panel_paint3 drawpanel3 = new Panel_paint3();
    Color color_background = new Color(247, 247, 255);
    Color clTxt = new Color(0, 0, 60);
    JButton button_next = new JButton("==>"),button_check = new JButton(),  button_refresh = new JButton();
    JLabel label_title = new JLabel();
    JLabel label_o1 = new JLabel();
    JLabel label_o3 = new JLabel();
    JTextField txt = new JTextField();
    /**
     * rbtn3 joins the group but is never added to a panel; selecting it in code clears the visible
     * selection when the step changes or is reset.
     */
    JRadioButton rbtn1 = new JRadioButton(), rbtn2 = new JRadioButton(), rbtn3 = new JRadioButton();
    ButtonGroup btngr = new ButtonGroup();
    JCheckBox chkShowResult = new JCheckBox();

    /**
     * Per variant {columns, rows} of the table including header and total lines; the 3-by-4 body
     * is rows 1–3, columns 1–4.
     */
    int lenM[][] = new int[][]{{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5},{6, 5}};
    /**
     * Unit cost for supply row i and demand column j, stored zero-based, so table cell (i, j) uses
     * cost[i - 1][j - 1].
     */
    int cost[][] = new int[][]{{1, 2, 2, 4}, {3, 1, 2, 2}, {3, 4, 2, 3}};
    /**
     * mtr[0] holds the text of each table cell and mtr[1] a colour code per cell, both rebuilt by
     * Panel_paint on every paint; idx holds the row-column subscripts drawn beside unfilled x
     * cells. Panel_paint1 reads mtr[0] at step 8 to compute the total cost.
     */
    String idx[][], mtr[][][] = new String[2][][];

    public UprZOMetSZ() {
    }

    public void init() {
        // The applet parameter picks the language; anything other than en, including a missing
        // parameter, gives Russian.
        if ("en".equalsIgnoreCase(this.getParameter("language"))) language = 0;
        else if ("ru".equalsIgnoreCase(this.getParameter("language"))) language = 1;
        else language = 1;
        Container cont = this.getContentPane();
        // Absolute layout: every component is placed with explicit bounds, so positions here and
        // in the painting code are pixel coordinates.
        cont.setLayout(null);
        OptimizationBasic.setColor(cont);

        button_check.setBounds(new Rectangle( 200, 300, 100, 23));
        switch (language) {
            case 0:
                button_check.setText("Check");
                break;
            case 1:
                button_check.setText("Проверить");
                break;
        }
        button_check.setVisible(false);
        OptimizationBasic.setColor(button_check);

        cont.add(button_check);
       // Grades the number typed at step 5, the only step where the text field and this button
       // become visible (Check shows them after a correct radio answer).
       button_check.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e){
// The loop body ends with a break on both branches, so it runs exactly once per click.
while(true){
               // Only the exact string 20 counts; input such as " 20" or "20.0" is graded as
               // wrong.
               if (txt.getText().compareTo("20") == 0) {
                   switch (language) {
                       case 0:
                           msg1 = "%{Correct}";
                           break;
                       case 1:
                           msg1 = "%{Правильно}";
                           break;
                   }
                   // A correct entry marks the step correct only if it was still unanswered, then
                   // hides the input so it cannot be changed.
                   if (stat[step] == 0) stat[step] = 1;
                   button_check.setVisible(false);
                   txt.setVisible(false);
                   break;
               } else {
                   switch (language) {
                       case 0:
                           msg1 = "#{Incorrect}";
                           break;
                       case 1:
                           msg1 = "#{Неправильно}";
                           break;
                   }
                   // A wrong entry stores the step's error code, the knowledge code for step 5,
                   // and leaves the input open; a later correct entry does not clear it, because
                   // stat is then non-zero.
                   stat[step] = errors[step];

                   break;
               }}
               repaint();

       }});
        button_next.setBounds(new Rectangle(260, 343, 100, 23));
        OptimizationBasic.setColor(button_next);
        button_next.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e){
            // Clears any radio selection so the next question starts with neither visible option
            // chosen.
            rbtn3.setSelected(true);
            // Advances only from step 0, from step 8, or from a question step whose stat is above
            // 0; at step 5 a correct radio answer leaves stat at 0, so the typed number must be
            // checked first unless a later click records a wrong choice. Step 9 is the last.
            if (step < 9 && (step == 0 || stat[step] > 0 || step==8)) {
                step++;
                // Resets the choice so the step-5 prompt and Check comparisons do not reuse the
                // previous step's answer.
                chS = 0;
                // Leaving step 5 hides its text field and check button.
                if (step == 6) txt.setVisible(false);
                if (step == 6) button_check.setVisible(false);
             }
            // Disabled at the score step; Refresh enables it again.
            if (step == 9) button_next.setEnabled(false);
            repaint();
        }});
        cont.add(button_next);
        button_refresh.setBounds(new Rectangle(140, 343, 100, 23));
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
       button_refresh.addMouseListener(new MouseAdapter() {
           public void mouseClicked(MouseEvent e){
            // Returns to the intro: clears the step, every stat entry, the text field and the
            // score widgets; the checkbox is reselected and hidden so step 9 opens the score box
            // again.
            step = 0; button_check.setVisible(false);
            chkShowResult.setVisible(false); chkShowResult.setSelected(true); drawpanel3.setVisible(false);
            rbtn3.setSelected(true);txt.setText(""); txt.setVisible(false);
            button_next.setEnabled(true);
            for (int ii = 0; ii < 10; ii++) stat[ii] = 0;
                repaint();
        }});

        txt.setBackground( Color.white);
        txt.setForeground(clTxt);
        txt.setBorder(BorderFactory.createLineBorder(Color.blue));
        txt.setText("");
        // Bounds are relative to drawpanel1; step-5 painting moves the field next to its prompt.
        txt.setBounds( 70, 40,  20,  20);
        txt.setVisible(false);
        txt.setFont(new Font("Dialog", Font.BOLD, 14));
        drawpanel1.add(txt);

        label_title.setBounds(new Rectangle(10, 5,  480, 25));
        switch (language) {
            case 0:
                label_title.setText("Test Exercise with Planned Mistakes");
                break;
            case 1:
                label_title.setText("Тестовое упражнение с запланированными ошибками");
                break;
        }
        OptimizationBasic.setColor(label_title,"title");

        cont.add(label_title);

        label_o1.setBounds(new Rectangle( 13, 29,  200,  20));
        switch (language) {
            case 0:
                label_o1.setText("Task:");
                break;
            case 1:
                label_o1.setText("Задача:");
                break;
        }
        label_o1.setVerticalAlignment(SwingConstants.CENTER);
        label_o1.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));label_o1.setForeground(new Color(180, 0, 80));
        cont.add(label_o1);
        label_o3.setBounds(new Rectangle( 13, 210,  100,  20));
        switch (language) {
            case 0:
                label_o3.setText("Solution:");
                break;
            case 1:
                label_o3.setText("Решение:");
                break;
        }
        label_o3.setVerticalAlignment(SwingConstants.CENTER);
        label_o3.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));label_o3.setForeground(new Color(180, 0, 80));
        cont.add(label_o3);

        // The score box sits over the table area and stays hidden until step-9 painting shows it.
        drawpanel3.setBounds(105, 85, 280, 175);drawpanel3.setBackground(color_background);drawpanel3.setForeground(clTxt);drawpanel3.setVisible(false);
        cont.add(drawpanel3);

        drawpanel.setBounds(13, 80,475, 130);
        OptimizationBasic.setColor(drawpanel);
        cont.add(drawpanel);


        drawpanel1.setBounds(new Rectangle(  13, 230, 475, 100));drawpanel1.setLayout(null);
        OptimizationBasic.setColor(drawpanel1);
        cont.add(drawpanel1);

        drawpanel2.setBounds(new Rectangle(13, 30,  475,  40 ));
        drawpanel2.setBackground(color_background);drawpanel2.setForeground(clTxt);
        cont.add(drawpanel2);
        // All three radio buttons share one group, so at most one is selected at a time.
        btngr.add(rbtn1);btngr.add(rbtn2);btngr.add(rbtn3);
        rbtn1.setBackground(Color.white);rbtn1.setFocusPainted(false);rbtn1.setFont(new Font("Dialog", Font.BOLD, 12));
        drawpanel1.add(rbtn1);
       // Each radio click records which option was chosen and grades it at once; clicking the
       // already selected button fires again and reruns Check.
       rbtn1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chS = 1;
                Check();
            }
        });
        rbtn2.setBackground(Color.white);rbtn2.setFocusPainted(false);rbtn2.setFont(new Font("Dialog", Font.BOLD, 12));
        drawpanel1.add(rbtn2);
        rbtn2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chS = 2;
                Check();
            }
        });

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
        // Lets the learner hide or reopen the score box at step 9.
        chkShowResult.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                drawpanel3.setVisible(chkShowResult.isSelected());
                drawpanel3.repaint();
            }
        });

    }

    /**
     * Draws the score summary only at step 9, counting stat values through answersCountByType.
     */
    class Panel_paint3 extends JPanel {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (step == 9) {
                // Draws a light-grey shadow offset by 5 pixels, the white box over it and a light
                // blue border.
                g.setColor(Color.lightGray);g.fillRect(5, 5, 275, 170);g.setColor(Color.white);g.fillRect(0, 0, 275, 170);
                g.setColor( new Color(157, 187, 255));g.drawRect(0, 0, 275, 170);
                // Seven graded questions (steps 1–7); the is* flags grey out categories this
                // exercise does not test, so the calculation and application lines are drawn light
                // grey.
                int numQuest = 7, isKnowledge = 1, isUnderstanding = 1, isCalculation = 0, isApplication = 0;

                int numAnswers = answersCountByType(1);
                // The int cast truncates: 5 correct of 7 gives 100.0 * 5 / 7 = 71.4, shown as 71%.
                int execResult = (int) (100.0 * numAnswers / numQuest);
                g.setColor(new Color(180, 0, 80));g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
                switch (language) {
                    case 0:
                        g.drawString("Your result:", 100, 17);
                        break;
                    case 1:
                        g.drawString("Ваш результат:", 80, 17);
                        break;
                }
                g.setColor(Color.black);g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 12));

                if (language == 0) {
                    g.drawString("Number of questions: " + numQuest, 70, 40);
                    g.drawString("Number of correct answers: " + numAnswers, 40, 58);
                    // Next requires every question step to be answered, so each of the seven
                    // counts here as either correct or one error.
                    g.drawString("Number of errors: " + (numQuest - numAnswers), 40, 76);
                    g.drawString("Result of problem solution: " + execResult + "%", 40, 160);
                    if (isKnowledge == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- knowledge errors:     " + answersCountByType(ERROR_KNOWLEDGE), 75, 92);
                    if (isUnderstanding == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- understanding errors:  " + answersCountByType(ERROR_UNDERSTANDING), 75, 110);
                    if (isCalculation == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- calculation errors: " + answersCountByType(ERROR_CALCULATION), 75, 128);
                    if (isApplication == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- application errors: " + answersCountByType(ERROR_APPLICATION), 75, 146);
                } else {


                    g.drawString("Количество вопросов: " + numQuest, 50, 40);
                    g.drawString("Количество правильных ответов: " + numAnswers, 20, 58);
                    g.drawString("Количество допущенных ошибок: " + (numQuest - numAnswers), 20, 76);
                    g.drawString("Результат выполнения упражнения: " + execResult + "%", 10, 160);
                    if (isKnowledge == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- на знание:     " + answersCountByType(ERROR_KNOWLEDGE), 55, 92);
                    if (isUnderstanding == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- на понимание:  " + answersCountByType(ERROR_UNDERSTANDING), 55, 110);
                    if (isCalculation == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- на вычисление: " + answersCountByType(ERROR_CALCULATION), 55, 128);
                    if (isApplication == 1) g.setColor(Color.black);
                    else g.setColor(Color.lightGray);
                    g.drawString("- на применение: " + answersCountByType(ERROR_APPLICATION), 55, 146);
                }
            }
        }
    }

    /**
     * Counts how many of the ten stat entries equal type; type 1 gives the number of correct
     * answers, an error code the number of errors in that category. Example: stat
     * {0,1,2,1,3,1,1,1,0,0} gives 5 for type 1 and 1 each for types 2 and 3.
     */
    int answersCountByType(int type) {
        int i = 0, counter = 0;
        while (i < 10) counter += (stat[i++] == type) ? 1 : 0;
        return counter;
    }

    /**
     * Paints the two-line task heading; the second line is centred in a 470-pixel width from its
     * measured width.
     */
    class Panel_paint2 extends JPanel {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setFont(new Font("Dialog", Font.BOLD, 14));String t = "";
            FontMetrics fm = g.getFontMetrics();
            switch (language) {
                case 0:
                    g.drawString("Find initial plan of transportations using", 70, 15);
                    t = "Northwest Corner Method";
                    break;
                case 1:
                    g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
                    t = "методом северо-западного угла";
                    break;
            }
            g.drawString(t, (470 - fm.stringWidth(t)) / 2, 35);
        }
    }

    /**
     * Paints the current question, sets the radio button texts and bounds for the step and draws
     * feedback; because the buttons are repositioned here, the visible options change only once
     * this panel repaints.
     */
    class Panel_paint1 extends JPanel {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
			g.setColor(new Color(180, 0, 60));g.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 16));
            // The question number is shown for steps 1–8 only.
            if (step > 0 && step < 9) g.drawString("" + step + ".", 10, 20);
            g.setColor(clTxt);g.setFont(new Font("Dialog", Font.BOLD, 12));
            int st1x = 25, st1y = 20, st2x = 10, st2y = 40;
            switch (step) {
                case 0:
                    // Steps without a question park both radio buttons above the panel's top edge
                    // (y = -50), out of view.
                    rbtn1.setBounds(20, -50, 50, 20);rbtn2.setBounds(20, -50, 50, 20);
                    break;
                case 1:
                    switch (language) {
                        case 0:
                            // Markup such as ${x}_{11} draws x in purple with the subscript 11;
                            // see showDraw.
                            drawFormula(g, "Starts by (1, 1). Is it true?", st1x, st1y);
                            rbtn1.setText(" yes");
                            rbtn2.setText(" no");
                            break;
                        case 1:
                            drawFormula(g, "Начинаем с (1, 1): ${x}_{11} = ${10}. Верно ли это?", st1x, st1y);
                            rbtn1.setText(" да");
                            rbtn2.setText(" нет");
                            break;
                    }
                    rbtn1.setBounds(20, 30, 50, 20);rbtn2.setBounds(20, 50, 50, 20);
                    break;
                case 2:
                    switch (language) {
                        case 0:
                            drawFormula(g, "The elements ${x}_{12}, ${x}_{13} and ${x}_{14}:", st1x, st1y);
                            rbtn1.setText("are fined on the following step");
                            rbtn2.setText("are equal to 0 ");
                            break;
                        case 1:
                            drawFormula(g, "Что делают далее с элементами ${x}_{12}, ${x}_{13} и ${x}_{14}:", st1x, st1y);
                            rbtn1.setText(" ищут на следующем шаге");
                            rbtn2.setText(" приравнивают к 0 и ставят прочерк");
                            break;
                    }
                    rbtn1.setBounds(20, 30, 250, 20);rbtn2.setBounds(20, 50, 240, 20);
                    break;
                case 3:
                    switch (language) {
                        case 0:
                            drawFormula(g, "To that will be equal ${x}_{21}:", st1x, st1y);
                            break;
                        case 1:
                            drawFormula(g, "Чему будет равен ${x}_{21}:", st1x, st1y);
                            break;
                    }
                    rbtn1.setBounds(20, 30, 120, 20);rbtn1.setText(" min[20 - 10, 40]");
                    rbtn2.setBounds(20, 50, 100, 20);rbtn2.setText(" min[20, 40]");
                    break;
                case 4:
                    switch (language) {
                        case 0:
                            drawFormula(g, "Then examine an element ${x}_{31}, right?", st1x, st1y);
                            rbtn1.setText(" yes");
                            rbtn2.setText(" no");
                            break;
                        case 1:
                            drawFormula(g, "Далее рассматривают элемент ${x}_{31}, верно?", st1x, st1y);
                            rbtn1.setText(" да");
                            rbtn2.setText(" нет");
                            break;
                    }
                    rbtn1.setBounds(20, 30, 50, 20);rbtn2.setBounds(20, 50, 50, 20);
                    break;
                case 5:
                    switch (language) {
                        case 0:
                            drawFormula(g, "${x}_{23} = ${40}. Is it so?", st1x, st1y);
                            rbtn1.setText(" yes");
                            rbtn2.setText(" no");
                            // The entry prompt appears once the correct option (no) is chosen, or
                            // while the check button is shown, inviting the learner to type the
                            // right value.
                            if (chS == otv[step] || button_check.isVisible())
                                drawFormula(g, "enter your number: x_{23} = 20", 90, st2y);
                            // Moves the text field into the gap after the prompt; the Russian
                            // prompt is wider, hence the larger x.
                            txt.setBounds(230, 24, 20, 20);
                            break;
                        case 1:
                            drawFormula(g, "${x}_{23} = ${40}. Верно ли это?", st1x, st1y);
                            rbtn1.setText(" да");
                            rbtn2.setText(" нет");
                            if (chS == otv[step] || button_check.isVisible())
                                drawFormula(g, "введите свой вариант:  x_{23} = 20", 90, st2y);
                            txt.setBounds(258, 24, 20, 20);
                            break;
                    }
                    rbtn1.setBounds(20, 30, 50, 20);rbtn2.setBounds(20, 50, 50, 20);
// Places the check button in content-pane coordinates, below the question panel.
button_check.setBounds(250, 280, 100, 23);
                    break;
                case 6:
                    switch (language) {
                        case 0:
                            drawFormula(g, "Consider the element ${x}_{33}. Is it true?", st1x, st1y);
                            rbtn1.setText(" yes");
                            rbtn2.setText(" no");
                            break;
                        case 1:
                            drawFormula(g, "Далее рассматривают элемент ${x}_{33}, верно?", st1x, st1y);
                            rbtn1.setText(" да");
                            rbtn2.setText(" нет");
                            break;
                    }
                    rbtn1.setBounds(20, 30, 50, 20);rbtn2.setBounds(20, 50, 50, 20);
                    break;
                case 7:
                    switch (language) {
                        case 0:
                            drawFormula(g, "${x}_{34} = min[#{40} - #{20}, %{20}] = min[20, 20]. Is it by chance that", st1x, st1y);
                            drawFormula(g, "these two numbers are equal?", st2x, st2y);
                            rbtn1.setText(" yes");
                            rbtn2.setText(" no");
                            break;
                        case 1:
                            drawFormula(g, "${x}_{34} = min[#{40} - #{20}, %{20}] = min[20, 20]. Верно ли, что совпадение", st1x, st1y);
                            drawFormula(g, "этих двух чисел случайно?", st2x, st2y);
                            rbtn1.setText(" да");
                            rbtn2.setText(" нет");
                            break;
                    }
 // Step 7's question fills the first line, so the options sit further right.
 rbtn1.setBounds(270, 30, 50, 20);rbtn2.setBounds(270, 50, 50, 20);
                    break;
                case 8:
                    rbtn1.setBounds(20, -50, 50, 20);rbtn2.setBounds(20, -50, 50, 20);
 // Sets the last allocation here because the table's step-7 contents leave this cell as x; with it
 // the sum below holds whether or not the table has repainted for step 8 first.
 mtr[0][3][4] ="20";
                    // Builds the cost formula from every filled body cell, skipping dashes. With
                    // 10, 10, 10, 20, 20, 20 at (1,1), (2,1), (2,2), (2,3), (3,3), (3,4) the total
                    // is 1·10 + 3·10 + 1·10 + 2·20 + 2·20 + 3·20 = 190. A cell still holding x
                    // would make parseInt throw.
                    String sumCost="${f} = ";int smCst=0;
                    for (int i = 1; i <= 3; i++)
                        for (int j = 1; j <= 4; j++)
                            if (mtr[0][i][j].compareTo("-") != 0){
                               sumCost+="%{"+cost[i - 1][j - 1]+"}·#{"+mtr[0][i][j]+"} + ";
                        smCst+=cost[i - 1][j - 1] *Integer.parseInt(mtr[0][i][j]);
                            }

// Drops the trailing " + " (three characters) and appends the total, drawn in purple.
sumCost=sumCost.substring(0, sumCost.length()-3)+ " = ${"+ smCst+"}.";
                    switch (language) {
                        case 0:
                            g.drawString("Thus we have received initial plan of transportations ", st1x, st1y);
                            g.drawString("with total cost", st2x, st2y);

                            // Lines are spaced 20 pixels apart: 20, 40, 2·40 − 20 = 60 and 3·40 −
                            // 2·20 = 80.
                            drawFormula(g, sumCost+ "  Number of base ", st2x, 2*st2y - st1y);

                            g.drawString("cells  is equal m + n - 1 = 4 + 3 - 1 = 6.", st2x, 3*st2y - 2*st1y);
                            break;
                        case 1:
                            g.drawString("Таким образом, получен начальный план перевозок с", st1x, st1y);
                            g.drawString("суммарной стоимостью", st2x, st2y);

                            drawFormula(g, sumCost, st2x, 2*st2y - st1y);

                            g.drawString("Число базисных клеток, очевидно, равно m + n - 1 = 4 + 3 - 1 = 6.", st2x, 3*st2y - 2*st1y);
                            break;
                    }
                    break;
                case 9:
                    // On first arrival at step 9 the checkbox is still hidden, so the score box is
                    // shown; afterwards the checkbox alone controls it.
                    if (!chkShowResult.isVisible()) drawpanel3.setVisible(true);
                    chkShowResult.setVisible(true);
                    break;

            }
            // Feedback appears only on question steps that have a recorded outcome; at step 5
            // after a correct radio answer stat is 0, so nothing shows until the typed number is
            // checked.
            if (step >= 1 && step <= 7 && stat[step] > 0) drawFormula(g, msg1, ms1x, ms1y);
        }
    }

    /**
     * Feedback text in showDraw markup: % draws it blue for correct, # red for incorrect.
     */
    String msg1;

    /**
     * Grades the current radio choice. Only the first answer at a step is recorded in stat, but
     * the message follows the latest click.
     */
    private void Check() {
        if (stat[step] == 0) {
            stat[step] = (chS == otv[step]) ? 1 : errors[step];
            // At step 5 the radio answer alone is not enough: a correct choice is reset to
            // unanswered so the typed number decides the outcome.
            if (step == 5 && stat[step] == 1) stat[step] = 0;
        }
        switch (language) {
            case 0:
                if (chS == otv[step]) {
                    // A correct choice hides the check button; only step 5 shows it again,
                    // together with the text field and an empty message.
                    button_check.setVisible(false);
                    switch (step) {
                        case 1:
                        case 2:
                        case 3:
                            msg1 = "%{Correct}";
                            break;
                        case 4:
                            // The blue segments stop before each _{ so the subscript 31 is drawn
                            // between them.
                            msg1 = "%{Correct, instead of x}_{31}%{ puts \"-\", and x}_{22}%{ = 10}";
                            break;
                        case 5:
                            msg1 = "";
                            button_check.setVisible(true);
                            txt.setVisible(true);
                            break;
                        case 6:
                            msg1 = "%{Correct, instead of x}_{24}%{ puts \"-\", and x}_{33}%{ = 20}";
                            break;
                        case 7:
                            msg1 = "%{Correct}";
                            break;
                    }
                } else msg1 = "#{Incorrect}";
                break;
            case 1:
                if (chS == otv[step]) {
                    button_check.setVisible(false);
                    switch (step) {
                        case 1:
                        case 2:
                        case 3:
                            msg1 = "%{Правильно}";
                            break;
                        case 4:
                            msg1 = "%{Правильно, вместо x}_{31}%{ ставим \"-\", а x}_{22}%{ = 10}";
                            break;
                        case 5:
                            msg1 = "";
                            button_check.setVisible(true);
                            txt.setVisible(true);
                            break;
                        case 6:
                            msg1 = "%{Правильно, вместо x}_{24}%{ ставим \"-\", а x}_{33}%{ = 20}";
                            break;
                        case 7:
                            msg1 = "%{Правильно, это следствие выполнения условия баланса}";
                            break;
                    }
                } else msg1 = "#{Неправильно}";
                break;
        }
        repaint();
    }

    /**
     * Draws markup text with caller-chosen fonts for normal text and for sub- and superscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2) {
        showDraw(g, s, x, y, font1, font2);
    }

    /**
     * Uses bold 12-point Dialog for normal text and bold 10-point for sub- and superscripts.
     */
    public static void drawFormula(Graphics g, String s, int x, int y) {
        Font font1 = new Font("Dialog", Font.BOLD, 12);
        Font font2 = new Font("Dialog", Font.BOLD, 10);
        showDraw(g, s, x, y, font1, font2);
    }

    /**
     * Draws s left to right from (x, y), splitting it at tags: ^{..} superscript, _{..} subscript,
     * /{a,b} a over b with a bar, #{..} red, ${..} purple, %{..} blue, |{..} color2. Each pass
     * draws the plain text before the nearest tag, then the tag's content up to the next }, and
     * advances x_tek by the measured widths. Tags do not nest, since the first closing brace ends
     * the content.
     */
    public static void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2) {
        s += " ";
        int x_tek = x;
        int i, k, length = s.length(), s_end, s1_l, s2_l, s_half,
                max_l;
        i = 0;
        FontMetrics fm;
        String sf[] = new String[]{"^{", "_{", "/{", "#{", "${", "%{", "|{"};
        int pos[] = new int[sf.length];
        k = 0;
        int count = 0;

        // count caps the loop at 1000 passes.
        while (i < length && count < 1000) {
            g.setFont(font1);
            fm = g.getFontMetrics();

            count++;
            // Position of each tag's next occurrence from i, or -1 if absent.
            for (int ii = 0; ii < sf.length; ii++)
                pos[ii] = s.indexOf(sf[ii], i);

            k = 0;
            // Picks the tag that starts earliest; for "${x}_{11} = ..." the $ tag at 0 wins over
            // _{ at 4.
            for (int ii = 1; ii < sf.length; ii++) {
                if ((pos[ii] < pos[k] && pos[ii] != -1) || pos[k] == -1)
                    k = ii;
            }
            // No tag left: the default case draws the rest and ends the loop.
            if (pos[k] == -1) k = -1;
            // Colour before this segment, restored after a coloured tag unless a subscript
            // follows.
            Color ldC = g.getColor();
            switch (k) {

                case 0:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    // The closing brace is searched from i, so the plain text before the tag must
                    // not contain }.
                    s_end = s.indexOf("}", i);
                    g.setFont(font2);
                    fm = g.getFontMetrics();
                    // Superscript content is drawn 5 pixels higher in the smaller font, after
                    // which the colour switches to color2.
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y - 5);
                    g.setColor(color2);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                case 1:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));

                    s_end = s.indexOf("}", i);
                    g.setFont(font2);
                    fm = g.getFontMetrics();
                    // Subscript content is drawn 5 pixels lower in the smaller font.
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y + 5);
                    g.setColor(color2);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                case 2:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    // Splits the fraction at the first comma after i: numerator 10 pixels above
                    // the baseline, denominator 7 below, each centred over the wider of the two,
                    // with the bar at y - 5. Example: /{1,10} centres 1 over 10.
                    s_half = s.indexOf(",", i);
                    s_end = s.indexOf("}", i);
                    s1_l = fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_half));
                    s2_l = fm.stringWidth(s.substring(s_half + 1, s_end));
                    max_l = Math.max(s1_l, s2_l);
                    x_tek += 2;
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_half),
                            x_tek + Math.max(0, (max_l - s1_l) / 2), y - 10);
                    g.drawString(s.substring(s_half + 1, s_end),
                            x_tek + Math.max(0, (max_l - s2_l) / 2), y + 7);
                    g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);
                    i = s_end + 1;
                    // Leaves 2 pixels on each side of the bar.
                    x_tek = x_tek + max_l + 2;
                    break;
                case 3:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);
                    g.setFont(font1);ldC = g.getColor();  g.setColor(Color.red);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

                    // Keeps red when a _{ follows right after the closing brace, so a tagged x and
                    // its subscript share the colour; otherwise the previous colour is restored.
                    if (s.indexOf("_", i) != s_end + 1)    g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                case 4:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);

                    // $ content is drawn purple in the main font, keeping the colour for a
                    // directly following subscript just as the red case does.
                    g.setFont(font1);  g.setColor(clX);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

                    if (s.indexOf("_", i) != s_end + 1) g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                case 5:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);

                    g.setFont(font1);g.setColor(Color.blue);
                    g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1)   g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;
                case 6:
                    g.drawString(s.substring(i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth(s.substring(i, pos[k]));
                    s_end = s.indexOf("}", i);

                    // | content changes only the colour, not the font.
                    g.setColor(color2);  g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);
                    if (s.indexOf("_", i) != s_end + 1)  g.setColor(ldC);
                    x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
                    i = s_end + 1;
                    break;

                default:
                    g.drawString(s.substring(i, length), x_tek, y);
                    i = length;
                    break;

            }
        }
    }

    /**
     * Paints the transportation table: fills the cell texts and colour codes for the current step,
     * then draws the grid, cell texts, index subscripts and unit costs.
     */
    class Panel_paint extends JPanel {
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int wCell = 75, hCell = 20;
            // Cell text grid: row 0 headers, rows 1–3 suppliers with their stocks in column 5, row
            // 4 demands and the total 90, columns 1–4 the consumers. Stocks 10 + 40 + 40 and
            // demands 20 + 10 + 40 + 20 both sum to 90.
            mtr[0] = new String[][]{
                    {"", "B", "B", "B", "B", ""},
                    {"A", "", "", "", "", "10"},
                    {"A", "", "", "", "", "40"},
                    {"A", "", "", "", "", "40"},
                    {"", "20", "10", "40", "20", "90"}};
            // Colour code per cell: 1 normal text, 2 purple (element under discussion), 3 red, 4
            // blue; reset to 1 on every paint.
            mtr[1] = new String[][]{
                    {"1", "1", "1", "1", "1", "1"},
                    {"1", "1", "1", "1", "1", "1"},
                    {"1", "1", "1", "1", "1", "1"},
                    {"1", "1", "1", "1", "1", "1"},
                    {"1", "1", "1", "1", "1", "1"},};
            switch (language) {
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
            // Subscripts ij for the unknown cells; cleared once a cell gets a value.
            idx = new String[][]{{"", "1", "2", "3", "4", ""}, {"1", "", "", "", "", ""}, {"2", "", "", "", "", ""}, {"3", "", "", "", "", ""}, {"", "", "", "", "", ""}};

            int i, j;
            // From step 1 on, every body cell starts as x with its index, before the switch
            // overwrites the ones already decided.
            if (step > 0) for (i = 1; i < lenM[noPrim][1] - 1; i++) {
                for (j = 1; j < lenM[noPrim][0] - 1; j++) {
                    mtr[0][i][j] = "x";
                    idx[i][j] = "" + i + "" + j;
                }
            }

            // Cases fall through downward, so step n applies its own cells plus those of every
            // lower step; the if (step == n) blocks add highlights for the current step only.
            // Example: step 4 runs cases 4, 3, 2 and 1, giving x11 = 10, dashes in row 1 and x21 =
            // 10, with x22 highlighted.
            switch (step) {
                case 8:
                case 9:
                    // At step 8 the six base cells are marked red; at step 9 they keep the normal
                    // colour.
                    if (step == 8) {
                        mtr[1][1][1] = "3";
                        mtr[1][2][1] = "3";
                        mtr[1][2][2] = "3";
                        mtr[1][2][3] = "3";
mtr[1][3][3] = "3";
                        mtr[1][3][4] = "3";
                    }
                    mtr[0][3][4] ="20";
                    idx[3][4] ="";
                case 7:
                    if (step == 7) {
                        mtr[1][3][4] = "2";
                        mtr[1][4][4] = "4";
                        mtr[1][3][3] = "3";
                        mtr[1][3][5] = "3";
                    }
                    mtr[0][2][4] = "-";
                    idx[2][4] ="";
                    mtr[0][3][3] = "20";
                    idx[3][3] = "";
                case 6:
                    if (step == 6) {
                        mtr[1][2][4] = "2";
                        mtr[1][3][3] = "2";
                    }
                    mtr[0][2][3] = "20";
                    idx[2][3] = "";
                case 5:
                    if (step == 5) mtr[1][2][3] = "2";
                    mtr[0][2][2] = "10";
                    idx[2][2] = "";
                    mtr[0][3][1] = "-";
                    idx[3][1] = "";
                    mtr[0][3][2] = "-";
                    idx[3][2] = "";
                case 4:
                    if (step == 4) {
                        mtr[1][2][2] = "2";
                        // x31 is also highlighted once the step-4 answer is recorded as correct.
                        if (stat[step] == 1) mtr[1][3][1] = "2";
                    }
                    mtr[0][2][1] = "10";
                    idx[2][1] = "";
                case 3:
                    if (step == 3) mtr[1][2][1] = "2";
                    mtr[0][1][2] = "-";
                    idx[1][2] = "";
                    mtr[0][1][3] = "-";
                    idx[1][3] = "";
                    mtr[0][1][4] = "-";
                    idx[1][4] = "";
                case 2:
                    if (step == 2) {
                        mtr[1][1][2] = "2";
                        mtr[1][1][3] = "2";
                        mtr[1][1][4] = "2";
                    }
                    mtr[0][1][1] = "10";
                    idx[1][1] = "";
                case 1:
                    if (step == 1) mtr[1][1][1] = "2";
                    break;
            }

            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.black);

            // Grid: 5 rows of body rectangles 75 by 20 pixels from x = 90 to 465, plus a wider
            // label column from x = 10.
            for (i = 1; i <= lenM[noPrim][1]; i++)
                for (j = 1; j < lenM[noPrim][0]; j++)
                    g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);
            for (i = 1; i <= lenM[noPrim][1]; i++)
                g.drawRect(10, i * hCell, wCell + 5, hCell);

            // Text row i is drawn in grid row i + 1, baseline (i + 2)·20 − 6, centred in column j;
            // the index subscript starts at the text's right edge, 3 pixels lower, in a 9-point
            // font.
            for (i = 0; i < lenM[noPrim][1]; i++)
                for (j = 0; j < lenM[noPrim][0]; j++) {
                    // parseInt needs mtr[1] to hold only numeric codes; a code with no matching
                    // case keeps the previous colour.
                    switch (Integer.parseInt(mtr[1][i][j])) {
                        case 1:
                            g.setColor(clTxt);
                            break;
                        case 2:g.setColor(clX);
                            break;
                        case 3:
                            g.setColor(Color.red);
                            break;
                        case 4:
                            g.setColor(Color.blue);
                            break;
                        case 44:
                            g.setColor(clTxt);
                            break;
                    }
                    g.setFont(new Font("Dialog", Font.BOLD, 9));

                    g.drawString(idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);
                    g.setFont(new Font("Dialog", Font.BOLD, 12));
                    g.drawString(mtr[0][i][j], j * wCell + 15 + (wCell - fm.stringWidth(mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
                    }

            g.setFont(new Font("Dialog", Font.BOLD, 9));
            // Unit costs go in the top-left corner of each body cell; at step 8 the costs of the
            // red base cells are blue, matching the terms of the cost formula.
            for (i = 1; i < lenM[noPrim][1] - 1; i++)
                for (j = 1; j < lenM[noPrim][0] - 1; j++) {
if (step == 8 && mtr[1][i][j].compareTo("3") == 0)  g.setColor(Color.blue);
                    else	g.setColor(clTxt);

                    g.drawString("" + cost[i - 1][j - 1], j * wCell + 20, (i + 2) * hCell - 2 * hCell / 3 + 3);
       }
            g.setFont(new Font("Dialog", Font.BOLD, 12));
            g.setColor(clTxt);
            switch (language) {
                case 0:
                    g.drawString("Table", 220, 15);
                    break;
                case 1:
                    g.drawString("Таблица", 220, 15);
                    break;
            }
        }
    }
}
