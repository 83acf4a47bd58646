/*
 * Keeps one static list of font runs over the document of GlobalData.m_editWindow, each a PICFont
 * with start and end Positions so its offsets follow later edits. insert adds a run and calls
 * revalidate, which trims earlier runs wherever a later run overlaps them and deletes runs left
 * empty. The edit window's document must exist before a run is created.
 */
package PIC;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

import unnamed.Debug;
import unnamed.GlobalData;

/**
 * テキストの一部分について，文字のフォントを記述するクラス．
 */
public class PICFontString {
    private static Vector m_list = new Vector();
    private PICFont m_font;
    private Position m_txtFrom;
    private Position m_txtTo;

    private PICFontString(PICFont font, int from, int to) throws BadLocationException {
        Document doc = GlobalData.m_editWindow.getDocument();
        m_font = font;
        m_txtFrom = doc.createPosition(from);
        m_txtTo = doc.createPosition(to);
    }

    public PICFont getFont() {
        return m_font;
    }

    public int getFrom() {
        // -1 means both positions were cleared by a failed setFrom or setTo.
        return m_txtFrom == null ? -1 : m_txtFrom.getOffset();
    }

    public int getTo() {
        return m_txtTo == null ? -1 : m_txtTo.getOffset();
    }

    private boolean setFrom(int from) {
        Document doc = GlobalData.m_editWindow.getDocument();
        try {
            m_txtFrom = doc.createPosition(from);
        } catch (BadLocationException e) {
            // A bad offset clears both ends, so the run reads as empty and the next revalidate
            // removes it.
            m_txtFrom = m_txtTo = null;
            return false;
        }
        return true;
    }

    private boolean setTo(int to) {
        Document doc = GlobalData.m_editWindow.getDocument();
        try {
            m_txtTo = doc.createPosition(to);
        } catch (BadLocationException e) {
            m_txtFrom = m_txtTo = null;
            return false;
        }
        return true;
    }

    public static int getNum() {
        return m_list.size();
    }

    public static PICFontString getAt(int n) {
        int max = m_list.size();
        // An out-of-range n gives null, whereas removeAt hands n straight to Vector, which throws
        // for a bad index.
        return 0 <= n && n < max ? (PICFontString)m_list.get(n) : null;
    }

    public static void removeAt(int n) {
        m_list.removeElementAt(n);
    }

    public static boolean insert(PICFont font, int from, int to) {
        PICFontString pfs = null;
        try {
            pfs = new PICFontString(font, from, to);
        } catch (BadLocationException e) {
            Debug.debug(900, "Bad location occured while insert a new piece of font string");
            return false;
        }
        m_list.add(pfs);
        revalidate();
        return true;
    }

    // 範囲にオーバーラップがある場合整理する
    // 後から追加された方が優先
    public static void revalidate() {
        int max = m_list.size();
        // Each run i is compared with every later run j and j wins: j covering i empties it, j
        // inside i splits it, a partial overlap cuts i's front or back. E.g. i = [0,10) and j =
        // [3,5) leave i = [0,3) plus a new run [5,10).
        for (int i = 0; i < max-1; i++) {
            // get ith elements
            PICFontString ipfs = (PICFontString)m_list.get(i);
            int ifrom = ipfs.getFrom();
            int ito = ipfs.getTo();
            // Empty or cleared runs are skipped here and removed by the final loop.
            if (ifrom < 0 || ifrom >= ito) continue;
            for (int j = i+1; j < max; j++) {
                PICFontString jpfs = (PICFontString)m_list.get(j);
                int jfrom = jpfs.getFrom();
                int jto = jpfs.getTo();
                if (jfrom < 0 || jfrom >= jto) continue;
                if (jfrom <= ifrom && ito <= jto) { // iがすべてjの範囲に内包される
                    ipfs.setTo(ifrom); // iをpurge
                    break;
                } else if (ifrom <= jfrom && jto <= ito) { // jがすべてiの範囲に内包される
                    ipfs.setTo(jfrom); // iをjの前までに縮める
                    PICFontString kpfs;
                    try {
                        kpfs = new PICFontString(ipfs.getFont(), jto, ito);
                        // The remainder goes at the end and max grows so both loops reach it.
                        m_list.add(kpfs); // jの後ろに残るiの部分を新たに追加
                        max++;
                    } catch (BadLocationException e) {
                        Debug.debug(900, "Bad location occured while revalidating the font strings");
                    }
                } else if (jfrom <= ifrom && ifrom < jto) {
                    // E.g. i = [5,10) and j = [0,7) leave i = [7,10).
                    ipfs.setFrom(jto); // iの先頭を削る
                } else if (ifrom <= jfrom && jfrom < ito) {
                    ipfs.setTo(jfrom); // iの末尾を削る
                }
                // later pairs see i as trimmed; an emptied i is done
                ifrom = ipfs.getFrom();
                ito = ipfs.getTo();
                if (ifrom < 0 || ifrom >= ito) break;
            }
        }

        // 要素数が0の物を削除
        // The loop runs backward so removals do not shift entries not yet checked.
        for (int k = max-1; k >= 0; k--) {
            PICFontString ipfs = (PICFontString)m_list.get(k);
            int ifrom = ipfs.getFrom();
            int ito = ipfs.getTo();
            if (ifrom < 0 || ifrom >= ito) {
                m_list.removeElementAt(k);
            }
        }
    }
}
