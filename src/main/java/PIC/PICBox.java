/*
 * Draws a box as an axis-aligned rectangle of size m_size centred on m_p, reusing PICBoundObject's
 * fill, line style, bounds and text. getShape gives the zoomed rectangle the inherited draw fills
 * and strokes, distance measures a point against the edge, and getCorner returns compass points on
 * the outline.
 */
package PIC;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import unnamed.Debug;

/**
 * 実際の四角を描画するクラス．
 */
public class PICBox extends PICBoundObject {
    public static String m_pref = "";

    /**
     * 四角を表すShapeオブジェクトを返す．
     * @return 四角
     */
    protected Shape getShape() {
        double w = m_size.m_w;
        double h = m_size.m_h;
        // The top-left corner uses y = centre + h/2, as larger y is higher here (NORTH in
        // getCorner is ty + h).
        return new Rectangle2D.Double(PICObject.zoomX(m_p.m_x-w/2.0d), PICObject.zoomY(m_p.m_y+h/2.0d),
                                                PICObject.zoomS(w),              PICObject.zoomS(h));
    }

    /**
     * 自分と点の距離を返す．
     * @param point 距離を測る点
     * @return 点と自分との距離
     */
    public double distance(PICPoint point) {
        double w = m_size.m_w/2;
        double h = m_size.m_h/2;
        double x0, x1, y0, y1;
        x0 = m_p.m_x-w;
        x1 = m_p.m_x+w;
        y1 = m_p.m_y+h;
        y0 = m_p.m_y-h;

        // The plane is split into a 3×3 grid: x adds 0, 1 or 2 (left, within, right) and y adds 0,
        // 3 or 6 (above, within, below), so 4 is inside. A point exactly on an edge falls in an
        // outer cell, which still gives the right gap.
        int quadrant = 0;
        // どこから来ても一番近いのは境界を最短で行く経路，ifの順序に注意
        if (point.m_x <= x0) quadrant += 0;
        else if (point.m_x <= x1) quadrant += 1;
        else quadrant += 2;
        if (point.m_y >= y1) quadrant += 0;
        else if (point.m_y >= y0) quadrant += 3;
        else quadrant += 6;

        // Corner cells measure to that corner, side cells the straight gap, e.g. box at (0,0) size
        // 2×2 and point (3,0.5) is cell 5, distance 3 − 1 = 2; inside yields Double.MIN_VALUE, the
        // smallest positive double.
        double dst = Double.MAX_VALUE;
        switch (quadrant) {
            case 0 : dst = point.distance(x0, y1); break;
            case 1 : dst =  point.m_y-y1; break;
            case 2 : dst = point.distance(x1, y1); break;
            case 3 : dst = x0-point.m_x; break;
            case 4 : dst = Double.MIN_VALUE; break;
            case 5 : dst = point.m_x-x1; break;
            case 6 : dst = point.distance(x0, y0); break;
            case 7 : dst = y0-point.m_y; break;
            case 8 : dst = point.distance(x1, y0); break;
        }
        dst = Math.min(dst, distance(m_p, point)); // 中心は外側
        Debug.debug(230, "distance with box is : "+dst);
        return dst;
    }

    /**
     *	i番目の頂点座標を返す．
     */
    public PICPoint getCorner(int kind) {
        double w = m_size.m_w/2;
        double h = m_size.m_h/2;
        double tx = m_p.m_x;
        double ty = m_p.m_y;
        double x0 = tx-w;
        double x1 = tx+w;
        double y1 = ty+h;
        double y0 = ty-h;

        // NORTH to NW run clockwise from the top middle; CENTER and any other kind give the centre.
        switch (kind) {
            case CENTER : return new PICPoint(tx, ty);
            case NORTH : return new PICPoint(tx, y1);
            case NE : return new PICPoint(x1, y1);
            case EAST : return new PICPoint(x1, ty);
            case SE : return new PICPoint(x1, y0);
            case SOUTH : return new PICPoint(tx, y0);
            case SW : return new PICPoint(x0, y0);
            case WEST : return new PICPoint(x0, ty);
            case NW : return new PICPoint(x0, y1);
            default : return new PICPoint(tx, ty);
        }
    }

    /**
     * 名前を返す．
     */
    public String getName() {
        return "box";
    }
    
    /**
     * デバッグ用．
     */
    public String toString() {
        return "Box: "+super.toString();
    }
}
