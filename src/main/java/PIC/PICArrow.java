/*
 * An arrow is a PICLine that changes only its name, "arrow", and its debug text showing its first
 * and last points.
 */
package PIC;

/**
 * 矢印を表すクラス．
 */
public class PICArrow extends PICLine {
    public static String m_pref = "";

    /**
     * 名前を返す．
     */
    public String getName() {
        return "arrow";
    }

    /**
     * デバッグ用．
     */
    public String toString() {
        return "Arrow: "+"from "+m_p[0]+" to "+m_p[m_p.length-1]+" head: "+m_headsize
            +" ddval: "+m_ddval+" "+super.toString();
    }
}
