/*
 * Models one arc by its centre, radius, start and end angles in radians, head settings and line
 * style, which set stores before the inherited set records source range, attributes and texts.
 * calculateBound widens the bounds that calculateBound(m_p) leaves and picks the end point,
 * distance measures a point against the arc, and draw strokes it through Arc2D with optional heads
 * and the texts last. getCorner places compass points on the full circle, not only on the arc.
 */
package PIC;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import unnamed.Debug;

/**
 * 実際の弧を描画するクラス．
 */
public class PICArc extends PICObject {
    public static String m_pref = "";

    /** 円弧が開始される角度．始線方向0度，ラジアン */
    protected double m_angleFrom;
    /** 円弧が終了される角度．始線方向0度，ラジアン */
    protected double m_angleTo;
    /** 中心 */
    protected PICPoint m_p;
    /** 半径 */
    protected double m_rad;
    /** 矢じりの大きさ */
    protected PICSize m_headsize;
    /** 矢じりの種類 */
    protected int m_headtype;

    /** 線種．線の場合と同じ． */
    protected double m_ddval;

    /**
     *	メンバをセットする．
     */
    public void set(String source, int srcFrom, int srcTo,
                    PICPoint p, double rad, double from, double to,
                    PICSize headsize, int attr, int headtype, double ddval,
                    PICString textNW, PICString textW, PICString textSW) {
        m_p = p;
        m_rad = rad;
        m_angleFrom = from;
        m_angleTo = to;
        m_headsize = headsize;
        m_headtype = headtype;
        m_ddval = ddval;

        super.set(source, srcFrom, srcTo, attr, textNW, textW, textSW);
    }

    /**
     * 境界，始点，終点を計算する．
     */
    protected void calculateBound() {
        calculateBound(m_p);
        double from = m_angleFrom;
        double to = m_angleTo;
        // An arc that wraps past angle 0 gets its end moved up one turn so from < to, e.g. from
        // 3π/2, to π/2 becomes to 5π/2, a right-hand half circle.
        if (from > to) to += Math.PI*2;
        // 境界を求める．distanceの計算用なので，少し広めでもよい．
        double cf = Math.cos(from), ct = Math.cos(to);
        double x0 = Math.min(cf, ct);
        double x1 = Math.max(cf, ct);
        // The x extremes sit at the ends unless the span crosses an axis angle: crossing 2π
        // reaches cos = 1, crossing π or 3π reaches cos = −1. In the 3π/2..5π/2 example both
        // cosines are 0 and only the 2π test fires, so x runs from the centre to centre + radius.
        if (from < Math.PI*2 && to > Math.PI*2) x1 = 1.0;
        if ((from < Math.PI && to > Math.PI) ||
            (from < Math.PI*3 && to > Math.PI*3)) x0 = -1.0;
        x0 = m_p.m_x+m_rad*x0;
        if (x0 < m_x0) m_x0 = x0;
        x1 = m_p.m_x+m_rad*x1;
        if (x1 > m_x1) m_x1 = x1;
        // When isClockWised() is true the end point is taken at m_angleFrom, otherwise at
        // m_angleTo.
        m_xe = m_p.m_x+m_rad*(isClockWised() ? cf : ct);

        double sf = Math.sin(from), st = Math.sin(to);
        double y0 = Math.min(sf, st);
        double y1 = Math.max(sf, st);
        // The same test for y uses the sine peaks at π/2 and 5π/2 (+1) and 3π/2 and 7π/2 (−1);
        // m_y0 takes the larger y and m_y1 the smaller.
        if ((from < Math.PI/2 && to > Math.PI/2) ||
            (from < Math.PI/2*5 && to > Math.PI/2*5)) y1 = 1.0;
        if ((from < Math.PI/2*3 && to > Math.PI/2*3) ||
            (from < Math.PI/2*7 && to > Math.PI/2*7)) y0 = -1.0;
        y1 = m_p.m_y+m_rad*y1;
        if (y1 > m_y0) m_y0 = y1;
        y0 = m_p.m_y+m_rad*y0;
        if (y0 < m_y1) m_y1 = y0;
        m_ye = m_p.m_y+m_rad*(isClockWised() ? sf : st);
    }

    /**
     * 半径を返す．
     */
    public double getRadius() {
        return m_rad;
    }

