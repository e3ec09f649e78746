/*
 * Defines the company-domain login contract. The view triggers verifyDomain, gets
 * verifyDomainResult back, then calls login with the full domain. The presenter reports account or
 * time failures through the view's show* methods.
 */
package com.ralsaren.control.login.company;

import com.core.base.IPresenter;
import com.core.base.IView;
import com.cydelix.tangnetwork.http.resp.RespLogin;

public class CompanyLoginContract {
	interface Presenter extends IPresenter {

		void verifyDomain(String domain);

		void login(String domain, String username, String password);

		void showLoginByPhone();
	}

	public interface View extends IView<Presenter> {
		void showQsDialog();

		void cancelQsDialog();

		/**
		 * The fragment treats 0 as a valid domain and any other value as a failure.
		 */
		void verifyDomainResult(int result);

		void showAccountDisable();

		void showAccountOwefee();

		void showTimeError(RespLogin respLogin);

		void showQsAlertDialog(String title, String msg);
	}
}
