/*
 * Compiles pic text into a list of entries that callers turn into PIC objects one at a time.
 * compile lexes the text, cuts it into statements at newlines or semicolons outside braces, and
 * runs each through a Parser that reads and changes the shared State (variables, labels, macros,
 * Here, direction) and appends Items. Each non-empty statement leaves at least one entry, and its
 * last entry holds the state after it, which getVariable and getGrid read back. A failing
 * statement is rolled back to one unknown entry and marked in the returned text. define, for, if,
 * copy and macro calls nest further Parsers through block.
 */
package unnamed;

import PIC.PICArc;
import PIC.PICArrow;
import PIC.PICBoundObject;
import PIC.PICBox;
import PIC.PICCircle;
import PIC.PICEllipse;
import PIC.PICLine;
import PIC.PICMove;
import PIC.PICObject;
import PIC.PICPoint;
import PIC.PICSize;
import PIC.PICSpline;
import PIC.PICString;
import PIC.PICText;
import PIC.PICUnknown;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The IR compiler behind Compiler. It runs pic statements and keeps one entry per drawn object
 * (or one PICUnknown for a statement that draws nothing or is in error), each with its source
 * range and the state after it.
 */
final class IRCompiler
{
	/* built-in variables and their defaults */
	private static final String[] VAR_NAME = {"arcrad", "arrowhead", "arrowht", "arrowwid",
		"boxht", "boxwid", "circlerad", "dashwid", "ellipseht", "ellipsewid", "fillval", "lineht",
		"linewid", "maxpsht", "maxpswid", "moveht", "movewid", "scale", "textht", "textwid"};
	/**
	 * Paired by index with VAR_NAME, e.g. boxwid at index 5 defaults to .75 and scale at index 17
	 * to 1.
	 */
	private static final double[] VAR_DEFAULT = {.25, 2, .1, .05, .5, .75, .25, .05, .5, .75, .3,
		.5, .5, 8.5, 11, .5, .5, 1, 0, 0};

	/* directions: right, up, left, down; index << 8 gives the direction bits */
	private static final List<String> DIRECTION = Arrays.asList("right", "up", "left", "down");
	/**
	 * An even direction index (right, left) steps along x and an odd one (up, down) along y;
	 * bound, line and arc use d % 2 to choose between width and height lengths.
	 */
	private static final int[] DX = {1, 0, -1, 0};
	private static final int[] DY = {0, 1, 0, -1};

	private static final List<String> KIND =
		Arrays.asList("box", "circle", "ellipse", "arc", "line", "arrow", "spline", "move", "text");
	private static final List<String> ALIGN =
		Arrays.asList("center", "ljust", "rjust", "above", "below");
	/**
	 * Words that optional and primary will not read as variable names, so in "chop then" the word
	 * then is not taken as a chop length.
	 */
	private static final List<String> KEYWORD = Arrays.asList("ht", "height", "wid", "width",
		"rad", "radius", "diam", "diameter", "same", "invis", "invisible", "solid", "dashed",
		"dotted", "fill", "chop", "cw", "at", "with", "from", "to", "by", "then", "do", "else",
		"up", "down", "left", "right", "center", "ljust", "rjust", "above", "below");

	/* attribute bits of PICObject */
	private static final int HEAD_START = 1, HEAD_END = 2, INVIS = 4, CW = 8, DOTTED = 16,
		DASHED = 32, FILL = 64;

	/**
	 * Limits how deeply block calls may nest, so a macro that calls itself ends in an error rather
	 * than deep recursion.
	 */
	private static final int MAX_DEPTH = 32;
	/**
	 * Iteration cap for a single for loop.
	 */
	private static final int MAX_LOOP = 10000;

	//========================================================================
	// tokens
	//========================================================================
	private static final int NUM = 0, ID = 1, ORD = 2, STR = 3, DOT = 4, OP = 5, SEP = 6, ERR = 7;

	/**
	 * One lexical unit; from is an offset into its Fragment's text, made absolute by Fragment.abs,
	 * and num is only set for NUM and ORD tokens.
	 */
	private static final class Token
	{
		int type;
		String text;	// word, operator, or a string's content between the quotes
		double num;
		int from;		// first character
		Token(int type, String text, double num, int from)
		{
			this.type = type;
			this.text = text;
			this.num = num;
			this.from = from;
		}
	}

	/**
	 * A text to run. Positions in it are absolute at base; text that is not in the editor
	 * (a macro body, a copied file) reports its errors at anchor.
	 */
	private static final class Fragment
	{
		final String text;
		final int base, anchor;
		final List<Token> tokens;
		Fragment(String text, int base, int anchor)
		{
			this.text = text;
			this.base = base;
			this.anchor = anchor;
			tokens = lex(text);
		}
		/**
		 * With base -1 every position maps to anchor, so all errors inside a macro body point at
		 * the macro's name in the calling text.
		 */
		int abs(int local)
		{
			return base >= 0 ? base + local : anchor;
		}
	}

	/**
	 * pos is an absolute offset into the compiled text.
	 */
	private static final class CompileError extends Exception
	{
		final int pos;
		CompileError(String msg, int pos)
		{
			super(msg);
			this.pos = pos;
		}
	}

	private static final String[] OPERATORS = {"<->", "->", "<-", "<=", ">=", "==", "!=", "&&",
		"||", "+", "-", "*", "/", "(", ")", ",", ":", "=", "{", "}", "<", ">", "!"};

