// Writes the placeholder art of the buttons whose picture is their only face: one plain shape each in
// the colour of its state, with its word in DejaVu Sans Bold (assets/fonts/yellow_font.ttf), and the
// compass needle, one red shape on a transparent ground. Not real art. Sizes are the views' pixels at
// hdpi. Run from the project's root: java src/main/res-art/ButtonArt.java (the same run gives the same
// files in src/main/res/drawable).
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class ButtonArt {

	static Font font;

	public static void main(String[] args) throws Exception {
		font = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/yellow_font.ttf"));
		// Quran reader: recitation, share, text size (grey: the end is reached), the headers' gear
		// (amber while its settings are open).
		button("play_icon", 72, 72, true, 0x2E7D32, "Play");
		button("pause_icon", 72, 72, true, 0xEF6C00, "Pause");
		button("quran_share_icon", 60, 60, true, 0x0277BD, "Share");
		button("font_minus", 60, 60, false, 0x6A1B9A, "Smaller");
		button("font_minus_dsel", 60, 60, false, 0xB0BEC5, "Smallest");
		button("font_plus", 60, 60, false, 0x1565C0, "Larger");
		button("font_plus_dsel", 60, 60, false, 0xB0BEC5, "Largest");
		button("setting_icon", 60, 60, true, 0x616161, "Settings");
		button("setting_sel", 60, 60, true, 0xF9A825, "Close");
		// Mecca live: play, darker when pressed, and pause while the stream plays.
		button("play_mecca", 144, 144, true, 0x2E9E4F, "Play");
		button("play_mecca_pressed", 144, 144, true, 0x1C6B33, "Play");
		button("pause_mecca", 144, 144, true, 0xE07B1F, "Pause");
		// Qibla compass: the map button, the compass button while the map shows; darker when pressed.
		button("map_icon", 72, 72, false, 0x2F6FD6, "Map");
		button("map_icon_pressed", 72, 72, false, 0x1D4795, "Map");
		button("compass_icon", 72, 72, false, 0xE0B040, "Compass");
		button("compass_icon_pressed", 72, 72, false, 0x9C7A22, "Compass");
		// Prayer dial: the settings switches and each prayer's alarm mark.
		button("on", 72, 36, false, 0x43A047, "ON");
		button("off", 72, 36, false, 0x9E9E9E, "OFF");
		button("alarm_on", 24, 24, true, 0xFFD54F, "on");
		button("alarm_off", 24, 24, true, 0x616161, "off");
		button("bell_large", 30, 30, true, 0xFFD54F, "on");
		button("bell_large_cross", 30, 30, true, 0x616161, "off");
		// The needle points up, to the qibla; the activity turns it.
		BufferedImage needle = new BufferedImage(16, 150, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = needle.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(0xD32F2F));
		g.fill(new Polygon(new int[] { 8, 16, 0 }, new int[] { 0, 150, 150 }, 3));
		ImageIO.write(needle, "png", new File("src/main/res/drawable/needle.png"));
	}

	/** A circle or a rectangle filling w x h, its word centred as large as fits, black or white. */
	static void button(String name, int w, int h, boolean circle, int rgb, String word) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setColor(new Color(rgb));
		g.fill(circle ? new Ellipse2D.Double(0, 0, w, h) : new Rectangle(w, h));
		// Whichever of black and white stands out more (WCAG contrast: black wins above luminance 0.18).
		double light = 0;
		for (int shift = 0; shift <= 16; shift += 8) {
			double v = (rgb >> shift & 255) / 255.0;
			light += (shift == 0 ? 0.0722 : shift == 8 ? 0.7152 : 0.2126)
					* (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
		}
		g.setColor(light > 0.179 ? Color.BLACK : Color.WHITE);
		for (float size = h * 0.45f;; size -= 0.5f) {
			g.setFont(font.deriveFont(size));
			FontMetrics m = g.getFontMetrics();
			double tw = m.getStringBounds(word, g).getWidth(), th = m.getAscent() * 0.75;
			// The word's box stays inside the shape with a margin of a tenth.
			boolean fits = circle ? Math.hypot(tw / 2, th / 2) <= w * 0.45 : tw <= w * 0.9;
			if (fits) {
				g.drawString(word, (float) (w - tw) / 2, (float) (h + th) / 2);
				break;
			}
		}
		ImageIO.write(image, "png", new File("src/main/res/drawable/" + name + ".png"));
	}
}
