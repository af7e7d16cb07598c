// Stand-in for the server that ServerManager controls: binds an IServerManager as "servermanager".
import com.ipad.server.servermanager.IServerManager;

import java.io.FileInputStream;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

public class ServerStub implements IServerManager {
	// Held here so that the exported object is not collected.
	private static IServerManager server;
	private boolean running = true;

	public void start() {
		running = true;
	}

	public void stop() {
		running = false;
	}

	public void restart() {
		stop();
		start();
	}

	public String status() {
		return running ? "running" : "stopped";
	}

	public void kill() {
		System.exit(0);
	}

	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		props.load(new FileInputStream("config/config.properties"));
		int port = Integer.parseInt(props.getProperty("server.port"));
		server = new ServerStub();
		LocateRegistry.createRegistry(port).bind("servermanager", UnicastRemoteObject.exportObject(server, 0));
		System.out.println("ready");
	}
}