	/**
	 * Splits text into tokens in one left-to-right pass: spaces, tabs and CR are dropped, # skips
	 * to the end of the line, and each newline or ; becomes a SEP token that ends a statement.
	 */
	private static List<Token> lex(String s)
	{
		List<Token> list = new ArrayList<Token>();
		int n = s.length();
		int i = 0;
		while (i < n) {
			char c = s.charAt(i);
			int start = i;
			if (c == ' ' || c == '\t' || c == '\r') {
				i++;
			}
			else if (c == '\n' || c == ';') {
				list.add(new Token(SEP, "" + c, 0, i++));
			}
			else if (c == '#') {
				while (i < n && s.charAt(i) != '\n') i++;
			}
			else if (Character.isDigit(c) || (c == '.' && i+1 < n && Character.isDigit(s.charAt(i+1)))) {
				while (i < n && Character.isDigit(s.charAt(i))) i++;
				// A fraction or an exponent makes the number non-integer, and only integers can
				// take an ordinal suffix.
				boolean integer = true;
				if (i < n && s.charAt(i) == '.') {
					integer = false;
					i++;
					while (i < n && Character.isDigit(s.charAt(i))) i++;
				}
				// e counts as an exponent only when a digit, or a sign and a digit, follows it;
				// otherwise the number stops and e begins a word.
				if (i+1 < n && (s.charAt(i) == 'e' || s.charAt(i) == 'E')
					&& (Character.isDigit(s.charAt(i+1))
						|| (i+2 < n && "+-".indexOf(s.charAt(i+1)) >= 0 && Character.isDigit(s.charAt(i+2))))) {
					integer = false;
					i += 2;
					while (i < n && Character.isDigit(s.charAt(i))) i++;
				}
				double v = Double.parseDouble(s.substring(start, i));
				String suffix = i+2 <= n ? s.substring(i, i+2) : "";
				// 3rd becomes an ORD token with num 3, but only when no letter or digit follows
				// the suffix, so 3rdx stays the number 3 followed by the word rdx.
				if (integer && Arrays.asList("st", "nd", "rd", "th").contains(suffix)
					&& (i+2 == n || !Character.isLetterOrDigit(s.charAt(i+2)))) {
					i += 2;
					list.add(new Token(ORD, s.substring(start, i), v, start));
				}
				else {
					list.add(new Token(NUM, s.substring(start, i), v, start));
				}
			}
			else if (Character.isLetter(c) || c == '_') {
				while (i < n && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_')) i++;
				list.add(new Token(ID, s.substring(start, i), 0, start));
			}
			else if (c == '.' && i+1 < n && Character.isLetter(s.charAt(i+1))) {
				i++;
				while (i < n && Character.isLetterOrDigit(s.charAt(i))) i++;
				// The text omits the dot, e.g. .ne gives ne, which with and cornerSuffix look up
				// again as .ne.
				list.add(new Token(DOT, s.substring(start+1, i), 0, start));
			}
			else if (c == '"') {
				i++;
				while (i < n && s.charAt(i) != '"' && s.charAt(i) != '\n') {
					// A backslash skips the character after it, so an escaped quote does not end
					// the string; the backslash stays in the text.
					if (s.charAt(i) == '\\' && i+1 < n && s.charAt(i+1) != '\n') i++;
					i++;
				}
				if (i < n && s.charAt(i) == '"') {
					list.add(new Token(STR, s.substring(start+1, i), 0, start));
					i++;
				}
				else {
					// A string cut off by a newline or the end of the text becomes an ERR token,
					// which the parser does not accept anywhere.
					list.add(new Token(ERR, s.substring(start, i), 0, start));
				}
			}
			else {
				// OPERATORS lists longer operators before their prefixes, so <-> wins over <- and
				// <= over <.
				String op = null;
				for (int k = 0; k < OPERATORS.length && op == null; k++) {
					if (s.startsWith(OPERATORS[k], i)) op = OPERATORS[k];
				}
				if (op == null) {
					list.add(new Token(ERR, "" + c, 0, i++));
				}
				else {
					list.add(new Token(OP, op, 0, i));
					i += op.length();
				}
			}
		}
		return list;
	}

	//========================================================================
	// entries and state
	//========================================================================

	/**
	 * What a statement leaves behind: variables, labels (a PICPoint for a place, an Integer
	 * entry number for an object), macros, Here and the direction. count is the number of
	 * entries that existed when it was copied.
	 */
	private static final class State
	{
		HashMap<String, Double> vars = new HashMap<String, Double>();
		HashMap<String, Object> labels = new HashMap<String, Object>();
		HashMap<String, String> macros = new HashMap<String, String>();
		PICPoint here = new PICPoint();
		int dir;
		int count;

		/** A variable's value; unknown names read as 0. */
		double get(String name)
		{
			Double v = vars.get(name);
			return v == null ? 0 : v;
		}

		/**
		 * New maps and a new Here, so later puts into the current state leave this snapshot as it
		 * was.
		 */
		State copy(int count)
		{
			State s = new State();
			s.vars.putAll(vars);
			s.labels.putAll(labels);
			s.macros.putAll(macros);
			s.here = new PICPoint(here);
			s.dir = dir;
			s.count = count;
			return s;
		}

		static State initial()
		{
			State s = new State();
			for (int i = 0; i < VAR_NAME.length; i++) s.vars.put(VAR_NAME[i], VAR_DEFAULT[i]);
			return s;
		}
	}

	/** One entry: the recipe of a PIC object, its source range and the state after it. */
	private static final class Item
	{
		String kind;		// one of KIND, or "unknown"
		int srcFrom, srcTo;
		String source;
		int attr;
		PICPoint p;			// centre, anchor, arc centre or move end
		double w, h;		// size of bound objects and texts
		double fill, ddval;
		PICPoint[] path;	// points of lines
		double headW, headH;
		int headType;
		double rad, angleFrom, angleTo;
		String[] strings = new String[3];
		int[] aligns = new int[3];
		boolean foreign;	// from a macro or a copied file
		/**
		 * The state after this entry; compile overwrites it on a statement's last entry with the
		 * state at the statement's end.
		 */
		State state;
	}

	private String m_text = "";
	private List<Item> m_items = new ArrayList<Item>();
	private State m_state = State.initial();
	/**
	 * Grid x, y, dx and dy kept as expression text and evaluated per entry by getGrid.
	 */
	private String[] m_grid = {"0", "0", "0", "0"};
	/**
	 * Divisor used by build; taken from the scale variable after compiling, with 0 read as 1.
	 */
	private double m_scale = 1;
	private int m_depth;
	/**
	 * Source range of the top-level statement being run; every entry it creates, even inside a
	 * loop, macro or copied file, takes this range.
	 */
	private int m_stmtFrom, m_stmtTo;
	/** entries that references may see; -1 while compiling (all of them) */
	private int m_visible = -1;

	//========================================================================
	// the methods behind Compiler
	//========================================================================

	String compile(String text, String xc, String yc, String dx, String dy)
	{
		m_text = text;
		m_grid = new String[] {xc, yc, dx, dy};
		m_items = new ArrayList<Item>();
		m_state = State.initial();
		m_depth = 0;
		m_visible = -1;
		// A character copy of the text in which the characters of failed statements, from the
		// error position on, have their lowest bit flipped, e.g. a becomes a backquote.
		char[] result = text.toCharArray();

		Fragment top = new Fragment(text, 0, 0);
		List<Token> t = top.tokens;
		for (int i = 0; i < t.size(); ) {
			// j is the index of the separating SEP token, or t.size(); j == i means an empty
			// statement such as a blank line.
			int j = statementEnd(t, i, t.size());
			if (j > i) {
				m_stmtFrom = t.get(i).from;
				// The range runs up to the separator, or to the end of the text for the last
				// statement.
				m_stmtTo = j < t.size() ? t.get(j).from : text.length();
				// Snapshot taken before running, so a failure can restore the state and drop the
				// entries this statement added.
				State before = m_state.copy(m_items.size());
				try {
					new Parser(top, i, j).statement();
					// A statement that drew nothing, such as an assignment, a define or a position
					// label, still gets one unknown entry.
					if (m_items.size() == before.count) addItem(new Item());
					// Only the statement's last entry receives the final state; earlier ones keep
					// what their addItem recorded.
					m_items.get(m_items.size()-1).state = m_state.copy(m_items.size());
				}
				catch (CompileError e) {
					Debug.debug(300, "compile error: " + e.getMessage() + " at " + e.pos);
					m_state = before;
					m_items.subList(before.count, m_items.size()).clear();
					addItem(new Item());
					// mark from the offending token to the statement's end
					for (int k = Math.max(e.pos, m_stmtFrom); k < m_stmtTo; k++) result[k] ^= 1;
				}
			}
			// Skips the separator token.
			i = j + 1;
		}
		// scale is seeded by State.initial and never removed, so get does not return null here; 0
		// falls back to 1 so build never divides by zero.
		m_scale = m_state.vars.get("scale");
		if (m_scale == 0) m_scale = 1;
		return new String(result);
	}

	String getIR()
	{
		return m_text;
	}

	int getObjectNum()
	{
		return m_items.size();
	}

	/**
	 * n below 0 gives the defaults, and n past the end gives the state after the last entry.
	 */
	double getVariable(String name, int n)
	{
		return stateAfter(n).get(name);
	}

	/**
	 * Evaluates the grid expressions against the state after entry n, with object references
	 * limited to entries 0 to n; e.g. n = 2 sets m_visible to 3, so "1st box" searches only the
	 * first three entries. Any error yields a zero position and size, and finally restores the
	 * compile-time state and visibility.
	 */
	void getGrid(int n, PICPoint pos, PICSize size)
	{
		State saved = m_state;
		m_state = stateAfter(n).copy(0);
		m_visible = n < 0 ? 0 : Math.min(n+1, m_items.size());
		try {
			double[] v = new double[4];
			for (int i = 0; i < 4; i++) v[i] = number(evaluate(m_grid[i]), 0);
			pos.set(v[0], v[1]);
			size.set(v[2], v[3]);
		}
		catch (CompileError e) {
			pos.set(0, 0);
			size.set(0, 0);
		}
		finally {
			m_state = saved;
			m_visible = -1;
		}
	}

	/**
	 * A new PIC object for entry n; PICObject.m_createShape, set by the caller, decides whether
	 * layouts and bounds are computed.
	 */
	PICObject getObject(int n)
	{
		if (n < 0 || n >= m_items.size()) return null;
		return build(m_items.get(n), m_scale);
	}

	private State stateAfter(int n)
	{
		if (n < 0 || m_items.isEmpty()) return State.initial();
		return m_items.get(Math.min(n, m_items.size()-1)).state;
	}

	/**
	 * Base -1 reports every error in the text at position 0.
	 */
	private double[] evaluate(String text) throws CompileError
	{
		Fragment f = new Fragment(text, -1, 0);
		Parser p = new Parser(f, 0, f.tokens.size());
		double[] v = p.expr();
		// Tokens left after a complete expression are an error, e.g. "1 2".
		if (!p.atEnd()) throw p.error("unexpected word");
		return v;
	}

	/**
	 * Stamps the entry with the current top-level statement's range and source, and with a state
	 * whose count includes this entry.
	 */
	private void addItem(Item it)
	{
		if (it.kind == null) it.kind = "unknown";
		it.srcFrom = m_stmtFrom;
		it.srcTo = m_stmtTo;
		it.source = m_text.substring(m_stmtFrom, Math.min(m_stmtTo, m_text.length()));
		m_items.add(it);
		it.state = m_state.copy(m_items.size());
	}

	private double var(String name)
	{
		return m_state.get(name);
	}

	private static int statementEnd(List<Token> t, int from, int to)
	{
		// Counts braces so separators inside { } do not end the statement; a stray } drives depth
		// below 0, where separators end statements again.
		int depth = 0;
		for (int k = from; k < to; k++) {
			Token tok = t.get(k);
			if (tok.type == OP && tok.text.equals("{")) depth++;
			else if (tok.type == OP && tok.text.equals("}")) depth--;
			else if (tok.type == SEP && depth <= 0) return k;
		}
		return to;
	}

	private static double number(double[] v, int pos) throws CompileError
	{
		if (v.length != 1) throw new CompileError("number expected", pos);
		return v[0];
	}

	//========================================================================
	// PIC objects
	//========================================================================

	/**
	 * Builds the PIC object of an item, every coordinate and size divided by scale.
	 */
	private static PICObject build(Item it, double scale)
	{
		// A null string becomes the shared empty string, so each of the three slots is filled.
		PICString[] t = new PICString[3];
		for (int i = 0; i < 3; i++) {
			if (it.strings[i] == null) {
				t[i] = PICString.EMPTY_STRING;
			}
			else {
				t[i] = new PICString();
				t[i].set(it.strings[i], it.aligns[i]);
				// set() lays out the strings that it finds in the source; those of a macro or a
				// copied file are not there
				if (it.foreign && PICObject.m_createShape) t[i].createLayout(-1, -1);
			}
		}
		PICPoint p = it.p == null ? null : new PICPoint(it.p.m_x/scale, it.p.m_y/scale);
		PICSize size = new PICSize(it.w/scale, it.h/scale);
		PICSize head = new PICSize(it.headW/scale, it.headH/scale);
		String k = it.kind;
		if (k.equals("box") || k.equals("circle") || k.equals("ellipse")) {
			PICBoundObject o = k.equals("box") ? new PICBox() : k.equals("circle") ? new PICCircle() : new PICEllipse();
			o.set(it.source, it.srcFrom, it.srcTo, p, size, it.attr, it.fill, it.ddval/scale, t[0], t[1], t[2]);
			return o;
		}
		if (k.equals("line") || k.equals("arrow") || k.equals("spline")) {
			PICLine o = k.equals("line") ? new PICLine() : k.equals("arrow") ? new PICArrow() : new PICSpline();
			PICPoint[] path = new PICPoint[it.path.length];
			for (int i = 0; i < path.length; i++) {
				path[i] = new PICPoint(it.path[i].m_x/scale, it.path[i].m_y/scale);
			}
			o.set(it.source, it.srcFrom, it.srcTo, path, head, it.attr, it.headType, it.ddval/scale, t[0], t[1], t[2]);
			return o;
		}
		if (k.equals("arc")) {
			PICArc o = new PICArc();
			o.set(it.source, it.srcFrom, it.srcTo, p, it.rad/scale, it.angleFrom, it.angleTo,
				  head, it.attr, it.headType, it.ddval/scale, t[0], t[1], t[2]);
			return o;
		}
		if (k.equals("text")) {
			PICText o = new PICText();
			o.set(it.source, it.srcFrom, it.srcTo, p, it.attr, t[0], t[1], t[2]);
			return o;
		}
		if (k.equals("move")) {
			PICMove o = new PICMove();
			o.set(it.source, it.srcFrom, it.srcTo, p);
			return o;
		}
		// Any other kind, including unknown, becomes a PICUnknown that only carries the source
		// range.
		PICUnknown o = new PICUnknown();
		o.set(it.source, it.srcFrom, it.srcTo);
		return o;
	}

	/**
	 * The point an object reference stands for: the object's own corner, or its anchor where it
	 * has none (text, move).
	 */
	private static PICPoint corner(Item it, int kind)
	{
		// Builds the object at scale 1 with shapes off just to ask for the corner, then restores
		// the global flag.
		boolean shape = PICObject.m_createShape;
		PICObject.m_createShape = false;
		PICPoint c = build(it, 1).getCorner(kind);
		PICObject.m_createShape = shape;
		if (c == PICPoint.MAX_VALUE) c = it.p != null ? it.p : it.path[0];
		return new PICPoint(c);
	}

	//========================================================================
	// statements and expressions
	//========================================================================

	/** Attributes of one object statement. */
	private static final class Attrs
	{
		/**
		 * null means not given, so an explicit 0 still overrides the defaults.
		 */
		Double ht, wid, rad;
		boolean same, invis, dashed, dotted, fill, cw;
		double dd, fillVal;
		List<Double> chop = new ArrayList<Double>();
		int heads = -1;		// -1: none given
		PICPoint at, from, to;
		int with = -1;
		int dirWord = -1;
		List<double[]> path = new ArrayList<double[]>();	// {0,dx,dy} by, {1,x,y} to, {2} then, {3,dir,len}
		List<String> strings = new ArrayList<String>();
		List<Integer> aligns = new ArrayList<Integer>();
		/**
		 * Alignment bits given before the first string; they apply to every string whose own bits
		 * are 0.
		 */
		int pendingAlign;
	}

	/**
	 * Reads the tokens from pos to end-1 of one fragment; as an inner class it reads and changes
	 * the compiler's current state and entries directly.
	 */
	private final class Parser
	{
		final Fragment f;
		final List<Token> t;
		final int end;
		int pos;

		Parser(Fragment f, int from, int to)
		{
			this.f = f;
			t = f.tokens;
			pos = from;
			end = to;
		}

		boolean atEnd()
		{
			return pos >= end;
		}

		Token peek(int k)
		{
			return pos+k < end ? t.get(pos+k) : null;
		}

		Token next() throws CompileError
		{
			if (atEnd()) throw error("unexpected end");
			return t.get(pos++);
		}

		boolean isOp(Token k, String s)
		{
			return k != null && k.type == OP && k.text.equals(s);
		}

		boolean isWord(Token k, String s)
		{
			return k != null && k.type == ID && k.text.equals(s);
		}

		boolean acceptOp(String s)
		{
			if (!isOp(peek(0), s)) return false;
			pos++;
			return true;
		}

		boolean acceptWord(String s)
		{
			if (!isWord(peek(0), s)) return false;
			pos++;
			return true;
		}

		void expectOp(String s) throws CompileError
		{
			if (!acceptOp(s)) throw error("'" + s + "' expected");
		}

		void expectWord(String s) throws CompileError
		{
			if (!acceptWord(s)) throw error("'" + s + "' expected");
		}

		/** At the current token, or at the last one when the statement ended too early. */
		CompileError error(String msg)
		{
			// end-1 is -1 for an empty range, and then position 0 of the fragment is used.
			int k = Math.min(pos, end-1);
			return new CompileError(msg, f.abs(k >= 0 ? t.get(k).from : 0));
		}

		/** Index of the token closing the bracket at index open, within this statement. */
		int matching(int open, String o, String c) throws CompileError
		{
			// Counts nesting from open, so in { a { b } } the outer } is returned; a missing
			// closer is reported at the opener.
			int depth = 0;
			for (int k = open; k < end; k++) {
				if (isOp(t.get(k), o)) depth++;
				else if (isOp(t.get(k), c) && --depth == 0) return k;
			}
			throw new CompileError("'" + c + "' missing", f.abs(t.get(open).from));
		}

		//----------------------------------------------------------------
		// statements
		//----------------------------------------------------------------
		void statement() throws CompileError
		{
			Token a = peek(0), b = peek(1);
			// Label: a capitalized word and a colon, e.g. A: box stores the entry number and B:
			// (1,2) stores a point.
			if (a.type == ID && Character.isUpperCase(a.text.charAt(0)) && isOp(b, ":")) {
				pos += 2;
				if (isObject(peek(0))) {
					m_state.labels.put(a.text, Integer.valueOf(object()));
				}
				else {
					m_state.labels.put(a.text, position());
				}
			}
			else if (a.type == ID && isOp(b, "=")) {
				pos += 2;
				m_state.vars.put(a.text, number(expr(), f.abs(a.from)));
			}
			else if (a.type == ID && DIRECTION.contains(a.text) && end - pos == 1) {
				pos++;
				m_state.dir = DIRECTION.indexOf(a.text);
			}
			else if (isWord(a, "define")) {
				define();
			}
			else if (isWord(a, "for")) {
				forLoop();
			}
			else if (isWord(a, "if")) {
				ifThen();
			}
			else if (isWord(a, "copy")) {
				copy();
			}
			else if (isObject(a)) {
				object();
			}
			else if (a.type == ID && m_state.macros.containsKey(a.text)) {
				macroCall();
			}
			else {
				throw error("unknown statement");
			}
			// Leftovers after a complete statement fail it, e.g. x = 1 2.
			if (!atEnd()) throw error("unexpected word");
		}

		/** A string or an object word starts an object statement. */
		boolean isObject(Token k)
		{
			// text is not a statement word; a text object starts with its string instead.
			return k != null && (k.type == STR || (k.type == ID && KIND.contains(k.text) && !k.text.equals("text")));
		}

		/** Runs the statements between token indexes from and to of a fragment. */
		void block(Fragment g, int from, int to) throws CompileError
		{
			// Depth counts every nested block together and is restored in finally even when a
			// statement fails.
			if (m_depth >= MAX_DEPTH) throw error("nested too deep");
			m_depth++;
			try {
				for (int i = from; i < to; ) {
					int j = statementEnd(g.tokens, i, to);
					if (j > i) new Parser(g, i, j).statement();
					i = j + 1;
				}
			}
			finally {
				m_depth--;
			}
		}

		void define() throws CompileError
		{
			pos++;
			Token name = next();
			if (name.type != ID) throw error("macro name expected");
			int open = pos;
			expectOp("{");
			int close = matching(open, "{", "}");
			// The body is kept as the raw source between the braces and is lexed only when called,
			// after $n substitution.
			m_state.macros.put(name.text, f.text.substring(t.get(open).from + 1, t.get(close).from));
			pos = close + 1;
		}

		void forLoop() throws CompileError
		{
			pos++;
			Token v = next();
			if (v.type != ID) throw error("variable expected");
			expectOp("=");
			double a = number(expr(), f.abs(v.from));
			expectWord("to");
			double b = number(expr(), f.abs(v.from));
			double by = 1;
			if (acceptWord("by")) by = number(expr(), f.abs(v.from));
			expectWord("do");
			int open = pos;
			expectOp("{");
			int close = matching(open, "{", "}");
			if (by == 0) throw new CompileError("zero step", f.abs(v.from));
			// The tolerance lets a loop reach its end despite rounding: 0 to 0.3 by 0.1 sums to
			// slightly over 0.3 at the fourth step and still runs it. A negative step counts down,
			// with the test turned around.
			double eps = Math.abs(by) * 1e-9;
			int n = 0;
			for (double x = a; by > 0 ? x <= b + eps : x >= b - eps; x += by) {
				if (++n > MAX_LOOP) throw new CompileError("too many loops", f.abs(v.from));
				m_state.vars.put(v.text, x);
				// The body is parsed again from its tokens on each pass, so it sees the loop
				// variable's current value.
				block(f, open+1, close);
			}
			pos = close + 1;
		}

		void ifThen() throws CompileError
		{
			pos++;
			int at = pos;
			// Both blocks are located before either runs, so pos ends after the whole construct
			// whichever branch is taken; any nonzero condition counts as true.
			double c = number(expr(), f.abs(t.get(at).from));
			expectWord("then");
			int open = pos;
			expectOp("{");
			int close = matching(open, "{", "}");
			pos = close + 1;
			int elseOpen = -1, elseClose = -1;
			if (acceptWord("else")) {
				elseOpen = pos;
				expectOp("{");
				elseClose = matching(elseOpen, "{", "}");
				pos = elseClose + 1;
			}
			if (c != 0) block(f, open+1, close);
			else if (elseOpen >= 0) block(f, elseOpen+1, elseClose);
		}

		void copy() throws CompileError
		{
			pos++;
			Token file = next();
			if (file.type != STR) throw error("file name expected");
			String content;
			try {
				// The string as written is the path, relative paths resolve against the working
				// directory, and the bytes are decoded with the platform's default charset.
				content = new String(Files.readAllBytes(Paths.get(file.text)));
			}
			catch (IOException | RuntimeException e) {
				throw new CompileError("cannot read " + file.text, f.abs(file.from));
			}
			// Errors inside the copied text are reported at the file name.
			Fragment g = new Fragment(content, -1, f.abs(file.from));
			block(g, 0, g.tokens.size());
		}

		void macroCall() throws CompileError
		{
			Token name = next();
			List<String> args = new ArrayList<String>();
			if (isOp(peek(0), "(")) {
				int open = pos;
				int close = matching(open, "(", ")");
				int depth = 0;
				int from = t.get(open).from + 1;
				// Arguments split at top-level commas only, so m(a, g(b, c)) passes a and g(b, c).
				for (int k = open+1; k < close; k++) {
					Token tok = t.get(k);
					if (isOp(tok, "(")) depth++;
					else if (isOp(tok, ")")) depth--;
					else if (isOp(tok, ",") && depth == 0) {
						args.add(f.text.substring(from, tok.from).trim());
						from = tok.from + 1;
					}
				}
				String last = f.text.substring(from, t.get(close).from).trim();
				// m() passes no argument, while m(a,) passes two, the second empty.
				if (!last.equals("") || !args.isEmpty()) args.add(last);
				pos = close + 1;
			}
			// $1, $2, ... take the arguments, missing ones are empty
			String body = m_state.macros.get(name.text);
			StringBuilder sb = new StringBuilder();
			// A $ with digits is replaced by that argument, or by nothing when out of range; with
			// arguments x and y, box $2 $3 becomes "box y ". $10 means argument ten, and a lone $
			// is kept.
			for (int i = 0; i < body.length(); i++) {
				char c = body.charAt(i);
				int j = i + 1;
				while (c == '$' && j < body.length() && Character.isDigit(body.charAt(j))) j++;
				if (j > i + 1) {
					int n = Integer.parseInt(body.substring(i+1, j));
					if (n >= 1 && n <= args.size()) sb.append(args.get(n-1));
					i = j - 1;
				}
				else {
					sb.append(c);
				}
			}
			// Errors in the expanded body are reported at the macro's name.
			Fragment g = new Fragment(sb.toString(), -1, f.abs(name.from));
			block(g, 0, g.tokens.size());
		}

		//----------------------------------------------------------------
		// objects
		//----------------------------------------------------------------

		/** Draws one object; returns its entry number. */
		int object() throws CompileError
		{
			Token k = peek(0);
			String kind = "text";
			// A leading string means a text object; it is not consumed here, so attributes reads
			// it as the first string.
			if (k.type != STR) {
				kind = k.text;
				pos++;
			}
			Attrs a = attributes();
			Item it = new Item();
			it.kind = kind;
			it.foreign = f.base < 0;
			// Only the first three strings are kept; later ones are parsed and dropped.
			for (int i = 0; i < 3 && i < a.strings.size(); i++) {
				it.strings[i] = a.strings.get(i);
				int align = a.aligns.get(i);
				it.aligns[i] = align != 0 ? align : a.pendingAlign;
			}
			// Head bits, CW and FILL are added later by line, arc or bound.
			it.attr = (a.invis ? INVIS : 0) | (a.dotted ? DOTTED : 0) | (a.dashed ? DASHED : 0);
			it.ddval = (a.dotted || a.dashed) ? a.dd : 0;
			if (kind.equals("line") || kind.equals("arrow") || kind.equals("spline") || kind.equals("move")) {
				line(it, a);
			}
			else if (kind.equals("arc")) {
				arc(it, a);
			}
			else {
				bound(it, a);
			}
			addItem(it);
			return m_items.size() - 1;
		}

		Attrs attributes() throws CompileError
		{
			// Runs to the end of the statement; order matters only for path steps and for
			// alignments, which attach to the string before them.
			Attrs a = new Attrs();
			while (!atEnd()) {
				Token w = next();
				if (w.type == STR) {
					a.strings.add(w.text);
					a.aligns.add(0);
					continue;
				}
				if (w.type == OP && (w.text.equals("->") || w.text.equals("<-") || w.text.equals("<->"))) {
					a.heads = w.text.equals("->") ? HEAD_END : w.text.equals("<-") ? HEAD_START : HEAD_START | HEAD_END;
					continue;
				}
				if (w.type != ID) {
					// Steps back so the error points at the offending token.
					pos--;
					throw error("attribute expected");
				}
				String s = w.text;
				if (s.equals("ht") || s.equals("height")) a.ht = number(expr(), f.abs(w.from));
				else if (s.equals("wid") || s.equals("width")) a.wid = number(expr(), f.abs(w.from));
				else if (s.equals("rad") || s.equals("radius")) a.rad = number(expr(), f.abs(w.from));
				else if (s.equals("diam") || s.equals("diameter")) a.rad = number(expr(), f.abs(w.from)) / 2;
				else if (s.equals("same")) a.same = true;
				else if (s.equals("invis") || s.equals("invisible")) a.invis = true;
				else if (s.equals("solid")) a.dashed = a.dotted = false;
				else if (s.equals("dashed") || s.equals("dotted")) {
					a.dashed = s.equals("dashed");
					a.dotted = !a.dashed;
					// A number may follow, e.g. dashed .1; otherwise dashwid is used.
					a.dd = optional(var("dashwid"));
				}
				else if (s.equals("fill")) {
					a.fill = true;
					a.fillVal = optional(var("fillval"));
				}
				else if (s.equals("chop")) a.chop.add(optional(var("circlerad")));
				else if (s.equals("cw")) a.cw = true;
				else if (s.equals("at")) a.at = position();
				else if (s.equals("from")) a.from = position();
				else if (s.equals("to")) {
					a.to = position();
					// to both sets the end point arc uses and adds an absolute point to the path
					// of lines.
					a.path.add(new double[] {1, a.to.m_x, a.to.m_y});
				}
				else if (s.equals("by")) {
					PICPoint d = position();
					a.path.add(new double[] {0, d.m_x, d.m_y});
				}
				else if (s.equals("then")) a.path.add(new double[] {2});
				else if (s.equals("with")) {
					Token c = next();
					int idx = Arrays.asList(PICObject.CORNER_NAME).indexOf("." + c.text);
					// The corner may be written .ne or ne; index 0 and unknown names are refused.
					if (idx <= 0 || (c.type != DOT && c.type != ID)) {
						pos--;
						throw error("corner expected");
					}
					a.with = idx;
				}
				else if (DIRECTION.contains(s)) {
					a.dirWord = DIRECTION.indexOf(s);
					// NaN marks a direction without a length, which line replaces with linewid or
					// lineht, or movewid or moveht for a move.
					a.path.add(new double[] {3, a.dirWord, optional(Double.NaN)});
				}
				else if (ALIGN.contains(s)) {
					// The bit is 1 shifted by the ALIGN index: center 1, ljust 2, rjust 4, above
					// 8, below 16.
					int bit = 1 << ALIGN.indexOf(s);
					if (a.strings.isEmpty()) a.pendingAlign |= bit;
					else a.aligns.set(a.aligns.size()-1, a.aligns.get(a.aligns.size()-1) | bit);
				}
				else {
					pos--;
					throw error("unknown attribute");
				}
			}
			return a;
		}

		/** An expression if one follows, else the default. */
		double optional(double def) throws CompileError
		{
			Token k = peek(0);
			if (k == null) return def;
			// Decides from the next token alone: a number, ordinal, (, - or a word that is neither
			// keyword nor kind starts an expression, so chop 0.1 reads a value and chop chop does
			// not.
			boolean starts = k.type == NUM || k.type == ORD || isOp(k, "(") || isOp(k, "-")
				|| (k.type == ID && !KEYWORD.contains(k.text) && !KIND.contains(k.text));
			return starts ? number(expr(), f.abs(k.from)) : def;
		}

		/** Previous object of a kind, or null. */
		Item previous(String kind)
		{
			// Searches every entry so far, earlier statements included, newest first.
			for (int i = m_items.size()-1; i >= 0; i--) {
				if (m_items.get(i).kind.equals(kind)) return m_items.get(i);
			}
			return null;
		}

		/** box, circle, ellipse and text: placed from Here in the direction, or at a position. */
		void bound(Item it, Attrs a)
		{
			String k = it.kind;
			Item prev = a.same ? previous(k) : null;
			double w, h;
			if (k.equals("circle")) {
				// Radius comes from rad, then half of wid or ht, then the previous circle under
				// same, then circlerad; circle wid 1 gets radius 0.5.
				double r = a.rad != null ? a.rad : a.wid != null ? a.wid/2 : a.ht != null ? a.ht/2
					: prev != null ? prev.w/2 : var("circlerad");
				w = h = 2*r;
			}
			else {
				String wv = k.equals("box") ? "boxwid" : k.equals("ellipse") ? "ellipsewid" : "textwid";
				String hv = k.equals("box") ? "boxht" : k.equals("ellipse") ? "ellipseht" : "textht";
				// rad sizes ellipses and texts but not boxes.
				w = a.wid != null ? a.wid : a.rad != null && !k.equals("box") ? 2*a.rad : prev != null ? prev.w : var(wv);
				h = a.ht != null ? a.ht : a.rad != null && !k.equals("box") ? 2*a.rad : prev != null ? prev.h : var(hv);
			}
			it.w = w;
			it.h = h;
			int d = m_state.dir;
			// Half the extent along the direction: half the width moving right or left, half the
			// height moving up or down.
			double half = d % 2 == 0 ? w/2 : h/2;
			PICPoint here = m_state.here;
			// The near edge sits at Here, e.g. a box 0.75 wide moving right from (0,0) is centred
			// at (0.375,0).
			it.p = new PICPoint(here.m_x + DX[d]*half, here.m_y + DY[d]*half);
			if (a.at != null || a.with > 0) {
				PICPoint at = a.at != null ? a.at : here;
				it.p = new PICPoint(at);
				if (a.with > 0 && !k.equals("text")) {
					// with places the named corner, not the centre, on at by mirroring the corner
					// around at: at (0,0) with the corner found at (0.3,0.2) puts the centre at
					// (-0.3,-0.2).
					PICPoint c = corner(it, a.with);
					it.p.set(2*at.m_x - c.m_x, 2*at.m_y - c.m_y);
				}
			}
			if (a.fill && !k.equals("text")) {
				it.attr |= FILL;
				it.fill = a.fillVal;
			}
			// The direction index goes into the bits from 8 up.
			it.attr |= d << 8;
			// Here moves to the far edge along the direction, measured from the final centre even
			// when at placed the object.
			m_state.here = new PICPoint(it.p.m_x + DX[d]*half, it.p.m_y + DY[d]*half);
		}

		/** line, arrow, spline and move: segments from Here or from. */
		void line(Item it, Attrs a)
		{
			boolean move = it.kind.equals("move");
			double hLen = var(move ? "movewid" : "linewid");
			double vLen = var(move ? "moveht" : "lineht");
			List<PICPoint> pts = new ArrayList<PICPoint>();
			// The path starts at from, or else at Here.
			pts.add(new PICPoint(a.from != null ? a.from : m_state.here));
			double px = 0, py = 0;
			boolean pending = false;
			// Direction and by steps add up to one pending offset until a to or then flushes it,
			// so right 1 up 1 makes one diagonal segment to (1,1) while right 1 then up 1 makes
			// two.
			for (double[] e : a.path) {
				if (e[0] == 3) {
					int d = (int) e[1];
					double len = Double.isNaN(e[2]) ? (d % 2 == 0 ? hLen : vLen) : e[2];
					px += DX[d]*len;
					py += DY[d]*len;
					pending = true;
					continue;
				}
				if (e[0] == 0) {
					px += e[1];
					py += e[2];
					pending = true;
					continue;
				}
				if (pending) {
					PICPoint last = pts.get(pts.size()-1);
					pts.add(new PICPoint(last.m_x + px, last.m_y + py));
					px = py = 0;
					pending = false;
				}
				if (e[0] == 1) pts.add(new PICPoint(e[1], e[2]));
			}
			PICPoint last = pts.get(pts.size()-1);
			if (pending) pts.add(new PICPoint(last.m_x + px, last.m_y + py));
			// Without path attributes, one segment of linewid or lineht in the current direction.
			if (pts.size() == 1) {
				int d = m_state.dir;
				double len = d % 2 == 0 ? hLen : vLen;
				pts.add(new PICPoint(last.m_x + DX[d]*len, last.m_y + DY[d]*len));
			}
			it.path = pts.toArray(new PICPoint[pts.size()]);
			if (a.at != null) {
				// at shifts the whole path so its centre, or the with corner, lands on the given
				// point.
				PICPoint c = corner(it, a.with > 0 ? a.with : PICObject.CENTER);
				for (PICPoint p : it.path) p.set(p.m_x + a.at.m_x - c.m_x, p.m_y + a.at.m_y - c.m_y);
			}
			// The first chop trims the start and the second, or the first again, the end; further
			// values are ignored.
			if (!a.chop.isEmpty()) {
				double c1 = a.chop.get(0);
				double c2 = a.chop.size() > 1 ? a.chop.get(1) : c1;
				int n = it.path.length;
				chop(it.path[0], it.path[1], c1);
				chop(it.path[n-1], it.path[n-2], c2);
			}
			int heads = a.heads >= 0 ? a.heads : it.kind.equals("arrow") ? HEAD_END : 0;
			if (move) {
				// A move keeps its end point as p and clears every attribute bit.
				it.p = it.path[it.path.length-1];
				it.attr = 0;
			}
			else {
				head(it, a, heads);
			}
			// Only an explicit direction word changes the direction afterwards, and the last one
			// given wins.
			if (a.dirWord >= 0) m_state.dir = a.dirWord;
			m_state.here = new PICPoint(it.path[it.path.length-1]);
		}

		/** Moves p towards q by len, unless that passes q. */
		void chop(PICPoint p, PICPoint q, double len)
		{
			double d = p.distance(q);
			// A chop no shorter than the segment leaves p where it is, as does a zero-length
			// segment.
			if (d > len && d > 0) p.setMiddle(p, q, len/d);
		}

		void head(Item it, Attrs a, int heads)
		{
			it.attr |= heads;
			// wid and ht size the heads only when there are heads; otherwise arrowwid and arrowht
			// are stored.
			it.headW = heads != 0 && a.wid != null ? a.wid : var("arrowwid");
			it.headH = heads != 0 && a.ht != null ? a.ht : var("arrowht");
			// arrowhead is truncated to an int.
			it.headType = (int) var("arrowhead");
		}

		/** A quarter circle turning left (right with cw) from the direction at Here. */
		void arc(Item it, Attrs a)
		{
			boolean cw = a.cw;
			int d = a.dirWord >= 0 ? a.dirWord : m_state.dir;
			// side is the direction to the left of d, or to the right with cw; moving right (0)
			// the default centre lies up (1).
			int side = cw ? (d+3) % 4 : (d+1) % 4;
			double r = a.rad != null ? a.rad : var("arcrad");
			PICPoint s = a.from != null ? a.from : m_state.here;
			PICPoint c;
			if (a.at != null) {
				c = a.at;
				// Given at without rad, the radius is the distance from the start to the centre.
				if (a.rad == null && s.distance(c) > 0) r = s.distance(c);
			}
			else if (a.to != null && a.to.distance(s) > 0) {
				// With to, the radius grows to at least half the chord and the centre sits on the
				// chord's perpendicular bisector; off scales the chord turned 90 degrees to length
				// sqrt(r*r - half*half). From (0,0) to (1,0) with r 0.25, r becomes 0.5 and the
				// centre (0.5,0).
				double half = a.to.distance(s) / 2;
				if (r < half) r = half;
				double off = Math.sqrt(r*r - half*half) / (2*half);
				// the centre lies left of the chord for a counter-clockwise arc
				double nx = -(a.to.m_y - s.m_y) * off, ny = (a.to.m_x - s.m_x) * off;
				if (cw) {
					nx = -nx;
					ny = -ny;
				}
				c = new PICPoint((s.m_x + a.to.m_x)/2 + nx, (s.m_y + a.to.m_y)/2 + ny);
			}
			else {
				// Default centre lies r away on side: moving right from (0,0) with arcrad .25
				// gives (0,.25).
				c = new PICPoint(s.m_x + DX[side]*r, s.m_y + DY[side]*r);
			}
			// If start and centre coincide, the start angle comes from the direction instead.
			double a0 = s.distance(c) > 0 ? s.atan2(c) : (cw ? d+1 : d-1) * Math.PI/2;
			// Without to, the arc spans a quarter turn from a0, clockwise under cw.
			double a1 = a.to != null && a.to.distance(c) > 0 ? a.to.atan2(c) : a0 + (cw ? -Math.PI/2 : Math.PI/2);
			a0 = normal(a0);
			a1 = normal(a1);
			it.p = new PICPoint(c);
			it.rad = r;
			// PICArc draws counter-clockwise from angleFrom and ends a cw arc at angleFrom
			it.angleFrom = cw ? a1 : a0;
			it.angleTo = cw ? a0 : a1;
			int heads = a.heads >= 0 ? a.heads : 0;
			// A single head changes ends for cw arcs; <-> and no heads stay as they are.
			if (cw && (heads == HEAD_START || heads == HEAD_END)) heads ^= HEAD_START | HEAD_END;
			head(it, a, heads);
			if (cw) it.attr |= CW;
			// The direction turns one step left, or right under cw: right (0) becomes up (1), or
			// down (3) with cw.
			m_state.dir = (cw ? d+3 : d+1) % 4;
			// Here ends at angle a1 on the circle.
			m_state.here = new PICPoint(c.m_x + r*Math.cos(a1), c.m_y + r*Math.sin(a1));
		}

		double normal(double angle)
		{
			// Maps any angle into [0, 2π), e.g. -π/2 becomes 3π/2.
			angle %= 2*Math.PI;
			if (angle < 0) angle += 2*Math.PI;
			return angle;
		}

		//----------------------------------------------------------------
		// expressions: a number is {v}, a point {x, y}
		//----------------------------------------------------------------

		PICPoint position() throws CompileError
		{
			Token k = peek(0);
			double[] v = expr();
			// Takes both (1, 2) and a bare 1, 2.
			if (v.length == 1 && acceptOp(",")) {
				v = new double[] {v[0], number(expr(), k == null ? 0 : f.abs(k.from))};
			}
			if (v.length != 2) throw new CompileError("position expected", f.abs(k == null ? 0 : k.from));
			return new PICPoint(v[0], v[1]);
		}

		double[] expr() throws CompileError
		{
			// Precedence from loosest: ||, &&, comparison, + and -, * and /, unary, primary. ||
			// and && always evaluate both sides.
			double[] v = and();
			while (acceptOp("||")) {
				double[] w = and();
				v = new double[] {truth(v) || truth(w) ? 1 : 0};
			}
			return v;
		}

		double[] and() throws CompileError
		{
			double[] v = compare();
			while (acceptOp("&&")) {
				double[] w = compare();
				v = new double[] {truth(v) && truth(w) ? 1 : 0};
			}
			return v;
		}

		boolean truth(double[] v) throws CompileError
		{
			return number(v, f.abs(t.get(Math.max(pos-1, 0)).from)) != 0;
		}

		double[] compare() throws CompileError
		{
			double[] v = sum();
			Token k = peek(0);
			String[] ops = {"==", "!=", "<=", ">=", "<", ">"};
			// Only one comparison is taken; a second one, as in a < b < c, is left unread for the
			// caller.
			for (String op : ops) {
				if (acceptOp(op)) {
					double x = number(v, f.abs(k.from)), y = number(sum(), f.abs(k.from));
					boolean r = op.equals("==") ? x == y : op.equals("!=") ? x != y : op.equals("<=") ? x <= y
						: op.equals(">=") ? x >= y : op.equals("<") ? x < y : x > y;
					return new double[] {r ? 1 : 0};
				}
			}
			return v;
		}

		double[] sum() throws CompileError
		{
			double[] v = product();
			while (true) {
				Token k = peek(0);
				int sign = acceptOp("+") ? 1 : acceptOp("-") ? -1 : 0;
				if (sign == 0) return v;
				double[] w = product();
				// Numbers add to numbers and points to points by component; (1,2) + 3 fails.
				if (v.length != w.length) throw new CompileError("number and position mixed", f.abs(k.from));
				double[] r = new double[v.length];
				for (int i = 0; i < v.length; i++) r[i] = v[i] + sign*w[i];
				v = r;
			}
		}

		double[] product() throws CompileError
		{
			double[] v = unary();
			while (true) {
				Token k = peek(0);
				boolean times = acceptOp("*");
				if (!times && !acceptOp("/")) return v;
				double[] w = unary();
				// A point may be multiplied by a number on either side or divided by a number;
				// point times point and division by a point fail. 2 * (1,3) gives (2,6).
				if (w.length == 2 && (!times || v.length == 2)) {
					throw new CompileError("bad operand", f.abs(k.from));
				}
				// w is the divisor here, since dividing by a point has already failed.
				if (!times && w[0] == 0) throw new CompileError("division by zero", f.abs(k.from));
				double[] p = w.length == 2 ? w : v;
				double s = w.length == 2 ? v[0] : w[0];
				double[] r = new double[p.length];
				for (int i = 0; i < p.length; i++) r[i] = times ? p[i]*s : p[i]/s;
				v = r;
			}
		}

		double[] unary() throws CompileError
		{
			Token k = peek(0);
			if (acceptOp("-")) {
				double[] v = unary();
				double[] r = new double[v.length];
				for (int i = 0; i < v.length; i++) r[i] = -v[i];
				return r;
			}
			if (acceptOp("!")) {
				return new double[] {number(unary(), f.abs(k.from)) == 0 ? 1 : 0};
			}
			double[] v = primary();
			// .x and .y pick one coordinate of a point, e.g. Here.x; several suffixes apply left
			// to right.
			while (peek(0) != null && peek(0).type == DOT
				   && (peek(0).text.equals("x") || peek(0).text.equals("y"))) {
				Token dot = next();
				if (v.length != 2) throw new CompileError("position expected", f.abs(dot.from));
				v = new double[] {dot.text.equals("x") ? v[0] : v[1]};
			}
			return v;
		}

		double[] primary() throws CompileError
		{
			Token k = next();
			if (k.type == NUM) return new double[] {k.num};
			if (isOp(k, "(")) {
				double[] v = expr();
				if (acceptOp(",")) v = new double[] {number(v, f.abs(k.from)), number(expr(), f.abs(k.from))};
				expectOp(")");
				return v;
			}
			if (k.type == ORD || isWord(k, "last")) {
				// 3rd box counts from the first entry, last box and 2nd last box from the end; a
				// plain last means n = 1.
				int n = k.type == ORD ? (int) k.num : 1;
				boolean fromEnd = isWord(k, "last") || acceptWord("last");
				Token kind = next();
				if (kind.type != ID || !KIND.contains(kind.text)) {
					pos--;
					throw error("object kind expected");
				}
				// During getGrid m_visible limits the search; while compiling, every entry so far
				// counts.
				int visible = m_visible >= 0 ? m_visible : m_items.size();
				int found = -1;
				for (int i = 0, seen = 0; i < visible && found < 0; i++) {
					int idx = fromEnd ? visible-1-i : i;
					// Entries of kind unknown never match, since the kind word must be in KIND.
					if (m_items.get(idx).kind.equals(kind.text) && ++seen == n) found = idx;
				}
				if (found < 0) throw new CompileError("no such object", f.abs(k.from));
				return point(corner(m_items.get(found), cornerSuffix()));
			}
			if (isWord(k, "Here")) return point(m_state.here);
			// A capitalized word other than Here is a label; other words that are not keywords or
			// kinds are variables, and unknown ones read 0.
			if (k.type == ID && Character.isUpperCase(k.text.charAt(0))) {
				Object label = m_state.labels.get(k.text);
				if (label == null) throw new CompileError("unknown label", f.abs(k.from));
				if (label instanceof PICPoint) return point((PICPoint) label);
				// An object label gives its corner, with index 0 when no corner suffix follows.
				return point(corner(m_items.get((Integer) label), cornerSuffix()));
			}
			if (k.type == ID && !KEYWORD.contains(k.text) && !KIND.contains(k.text)) {
				return new double[] {var(k.text)};
			}
			pos--;
			throw error("expression expected");
		}

		/** A corner name after an object reference; 0 when there is none. */
		int cornerSuffix()
		{
			Token k = peek(0);
			if (k == null || k.type != DOT) return 0;
			int idx = Arrays.asList(PICObject.CORNER_NAME).indexOf("." + k.text);
			// A dotted word that is not a corner name is left in place, for example for unary to
			// read as .x or .y.
			if (idx > 0) pos++;
			return Math.max(idx, 0);
		}

		double[] point(PICPoint p)
		{
			return new double[] {p.m_x, p.m_y};
		}
	}
}
