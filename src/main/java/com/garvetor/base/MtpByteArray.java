/*
 * Holds a byte range (array, start offset, length) and converts it to and from a length-prefixed
 * binary stream and an uppercase hex XML element value. Reads reset the offset to zero, and writes
 * emit only the length bytes starting at the offset.
 */
package com.garvetor.base;

import java.io.IOException;

/**
 * @brief 字节数组类型
 */
public class MtpByteArray implements MtpStreamObject, MtpXmlStreamObject
{	
	private byte[] buffer = null;
	private int offset = 0;
	private int len = 0;

	/**
	 * Default value is a single zero byte, not an empty array.
	 */
	public MtpByteArray()
	{
		this.buffer = new byte[1];
		this.offset = 0;
		this.len = this.buffer.length;
	}
	
	public MtpByteArray(byte[] buf)
	{
		this.buffer = buf;
		this.offset = 0;
		this.len = this.buffer.length;
	}

	/**
	 * Keeps a reference to the caller's array without copying, so later changes to the array show
	 * through.
	 */
	public MtpByteArray(byte[] buf, int offset, int len)
	{
		this.buffer = buf;
		this.offset = offset;
		this.len = len;
	}
	
	public byte[] getBuffer()
	{
		return this.buffer;
	}
	
	public int getOffset()
	{
		return this.offset;
	}
	
	public int getLength()
	{
		return this.len;
	}
	
	@Override
	public void serializeFrom(MtpByteStream is)
	{
		try
		{
			// A zero or negative length prefix yields an empty array.
			int l = is.readLength();
			if (l > 0)
			{
				this.buffer = new byte[l];
				is.readBytes(this.buffer, 0, l);
				this.offset = 0;
				this.len = l;
			}
			else
			{
				this.buffer = new byte[0];
				this.offset = 0;
				this.len = 0;
			}
		}
		catch (IOException ex)
		{
		}
	}
	
	@Override
	public void serializeTo(MtpByteStream os)
	{
		// A null buffer or zero length writes just a zero prefix, which serializeFrom reads back
		// as empty.
		if (this.buffer != null && this.len > 0)
		{
			os.writeLength(this.len);
			os.writeBytes(this.buffer, this.offset, this.len);
		}
		else
		{
			os.writeLength(0);
		}
	}

	@Override
	public void SerializeXmlFrom(MtpXmlStream is)
	{
		String strTemp = new String();
		strTemp = is.getCurrentNode().getElementValue();
		assert strTemp.length() % 2 == 0; 
		
		// Decode hex text, two characters per byte; stops at the first non-hex character
		int iLen = (int)strTemp.length()/2;
		if(iLen > 0)
		{
			this.buffer = new byte[iLen];
			byte tmep1, tmep2;
			for(int i=0; i<iLen; i++)
			{
				tmep1 = (byte)strTemp.charAt(i*2);
				tmep2 = (byte)strTemp.charAt((i*2)+1);
				if( tmep1 >= '0' && tmep1 <= '9')
				{
					tmep1 -= '0';
				}
				else if(tmep1 >= 'A' && tmep1 <= 'F')
				{
					tmep1 = (byte)((tmep1-'A') +0xA);
					
				}
				else if(tmep1 >= 'a' && tmep1 <= 'f')
				{
					tmep1 = (byte)((tmep1-'a') +0xa);
				}
				else
				{
					break;
				}
				
				if(tmep2 >= '0' && tmep2 <= '9')
				{
					tmep2 -= '0';
				}
				else if(tmep2 >= 'A' && tmep2 <= 'F')
				{
					tmep2 = (byte)((tmep2-'A') +0xA);
				}
				else if(tmep2 >= 'a' && tmep2 <= 'f')
				{
					tmep2 = (byte)((tmep2-'a') +0xa);
				}
				else
				{
					break;
				}
				// High nibble first, so "3F" gives 3<<4 | 15 = 0x3F.
				buffer[i] = (byte)((tmep1<<4) | tmep2);
			}
		}
		this.offset = 0;
		// With fewer than two characters the old array is kept but the length becomes zero.
		this.len = iLen;
	}

	@Override
	public void SerializeXmlTo(MtpXmlStream os)
	{
		String strTemp = new String();
		for (int i=0; i<len; i++)
		{
			// Adding 0x100 forces three hex digits so substring(1) keeps a leading zero, e.g. 0x0A
			// gives 266, then "10a", then "0a".
			strTemp += Integer.toString((buffer[offset + i] & 0xFF) + 0x100, 16).substring(1); 
		}
		os.getCurrentNode().setElementValue(strTemp.toUpperCase());
	}
}
