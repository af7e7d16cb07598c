/*
 * RMI remote contract for controlling a server: start, stop, restart, kill, and a status string
 * query.
 */
package com.ipad.server.servermanager;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IServerManager extends Remote {
	void start() throws RemoteException;
	void stop() throws RemoteException;
	void restart() throws RemoteException;
	String status() throws RemoteException;
	void kill() throws RemoteException;
}
