// Stand-in for the applet host (a browser's plug-in or the JDK's applet viewer, gone since Java 11).
// It does the host's part and no more: it creates the applet named on the command line, hands it an
// AppletStub whose AppletContext serves images, shows it in a window of the given size and runs
// init() and start(). Usage: java AppletViewer Main 900 550
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Proxy;
import java.net.URL;

public class AppletViewer {

	public static void main(String[] args) throws Exception {
		start(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
	}

	public static Applet start(String className, int width, int height) throws Exception {
		Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
		// One proxy is both the stub and its context: getImage is the only host call the game makes,
		// and every other method does nothing.
		Object host = Proxy.newProxyInstance(AppletViewer.class.getClassLoader(),
				new Class<?>[] { AppletStub.class, AppletContext.class }, (proxy, method, a) -> {
					if (method.getName().equals("getAppletContext"))
						return proxy;
					if (method.getName().equals("getImage"))
						return Toolkit.getDefaultToolkit().getImage((URL) a[0]);
					return null;
				});
		applet.setStub((AppletStub) host);

		Frame frame = new Frame(className);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		applet.setPreferredSize(new Dimension(width, height));
		frame.add(applet);
		// pack makes the window displayable, which init() needs to create its offscreen image.
		frame.pack();
		applet.init();
		applet.start();
		frame.setVisible(true);
		applet.requestFocus();
		return applet;
	}
}
