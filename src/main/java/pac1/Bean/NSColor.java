package pac1.Bean;

import java.awt.Color;

/**
 * Colours of the report theme: the logo panel on the left of a report heading, the panel on its
 * right, the title strip under the heading and the header row of report tables.
 */
public class NSColor
{
  public static Color leftPanelcolor()
  {
    return new Color(255, 255, 255);
  }

  public static Color rightPanelcolor()
  {
    return new Color(235, 241, 250);
  }

  public static Color titleStripColor()
  {
    return new Color(180, 198, 231);
  }

  public static Color tableHeaderColor()
  {
    return new Color(209, 222, 242);
  }
}
