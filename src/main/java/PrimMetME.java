/*
 * Runs a step-by-step demonstration, in English or Russian, that builds an initial transportation
 * plan for a four-by-four problem by repeatedly filling the cheapest open cell. init places three
 * custom panels, labels and three buttons at fixed pixel positions. The buttons only change the
 * shared step counter (0 to 8) and call repaint. On each repaint the table panel rebuilds cell
 * text, subscripts and colour codes for that step, and the solution panel prints that step's
 * explanation through showDraw. The task panel prints the problem title, and showDraw renders
 * superscripts, subscripts, fractions and coloured fragments from inline tags.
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
 * Holds all state the three nested panels read while painting: language, step, the cell grids and
 * the cost matrix. The panels reach it through the applet reference passed to their constructors.
 */
public class PrimMetME extends JApplet {

    /**
     * Table panel. Each of its paints replaces mtr[0], mtr[1] and idx with fresh arrays for the
     * current step.
     */
    Panel_paint drawpanel = new Panel_paint(this); // Переменная для панели таблицы
    Panel_paint1 drawpanel1 = new Panel_paint1(this); // Переменная для панели расчета
    Panel_paint2 drawpanel2 = new Panel_paint2(this); // Переменная для локальной панели
    
    public static Color color1 = new Color(220, 230, 255);
    /**
     * Besides formula text, showDraw switches to this colour after every superscript or subscript
     * and inside |{...} fragments.
     */
    public static Color color2 = new Color(0, 0, 60);   // Основной цвет для текста формул

    /**
     * Purple used for ${...} fragments in formulas and for colour code 2 in the table.
     */
    public static Color clX = new Color(160, 0, 160);
    Color color_background = new Color(247, 247, 255);    // Цвет фона локальной панели
    Color clTxt = new Color(0, 0, 60);  // Основной цвет для текст
    JButton button_next=new JButton("==>");	// Кнопка ДАЛЕЕ
    JButton button_previous=new JButton("<=="); // Кнопка НАЗАД
    JButton button_refresh=new JButton();       // Кнопка ОБНОВИТЬ    
    JLabel label_title=new JLabel();
    JLabel label_o1=new JLabel();
    JLabel label_o3=new JLabel();


      
    //переключатель ввода языка 0-англ, 1-русск
    int language;  // Переключатель языков     
    /**
     * Current step, 0 to 8. At 0 the table shows no x cells and the solution panel draws nothing.
     * The button handlers keep it in this range, and every panel reads it while painting.
     */
    int step=0; // Переключатель шагов (1,2,3 ...)   
    /**
     * Row index into lenM; lenM has a single row, so only 0 selects valid data.
     */
    int noPrim=0;
    
    /**
     * Column count then row count of the 6x6 grid: a header row and column, four supplier rows and
     * four consumer columns, and a totals row and column. The inner-cell loops stop one short at
     * each end, visiting indices 1 to 4.
     */
    int[][] lenM={{6  ,6}};       // Таблица {длины, высоты}
    /**
     * Unit costs, read as cost[i-1][j-1] for table row i and column j. These are the numbers
     * multiplied in the step 8 total cost formula.
     */
    int[][] cost={{1,2,2,4},{3,1,2,2},{3,4,2,3},{2,3,4,1},}; // Матрица затрат
    /**
     * mtr[0] holds the text of each table cell and mtr[1] a numeric colour code for the same cell.
     * Both are replaced by Panel_paint on every paint.
     */
    String[][][] mtr = new String[2][][];

    /**
     * Small subscripts drawn after each cell's text: row and column numbers beside the A and B
     * headers, and "ij" beside an unfilled x cell. A subscript becomes an empty string once its
     * cell gets an amount or a dash.
     */
    String[][] idx;
    
    // **************** Рисование формул
    public static void drawFormula (Graphics g, String s, int x, int y, Font font1, Font font2) {
        // Passes straight through to showDraw with caller-chosen main and index fonts.
        showDraw (g, s, x, y, font1, font2);
    } // public static void drawFormula (Graphics g, String s, int x, int y, Font font1, Font font2)

    public static void drawFormula (Graphics g, String s, int x, int y) {
        // Dialog bold 12 is used for normal text and bold 10 for indices. Every formula call in
        // this applet goes through this overload.
        Font font1 = new Font ("Dialog", Font.BOLD, 12);
        Font font2 = new Font ("Dialog", Font.BOLD, 10);
        showDraw (g, s, x, y, font1, font2);
    } // public static void drawFormula (Graphics g, String s, int x, int y)

