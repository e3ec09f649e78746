/*
 * Keeps the ordered list of attendee videos for a conference and works out from it which videos to
 * display, as one shared instance created on first use. Each VideoInf has a show state. State 1
 * entries fill the normal view up to CommParam.MAX_SHOW_VIDEO_NUM, state 2 entries fill the
 * full-screen view, and state 0 entries wait. Speakers who stop get state 3 and move to the end.
 * Speaker, host, hide and remove events change states and order in confAttendeeListInf.
 * showAttendeeList is filled only by UpdateListData or its setter, and other methods only remove
 * from it, so the capacity checks see the display as of the last rebuild. Lookups go through
 * indexOfVideoList, and most changes log the list as JSON.
 */
package com.ralsaren.control;

import android.util.Log;

import com.ralsaren.control.comm.CommParam;
import com.ralsaren.control.entity.VideoInf;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AttendeeListManager {
	private static AttendeeListManager instance = null;
	/**
	 * Ordered list of all attendees. Order matters because insertAfterShow, the front swaps and
	 * showVideoInfPhone place entries by index.
	 */
	private List<VideoInf> confAttendeeListInf = new ArrayList<VideoInf>();//Attendee list
	/**
	 * Subset currently displayed, rebuilt by UpdateListData. Its size is what every
	 * MAX_SHOW_VIDEO_NUM check compares against.
	 */
	private List<VideoInf> showAttendeeList = new ArrayList<VideoInf>();
	/**
	 * When false, speaker events keep entries at state 0 and no waiting entry is promoted
	 * automatically, though showVideoInfPhone still sets state 1.
	 */
	private boolean isAutoAdd = true;//Automatically added as speaker
	/**
	 * Slot in showAttendeeList that the next non-vpMode swap in showVideoInfPhone replaces. It
	 * cycles from 0 to 3.
	 */
	private int moveProgress=0;

	/**
	 * Created lazily on the first call, so all callers share the two lists held here.
	 */
	public static AttendeeListManager getInstance() {
		if (null == instance) {
			instance = new AttendeeListManager();
		}
		return instance;
	}

	private AttendeeListManager() {
		new Throwable("AttendeeListManager is Single Object");
	}

	public boolean isAutoAdd() {
		return isAutoAdd;
	}

	public void setAutoAdd(boolean isAutoAdd) {
		this.isAutoAdd = isAutoAdd;
	}

	public List<VideoInf> getConfAttendeeListInf() {
		return confAttendeeListInf;
	}

	public void setConfAttendeeListInf(List<VideoInf> confAttendeeListInf) {
		this.confAttendeeListInf = confAttendeeListInf;
	}

	public List<VideoInf> getShowAttendeeList() {
		return showAttendeeList;
	}

	public void setShowAttendeeList(List<VideoInf> showAttendeeList) {
		this.showAttendeeList = showAttendeeList;
	}

	/**
	 * Update status to add to small box after mobile speaker
	 * 
	 * @param videoInf
	 * @param selfAttendeeID
	 */
	public void addVideoInfBox(VideoInf videoInf,String selfAttendeeID) {
		Log.v("debug00","addVideoInf:"+selfAttendeeID);
		// Without auto-add a newcomer cannot enter as shown, so a state of 1 is lowered to 0.
		if (!isAutoAdd&&videoInf.getShowState() == 1) {
			videoInf.setShowState(0);
		}
		// The comparison is strict, so a show list exactly at the cap leaves the state unchanged.
		if(showAttendeeList.size()>CommParam.MAX_SHOW_VIDEO_NUM){
			videoInf.setShowState(0);	
		}
		// Duplicates are ignored. A shown newcomer joining a list that holds only the local
		// attendee goes to index 0, ahead of self. Any other newcomer is placed after the leading
		// run of shown entries.
		if (!confAttendeeListInf.contains(videoInf)) {
			if(videoInf.getShowState()==1&&confAttendeeListInf.size()==1
					&&confAttendeeListInf.get(0).getAttendeeID().equals(selfAttendeeID)){
				confAttendeeListInf.add(0, videoInf);
			}else{
			insertAfterShow(videoInf);
		}}
		this.printList(confAttendeeListInf);
	}

	/**
	 * Identify host
	 * 
	 * @param videoInf
	 */
	public void addMasterVideoInfBox(VideoInf videoInf) {
		Log.v("debug00","addMasterVideoInf:"+videoInf.getAttendeeID());
		// Puts the host first by rebuilding the list with it at the front, while an entry already
		// present stays where it is.
		if (!confAttendeeListInf.contains(videoInf)) {
			if (confAttendeeListInf.size() != 0) {
				List<VideoInf> tempConfAttendeeListInf = new ArrayList<VideoInf>();
				tempConfAttendeeListInf.add(videoInf);
				for (int i = 0; i < confAttendeeListInf.size(); i++) {
					tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
				}
				confAttendeeListInf.clear();
				confAttendeeListInf.addAll(tempConfAttendeeListInf);
				tempConfAttendeeListInf.clear();
			} else {
				confAttendeeListInf.add(videoInf);
			}
		}
		this.printList(confAttendeeListInf);
	}

	/**
	 * Update status after participant speaks mobile
	 * 
	 * @return the attendee's name, or an empty string
	 */
	public String updateStateAddSpeakerBox(String attendID,String selfAttendeeID) {
		Log.v("debug00","updateStateAddSpeaker:"+attendID);
		// Returns the name only when the attendee is found and was not already shown. An already
		// shown entry (state 1 or 2) or an unknown ID gives an empty string.
		int index = this.indexOfVideoList(confAttendeeListInf, attendID);
		String returnStr = "";
		if (index != -1) {
			returnStr = confAttendeeListInf.get(index).getAttendeeName();
			if(confAttendeeListInf.get(index).getShowState() == 1
					||confAttendeeListInf.get(index).getShowState() == 2){
				return "";
			}
			// With room in the show list the speaker becomes shown, and if the only displayed
			// video is the local attendee, the speaker also moves to index 0. A full show list or
			// disabled auto-add leaves it waiting at 0.
			if (isAutoAdd) {
				if(showAttendeeList.size()<CommParam.MAX_SHOW_VIDEO_NUM){
					confAttendeeListInf.get(index).setShowState(1);
					if(showAttendeeList.size()==1&&showAttendeeList.get(0).getAttendeeID().equals(selfAttendeeID)){
						VideoInf tempVideo = confAttendeeListInf.get(index);
						confAttendeeListInf.remove(index);
						confAttendeeListInf.add(0,tempVideo);
					}
				}else{
					confAttendeeListInf.get(index).setShowState(0);
				}
				
			} else {
				confAttendeeListInf.get(index).setShowState(0);
			}
		}
		this.printList(confAttendeeListInf);
		return returnStr;
	}
	public int getShowNum() {
		return showAttendeeList.size();
	}

	/**
	 * Update status after mobile participant stops speaking
	 * 
	 * @return whether the view needs to be redrawn
	 */
	public boolean updateStateDelSpeaker(String attendID) {
		Log.v("debug00","updateStateDelSpeaker:"+attendID);
		boolean isNeedReDraw = false;
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		// The stopped speaker gets state 3 and moves to the end, behind every waiting entry. A
		// redraw is needed only if it was on display.
		if (index != -1) {
			confAttendeeListInf.get(index).setShowState(3);
			VideoInf videoInf = confAttendeeListInf.get(index);
			confAttendeeListInf.remove(index);
			confAttendeeListInf.add(videoInf);
			int indexS = indexOfVideoList(showAttendeeList, attendID);
			if (indexS != -1) {
				showAttendeeList.remove(indexS);
				isNeedReDraw = true;
			}
		}
		// Promotes at most one entry: the first waiting one, and only while the show list has
		// room. The loop stops at that entry even when auto-add is off, so no later entry is
		// promoted.
		for (int i = 0; i < confAttendeeListInf.size(); i++) {
			if (confAttendeeListInf.get(i).getShowState() == 0) {
				if (showAttendeeList.size() < CommParam.MAX_SHOW_VIDEO_NUM) {
					if (isAutoAdd) {
						confAttendeeListInf.get(i).setShowState(1);
						isNeedReDraw = true;
					}
					break;
				}
			}
		}
		this.printList(showAttendeeList);
		this.printList(confAttendeeListInf);
		return isNeedReDraw;
	}

	/**
	 * Remove participants from the list
	 * 
	 * @param attendID
	 * @param isFullScreen
	 * @param selfAttendeeID
	 * @param vpMode
	 */
	public boolean removeVideoInfByID(String attendID, boolean isFullScreen,String selfAttendeeID,boolean vpMode) {
		Log.v("debug00","removeVideoInfByID:"+attendID);
		boolean isNeedRedraw = false;
		// Removes the attendee from both lists, then fills one freed slot the same way
		// updateStateDelSpeaker does.
		int indexS = indexOfVideoList(showAttendeeList, attendID);
		if (indexS != -1) {
			showAttendeeList.remove(indexS);
			isNeedRedraw = true;
			Log.v("debug00","isNeedRedraw:"+isNeedRedraw);
		}
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			confAttendeeListInf.remove(index);
		}
		for (int i = 0; i < confAttendeeListInf.size(); i++) {
			if (confAttendeeListInf.get(i).getShowState() == 0) {
				if (showAttendeeList.size() < CommParam.MAX_SHOW_VIDEO_NUM) {
					if (isAutoAdd) {
						confAttendeeListInf.get(i).setShowState(1);
						isNeedRedraw = true;
						Log.v("debug00","isAutoAdd:"+isNeedRedraw);
					}
					break;
				}
			}
		}
		// With nothing left on display, the local attendee is brought back through
		// showVideoInfPhone, which acts only if selfAttendeeID is in the list.
		if(showAttendeeList.size()==0){
			this.showVideoInfPhone(selfAttendeeID, vpMode);
			isNeedRedraw = true;
		}
		this.printList(showAttendeeList);
		this.printList(confAttendeeListInf);
		return isNeedRedraw;
	}

	/**
	 * Obtain the video object according to attendeeID
	 * 
	 * @param attendID
	 */
	public VideoInf getVideoInfByIDBox(String attendID) {
		// Returns the list entry itself, or null when the ID is unknown.
		VideoInf videoInfTemp = null;
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			videoInfTemp = confAttendeeListInf.get(index);
		}
		return videoInfTemp;
	}

	/**
	 * Resets for a new conference by emptying both lists and re-enabling auto-add. moveProgress
	 * keeps its value.
	 */
	public void initVideoInf() {
		confAttendeeListInf.clear();
		showAttendeeList.clear();
		isAutoAdd = true;
	}

	/**
	 * Modify the status of the video according to the ID
	 * 
	 * @param attendID
	 */
	public void updateStateByIDBox(String attendID, int State) {
		Log.v("debug00","updateStateByID:"+attendID);
		// Sets any state value without reordering or touching the show list, so the display
		// changes only after UpdateListData rebuilds it.
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			confAttendeeListInf.get(index).setShowState(State);
		}
		this.printList(confAttendeeListInf);
	}

	public void updateNameByID(String attendeeID, String subject) {
		Log.v("debug00","updateNameByID");
		// Renames in place, and unknown IDs are ignored.
		int index = indexOfVideoList(confAttendeeListInf, attendeeID);
		if (index != -1) {
			confAttendeeListInf.get(index).setAttendeeName(subject);
		}
	}

	/**
	 * Set the position value of the video according to the ID
	 * 
	 * @param attendeeID
	 * @param videoFlag
	 */
	public void updatePositionByIDBox(String attendeeID, int videoFlag) {
		Log.v("debug00","updatePositionByID:"+attendeeID);
		// The position field receives the caller's video flag. The phone speaker method and
		// clearRedPoint also write this field.
		int index = indexOfVideoList(confAttendeeListInf, attendeeID);
		if (index != -1) {
			confAttendeeListInf.get(index).setPosition(videoFlag);
			Log.v("debug00","updatePositionByID:"+confAttendeeListInf.get(index).getAttendeeName()+"---:"+videoFlag);
		}
		this.printList(confAttendeeListInf);
	}

	/**
	 * Update the video flag; returns true if the attendee is currently shown
	 * 
	 * @param attendID
	 * @param videoFlag
	 */
	public Boolean UpdateMediaControlVideoFlagBox(String attendID, int videoFlag) {
		Log.v("debug00","UpdateMediaControlVideoFlag");
		// True only when the attendee is in showAttendeeList, so a flag change for a hidden
		// attendee asks for no redraw. The flag is stored either way.
		boolean isReDraw = false;
		this.updatePositionByIDBox(attendID, videoFlag);
		int index = indexOfVideoList(showAttendeeList, attendID);
		if (index != -1) {
			isReDraw = true;
		}
		this.printList(confAttendeeListInf);
		return isReDraw;
	}

	/**
	 * Get the list you want to display
	 */
	public List<VideoInf> UpdateListData(boolean isFullScreen) {
		Log.v("debug00","UpdateListData");
		// Rebuilds the display subset from scratch, following the order of the full list.
		this.showAttendeeList.clear();
		for (int i = 0; i < confAttendeeListInf.size(); i++) {
			if (confAttendeeListInf.get(i) == null) {
				confAttendeeListInf.remove(i);
			} else {
				// The normal view takes state 1 entries up to the cap and lowers any extra ones to
				// 0. With a cap of 3 and four state 1 entries, for example, the fourth becomes 0.
				// The full-screen view takes every state 2 entry with no cap.
				if (!isFullScreen) {
					if (confAttendeeListInf.get(i).getShowState() == 1) {
						if (showAttendeeList.size() < CommParam.MAX_SHOW_VIDEO_NUM) {
							showAttendeeList.add(confAttendeeListInf.get(i));
						} else {
							confAttendeeListInf.get(i).setShowState(0);
						}
					}
				} else {
					if (confAttendeeListInf.get(i)
							.getShowState() == 2) {
						showAttendeeList.add(confAttendeeListInf.get(i));
					}
				}
			}
		}
		this.printList(showAttendeeList);
		return showAttendeeList;
	}

	public void repleaceBig(String attendID) {
		Log.v("debug00","repleaceBig:"+attendID);
		boolean isUpdateView = false;
		VideoInf temp = null;
		// Swaps the attendee with the first entry: the front entry is copied into the attendee's
		// slot, then the list is rebuilt with the attendee first. For [A, B, C] and C this gives
		// [A, B, A] and then [C, B, A].
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			temp = confAttendeeListInf.get(index);
			confAttendeeListInf.set(index, confAttendeeListInf.get(0));
			isUpdateView = true;
		}
		if (isUpdateView) {
			List<VideoInf> tempConfAttendeeList = new ArrayList<VideoInf>();
			tempConfAttendeeList.add(temp);
			for (int i = 1; i < confAttendeeListInf.size(); i++) {
				tempConfAttendeeList.add(confAttendeeListInf.get(i));
			}
			confAttendeeListInf.clear();
			confAttendeeListInf.addAll(tempConfAttendeeList);
		}
		this.printList(confAttendeeListInf);
	}

	public void hideVideoInf(String attendID) {
		Log.v("debug00","hideVideoInf:"+attendID);
		// The hidden entry is placed again right after the leading shown entries, ahead of the
		// waiting ones.
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			VideoInf vInf = confAttendeeListInf.get(index);
			vInf.setShowState(0);
			confAttendeeListInf.remove(index);
			insertAfterShow(vInf);
		}
		// Then promotes the first other waiting entry when auto-add is on. Unlike the speaker
		// methods, no cap check is made here.
		for(int i=0;i<confAttendeeListInf.size();i++){
			if(confAttendeeListInf.get(i).getShowState()==0
					&&!confAttendeeListInf.get(i).getAttendeeID().equals(attendID)){
				if(isAutoAdd){
					confAttendeeListInf.get(i).setShowState(1);
					break;
				}
			}
		}
		this.printList(confAttendeeListInf);
	}

	public void insertAfterShow(VideoInf vInf) {
		Log.v("debug00","insertAfterShow:"+vInf.getAttendeeID());
		boolean isAddLast = true;
		// Inserts before the first entry whose state is not 1, so the entry lands after the
		// leading block of shown entries. States [1, 1, 0, 3] put it at index 2, and an empty or
		// all-shown list appends it.
		for (int i = 0; i < confAttendeeListInf.size(); i++) {
			if (confAttendeeListInf.get(i).getShowState() != 1) {
				isAddLast = false;
				confAttendeeListInf.add(i, vInf);
				break;
			}
		}
		if (isAddLast) {
			confAttendeeListInf.add(vInf);
		}
		this.printList(confAttendeeListInf);
	}

	public void setNormalBox(String attendeeID) {
		// Turns every full-screen entry (state 2) back to state 1 so it can appear in the normal
		// view again.
		for (int i = 0; i < confAttendeeListInf.size(); i++) {
			if (confAttendeeListInf.get(i).getShowState() == 2) {
				confAttendeeListInf.get(i).setShowState(1);
			}
		}
	}

	public void showVideoInfPhone(String attendID, boolean vpMode) {
		Log.v("debug00","showVideoInf:"+attendID);
		List<VideoInf> tempConfAttendeeListInf = new ArrayList<VideoInf>();
		// Brings the attendee onto the display. When the show list is full, one shown entry is
		// swapped out: vpMode replaces display slot 1, and otherwise the slot named by
		// moveProgress is replaced. With room, the attendee is just marked shown and the list is
		// regrouped.
		int position = indexOfVideoList(confAttendeeListInf, attendID);
		if(position!=-1){
			tempConfAttendeeListInf.clear();
			if (showAttendeeList.size() >= CommParam.MAX_SHOW_VIDEO_NUM) {
				if (vpMode) {
					// The hidden entry is taken to be list index 1, and removing it shifts the
					// target down one, hence position-1. The target goes back in before index 3
					// and the hidden entry is appended.
					VideoInf vInf_hide = showAttendeeList.get(1);
					vInf_hide.setShowState(0);
					VideoInf vInf_add = confAttendeeListInf.get(position);
					vInf_add.setShowState(1);
					vInf_add.setPosition(0);
					confAttendeeListInf.remove(1);
					confAttendeeListInf.remove(position-1);
					confAttendeeListInf.add(vInf_hide);
					tempConfAttendeeListInf.clear();
					for (int i = 0; i < confAttendeeListInf.size(); i++) {
						if (i == 3) {
							tempConfAttendeeListInf.add(vInf_add);
						}
						tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
					}
				} else {
					// Rotates the replaced slot: after slots 0, 1, 2 and 3 the counter reaches 4,
					// and it resets to 0 on the next call.
					if(this.moveProgress>3){
						this.moveProgress=0;
					}
					VideoInf vInf_hide = showAttendeeList.get(this.moveProgress);
					VideoInf vInf_add = confAttendeeListInf.get(position);
					// The target is removed first, then the entry at index moveProgress, which is
					// taken as the hidden one. The target returns at index moveProgress of the
					// rebuilt list and the hidden entry goes last.
					confAttendeeListInf.remove(position);
					vInf_add.setShowState(1);
					vInf_add.setPosition(0);
					confAttendeeListInf.remove(this.moveProgress);
					vInf_hide.setShowState(0);
					confAttendeeListInf.add(vInf_hide);
					tempConfAttendeeListInf.clear();
					for (int i = 0; i < confAttendeeListInf.size(); i++) {
						if(i==this.moveProgress){
							tempConfAttendeeListInf.add(vInf_add);
						}
						tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
					}
					this.moveProgress++;
				}

			} else {
				Log.v("debug00","b:"+confAttendeeListInf.size());
				// Marks every entry whose ID matches the target's as shown with position 0.
				for (int i = 0; i < confAttendeeListInf.size(); i++) {
					if (confAttendeeListInf.get(position)
							.getAttendeeID()
							.equals(confAttendeeListInf.get(i).getAttendeeID())) {
						confAttendeeListInf.get(i).setShowState(1);
						confAttendeeListInf.get(i).setPosition(0);
					}
				}
				tempConfAttendeeListInf.clear();
				// Moved to the front with the display status
				for (int i = 0; i < confAttendeeListInf.size(); i++) {
					if (confAttendeeListInf.get(i).getShowState() == 1) {
						tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
					}
				}
				// Then the hidden ones
				for (int i = 0; i < confAttendeeListInf.size(); i++) {
					if (confAttendeeListInf.get(i).getShowState() == 0) {
						tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
					}
				}
				// All other states go last
				for (int i = 0; i < confAttendeeListInf.size(); i++) {
					if (confAttendeeListInf.get(i).getShowState() != 0
							&& confAttendeeListInf.get(i).getShowState() != 1) {
						tempConfAttendeeListInf.add(confAttendeeListInf.get(i));
					}
				}
			}
			// The regrouped order replaces the contents in place, so a list obtained from
			// getConfAttendeeListInf sees the new order.
			confAttendeeListInf.clear();
			confAttendeeListInf.addAll(tempConfAttendeeListInf);
			this.printList(confAttendeeListInf);
			tempConfAttendeeListInf.clear();
		}
	}

	private void printList(List<VideoInf> list) {
		// Debug aid that serialises the whole list with Gson and writes it to the verbose log.
		Gson gosn = new Gson();
		String jsonStr = gosn.toJson(list);
		Log.v("debug00","jsonStr:"+jsonStr);
	}

	private int indexOfVideoList(List<VideoInf> list, String attendeeID) {
		// Looks up an entry by building a probe VideoInf that holds only the ID and calling
		// indexOf, so matching depends on VideoInf.equals. A result of -1 means not found, and
		// indexOf runs twice, once for the log.
		VideoInf v = new VideoInf("", attendeeID, 0, 0);
		Log.v("debug00","list.indexOf(v):"+list.indexOf(v));
		return list.indexOf(v);
	}
	public int getMoveProgress() {
		return moveProgress;
	}

	public void setMoveProgress(int moveProgress) {
		this.moveProgress = moveProgress;
	}
	public boolean clickOnBigPhone(String attendID) {
		// Same front swap as repleaceBig, and it also returns whether the ID was found.
		Log.v("debug00","clickOnBig:"+attendID);
		boolean isUpdateView = false;
		VideoInf temp = null;
		int index = indexOfVideoList(confAttendeeListInf, attendID);
		if (index != -1) {
			temp = confAttendeeListInf.get(index);
			confAttendeeListInf.set(index, confAttendeeListInf.get(0));
			isUpdateView = true;
		}
		if (isUpdateView) {
			List<VideoInf> tempConfAttendeeList = new ArrayList<VideoInf>();
			tempConfAttendeeList.add(temp);
			for (int i = 1; i < confAttendeeListInf.size(); i++) {
				tempConfAttendeeList.add(confAttendeeListInf.get(i));
			}
			confAttendeeListInf.clear();
			confAttendeeListInf.addAll(tempConfAttendeeList);
		}
		this.printList(confAttendeeListInf);
		return isUpdateView;
	}
	public void updateStateAddSpeakerPhone(String attendeeID,
			VideoInf tempVideoInf,String selfAttendeeID) {
		// Phone version of updateStateAddSpeakerBox. A known attendee is promoted without a cap
		// check, and with auto-add off it waits at 0 with position 2. An unknown attendee is added
		// from tempVideoInf by the same rules as addVideoInfBox.
		boolean isNewAttend = true;
		int index = this.indexOfVideoList(confAttendeeListInf, attendeeID);
		if (index != -1) {
			isNewAttend = false;
			if (confAttendeeListInf.get(index)
					.getShowState() == 1
					|| confAttendeeListInf.get(index)
							.getShowState() == 2) {
				return;
			} else {
				if (isAutoAdd) {
					confAttendeeListInf.get(index).setShowState(1);
					if(showAttendeeList.size()==1&&showAttendeeList.get(0).getAttendeeID().equals(selfAttendeeID)){
						VideoInf tempVideo = confAttendeeListInf.get(index);
						confAttendeeListInf.remove(index);
						confAttendeeListInf.add(0,tempVideo);
					}
				} else {
					confAttendeeListInf.get(index).setShowState(0);
					confAttendeeListInf.get(index).setPosition(2);
				}
			}
		}
		if (isNewAttend) {
			if(!isAutoAdd&&tempVideoInf.getShowState() == 1){
				tempVideoInf.setShowState(0);
			}
			if(showAttendeeList.size()>CommParam.MAX_SHOW_VIDEO_NUM){
				tempVideoInf.setShowState(0);
			}
			if(tempVideoInf.getShowState()==1&&confAttendeeListInf.size()==1
					&&confAttendeeListInf.get(0).getAttendeeID().equals(selfAttendeeID)){
				confAttendeeListInf.add(0, tempVideoInf);
			}else{
				insertAfterShow(tempVideoInf);
				}
			// A newcomer that ends up waiting also gets position 2, the same value the
			// known-attendee branch uses.
			if (tempVideoInf.getShowState() == 0)
				tempVideoInf.setPosition(2);
		}
	}
	public void clearRedPoint(){
		// Resets position to 0 on every entry, whatever its state, undoing the position 2 set by
		// the phone speaker method.
		for(int i=0;i<confAttendeeListInf.size();i++){
			confAttendeeListInf.get(i).setPosition(0);
		}
	}
}
