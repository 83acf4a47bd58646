/*
 * Draws an ellipse inscribed in the m_size box around m_p; the inherited draw fills and strokes
 * the zoomed Ellipse2D from getShape, distance compares a point with the outline, and getCorner
 * gives compass points on it.
 */
package PIC;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import unnamed.Debug;

/**
 * 実際の楕円を描画するクラス．
 */
public class PICEllipse extends PICBoundObject {
    public static String m_pref = "";

    /**
     * 楕円を表すShapeオブジェクトを返す．
     * @return 楕円
     */
    protected Shape getShape() {
        double w = m_size.m_w;
        double h = m_size.m_h;
        return new Ellipse2D.Double(PICObject.zoomX(m_p.m_x-w/2.0), PICObject.zoomY(m_p.m_y+h/2.0),
                                               PICObject.zoomS(w),             PICObject.zoomS(h));
    }

    /**
     * 自分と点の距離を返す．
     * @param point 距離を測る点
     * @return 点と自分との距離
     */
    public double distance(PICPoint point) {
        double r = point.atan2(m_p);
        // The outline point is taken at angle r from point.atan2(m_p), scaled by half-width and
        // half-height; on a circle this is the nearest outline point, on a flatter ellipse only an
        // estimate.
        double x = m_p.m_x+Math.cos(r)*m_size.m_w/2;
        double y = m_p.m_y+Math.sin(r)*m_size.m_h/2;

        double dst;
        // The result is never larger than distance(m_p, point).
        dst = Math.min(point.distance(x, y), distance(m_p, point)); // 中心は外側
        // getShape works in zoomed coordinates, so the point is zoomed before the containment
        // test; any point inside gets Double.MIN_VALUE.
        if (getShape().contains(PICObject.zoomX(point.m_x), PICObject.zoomY(point.m_y))) {
            dst = Double.MIN_VALUE;
        }
        Debug.debug(230, "distance with ellipse is : "+dst);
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
        // 0.707 is about 1/√2, giving the 45° points on the ellipse. NORTH to NW run clockwise
        // from the top.
        double mx = w*0.707;
        double my = h*0.707;

        switch (kind) {
            case CENTER : return new PICPoint(tx, ty);
            case NORTH : return new PICPoint(tx, y1);
            case NE : return new PICPoint(tx+mx, ty+my);
            case EAST : return new PICPoint(x1, ty);
            case SE : return new PICPoint(tx+mx, ty-my);
            case SOUTH : return new PICPoint(tx, y0);
            case SW : return new PICPoint(tx-mx, ty-my);
            case WEST : return new PICPoint(x0, ty);
            case NW : return new PICPoint(tx-mx, ty+my);
            default : return new PICPoint(tx, ty);
        }
    }

    /**
     * 名前を返す．
     */
    public String getName() {
        return "ellipse";
    }
    
    /**
     * デバッグ用．
     */
    public String toString() {
        return "Ellipse: "+super.toString();
    }
}
