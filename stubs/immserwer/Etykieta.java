// Stand-in for the iMMSerwer REST server (the real one cannot be had here); see README "The server stand-in".
package immserwer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Renders the goods label image that the iMMSerwer returns on `towary/zwrocetykiete` (headless java.awt). */
final class Etykieta {
    private static final String[] L = {"0001101", "0011001", "0010011", "0111101", "0100011", "0110001", "0101111", "0111011", "0110111", "0001011"};
    private static final String[] PARZ = {"LLLLLL", "LLGLGG", "LLGGLG", "LLGGGL", "LGLLGG", "LGGLLG", "LGGGLL", "LGLGLG", "LGLGGL", "LGGLGL"};

    static byte[] rysuj(int w, int h, Map<String, String> p, List<String> extra, String typ) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setStroke(new BasicStroke(2));
        g.drawRect(1, 1, w - 3, h - 3);
        int f = Math.max(10, h / 12), y = f + 4, x = 8;
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, f));
        y = linia(g, p.get("NAZWA_TOWARU"), x, y, w - 16, 2) + 2;
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, f * 3 / 4));
        y = linia(g, "Symbol: " + n(p.get("SYMBOL")) + "   j.m.: " + n(p.get("JEDN_MIARY")), x, y, w - 16, 1);
        String waluta = p.get("WALUTA") != null ? p.get("WALUTA") : "PLN";
        if (p.get("ILOSC") != null && p.get("CENA") != null) {
            BigDecimal wartosc = new BigDecimal(p.get("CENA").replace(',', '.')).multiply(new BigDecimal(p.get("ILOSC").replace(',', '.'))).setScale(2, RoundingMode.HALF_UP);
            y = linia(g, "Ilość: " + p.get("ILOSC") + " " + n(p.get("JEDN_MIARY")) + "   Wartość: " + wartosc.toPlainString() + " " + waluta, x, y, w - 16, 1);
        }
        if (p.get("CENA_POPRZEDNIA") != null) y = linia(g, "Poprzednio: " + p.get("CENA_POPRZEDNIA") + " " + waluta, x, y, w - 16, 1);
        for (String e : extra) y = linia(g, e, x, y, w - 16, 1);
        if (p.get("CENA") != null) {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, f * 2));
            String cena = p.get("CENA") + " " + waluta + "/" + n(p.get("JEDN_MIARY"));
            for (int r = f * 2; r > 8 && g.getFontMetrics().stringWidth(cena) > w - 16; ) g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, --r));
            g.drawString(cena, w - 8 - g.getFontMetrics().stringWidth(cena), Math.min(h - 8, y + f * 2));
            y += f * 2 + 4;
        }
        String kod = p.get("KOD_KRESKOWY");
        if (kod != null && kod.matches("\\d{13}") && h - y > f * 2) {
            String bity = ean13(kod);
            int m = Math.max(1, w * 2 / 3 / (bity.length() + 22)), wys = Math.min(h - y - f - 6, f * 3);
            for (int i = 0; i < bity.length(); i++) if (bity.charAt(i) == '1') g.fillRect(11 * m + i * m, h - wys - f - 6, m, wys);
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, f * 3 / 4));
            g.drawString(kod, 11 * m, h - 6);
        } else if (kod != null) {
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, f * 3 / 4));
            g.drawString(kod, x, h - 6);
        }
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, typ, b);
        return b.toByteArray();
    }

    private static String n(String s) { return s == null ? "" : s; }

    /** Draws text wrapped to at most maxLinii lines; returns the next baseline. */
    private static int linia(Graphics2D g, String t, int x, int y, int szer, int maxLinii) {
        if (t == null || t.isEmpty()) return y;
        int wys = g.getFontMetrics().getHeight();
        String reszta = t;
        for (int i = 0; i < maxLinii && !reszta.isEmpty(); i++) {
            int k = reszta.length();
            while (k > 1 && g.getFontMetrics().stringWidth(reszta.substring(0, k)) > szer) k = reszta.lastIndexOf(' ', k - 1) > 0 ? reszta.lastIndexOf(' ', k - 1) : k - 1;
            g.drawString(reszta.substring(0, k), x, y);
            reszta = reszta.substring(k).trim();
            y += wys;
        }
        return y;
    }

    /** EAN-13 modules (1 = bar) of a 13-digit code. */
    static String ean13(String kod) {
        StringBuilder b = new StringBuilder("101");
        String parz = PARZ[kod.charAt(0) - '0'];
        for (int i = 1; i <= 6; i++) {
            String l = L[kod.charAt(i) - '0'];
            b.append(parz.charAt(i - 1) == 'L' ? l : new StringBuilder(odwroc(l)).reverse());
        }
        b.append("01010");
        for (int i = 7; i <= 12; i++) b.append(odwroc(L[kod.charAt(i) - '0']));
        return b.append("101").toString();
    }

    private static String odwroc(String s) { return s.replace('0', 'x').replace('1', '0').replace('x', '1'); }
}
