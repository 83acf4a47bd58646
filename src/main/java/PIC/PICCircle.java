/*
 * A circle is a PICEllipse differing only by its name "circle" and its debug prefix.
 */
package PIC;

/**
 * 円を表すクラス．
 */
public class PICCircle extends PICEllipse {
    public static String m_pref = "";

    /**
     * 名前を返す．
     */
    public String getName() {
        return "circle";
    }
    
    /**
     * デバッグ用．
     */
    public String toString() {
        return "Circle: "+super.toString();
    }
}
