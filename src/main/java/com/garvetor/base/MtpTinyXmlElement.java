/*
 * Builds and writes an in-memory XML element tree whose element and attribute names are kept as
 * integer IDs by the owning MtpTinyXml document. Each element holds a text value, an attribute
 * list and a child list that is created on first use, and addChildElement makes children that
 * share the document and point back to their parent. Names being stored go through getNameID,
 * while searches use lookupNameID, and a null result from it is treated as "no such name". The
 * document is told of each element and attribute added or removed through its onAdd and onRemove
 * calls. save walks the tree depth-first, escaping text and encoding each piece with the given
 * charset.
 */
package com.garvetor.base;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MtpTinyXmlElement
{
	/**
	 * One attribute: the document's ID for its name plus its raw, unescaped value; as a non-static
	 * inner class each instance is tied to an enclosing element.
	 */
	class MtpTinyXmlAttribute
	{
		int		mNameId;
		String	msValue;

		MtpTinyXmlAttribute()
		{
			mNameId		= 0;
			msValue		= "";
		}
	};

	protected int				mNameID;
	protected MtpTinyXml		mXmlDoc;
	protected MtpTinyXmlElement mParentElement;
	protected String			mElementValue;
	/**
	 * Attributes in insertion order; addAttribute keeps at most one entry per name ID.
	 */
	protected ArrayList<MtpTinyXmlAttribute> mArrayAttribute;
	/**
	 * Children in insertion order; null until the first addChildElement and set back to null by
	 * clean, so every reader checks for null first.
	 */
	protected ArrayList<MtpTinyXmlElement>	 mArrayElement;

	public MtpTinyXmlElement(MtpTinyXml xmlDoc, MtpTinyXmlElement parent)
	{
		mNameID					= 0;
		mElementValue			= "";
		mXmlDoc					= xmlDoc;
		mArrayElement			= null;
		mParentElement			= parent;
		mArrayAttribute			= new ArrayList<MtpTinyXmlAttribute>();
		mArrayElement			= null;
		// Paired with the onRemoveElement call in clean, so the document sees one add and one
		// remove for an element that is later cleaned.
		mXmlDoc.onAddElement();
	}

	/**
	 * Empties the element recursively: one removal notice per attribute, each child cleaned before
	 * the list is dropped, then a notice for this element itself. The element is not taken out of
	 * its parent's list here; removeChildElement does that after calling clean.
	 */
	public void clean()
	{
		mElementValue		= "";
		int	iIndex;
		// Must run before the clear below, since it uses the list size to send one removal notice
		// per attribute.
		for (iIndex = 0; iIndex < mArrayAttribute.size(); ++iIndex)
		{
			mXmlDoc.onRemoveAttribute();
		}
		mArrayAttribute.clear();
		if (mArrayElement != null)
		{
			for (iIndex = 0; iIndex < mArrayElement.size(); ++iIndex)
			{
				mArrayElement.get(iIndex).clean();
			}
			mArrayElement.clear();
			mArrayElement = null;
		}
		mXmlDoc.onRemoveElement();
	}

	public void setElementName(String strName)
	{
		// Only the ID is stored; getElementName maps it back through the document.
		mNameID = mXmlDoc.getNameID(strName);
	}

	public String getElementName()
	{
		String sRet = mXmlDoc.getNameByID(mNameID);
		MtpAssert.isTrue(sRet != null);
		return sRet;
	}

	public void setElementValue(String strValue)
	{
		mElementValue = strValue;
	}

	public String getElementValue()
	{
		return mElementValue;
	}

	public MtpTinyXmlElement getParentElement()
	{
		return mParentElement;
	}

	public boolean isSameElementName(String strName)
	{
		// Compares IDs rather than strings, so names match exactly when the document gives them
		// the same ID.
		return mXmlDoc.getNameID(strName) == mNameID;
	}

	/**
	 * Writes the start tag with its attributes, then either "/>" when there is neither value nor
	 * children, or ">" with the escaped value, each child saved in turn and the end tag. No
	 * indentation or line breaks are written; iLevel is only passed on, increased by one, to
	 * children. Example: element a with attribute x="1<2" and value "t&u" comes out as <a
	 * x="1&lt;2">t&amp;u</a>.
	 */
	public void save(MtpOutput outPut, int iLevel, String sCharsetName)
	{
		if (outPut == null)
		{
			return;
		}
		String	strName = getElementName();
		writeText2Output(outPut, "<", sCharsetName);
		writeText2Output(outPut, strName, sCharsetName);
		int	i;
		for (i = 0; i < mArrayAttribute.size(); ++i)
		{
			MtpTinyXmlAttribute	lpAttribute = mArrayAttribute.get(i);
			String			strAttributeName = mXmlDoc.getNameByID(lpAttribute.mNameId);
			writeText2Output(outPut, " ", sCharsetName);
			writeText2Output(outPut, strAttributeName, sCharsetName);
			// An empty value is written as ="" without going through escaping.
			if (lpAttribute.msValue.length() == 0)
			{
				writeText2Output(outPut, "=\"\"", sCharsetName);
			}
			else
			{
				writeText2Output(outPut, "=\"", sCharsetName);
				String	sValue = escapeWriteString( lpAttribute.msValue );
				writeText2Output(outPut, sValue, sCharsetName);
				writeText2Output(outPut, "\"", sCharsetName);
			}
		}		
		int	iChildElementCount;

		if (mArrayElement != null)
		{
			iChildElementCount = mArrayElement.size();
		}
		else
		{
			iChildElementCount = 0;
		}
		// Self-closing form only when both the value and the child list are empty, e.g. <a
		// x="1"/>.
		if (mElementValue.length() <= 0 && iChildElementCount <= 0)
		{
			writeText2Output(outPut, "/>", sCharsetName);
			return;
		}
		// The text value is written before any child, so an element with both comes out as text
		// followed by child elements.
		if (mElementValue.length() > 0)
		{
			writeText2Output(outPut, ">", sCharsetName);
			String sValue = escapeWriteString( mElementValue );
			writeText2Output(outPut, sValue , sCharsetName);
		}
		else
		{
			writeText2Output(outPut, ">", sCharsetName);
		}
		for (i = 0; i < iChildElementCount; ++i)
		{
			MtpTinyXmlElement lpTemp = mArrayElement.get(i);
			lpTemp.save(outPut, iLevel + 1, sCharsetName);
		}//end for

		writeText2Output(outPut, "</", sCharsetName);
		writeText2Output(outPut, strName, sCharsetName);
		writeText2Output(outPut, ">", sCharsetName); 
	}

	public void saveUtf8(MtpOutput outPut, int iLevel)
	{
		save(outPut, iLevel, "UTF-8");
	}

	public void saveUnicode(MtpOutput outPut, int iLevel)
	{
		// UnicodeLittleUnmarked is Java's name for UTF-16 little-endian with no byte-order mark,
		// so every character of tags, names and text takes at least two bytes.
		save(outPut, iLevel, "UnicodeLittleUnmarked");
	}	

	/**Children Element*/
	public MtpTinyXmlElement addChildElement(String strElementName)
	{
		// The child shares this element's document and has this element as parent, and is named
		// before it joins the list.
		MtpTinyXmlElement	lpElement = new MtpTinyXmlElement(mXmlDoc, this);
		lpElement.setElementName(strElementName);
		if (mArrayElement == null)
		{
			mArrayElement = new ArrayList<MtpTinyXmlElement>();
		}
		mArrayElement.add(lpElement);
		return lpElement;
	}

	public int getChildElementSize()
	{
		return (mArrayElement == null) ? 0 : mArrayElement.size();
	}

	public MtpTinyXmlElement getChildElement(int iIndex)
	{
		// A missing list and any index outside 0..size-1 give null rather than an exception.
		return ((mArrayElement == null || iIndex < 0 || iIndex >= mArrayElement.size()) ? null : mArrayElement.get(iIndex));
	}

	public boolean removeChildElement(int iIndex)
	{
		// Returns false when there are no children or the index is past the end.
		if (mArrayElement == null || iIndex >= mArrayElement.size())
		{
			return false;
		}
		MtpTinyXmlElement lpElement = mArrayElement.get(iIndex);
		// Cleaned before removal so the document gets the removal notices for the child and its
		// whole subtree.
		lpElement.clean();
		mArrayElement.remove(iIndex);
		return true;
	}

	/**
	 * Removes every child with the given name and returns how many went; 0 when there are no
	 * children or the document has no ID for the name.
	 */
	public int removeChildElement(String strElementName)
	{
		int iRemoveCount = 0;
		if (mArrayElement != null)
		{
			Integer value = mXmlDoc.lookupNameID(strElementName);
			if( value != null )
			{
				for (int i = 0; i < mArrayElement.size(); ++i)
				{
					MtpTinyXmlElement lpElement = mArrayElement.get(i);
					if (lpElement.mNameID == value)
					{
						lpElement.clean();
						mArrayElement.remove(i);
						iRemoveCount++;
						// Steps back because remove shifts the next child into slot i; without it,
						// the second of two adjacent matches would be skipped.
						--i;
					}
				}
			}
		}
		return iRemoveCount;
	}

	/**
	 * Appends matches to the caller's list without clearing it first; the result is true whenever
	 * that list is non-empty afterwards, so entries already in it also count.
	 */
	public boolean getChildElement(String strElementName,
			ArrayList<MtpTinyXmlElement> arrayElement)
	{
		if (mArrayElement == null) 
		{
			return false;
		}
		Integer value = mXmlDoc.lookupNameID(strElementName);
		if( value != null )
		{
			for (int i = 0; i < mArrayElement.size(); ++i)
			{
				MtpTinyXmlElement lpElement = mArrayElement.get(i);
				if (lpElement.mNameID == value)
				{
					arrayElement.add(lpElement);
				}
			}
			int iSize = arrayElement.size();
			if (iSize <= 0)
			{
				return false;
			}
			
			return true;
		}
		return false;
	}

	/**
	 * Returns the first child with the name in list order, or null.
	 */
	public MtpTinyXmlElement getChildElement(String strElementName)
	{
		if (mArrayElement == null)
		{
			return null;
		}
		Integer value = mXmlDoc.lookupNameID(strElementName);
		if( value != null )
		{
			for (int i = 0; i < mArrayElement.size(); ++i)
			{
				MtpTinyXmlElement lpElement = mArrayElement.get(i);
				if (lpElement.mNameID == value)
				{
					return lpElement;
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * 属性操作
	 */
	public boolean addAttribute(String strAttributeName, String strAttributeValue)
	{
		// Uses getNameID, as setElementName does, since this stores the name; if the element
		// already has an attribute with this ID, the old value is kept and false is returned.
		int usNameID = mXmlDoc.getNameID(strAttributeName);
		for (int i = 0; i < mArrayAttribute.size(); ++i)
		{
			MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
			if (lpAttribute.mNameId == usNameID)
			{
				return false;
			}
		}
		MtpTinyXmlAttribute	lpAttribute = new MtpTinyXmlAttribute();
		lpAttribute.mNameId	= usNameID;
		lpAttribute.msValue  = strAttributeValue;
		mArrayAttribute.add(lpAttribute);
		// The document is notified only when an attribute is really added, matching the notice in
		// removeAttribute and clean.
		mXmlDoc.onAddAttribute();
		return true;
	}

	public boolean addAttribute(String strAttributeName, boolean bValue)
	{
		// Booleans are stored as "1" or "0"; getAttributeBool reads "1" back as true.
		String strValue = String.valueOf( bValue?1:0 );
		return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, byte bValue)
	{
		String strValue = String.valueOf( bValue );
	    return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, short sValue)
	{
		String strValue = String.valueOf( sValue );
	    return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, int iValue)
	{
		String strValue = String.valueOf( iValue );
	    return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, long lValue)
	{
		String strValue = String.valueOf( lValue );
	    return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, float fValue)
	{
		// String.valueOf gives text such as "1.5" or "1.0E10", which Float.valueOf in
		// getAttributeFloat parses back.
		String strValue = String.valueOf( fValue );
	    return addAttribute( strAttributeName, strValue );
	}

	public boolean addAttribute(String strAttributeName, double dValue)
	{
		String strValue = String.valueOf( dValue );
	    return addAttribute( strAttributeName, strValue );
	}

	/**
	 * Raw value of the first attribute with this name, or null if the element lacks it or the
	 * document has no ID for the name.
	 */
	public String getAttributeString(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					return lpAttribute.msValue;
				}
			}
			return null;
		}	
		return null;
	}

	public Boolean getAttributeBool(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					// "1" gives true; anything else goes through Boolean.valueOf, so "true" in any
					// letter case gives true and "0" or other text gives false.
					return (lpAttribute.msValue.equals("1")) ? Boolean.TRUE : Boolean.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}	
		return null;
	}

	public Byte getAttributeByte(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					// Byte.valueOf throws NumberFormatException for text that is not a decimal
					// byte, e.g. "300" or "abc"; this and the other number getters do not catch
					// it.
					return Byte.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}	
		return null;
	}
	
	public Short getAttributeShort(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value )
				{
					return Short.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}
		return null;
	}

	public Integer getAttributeInt(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					return Integer.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}
		return null;
	}

	public Long getAttributeLong(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					return Long.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}
		return null;
	}

	public Float getAttributeFloat(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					return Float.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}
		return null;
	}

	public Double getAttributeDouble(String strAttributeName)
	{	
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value != null )
		{
			for (int i = 0; i < mArrayAttribute.size(); ++i)
			{
				MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
				if (lpAttribute.mNameId == value)
				{
					return Double.valueOf(lpAttribute.msValue);
				}
			}
			return null;
		}
		return null;
	}	
	
	/**
	 * Removes the first match only and sends one removal notice; true only when something was
	 * removed.
	 */
	public boolean removeAttribute(String strAttributeName)
	{
		Integer value = mXmlDoc.lookupNameID(strAttributeName);
		if( value == null )
		{
			return false;
		}
		for (int i = 0; i < mArrayAttribute.size(); ++i)
		{
			MtpTinyXmlAttribute lpAttribute = mArrayAttribute.get(i);
			if (lpAttribute.mNameId == value)
			{
				mArrayAttribute.remove(i);
				mXmlDoc.onRemoveAttribute();
				return true;
			}
		}
		return false;
	}

	protected static String escapeWriteString(String sValue)
	{
		// & is replaced first so the & of the entities added after it is not escaped again: a<"b&c
		// becomes a&lt;&quot;b&amp;c. > and ' are written as they are.
		return sValue.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
	}

	/**
	 * Decodes the five named XML entities; numeric character references are left as they are.
	 */
	protected static String escapeReadString(String sValue)
	{
		// &lt; and &gt; are decoded before &amp;, so "&amp;lt;" becomes the literal text "&lt;"
		// and not "<".
		return sValue.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
	}

	/**
	 * Encodes one piece of text with the named charset and writes all of its bytes; an unsupported
	 * charset name prints a stack trace and writes nothing for that piece, and the caller carries
	 * on.
	 */
	protected static void writeText2Output(MtpOutput outPut, String sValue, String sCharsetName)
	{
		try
		{
			byte[] buffer = sValue.getBytes(sCharsetName);
			outPut.write(buffer, 0, buffer.length);
		}catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}
}
