/*
 * Describes a preview screen as a layout code plus an ordered list of per-user preview entries,
 * mapped to JSON by Gson under Layout and PreviewList. Callers build the list with the add and
 * remove methods. filterInfoList drops null and duplicate entries, equals compares two screens,
 * and clone takes a copy whose entries are cloned one by one. getVideoDifference lists entries
 * present here but not in another screen. convertPreviewLayoutToPC turns the layout into the code
 * used on the PC side.
 */
package com.FenteFen.QSShareDefinition.ShareRemoteController;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CBoxPreviewInfo implements Cloneable {
    public class CPreviewLayoutType
    {
        public final static long FULL_SCREEN = 0;
        public final static long BALANCE_SCREEN = 1;
    }

    @SerializedName("Layout")
    protected long m_lPreviewLayoutType = CPreviewLayoutType.BALANCE_SCREEN;
    /**
     * getPreviewInfoList returns this list itself, and setM_clPreviewInfoList stores the caller's
     * list, so changes made on either side show on the other.
     */
    @SerializedName("PreviewList")
    protected ArrayList<CConfUserPreviewInfo> m_clPreviewInfoList = new ArrayList<>();

    public void setPreviewLayoutType(long lLayoutType)
    {
        m_lPreviewLayoutType = lLayoutType;
    }

    public long getPreviewLayoutType()
    {
        return m_lPreviewLayoutType;
    }

    public void addUserPreviewInfo(CConfUserPreviewInfo clUserPreviewInfo)
    {
        m_clPreviewInfoList.add( clUserPreviewInfo );
    }
    public void addUserPreviewInfo(int iIndex, CConfUserPreviewInfo clUserPreviewInfo)
    {
        m_clPreviewInfoList.add(iIndex, clUserPreviewInfo);
    }

    public void removeUserPreviewInfo(int iIndex)
    {
        m_clPreviewInfoList.remove( iIndex );
    }

    public void removeUserPreviewInfo(CConfUserPreviewInfo clUserPreviewInfo)
    {
        m_clPreviewInfoList.remove( clUserPreviewInfo );
    }

    public ArrayList<CConfUserPreviewInfo> getPreviewInfoList()
    {
        return m_clPreviewInfoList;
    }

    public void setM_clPreviewInfoList(ArrayList<CConfUserPreviewInfo> m_clPreviewInfoList) {
        this.m_clPreviewInfoList = m_clPreviewInfoList;
    }

    public CConfUserPreviewInfo getFirstPreviewInfo() {
        // Returns null when the list is null or empty rather than throwing.
        return (m_clPreviewInfoList != null && m_clPreviewInfoList.size() > 0) ? m_clPreviewInfoList.get(0) : null;
    }

    public void clear()
    {
        // Resets to the starting state of a new object, with a balanced layout and an empty list,
        // while keeping the same list instance.
        m_lPreviewLayoutType = CPreviewLayoutType.BALANCE_SCREEN;
        m_clPreviewInfoList.clear();
    }

    @Override
    public boolean equals(Object objSrc)
    {
        // Equal when the classes match exactly, the layout codes match and the lists hold equal
        // entries in the same order, so the same entries in another order are not equal.
        boolean bRet = false;

        if ( this == objSrc )
        {
            bRet = true;
        }
        else if ( ( objSrc != null ) && ( getClass() == objSrc.getClass() ) )
        {
            CBoxPreviewInfo clCmpInfo = (CBoxPreviewInfo)objSrc;
            if ( m_lPreviewLayoutType == clCmpInfo.m_lPreviewLayoutType )
            {
                bRet = m_clPreviewInfoList.equals( clCmpInfo.m_clPreviewInfoList );
            }
        }

        return bRet;
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly, so the list is replaced below. Each non-null entry
        // is cloned into the new list, and null entries are left out of the copy.
        CBoxPreviewInfo clClone = (CBoxPreviewInfo)super.clone();
        if ( null != clClone )
        {
            clClone.setPreviewLayoutType( getPreviewLayoutType() );
            if ( null != m_clPreviewInfoList )
            {
                clClone.m_clPreviewInfoList = new ArrayList<CConfUserPreviewInfo>();
                if ( null != clClone.m_clPreviewInfoList )
                {
                    for (int iLoop = 0; iLoop < m_clPreviewInfoList.size(); iLoop++)
                    {
                        CConfUserPreviewInfo clConfUserPreviewInfo = m_clPreviewInfoList.get(iLoop);

                        if ( null != clConfUserPreviewInfo )
                        {
                            clClone.addUserPreviewInfo( (CConfUserPreviewInfo) clConfUserPreviewInfo.clone() );
                        }
                    }
                }
            }
        }
        return clClone;
    }

    /**
     * 去除列表中的空项和重复项
     */
    public void filterInfoList()
    {
        if( null != m_clPreviewInfoList )
        {
            // The index moves on only after an entry is kept, because a removal shifts later
            // entries down. Example: [A, null, A, B] becomes [A, null, B] when the second A is
            // dropped, then [A, B] when the null is removed.
            for (int iLoop = 0; iLoop < m_clPreviewInfoList.size(); )
            {
                CConfUserPreviewInfo clTemp = m_clPreviewInfoList.get(iLoop);

                if ( clTemp != null )
                {
                    for (int iCompareIndex = iLoop + 1; iCompareIndex < m_clPreviewInfoList.size(); )
                    {
                        if ( clTemp.equals(m_clPreviewInfoList.get(iCompareIndex)) )
                        {
                            m_clPreviewInfoList.remove(iCompareIndex);
                        }
                        else
                        {
                            iCompareIndex++;
                        }
                    }
                    iLoop++;
                }
                else
                {
                    m_clPreviewInfoList.remove( iLoop );
                }
            }
        }
    }

    public long convertPreviewLayoutToPC()
    {
        // 全屏对应PC端的2，其余均为1
        long lLayout = 1;

        if ( CPreviewLayoutType.FULL_SCREEN == m_lPreviewLayoutType )
        {
            lLayout = 2;
        }
        else if ( CPreviewLayoutType.BALANCE_SCREEN == m_lPreviewLayoutType )
        {
            lLayout = 1;
        }

        return lLayout;
    }

    /**
     * With a null argument this returns the live list itself, unfiltered. Otherwise it builds a
     * new list of the non-null entries here that equal none in clCompare and whose preview type is
     * 1. Entries found only in clCompare are not reported.
     */
    public ArrayList<CConfUserPreviewInfo> getVideoDifference(CBoxPreviewInfo clCompare)
    {
        ArrayList<CConfUserPreviewInfo> clDifList;

        if ( null == clCompare )
        {
            clDifList = m_clPreviewInfoList;
        }
        else
        {
            clDifList = new ArrayList<>();
            if ( null != clDifList )
            {
                for (CConfUserPreviewInfo clPreviewInfo : m_clPreviewInfoList)
                {
                    if (null != clPreviewInfo)
                    {
                        boolean bDif = true;
                        for (CConfUserPreviewInfo clCompareInfo : clCompare.m_clPreviewInfoList)
                        {
                            if (clPreviewInfo.equals(clCompareInfo))
                            {
                                bDif = false;
                                break;
                            }
                        }
                        if (bDif && 1L == clPreviewInfo.getPreviewType())
                        {
                            clDifList.add(clPreviewInfo);
                        }
                    }
                }
            }
        }

        return clDifList;
    }
}
