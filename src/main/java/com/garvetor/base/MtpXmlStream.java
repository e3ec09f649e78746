/*
 * Serializes named values into an XML tree and reads them back, in a mode chosen by which init
 * overload runs. For storing, init(int) creates a memory buffer and a tree rooted at an element
 * named "root". Each typed write adds a child under the current root, makes it the current node
 * and sets its text, and save then writes the tree into the buffer that getData and getLength
 * expose. For loading, init(byte[], int, int) parses the bytes, and each typed read looks up a
 * child by name under the current root and parses its text. Nested objects serialize with the
 * current node temporarily acting as the root.
 */
package com.garvetor.base;

public class MtpXmlStream {
	/**
	 * Set true only after a successful parse, so it stays false both for storing and for a load
	 * that was skipped or failed.
	 */
	protected boolean				m_bLoad = false;	///< 装载还是存储
	protected MtpIOMemory			m_memory = null;	///< 内存空间
	protected MtpTinyXml 			m_xml = null;		///< XML结构
	/**
	 * Parent under which writeName adds children and readName looks them up; the nested-object
	 * methods swap it and restore it.
	 */
	protected MtpTinyXmlElement  	m_CurrentRoot = null;///< 当前根节点
	/**
	 * Element last added or found; readName sets it to the lookup result, and the read methods
	 * return defaults when that result is null.
	 */
	protected MtpTinyXmlElement		m_CurrentNode = null;///< 当前节点

	/**
	 * Leaves every reference field null, so one of the init overloads must run before any read or
	 * write.
	 */
	MtpXmlStream() {
	}
	
	///< 构造函数：存储
	public MtpXmlStream(int ulBlockSize) {
		init(ulBlockSize);
	}

	///< 构造函数：装载
	public MtpXmlStream(byte[] b, int offset, int len) {
		init(b, offset, len);
	}
	
	///< 装载还是存储
	public boolean isLoading() {
		return m_bLoad;
	}
	public boolean isStoring() {
		return !m_bLoad;
	}
	
	///< 返回数据（存储时）
	public byte[] getData() {
		return m_memory.getData();
	}
	///< 返回数据长度（存储时）
	public int getLength() {
		return m_memory.getDataLen();
	}
	
	///< 设置、返回当前节点相关信息
	public void setCurrentRoot(MtpTinyXmlElement Node) {
		m_CurrentRoot = Node;
	}
	public void setCurrentNode(MtpTinyXmlElement Node) {
		m_CurrentNode = Node;
	}
	public MtpTinyXmlElement getCurrentRoot() {
		return m_CurrentRoot;
	}
	public MtpTinyXmlElement getCurrentNode() {
		return m_CurrentNode;
	}

	///< 存储实现
	public void init(int ulBlockSize) {
		// These asserts run only when assertions are enabled; the method is meant to run once per
		// instance.
		assert (ulBlockSize > 0);
		assert (m_memory == null);
		assert (m_xml == null);

		if (m_memory == null) {
			m_memory = new MtpIOMemory();
		}
		m_memory.init(ulBlockSize);

		if (m_xml == null) {
			m_xml = new MtpTinyXml();
		}
		// No current node exists until the first write, so writeLength before any write has no
		// element to attach to.
		m_CurrentRoot = m_xml.createRootElement("root");
		m_CurrentNode = null;

		m_bLoad = false;
	}

	///< 装载实现
	public void init(byte[] b, int offset, int len) {
		assert (m_memory == null);
		assert (m_xml == null);

		// Null or empty input returns before anything is built, leaving the memory, tree and
		// loading flag untouched.
		if ((b == null) || (len <= 0)) {
			return;
		}

		if (m_memory == null) {
			m_memory = new MtpIOMemory(b, offset, len);
			assert (m_memory != null);
		}
		if (m_xml == null) {
			m_xml = new MtpTinyXml();
			assert (m_xml != null);
		}

		// If the parse fails, m_bLoad stays false, so isStoring reports true even for an instance
		// built from bytes.
		boolean bRes = m_xml.load(m_memory);
		assert (bRes == true);
		if (bRes) {
			m_bLoad = true;
		}
	}

	/**
	 * Call after all writes and before getData or getLength, which read the buffer this fills.
	 */
	public boolean save() {
		return m_xml.save(m_memory, false);
	}
	
