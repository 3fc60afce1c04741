/*
 * Decodes one search reply into its fields. The reply has a 6-byte command echo, a fixed header
 * and then zero or more 18-byte IPv6 address records. parser fills this object's buffers and list,
 * and the getters read from them afterwards. IPv6Information parses each record, and records that
 * fail are dropped without rejecting the whole reply.
 */
package com.bixolon.commonlib.connectivity.searcher;

import com.bixolon.commonlib.log.LogService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IPv6SearchResponse
{
	private static final String TAG = "IPv6SearchResponse";
	/**
	 * 0x52 = 82 = 6 command + 1 format + 1 interface + 6 MAC + 2 port + 2 inactivity + 64 name.
	 */
	private static final int BASE_INFORMATION_LENGTH = 0x52;
	private static final String COMMAND = "bX_Sv6";
	
	private byte formatVersion;
	private byte interfaceType;
	/**
	 * The header buffers are filled by relative puts. parser therefore expects a fresh or cleared
	 * object: a second call overflows the buffers, lands in the catch block and returns false.
	 */
	private final ByteBuffer macAddress = ByteBuffer.allocate( 6 );
	private final ByteBuffer printerPort = ByteBuffer.allocate( 2 );
	
	private final ByteBuffer inactivityTime = ByteBuffer.allocate( 2 );
	private final ByteBuffer systemName = ByteBuffer.allocate( 64 );
	private final List< IPv6Information > ipInformationList;
	
	public IPv6SearchResponse()
	{
		this.ipInformationList = new ArrayList< IPv6Information >();
	}
	
	/**
	 * ByteBuffer.clear resets position and limit but leaves the old bytes in place.
	 */
	private void clear()
	{
		formatVersion = 0;
		interfaceType = 0;
		macAddress.clear();
		printerPort.clear();
		inactivityTime.clear();
		systemName.clear();
		ipInformationList.clear();
	}
	
	public short getInactivityTime()
	{
		// This is an absolute, big-endian read, so the bytes 0x01 0x2C give 300.
		return inactivityTime.getShort( 0 );
	}
	
	/**
	 * Returns addresses in the order they came in the reply. The list is empty when the reply held
	 * no records or none of them parsed.
	 */
	public List< String > getIpAddresses()
	{
		List< String > list = new ArrayList< String >();
		
		for( IPv6Information infomration : ipInformationList )
		{
			list.add( infomration.getIpv6Address().getHostAddress() );
		}
		
		return list;
	}
	
	public String getMacAddress()
	{
		return HexStringUtils.getHexString( macAddress.array(), ':' );
	}
	
	public short getPrinterPort()
	{
		return printerPort.getShort( 0 );
	}
	
	/**
	 * Decodes all 64 bytes with the platform default charset, so any padding bytes are included in
	 * the string.
	 */
	public String getSystemName()
	{
		return new String( systemName.array() );
	}
	
	public boolean parser( byte[] data )
	{
		try
		{
			// For example, 82 passes with no records and 100 passes with one record (82 + 18), but
			// 90 is rejected because 8 is not a multiple of 18.
			if( data.length < BASE_INFORMATION_LENGTH || ( (data.length - BASE_INFORMATION_LENGTH) % IPv6Information.DATA_LENGTH != 0 ) )
			{
				LogService.LogE( 2, TAG, "Invalid response length : " + data.length );
				return false;
			}
			
			ByteBuffer commandBuffer = ByteBuffer.allocate( 6 );
			commandBuffer.put( data, 0, commandBuffer.capacity() );
			
			String command = new String( commandBuffer.array() );
			// The six bytes must match the same text the request sends.
			if( !command.equals( COMMAND ) )
			{
				LogService.LogE( 2, TAG, "Invalid command : " + command );
				return false;
			}
			
			int offset = commandBuffer.capacity();
			this.formatVersion = data[ offset++ ];
			this.interfaceType = data[ offset++ ];
			this.macAddress.put( data, offset, this.macAddress.capacity() );
			offset += this.macAddress.capacity();
			this.printerPort.put( data, offset, this.printerPort.capacity() );
			offset += this.printerPort.capacity();
			this.inactivityTime.put( data, offset, this.inactivityTime.capacity() );
			offset += this.inactivityTime.capacity();
			this.systemName.put( data, offset, this.systemName.capacity() );
			offset += this.systemName.capacity();
			// 나머지는 IPv6 주소 정보 목록
			this.ipInformationList.addAll( IPv6Information.parseIpInformationList( Arrays.copyOfRange( data, offset, data.length ) ) );
			
			return true;
		}
		catch( Exception e )
		{
			LogService.LogE( 2, TAG, "Error in parser : " + e.getMessage() );
			// An exception can leave some fields filled, so everything is reset before returning
			// false.
			clear();
			
			return false;
		}
	}
	
	public static class IPv6Information
	{
		private static final String TAG = "IpV6Information";
		/**
		 * 18 = 1 scope byte + 1 prefix-length byte + 16 address bytes.
		 */
		public static int DATA_LENGTH = 18;
		
		private byte scope;
		private byte prefixLength;
		private InetAddress ipv6Address;
		private byte[] rawData;
		
		/**
		 * Splits raw into consecutive 18-byte records. Empty input gives an empty list, and a
		 * length that is not a multiple of 18 gives an empty list after logging.
		 */
		public static List< IPv6Information > parseIpInformationList( byte[] raw )
		{
			if( raw.length % DATA_LENGTH != 0 )
			{
				LogService.LogE( 2, TAG, "Invalid data length : " + raw.length );
				return new ArrayList< IPv6Information >();
			}
			
			List< IPv6Information > list = new ArrayList< IPv6Information >();
			int count = raw.length / DATA_LENGTH;
			
			for( int i = 0; i < count; i++ )
			{
				byte[] data = Arrays.copyOfRange( raw, i * DATA_LENGTH, (i + 1) * DATA_LENGTH );
				IPv6Information information = new IPv6Information();
				
				if( information.parser( data ) )
				{
					list.add( information );
				}
			}
			
			return list;
		}
		
		public IPv6Information()
		{
		}
		
		public InetAddress getIpv6Address()
		{
			return ipv6Address;
		}
		
		/**
		 * Returns a copy so callers cannot change the stored record. rawData is set only after a
		 * successful parse.
		 */
		public byte[] getRawData()
		{
			return rawData.clone();
		}
		
		public byte getScope()
		{
			return scope;
		}
		
		public boolean parser( byte[] data )
		{
			if( data.length != DATA_LENGTH )
			{
				LogService.LogE( 2, TAG, "Invalid response length : " + data.length );
				return false;
			}
			
			try
			{
				int position = 0;
				this.scope = data[ position++ ];
				this.prefixLength = data[ position++ ];
				
				// Bytes 2 to 17 form the 16-byte address.
				byte[] ipv6Address = Arrays.copyOfRange( data, position, DATA_LENGTH );
				this.ipv6Address = InetAddress.getByAddress( ipv6Address );
			}
			catch( UnknownHostException e )
			{
				// On failure the address bytes are logged as dotted hex, scope and prefix are
				// reset, and rawData stays unset.
				LogService.LogE( 2, TAG, "Invalid address : " + HexStringUtils.getHexString( Arrays.copyOfRange( data, 2, DATA_LENGTH ), '.' ) );
				this.scope = 0;
				this.prefixLength = 0;
				return false;
			}
			
			this.rawData = data.clone();
			
			return true;
		}
		
		public byte prefixLength()
		{
			return prefixLength;
		}
	}
}
