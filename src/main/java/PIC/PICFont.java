/*
 * Holds text attributes as a Hashtable keyed by TextAttribute, starting with a Times New Roman
 * font under FONT. setFont, setSubscript and setSuperscript each replace the FONT entry, the last
 * two by deriving it with a transform; setFont builds a fresh font, so it drops any transform set
 * before it. setUnderline and setInvisible add or remove their own keys.
 */
package PIC;

import java.awt.Font;
import java.awt.font.GraphicAttribute;
import java.awt.font.ShapeGraphicAttribute;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.Hashtable;

import unnamed.Debug;

/**
 * 文字の書体と大きさを設定するクラス．
 * テキストの属性をTextAttributeをキーとする表としてもつ．
 */
public class PICFont extends Hashtable {
    public static final int PLAIN = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int BOLD_ITALIC = 3;

    // constructor
    /**
     * PICFontオブジェクトを生成する．
     */
    public PICFont() { 
        put(TextAttribute.FONT, DEFAULT_FONT);
    }

    /**
     * フォントと大きさを設定する．
     * @param font 書体名
     * @param size 大きさ
     */
    public void setFont(String font, int size) {
        // 書体名の末尾にあるスタイル指定を取り出す
        String f = font.trim();
        int s = 0;
        // The longest suffix is tested first: "Arial Bold Italic" gives s = BOLD_ITALIC and f =
        // "Arial", whereas testing " Italic" first would leave "Arial Bold". The cut lengths 12, 5
        // and 7 are the suffix lengths.
        if (f.endsWith(" Bold Italic")) {
            s = BOLD_ITALIC;
            f = f.substring(0, f.length()-12).trim();
        } else if (f.endsWith(" Bold")) {
            s = BOLD;
            f = f.substring(0, f.length()-5).trim();
        } else if (f.endsWith(" Italic")) {
            s = ITALIC;
            f = f.substring(0, f.length()-7).trim();
        }
        Font nf = new Font(f, s, size);
        if (nf == null) {
            Font d = (Font)get(TextAttribute.FONT);
            nf = d.deriveFont(s, size);
            f = nf.getName();
        }
        Debug.debug(600, "Set text font as "+f+" "+s+" "+size);
        put(TextAttribute.FONT, nf);
    }

    /**
     * 下線を引くかどうかをセットする．
     * @param flag 真なら下線を引く
     */
    public void setUnderline(boolean flag) {
        if (flag) {
            put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
        } else {
            remove(TextAttribute.UNDERLINE);
        }
    }

    /**
     * 下付文字にするかどうかをセットする．
     * @param flag 真なら下付文字になる
     */
    public void setSubscript(boolean flag) {
        Font f = (Font)get(TextAttribute.FONT);
        // Either case replaces the font's whole transform, so this also clears a superscript
        // shift.
        put(TextAttribute.FONT, f.deriveFont(flag ? SUBSCRIPT_AFT : DEFAULT_AFT));
    }

    /**
     * 上付文字にするかどうかをセットする．
     * @param flag 真なら上付文字になる
     */
    public void setSuperscript(boolean flag) {
        Font f = (Font)get(TextAttribute.FONT);
        if (!flag) {
            put(TextAttribute.FONT, f.deriveFont(DEFAULT_AFT));
        } else {
            AffineTransform at = new AffineTransform();
            // 文字の大きさの1/4だけ上方へずらし，半分の大きさにする
            at.translate(0, -f.getSize()/4);
            at.scale(0.5, 0.5);
            put(TextAttribute.FONT, f.deriveFont(at));
        }
    }

    /**
     * テキストを見えなくするかどうかをセットする．
     * @param flag 真なら見えなくなる
     */
    public void setInvisible(boolean flag) {
        if (flag) {
            // CHAR_REPLACEMENT draws each character as the empty shape INVISIBLE_FONT.
            put(TextAttribute.CHAR_REPLACEMENT, INVISIBLE_FONT);
        } else {
            remove(TextAttribute.CHAR_REPLACEMENT);
        }
    }

    /**
     * Static fields are set when the class loads, before any constructor runs, so PICFont() can
     * use DEFAULT_FONT.
     */
    private static final Font DEFAULT_FONT = Font.decode("Times New Roman");
    private static final AffineTransform DEFAULT_AFT = new AffineTransform();
    private static final AffineTransform SUBSCRIPT_AFT = AffineTransform.getScaleInstance(0.5, 0.5);
    /**
     * An empty Area draws nothing, and false means fill rather than stroke.
     */
    private static final ShapeGraphicAttribute INVISIBLE_FONT = new ShapeGraphicAttribute(new Area(), GraphicAttribute.BOTTOM_ALIGNMENT, false);
}