	// 写入一个名称
	public final void writeName(String name) {
		// A null current root, for example after setCurrentRoot(null), falls back to the tree's
		// root element.
		if (m_CurrentRoot == null) {
			m_CurrentRoot = m_xml.getRootElement();
		}
		assert (m_CurrentRoot != null);
		m_CurrentNode = m_CurrentRoot.addChildElement(name);
		assert (m_CurrentNode != null);
	}
	
	// 读取一个名称
	public final void readName(String name) {
		if (m_CurrentRoot == null) {
			m_CurrentRoot = m_xml.getRootElement();
		}
		assert (m_CurrentRoot != null);

		// When the root is still null, m_CurrentNode keeps its previous value instead of being
		// cleared.
		if (m_CurrentRoot != null) {
			m_CurrentNode = m_CurrentRoot.getChildElement(name);
		}
	}
	
	// 写入一个长度
	public boolean writeLength(long ulLen) {
		// Attaches a "len" attribute to the element from the last write, so it must follow that
		// write; readLength returns 0 when there is no current node.
		return m_CurrentNode.addAttribute("len", ulLen);
	}
	
	// 读取一个长度
	public long readLength() {
		long ulLen = 0;
		if (m_CurrentNode != null) {
			ulLen = m_CurrentNode.getAttributeLong("len");
		}
		return ulLen;
	}

