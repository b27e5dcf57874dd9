/*
 * Runs a bilingual, step-by-step test exercise on a fixed transportation problem with three
 * suppliers and four consumers, solved by the potentials method. The step counter (0 to 10) drives
 * everything. The radio buttons and the check button record an answer for the current step in
 * stat, and Next advances only once that entry is nonzero. Each repaint lets the four nested
 * panels rebuild their picture from step, chS, stat and the feedback strings. Panel_paint draws
 * the plan table and cycle, Panel_paint1 the question and feedback, Panel_paint2 the fixed task,
 * and Panel_paint3 the score at step 10. Text with subscripts, superscripts, fractions and colored
 * runs goes through the tag language parsed by showDraw.
 */
package welraria;

import optimization.OptimizationBasic;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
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
 * Holds all exercise state in package fields, which the nested static panel classes read and write
 * through the applet reference passed to their constructors.
 */
public class UprZOMetPot extends JApplet
{
	/**
	 * 0 selects English and 1 Russian; every text switch in this class has exactly these two
	 * cases.
	 */
	int language;

	public static Color color1 = new Color(220, 230, 255);
	/**
	 * Dark blue that showDraw makes current after sub- and superscripts and uses for the |{ tag.
	 */
	public static Color color2 = new Color(0, 0, 60);
	/**
	 * Purple used by the ${ tag and for table cells whose color code in mtr[1] is 2.
	 */
	public static Color clX = new Color(160, 0, 160);
	/**
	 * Background of the task panel and the score panel.
	 */
	Color color_background;
	Color clTxt;

	JButton button_next;
	JButton button_check;
	JButton button_refresh;
	JLabel label_title;
	JLabel label_o1;
	JLabel label_o3;
	JTextField txt;
	/**
	 * rbtn3 joins the button group but is never added to a panel; selecting it clears the visible
	 * choice, which Next and Refresh rely on.
	 */
	JRadioButton rbtn1;
	JRadioButton rbtn2;
	JRadioButton rbtn3;
	ButtonGroup btngr;
	JCheckBox chkShowResult;