    /**
     * Draws s left to right from (x, y), reading tags: ^{t} superscript, _{t} subscript, /{a,b}
     * fraction, #{t} red, ${t} purple, %{t} blue, |{t} in color2. Each loop pass draws the plain
     * text up to the nearest tag, then the tag's content, and moves i past its closing brace. Text
     * with no tag left is drawn in one piece. Tags do not nest.
     */
    public static void showDraw (Graphics g, String s, int x, int y, Font font1, Font font2) 
    {
        int i, k;

        // Pads the string with one space, which the final plain-text draw includes.
        s = s + " ";
        
        // Pen position along the baseline; every branch adds the pixel width of what it drew.
        int x_tek = x;
        int l = s.length ();
        i = 0;

        String[] sf = {"^{", "_{", "/{", "#{","${", "%{", "|{"};
        // pos[n] is where tag sf[n] next occurs at or after i, or -1 if it does not.
        int[] pos = new int[7];

        k = 0;
        // Caps the loop at 1000 passes, so the method ends even if i stops advancing.
        int count = 0;
        int s_half, s_end, s1_l, s2_l, max_l;
        Color ldC;

        // Widths are measured with the metrics of the font g holds on entry, although text is then
        // drawn in font1 or font2.
        FontMetrics fm = g.getFontMetrics();
        while (i < l && count < 1000)
        {
            // Each pass restarts in font1, undoing the smaller font left by an index branch.
            g.setFont (font1);
            count++;
            for (int ii = 0; ii < sf.length; ii++) pos[ii] = s.indexOf (sf[ii], i);

            k = 0;
            // Picks the tag that occurs first. On equal positions the lower index wins, and k
            // moves off any entry that was not found. For "${x}_{11}", pos[4] = 0 and pos[1] = 4,
            // so k ends at 4.
            for (int ii = 1; ii < sf.length; ii++) {
                if ((pos[ii] < pos[k] && pos[ii] != -1) || pos[k] == -1) k = ii;
            } //for (int ii = 1; ii < sf.length; ii++)
            // No tag remains, so the default branch draws the rest of the string.
            if (pos[k] == -1) k = -1;

            // Remembers the colour in force before this tag so that the coloured branches can
            // restore it.
            ldC = g.getColor ();

            switch (k) {
                case 0:	// Верхний индекс
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    // The tag ends at the first '}' after i, so plain text before a tag must not
                    // contain '}'.
                    s_end = s.indexOf ("}", i);
                    g.setFont (font2);
                    // Content is raised 5 px in font2. The colour is then set to color2, which
                    // ends any colour carried over from a coloured fragment just before it.
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y - 5);
                    g.setColor (color2);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                case 1:	// Нижний индекс
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    s_end = s.indexOf ("}", i);
                    g.setFont (font2);
                    // Same as the superscript branch, but the content is lowered 5 px.
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y + 5);
                    g.setColor (color2);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                case 2:	// Дробь
                    g.drawString (s.substring (i, pos[k]), x_tek, y); // Первая часть
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));

                    // The numerator runs from after "/{" to the first comma after i, and the
                    // denominator from that comma to the first '}'. Both are centred over the
                    // wider one: with widths 20 and 30, max_l is 30 and the numerator shifts (30 -
                    // 20) / 2 = 5 px right.
                    s_half = s.indexOf (",", i);
                    s_end = s.indexOf ("}", i);
                    s1_l = fm.stringWidth (s.substring (pos[k]+ sf[k].length(), s_half));
                    s2_l = fm.stringWidth (s.substring (s_half + 1, s_end));

                    max_l =  Math.max (s1_l, s2_l);

                    // Leaves a 2 px gap before the fraction, and another after it, so the bar does
                    // not touch neighbouring text.
                    x_tek += 2;
                    // The numerator baseline is 10 px above y and the denominator 7 px below, with
                    // the bar between them at y - 5.
                    g.drawString (s.substring (pos[k]+ sf[k].length(), s_half),
                                  x_tek + Math.max (0, (max_l - s1_l) / 2), y - 10);
                    g.drawString (s.substring (s_half + 1, s_end),
                                  x_tek + Math.max (0, (max_l - s2_l) / 2), y + 7);
                    g.drawLine (x_tek, y - 5, x_tek + max_l, y - 5);
                    i = s_end + 1;
                    x_tek += max_l + 2;
                    break;
                case 3:	// Красный текст
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    s_end = s.indexOf ("}", i);
                    g.setFont (font1);
                    ldC = g.getColor ();
                    g.setColor (Color.red);
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y);
                    // Red stays in force when an underscore comes right after the closing brace,
                    // so in "#{x}_{1}" the index is red too, and the subscript branch then
                    // switches to color2. Otherwise the colour from before the tag is restored.
                    if (s.indexOf ("_", i) != s_end + 1) g.setColor (ldC);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                case 4:	// Фиолетовый текст
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    s_end = s.indexOf ("}", i);
                    g.setFont (font1);
                    // Same colour rule as the red branch: in "${x}_{11}" the subscript 11 is also
                    // drawn purple.
                    g.setColor (PrimMetME.clX);                    
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y);
                    if (s.indexOf ("_", i) != s_end + 1) g.setColor (ldC);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                case 5:	// Синий текст
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    s_end = s.indexOf ("}", i);
                    g.setFont (font1);
                    // Same colour rule as the red and purple branches, applied to blue.
                    g.setColor (Color.blue);
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y);
                    if (s.indexOf ("_", i) != s_end + 1) g.setColor (ldC);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                case 6:	// Основной
                    g.drawString (s.substring (i, pos[k]), x_tek, y);
                    x_tek += fm.stringWidth (s.substring (i, pos[k]));
                    s_end = s.indexOf ("}", i);
                    // Same colour rule as the other colour tags, using the shared formula colour.
                    g.setColor (color2);
                    g.drawString (s.substring (pos[k] + sf[k].length (), s_end), x_tek, y);
                    if (s.indexOf ("_", i) != s_end + 1) g.setColor (ldC);
                    x_tek += fm.stringWidth (s.substring (pos[k] + sf[k].length (), s_end));
                    i = s_end + 1;
                    break;
                default:	// Остальное - нет индексов
                    // No tags remain: draws everything from i to the end and stops the loop.
                    g.drawString (s.substring (i, l), x_tek, y);
                    i = l;
                    break;
            } //switch(k)
        } //while (i < l && count < 1000){
    } // public static void showDraw (Graphics g, String s, int x, int y, Font font1, Font font2)

    // ******************* Локальная панель с условием задачи *************
    static class Panel_paint2 extends JPanel {
        private final PrimMetME applet;

        Panel_paint2(PrimMetME applet) {
            this.applet = applet;
        }

        /**
         * Draws the task statement on two lines, the first at fixed x = 70 and the second centred
         * in a 470 px width. For example, a 200 px line starts at (470 - 200) / 2 = 135.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
    //-------------------Шрифты-----------------------------------------
    g.setFont(new Font("Dialog",Font.BOLD,14));
    FontMetrics fm = g.getFontMetrics();
    String t="";
    // A language value other than 0 or 1 draws no first line and leaves t empty, so nothing
    // visible appears.
    switch(applet.language){ //Название метода
        case 0:
            g.drawString("Find initial plan of transportations using ", 70,15);
    t= "Minimal Element Method.";
    break;
        case 1:
            g.drawString("Найти план перевозок в транспортной задаче", 70,15);
    t= "методом минимального элемента";
    break;

            }
    g.drawString(t,(470-fm.stringWidth(t))/2,35);
   }

    } 
    
    // Панель расчетов
    static class Panel_paint1 extends JPanel {
        private final PrimMetME applet;

        Panel_paint1(PrimMetME applet) {
            this.applet = applet;
        }

        /**
         * Prints the explanation for the current step: a caption at (25, 20), a formula line at
         * (10, 40) and, for some steps, a third line at y = 2*40 - 20 = 60. In the formulas #{...}
         * marks stocks in red, %{...} needs in blue and ${...} chosen amounts in purple.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
           
            g.setColor(new Color(180, 0, 60));
            g.setFont(new Font("Dialog", Font.BOLD|Font.ITALIC,16));
            // Step number in dark red italic. It is omitted at step 0, where neither switch has a
            // case either.
            if (applet.step > 0) g.drawString(""+applet.step+".", 10,20);
    g.setColor(applet.clTxt);
    g.setFont(new Font("Dialog", Font.BOLD,12));
    //st1 - координаты подписи формулы, st2 - координаты самой формулы
    int st1x=25, st1y=20, st2x=10, st2y=40;
    String ch="";
    switch(applet.language){ //Название метода
        case 0: //Переключатель языков
            switch(applet.step) { //Шаги
                case 1: 
                    ch="Fill the cell with minimal cost. This cost is equal 1:"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    // Several cells cost 1; the walk starts at (1, 1), where min of stock 20 and
                    // need 10 is 10.
                    ch="${x}_{11}= min[#{20}, %{10}] = ${10}."; //Формулы к кадру
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 2:
                    ch="Needs in \u0412_{1} are satisfied"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{21}= ${0}, ${x}_{31}= ${0} and ${x}_{41}= ${0} .";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 3:
                    ch="Fill the cell with minimal cost:"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{22}= min[#{40}, %{30}] = ${30}. Needs in \u0412_{2} are satisfied "; //1 формула
                    drawFormula(g,ch,st2x,st2y);
                    ch="(${x}_{12}= ${0}, ${x}_{32}= ${0}, ${x}_{42}= ${0}).";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 4:
                    ch="Fill the next cell with minimal cost - (4, 4):"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{44}= min[#{30}, %{40}] = ${30}. ${x}_{43} = ${0}.";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 5:
                    ch="Fill the next cell with minimal cost (1, 3): "; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    // Row 1 already shipped 10, so its remaining stock is 20 - 10 = 10, which is
                    // below the need of 30.
                    ch="${x}_{13}= min[#{20} - 10, %{30}] = min[10, %{30}] = ${10}. ";
                    drawFormula(g,ch,st2x,st2y);
                    ch="Stocks in \u0410_{1} are finished (${x}_{14} = ${0}).";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 6:
                    ch="Continue the prosess. "; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    // Row 2 has 40 - 30 = 10 left, and column 3 needs 30 - 10 = 20 more, so 10 is
                    // shipped.
                    ch="${x}_{23}= min[#{40} - 30, %{30} - 10] = min[10, 20] = ${10}."; 
                    drawFormula(g,ch,st2x,st2y);
                    ch="${x}_{24} = ${0}.";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 7:
                    ch="Therefore:"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    // Column 3 has received 10 + 10 so far, leaving 10; row 3 then has 20 - 10 =
                    // 10 left for column 4, which still needs 40 - 30 = 10.
                    ch="${x}_{33}= min[#{20}, %{30} - 10 - 10] = min[#{20}, 10] = ${10}."; 
                    drawFormula(g,ch,st2x,st2y);
                    ch="${x}_{34}= min[#{20} - 10, %{40} - 30] = min[10, 10] = ${10}.";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 8:
                    // Writes into the table text shared with Panel_paint. Panel_paint replaces
                    // mtr[0] with a fresh array on each of its paints, so this value lasts only
                    // until the table panel paints again.
                    applet.mtr[0][3][4]="20";
                    ch="Thus we have received initial plan of transportations "; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="with total cost:"; //Фраза к кадру
                    drawFormula(g,ch,st2x,st2y);
                    // Sum of cost times amount over the seven filled cells: 10 + 20 + 30 + 20 + 20
                    // + 30 + 30 = 160.
                    ch="${f} = %{1}·#{10} + %{2}·#{10} + %{1}·#{30} + %{2}·#{10} + %{2}·#{10} + %{3}·#{10} + %{1}·#{30} = ${160}.";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                } //switch(step)
            break; //case 0
        case 1:
            // Same steps and formulas as the English branch, with the wording split across lines
            // differently.
            switch(applet.step){ //Шаги
                case 1:
                    ch="Заполняем клетку с наименьшей стоимостью, равной 1:";
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{11}= min[#{20}, %{10}] = ${10}.";
                drawFormula(g,ch,st2x,st2y);
                    break;
                case 2: 
                    ch="Теперь в пункте \u0412_{1} потребности удовлетворены и, следова-";
                    drawFormula(g,ch,st1x,st1y);
                    ch="тельно, ${x}_{21}= ${0}, ${x}_{31}= ${0} и ${x}_{41}= ${0} (в таблице ставится прочерк).";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 3: 
                    ch="Заполняем далее клетку с наименьшей стоимостью:";
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{22}= min[#{40}, %{30}] = ${30}. Потребности в пункте B_{2} удовлетворены";
                    drawFormula(g,ch,st2x,st2y);
                    ch="(${x}_{12}= ${0}, ${x}_{32}= ${0}, ${x}_{42}= ${0}).";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 4:
                    ch="Следующая клетка с минимальной стоимостью - (4, 4):"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{44}= min[#{30}, %{40}] = ${30}. Тогда имеем: ${x}_{43} = ${0}.";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 5:
                    ch="Следующей возьмем клетку (1, 3): ${x}_{13}= min[#{20} - 10, %{30}] =";
                    drawFormula(g,ch,st1x,st1y);
                    ch="= min[10, %{30}] = ${10}. Запасы в пункте \u0410_{1} исчерпаны (${x}_{14} = ${0}).";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 6:
                    ch="Продолжаем процесс:  ${x}_{23}= min[#{40} - 30, %{30} - 10] = min[10, 20] =";
                    drawFormula(g,ch,st1x,st1y);//Фраза к кадру
                    ch= "= ${10}. Тогда: ${x}_{24} = ${0}.";
                    drawFormula(g,ch,st2x,st2y);
                    break;
                case 7: 
                    ch= "Аналогично находим:"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="${x}_{33}= min[#{20}, %{30} - 10 - 10] = min[#{20}, 10] = ${10}.";
                    drawFormula(g,ch,st2x,st2y);
                    ch="${x}_{34}= min[#{20} - 10, %{40} - 30] = min[10, 10] = ${10}.";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                case 8: 
                    // Same shared-table write as in the English branch.
                    applet.mtr[0][3][4]="20";
                    ch= "Таким образом, получен начальный план перевозок с"; //Фраза к кадру
                    drawFormula(g,ch,st1x,st1y);
                    ch="суммарной стоимостью:";
                    drawFormula(g,ch,st2x,st2y);
                    ch="${f} = %{1}·#{10} + %{2}·#{10} + %{1}·#{30} + %{2}·#{10} + %{2}·#{10} + %{3}·#{10} + %{1}·#{30} = ${160}.";
                    drawFormula(g,ch,st2x,2*st2y-st1y);
                    break;
                }
            break; // case 1:
            }
        }
    }
    // ************** Обычная переменная для частной панели (рисование таблицы)
    static class Panel_paint extends JPanel {
        private final PrimMetME applet;

        Panel_paint(PrimMetME applet) {
            this.applet = applet;
        }

        /**
         * Rebuilds the table model for the current step and draws it as a 6x6 grid of 75x20 cells,
         * with the first column 80 wide. Each cell's text is centred with its index subscript
         * after it, and each inner cell shows its unit cost near its top-left corner.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int wCell = 75;
            int hCell = 20;
            // Fresh text grid on each paint: a header row of B's, a column of A's, stocks 20, 40,
            // 20, 30 in column 5, and needs 10, 30, 30, 40 in row 5. Both sum to 110, shown at the
            // corner. Because the grid is rebuilt, entries from another step never carry over.
            applet.mtr[0] = new String[][]
                    {
                        {"", "B", "B", "B", "B", ""},
                        {"A", "", "", "", "", "20"},
                        {"A", "", "", "", "", "40"},
                        {"A", "", "", "", "", "20"},
                        {"A", "", "", "", "", "30"},
                        {"", "10", "30", "30", "40", "110"}
                    };
            // Colour codes, all 1 (normal text) until the step switch raises selected cells.
            applet.mtr[1] = new String[][]
                    {
                        {"1", "1", "1", "1", "1", "1"},
                        {"1", "1", "1", "1", "1", "1"},
                        {"1", "1", "1", "1", "1", "1"},
                        {"1", "1", "1", "1", "1", "1"},
                        {"1", "1", "1", "1", "1", "1"},
                        {"1", "1", "1", "1", "1", "1"}
                    };
            // Header subscripts turn the B's into B1..B4 and the A's into A1..A4; all other
            // entries start empty.
            applet.idx = new String[][]
                    {
                        {"", "1", "2", "3", "4", ""},
                        {"1", "", "", "", "", ""},
                        {"2", "", "", "", "", ""},
                        {"3", "", "", "", "", ""},
                        {"4", "", "", "", "", ""},
                        {"", "", "", "", "", ""}
                    };

            // Header and total labels for the chosen language; any other value leaves them empty.
            switch (applet.language) {
                case 0:
                    applet.mtr[0][0][0] = "Plase";
                    applet.mtr[0][0][5] = "Stocks";
                    applet.mtr[0][5][0] = "Needs";
                    break;
                case 1:
                    applet.mtr[0][0][0] = "Пункты";
                    applet.mtr[0][0][5] = "Запасы";
                    applet.mtr[0][5][0] = "Потребности";
                    break;
            }

            // From step 1 on, every inner cell starts as x with subscript "ij"; for example, row 2
            // column 3 gets "23".
            if (applet.step > 0) {
                for (int i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++) {
                    for (int j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++) {
                        applet.mtr[0][i][j] = "x";
                        applet.idx[i][j] = (i + "") + j;
                    }
                }
            }

            // Cases fall through from the current step down to 1, so step N applies its own
            // entries plus those of every earlier step. Colour changes are guarded by step == N,
            // so only the current step is highlighted. Each case writes the amounts or dashes
            // decided at the step before (case 2 writes x11 = 10 from step 1) and highlights the
            // cells the current explanation discusses.
            switch (applet.step) {
                case 8:
                    applet.mtr[0][3][3] = "10";
                    applet.idx[3][3] = "";
                    applet.mtr[0][3][4] = "10";
                    applet.idx[3][4] = "";

                    // At step 8 the seven filled cells get code 3 and turn red; the cost loop
                    // below also draws their costs blue.
                    applet.mtr[1][1][1] = "3";
                    applet.mtr[1][1][3] = "3";
                    applet.mtr[1][2][2] = "3";
                    applet.mtr[1][2][3] = "3";
                    applet.mtr[1][3][3] = "3";
                    applet.mtr[1][3][4] = "3";
                    applet.mtr[1][4][4] = "3";

                //Шаг 7
                case 7:
                    // Step 7 highlights row 3's cells for columns 3 and 4, its stock, and the
                    // needs of columns 3 and 4.
                    if (applet.step == 7) {
                        applet.mtr[1][3][3] = "2";
                        applet.mtr[1][3][4] = "2";
                        applet.mtr[1][3][5] = "3";
                        applet.mtr[1][5][4] = "4";
                        applet.mtr[1][5][3] = "4";
                    }

                    // Outcome of step 6: x23 = 10 and a dash in x24.
                    applet.mtr[0][2][3] = "10";
                    applet.idx[2][3] = "";
                    applet.mtr[0][2][4] = "-";
                    applet.idx[2][4] = "";

                //Шаг 6 Прочерки       
                case 6:
                    if (applet.step == 6) {
                        applet.mtr[1][2][4] = "2";
                        applet.mtr[1][2][3] = "2";
                        applet.mtr[1][2][5] = "3";
                        applet.mtr[1][5][3] = "4";
                    }
                    // Outcome of step 5: x13 = 10 and a dash in x14.
                    applet.mtr[0][1][3] = "10";
                    applet.idx[1][3] = "";
                    applet.mtr[0][1][4] = "-";
                    applet.idx[1][4] = "";

                //Шаг 5
                case 5:
                    if (applet.step == 5) {
                        applet.mtr[1][1][3] = "2";
                        applet.mtr[1][1][4] = "2";
                        applet.mtr[1][1][5] = "3";
                        applet.mtr[1][5][3] = "4";
                    }

                    // Outcome of step 4: x44 = 30 and a dash in x43.
                    applet.mtr[0][4][4] = "30";
                    applet.idx[4][4] = "";
                    applet.mtr[0][4][3] = "-";
                    applet.idx[4][3] = "";

                //Шаг 4 Прочерки 
                case 4:
                    if (applet.step == 4) {
                        applet.mtr[1][4][4] = "2";
                        applet.mtr[1][4][3] = "2";
                        applet.mtr[1][4][5] = "3";
                        applet.mtr[1][5][4] = "4";
                    }
                    // Outcome of step 3: x22 = 30 and dashes in the rest of column 2.
                    applet.mtr[0][1][2] = "-";
                    applet.idx[1][2] = "";
                    applet.mtr[0][2][2] = "30";
                    applet.idx[2][2] = "";
                    applet.mtr[0][3][2] = "-";
                    applet.idx[3][2] = "";
                    applet.mtr[0][4][2] = "-";
                    applet.idx[4][2] = "";

                //Шаг 3 Прочерки    
                case 3:
                    if (applet.step == 3) {
                        applet.mtr[1][1][2] = "2";
                        applet.mtr[1][3][2] = "2";
                        applet.mtr[1][4][2] = "2";
                        applet.mtr[1][2][2] = "2";
                        applet.mtr[1][2][5] = "3";
                        applet.mtr[1][5][2] = "4";
                    }
                    // Outcome of step 2: dashes below x11 in column 1.
                    applet.mtr[0][2][1] = "-";
                    applet.idx[2][1] = "";
                    applet.mtr[0][3][1] = "-";
                    applet.idx[3][1] = "";
                    applet.mtr[0][4][1] = "-";
                    applet.idx[4][1] = "";

                //Шаг 2
                case 2:
                    if (applet.step == 2) {
                        applet.mtr[1][2][1] = "2";
                        applet.mtr[1][3][1] = "2";
                        applet.mtr[1][4][1] = "2";
                    }
                    // Outcome of step 1: x11 = 10.
                    applet.mtr[0][1][1] = "10";
                    applet.idx[1][1] = "";

                //Шаг 1
                case 1:
                    // Step 1 writes no amounts; it only highlights cell (1, 1), stock A1 and need
                    // B1.
                    if (applet.step == 1) {
                        applet.mtr[1][1][1] = "2";
                        applet.mtr[1][1][5] = "3";
                        applet.mtr[1][5][1] = "4";
                    }
                    break;
            }

            // These metrics come from the font g holds before the 9 and 12 point fonts are set
            // below. They are used to centre cell text and place subscripts.
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.black);
            // Cell borders for rows 1 to 6 and columns 1 to 5, each rectangle at x = j*75 + 15 and
            // y = i*20, so the grid spans x from 90 to 465 and y from 20 to 140.
            for (int i = 1; i <= applet.lenM[applet.noPrim][1]; i++) {
                for (int j = 1; j < applet.lenM[applet.noPrim][0]; j++) {
                    g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);
                }
            }

            for (int i = 1; i <= applet.lenM[applet.noPrim][1]; i++) {
                // The leftmost column is drawn separately from x = 10 and 80 px wide, so it ends
                // where the grid starts at x = 90.
                g.drawRect(10, i * hCell, wCell + 5, hCell);
            }

            for (int i = 0; i < applet.lenM[applet.noPrim][1]; i++) {
                for (int j = 0; j < applet.lenM[applet.noPrim][0]; j++) {
                    // Integer.parseInt needs every mtr[1] entry to be numeric. Codes 1 and 44 give
                    // normal text, 2 purple, 3 red and 4 blue; any other code keeps the previous
                    // colour.
                    switch (Integer.parseInt(applet.mtr[1][i][j])) {
                        case 1:
                            g.setColor(applet.clTxt);
                            break;
                        case 2:
                            g.setColor(PrimMetME.clX);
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
                    // Model row i goes into drawn row i + 1, with the text baseline hCell/3 = 6 px
                    // above that row's bottom; for example, row 0 lies between y 20 and 40 with
                    // its baseline at 34. The subscript starts about where the centred text ends
                    // and sits 3 px lower.
                    g.drawString(applet.idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);
                    g.setFont(new Font("Dialog", Font.BOLD, 12));
                    g.drawString(applet.mtr[0][i][j], j * wCell + 14 + (wCell - fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
                }
            }

            // Shifts the cost baseline down 3 px.
            byte bs = 3;
            g.setFont(new Font("Dialog", Font.BOLD, 9));
            for (int i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++) {
                for (int j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++) {
                    // At step 8 the costs of cells marked with code 3, the seven filled cells, are
                    // drawn blue.
                    if (applet.step == 8 && applet.mtr[1][i][j].compareTo("3") == 0) {
                        g.setColor(Color.blue);
                    } else {
                        g.setColor(applet.clTxt);
                    }

                    // The baseline (i+2)*20 - 13 + 3 puts the cost near the top of drawn row i +
                    // 1: for i = 1 that is y = 50, in the row spanning 40 to 60.
                    g.drawString(applet.cost[i - 1][j - 1] + "", j * wCell + 20, (i + 2) * hCell - 2 * hCell / 3 + bs);
                }
            }

            g.setFont(new Font("Dialog", Font.BOLD, 12));
            g.setColor(applet.clTxt);
            // Caption above the grid for the chosen language.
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

    // ***************************Инициализация апплета  
    public void init () {
    // ****************** Создание переключателя языков по атрибуту web страницы
    // если атрибут "en" -> язык - английский
    if ("en".equalsIgnoreCase(getParameter("language"))) language=0;
    else if ("ru".equalsIgnoreCase(getParameter("language"))) language=1;
    else language=1;    
    
    // ****************** Создание основной панели страницы
    Container cont = getContentPane();  // основная панель страницы
    // With no layout manager, every component keeps the bounds set below.
    cont.setLayout(null);   // основная панель без менеджера размещения
    drawpanel2.setLayout(null); // локальная панель без менеджера размещения элементов

    OptimizationBasic.setColor(cont);   // Здесь присваивается стандартный фон основной панели
    
    // ****************** Создание кнопки НАЗАД
    button_previous.setBounds(new Rectangle(80, 333, 100, 23));
    button_previous.setEnabled(false);  // кнопка не активна в момент запуска апплета
    OptimizationBasic.setColor(button_previous);    // Здесь присваивается стандартный вид нопке
    cont.add(button_previous);  // данная переменная добавляется на контейнер cont (основная панель)
    // Кнопка НАЗАД обрабатывает щелчок мыши
    button_previous.addMouseListener(new MouseAdapter(){
        @Override
        public void mouseClicked(MouseEvent e){
            // This check, not the button's enabled state, is what keeps step from going below 0.
            if (step > 0) { // если включен пошаговый режим
                step--; // то переключаем на следующий шаг назад
            }
            // Stepping back from 8 re-enables Next. Reaching 0 disables Previous, matching the
            // state after Refresh.
            if (step > 0) {
                button_next.setEnabled(true);   // кнопка "ДАЛЕЕ" активизируется
            }
            else {
                button_previous.setEnabled(false);  // иначе - кнопка не активна
            }
            // Repainting the applet repaints all three panels, which read step afresh.
            repaint();  // вызов метода рисования панелей
        } //mouseClick(MouseEvent e)
    } );    // Окончание кнопки НАЗАД
    
    // ****************** Создание кнопки ДАЛЕЕ
    button_next.setBounds(new Rectangle(320, 333, 100, 23));
    OptimizationBasic.setColor(button_next);    // Здесь присваивается стандартный вид кнопке
    cont.add(button_next);  // данная переменная добавляется на контейнер cont (основная панель)
    // Кнопка ДАЛЕЕ обрабатывает щелчок мыши
    button_next.addMouseListener(new MouseAdapter(){
        @Override
        public void mouseClicked(MouseEvent e){
            // Caps step at 8, the last case in the panels' switches.
            if (step<8) { // если не достигнут последний шаг
                step++; // то переключаем на следующий шаг вперед
            }
            // Reaching 8 disables Next; Previous stays enabled from the earlier click.
            if (step<8) {
                button_previous.setEnabled(true);   // кнопка "НАЗАД" активизируется
            }
            else {
                button_next.setEnabled(false);  // иначе - кнопка не активна
            }
            repaint();  // вызов метода рисования панелей
        } //mouseClick(MouseEvent e)
    } );    // Окончание кнопки ДАЛЕЕ
    
    // ****************** Создание кнопки ОБНОВИТЬ
    button_refresh.setBounds(new Rectangle(205, 333, 100, 23));
    switch (language) { //Переключатель языков
       case 0: button_refresh.setText ("Refresh"); break; // если английский язык
       case 1: button_refresh.setText ("Обновить"); break; // если русский язык
    }
    OptimizationBasic.setColor(button_refresh); // Здесь присваивается стандартный вид кнопке
    cont.add(button_refresh);   // данная переменная добавляется на контейнер cont (основная панель)
    // Кнопка ОБНОВИТЬ обрабатывает щелчок мыши
    button_refresh.addMouseListener(new MouseAdapter(){
        @Override
    public void mouseClicked(MouseEvent e){
           // Returns to step 0: the table shows no x cells and the solution panel draws nothing.
           step=0; // переключаем режим не пошагового рисования
            button_previous.setEnabled(false);  // кнопка "НАЗАД" дезактиваизируется
            button_next.setEnabled(true);   // кнопка "ДАЛЕЕ" активизируется
            repaint();  // вызов метода рисования панелей
        }
   } );    // Окончание кнопки ОБНОВИТЬ

    // ************************ Заголовок установляемого апплета *****************
    label_title.setBounds(new Rectangle(100, 5, 300, 25));
    switch (language) { //Переключатель языков
    case 0: label_title.setText("Example"); //Краткое имя метода
break; // если английский язык
    case 1: label_title.setText("Пример"); //Краткое имя метода
break; // если русский язык 
    }
    OptimizationBasic.setColor(label_title, "title");  // настраивается стиль заголовка
    
    cont.add(label_title);  // данная переменная добавляется на контейнер cont (основная панель)
    
    // Формирование надписи "Задача"
    label_o1.setBounds(new Rectangle(13, 29, 200, 20));
    switch (language){  // Переключатель языков - англ, рус. 
        case 0: label_o1.setText("Task:");  // название задания путь
break; // если английский язык
        case 1: label_o1.setText("Задача:");    // название задания путь
break; // если русский язык
    } // switch (language)
    label_o1.setVerticalAlignment(SwingConstants.CENTER);
    label_o1.setFont(new java.awt.Font("Dialog", Font.BOLD|Font.ITALIC, 12));
    label_o1.setForeground(new Color(180, 0, 80));
    cont.add(label_o1);  // данная переменная добавляется на контейнер cont (основная панель)

    // Формирование надписи "Решение"
    label_o3.setBounds(new Rectangle(13, 230, 100, 20));
    switch (language){  // Переключатель языков - англ, рус. 
        case 0: label_o3.setText("Solution:");  // название решения
break; // если английский язык
        case 1: label_o3.setText("Решение:");    // название решения
break; // если русский язык
    } // switch (language)
    label_o3.setVerticalAlignment(SwingConstants.CENTER);
    label_o3.setFont(new java.awt.Font("Dialog", Font.BOLD|Font.ITALIC, 12));
    label_o3.setForeground(new Color(180, 0, 80));
    cont.add(label_o3);  // данная переменная добавляется на контейнер cont (основная панель)

    // ************************ Иветные полосы основной панели *****************
    drawpanel.setBounds(13,80,475,150);
    // The table panel sits at y 80 to 230, between the task panel and the Solution label.
    OptimizationBasic.setColor(drawpanel);  // настраивается стиль панели

    cont.add (drawpanel);  // данная переменная добавляется на контейнер cont (основная панель)
    // конец Иветная полоса чертежа

    // Иветная полоса формул
    drawpanel1.setBounds(new Rectangle(13, 250, 475, 70));    // размеры переменной атрибута drawpanel1
    // The solution panel spans y 250 to 320, above the row of buttons at y 333.
    OptimizationBasic.setColor(drawpanel1);     // настраивается стиль панели
    cont.add (drawpanel1);  // данная переменная добавляется на контейнер cont (основная панель)
    // Конец Иветная полоса формул 
    
    // локальная панель    
    drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
    // The task panel gets its own background and text colour, unlike the other two panels, which
    // are styled through OptimizationBasic.
    drawpanel2.setBackground(color_background);  // цвет фона панели
    drawpanel2.setForeground(clTxt);   // цвет окантовки и текст панели
    cont.add(drawpanel2);   // данная переменная добавляется на контейнер cont (основная панель)

    } // public void init()

}
