/*
 * Stand-in for VTextIcon (Lee Ann Rucker's vertical text icon, not in any
 * registry): an Icon that draws a tab title rotated 90 degrees counter-clockwise
 * in the font of the component. Only ROTATE_LEFT is drawn.
 */
package garleto.thirdpartylib;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class VTextIcon implements Icon {

    public static final int ROTATE_LEFT = 0x02;

    private Component component;
    private String text;

    public VTextIcon(Component c, String text, int rotateHint) {
        this.component = c;
        this.text = text;
    }

    private FontMetrics metrics() {
        return component.getFontMetrics(component.getFont());
    }

    public int getIconWidth() {
        return metrics().getHeight();
    }

    public int getIconHeight() {
        return metrics().stringWidth(text);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setFont(component.getFont());
        g2.setColor(c.getForeground());
        g2.translate(x + metrics().getAscent(), y + getIconHeight());
        g2.rotate(-Math.PI / 2);
        g2.drawString(text, 0, 0);
        g2.dispose();
    }
}
