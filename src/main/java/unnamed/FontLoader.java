package unnamed;

import java.awt.Font;

/**
 * Fonts by name, e.g. "text_large_s": the menu font in the named size.
 */
public class FontLoader
{
	public static Font getFont(String name)
	{
		int size = 24;
		if (name.indexOf("large") >= 0)
			size = 32;
		return new Font(Region.DEFAULT_FONT_NAME, Font.PLAIN, size);
	}
}
