/*
 * Checks the size and fading of createReflection, the paths getIcon builds, and the arithmetic of
 * centerOnScreen on a real display.
 */
package net.sf.ixrilia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JWindow;

import org.junit.Test;

public class SwingUtilitiesTest {

    @Test
    public void reflectionMirrorsTheImageBelowIt() {
        // The image is 4 by 10 pixels, all blue except a red bottom row, so the first mirrored row
        // can be told apart.
        BufferedImage image = new BufferedImage(4, 10, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 4; x++) image.setRGB(x, y, y == 9 ? Color.RED.getRGB() : Color.BLUE.getRGB());
        }
        BufferedImage reflection = SwingUtilities.createReflection(image);

        // The result is 15 pixels high, the 10 rows of the image plus a reflection of 5 rows, half
        // its height.
        assertEquals(15, reflection.getHeight());
        assertEquals(Color.BLUE.getRGB(), reflection.getRGB(0, 0));
        // The original's bottom row is mirrored first, at half opacity, fading below.
        assertEquals(Color.RED.getRGB() & 0xffffff, reflection.getRGB(0, 10) & 0xffffff);
        assertEquals(127, reflection.getRGB(0, 10) >>> 24, 1);
        // Row 11 mirrors row 8 of the image, which is blue.
        assertEquals(Color.BLUE.getRGB() & 0xffffff, reflection.getRGB(0, 11) & 0xffffff);
        // The last row has faded to an alpha near 0, within 30.
        assertEquals(0, reflection.getRGB(0, 14) >>> 24, 30);
    }

    @Test
    public void iconsComeFromTheIconPath() {
        assertEquals("resources/icons/a.png", ((ImageIcon) SwingUtilities.getIcon("a.png")).getDescription());
        // A leading slash gives the same path as without it, with no doubled slash.
        assertEquals("resources/icons/a.png", ((ImageIcon) SwingUtilities.getIcon("/a.png")).getDescription());
    }

    @Test
    public void centerOnScreen() {
        // The test is skipped on a headless machine.
        assumeFalse("needs a display", GraphicsEnvironment.isHeadless());
        JWindow window = new JWindow();
        window.setSize(200, 100);
        SwingUtilities.centerOnScreen(window);
        // The window's x is (screen width − 200) / 2 in integer division, so a 1920-pixel screen
        // gives 860.
        assertEquals((Toolkit.getDefaultToolkit().getScreenSize().width - 200) / 2, window.getX());
        assertEquals((Toolkit.getDefaultToolkit().getScreenSize().height - 100) / 2, window.getY());
        window.dispose();
    }
}