    /**
     * 自分と点の距離を返す．
     * 点が弧と同心円上にあって，弧の角度が範囲内にあればその距離を，
     * そうでなければ弧の両端点のどちらか近い方を，始点あるいは終点と点の
     * 距離とする．境界もどちらか近いほうを用いる．
     * @param point 距離を測る点
     * @return 点と自分との距離
     */
    public double distance(PICPoint point) {
        double dst = 0.0d;

        // r is tested against the span f..t, shifted one turn as in calculateBound; the second
        // test catches r one turn lower, e.g. span 3π/2..5π/2 and r = 0 passes as −π/2 ≤ 0 ≤ π/2.
        double r = point.atan2(m_p);
        double f = m_angleFrom;
        double t = m_angleTo + (m_angleFrom > m_angleTo ? Math.PI*2 : 0);
        if ((f <= r && r <= t) ||
            (f - Math.PI*2 <= r && r <= t - Math.PI*2)) {
            // Within the span the result is the radial gap to the circle, e.g. radius 2 and a
            // point 3 from the centre gives 1; outside it, the nearer end point is used.
            dst = Math.abs(m_p.distance(point)-m_rad);
        } else {
            dst = Math.min(point.distance(m_p.m_x+Math.cos(f)*m_rad, m_p.m_y+Math.sin(f)*m_rad),
                           point.distance(m_p.m_x+Math.cos(t)*m_rad, m_p.m_y+Math.sin(t)*m_rad));
        }
        dst = Math.min(dst, distance(m_p, point)); // 中心は外側
        Debug.debug(230, "distance with arc is : "+dst);
        return dst;
    }

    /**
     * 弧を描く．
     * @param g 描画用
     */
    public void draw(Graphics2D g) {
        // An invisible arc draws neither its line nor its heads; its text still draws.
        if (isInvisible()) {
            drawText(g, m_p);
            return;
        }
        setLineStyle(g, m_ddval);
        // Arc2D takes degrees and a counterclockwise extent; a wrapping arc adds 360, e.g. 270° to
        // 90° gives −180 + 360 = 180°.
        g.draw(new Arc2D.Double(PICObject.zoomX(m_p.m_x-m_rad), PICObject.zoomY(m_p.m_y+m_rad),
                                       PICObject.zoomS(m_rad*2), PICObject.zoomS(m_rad*2),
                                       Math.toDegrees(m_angleFrom), 
                                       Math.toDegrees(m_angleTo-m_angleFrom) + (m_angleFrom > m_angleTo ? 360.0 : 0.0),
                                       Arc2D.OPEN));
        if (isHeaded()) {
            // The head sits at the m_angleTo end, turned from the tangent (angle + π/2) by half
            // the angle its length m_h spans on the circle, e.g. m_h 0.1 on radius 1 turns it by
            // 0.05 rad.
            drawHead(g, m_headsize, m_headtype,
                     new PICPoint(m_p.m_x+m_rad*Math.cos(m_angleTo), m_p.m_y+m_rad*Math.sin(m_angleTo)),
                     m_angleTo+Math.PI/2-m_headsize.m_h/m_rad/2);
        }
        if (isTailed()) {
            // The tail mirrors the head at the m_angleFrom end, with tangent and correction
            // reversed in sign.
            drawHead(g, m_headsize, m_headtype,
                     new PICPoint(m_p.m_x+m_rad*Math.cos(m_angleFrom), m_p.m_y+m_rad*Math.sin(m_angleFrom)),
                     m_angleFrom-Math.PI/2+m_headsize.m_h/m_rad/2);
        }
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
     *	i番目の頂点座標を返す．
     */
    public PICPoint getCorner(int kind) {
        double tx = m_p.m_x;
        double ty = m_p.m_y;
        // 0.707 is about 1/√2, so NE, SE, SW and NW lie on the circle at 45°. NORTH to NW run
        // clockwise from the top; any other kind gives the centre.
        double mx = m_rad*0.707;
        switch (kind) {
            case CENTER : return new PICPoint(tx, ty);
            case NORTH : return new PICPoint(tx, ty+m_rad);
            case NE : return new PICPoint(tx+mx, ty+mx);
            case EAST : return new PICPoint(tx+m_rad, ty);
            case SE : return new PICPoint(tx+mx, ty-mx);
            case SOUTH : return new PICPoint(tx, ty-m_rad);
            case SW : return new PICPoint(tx-mx, ty-mx);
            case WEST : return new PICPoint(tx-m_rad, ty);
            case NW : return new PICPoint(tx-mx, ty+mx);
            default : return new PICPoint(tx, ty);
        }
    }

    /**
     *  線種を返す．
     */
    public double getDdval() {
        return m_ddval;
    }

    /**
     *  矢じりの大きさを返す．
     */
    public PICSize getHeadSize() {
        return m_headsize;
    }

    /**
     * 名前を返す．
     */
    public String getName() {
        return "arc";
    }
    
    /**
     * デバッグ用．
     */
    public String toString() {
        return "Arc: "+"at "+m_p+" rad: "+m_rad+" angle: "+m_angleFrom+" - "+m_angleTo
            +" head: "+m_headsize+" ddval: "+m_ddval+" "+super.toString();
    }
}
