/*
 * Backs the byte stream with a file through one 4096-byte page buffer. It either loads an existing
 * file for reading or creates one for writing. m_lBufBeginPos is the file offset of the page's
 * first byte and m_curpos is the logical stream position. copyBuffer moves data between caller
 * arrays, the page and the file, spilling or refilling pages as the position crosses them. A
 * writer's length bound is _LMAX instead of a real size, and close flushes the unwritten tail of
 * the page, so close must run to complete a written file.
 */
package com.garvetor.base;

import java.io.IOException;

public class MtpFileStream extends MtpByteStream {
	public static final int _LMAX = 2147483647;
	public static final int _NEWMAXBUFSIZE = 1048576;
	public static final int _MEMPAGESIZE = 4096;
	protected MtpFile m_file = new MtpFile();
	protected int m_lFileLen; 
	protected int m_lBufBeginPos = 0;
	
	public MtpFileStream() {
	}
	
	public MtpFileStream(String fileName, boolean isLoad) {
		init(fileName, isLoad);
	}
	
	public byte[] getData() {
		return null;
	}
	
	public void init(byte[] buf, int offset, int len, boolean load) {
		// Byte-array setup always fails the assertion; this stream works only over a file through
		// init(String, boolean).
		MtpAssert.isTrue(false);
	}
	
	public boolean init(String fileName, boolean isLoad) {
		boolean result = false;
		// Only a stream with no buffer yet can be set up; a second call returns false.
		if (m_streambuf == null) {
			int uOpenFlag;
			if(isLoad)
				uOpenFlag = MtpFile.OpenExisting | MtpFile.modeRead;
			else
				uOpenFlag = MtpFile.CreateAlways | MtpFile.modeWrite;
			if(m_file.open(fileName, uOpenFlag)) {
				m_load = isLoad;
				// For writing, the bound is _LMAX, so getBufEndPos reduces to m_lBufBeginPos +
				// _MEMPAGESIZE.
				m_lFileLen = (int) (m_load ? m_file.getFileLength() : _LMAX);
				m_buflen = m_lFileLen;
				m_streambuf = new byte[_MEMPAGESIZE];
				if(m_load) {
					// A file shorter than one page is read at its own length. If fewer bytes
					// arrive than asked for, the stream closes itself and init fails.
					long lRead = Math.min(m_lFileLen, _MEMPAGESIZE);
					//将文件的第一页读出放入缓冲区
					if((m_file.read(m_streambuf, 0, (int)lRead)) != lRead) {
						close();
						return result;
					}
				}
				result = true;
			}
		}
		return result;
	}
	
	public boolean close() {
		boolean result = false;
		if (m_streambuf != null) {
			if(this.isStoring()){
				// Bytes from the page start up to the position have not reached the file yet.
				int lWrite = m_curpos - m_lBufBeginPos;
				m_file.write(m_streambuf, 0, lWrite);
			}
			m_curpos = 0;
			m_buflen = 0;
			m_lFileLen = 0;
			m_load = false;
			m_lBufBeginPos = 0;
			m_file.close();
			m_streambuf = null;
			result = true;
		}
		return result;
	}
	
