/*
 * An applet that walks through the northwest corner method for an initial transportation plan on a
 * table of three supply rows and four demand columns. The applet owns a step counter from 0 to 8
 * and a language flag. The three buttons change the step and call repaint. Three nested panels
 * read those shared fields and draw the problem statement, the table and the explanation for the
 * current step. Explanations go through showDraw, a small renderer for inline markup. The table
 * panel rebuilds its arrays on every paint, so only step and language decide what is shown.
 */
package selberen;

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
 * Uses a null layout, so every component is placed with absolute bounds in init. Each panel keeps
 * a reference back to this applet and reads its package-private fields while painting.
 */
public class StrMetSZ extends JApplet
 {
  /**
   * The three panels stack vertically: drawpanel2 holds the statement at y 30, drawpanel holds the
   * table at y 80, and drawpanel1 holds the step text at y 230.
   */
  Panel_paint drawpanel      = new Panel_paint(  this );
  Panel_paint1 drawpanel1     = new Panel_paint1( this );
  Panel_paint2 drawpanel2     = new Panel_paint2( this );

  /**
   * clX colours the ${..} markup and table colour code 2; color2 is the colour set after a sub- or
   * superscript and by the |{..} markup.
   */
  public static Color clX    = new Color(160,0,160);
  public static Color color1 = new Color(220,230,255);
  public static Color color2 = new Color(0,0,60);
  /**
   * Used as the statement panel's background and foreground; clTxt is also the default ink for the
   * table and step text.
   */
  Color   color_background   = new Color(247,247,255);
  Color   clTxt              = new Color(0,0,60);

  /**
   * The arrows move step down or up by one. Refresh sets it back to 0.
   */
  JButton button_next     = new JButton("==>");
  JButton button_previous = new JButton("<==");
  JButton button_refresh  = new JButton();

  JLabel       label_title      = new JLabel();
  JLabel       label_o1         = new JLabel();
  JLabel       label_o3         = new JLabel();

 /**
  * Draws with caller-chosen fonts for normal and small (script) text.
  */
 public static void drawFormula( Graphics g,
                          String s,
                          int x, int y,
                          Font f1, Font f2 )
 {
   showDraw( g, s, x, y, f1, f2 );
 }

 public static void drawFormula( Graphics g, String s, int x, int y  )
 {
  // Defaults for the four-argument overload: bold 12 for normal text and bold 10 for scripts.
  Font f1 = new Font("Dialog",Font.BOLD,12);
  Font f2 = new Font("Dialog",Font.BOLD,10);

  showDraw( g, s, x, y, f1, f2 );
 }

 /**
  * 0 selects English texts and 1 selects Russian. Every switch on it handles only these two
  * values.
  */
 int language;
 public void init()
  {

   // Only the parameter value "en", in any case, selects English. "ru", any other value, or a
   // missing parameter (equalsIgnoreCase(null) is false) selects Russian.
   if( "en".equalsIgnoreCase(getParameter("language")) )
      language = 0;
    else
     if( "ru".equalsIgnoreCase(getParameter("language")) )
         language = 1;
        else
          language = 1;

   // Null layouts on the content pane and on drawpanel2 mean the setBounds calls below fully
   // decide placement.
   Container cont = getContentPane();
   cont.setLayout( null );
   drawpanel2.setLayout( null );

   OptimizationBasic.setColor( cont );

   // Previous starts disabled because step starts at 0.
   button_previous.setBounds( new Rectangle(80, 333, 100, 23) );
   button_previous.setEnabled( false );

   OptimizationBasic.setColor( button_previous );
   cont.add( button_previous );
   button_previous.addMouseListener(new MouseAdapter()
   {
      public void mouseClicked( MouseEvent e )
      {
         // The guard keeps step at or above 0 whatever the button state. After a move down, next
         // is enabled again unless step reached 0, in which case previous is disabled.
         if( step > 0 )
            step = step -1;
         if( step > 0 )
          button_next.setEnabled( true );
         else
          button_previous.setEnabled( false );

         repaint();
      }
   });



   button_next.setBounds( new Rectangle(320, 333, 100, 23) );
   OptimizationBasic.setColor( button_next );
   cont.add( button_next );
   button_next.addMouseListener(new MouseAdapter()
   {
      public void mouseClicked( MouseEvent e )
      {
         // Mirror of the previous button: step is capped at 8. Reaching 8 disables next, and any
         // lower step enables previous.
         if( step < 8 )
            step = step + 1;
         if( step < 8 )
          button_previous.setEnabled( true );
         else
          button_next.setEnabled( false );

         repaint();
      }
   });

        switch( language )
         {
           case 0:
               button_refresh.setText( "Refresh" );
               break;
           case 1:
               button_refresh.setText( "Обновить" );
               break;
         }

   button_refresh.setBounds( new Rectangle(200, 333, 100, 23) );
   OptimizationBasic.setColor( button_refresh );
   cont.add( button_refresh );
   // Refresh returns to the initial state: step 0 with previous disabled and next enabled, so the
   // table loses its marks and the text panel goes blank.
   button_refresh.addMouseListener(new MouseAdapter()
   {
        public void mouseClicked( MouseEvent e )
        {
         step = 0;
         button_previous.setEnabled( false );
         button_next.setEnabled( true );
         repaint();
        }
   });

   // The title sits above everything at y 5. The "Problem:" label starts at y 29, just above the
   // statement panel placed at y 30.
   label_title.setBounds( new Rectangle(100, 5, 300, 25) );
   switch( language )
         {
           case 0:
               label_title.setText( "Idea of solution" );
               break;
           case 1:
               label_title.setText(new String("Идея решения") );
               break;
         }
   OptimizationBasic.setColor( label_title, "title" );
   cont.add( label_title );

   label_o1.setBounds( new Rectangle(13, 29, 200, 20) );
   switch( language )
         {
           case 0:
               label_o1.setText( "Problem:" );
               break;
           case 1:
               label_o1.setText( "Задача:" );
               break;
         }
   label_o1.setVerticalAlignment( SwingConstants.CENTER );
   label_o1.setFont(new Font("Dialog",Font.BOLD | Font.ITALIC,12));
   label_o1.setForeground(new Color(180,0,80));
   cont.add( label_o1 );

   // The "Solution:" label sits between the table panel (ending at y 210) and the step-text panel
   // (starting at y 230).
   label_o3.setBounds( new Rectangle(13, 210, 100, 20) );
   switch( language )
         {
           case 0:
               label_o3.setText( "Solution:" );
               break;
           case 1:
               label_o3.setText( "Решение:" );
               break;
         }
   label_o3.setVerticalAlignment( SwingConstants.CENTER );
   label_o3.setFont(new Font("Dialog",Font.BOLD | Font.ITALIC,12));
   label_o3.setForeground(new Color(180,0,80));
   cont.add( label_o3 );

   drawpanel.setBounds( 13, 80, 475 , 130 );
   OptimizationBasic.setColor( drawpanel );
   cont.add( drawpanel );

   drawpanel1.setBounds( new Rectangle(13, 230, 475, 90 ) );
   OptimizationBasic.setColor( drawpanel1 );
   cont.add( drawpanel1 );

   drawpanel2.setBounds( new Rectangle(13, 30, 475, 40 ) );
   drawpanel2.setBackground(color_background);
   drawpanel2.setForeground(clTxt);
   cont.add( drawpanel2 );
  }

 // Draws text with inline markup: ^{..} superscript, _{..} subscript,
 // /{num,den} fraction, #{..} red, ${..} clX, %{..} blue, |{..} color2.
 public static void showDraw(Graphics g,
                                String s,
                                int x, int y,
                                Font f1, Font f2 )
   {
    // The appended space means even an empty string gives one plain segment to draw, so the loop
    // body runs at least once.
    s = s + " ";

    // x_tek is the running pen position. Each segment is drawn at it and then advanced by the
    // segment's measured width.
    int x_tek = x,
      	 s_len;

    s_len = s.length();

    int i = 0;


    // Marker order fixes the case numbers in the switch below: 0 superscript, 1 subscript, 2
    // fraction, 3 red, 4 clX, 5 blue, 6 color2.
    String[] sf = new String[]{"^{", "_{", "/{", "#{", "${", "%{", "|{"};
    int k,ii;
    int s_end, s_half;
    int s1_l, s2_l, max_l;

    // pos[ii] holds the next index of marker ii at or after i, or -1 when that marker no longer
    // occurs.
    int[] pos = new int[sf.length];


    k = 0;

    // Metrics come from the font set on g at call time, not from f1 or f2. Widths therefore follow
    // the caller's font even though glyphs are drawn in f1 or f2.
    FontMetrics fm = g.getFontMetrics();

    int count = 0;

    Color ldC;

    // Each pass handles one plain run plus at most one marker. The count limit caps the loop at
    // 1000 passes.
    while( (i < s_len) && (count < 1000) )
     {
      // Font is reset to f1 each pass. Colour is not reset, so a colour kept by a marker carries
      // into the next segment.
      g.setFont( f1 );

      count++;
      for(ii=0;ii<sf.length;ii++)
         pos[ii] = s.indexOf( sf[ii], i );

      // Picks the marker that occurs first. A found marker beats a missing one, and an earlier
      // index beats a later one. For "${x}_{11}" at i = 0, "${" is at 0 and "_{" at 4, so k
      // becomes 4.
      k = 0;
      for(ii=1;ii<sf.length;ii++)
         {
          if( ((pos[ii] < pos[k]) && 
	       (pos[ii] != -1)) || (pos[k] == -1)
                )
            k= ii;
        }

      // k is -1 only when no marker remains, which sends the rest of the string to the default
      // branch.
      if( pos[k] == -1 )
        k = -1;

      // Remembers the colour in effect before this marker so the colour cases can restore it.
      ldC = g.getColor();

      switch( k )
       {
        // Subscript: the plain run before the marker, then the content in f2 at y + 5. Afterwards
        // the colour becomes color2 for what follows.
        case 1:
               g.drawString( s.substring( i, pos[k]),
                             x_tek,
                             y );

               x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              // Content ends at the first "}" at or after i. Braces are not nested, and no "}" may
              // occur in the plain run before the marker.
              s_end = s.indexOf( "}", i );

              g.setFont( f2 );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y+5 );
              g.setColor( color2 );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              // Resume just past the closing brace.
              i = s_end + 1;

              break;

        // Superscript: same as the subscript case but drawn 5 pixels above the baseline.
        case 0:
              g.drawString( s.substring( i, pos[k]),
                            x_tek,
                            y );

              x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_end = s.indexOf( "}", i );

              g.setFont( f2 );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y-5 );

              g.setColor( color2 );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              i = s_end + 1;

              break;
        // Fraction /{num,den}: the numerator and denominator are split at the first comma at or
        // after i. They are stacked at y - 10 and y + 7, with a bar at y - 5.
        case 2:
              g.drawString( s.substring( i, pos[k]),
                            x_tek,
                            y );

              x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_half = s.indexOf( ",", i );
              s_end = s.indexOf( "}", i );

              s1_l = fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_half ) );
              s2_l = fm.stringWidth( s.substring( s_half+1, s_end ) );

              // Both parts are centred over the wider one. For widths 20 and 30, max_l is 30, the
              // numerator is shifted 5 pixels and the denominator 0.
              max_l = Math.max( s1_l, s2_l );

              // Two pixels of padding before the fraction, and two after it.
              x_tek += 2;
              g.drawString( s.substring( pos[k]+sf[k].length(), s_half ),
                            x_tek+ Math.max(0,((max_l-s1_l)/2)),
                            y-10 );

              g.drawString( s.substring( s_half+1, s_end ),
                            x_tek+ Math.max(0,((max_l-s2_l)/2)),
                            y+7 );


              g.drawLine(x_tek, y-5, x_tek+max_l, y-5);
              

              i = s_end + 1;
              x_tek = x_tek + max_l + 2;
              break;
      	// Colour cases 3 to 6 draw the content at the normal baseline in a fixed colour and then
      	// restore the previous one. The restore is skipped when the first "_" from i sits right
      	// after the closing brace, so a following subscript such as in "#{a}_{1}" shares the
      	// colour.
      	case 3:
               g.drawString( s.substring( i, pos[k]),
                             x_tek,
                             y );

               x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_end = s.indexOf( "}", i );

              g.setFont( f1 );
              ldC = g.getColor();
              g.setColor( Color.red );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y );
              if( s.indexOf( "_", i ) != s_end+1 )
                g.setColor( ldC );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              i = s_end + 1;
        	  break;
        
        // Same as the red case, but in clX.
        case 4:
              g.drawString( s.substring( i, pos[k]),
                            x_tek,
                            y );

              x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_end = s.indexOf( "}", i );

              g.setFont( f1 );
              g.setColor( clX );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y );
              if( s.indexOf( "_", i ) != s_end+1 )
                g.setColor( ldC );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              i = s_end + 1;
              break;
        // Same as the red case, but in blue.
        case 5:
              g.drawString( s.substring( i, pos[k]),
                            x_tek,
                            y );

              x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_end = s.indexOf( "}", i );

              g.setFont( f1 );
              g.setColor( Color.blue );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y );
              if( s.indexOf( "_", i ) != s_end+1 )
                g.setColor( ldC );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              i = s_end + 1;

              break;
        // Same pattern in color2, without setting the font; the font is already f1 from the top of
        // the loop.
        case 6:
              g.drawString( s.substring( i, pos[k]),
                            x_tek,
                            y );

              x_tek += fm.stringWidth( s.substring( i, pos[k]) );

              s_end = s.indexOf( "}", i );

              g.setColor( color2 );
              g.drawString( s.substring( pos[k]+sf[k].length(), s_end ),
                            x_tek,
                            y );

              if( s.indexOf( "_", i ) != s_end+1 )
                g.setColor( ldC );

              x_tek += fm.stringWidth( s.substring( pos[k]+sf[k].length(), s_end ) );

              i = s_end + 1;
              break;
        // No marker remains: draw everything from i to the end and stop the loop.
        default:
                g.drawString( s.substring( i, s_len),
                              x_tek,
                              y );

                i = s_len;
              break;
       }
     }

   }

  /**
   * Current step of the walk-through, kept between 0 and 8 by the button handlers. Every panel
   * reads it on paint.
   */
  int step = 0;
  /**
   * Row index into lenM. Only row 0 is ever used, since noPrim stays 0.
   */
  int noPrim = 0;
  /**
   * Each row gives {columns, rows} of the table grid: 6 columns (a label column, four demand
   * columns, a stock column) and 5 rows (a header, three supply rows, a needs row).
   */
  int lenM[][] = {{6,5},

                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5},
                  {6,5}
                 };

  /**
   * Cost symbol for each of the 3 × 4 inner cells. It is drawn with the matching subscript from
   * idxCst.
   */
  String cost[][] = {{"c", "c", "c", "c"},
                     {"c", "c", "c", "c"},
                     {"c", "c", "c", "c"}
                    },
         idx[][],
         idxCst[][];

  /**
   * mtr[0] holds the cell labels and mtr[1] the colour code of each cell as a numeric string. Both
   * are rebuilt by Panel_paint on every paint.
   */
  String mtr[][][] = new   String[2][][];

  /**
   * Draws the transportation table. Each paint rebuilds the shared arrays from scratch and then
   * applies the marks for the current step.
   */
  static class Panel_paint extends JPanel
  {
     private final StrMetSZ applet;

    Panel_paint( StrMetSZ applet )
    {
      this.applet = applet;
    }

    public void paintComponent( Graphics g )
    {
      super.paintComponent(g);

      // Cell size in pixels. Column j starts at x = j * 75 + 15, and row i's text sits near y = (i
      // + 2) * 20.
      int wCell = 75,
    	   hCell = 20;

      // Border row and column labels: supply rows A with stocks a, demand columns B with needs b.
      // The corner cells are filled with language-specific captions below.
      applet.mtr[0] = new String[][]{{"","B","B","B","B",""},
                         {"A","","","","","a"},
                         {"A","","","","","a"},
                         {"A","","","","","a"},
                         {"","b","b","b","b",""}};

      // Colour codes are reset to 1, the default ink, before the step highlights are applied.
      applet.mtr[1] = new String[][]{{"1","1","1","1","1","1"},
                         {"1","1","1","1","1","1"},
                         {"1","1","1","1","1","1"},
                         {"1","1","1","1","1","1"},
                         {"1","1","1","1","1","1"}};
      switch( applet.language )
         {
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
        // Subscripts for the border labels: supplier numbers down the sides and consumer numbers
        // across the top and bottom. Inner cells start empty until a step begins.
        applet.idx = new String[][]{{"","1","2","3","4",""},
                             {"1","","","","","1"},
                             {"2","","","","","2"},
                             {"3","","","","","3"},
                             {"","1","2","3","4",""}};
        applet.idxCst = new String[][]{{"11","12","13","14",""},
                                        {"21","22","23","24",""},
                                        {"31","32","33","34",""},
                                        {"","","","","",""}};
                        
      // From step 1 on, every inner cell shows x with its two-digit index, e.g. row 2, column 3
      // gets "23". Crossed-out cells are overwritten below.
      if( applet.step > 0 )
       for( int i= 1; i < applet.lenM[applet.noPrim][1]-1; i++ )
        for( int j = 1; j < applet.lenM[applet.noPrim][0]-1; j++ )
         {
           applet.mtr[0][i][j] = "x";
           applet.idx[i][j] = "" + i + "" + j;
         }

     	// Cases fall through, so the "-" crossings of a step pile on those of all earlier steps.
     	// Step 5, for example, crosses [3][2], then [1][3] and [1][4], then [2][1] and [3][1]. The
     	// colour highlights inside the step == checks apply only to the exact current step.
     	switch( applet.step )
     	{
     	 // Step 8 marks the six basis cells with code 3 (red). The inner-cell cost symbols of
     	 // these cells turn blue further down.
     	 case 8: 
                 applet.mtr[1][1][1] = "3";
                 applet.mtr[1][1][2] = "3";
                 applet.mtr[1][2][2] = "3";
                 applet.mtr[1][2][3] = "3";
                 applet.mtr[1][2][4] = "3";
                 applet.mtr[1][3][4] = "3";
          // Each highlight block uses code 2 (clX) for the cell just filled or crossed, 3 (red)
          // for the stock used and 4 (blue) for the need used.
          case 7:
                   if( applet.step == 7 )
                   {
                    applet.mtr[1][3][4] = "2";
                    applet.mtr[1][3][5] = "3";
                    applet.mtr[1][4][4] = "4";
                   }
         case 6:
                   if( applet.step == 6 )
                    {
                     applet.mtr[1][2][4] = "2";
                     applet.mtr[1][2][5] = "3";
                     applet.mtr[1][4][4] = "4";
                    }
                   // Crossing a cell sets its label to "-" and clears its index so no subscript
                   // follows the dash.
                   applet.mtr[0][3][3] = "-";
                   applet.idx[3][3] = "";

          case 5:
                 if( applet.step == 5 )
                  {
                   applet.mtr[1][2][3] = "2";
                   applet.mtr[1][3][3] = "2";
                   applet.mtr[1][2][5] = "3";
                   applet.mtr[1][4][3] = "4";
                  }
		 applet.mtr[0][3][2] = "-";
                 applet.idx[3][2] = "";

          case 4:
                 if( applet.step == 4 )
                 {
                  applet.mtr[1][2][2] = "2";
                  applet.mtr[1][3][2] = "2";
                  applet.mtr[1][2][5] = "3";
                  applet.mtr[1][4][2] = "4";
                 }
		 applet.mtr[0][1][3] = "-";
                 applet.idx[1][3] = "";

                 applet.mtr[0][1][4] = "-";
                 applet.idx[1][4] = "";


          case 3:
                 if( applet.step == 3 )
                 {
                  applet.mtr[1][1][2] = "2";
                  applet.mtr[1][1][3] = "2";
                  applet.mtr[1][1][4] = "2";

                  applet.mtr[1][1][5] = "3";
                  applet.mtr[1][4][2] = "4";
                 }

                 applet.mtr[0][2][1] = "-";
                 applet.idx[2][1] = "";

                 applet.mtr[0][3][1] = "-";
                 applet.idx[3][1] = "";

          case 2:
                 if( applet.step == 2 )
                 {
                  applet.mtr[1][2][1] = "2";
                  applet.mtr[1][3][1] = "2";
                 }

          case 1:
                 if( applet.step == 1 )
                 {
                  applet.mtr[1][1][1] = "2";
                  applet.mtr[1][1][5] = "3";
                  applet.mtr[1][4][1] = "4";
                 }

          default:
                 break;
       }
      // Metrics belong to the font current on g here, not the 9 or 12 point fonts set later, so
      // centring uses that font's widths.
      FontMetrics fm = g.getFontMetrics();


       g.setColor( Color.black );

      // Grid of five columns, j = 1 to 5, over five rows, i = 1 to 5. The loop that follows adds a
      // slightly wider first column starting at x = 10.
      for(int i=1;i<=applet.lenM[applet.noPrim][1];i++)
        for(int j=1;j<applet.lenM[applet.noPrim][0];j++)
         g.drawRect( (j*wCell+15), i*hCell, wCell, hCell );
      for(int i=1,j=0;i<=applet.lenM[applet.noPrim][1];i++)
       {
         g.drawRect( (j*wCell+10), i*hCell, wCell+5, hCell );
       }
      // Draws every label and its index. Row 0 lands at y = 2 * 20, inside the first grid row,
      // because text rows sit one cell lower than their index.
      for(int i=0;i<applet.lenM[applet.noPrim][1];i++)
       for(int j=0;j<applet.lenM[applet.noPrim][0];j++)
        {
         // Maps the colour code to ink. A code outside these five leaves the previous colour, and
         // a non-numeric entry would make parseInt throw.
         switch(Integer.parseInt(applet.mtr[1][i][j]))
          {
            case 1: g.setColor( applet.clTxt );    break;
            case 2: g.setColor( StrMetSZ.clX  );    break;
            case 3: g.setColor( Color.red  );    break;
            case 4: g.setColor( Color.blue );    break;
            case 44: g.setColor( applet.clTxt );    break;
          }

          g.setFont( new Font("Dialog",Font.BOLD,9));
          // The index is placed just right of the centred label: start at (75 + labelWidth) / 2
          // into the cell, 3 pixels lower, so it reads as a subscript.
          g.drawString(applet.idx[i][j],
                       j*wCell+15+(wCell+fm.stringWidth(applet.mtr[0][i][j]))/2,
                       (i+2)*hCell-hCell/3+3);

          g.setFont( new Font("Dialog",Font.BOLD,12));
          g.drawString(applet.mtr[0][i][j],
                    j*wCell+15+(wCell-fm.stringWidth(applet.mtr[0][i][j]))/2,
                    (i+2)*hCell-hCell/3);
        }
      // Cost symbols sit in the top-left of each inner cell. At the final step the basis cells,
      // coded 3, show their costs in blue.
      for(int i=1;i<applet.lenM[applet.noPrim][1]-1;i++)
       for(int j=1;j<applet.lenM[applet.noPrim][0]-1;j++)
         {
          if( (applet.step == 8) &&
              (applet.mtr[1][i][j].compareTo("3")== 0) )
            g.setColor(  Color.blue );
          else
             g.setColor( applet.clTxt  );

          g.setFont( new Font("Dialog",Font.BOLD,10));
          g.drawString(applet.cost[i-1][j-1],
                       j*wCell+17,
                       (i+2)*hCell-2*hCell/3+2);

          g.setFont( new Font("Dialog",Font.BOLD,9));
          g.drawString(applet.idxCst[i-1][j-1],
                       j*wCell+17+5,
                       (i+2)*hCell-2*hCell/3+6);
         }

         g.setFont( new Font("Dialog",Font.BOLD,12));
         g.setColor( applet.clTxt  );
         // Caption above the grid, fixed at x = 220.
         switch( applet.language )
         {
           case 0: g.drawString("Table",
                         220,
                         15);
                         break;

           case 1: g.drawString("Таблица",
                         220,
                         15);

                 break;
         }

    }
  }

  /**
   * Draws the problem statement: a fixed first line and the method name centred within a 470-pixel
   * width.
   */
  static class Panel_paint2 extends JPanel
  {
     private final StrMetSZ applet;

    Panel_paint2( StrMetSZ applet )
    {
      this.applet = applet;
    }

    public void paintComponent(Graphics g )
    {
      super.paintComponent(g);

      g.setFont(new Font("Dialog",Font.BOLD,14));
      FontMetrics fm = g.getFontMetrics();
      String t="";
      switch( applet.language )
         {
           case 0: g.drawString("Find initial plan of transportations using  ", 70, 15);
                 t = "Northwest Corner Method";
                 break;
           case 1: g.drawString("Найти план перевозок в транспортной задаче", 70, 15);
                 t = "методом северо-западного угла";
                 break;
         }
      // Centring uses metrics taken after the 14-point font was set, so the width matches the
      // drawn text.
      g.drawString( t, (470-fm.stringWidth(t))/2, 35 );
    }
   }

  /**
   * Draws the explanation for the current step. Step 0 shows nothing.
   */
  static class Panel_paint1 extends JPanel
  {
     private final StrMetSZ applet;

     Panel_paint1( StrMetSZ applet )
     {
       this.applet = applet;
     }

     public void paintComponent(Graphics g)
     {
      super.paintComponent(g);


      g.setColor( new Color(180,0,60) );
      g.setFont( new Font("Dialog",Font.BOLD | Font.ITALIC,16) );

      // Step number shown to the left of the text, e.g. "3.", from step 1 on.
      if( applet.step > 0 )
      g.drawString( "" + applet.step + ".",
                    10,
                    20 );

      g.setColor( applet.clTxt );
      g.setFont(new Font("Dialog",Font.BOLD,12));


      // The first line starts indented at (25, 20). Further lines start at x = 10 and step down 20
      // pixels: 40, then 2 * 40 - 20 = 60, then 3 * 40 - 2 * 20 = 80.
      int st1x = 25,
           st1y = 20,
           st2x = 10,
           st2y = 40;

      // Each step's lines use the four-argument drawFormula, so glyphs are always bold 12 with
      // bold 10 scripts. Fonts set on g here change only the metrics showDraw uses for spacing.
      switch( applet.language )
         {
           case 0:
        	    switch( applet.step )
        	    {
                 case 1:
                        drawFormula( g, "Begin from northwest corner. ${x}_{11}= min[#{a}_{1}, %{b}_{1}]. If #{a}_{1} > %{b}_{1}", st1x, st1y );
                        drawFormula( g, "then ${x}_{11}= ${b}_{1}.", st2x, st2y );
                        break;

                 case 2:
                        drawFormula( g, "Needs in \u0412_{1} are satisfied.", st1x, st1y );
                        drawFormula( g, "${x}_{21}= ${0} and ${x}_{31}= ${0} (cross out this cells).", st2x, st2y );
                        break;
                 case 3:
                        drawFormula( g, "Continue from northwest corner. ${x}_{12}= min[(#{a}_{1}- x_{11}), %{b}_{2}].", st1x, st1y );
                        drawFormula( g, "For example, #{a}_{1}- x_{11}< %{b}_{2}. Then ${x}_{12}= #{a}_{1}- x_{11} and", st2x, st2y );
                        drawFormula( g, "stocks in \u0410_{1} are finished (${\u0445}_{13}= ${0} and ${x}_{14}= ${0}).", st2x, 2*st2y-st1y );
                        break;

                 case 4:
                        drawFormula( g, "Find ${x}_{22}= min[#{a}_{2}, (%{b}_{2}- x_{12})]. If #{a}_{2}> %{b}_{2}- x_{12} then ${x}_{22}= %{b}_{2}- x_{12}.", st1x, st1y );
                        drawFormula( g, "Needs in \u0412_{2} are satisfied (${x}_{32}= ${0}).", st2x, st2y );
                        break;

                 case 5:
                        drawFormula( g, "Find ${x}_{23}= min[(#{a}_{2}- x_{22}), %{b}_{3}]. If %{b}_{3}< #{a}_{2}- x_{22} then ${x}_{23}= %{b}_{3}", st1x, st1y );
                        drawFormula( g, "Needs in B_{3} are satisfied (${x}_{33}= ${0}).", st2x, st2y );
                        break;

                 case 6:
                        drawFormula( g, "Find ${x}_{24}  = min[(#{a}_{2}- x_{22}- x_{23}), %{b}_{4}] = #{a}_{2}- x_{22}- x_{23}", st1x, st1y );
                        drawFormula( g, "", st2x, st2y );
                        break;

                 case 7:
                        drawFormula( g, "${x}_{34}= min[#{a}_{3}, (%{b}_{4}- x_{24})]", st1x, st1y );
                        drawFormula( g, "Both values are equal.", st2x, st2y );
                        break;

                 case 8:
                        // Writes into the label table shared with Panel_paint, which rebuilds that
                        // table at the start of each of its own paints.
                        applet.mtr[0][3][4] = "20";
                        drawFormula( g, "Thus we have received initial plan of transportations with total ", st1x, st1y );
                        drawFormula( g, "cost:", st2x, st2y );
                        g.setFont( new Font("Dialog",Font.BOLD,12) );
                        // Bold 12 is set first so the cost formula is spaced with metrics matching
                        // its drawn font. The next line is then spaced with 14-point metrics.
                        drawFormula( g, "${f} = %{c}_{11}\u00b7 #{x}_{11}+ %{c}_{12}\u00b7 #{x}_{12}+ %{c}_{22}\u00b7 #{x}_{22}+ %{c}_{23}\u00b7 #{x}_{23}+ %{c}_{24}\u00b7 #{x}_{24}+ %{c}_{34}\u00b7 #{x}_{34}.",
                                     st2x+35, st2y );
                        g.setFont( new Font("Dialog",Font.BOLD,14) );
                        drawFormula( g, "Number of base cells is equal m + n - 1 = 4 + 3 - 1 = 6.", st2x, 2*st2y-st1y );
                        break;
        		}
        	  	break;
           case 1:
                 switch( applet.step )
        	    {
                 	case 1:
           		   drawFormula( g, "Начинаем с северо-западного угла, т.е. ${x}_{11}= min[#{a}_{1}, %{b}_{1}]. Если", st1x, st1y );
                   drawFormula( g, "#{a}_{1} > %{b}_{1}, то ${x}_{11}= %{b}_{1}.", st2x, st2y );
                   	break;

                 	case 2:
                   drawFormula( g, "Теперь в пункте \u0412_{1} потребности удовлетворены и, следова-", st1x, st1y );
                   drawFormula( g, "тельно, ${x}_{21}= ${0} и ${x}_{31}= ${0} (в табл. ставится прочерк).", st2x, st2y );
                   	break;
                 	case 3:
                   drawFormula( g, "Продолжаем с северо-западного угла, т.е.  ${x}_{12}= min[(#{a}_{1}- x_{11}),%{b}_{2}].", st1x, st1y );
                   drawFormula( g, "Пусть, например, #{a}_{1}- x_{11}< %{b}_{2}. Тогда ${x}_{12}= #{a}_{1}- x_{11} и запасы в", st2x, st2y );
                   drawFormula( g, "пункте \u0410_{1} исчерпаны (${\u0445}_{13}= ${0} и ${x}_{14}= ${0}).", st2x, 2*st2y-st1y );
                   	break;

                 	case 4:
                   drawFormula( g, "Находим ${x}_{22}= min[#{a}_{2}, (%{b}_{2}- x_{12})]. Пусть, например, #{a}_{2}> %{b}_{2}- x_{12}.", st1x, st1y );
                   drawFormula( g, "Тогда ${x}_{22}= %{b}_{2}- x_{12}, и потребности в пункте B_{2} удовлетворены", st2x, st2y );
                   drawFormula( g, "(${x}_{32}= ${0}).", st2x, 2*st2y-st1y );
                   	break;

                 	case 5:
                   drawFormula( g, "Находим ${x}_{23}= min[(#{a}_{2}- x_{22}), %{b}_{3}]. Пусть, например, %{b}_{3}< #{a}_{2}- x_{22}.", st1x, st1y );
                   drawFormula( g, "Тогда ${x}_{23}= %{b}_{3}, и потребности в пункте B_{3} удовлетворены",st2x, st2y );
                   drawFormula( g, "(${x}_{33}= ${0}).", st2x, 2*st2y-st1y );
                   	break;

                 	case 6:
                   drawFormula( g, "Находим ${x}_{24}  = min[(#{a}_{2}- x_{22}- x_{23}), %{b}_{4}] = #{a}_{2}- x_{22}- x_{23}, так как",st1x, st1y );
                   drawFormula( g, "мы рассматриваем задачи с выполнением условия баланса.", st2x, st2y );
                   	break;

                 	case 7:
                   drawFormula( g, "И, наконец, находим ${x}_{34}= min[#{a}_{3}, (%{b}_{4}- x_{24})]. Очевидно, что обе",st1x, st1y );
                   drawFormula( g, "величины здесь равны (условие баланса). Выбираем любую.",st2x, st2y );
                   	break;

                 	case 8:
                           // Same shared-table write as in the English branch.
                           applet.mtr[0][3][4] = "20";
                           drawFormula( g, "Таким образом, получен начальный план перевозок с",st1x, st1y );
                           drawFormula( g, "суммарной стоимостью",st2x, st2y );
                           g.setFont( new Font("Dialog",Font.BOLD,12) );
                           // The Russian text uses a fourth line at y 80, so the cost formula
                           // moves to the third line at y 60 instead of sharing the second.
                           drawFormula( g, "${f} = %{c}_{11}\u00b7 #{x}_{11}+ %{c}_{12}\u00b7 #{x}_{12}+ %{c}_{22}\u00b7 #{x}_{22}+ %{c}_{23}\u00b7 #{x}_{23}+ %{c}_{24}\u00b7 #{x}_{24}+ %{c}_{34}\u00b7 #{x}_{34}.",
                                        st2x, 2*st2y-st1y );
                           g.setFont( new Font("Dialog",Font.BOLD,14) );
                           drawFormula( g, "Число базисных клеток, очевидно, равно m + n - 1 = 4 + 3 - 1 = 6.", st2x, 3*st2y-2*st1y );
                   	break;
        		}
        		break;
        }
     }
   }
}