	public final void writeBool(String name, boolean b) {
		writeName(name);

		// Booleans are stored as "1" or "0"; readBool treats any nonzero integer text as true.
		String strTemp = String.valueOf(b ? 1 : 0);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeChar(String name, byte c) {
		writeName(name);

		String strTemp = String.valueOf(c);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeShort(String name, short s) {
		writeName(name);

		String strTemp = String.valueOf(s);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeInt(String name, int i) {
		writeName(name);

		String strTemp = String.valueOf(i);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeLong(String name, long l) {
		writeName(name);

		String strTemp = String.valueOf(l);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeLonglong(String name, long ll) {
		writeName(name);

		String strTemp = String.valueOf(ll);

		m_CurrentNode.setElementValue(strTemp);
	}

	/**
	 * Unsigned types are carried in the next wider signed Java type, so an unsigned char of 200 is
	 * held as the short 200 and stored as the text "200".
	 */
	public final void writeUChar(String name, short uc) {
		writeName(name);

		String strTemp = String.valueOf(uc);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeUShort(String name, int us) {
		writeName(name);

		String strTemp = String.valueOf(us);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeUInt(String name, long ui) {
		writeName(name);

		String strTemp = String.valueOf(ui);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeULong(String name, long ul) {
		writeName(name);

		String strTemp = String.valueOf(ul);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeULonglong(String name, long ull) {
		writeName(name);

		String strTemp = String.valueOf(ull);

		m_CurrentNode.setElementValue(strTemp);
	}

	public final void writeDate(String name, MtpDate dt) {
		writeName(name);

		m_CurrentNode.setElementValue(dt.toString());
	}

	public final void writeTime(String name, MtpTime tm) {
		writeName(name);

		m_CurrentNode.setElementValue(tm.toString());
	}

	public final void writeDateTime(String name, MtpDateTime dt) {
		writeName(name);

		m_CurrentNode.setElementValue(dt.toString());
	}

	public final void writeString(String name, String str) {
		writeName(name);

		m_CurrentNode.setElementValue(str);
	}

	public final void writeMtpString(String name, MtpString str) {
		writeName(name);

		m_CurrentNode.setElementValue(str.toString());
	}

	public final void writeUserID(String name, MtpUserID id) {
		writeName(name);

		// The new child becomes the root while the object writes its own fields, so they nest
		// under it, as in root/name/field; restoring the saved root sends later writes back to the
		// outer level.
		MtpTinyXmlElement TempNode = m_CurrentRoot;
		m_CurrentRoot = m_CurrentNode;
		id.SerializeXmlTo(this);
		m_CurrentRoot = TempNode;
	}

	public final void writeXmlStreamObject(String name, MtpXmlStreamObject ob) {
		writeName(name);

		MtpTinyXmlElement TempNode = m_CurrentRoot;
		m_CurrentRoot = m_CurrentNode;
		ob.SerializeXmlTo(this);
		m_CurrentRoot = TempNode;
	}

	public final boolean readBool(String name) {
		boolean bRet = false;
		readName(name);
		if (m_CurrentNode != null) {
			try {
				// Text that is not an integer prints a stack trace and yields false instead of
				// throwing.
				int i = Integer.parseInt(m_CurrentNode.getElementValue()); 
				if (i != 0) {
					bRet = true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return bRet;
	}

	public final byte readChar(String name) {
		readName(name);
		// Unlike readBool, the numeric reads do not catch parse errors, so a NumberFormatException
		// reaches the caller; only a missing element gives 0.
		return (m_CurrentNode != null ? Byte.parseByte(m_CurrentNode.getElementValue()) : 0);
	}

	public final short readShort(String name) {
		readName(name);
		return (m_CurrentNode != null ? Short.parseShort(m_CurrentNode.getElementValue()) : 0);
	}

	public final int readInt(String name) {
		readName(name);
		return (m_CurrentNode != null ? Integer.parseInt(m_CurrentNode.getElementValue()) : 0);
	}

	public final long readLong(String name) {
		readName(name);
		return (m_CurrentNode != null ? Long.parseLong(m_CurrentNode.getElementValue()) : 0);
	}

	public final long readLonglong(String name) {
		readName(name);
		return (m_CurrentNode != null ? Long.parseLong(m_CurrentNode.getElementValue()) : 0);
	}

	public final short readUChar(String name) {
		readName(name);
		return (m_CurrentNode != null ? Short
				.parseShort(m_CurrentNode.getElementValue()) : 0);
	}

	public final int readUShort(String name) {
		readName(name);
		return (m_CurrentNode != null ? Integer.parseInt(m_CurrentNode
				.getElementValue()) : 0);
	}

	public final long readUInt(String name) {
		readName(name);
		return (m_CurrentNode != null ? Long.parseLong(m_CurrentNode
				.getElementValue()) : 0);
	}

	public final long readULong(String name) {
		readName(name);
		return (m_CurrentNode != null ? Long.parseLong(m_CurrentNode
				.getElementValue()) : 0);
	}

	public final long readULonglong(String name) {
		readName(name);
		return (m_CurrentNode != null ? Long.parseLong(m_CurrentNode
				.getElementValue()) : 0);
	}

	public final MtpDate readDate(String name) {
		readName(name);
		MtpDate dt = new MtpDate();
		if (m_CurrentNode != null) {
			dt.setDate(m_CurrentNode.getElementValue());
		}
		return dt;
	}

	public final MtpTime readTime(String name) {
		readName(name);
		MtpTime tm = new MtpTime();
		if (m_CurrentNode != null) {
			tm.setTime(m_CurrentNode.getElementValue());
		}
		return tm;
	}

	public final MtpDateTime readDateTime(String name) {
		readName(name);
		MtpDateTime dt = new MtpDateTime();
		if (m_CurrentNode != null) {
			dt.setDateTime(m_CurrentNode.getElementValue());
		}
		return dt;
	}

	public final String readString(String name) {
		readName(name);
		// A missing element gives an empty string.
		String strTemp = new String();
		if (m_CurrentNode != null) {
			strTemp = m_CurrentNode.getElementValue();
		}
		return strTemp;
	}

	public final MtpString readMtpString(String name) {
		readName(name);
		MtpString strTemp;
		if (m_CurrentNode != null) {
			strTemp = new MtpString(m_CurrentNode.getElementValue());
		} else {
			strTemp = new MtpString();
		}
		return strTemp;
	}

	public final MtpUserID readUserID(String name) {
		readName(name);

		MtpUserID idUser = new MtpUserID();
		// A missing element returns a default-constructed ID without touching the root.
		if (m_CurrentNode != null) {
			MtpTinyXmlElement TempNode = m_CurrentRoot;
			m_CurrentRoot = m_CurrentNode;
			idUser.SerializeXmlFrom(this);
			m_CurrentRoot = TempNode;
		}
		return idUser;
	}

	public final void readXmlStreamObject(String name, MtpXmlStreamObject ob) {
		readName(name);

		// When the element is missing, ob is left as the caller passed it.
		if (m_CurrentNode != null) {
			MtpTinyXmlElement TempNode = m_CurrentRoot;
			m_CurrentRoot = m_CurrentNode;
			ob.SerializeXmlFrom(this);
			m_CurrentRoot = TempNode;
		}
	}
}
