/*
 * Parses XML bytes into a tree of MtpTinyXmlElement objects in one pass, and writes that tree back
 * out as UTF-8 or as little-endian UTF-16 text with a header. load reads the input in 64 KiB
 * chunks through a state machine of flags. It records line and column as it goes, and on any
 * syntax error it calls clean and returns false. The element and attribute counters change only
 * through the protected onAdd/onRemove hooks, and getNameID maps each name to an integer ID. clean
 * resets the tree, the counts and the name-ID maps, but not the position.
 */
package com.garvetor.base;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MtpTinyXml {
	static byte[] g_aUnicodeBOM = { (byte) 0xFF, (byte) 0xFE };
	static byte[] g_aUtf8BOM = { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
	static String _XML_HEADER_UTF8 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
	static String _XML_HEADER_UNICODE = "<?xml version=\"1.0\" encoding=\"Unicode\"?>\r\n";

	/**
	 * Position of the byte last examined by load. clean leaves it as it is, so after a failed load
	 * it still points near the error.
	 */
	protected int m_nLine;
	protected int m_nColumn;
	protected int m_nElementCount;
	protected int m_nAttributeCount;
	/**
	 * Counts the bytes read, not counting the three skipped leading bytes of g_aUtf8BOM.
	 */
	protected int m_nFileLen;
	protected MtpTinyXmlElement m_lpRootElement;

	/**
	 * Next ID to hand out. It starts at 1, so 0 is never a valid name ID.
	 */
	protected int m_usNameIDBase;
	HashMap<String, Integer> m_mapName2ID;
	HashMap<Integer, String> m_mapID2Name;

	@SuppressLint("UseSparseArrays")
	public MtpTinyXml() {
		m_nLine = 0;
		m_nColumn = 0;
		m_nElementCount = 0;
		m_nAttributeCount = 0;
		m_nFileLen = 0;
		m_lpRootElement = null;
		m_usNameIDBase = 1;

		m_mapName2ID = new HashMap<String, Integer>();
		m_mapID2Name = new HashMap<Integer, String>();
	}

	/** 清除所有数据 */
	public void clean() {
		m_lpRootElement = null;
		m_nElementCount = 0;
		m_nAttributeCount = 0;
		m_nFileLen = 0;
		m_usNameIDBase = 1;
		m_mapName2ID.clear();
		m_mapID2Name.clear();
	}

	/**
	 * Returns false for an empty name or when open fails. The file is closed after loading whether
	 * or not parsing succeeded.
	 */
	public boolean load(String sFilename) {
		boolean bResult = false;
		if (sFilename.length() != 0) {
			MtpFile fileXml = new MtpFile();
			if (fileXml.open(sFilename, 257)) {
				bResult = this.load(fileXml);
				fileXml.close();
			}
		}
		return bResult;
	}

	/**
	 * Tests the first character of a name: an ASCII letter or an underscore.
	 */
	static boolean __iscsymf(byte b) {
		return ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || b == '_');
	}

	static boolean __iscsym(byte b) {
		return ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '_');
	}

	/**
	 * Any previous tree is dropped first, so a failed load leaves no root element.
	 */
	public boolean load(MtpInput inPut) {
		this.clean();
		m_nLine = 1;
		m_nColumn = 0;

		byte[] buf = new byte[0x00010000];
		String strTemp = "";
		String strPre = "";
		String strAttributeName = "";
		int offsetCurr = 0;
		int offsetBegin = 0;
		int offsetEnd = 0;
		MtpTinyXmlElement lpParentElement = null;
		MtpTinyXmlElement lpCurrElement = null;
		/* 状态变量 */
		byte chPrevValid = 0;
		byte chTextSymbol = 0; // 用于字符串标识：双引号，单引号
		boolean bEscapeBeginFlag = false;
		boolean bEscapeEndFlag = false;
		boolean bTextFlag = false;
		boolean bTagBeginFlag = false;
		boolean bTagEndFlag = false;
		boolean bEqualFlag = false;
		boolean bElementEndFlag = false;
		boolean bNoteFlag = false;
		boolean bElementNameFlag = false;
		boolean bAttributeNameFlag = false;
		boolean bAttributeValueFlag = false;
		boolean bSimpleElementFlag = false;

		boolean bResult = false;
		String sCharsetName = "UTF-8";
		int offsetBuf;
		// Number of bytes of a split multibyte character moved to the start of buf for the next
		// chunk.
		int nCarry = 0;
		int nRead = inPut.read(buf, 0, buf.length);
		// 检测 XML 头
		if (nRead >= 4 && buf[0] == g_aUtf8BOM[0] && buf[1] == g_aUtf8BOM[1] && buf[2] == g_aUtf8BOM[2] && buf[3] == '<') {
			offsetBuf = 3;
			nRead -= 3;
		}
		else if (nRead >= 1 && buf[0] == '<') {
			offsetBuf = 0;
		}
		else {
			this.clean();
			return false;
		}
		// 读文件
		while (nRead > 0) {
			m_nFileLen += nRead;
			// In later chunks offsetBuf equals nCarry, so offsetBegin is 0 and the carried bytes
			// are decoded together with the new ones.
			offsetBegin = offsetBuf - nCarry;
			offsetCurr = offsetBuf;
			offsetEnd = offsetBuf + nRead;
			// 每个字符处理完后（包括继续读取的情况）都记录为前一个字符
			for (; offsetCurr < offsetEnd; chPrevValid = buf[offsetCurr], offsetCurr++) {
				// The line advances on the byte after '\n', so the newline itself counts toward
				// the line it ends.
				if (chPrevValid == '\n') {
					m_nLine++;
					m_nColumn = 0;
				}
				m_nColumn++;
				// 收集数据
				if (!bTagBeginFlag) {
					if (buf[offsetCurr] == '&') { // 转义标志
						bEscapeBeginFlag = true;
					}
					if (buf[offsetCurr] == ';') { // 转义标志
						bEscapeEndFlag = true;
					}
					// 判断 < 标志, 收集非标签内容
					if (buf[offsetCurr] == '<') {
						// 其它字符
						try {
							strTemp = new String(buf, offsetBegin, offsetCurr - offsetBegin, sCharsetName);
						}
						catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						if (!strPre.isEmpty()) {
							strTemp = strPre + strTemp;
							strPre = "";
						}
						strTemp = strTemp.trim();
						offsetBegin = offsetCurr;
						// Whitespace-only text is ignored, and text before the root is an error.
						// Text is stored only while the parent has no child elements, so
						// <a>x<b/>y</a> keeps "x" and drops "y".
						if (!strTemp.isEmpty()) {
							if (lpParentElement == null) {
								this.clean();
								return false;
							}
							else if (lpParentElement.getChildElementSize() == 0) {
								// Escapes are decoded only when both '&' and ';' appeared in this
								// text run.
								if (bEscapeBeginFlag && bEscapeEndFlag) { // 对转义字符进行处理
									strTemp = MtpTinyXmlElement.escapeReadString(strTemp);
								}
								lpParentElement.setElementValue(strTemp);
							}
						}
						bEscapeBeginFlag = false;
						bEscapeEndFlag = false;
					}
					else {
						continue; // 非标签内容，继续读取
					}
				}
				// 判断字符串结束
				if (bTextFlag) {
					if (buf[offsetCurr] == '&') { // 转义标志
						bEscapeBeginFlag = true;
					}
					if (buf[offsetCurr] == ';') { // 转义标志
						bEscapeEndFlag = true;
					}
					if (buf[offsetCurr] == chTextSymbol) {
					}
					else {
						continue; // 如果没碰到分割符，继续读取
					}
				}
				// 判断注解标志结束
				if (bNoteFlag) {
					if (chPrevValid == '?') {
						if (buf[offsetCurr] == '>') {
						}
						else {
							continue; // 如果没碰到分割符，继续读取
						}
					}
					else {
						continue; // 如果没碰到分割符，继续读取
					}
				}
				// 判断属性值起始标志(字符串开始符号做为属性值起始标志)
				if (bAttributeNameFlag) {
					if (!bEqualFlag) {
						if (buf[offsetCurr] == ' ') { // 跳过空格
							continue;
						}
						else if (buf[offsetCurr] == '=') {
						}
						else {
							this.clean();
							return false;
						}
					}
					else {
						if (bTextFlag) { // 已经是属性值起始标志
						}
						else {
							if (buf[offsetCurr] == ' ') { // 跳过空格
								continue;
							}
							else if (buf[offsetCurr] == '"' || buf[offsetCurr] == '\'') {
								offsetBegin = offsetCurr;
							}
							else {
								this.clean();
								return false;
							}
						}
					}
				}
				// 处理特殊字符或状态
				if (chPrevValid == '/' && bElementNameFlag && !bTextFlag) { // 上一个字符是'/'时，下一个字符必须是'>'
					if (buf[offsetCurr] != '>') {
						this.clean();
						return false;
					}
				}
				// 判断分割符号
				switch (buf[offsetCurr]) {
				case '\n':
				case '\r':
				case '\t':
				case ' ':
					// 检查前一个字符的正确性
					if (chPrevValid == '<' || chPrevValid == '/') { // '<'或'/'后面不能是空白
						this.clean();
						return false;
					}
					break;
				case '=':
					// 检查当前状态的正确性
					if (!bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else {
						if (!bElementNameFlag) { // 必须读完元素名
							this.clean();
							return false;
						}
						else {
							if (bEqualFlag) { // 只有一个等号
								this.clean();
								return false;
							}
							else {
								bEqualFlag = true;
							}
						}
					}
					break;
				// A quote toggles bTextFlag. On the closing quote, bAttributeValueFlag is set
				// before the toggle so the value is stored below.
				case '"':
				case '\'':
					// 检查当前状态的正确性
					if (!bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else {
						if (!bElementNameFlag) { // 必须读完元素名
							this.clean();
							return false;
						}
						else {
							if (!bAttributeNameFlag) { // 必须读完属性名
								this.clean();
								return false;
							}
							else {
								if (!bEqualFlag) { // 必须有一个等号
									this.clean();
									return false;
								}
								else {
									// 读字符串
									if (bTextFlag) { // 已经读到字符串
										bAttributeValueFlag = true;
									}
									if (bTextFlag) { // 已经读到字符串了，则当前为字符串结束标志
										bTextFlag = false;
									}
									else { // 只有一个字符串开始标志
										bTextFlag = true;
									}
									chTextSymbol = buf[offsetCurr];
								}
							}
						}
					}
					break;
				// Marks an end tag or a self-closing tag. A second '/' in one tag fails.
				case '/':
					// 检查当前状态的正确性
					if (!bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else {
						if (bElementEndFlag) { // 只有一个元素名结束标志
							this.clean();
							return false;
						}
						else {
							bElementEndFlag = true;
						}
					}
					break;
				// A '?' right after '<' opens a processing instruction, such as the XML header.
				case '?':
					// 检查当前状态的正确性
					if (!bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else {
						if (chPrevValid == '<') { // 前面是'<'时为注解开始
							bNoteFlag = true;
						}
						else if (!bNoteFlag) { // 中间的?必须有前导标志
							this.clean();
							return false;
						}
					}
					break;
				case '<':
					// 检查当前状态的正确性
					if (bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else if (m_lpRootElement != null && lpParentElement == null) {
						this.clean();
						return false; // 只能有一个根元素
					}
					else {
						bTagBeginFlag = true;
					}
					break;
				case '>':
					// 检查当前状态的正确性
					if (!bTagBeginFlag) { // 判断元素的名称起始标志
						this.clean();
						return false;
					}
					else if (bNoteFlag) {
						if (chPrevValid == '?') { // 注解结束时，前面必须是'?'
						}
						else {
							this.clean();
							return false;
						}
					}
					else {
						// "/>" marks a self-closing element.
						if (chPrevValid == '/') { // 简单元素结束
							bSimpleElementFlag = true;
						}
					}
					bTagEndFlag = true;
					break;
				default:
					if (!bTagBeginFlag) {
						this.clean();
						return false;
					}
					// 检查当前字符的正确性（字符串中的字符不检查）
					if (!bTextFlag) {
						// The first byte of a name must be a letter or an underscore, and later
						// bytes may also be digits or '-'. Java bytes are signed, so non-ASCII
						// UTF-8 bytes are negative and pass unchecked.
						if (offsetCurr == offsetBegin && strPre.isEmpty()) { // 元素名的第一个字符可以是字母或下划线
							if (!__iscsymf(buf[offsetCurr]) && buf[offsetCurr] > 0) {
								this.clean();
								return false;
							}
						}
						else { // 该字符作为元素名或者属性名
							if (!__iscsym(buf[offsetCurr]) && buf[offsetCurr] != '-' && buf[offsetCurr] > 0) {
								this.clean();
								return false;
							}
						}
					}
					continue; // 名称中的字符，继续读取
				}
				if (bNoteFlag) {
					// 注解内容忽略
				}
				// 做实质性处理
				else if (strPre.isEmpty() && (offsetCurr - offsetBegin) < 1 && !bAttributeValueFlag) {
					// 忽略空字符串内容
				}
				else {
					// 得到当前的数据
					try {
						strTemp = new String(buf, offsetBegin, offsetCurr - offsetBegin, sCharsetName);
					}
					catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					if (!strPre.isEmpty()) { // 合并缓存内容
						strTemp = strPre + strTemp;
						strPre = "";
					}
					if (bAttributeValueFlag) {
						if (bEscapeBeginFlag && bEscapeEndFlag) { // 对转义字符进行处理
							strTemp = MtpTinyXmlElement.escapeReadString(strTemp);
						}
						bEscapeBeginFlag = false;
						bEscapeEndFlag = false;
					}
					// 设定当前对象
					if (!bElementNameFlag) {
						if (buf[offsetCurr] != '/' && bElementEndFlag) { // 结束标签，检查元素名
							if (lpParentElement == null || !lpParentElement.isSameElementName(strTemp)) {
								// Moves the column back to the start of the mismatched end-tag
								// name.
								m_nColumn -= strTemp.length();
								this.clean();
								return false; // 元素名一致检测
							}
						}
						else if (lpParentElement == null) {
							lpCurrElement = this.createRootElement(strTemp);
						}
						else {
							lpCurrElement = lpParentElement.addChildElement(strTemp);
						}
						bElementNameFlag = true;
					}
					else if (!bAttributeNameFlag) {
						strAttributeName = strTemp;
						bAttributeNameFlag = true;
					}
					else {
						if (!bEqualFlag) {
							this.clean();
							return false;
						}
						else if (bNoteFlag) {
						}
						else if (!lpCurrElement.addAttribute(strAttributeName, strTemp)) {
							this.clean();
							return false;
						}
						bAttributeNameFlag = false;
						bEqualFlag = false;
						bAttributeValueFlag = false;
					}
				}
				// 标签结束，开始相关的处理(同步到最近的根据元素)
				if (bTagEndFlag) {
					if (bNoteFlag) {
					}
					else if (!bElementNameFlag) { // 必须有一个元素名
						this.clean();
						return false;
					}
					else {
						// An end tag pops to the grandparent. A self-closing element leaves the
						// parent unchanged. An opening tag makes the new element the parent.
						if (bElementEndFlag) {
							if (bSimpleElementFlag) { // 简单元素，表示前面已经处理过当前元素名
							}
							else if (lpParentElement == null) { // 元素名结束标志时，父元素必须有效
								this.clean();
								return false;
							}
							else { // 更新父元素
								lpParentElement = lpParentElement.getParentElement();
							}
						}
						else { // 增加子元素，更新父元素
							lpParentElement = lpCurrElement;
						}
						lpCurrElement = null; // 当前元素已经处理完毕
					}
					bTagBeginFlag = false;
					bTagEndFlag = false;
					bElementEndFlag = false;
					bNoteFlag = false;
					bElementNameFlag = false;
					bSimpleElementFlag = false;
				}
				// The next token starts after the delimiter just handled.
				offsetBegin = offsetCurr + 1;
			}
			// An unfinished name or text at the end of a chunk is kept in strPre and prepended
			// when the next chunk finishes it. The bytes of an incomplete trailing UTF-8
			// character are moved to the start of the buffer instead.
			nCarry = 0;
			if ((offsetCurr - offsetBegin) < 1) {}
			else {
				nCarry = incompleteUtf8Tail(buf, offsetBegin, offsetCurr);
				try {
					strTemp = new String(buf, offsetBegin, offsetCurr - offsetBegin - nCarry, sCharsetName);
				}
				catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				strPre += strTemp;
				System.arraycopy(buf, offsetCurr - nCarry, buf, 0, nCarry);
			}
			// 继续读下一段数据
			nRead = inPut.read(buf, nCarry, buf.length - nCarry);
			offsetBuf = nCarry;
		}
		// Input must end with a root, every element closed and no tag left open.
		if (m_lpRootElement == null || lpParentElement != null || bTagBeginFlag) {
			this.clean();
			return false;
		}
		bResult = true;
		return bResult;
	}

	/**
	 * Walks back over up to three continuation bytes (10xxxxxx) to the lead byte, then compares
	 * the length that lead byte announces with the bytes present. Example: a tail E4 B8 gives n=2
	 * against a need of 3, so it returns 2. E4 B8 AD, or a plain ASCII byte, returns 0.
	 */
	private static int incompleteUtf8Tail(byte[] buf, int begin, int end) {
		int i = end - 1;
		int n = 1;
		while (i > begin && n < 4 && (buf[i] & 0xC0) == 0x80) {
			i--;
			n++;
		}
		int b = buf[i] & 0xFF;
		int need = b >= 0xF0 ? 4 : b >= 0xE0 ? 3 : b >= 0xC0 ? 2 : 1;
		return need > n ? n : 0;
	}

	public boolean save(String sFilename) {
		return this.save(sFilename, false);
	}

	/**
	 * Returns false for an empty name, when there is no root, or when open fails.
	 */
	public boolean save(String sFilename, boolean isUnicode) {
		boolean bResult = false;
		if (!sFilename.isEmpty() && m_lpRootElement != null) {
			BlockSaveFile fileXml = new BlockSaveFile();
			if (fileXml.Open(sFilename, 770)) {
				bResult = this.save(fileXml, isUnicode);
				fileXml.close();
			}
		}
		return bResult;
	}

	public boolean save(MtpOutput outPut) {
		return this.save(outPut, false);
	}

	/**
	 * The result depends only on whether a root exists. The Unicode path writes g_aUnicodeBOM
	 * itself and then text in UTF-16LE without a mark. The UTF-8 path writes no mark.
	 */
	public boolean save(MtpOutput outPut, boolean isUnicode) {
		boolean bResult = false;
		if (m_lpRootElement != null) {
			if (isUnicode) {
				outPut.write(g_aUnicodeBOM, 0, g_aUnicodeBOM.length);
				MtpTinyXmlElement.writeText2Output(outPut, MtpTinyXml._XML_HEADER_UNICODE, "UnicodeLittleUnmarked");
				m_lpRootElement.saveUnicode(outPut, 0);
			}
			else {
				MtpTinyXmlElement.writeText2Output(outPut, MtpTinyXml._XML_HEADER_UTF8, "UTF-8");
				m_lpRootElement.saveUtf8(outPut, 0);
			}
			bResult = true;
		}
		return bResult;
	}

	/** 创建根元素 */
	public MtpTinyXmlElement createRootElement(String sElementName) {
		MtpAssert.isTrue(m_lpRootElement == null);
		m_lpRootElement = new MtpTinyXmlElement(this, null);
		m_lpRootElement.setElementName(sElementName);
		return m_lpRootElement;
	}

	/** 得到根元素 */
	public MtpTinyXmlElement getRootElement() {
		return m_lpRootElement;
	}

	/** XML 数据长度 */
	public int getXMLLen() {
		return m_nFileLen;
	}

	public int getLine() {
		return m_nLine;
	}

	public int getColumn() {
		return m_nColumn;
	}

	public int getElementCount() {
		return m_nElementCount;
	}

	public int getAttributeCount() {
		return m_nAttributeCount;
	}

	protected void onAddElement() {
		m_nElementCount++;
	}

	protected void onRemoveElement() {
		m_nElementCount--;
	}

	protected void onAddAttribute() {
		m_nAttributeCount++;
	}

	protected void onRemoveAttribute() {
		m_nAttributeCount--;
	}

	/**
	 * Returns the existing ID, or assigns the next one and records it in both maps. The first two
	 * new names get 1 and 2, and numbering restarts at 1 after clean.
	 */
	protected int getNameID(String strName) {
		int usNameID;
		Integer nameId = m_mapName2ID.get(strName);
		if (nameId != null) {
			usNameID = nameId.intValue();
		}
		else {
			usNameID = m_usNameIDBase;
			m_usNameIDBase++;
			m_mapName2ID.put(strName, usNameID);
			m_mapID2Name.put(usNameID, strName);
		}
		return usNameID;
	}

	/**
	 * Returns null for an ID that was never assigned.
	 */
	protected String getNameByID(int mNameID) {
		return m_mapID2Name.get(mNameID);
	}

	/**
	 * Unlike getNameID, returns null for an unknown name instead of assigning an ID.
	 */
	protected Integer lookupNameID(String strElementName) {
		return m_mapName2ID.get(strElementName);
	}
}
