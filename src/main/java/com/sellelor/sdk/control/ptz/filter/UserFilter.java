/*
 * Picks which shared streams of conference users the client should list, given the logged-in
 * user's role and two permission flags. getUnShowUser is the entry point, reached through the
 * lazily created shared instance, and it chooses between an unfiltered pass and a role-filtered
 * pass over the same list of user entries. Both passes turn each user's active desktop, video and
 * media shares into preview entries tagged 2, 1 and 5, skipping any entry found in the exclusion
 * list. The class holds no state besides the singleton reference.
 */
package com.sellelor.sdk.control.ptz.filter;

import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserInfo;
import com.FenteFen.QSShareDefinition.ShareRemoteController.CConfUserPreviewInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  用户信息过滤器，用于过滤当前产品设计不需要显示的用户信息
 */
public class UserFilter {

    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static UserFilter instance;

    /**
     * The outer null check avoids taking the class lock once the instance exists; the inner check
     * stops two threads that both saw null from each creating one.
     */
    public static UserFilter getInstance() {
        if (instance == null) {
            synchronized (UserFilter.class) {
                if (instance == null) {
                    instance = new UserFilter();
                }
            }
        }
        return instance;
    }

    /**
     * 根据当前登录用户的角色类型和产品要求获取符合需求的用户数据
     * @param shareVideoUserList 共享视频用户列表
     * @param loginUserInfo 当前登录的用户信息
     * @param isAllowShareVideo 是否允许查看其他与会方的视频
     * @param isConferenceRoomMonitor 是否为会议电视的客户端
     * @param excludeUserList 排除的用户列表
     * @return
     */
    public ArrayList<CConfUserPreviewInfo> getUnShowUser(List<Map.Entry<Long,CConfUserInfo>> shareVideoUserList, CConfUserInfo loginUserInfo, boolean isAllowShareVideo,boolean isConferenceRoomMonitor, ArrayList<CConfUserPreviewInfo> excludeUserList){
        // Callers always get a new list, never null; a null login user or user list returns it
        // empty, while a null exclusion list just means nothing is excluded.
        ArrayList<CConfUserPreviewInfo> result = new ArrayList<>();
        // 传递的参数校验
        if(loginUserInfo == null || shareVideoUserList == null){
            return result;
        }
        // 判断当前用户是否为主持人
        if(CConfUserInfo.Role.isMaster(loginUserInfo.getUserRole())){
            // 主持人无需过滤任何用户信息，都可以看到
            result.addAll(getNoFilterUserList(shareVideoUserList,excludeUserList));
        }else{
            // 先判断是否开启允许查看其他与会方视频的权限
            if(isAllowShareVideo){
                // 只对会议电视终端做权限过滤
               if(!isConferenceRoomMonitor){
                   //无需过滤
                   result.addAll(getNoFilterUserList(shareVideoUserList,excludeUserList));
               }else{
                   // 此处需要过滤非主持人角色且是发言人和是非自己本人的共享视频的用户数据
                   result.addAll(getNoMasterRoleUserList(shareVideoUserList,loginUserInfo,excludeUserList));
               }
            }else{
                // 此处需要过滤非主持人角色没有开启摄像头且是发言人和是非自己本人的共享视频的用户数据
                result.addAll(getNoMasterRoleUserList(shareVideoUserList,loginUserInfo,excludeUserList));
            }
        }
        // Only two cases reach the unfiltered list: the login user is master, or sharing is
        // allowed and the client is not a conference room terminal. For example, a non-master with
        // isAllowShareVideo false gets the filtered list whatever isConferenceRoomMonitor is.
        return result;
    }

