/*
 * Sends a fixed search command to an IPv6 multicast group and collects the valid replies into a
 * list shared with the caller. The receive socket is bound to localPort and joined to the group on
 * the interface named "wlan0" before anything is sent, so replies that arrive right after the send
 * can still be read. One datagram then goes out through each usable interface, and the task reads
 * replies until its time window ends or a read times out. Each reply that parses is appended to
 * the shared list under that list's lock.
 */
package com.bixolon.commonlib.connectivity.searcher;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

class IPv6NetworkSearcherCallable implements Callable<Void>
{
	private final int localPort;
	private final int remotePort;
	/**
	 * Used both as the read timeout of the receive socket in milliseconds and as the length of the
	 * overall listening window.
	 */
	private final int timeout;
	private final InetAddress group;
	private final List< IPv6SearchResponse > searchResponseList;
	private static final byte[] COMMAND = "bX_Sv6".getBytes();

	public IPv6NetworkSearcherCallable( int localPort, int remotePort, int timeout, InetAddress group, List< IPv6SearchResponse > searchResponseList )
	{
		this.localPort = localPort;
		this.remotePort = remotePort;
		this.timeout = timeout;
		this.group = group;
		this.searchResponseList = searchResponseList;
	}
	
	/**
	 * Keeps interfaces that are up, are not loopback and support multicast. If none qualify, no
	 * command is sent and the task only waits for replies.
	 */
	private List< NetworkInterface > availableInterfaces() throws SocketException
	{
		Enumeration< NetworkInterface > interfaces = NetworkInterface.getNetworkInterfaces();
		List< NetworkInterface > list = new ArrayList< NetworkInterface >();
		
		while( interfaces.hasMoreElements() )
		{
			NetworkInterface ni = interfaces.nextElement();
			if( !ni.isUp() || ni.isLoopback() || !ni.supportsMulticast() ) continue;
			list.add( ni );
		}
		
		return list;
	}
	
	@Override
	public Void call()
	{
		MulticastSocket socket = null;
		
		try
		{
			NetworkInterface localNetworkInterface = NetworkInterface.getByName("wlan0");
			socket = new MulticastSocket( localPort );
			socket.joinGroup( new InetSocketAddress( group, localPort ), localNetworkInterface );
			// A TTL of 1 stops routers from forwarding these multicast datagrams past the first
			// hop.
			socket.setTimeToLive( 1 );
			socket.setSoTimeout( timeout );
			
			List< NetworkInterface > list = availableInterfaces();
			DatagramPacket packet = new DatagramPacket( COMMAND, COMMAND.length, group, remotePort );
			
			for( NetworkInterface ni : list )
			{
				// A new sender is opened for each interface so that setNetworkInterface picks the
				// outgoing interface. A failure on one interface is logged and the loop moves on
				// to the next.
				try( MulticastSocket sender = new MulticastSocket() )
				{
					sender.joinGroup( group );
					sender.setNetworkInterface( ni );
					sender.setTimeToLive( 1 );
					sender.send( packet );
				}
				catch( IOException e )
				{
					e.printStackTrace();
				}
			}
			
			// The window is measured from after the sends.
			long startTime = System.currentTimeMillis();
			
			// The loop ends when the window has passed or when receive throws on timeout. For
			// example, with timeout 3000, a reply at 2900 ms starts another receive that can block
			// up to 3000 ms more, so the task can run for nearly 6 s.
			do
			{
				byte[] buffer = new byte[ 1024 ];
				DatagramPacket responsePacket = new DatagramPacket( buffer, buffer.length );
				
				// timeout 설정된 시간 지나면, IOException 발생함.
				socket.receive( responsePacket );
				// Only the received length is copied, so the parser sees the real datagram size
				// and not the 1024-byte buffer.
				byte[] data = Arrays.copyOfRange( responsePacket.getData(), 0, responsePacket.getLength() );
				
				IPv6SearchResponse response = new IPv6SearchResponse();
				if( response.parser( data ) )
				{
					// The searcher may read the list while this task outlives its deadline.
					synchronized( searchResponseList )
					{
						searchResponseList.add( response );
					}
				}
			} while( (System.currentTimeMillis() - startTime) < timeout );
		}
		catch( Exception e )
		{
			// The normal read timeout also lands here. Responses already added stay in the list.
			e.printStackTrace();
		}
		finally
		{
			// Closing the socket releases localPort for the next search.
			if( socket != null ) socket.close();
		}
		
		return null;
	}
}
