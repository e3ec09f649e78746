/*
 * Gives MtpByteStream a memory buffer in one of two modes: load mode reads from a caller's array
 * of fixed length, and storing mode writes into an array that grows in blocks. copyBuffer moves
 * the cursor and copies bytes for both modes. Each init form takes effect only on the first call.
 */
package com.garvetor.base;

import java.io.IOException;

public class MtpMemoryStream extends MtpByteStream {
	private static final int MEMORY_STREAM_MEMPAGESIZE = 2048;
	protected int m_blockSize;
	protected boolean m_isInit;

	public MtpMemoryStream() {
		m_blockSize = 0;
		m_isInit = false;
	}

	/**
	 * used stream buffer (load/store flexible buffer)
	 * 
	 * @param buf
	 *            : buffer
	 * @param offset
	 *            : offset in buffer to start
	 * @param len
	 *            : total length of buffer clip
	 * @param load
	 *            : true if this is a load stream, otherwise false
	 */
	public MtpMemoryStream(byte[] buf, int offset, int len, boolean load) {
		m_blockSize = 0;
		m_isInit = false;
		if (load) {
			init(buf, offset, len, load);
		}
	}

	public void init() {
		init(MEMORY_STREAM_MEMPAGESIZE, false);
	}

	public void init(int blockSize, boolean load) {
		if (!m_isInit) {
			m_blockSize = blockSize;
			m_load = load;
			m_isInit = true;
			reallocBlockBuf(1);
		}
	}

	/**
	 * Uses the caller's array itself as the stream buffer, starting at offset; the call is ignored
	 * when b is null or len is not positive.
	 */
	public void init(byte[] b, int offset, int len, boolean load) {
		if (!m_isInit && b != null && len > 0) {
			m_isInit = true;
			m_streambuf = b;
			m_streamoff = offset;
			m_curpos = 0;
			m_buflen = len;
			m_load = load;
			m_blockSize = 0;
		}
	}

	protected void checkBuffer(int lNewPos, int lSize) throws IOException {
		if (m_load
				&& (lNewPos < 0 || lNewPos + lSize > m_buflen)) {
			throw new IOException(m_load ? "ERROR_READ_BUF"
					: "ERROR_WRITE_BUF");
		}

	}

	protected void copyBuffer(int lOffset, int lSize, byte[] b, int offset) {
		int lNewPos = m_curpos + lOffset;
		try {
			checkBuffer(lNewPos, lSize);
		} catch (IOException ioexception) {
			// A read out of range returns without moving the cursor or touching b.
			return;
		}
		if (isStoring() && lNewPos + lSize > m_buflen) {
			// Rounds up to whole blocks with one to spare: with 2048-byte blocks, position 2000
			// and size 100 give (100+2000+2048)/2048 = 2 blocks.
			int count = (lSize + lNewPos + m_blockSize) / m_blockSize;
			reallocBlockBuf(count);
		}
		m_curpos = lNewPos + lSize;
		if (b != null) {
			if (m_load) {
				System.arraycopy(m_streambuf, m_streamoff + lNewPos, b, offset,
						lSize);
			} else if (m_streambuf != null) {
				System.arraycopy(b, offset, m_streambuf, m_streamoff + lNewPos,
						lSize);
			}
		}
	}

	/**
	 * Copies the first m_curpos bytes, which is the data written so far, into a new array and
	 * resets the offset to 0; returns false in load mode.
	 */
	protected boolean reallocBlockBuf(int blockCount) {
		boolean rc = false;
		if (!m_load) {
			byte[] newBlock = new byte[m_blockSize * blockCount];
			if (m_streambuf != null) {
				System.arraycopy(m_streambuf, m_streamoff, newBlock, 0,
						m_curpos);
			}
			m_streamoff = 0;
			m_buflen = m_blockSize * blockCount;
			m_streambuf = newBlock;
			rc = true;
		}
		return rc;
	}
}
