/*
 * Builds one shared "about" panel: the splash image with version, build date and license lines
 * painted over it in white, plus a list of credits. show creates the panel lazily and hands it to
 * the caller's ActionSource. While that call has not returned, any further show request only
 * brings the active one to the front. createPanel paints into a new ARGB image, and drawLine moves
 * the text downward by returning the top of the next line.
 */
package talvatra;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Displays the "about" information.
 */
final class AboutDialog extends ActionButtonPanel
{
	/**
	 * One formatter for every date on the panel: the build date, the update date and the demo
	 * expiry date.
	 */
	private final static DateFormat dateFormat = DateFormats.wrapFormat(new SimpleDateFormat("yyyy-MM-dd"));

	/**
	 * Created on the first show call and reused by every later one.
	 */
	private static AboutDialog instance;
	/**
	 * Non-null only while request.show is running. A show call that arrives during that time
	 * brings this request to the front instead of showing the panel again.
	 */
	private static ActionSource   activeRequest;

	static void show(ActionSource request)
	{
		// The two static fields are read and written without locking, so callers are kept on the
		// event dispatch thread.
		EdtCheck.assertEdt();
		Guard.requireNonNull(request);

		if (instance == null)
		{
			instance = new AboutDialog();
		}

		if (activeRequest != null)
		{
			activeRequest.toFront();
			return;
		}

		activeRequest = request;
		try
		{
			request.show(instance);
		}
		finally
		{
			// Cleared in finally so that the next show call can display the panel again, even if
			// the previous show threw.
			activeRequest = null;
		}
	}

	private AboutDialog()
	{
		setEnabledFlag(false);
		setTitle(AboutTexts.getTitle());
	}

	protected JComponent createPanel()
	{
		Icon imageIcon = Filter.getSplashIcon();
		// The image takes the splash icon's size, so all text is painted inside the splash bounds.
		BufferedImage bufferedImage = new BufferedImage(imageIcon.getIconWidth(), imageIcon.getIconHeight(),
			BufferedImage.TYPE_INT_ARGB);

		Graphics2D graphics = bufferedImage.createGraphics();
		try
		{
			imageIcon.paintIcon(null, graphics, 0, 0);

			graphics.setColor(Color.WHITE);

			// Mac runtimes use the small system font from IconSet; all other platforms use
			// 10-point plain Verdana.
			graphics.setFont(Platform.isMacRuntime() ? IconSet.getSmallSystemFont() : new Font("Verdana", Font.PLAIN, 10));
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

			VersionInfo version = VersionInfo.getInstance();
			License license = License.getCurrent();

			// Text starts 306 pixels above the bottom edge. For example, a 400-pixel-high icon
			// puts the first line's top at y = 94.
			int y = imageIcon.getIconHeight() - 306;
			y = drawLine("Version: " + version.getPath(), graphics, y);
			y = drawLine("Build Date: " + version.formatExpiry(dateFormat), graphics, y);
			y = drawLine(licenseText(license), graphics, y);
			// The update line is drawn only when the license has an update date.
			if (license.getUpdateDate() != null)
			{
				y = drawLine("Free Updates until " + dateFormat.format(license.getUpdateDate()), graphics, y);
			}

			// Leaves a 150-pixel gap between the license block and the credits.
			y += 150;
			y = drawLine("Powered by:", graphics, y);
			y = drawLine("   SVNKit, Java\u2122 Subversion library, http://www.svnkit.com", graphics, y);
			drawLine("   JIDE Docking Framework, http://www.jidesoft.com", graphics, y);
		}
		finally
		{
			// Released in finally so the graphics context is freed even if painting throws.
			graphics.dispose();
		}

		return new CenteredIconLabel(new ImageIcon(bufferedImage));
	}

	/**
	 * The branches are tested in order, and the first match wins. A foreign holder is reported
	 * before an expired license, which is reported before the professional or valid checks. For
	 * example, a valid, non-expired, non-professional license with 3 seats yields "License:
	 * Professional (3 Users)", and with 1 seat it yields "License: Professional (Single User)".
	 */
	private String licenseText(License license)
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("License: ");
		if (license.isForeignHolder())
		{
			buffer.append("Personalized Demo until ").append(dateFormat.format(license.getExpiryDate()));
		}
		else if (license.isExpired())
		{
			buffer.append("Demo until ").append(dateFormat.format(license.getExpiryDate()));
		}
		else if (license.isProfessional())
		{
			buffer.append("Enterprise");
		}
		else if (license.isValid())
		{
			buffer.append("Professional (");
			if (license.getSeats() > 1)
			{
				buffer.append(license.getSeats()).append(" Users");
			}
			else
			{
				buffer.append("Single User");
			}
			buffer.append(")");
		}
		else
		{
			buffer.append("Foundation");
		}
		return buffer.toString();
	}

	/**
	 * Draws text with its top at y by placing the baseline at y plus the font's ascent, 9 pixels
	 * from the left edge. It returns y plus the font height. For example, with an ascent of 10 and
	 * a height of 13, a call at y = 94 draws at baseline 104 and returns 107.
	 */
	private int drawLine(String text, Graphics2D graphics, int y)
	{
		graphics.drawString(text, 9, (y + graphics.getFont().getLineMetrics(
			text, graphics.getFontRenderContext()).getAscent()));
		return y + graphics.getFontMetrics().getHeight();
	}

}