    /**
     * 不过滤任何用户数据
     * @param shareVideoUserList
     * @return
     */
    private ArrayList<CConfUserPreviewInfo> getNoFilterUserList(List<Map.Entry<Long,CConfUserInfo>> shareVideoUserList, ArrayList<CConfUserPreviewInfo> excludeUserList){
        // Entry keys are ignored; the user ID comes from each value, and null values are skipped.
        ArrayList<CConfUserPreviewInfo> result = new ArrayList<>();
        if(shareVideoUserList !=null){
            for(Map.Entry<Long,CConfUserInfo> mapping : shareVideoUserList){
                CConfUserInfo info = mapping.getValue();
                if(info!=null){
                    // 命中排除列表时跳过该用户的其余共享类型
                    if(info.isDesktopShare()){
                        CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 2L);
                        if (excludeUserList != null && excludeUserList.contains(attendee)) {
                            continue;
                        }
                        result.add(attendee);
                    }
                    // Reached only if the desktop entry was absent or kept. Example: a user with
                    // desktop, video and media shares whose desktop entry is excluded adds
                    // nothing, and if only the video entry is excluded, the desktop entry alone is
                    // added.
                    if(info.isVideoShare()){
                        CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
                        if (excludeUserList != null && excludeUserList.contains(attendee)) {
                            continue;
                        }
                        result.add(attendee);
                    }
                    if(info.isMediaShare()){
                        CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 5L);
                        // Written as a negated check instead of continue because this is the last
                        // share type for the user, so both forms give the same result.
                        if (!(excludeUserList != null && excludeUserList.contains(attendee))) {
                            result.add(attendee);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 过滤非主持人和非发言人和非自己本人的共享视频的用户数据
     * @param shareVideoUserList
     * @param loginUserInfo
     * @return
     */
    private ArrayList<CConfUserPreviewInfo> getNoMasterRoleUserList(List<Map.Entry<Long,CConfUserInfo>> shareVideoUserList, CConfUserInfo loginUserInfo, ArrayList<CConfUserPreviewInfo> excludeUserList){
        ArrayList<CConfUserPreviewInfo> result = new ArrayList<>();
        // Desktop shares pass whatever the role; video and media shares pass only for the login
        // user's own shares when that user has the common role, or for users who are master or
        // speaker.
        if(shareVideoUserList !=null && loginUserInfo!=null){
            for(Map.Entry<Long,CConfUserInfo> mapping : shareVideoUserList){
                CConfUserInfo info = mapping.getValue();
                if(info!=null){
                    if(info.isDesktopShare()){
                        // The continue here also skips this user's video and media shares, the
                        // same as in the unfiltered pass.
                        CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 2L);
                        if (excludeUserList != null && excludeUserList.contains(attendee)) {
                            continue;
                        }
                        result.add(attendee);
                    }
                    if(info.isVideoShare()){
                       // If the share belongs to the login user but that user is not common,
                       // control falls to the role check on the sharer, so it is kept only if the
                       // sharer is master or speaker.
                       if(loginUserInfo.getUserID() == info.getUserID() && CConfUserInfo.Role.isCommon(loginUserInfo.getUserRole())){
                           CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
                           if (excludeUserList != null && excludeUserList.contains(attendee)) {
                               continue;
                           }
                           result.add(attendee);
                       }else if(CConfUserInfo.Role.isMaster(info.getUserRole()) || CConfUserInfo.Role.isSpeaker(info.getUserRole())){
                           CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 1L);
                           if (excludeUserList != null && excludeUserList.contains(attendee)) {
                               continue;
                           }
                           result.add(attendee);
                       }
                    }
                    // Same ownership and role rule as video: a media share from a user who is
                    // neither the common-role login user nor master nor speaker is dropped.
                    if(info.isMediaShare()){
                        if(loginUserInfo.getUserID() == info.getUserID() && CConfUserInfo.Role.isCommon(loginUserInfo.getUserRole())){
                            CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 5L);
                            if (!(excludeUserList != null && excludeUserList.contains(attendee))) {
                                result.add(attendee);
                            }
                        }else if(CConfUserInfo.Role.isMaster(info.getUserRole()) || CConfUserInfo.Role.isSpeaker(info.getUserRole())){
                            CConfUserPreviewInfo attendee = new CConfUserPreviewInfo(info.getUserID(), 5L);
                            if (!(excludeUserList != null && excludeUserList.contains(attendee))) {
                                result.add(attendee);
                            }
                        }
                    }
                }
            }
        }
        // Order follows the input list, and within each user it is desktop, then video, then
        // media.
        return result;
    }


}
