package net.sf.ixrilia.utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * This class provides utility methods that help with small
 * GUI operations such as positioning components, reflecting
 * images and loading icons.
 *
 */
public class SwingUtilities {
    private static final Logger LOGGER = Logger.getLogger(SwingUtilities.class.getName());
    public static final String ICON_PATH = "resources/icons";

    /**
     * This method repositions the Frame to the center of the screen.
     *
     * @param component Component to position center of the screen
     */
    public static void centerOnScreen(Component component) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // A component larger than the screen gets negative coordinates.
        component.setLocation((screenSize.width - component.getWidth()) / 2, (screenSize.height - component.getHeight()) / 2);
    }

    /**
     * This method creates a reflection on the image provided.
     *
     * @param image Image to reflect on
     * @return {@link java.awt.image.BufferedImage} The reflected image, 1.5x the height of the original image
     */
    public static BufferedImage createReflection(BufferedImage image) {
        int height = image.getHeight();
        // The canvas is 1.5 times the height. The original fills the top, and only the half of the
        // mirrored image nearest its base fits below it.
        BufferedImage result = new BufferedImage(image.getWidth(), (int) (1.5 * height), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = result.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.scale(1, -1);
        // With y flipped, drawing at -2h places the mirrored image in device rows h to 2h,
        // directly under the original.
        g.drawImage(image, 0, -2 * height, null);
        g.scale(1, -1);
        // Restores normal orientation and moves the origin to the original's bottom edge, where
        // the reflection starts.
        g.translate(0, height);
        g.setPaint(new GradientPaint(0.0F, 0.0F, new Color(1.0F, 1.0F, 1.0F, 0.5F), 0.0F, height / 2.0F, new Color(1.0F, 1.0F, 1.0F, 0.0F)));
        // DstIn scales the reflection by the paint's alpha: half opacity at the seam, fading to
        // zero at the canvas bottom.
        g.setComposite(AlphaComposite.DstIn);
        g.fillRect(0, 0, image.getWidth(), height);
        g.dispose();
        return result;
    }

    public static Icon getIcon(String input) {
        ImageIcon result = null;
        // A leading "/" is added when missing, so "a.png" and "/a.png" both become
        // "resources/icons/a.png", which is a file path.
        if (!input.startsWith("/"))
            input = "/" + input;
        input = ICON_PATH + input;
        try {
            result = new ImageIcon(input);
        } catch (Exception x) {
            LOGGER.warn(x.getMessage());
        }
        return result;
    }
}
