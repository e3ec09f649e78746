/*
 * Pairs a presenter that drives meeting entry, code checks and the address book with a view that
 * displays meeting codes, messages and dialogs; IView's type argument ties each view to this
 * Presenter.
 */
package com.ralsaren.control.main;

import com.ralsaren.control.bean.MeetingCodeBean;
import com.core.base.IPresenter;
import com.core.base.IView;

import java.util.List;

public interface MainContract {

	interface Presenter extends IPresenter {

		void openConferList();

		void checkPcode(String result);

		void enterMeeting(String meetingId);

		void cancelEnterMeeting();

		void createAddressBook();
	}

	interface View extends IView<Presenter> {

		void updateMeetingCodes(List<MeetingCodeBean> meetingCodeBeen);

		void showMessage(String msg);

		void showScanActivity(String result);

		void joinMeeting();

		void createAddressBook();

		void showQsDialog();

		void cancelQsDialog();

	}
}
