/*
 * Buffers bytes passed to write in memory and writes them to an MtpFile in whole blocks once the
 * buffered amount reaches m_nBlockSize, which defaults to 64 KiB. Open must succeed before write,
 * because write asserts the file is open. flush does nothing, so data reaches the file only when a
 * block fills or when close writes the remainder.
 */
package com.garvetor.base;

class BlockSaveFile  implements MtpOutput {
	protected MtpFile m_file;
	protected int m_nBlockSize = 1024 * 64;
	
	protected MtpBuffer m_buf;
	
	public BlockSaveFile() {
		m_file = new MtpFile();
		m_buf = new MtpBuffer();
	}

	public BlockSaveFile(int nBlockSize) {
		m_nBlockSize = nBlockSize;
		m_file = new MtpFile();
		m_buf = new MtpBuffer();
	}

	public boolean Open(String strFileName, int uOpenFlag) {
		return m_file.open(strFileName, uOpenFlag);
	}

	public boolean isOpen() {
		return m_file.isOpen();
	}

	public boolean close() {
		if(isOpen())
			save();
		m_buf.clean();
		return m_file.close();
	}

	@Override
	public int write(byte[] writeBuffer, int offset, int len) {
		MtpAssert.isTrue(m_file.isOpen());
		m_buf.appendData(writeBuffer, offset, len);
		// A saved block can be larger than m_nBlockSize: 60 KiB already held plus a 10 KiB write
		// saves 70 KiB at once.
		if (m_buf.getDataLen() >= m_nBlockSize) {
			save();
		}

		return len;
	}

	@Override
	public void flush() {
		//不需要
	}
	
	protected int save() {
		int iWrite = m_file.write(m_buf.getData(), 0, m_buf.getDataLen());
		MtpAssert.isTrue(iWrite == m_buf.getDataLen());
		m_buf.setDataLen(0);
		return iWrite;
	}
}