	protected void copyBuffer(int lOffset, int lSize, byte[] buf, int offset) {
		// lOffset moves the position before the transfer, and lNewPos is where the lSize bytes
		// begin.
		int lNewPos = m_curpos + lOffset;
		try {
			this.checkBuffer(lNewPos, lSize);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		if(this.isStoring()) {
			//以下为写过程
			//在写的过程中文件指针位置肯定在当前缓冲区的开始位置
			MtpAssert.isTrue( m_file.getPosition() == m_lBufBeginPos);
			//先处理位置偏移
			if(lOffset != 0)
			{
				//如果当前缓冲区指定位置不在缓冲区的开始位置，
				//先把该地址以前的缓冲数据先写入文件，最后更新缓冲区起始位置。
				if(m_curpos != m_lBufBeginPos)
				{
					//在进行seek之前，读入的缓冲区尾数据为当前缓冲区的尾点
					MtpAssert.isTrue( (m_curpos > m_lBufBeginPos && m_curpos <= getBufEndPos() ) );
					int lWrite = m_curpos - m_lBufBeginPos;;
					m_file.write(m_streambuf, 0, lWrite);
				}
				// The position, the page start and the file pointer all move to lNewPos. This
				// keeps the storing-mode rule that the file pointer sits at the page start.
				m_curpos = lNewPos;
				m_lBufBeginPos = lNewPos;
				m_file.seek((long)lNewPos, MtpFile.begin);
			}
			
			//save data
			if(buf != null && lSize > 0){
				if (getBufEndPos() - m_curpos >= lSize)
				{	//不需要文件操作，很合理
					System.arraycopy(buf, offset, m_streambuf, m_curpos - m_lBufBeginPos, lSize);	
				}
				else if (m_curpos - m_lBufBeginPos + lSize >= _MEMPAGESIZE * 2)
				{//如果待存入数据超出缓冲区界限时，先将当前数据区内数据写入到文件中，再将待存入数据存入文件中，将m_nBufBeginPos=m_curpos+lSize
					// Example: page start 0, position 4000, lSize 5000. Since 4000 + 5000 ≥ 8192,
					// the 4000 pending bytes and then all 5000 bytes go straight to the file, and
					// the page restarts at 9000.
					int lWrite = m_curpos - m_lBufBeginPos;;
					m_file.write(m_streambuf, 0, lWrite);
					m_file.write(buf, offset, lSize);
					m_lBufBeginPos = m_curpos + lSize;
				}
				else
				{
					//待存入数据超出缓冲区界限时,将缓冲区写入文件					
					int lCopy = getBufEndPos() - m_curpos;
					// Example: page start 0, position 4000, lSize 200. 96 bytes fill the page, the
					// full page is written, the page start moves to 4096, and the other 104 bytes
					// go to the front of the page.
					System.arraycopy(buf, offset, m_streambuf, m_curpos - m_lBufBeginPos, lCopy);					
					m_file.write(m_streambuf, 0, _MEMPAGESIZE);
					m_lBufBeginPos += _MEMPAGESIZE;
					System.arraycopy(buf, offset+lCopy, m_streambuf, 0, lSize - lCopy);					
				}
			}
			m_curpos = lNewPos + lSize;
		}else{
			//以下为读过程
			//m_curpos是 当前读取 数据字节数
			m_curpos = lNewPos + lSize;
			if(lSize == 0 || buf == null) {
				return;
			}
			//读过程
			if(lNewPos >= m_lBufBeginPos && m_curpos <= getBufEndPos())
			{//在当前缓冲区范围内
				System.arraycopy(m_streambuf, lNewPos - m_lBufBeginPos, buf, offset, lSize);
			}
			else
			{
				//超出缓冲区大小,先将缓冲区存放的数据先读入
				if(lNewPos >= m_lBufBeginPos && lNewPos < getBufEndPos())
				{
					//如果数据头有部分在缓冲区内
					int lCopy = getBufEndPos() - lNewPos;
					// A request that straddles the page end takes its head from the page, then
					// continues at the page end with the rest.
					System.arraycopy(m_streambuf, lNewPos - m_lBufBeginPos, buf, offset, lCopy);
					lNewPos = lNewPos + lCopy;
					lSize -= lCopy;
					offset += lCopy;
				}

				//剩余数据文件读入
				if(lNewPos != getBufEndPos()){
					m_file.seek((long)lNewPos, MtpFile.begin);
				}
				
				// Requests larger than a page skip the page and read straight into buf. The last
				// 4096 bytes read then become the page, so later small reads can hit it.
				if(lSize > _MEMPAGESIZE){
					m_file.read(buf, offset, lSize);
					m_lBufBeginPos = lNewPos + lSize - _MEMPAGESIZE;
					// keep the last page that was read as the current buffer
					System.arraycopy(buf, offset + lSize - _MEMPAGESIZE, m_streambuf, 0, _MEMPAGESIZE);
				}else{
					// Example: file length 10000, next byte 4096, lSize 104. A full 4096-byte page
					// is read and its first 104 bytes are copied out. Near the end of the file,
					// the page shrinks to what is left.
					int lRead = Math.min(_MEMPAGESIZE, m_lFileLen - lNewPos);
					m_file.read(m_streambuf, 0, lRead);
					//保存当前缓冲区起始位置
					m_lBufBeginPos = lNewPos;
					//放入用户缓冲区buf
					System.arraycopy(m_streambuf, 0, buf, offset, lSize);
				}
			}
		}
	}
	
	//得到缓冲区的有效结尾数据位置
	//在得到缓冲区的有效结尾数据位置的时候，可以给出当前的缓冲结尾数据
	//只要知道缓冲区起始位置，知道缓冲区的容量m(_MEMPAGESIZE)，就可以计算出有效的缓冲区结尾数据位置
	protected int getBufEndPos() {
		// For a reader, m_buflen is the file length, so the last page ends at the file end. For
		// example, a page starting at 8192 in a 10000-byte file ends at 10000.
		return Math.min(m_buflen, m_lBufBeginPos + _MEMPAGESIZE);
	}
}
