// Console of the stand-in Bukkit server (see README.md): enables the plugin jars or class folders
// that it is given, then runs one action a line until stop or the end of the input.
package konsole;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Server;

public class Konsole {
	private final PrintStream aus;
	private final Server server;

	public Konsole(PrintStream aus, File... plugins) throws IOException, ReflectiveOperationException {
		this.aus = aus;
		this.server = new Server(aus);
		for (File plugin : plugins) {
			server.laden(plugin);
		}
		server.starten();
	}

	public static void main(String[] args) throws Exception {
		File[] plugins = Arrays.stream(args).map(File::new).toArray(File[]::new);
		PrintStream aus = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		new Konsole(aus, plugins).lauf(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/** Runs the actions, then stops the server. */
	public void lauf(BufferedReader ein) throws IOException {
		String zeile;
		while ((zeile = ein.readLine()) != null && !zeile.trim().equals("stop")) {
			ausfuehren(zeile.trim());
		}
		server.stop();
	}

	private void ausfuehren(String zeile) {
		String[] t = zeile.split(" +");
		try {
			switch (t[0]) {
				case "join" -> server.join(t[1], Arrays.asList(t).subList(2, t.length));
				case "quit" -> server.quit(t[1]);
				case "chat" -> server.chat(t[1], zeile.split(" +", 3)[2]);
				case "console" -> server.konsolenBefehl(zeile.split(" +", 2)[1]);
				case "kill" -> server.kill(t[1], t.length > 2 ? t[2] : null);
				case "tp" -> server.tp(t[1], t[2], Arrays.stream(t, 3, t.length).mapToDouble(Double::parseDouble).toArray());
				case "click" -> server.click(t[1], Integer.parseInt(t[2]));
				case "wait" -> server.warte(Double.parseDouble(t[1]));
				case "" -> { }
				default -> aus.println("[console] Unbekannte Aktion: " + t[0]);
			}
		} catch (RuntimeException e) {
			aus.println("[console] Fehler: " + e);
		}
	}
}