	public UprZOMetPot()
	{
		// The panels are built here because init sets their bounds and adds children to them.
		drawpanel = new Panel_paint(this);
		drawpanel1 = new Panel_paint1(this);
		drawpanel2 = new Panel_paint2(this);
		drawpanel3 = new Panel_paint3(this);

		color_background = new Color(247, 247, 255);
		clTxt = new Color(0, 0, 60);

		button_next = new JButton("==>");
		button_check = new JButton();
		button_refresh = new JButton();
		label_title = new JLabel();
		label_o1 = new JLabel();
		label_o3 = new JLabel();
		txt = new JTextField();
		rbtn1 = new JRadioButton();
		rbtn2 = new JRadioButton();
		rbtn3 = new JRadioButton();
		btngr = new ButtonGroup();
		chkShowResult = new JCheckBox();

		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * step runs from 0 to 10: 0 shows the empty table, 1 the initial plan, 2 to 9 each ask one
	 * question, and 10 shows the score.
	 */
	int step = 0;
	/**
	 * Row of lenM that gives the table size; only row 0 exists.
	 */
	int noPrim = 0;
	/**
	 * Choice at the current step: 0 for none (Next resets it), 1 for rbtn1, 2 for rbtn2; it is
	 * compared against otv.
	 */
	int chS = 0;

	/**
	 * Outcome per step: 0 for unanswered, 1 for correct, otherwise the error category taken from
	 * errors.
	 */
	int[] stat = new int[10];
	/**
	 * Correct choice per step in chS terms, and 0 for steps 0 and 1, which ask nothing. Example:
	 * otv[3] is 2, so "no" is right for the formula shown without brackets.
	 */
	int[] otv =
	{ 0, 0, 1, 2, 2, 1, 2, 1, 1, 1 };

	/**
	 * Feedback lines that Panel_paint1 draws at (ms1x, ms1y) and (ms2x, ms2y) through drawFormula.
	 */
	String msg1 = "";
	String msg2 = "";
	int ms1x = 165, ms1y = 65;
	int ms2x = 165, ms2y = 85;


	/**
	 * Grades the radio choice in chS for the current step. It records the outcome in stat, builds
	 * the feedback in the current language, toggles the check button and entry field, then
	 * repaints.
	 */
	private void Check()
	{
		// Only the first choice at a step is graded: a correct one stores 1, a wrong one this
		// step's category from errors.
		if (stat[step] == 0)
		{
			stat[step] = (chS == otv[step])
					? 1
					: errors[step];

			// At step 6 the correct radio answer "no" is not enough: stat goes back to 0, so Next
			// stays blocked until the check button grades the typed value.
			if (step == 6 && stat[step] == 1)
				stat[step] = 0;
		}

		msg2 = "";

		String strCrct = "";
		String strIncrct = "";

		switch (language)
		{
			case 0:
				strCrct = "Correct";
				strIncrct = "Incorrect";
			break;
			case 1:
				strCrct =  "Правильно";
				strIncrct = "Неправильно";
			break;
		}

		// The message follows the current choice, not stat, so a later correct choice still gets
		// positive feedback while stat keeps the first outcome.
		if (chS == otv[step])
		{
			button_check.setVisible(false);

			switch (step)
			{
				case 0:

				break;
				case 1:

				break;
				case 2:
					// Each %{...} run is drawn blue, and a _{...} right after its brace stays
					// blue, because showDraw keeps the color when "_" follows the closing brace.
					msg1 = "%{" + strCrct + ", α}_{1}%{ = 0, α}_{2}%{ = -4, α}_{3}%{ = -5,}";
					msg2 = "%{β}_{1}%{ = 2, β}_{2}%{ = 4, β}_{3}%{ = 6, β}_{4}%{ = 8}";
					break;
				case 3:
					msg1 = "%{" + strCrct + ", Δ}_{ij}%{ = c}_{ij}%{ - (α}_{i}%{ + β}_{j}%{)}";
				break;
				case 4:
					msg1 = "%{щщщ    " + strCrct + "}";
				break;
				case 5:
					msg1 = "%{" + strCrct + "}";
				break;
				// A correct "no" at step 6 clears the message and shows the θ entry field and its
				// check button.
				case 6:
					msg1 = "";

					button_check.setVisible(true);
					txt.setVisible(true);
				break;
				case 7:
					msg1 = "%{"+ strCrct + ", α}_{1}%{ = 0, α}_{2}%{ = -1, α}_{3}%{ = -2,}";
					msg2 = "%{β}_{1}%{ = 2, β}_{2}%{ = 4, β}_{3}%{ = 3, β}_{4}%{ = 5}";
				break;
				case 8:
					msg1 = "%{" + strCrct + "}";
				break;
				case 9:
					msg1 = "%{щщщ    " + strCrct + ", Δ}_{ij}%{ ≥ 0}";
				break;
			}
		}
		else
		{
			// The #{ tag draws the word in red.
			msg1 = "#{" + strIncrct + "}";

			if (step == 4 || step == 9)
				msg1 = "#{щщщ    " + strIncrct + "}";
		}

		repaint();
	}

	/**
	 * Error categories stored in stat for wrong answers; they start at 2, so they never clash with
	 * 1, the correct mark.
	 */
	int ERROR_KNOWLEDGE = 2;
	int ERROR_UNDERSTANDING = 3;
	int ERROR_CALCULATION = 4;
	int ERROR_APPLICATION = 5;

	/**
	 * Category recorded per step for a wrong answer. No step uses ERROR_CALCULATION, so the score
	 * card always reports 0 for it.
	 */
	int[] errors =
	{ 0, 0, ERROR_APPLICATION, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING, ERROR_UNDERSTANDING, ERROR_UNDERSTANDING, ERROR_APPLICATION, ERROR_KNOWLEDGE, ERROR_UNDERSTANDING };

	/**
	 * Draws an outlined triangle as a delta glyph sized by the current font. With a 12-point font
	 * the base runs from x to x+6 on y, and the apex sits at (x+3, y-12).
	 */
	public void Delta(Graphics g, int x, int y)
	{
		int hh = g.getFont().getSize();
		g.drawLine(x, y, x + hh / 2, y);
		g.drawLine(x + hh / 2, y, x + hh / 4, y - hh);
		g.drawLine(x + hh / 4, y - hh, x, y);
	}

	/**
	 * Table size as {columns, rows}, counting the label column, stocks column, header row and
	 * needs row: 6 by 5 for three suppliers and four consumers.
	 */
	int[][] lenM =
	{
			// columns, rows
			{ 6, 5 } };

	/**
	 * Unit costs, supplier rows by consumer columns, drawn small in the top left of each inner
	 * cell.
	 */
	int[][] cost =
	{
			// i, j
			{ 2, 4, 6, 5 },
			{ 6, 3, 2, 4 },
			{ 2, 5, 4, 3 } };

	/**
	 * Cycle vertices as {grid row, grid column}, where grid row r holds supplier r-1 because row 1
	 * is the header. ukV counts the filled entries, and the last vertex repeats the first to close
	 * the loop.
	 */
	int[][] selVer = new int[100][2];
	int ukV = 0;

	/**
	 * mtr[0] holds cell texts and mtr[1] numeric color codes as strings; idx holds the small
	 * indices drawn after header labels. Panel_paint rebuilds all three on every paint.
	 */
	String[][][] mtr = new String[2][][];
	String[][] idx;

	/**
	 * Shades each cycle vertex cell and, when zn is true, marks it with a circled sign. It then
	 * draws dotted lines between consecutive vertices. Each line starts shifted by sx and sy
	 * according to the direction between the vertex's neighbours.
	 */
	private void DrawCycle(Graphics g, boolean zn)
	{
		int wCell = 75;
		int hCell = 20;
		int i;

		for (i = 0; i < ukV; i++)
		{

			g.setColor(new Color(235, 235, 255));
			g.fillRect(selVer[i][1] * wCell + 16, selVer[i][0] * hCell + 1, wCell - 2, hCell - 2);

			g.setColor(new Color(10, 10, 70));

			if (zn)
			{
				g.drawOval(selVer[i][1] * wCell + 15 + 3 * wCell / 4, selVer[i][0] * hCell + 2, 10, 10);

				g.drawLine(selVer[i][1] * wCell + 17 + 3 * wCell / 4, selVer[i][0] * hCell + 7, selVer[i][1] * wCell + 23 + 3 * wCell / 4, selVer[i][0] * hCell + 7);

				// The vertical stroke on even indices turns the minus into a plus, so signs
				// alternate around the cycle, starting with "+" at the first vertex.
				if (i % 2 == 0)
					g.drawLine(selVer[i][1] * wCell + 20 + 3 * wCell / 4, selVer[i][0] * hCell + 4, selVer[i][1] * wCell + 20 + 3 * wCell / 4, selVer[i][0] * hCell + 10);
			}
		}

		int sx = 6;
		int sy = 4;
		int j;
		g.setColor(new Color(10, 10, 150));
		long p1, p2;
		double dx, dy;
		int cx, cy;
		int sh;

		// Covers ukV-1 segments; since the last vertex equals the first, the final segment closes
		// the loop.
		for (i = 0; i < ukV - 1; i++)
		{
			cx = selVer[i][1] * wCell + 15 + wCell / 2;
			// For the first vertex, the previous vertex in the loop is selVer[3], since selVer[4]
			// repeats selVer[0]; this needs at least four vertices.
			if (i > 0)
				cx -= Sign(selVer[i + 1][0] - selVer[i - 1][0]) * sx;
			else
				cx -= Sign(selVer[1][0] - selVer[3][0]) * sx;

			cy = selVer[i][0] * hCell + hCell / 2;
			if (i > 0)
				cy += Sign(selVer[i + 1][1] - selVer[i - 1][1]) * sy;
			else
				cy += Sign(selVer[1][1] - selVer[3][1]) * sy;

			// The segment length in pixels, less 2*sx or 2*sy at the ends, gets one dot per 5
			// pixels. Example, (2,4) to (3,4): p1 = 0, p2 = (20-8)² = 144, sh = 12/5 = 2, dy = 6;
			// from start (346, 54) the dots land at y 60 and 66.
			p1 = (selVer[i + 1][1] - selVer[i][1]) * wCell - Sign(selVer[i + 1][1] - selVer[i][1]) * 2 * sx;
			p1 *= p1;
			p2 = (selVer[i + 1][0] - selVer[i][0]) * hCell - Sign(selVer[i + 1][0] - selVer[i][0]) * 2 * sy;
			p2 *= p2;
			sh = (int) (Math.sqrt(p1 + p2) / 5);
			dx = ((selVer[i + 1][1] - selVer[i][1]) * wCell - Sign(selVer[i + 1][1] - selVer[i][1]) * 2 * sx) / (double) sh;
			dy = ((selVer[i + 1][0] - selVer[i][0]) * hCell - Sign(selVer[i + 1][0] - selVer[i][0]) * 2 * sy) / (double) sh;
			for (j = 1; j <= sh; j++)
				g.drawRect((int) (cx + j * dx), (int) (cy + j * dy), 1, 1);
		}
	}

	private int Sign(int x)
	{
		if (x > 0)
			return 1;
		if (x < 0)
			return -1;

		return 0;
	}

	/**
	 * Reads the language parameter, where anything but "en", including a missing value, selects
	 * Russian. It then lays out every component with absolute bounds and wires the listeners. The
	 * listeners only change fields and call repaint, leaving the panels to read the new state.
	 */
	public void init()
	{
		String strLang = this.getParameter("language");

		if ("en".equalsIgnoreCase(strLang))
			language = 0;
		else if ("ru".equalsIgnoreCase(strLang))
			language = 1;
		else
			language = 1;

		Container cont = getContentPane();
		// With a null layout every component needs explicit bounds, which this method and
		// Panel_paint1 set.
		cont.setLayout(null);

		OptimizationBasic.setColor(cont);

		button_check.setBounds(new Rectangle(200, 300, 100, 23));
		switch (language)
		{
			case 0:
				button_check.setText("Check");
			break;
			case 1:
				button_check.setText("Проверить");
			break;
		}

		// Stays hidden until step 6 asks for the typed θ.
		button_check.setVisible(false);
		OptimizationBasic.setColor(button_check);

		cont.add(button_check);
		button_check.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				msg2 = "";

				// Only the exact text "10" is accepted; "10.0" or added spaces count as wrong.
				if (txt.getText().compareTo("10") == 0)
				{
					txt.setVisible(false);

					switch (language)
					{
						case 0:
							msg1 = "%{Correct}";
						break;
						case 1:
							msg1 = "%{Правильно}";
						break;
					}

					// A correct value only fills an empty entry, so a wrong radio answer already
					// recorded at this step stays.
					if (stat[step] == 0)
						stat[step] = 1;
					button_check.setVisible(false);
				}
				else
				{
					switch (language)
					{
						case 0:
							msg1 = "#{Incorrect}";
						break;
						case 1:
							msg1 = "#{Неправильно}";
						break;
					}
					// A wrong value writes this step's error category whatever the entry held
					// before.
					stat[step] = errors[step];
				}

				repaint();
			}
		});

		button_next.setBounds(new Rectangle(260, 343, 100, 23));
		OptimizationBasic.setColor(button_next);
		cont.add(button_next);
		button_next.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Selecting the hidden rbtn3 clears the visible radio choice before the next
				// question.
				rbtn3.setSelected(true);

				// Steps 0 and 1 advance freely; steps 2 to 9 need a positive stat, meaning some
				// graded answer. The counter stops at 10.
				if (step < 10 && (step <= 1 || stat[step] > 0))
				{
					step++;
					chS = 0;
					// Leaving step 6 hides the θ field and check button, which are still shown if
					// the step was passed on a recorded wrong answer.
					if (step == 7)
					{
						txt.setVisible(false);
						button_check.setVisible(false);
					}
				}

				if (step == 10)
				{
					button_next.setEnabled(false);
				}

				repaint();
			}
		});

		button_refresh.setBounds(new Rectangle(140, 343, 100, 23));

		switch (language)
		{
			case 0:
				button_refresh.setText("Refresh");
			break;
			case 1:
				button_refresh.setText("Обновить");
			break;
		}

		OptimizationBasic.setColor(button_refresh);
		cont.add(button_refresh);
		button_refresh.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Resets the step and all of stat, hides the step-specific controls, and reselects
				// chkShowResult so the score panel is forced visible again at step 10.
				step = 0;

				txt.setVisible(false);
				button_check.setVisible(false);
				chkShowResult.setVisible(false);
				chkShowResult.setSelected(true);
				drawpanel3.setVisible(false);

				rbtn3.setSelected(true);

				txt.setText("");

				button_next.setEnabled(true);

				for (int ii = 0; ii < 10; ii++)
					stat[ii] = 0;

				repaint();
			}
		});

		txt.setBackground(Color.white);
		txt.setForeground(clTxt);
		txt.setBorder(BorderFactory.createLineBorder(Color.blue));
		txt.setText("");
		// Panel_paint1 moves the field per language at step 6.
		txt.setBounds(100, 40, 20, 20);
		txt.setVisible(false);
		txt.setFont(new Font("Dialog", Font.BOLD, 14));
		txt.setHorizontalAlignment(SwingConstants.RIGHT);
		drawpanel1.add(txt);

		label_title.setBounds(new Rectangle(10, 5, 480, 25));

		switch (language)
		{
			case 0:
				label_title.setText("Test Exercise with Planned Mistakes");
			break;
			case 1:
				label_title.setText("Тестовое упражнение с запланированными ошибками");
			break;
		}

		OptimizationBasic.setColor(label_title, "title");
		cont.add(label_title);

		label_o1.setBounds(new Rectangle(13, 29, 200, 20));

		switch (language)
		{
			case 0:
				label_o1.setText("Task:");
			break;
			case 1:
				label_o1.setText("Задача:");
			break;
		}

		label_o1.setVerticalAlignment(JLabel.CENTER);
		label_o1.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 12));
		label_o1.setForeground(new Color(180, 0, 80));
		cont.add(label_o1);
		label_o3.setBounds(new Rectangle(10, 210, 100, 20));
		switch (language)
		{
			case 0:
				label_o3.setText("Solution:");
			break;
			case 1:
				label_o3.setText("Решение:");
			break;
		}

		label_o3.setVerticalAlignment(JLabel.CENTER);
		label_o3.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 12));
		label_o3.setForeground(new Color(180, 0, 80));
		cont.add(label_o3);

		// The score panel starts hidden. It is added before the table panel, so Swing paints it on
		// top of that panel.
		drawpanel3.setBounds(105, 85, 280, 175);
		drawpanel3.setBackground(color_background);
		drawpanel3.setForeground(clTxt);
		drawpanel3.setVisible(false);
		cont.add(drawpanel3);

		drawpanel.setBounds(13, 80, 475, 130);
		OptimizationBasic.setColor(drawpanel);
		cont.add(drawpanel);

		drawpanel1.setBounds(new Rectangle(13, 230, 475, 100));
		drawpanel1.setLayout(null);
		OptimizationBasic.setColor(drawpanel1);
		cont.add(drawpanel1);

		drawpanel2.setBounds(new Rectangle(13, 30, 475, 40));
		drawpanel2.setBackground(color_background);
		drawpanel2.setForeground(clTxt);
		cont.add(drawpanel2);

		// One group for all three radios, so picking one clears the others.
		btngr.add(rbtn1);
		btngr.add(rbtn2);
		btngr.add(rbtn3);

		rbtn1.setBackground(Color.white);
		rbtn1.setFocusPainted(false);
		rbtn1.setFont(new Font("Dialog", Font.BOLD, 12));
		drawpanel1.add(rbtn1);
		// Each visible radio stores its choice in chS and grades it at once.
		rbtn1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				chS = 1;
				Check();
			}
		});

		rbtn2.setBackground(Color.white);
		rbtn2.setFocusPainted(false);
		rbtn2.setFont(new Font("Dialog", Font.BOLD, 12));
		drawpanel1.add(rbtn2);
		rbtn2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				chS = 2;
				Check();
			}
		});

		chkShowResult.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 12));
		chkShowResult.setForeground(new Color(180, 0, 80));
		chkShowResult.setBackground(Color.white);

		switch (language)
		{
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
		// Lets the user hide or show the score panel after step 10.
		chkShowResult.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				drawpanel3.setVisible(chkShowResult.isSelected());
				drawpanel3.repaint();
			}
		});
	}

	private void jbInit() throws Exception
	{
	}

	Panel_paint drawpanel;

	/**
	 * Draws the transportation table for the current step. It first rebuilds the applet's mtr, idx
	 * and cycle vertices from step, then draws them.
	 */
	static class Panel_paint extends JPanel
	{
		private final UprZOMetPot applet;

		Panel_paint(UprZOMetPot applet) {this.applet = applet;}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			int wCell = 75;
			int hCell = 20;

			// Picks the plan with integer division, which truncates toward zero. Steps 0 to 6 give
			// 0 here and case 1, the initial plan. Steps 7 to 10 give 1 and case 2, where 10 units
			// have moved along the cycle.
			switch ((applet.step - 2) / 5 + 1)
			{
				case 1:
					// Step 0 keeps the empty table assigned below.
					if (applet.step < 1)
						break;

					applet.mtr[0] = new String[][]
					{
							// i, j - пункты
							{ "", "B", "B", "B", "B", "" }, // 1
							{ "A", "20", "10", "10", "-", "40" }, // 2
							{ "A", "-", "-", "20", "10", "30" }, // 3
							{ "A", "-", "-", "-", "20", "20" }, // 4
							{ "", "20", "10", "30", "30", "90" } // 5
					};
				break;
				case 2:

					applet.mtr[0] = new String[][]
					{
							// i, j - пункты
							{ "", "B", "B", "B", "B", "" }, // 1
							{ "A", "20", "10", "-", "10", "40" }, // 2
							{ "A", "-", "-", "30", "0", "30" }, // 3
							{ "A", "-", "-", "-", "20", "20" }, // 4
							{ "", "20", "10", "30", "30", "90" } // 5
					};
				break;
			}

			if (applet.step < 1)
			{
				applet.mtr[0] = new String[][]
				{
						// i, j - пункты
						{ "", "B", "B", "B", "B", "" }, // 1
						{ "A", "", "", "", "", "40" }, // 2
						{ "A", "", "", "", "", "30" }, // 3
						{ "A", "", "", "", "", "20" }, // 4
						{ "", "20", "10", "30", "30", "90" } // 5
				};
			}

			// Color codes are reset to 1 on every paint, so the step 9 marks show only at step 9.
			applet.mtr[1] = new String[][]
			{
					// i, j
					{ "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" }, { "1", "1", "1", "1", "1", "1" } };

			// The corner labels overwrite empty strings in the table just built, so this runs
			// after the plan is chosen.
			switch (applet.language)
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

			applet.idx = new String[][]
			{
					// i, j
					{ "", "1", "2", "3", "4", "" }, { "1", "", "", "", "", "" }, { "2", "", "", "", "", "" }, { "3", "", "", "", "", "" }, { "", "", "", "", "", "" } };

			// ukV is reset on every paint, so the cycle appears only at steps 5 and 6.
			applet.ukV = 0;

			switch (applet.step)
			{
				case 5:
				case 6:

					// Grid row is the supplier index plus 1. The loop runs A1B4, A2B4, A2B3, A1B3
					// and back, so "+" falls on (1,4) and (2,3) and "-" on (2,4) and (1,3), which
					// both hold 10.
					applet.selVer[0][0] = 2;
					applet.selVer[0][1] = 4;
					applet.selVer[1][0] = 3;
					applet.selVer[1][1] = 4;
					applet.selVer[2][0] = 3;
					applet.selVer[2][1] = 3;
					applet.selVer[3][0] = 2;
					applet.selVer[3][1] = 3;
					applet.selVer[4][0] = 2;
					applet.selVer[4][1] = 4;
					applet.ukV = 5;
				break;
				case 9:

					// mtr rows here are supplier rows: this marks A1B2, A1B3, A1B4, A2B2 and A3B1
					// in purple.
					applet.mtr[1][1][2] = "2";
					applet.mtr[1][1][3] = "2";
					applet.mtr[1][1][4] = "2";
					applet.mtr[1][2][2] = "2";
					applet.mtr[1][3][1] = "2";
				break;
			}

			// At step 5 the cycle is drawn without signs until the correct choice is made.
			if (applet.step == 5 && applet.chS != applet.otv[applet.step])
				applet.DrawCycle(g, false);
			else
				applet.DrawCycle(g, true);

			FontMetrics fm = g.getFontMetrics();
			int i, j;
			g.setColor(Color.black);

			// Inner grid of 5 by 5 cells at x = j*75+15, y = i*20, with a wider label column drawn
			// separately from x 10. mtr row i appears in grid row i+1.
			for (i = 1; i <= applet.lenM[applet.noPrim][1]; i++)
				for (j = 1; j < applet.lenM[applet.noPrim][0]; j++)
					g.drawRect(j * wCell + 15, i * hCell, wCell, hCell);

			for (i = 1; i <= applet.lenM[applet.noPrim][1]; i++)
				g.drawRect(10, i * hCell, wCell + 5, hCell);

			for (i = 0; i < applet.lenM[applet.noPrim][1]; i++)
				for (j = 0; j < applet.lenM[applet.noPrim][0]; j++)
				{
					// Unlisted codes leave the previous color in place.
					switch (Integer.parseInt(applet.mtr[1][i][j]))
					{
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
					// The small index goes just right of the centered label and 3 pixels lower,
					// for example "1" after "A".
					g.drawString(applet.idx[i][j], j * wCell + 15 + (wCell + fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3 + 3);
					g.setFont(new Font("Dialog", Font.BOLD, 12));
					g.drawString(applet.mtr[0][i][j], j * wCell + 14 + (wCell - fm.stringWidth(applet.mtr[0][i][j])) / 2, (i + 2) * hCell - hCell / 3);
				}

			g.setFont(new Font("Dialog", Font.BOLD, 9));

			// Costs go only into supplier-by-consumer cells, i from 1 to 3 and j from 1 to 4,
			// shifted by one to index cost.
			for (i = 1; i < applet.lenM[applet.noPrim][1] - 1; i++)
				for (j = 1; j < applet.lenM[applet.noPrim][0] - 1; j++)
				{
					// At step 8, cells with code 3 show their cost in blue.
					if (applet.step == 8 && applet.mtr[1][i][j].compareTo("3") == 0)
						g.setColor(Color.blue);
					else
						g.setColor(applet.clTxt);

					g.drawString("" + applet.cost[i - 1][j - 1], j * wCell + 20, (i + 2) * hCell - 2 * hCell / 3 + 3);
				}

			g.setFont(new Font("Dialog", Font.BOLD, 12));
			g.setColor(applet.clTxt);

			switch (applet.language)
			{
				case 0:
					g.drawString("Table", 220, 15);
				break;
				case 1:
					g.drawString("Таблица", 220, 15);
				break;
			}

		}
	}

	Panel_paint1 drawpanel1;

	/**
	 * Draws the step number, the question for the current step and the feedback. It also relabels
	 * and repositions the radios, the entry field and the check button, so their layout follows
	 * each repaint.
	 */
	static class Panel_paint1 extends JPanel
	{
		private final UprZOMetPot applet;

		Panel_paint1(UprZOMetPot applet) {this.applet = applet;}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			g.setColor(new Color(180, 0, 60));
			g.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 16));

			// Numbers the steps by round and substep: step 2 gives 1.2., step 6 gives 1.6., step 7
			// gives 2.2. and step 9 gives 2.4.
			if (applet.step > 1 && applet.step < 10)
				g.drawString("" + ((applet.step - 2) / 5 + 1) + "." + ((applet.step - 2) % 5 + 2) + ".", 10, 20);

			if (applet.step == 1)
				g.drawString("1.1.", 10, 20);

			g.setColor(applet.clTxt);
			g.setFont(new Font("Dialog", Font.BOLD, 12));

			// The first question line starts at x 37, right of the step number; the second line
			// starts at the left margin.
			int st1x = 37, st1y = 20;
			int st2x = 10, st2y = 40;

			switch (applet.step)
			{
				case 0:

				break;
				case 1:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Find initial plan of transportations using Northwest ", st1x, st1y);
							drawFormula(g, "Corner Method. The cost is f = 280.", st2x, st2y);
							break;
						case 1:
							drawFormula(g, "Найдем начальный план перевозок методом северо-", st1x, st1y);
							drawFormula(g, "западного угла. Его стоимость f = 280.", st2x, st2y);
							break;
					}
				break;
				case 2:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Find values of potentials α_{i} and β_{j}. You have to use", st1x, st1y);
							drawFormula(g, "costs of basic cells. Is it true?", st2x, st2y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");
							break;
						case 1:
							drawFormula(g, "Найдем потенциалы α_{i} и β_{j}. Для этого используют", st1x, st1y);
							drawFormula(g, "стоимости в базисных клетках, правильно?", st2x, st2y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
				break;
				case 3:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Compute relative evaluation using formula:", st1x, st1y);
							drawFormula(g, "Δ_{ij} = c_{ij} - α_{i} + β_{j}. Is it true?", st2x, st2y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");
							break;
						case 1:
							drawFormula(g, "Вычисляем относительные оценки по формуле:", st1x, st1y);
							drawFormula(g, "Δ_{ij} = c_{ij} - α_{i} + β_{j}. Верна ли она?", st2x, st2y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
				break;
				case 4:
					drawFormula(g, "Δ_{14} = -3, Δ_{21} = 8, Δ_{22} = 3, Δ_{31} = 5, Δ_{32} = 6, Δ_{33} = 3.", st1x, st1y);

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Analysis of these Δ_{ij} show that we need to", st2x, st2y);
							applet.rbtn1.setText("finish the problem solution");
							applet.rbtn2.setText("continue the problem solution");
							break;
						case 1:
							drawFormula(g, "Анализ этих Δ_{ij} показывает, что нужно", st2x, st2y);
							applet.rbtn1.setText(" закончить решение");
							applet.rbtn2.setText(" продолжить решение");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 180, 20);
					applet.rbtn2.setBounds(20, 70, 200, 20);
				break;
				case 5:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Δ_{14} is minimal. Therefore, create cycle for the cell (1, 4). ", st1x, st1y);
							drawFormula(g, "Put \"+\" in to the cell (1, 4), right?", st2x, st2y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");
							break;
						case 1:
							drawFormula(g, "Δ_{14} - наименьшая, поэтому для клетки (1, 4) строим", st1x, st1y);
							drawFormula(g, "означенный цикл. В вершине (1, 4) ставим знак \"+\", верно?", st2x, st2y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
				break;
				case 6:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Find: θ = 20. Is it true?", st1x, st1y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");

							// The prompt for the typed θ appears once "no" is chosen, or while the
							// check button is shown.
							if (applet.chS == applet.otv[applet.step] || applet.button_check.isVisible())
								drawFormula(g, "enter your number: θ = 10", 90, st2y);

							// Places the field on the prompt line, at an x that differs between
							// the two prompt texts.
							applet.txt.setBounds(218, 24, 20, 20);
						break;
						case 1:
							drawFormula(g, "Находим: θ = 20. Верно ли это?", st1x, st1y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");

							if (applet.chS == applet.otv[applet.step] || applet.button_check.isVisible())
								drawFormula(g, "введите свой вариант: θ = 10", 90, st2y);

							applet.txt.setBounds(240, 24, 20, 20);
						break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
					applet.button_check.setBounds(350, 255, 100, 23);
				break;
				case 7:

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Find values of potentials  α_{i} and β_{j}. You have to use ", st1x, st1y);
							drawFormula(g, "costs of basic cells. Is it true?", st2x, st2y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");
							break;
						case 1:
							drawFormula(g, "Найдем потенциалы α_{i} и β_{j}. Для этого используют", st1x, st1y);
							drawFormula(g, "стоимости в базисных клетках, правильно?", st2x, st2y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
				break;
				case 8:
					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Compute relative evaluation using formula:", st1x, st1y);
							drawFormula(g, "Δ_{ij} = c_{ij} - (α_{i} + β_{j}). Is it true?", st2x, st2y);
							applet.rbtn1.setText(" yes");
							applet.rbtn2.setText(" no");
							break;
						case 1:
							drawFormula(g, "Вычисляем относительные оценки по формуле:", st1x, st1y);
							drawFormula(g, "Δ_{ij} = c_{ij} - (α_{i} + β_{j}). Верна ли она?", st2x, st2y);
							applet.rbtn1.setText(" да");
							applet.rbtn2.setText(" нет");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 50, 20);
					applet.rbtn2.setBounds(20, 70, 50, 20);
				break;
				case 9:

					drawFormula(g, "Δ_{13} = 3, Δ_{21} = 5, Δ_{22} = 0, Δ_{31} = 2, Δ_{32} = 3, Δ_{33} = 3.", st1x, st1y);

					switch (applet.language)
					{
						case 0:
							drawFormula(g, "Analysis of these Δ_{ij} show that we need to", st2x, st2y);
							applet.rbtn1.setText("finish the problem solution");
							applet.rbtn2.setText("continue the problem solution");
							break;
						case 1:
							drawFormula(g, "Анализ этих Δ_{ij} показывает, что нужно", st2x, st2y);
							applet.rbtn1.setText(" закончить решение");
							applet.rbtn2.setText(" продолжить решение");
							break;
					}

					applet.rbtn1.setBounds(20, 50, 180, 20);
					applet.rbtn2.setBounds(20, 70, 200, 20);
				break;
				case 10:
					// A negative y moves the radios out of view without changing their visibility.
					applet.rbtn1.setBounds(20, -50, 50, 20);
					applet.rbtn2.setBounds(20, -50, 50, 20);

					// The score panel is forced visible only on the first step 10 paint;
					// afterwards the checkbox controls it.
					if (!applet.chkShowResult.isVisible())
						applet.drawpanel3.setVisible(true);

					applet.chkShowResult.setVisible(true);

				break;
			}

			// Feedback needs a positive entry, so at step 6 a correct radio answer alone, which
			// leaves stat at 0, shows nothing.
			if (applet.step >= 2 && applet.step <= 9 && applet.stat[applet.step] > 0)
			{
				drawFormula(g, applet.msg1, applet.ms1x, applet.ms1y);
				drawFormula(g, applet.msg2, applet.ms2x, applet.ms2y);
			}

			// no question on the first two steps: move the answer buttons out of sight
			if (applet.step == 0 || applet.step == 1)
				applet.rbtn1.setBounds(20, -50, 50, 20);

			if (applet.step == 0 || applet.step == 1)
				applet.rbtn2.setBounds(20, -50, 50, 20);
		}
	}

	Panel_paint2 drawpanel2;

	/**
	 * Draws the fixed task statement in the current language; it reads only language.
	 */
	static class Panel_paint2 extends JPanel
	{
		private final UprZOMetPot applet;

		Panel_paint2(UprZOMetPot applet) {this.applet = applet;}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			g.setFont(new Font("Dialog", Font.BOLD, 14));

			switch (applet.language)
			{
				case 0:
					g.drawString("Find the plan of transportations using ", 70, 15);
					g.drawString("Potentials Method.", 70, 35);
					break;
				case 1:
					g.drawString("Найти оптимальный план перевозок в транспортной ", 70, 15);
					g.drawString("задаче методом потенциалов", 70, 35);
					break;
			}
		}
	}

	Panel_paint3 drawpanel3;

	/**
	 * Draws the score card, only at step 10, from stat through answersCountByType.
	 */
	static class Panel_paint3 extends JPanel
	{
		private final UprZOMetPot applet;

		Panel_paint3(UprZOMetPot applet) {this.applet = applet;}

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);

			if (applet.step == 10)
			{
				// A light gray rectangle 5 pixels below and right of the white card shows as a
				// shadow edge.
				g.setColor(Color.lightGray);
				g.fillRect(5, 5, 275, 170);
				g.setColor(Color.white);
				g.fillRect(0, 0, 275, 170);
				g.setColor(new Color(157, 187, 255));
				g.drawRect(0, 0, 275, 170);

				// The eight questions are steps 2 to 9. Each flag draws its error line black when
				// 1 or light gray when 0; only calculation errors are grayed.
				int numQuest = 8;
				int isKnowledge = 1;
				int isUnderstanding = 1;
				int isCalculation = 0;
				int isApplication = 1;

				// status 1 marks a correct answer
				int numAnswers = applet.answersCountByType(1);
				// The percentage is truncated: 5 correct gives 500.0/8 = 62.5, shown as 62%.
				int execResult = (int) (numAnswers * 100.0 / numQuest);

				g.setColor(new Color(180, 0, 80));
				g.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 12));

				switch (applet.language)
				{
					case 0:
						g.drawString("Your result:", 100, 17);
					break;
					case 1:
						g.drawString("Ваш результат:", 80, 17);
					break;
				}

				g.setColor(Color.black);
				g.setFont(new Font("Dialog", Font.ITALIC | Font.BOLD, 12));

				if (applet.language == 0)
				{
					g.drawString("Number of questions: " + numQuest, 70, 40);
					g.drawString("Number of correct answers: " + numAnswers, 40, 58);
					// Next needs a positive stat at each of steps 2 to 9, so by step 10 every
					// question holds 1 or an error category.
					g.drawString("Number of errors: " + (numQuest - numAnswers), 40, 76);
					g.drawString("Result of problem solution: " + execResult + "%", 40, 160);
				}
				else
				{
					g.drawString("Количество вопросов: " + numQuest, 50, 40);
					g.drawString("Количество правильных ответов: " + numAnswers, 20, 58);
					g.drawString("Количество допущенных ошибок: " + (numQuest - numAnswers), 20, 76);
					g.drawString("Результат выполнения упражнения: " + execResult + "%", 10, 160);
				}

				g.setColor((isKnowledge == 1)
						? Color.black
						: Color.lightGray);

				switch (applet.language)
				{
					case 0:
						// Each line counts the steps whose stat holds that category.
						g.drawString("- knowledge errors:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 75, 92);
					break;
					case 1:
						g.drawString("- на знание:     " + applet.answersCountByType(applet.ERROR_KNOWLEDGE), 55, 92);
					break;
				}

				g.setColor((isUnderstanding == 1)
						? Color.black
						: Color.lightGray);

				switch (applet.language)
				{
					case 0:
						g.drawString("- understanding errors:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 75, 110);
					break;
					case 1:
						g.drawString("- на понимание:  " + applet.answersCountByType(applet.ERROR_UNDERSTANDING), 55, 110);
					break;
				}

				g.setColor((isCalculation == 1)
						? Color.black
						: Color.lightGray);

				switch (applet.language)
				{
					case 0:
						g.drawString("- calculation errors: " + applet.answersCountByType(applet.ERROR_CALCULATION), 75, 128);
					break;
					case 1:
						g.drawString("- на вычисление: " + applet.answersCountByType(applet.ERROR_CALCULATION), 55, 128);
					break;
				}

				g.setColor((isApplication == 1)
						? Color.black
						: Color.lightGray);

				switch (applet.language)
				{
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

	/**
	 * Counts stat entries equal to type over all ten steps. Type 1 counts correct answers and 2 to
	 * 5 count each error category. Steps 0 and 1 keep 0, so they match none of these types.
	 */
	int answersCountByType(int type)
	{
		int counter = 0;

		int i = 0;
		while (i < 10)
			counter += (stat[i++] == type)
					? 1
					: 0;

		return counter;
	}

	/**
	 * Draws tagged text with caller-chosen fonts for normal runs and for sub- and superscripts.
	 */
	public static void drawFormula(Graphics g, String s, int x, int y, Font font1, Font font2)
	{
		showDraw(g, s, x, y, font1, font2);
	}

	/**
	 * Default fonts: bold Dialog 12 for normal text and bold Dialog 10 for sub- and superscripts.
	 */
	public static void drawFormula(Graphics g, String s, int x, int y)
	{
		Font font1 = new Font("Dialog", Font.BOLD, 12);
		Font font2 = new Font("Dialog", Font.BOLD, 10);

		showDraw(g, s, x, y, font1, font2);
	}

	/**
	 * Draws s left to right from (x, y), splitting it at the earliest tag. ^{ and _{ draw in the
	 * small font 5 pixels up or down, and /{a,b} draws a over b with a bar. #{ draws red, ${ clX,
	 * %{ blue and |{ color2. Each pass draws the plain text before the tag, then the tag body, and
	 * advances x_tek by the measured widths.
	 */
	public static void showDraw(Graphics g, String s, int x, int y, Font font1, Font font2)
	{
		// 1. Форматирование строки
		// 1.1. Разбить на подстроки с разным форматированием и цветом
		// 1.2. Если в подстроке содержатся теги, разбить на подстроки
		// 2. Отрисовка получившихся строк нужным шрифтом и цветом

		s += " ";
		int x_tek = x;

		int length = s.length();

		int i = 0;
		int k = 0;
		int count = 0;
		int s_end;

		FontMetrics fm;

		// Tag openers; the index of each is its case number in the switch below.
		String[] sf =
		{ "^{", "_{", "/{", "#{", "${", "%{", "|{" };
		// Position of each tag at or after i, or -1 when absent.
		int[] pos = new int[7];

		// count caps the passes at 1000, so the loop ends even if i stops advancing.
		while (i < length && count < 1000)
		{
			g.setFont(font1);
			fm = g.getFontMetrics();

			count++;

			// Для начала по имеющимся тегам выясняем, с какого тега начинать

			for (int n = 0; n < sf.length; n++)
				pos[n] = s.indexOf(sf[n], i);

			k = 0;

			// Picks the smallest non-negative position: k moves to n when n occurs earlier, or
			// when the current k is absent. Example: pos = {-1, 4, -1, -1, -1, 0, -1} moves k to
			// 1, then to 5.
			for (int n = 1; n < sf.length; n++)
				if (pos[n] < pos[k] && pos[n] != -1 || pos[k] == -1)
					k = n;

			// No tag is left: the rest, including the appended space, is drawn and the loop ends.
			if (pos[k] == -1)
				k = -1;

			// Color before this pass, restored after a color run unless a subscript follows.
			Color ldC = g.getColor();

			switch (k)
			{
				case -1:
					g.drawString(s.substring(i, length), x_tek, y);
					i = length;
				break;
				case 0: // ^{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					// The body ends at the first "}" after i, so the plain text before a tag must
					// not contain "}".
					s_end = s.indexOf("}", i); // конец текущей подстроки

					g.setFont(font2);
					fm = g.getFontMetrics();
					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y - 5);
					g.setColor(color2);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;
				case 1: // _{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					s_end = s.indexOf("}", i);

					g.setFont(font2);
					fm = g.getFontMetrics();
					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y + 5);
					// The small run is drawn in the color left by the previous run, then color2
					// becomes current; the font returns to font1 on the next pass.
					g.setColor(color2);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;
				case 2: // /{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					// The body is "numerator,denominator", split at the first comma after i, so
					// neither the numerator nor the plain text before the tag may contain a comma.
					int s_half = s.indexOf(",", i);

					s_end = s.indexOf("}", i);

					int s1_l = fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_half));
					int s2_l = fm.stringWidth(s.substring(s_half + 1, s_end));
					// Both parts are centered over a bar as wide as the wider part. Example:
					// widths 20 and 12 give a 20-pixel bar, with the denominator shifted 4 pixels
					// right.
					int max_l = (s1_l > s2_l)
							? s1_l
							: s2_l;

					x_tek += 2;

					g.drawString(s.substring(pos[k] + sf[k].length(), s_half), x_tek + Math.max(0, (max_l - s1_l) / 2), y - 10);
					g.drawString(s.substring(s_half + 1, s_end), x_tek + Math.max(0, (max_l - s2_l) / 2), y + 7);
					g.drawLine(x_tek, y - 5, x_tek + max_l, y - 5);

					i = s_end + 1;

					x_tek += max_l + 2;
				break;
				case 3: // #{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					s_end = s.indexOf("}", i);

					g.setFont(font1);
					ldC = g.getColor();
					g.setColor(Color.red);

					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

					// When "_" directly follows the closing brace, the color is kept so the
					// subscript shares it. Example: in "%{ α}_{1}", the "1" is drawn blue.
					if (s.indexOf("_", i) != s_end + 1)
						g.setColor(ldC);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;

				case 4: // ${
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					s_end = s.indexOf("}", i);

					g.setFont(font1);
					g.setColor(clX);

					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

					if (s.indexOf("_", i) != s_end + 1)
						g.setColor(ldC);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;

				case 5: // %{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					s_end = s.indexOf("}", i);

					g.setFont(font1);
					g.setColor(Color.blue);

					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

					if (s.indexOf("_", i) != s_end + 1)
						g.setColor(ldC);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;

				case 6: // |{
					g.drawString(s.substring(i, pos[k]), x_tek, y);
					x_tek += fm.stringWidth(s.substring(i, pos[k]));

					s_end = s.indexOf("}", i);

					// |{ keeps font1, already set at the start of the pass, and only switches to
					// color2.
					g.setColor(color2);

					g.drawString(s.substring(pos[k] + sf[k].length(), s_end), x_tek, y);

					if (s.indexOf("_", i) != s_end + 1)
						g.setColor(ldC);

					x_tek += fm.stringWidth(s.substring(pos[k] + sf[k].length(), s_end));
					i = s_end + 1;
				break;
			}
		}
	}

}
