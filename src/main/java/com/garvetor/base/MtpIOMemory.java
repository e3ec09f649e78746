/*
 * Gives file-style reads and writes over a byte array, in one of two modes picked by the init call
 * used. Writable mode owns a buffer that grows in whole blocks up to 4 MiB. Read-only mode reads a
 * caller's array in place from an offset. m_lCurPos is the cursor relative to m_lOffset,
 * m_lDatalen is the furthest byte written or the wrapped length, and m_lBufLen is the capacity.
 * close resets every field, so init can be called again.
 */
package com.garvetor.base;

public class MtpIOMemory implements MtpInput, MtpOutput {
	public static final int MEMORY_FILE_MEMPAGESIZE = 4096;
	public static final int MEMORY_FILE_NEWMAXBUFSIZE = (1024 * 1024 * 4);
	protected boolean m_bIsInit = false;
	protected boolean m_bCanWrite;       ///<是否可写。
	protected byte[] m_pBuf;          ///<数据缓冲区指针
	protected int m_lCurPos;         ///<当前游标位置
	protected int m_lBufLen;         ///<缓冲区实际大小
	protected int m_lOffset;         ///<缓冲区偏移。
	protected int m_lDatalen;        ///<缓冲区数据的长度
	protected int m_ulBlockSize;     ///<每次申请内存缓冲区时,分配的内存块的大小。

	//!构造函数 构造内存文件系统对象
	public MtpIOMemory() {
		m_bCanWrite = false;        ///<是否可写。
		m_pBuf = null;       ///<数据缓冲区指针
		m_lCurPos = 0;        ///<当前游标位置
		m_lBufLen = 0;        ///<缓冲区实际大小
		m_lOffset = 0;        ///<缓冲区偏移。默认为0。
		m_lDatalen = 0;       ///<缓冲区数据的长度
		m_ulBlockSize = MEMORY_FILE_MEMPAGESIZE;    ///<每次申请内存缓冲区时,分配的内存块的大小。
	}

	//!重载的构造函数 ，构造内存文件系统对象
	/*!采用一次读出文本文件实例中的所有内容，构造内存文件对象，采用该函数构造
    的内存文件对象，只能进行读操作，不能进行写操作。
	 */
	public MtpIOMemory(byte[] pBuf, int offset, int lLen) {
		m_ulBlockSize = MEMORY_FILE_MEMPAGESIZE;
		init(pBuf, offset, lLen);
	}

	//!返回缓冲区是否可写。
	public boolean isCanWrite() {
		return m_bCanWrite;
	}

	//!取得当前文件系统中的数据缓冲区
	/*!应该在最终写文件操作完成以后调用。
	 */
	public byte[] getData() {
		return m_pBuf;
	}

	//!取得当前文件系统中的数据缓冲区中存放的有效数据个数
	public int getDataLen() {
		return m_lDatalen;
	}

	//!取得当前文件系统的游标位置(相对于数据缓冲区起始点的偏移)
	/*!为了便于回退操作,有时候需要知道当前文件系统当前位置的游标，便于保存操作恢复时使用。
	 */
	public int getPosition() {
		return m_lCurPos;
	}

	//!跳转游标到指定的位置pos, 如果pos的值超过缓冲区的长度,则返回当前缓冲区长度
	public int skip(int pos) {
		if (!m_bIsInit) {
			return -1;
		}
		if (pos < 0) {
			pos = 0;
		}

		// In writable mode m_lBufLen is the capacity, so the cursor may land past the data length;
		// a read there returns 0. Returns -1 before init.
		m_lCurPos = (pos > m_lBufLen) ? m_lBufLen : pos;
		return m_lCurPos;
	}

	//!初始化可写内存文件系统对象
	/*!初始化可写内存文件系统对象，分配每次分配的内存块为默认的MEMORY_FILE_MEMPAGESIZE
	 */
	public boolean init() {
		return init(MEMORY_FILE_MEMPAGESIZE);
	}

	//!初始化可写内存文件系统对象
	/*!\param[in] ulBlockSize 设置内存文件系统每次分配的内存块的大小。
	 */
	public boolean init(int ulBlockSize) {
		boolean result = false;
		MtpAssert.isTrue(ulBlockSize > 0);
		if (!m_bIsInit) {
			// The block size sets the growth step, and one block is allocated at once, so a
			// writable object starts with that capacity.
			m_ulBlockSize = ulBlockSize;
			m_bCanWrite = true;
			m_bIsInit = true;

			//预分配一个内存块供使用
			reallocBlockBuf(1);
			result = true;
		}
		return result;
	}

