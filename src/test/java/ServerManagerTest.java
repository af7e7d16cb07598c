/*
 * Launches one stub server for the whole class and drives it through the ServerManager.sh script,
 * checking the exact text each command prints. All tests share that one stub process, so its
 * running or stopped state carries from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order is required: z_kill must run last because it ends the shared stub process.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ServerManagerTest {
	private static final String USAGE = "Use stop | start | restart | status\n";
	private static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder("java", "-cp", "target/classes", "stubs/ServerStub.java").start();
		// Blocks until the stub prints its first line, so no test runs before the stub has bound
		// itself in the registry.
		assertEquals("ready", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	private static String run(String... command) throws Exception {
		// Puts the script path first, so run("status") runs "./ServerManager.sh status" and
		// returns its whole stdout.
		String[] line = new String[command.length + 1];
		line[0] = "./ServerManager.sh";
		System.arraycopy(command, 0, line, 1, command.length);
		Process p = new ProcessBuilder(line).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	private static String runIn(String folder) throws Exception {
		// Runs ServerManager status from another working directory, with stderr merged so that
		// exception traces show up in the returned text.
		Process p = new ProcessBuilder("java", "-Djava.security.manager=allow", "-cp", "../target/classes", "ServerManager", "status").directory(new File(folder)).redirectErrorStream(true).start();
		return new String(p.getInputStream().readAllBytes());
	}

	@Test
	public void a_status() throws Exception {
		assertEquals("Server running\n", run("status"));
		assertFalse(runIn("src").contains("rmi://"));
		new File("target/config").mkdirs();
		// Leaves the config file empty, so no properties are defined when the next call runs from
		// target.
		new FileWriter("target/config/config.properties").close();
		assertFalse(runIn("target").contains("NullPointerException"));
	}

	@Test
	public void b_stop() throws Exception {
		assertEquals("", run("stop"));
		assertEquals("Server stopped\n", run("status"));
	}

	@Test
	public void c_start() throws Exception {
		run("stop");
		assertEquals("", run("start"));
		assertEquals("Server running\n", run("status"));
	}

	@Test
	public void d_restart() throws Exception {
		run("stop");
		assertEquals("", run("restart"));
		assertEquals("Server running\n", run("status"));
	}

	@Test
	public void e_usage() throws Exception {
		assertEquals(USAGE, run());
		assertEquals(USAGE, run("halt"));
	}

	@Test
	public void z_kill() throws Exception {
		assertEquals("", run("kill"));
		// The stub exits on kill, so this waits up to ten seconds for that process to end.
		assertTrue(server.waitFor(10, TimeUnit.SECONDS));
		assertEquals("Server not running yet. For run it you should run to execute iPadServer.bat(.sh) in the server directory\n", run("status"));
	}
}
