package PIC;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;

/**
 * 複数の点で決まるオブジェクトのうち，寸法で囲む範囲
 */
public abstract class PICBoundObject extends PICObject {
    /** 中心座標 */
    protected PICPoint m_p;   // point
    /** 縦横の長さ */
    protected PICSize m_size; // size

    /** 充填率 */
    protected double m_fill;
    /** 線種 */
    protected double m_ddval; // line type

    /** 属性のうち方向を表すビット */
    private static final int DIR_MASK = 0xf00;
    /**
     * Directions live in bits 8 to 11 of m_attr: 0, 1, 2 and 3 in that field.
     */
    private static final int RIGHT_DIR = 0;
    private static final int UP_DIR = 256;
    private static final int LEFT_DIR = 512;
    private static final int DOWN_DIR = 768;

    /**
     * データをセットする．
     * @param source ソース
     * @param srcFrom ソースの開始位置
     * @param srcTo ソースの終了位置
     * @param p 中心座標
     * @param size 縦横の長さ
     * @param attr 属性と表示方向
     * @param fill 充填率．0 <= fill <= 1
     * @param ddval 線種による値
     * @param textNW テキスト
     * @param textN テキスト
     * @param textNE テキスト
     */
    public void set(String source, int srcFrom, int srcTo, PICPoint p, PICSize size, 
                       int attr, double fill, double ddval,
                       PICString textNW, PICString textN, PICString textNE) {
        m_p = p;
        m_size = size;
        // fill is clamped to [0, 1]; for example, 1.5 is stored as 1.
        if (fill < 0) m_fill = 0;
        else if (fill > 1) m_fill = 1;
        else m_fill = fill;
        m_ddval = ddval;
        super.set(source, srcFrom, srcTo, attr, textNW, textN, textNE);
    }

    /**
     * 充填率を返す．
     * @return 充填率．0 <= fill <= 1
     */
    public double getFillVal() {
        return m_fill;
    }

    /**
     * 縦横の長さを返す．
     * @return 縦横の長さ
     */
    public PICSize getSize() {
        return m_size;
    }
    
    /**
     * 線種による値を返す．
     * @return 線種による値
     */
    public double getDdval() {
        return m_ddval;
    }

    /**
     * ボックスの方向を返す．
     * @return 真ならボックスの方向が左
     */
    public boolean isLeft() {
        return (m_attr&DIR_MASK) == LEFT_DIR;
    }

    /**
     * ボックスの方向を返す．
     * @return 真ならボックスの方向が右
     */
    public boolean isRight() {
        // A field of 0 counts as right, so an attribute with no direction bits points right.
        return (m_attr&DIR_MASK) == RIGHT_DIR;
    }

    /**
     * ボックスの方向を返す．
     * @return 真ならボックスの方向が上
     */
    public boolean isUp() {
        return (m_attr&DIR_MASK) == UP_DIR;
    }

    /**
     * ボックスの方向を返す．
     * @return 真ならボックスの方向が下
     */
    public boolean isDown() {
        return (m_attr&DIR_MASK) == DOWN_DIR;
    }

    /**
     * ボックスの外郭を表すShapeオブジェクトを返す．
     * @return 外郭のオブジェクト
     */
    protected abstract Shape getShape();

    /**
     * 境界，始点，終点を計算する．
     */
    protected void calculateBound() {
        calculateBound(m_p);
        double w = m_size.m_w/2;
        double h = m_size.m_h/2;
        double t = m_p.m_x-w;
        if (t < m_x0) m_x0 = t;
        t = m_p.m_x+w;
        if (t > m_x1) m_x1 = t;
        // m_y0 receives the top edge (larger y) and m_y1 the bottom edge.
        t = m_p.m_y+h;
        if (t > m_y0) m_y0 = t;
        t = m_p.m_y-h;
        if (t < m_y1) m_y1 = t;
        // The end point is the middle of the side the object faces. Any field value other than
        // left, right or up falls to the bottom.
        if (isLeft()) {
            m_xe = m_p.m_x-w;
            m_ye = m_p.m_y;
        } else if (isRight()) {
            m_xe = m_p.m_x+w;
            m_ye = m_p.m_y;
        } else if (isUp()) {
            m_xe = m_p.m_x;
            m_ye = m_p.m_y+h;
        } else {
            m_xe = m_p.m_x;
            m_ye = m_p.m_y-h;
        }
    }

    /**
     * 自身を描く．
     * @param g 描画用
     */
    public void draw(Graphics2D g) {
        if (!isInvisible()) {
            Shape s = getShape();
            if (isFilled()) {
                Paint old = g.getPaint();
                Color c = g.getColor();
                int r = c.getRed();
                int ir = 255-r;
                int gr = c.getGreen();
                int ig = 255-gr;
                int b = c.getBlue();
                int ib = 255-b;
                // The fill blends the current colour with its inverse: fill 1 gives the colour
                // itself and 0 gives its inverse. For example, black at fill 0.3 gives
                // (0-255)*0.3+255 = 178.5, stored as 178.
                g.setPaint(new Color((int)((r-ir)*m_fill+ir), (int)((gr-ig)*m_fill+ig), (int)((b-ib)*m_fill+ib)));
                g.fill(s);
                // The old paint is restored so the outline uses the original colour.
                g.setPaint(old);
            }
            setLineStyle(g, m_ddval);
            g.draw(s);
        }
        // Text is drawn even when the outline is invisible.
        drawText(g, m_p);
    }

    /**
     * 指定された点におけるテキストの選択を開始する．
     * @param x x座標
     * @param y y座標
     */
    public boolean startSelectText(double x, double y) {
        return startSelect(m_p, x, y);
    }

    /**
     * デバッグ用．
     */
    public String toString() {
        return "at "+m_p+" size: "+m_size+" fill: "+m_fill+" ddval: "+m_ddval+" "+super.toString();
    }
}