	//!只读内存文件系统对象初始化函数
	/*!初始化只读内存文件系统对象。
	 * \param[in] pBuf 内存文件系统中的数据缓冲区，内存文件的操作就是对该缓冲区进行操作。
	 * \param[in] offset 数据在pBuf中的起始偏移
	 * \param[in] lLen  数据的长度
	 */
	public boolean init(byte[] pBuf, int offset, int lLen) {
		boolean result = true;
		// A second init without close, a null array or a non-positive length is refused. The array
		// is referenced, not copied, so later changes by the caller show through.
		if (m_bIsInit || pBuf == null || lLen <= 0) {
			result = false;
		} else {
			m_bIsInit = true;
			m_pBuf = pBuf;           ///<数据缓冲区指针
			m_lCurPos = 0;           ///<当前游标位置
			m_lBufLen = lLen;        ///<缓冲区实际大小
			m_bCanWrite = false;     ///<是否可写。
			// write is refused through m_bCanWrite, so this zero block size is never divided by.
			m_ulBlockSize = 0;       ///<每次申请内存缓冲区时,分配的内存块的大小。
			m_lOffset = offset;
			m_lDatalen = lLen;
		}
		return result;
	}

	//!关闭内存文件系统对象
	public boolean close() {
		boolean result = false;
		if (m_bIsInit) {
			m_pBuf = null;           ///<数据缓冲区指针
			m_lBufLen = 0;            ///<缓冲区实际大小
			m_lCurPos = 0;            ///<游标位置
			m_lOffset = 0;            ///<缓冲区偏移。默认为0。
			m_lDatalen = 0;           ///<缓冲区数据的长度，默认为0 
			m_bIsInit = false;
			m_bCanWrite = false;     ///<是否可写。
			result = true;
		}
		return result;
	}

	//!写入数据
	/*! 可写缓冲区和只读缓冲区的写入数据操作的区别是：
	 * 只读缓冲区不能写入数据，可写缓冲区可以按照其缓冲区的大小的增长自动增加其缓冲区。
	 * \param[in] writeBuffer 写入数据的缓冲区
	 * \param[in] offset 数据在writeBuffer中的起始偏移
	 * \param[in] len 写入数据的字节数
	 * \return 返回实际写入的数据个数，0表示未写入数据。
	 */
	public int write(byte[] writeBuffer, int offset, int len) {
		int written = 0;
		if (m_bIsInit && m_bCanWrite && len != 0 && writeBuffer != null && m_pBuf != null) {
			//如果缓冲区不够， 则增加缓冲区长度， 缓冲区长度按照内存块大小增加。
			if(len > (m_lBufLen - m_lCurPos)) {
				// Example: block 4096, cursor 4000, len 200 give (4000 + 200 + 4096) / 4096 = 2
				// blocks, or 8192 bytes. If the request would pass 4 MiB, write returns 0.
				int nNewBlockCount = (m_lCurPos + len + m_ulBlockSize) / m_ulBlockSize;
				if (!reallocBlockBuf(nNewBlockCount))
				{
					return written;
				}
				// This 1 or 0 only feeds the check that the new capacity fits; written is set to
				// len below.
				written = (len <= (m_lBufLen - m_lCurPos))? 1 : 0;
				MtpAssert.isTrue(written != 0);
			}
			//memopy
			System.arraycopy(writeBuffer, offset, m_pBuf, m_lCurPos + m_lOffset, len);
			m_lCurPos += len;

			//更新 缓冲区有效数据长度
			m_lDatalen = Math.max(m_lDatalen, m_lCurPos);
			if (m_lDatalen < m_lCurPos) {
				m_lDatalen = m_lCurPos;
			}

			written = len;
		}
		return written;
	}

	public void flush() {
		return;
	}

	//读取文件到缓冲区中.
	//在读取文件的实现下， 判断已经读到文件尾， 是根据实际读取的字节数目和应该读取的字节数目来判断的。
	public int read(byte[] readBuffer, int offset, int len) {
		if (m_bIsInit && len != 0 && readBuffer != null && m_pBuf != null) {
			//如果buf不够大. 
			if (len > (m_lDatalen - m_lCurPos)) {
				// Reads stop at the data length, not at the capacity. At or past the end they copy
				// nothing and return 0.
				len = Math.max(0, m_lDatalen - m_lCurPos);
			}
			//memcopy
			System.arraycopy(m_pBuf, m_lCurPos + m_lOffset, readBuffer, offset, len);
			m_lCurPos += len;
		}
		else
		{
			len = 0;
		}
        return len;
	}

	//重新分配nBlockCount个内存块画给缓冲区，返回是否成功
	private boolean reallocBlockBuf(int nBlockCount)
	{
		boolean result = false;
        //是否超出最大缓冲区长度
        if ((m_ulBlockSize * nBlockCount) <= MEMORY_FILE_NEWMAXBUFSIZE)
        {
            //申请新的内存快
            byte[] pNewBlock = new byte[m_ulBlockSize * nBlockCount];
            // Only the bytes before the cursor are carried over, starting from m_lOffset, and the
            // new buffer starts at offset 0.
            if (m_pBuf != null)
            {
                //复制内容
                System.arraycopy(m_pBuf, m_lOffset, pNewBlock, 0, m_lCurPos);
            }

            //释放内存
            m_lOffset = 0;
            m_lBufLen = m_ulBlockSize * nBlockCount;
            m_pBuf = pNewBlock;

            result = true;
        }
        return result;
	}

}
