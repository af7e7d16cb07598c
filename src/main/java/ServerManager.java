/*
 * Command-line client that runs one control command on a running server through Java RMI. It reads
 * the registry host and port from config/config.properties and looks up the object bound as
 * "servermanager". The single argument selects which remote method main invokes on that object.
 * Lookup and config failures end the process inside getServerManager, so main only handles a
 * RemoteException from the remote call itself.
 */
import com.ipad.server.servermanager.IServerManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Properties;

public class ServerManager {
   
	private static void printInfo(){
		System.out.println("Use stop | start | restart | status");		
	}
	
	public static void main(String[] args) {
		// Any argument count other than one prints usage and returns without contacting the
		// server.
		if(args.length != 1) {
			printInfo();
			return;
		}
		if(args[0].equals("stop")) {
				try {
					getServerManager().stop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}else if(args[0].equals("start")) {
				try {
					getServerManager().start();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}else if(args[0].equals("restart")) {
				try {
					getServerManager().restart();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}else if(args[0].equals("status")) {
				try {
					String msg = getServerManager().status();
					System.out.println("Server " + msg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}else if(args[0].equals("kill")) {
				try {
					getServerManager().kill();
				} catch (RemoteException e) {
				}
		}else{
			printInfo();
		}
	}
	
	private static IServerManager getServerManager() {
		Properties props = new Properties();
			// An unreadable config file is printed and ends the tool with status 1.
			try (FileInputStream in = new FileInputStream("config/config.properties")) {
				props.load(in);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				System.exit(1);
			} catch (IOException e1) {
				e1.printStackTrace();
				System.exit(1);
			}
		String host = props.getProperty("server.host");
		String port = props.getProperty("server.port");				
		// The manager is installed only when none is set, so an existing one is kept.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new RMISecurityManager());
				}
		IServerManager result = null;
			try {
				// The URL is built from raw property values, so a missing host or port becomes the
				// text "null". A malformed URL is printed and ends the tool with status 1.
				result = (IServerManager) Naming.lookup("rmi://" + host + ":" + port + "/servermanager");
			} catch (MalformedURLException e) {
				e.printStackTrace();
				System.exit(1);
			} catch (RemoteException e) {				
			System.out.println("Server not running yet. For run it you should run to execute iPadServer.bat(.sh) in the server directory");
			System.exit(0);
			} catch (NotBoundException e) {				
			System.out.println("Server not running yet. For run it you should run to execute iPadServer.bat(.sh) in the server directory");
			System.exit(0);				
			}
		// Every failing path above exits, so reaching this line means the lookup succeeded.
		return result;
	}
}
