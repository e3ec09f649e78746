/*
 * Navigation actions between phone login, company login and the main screen.
 */
package com.ralsaren.control.login;

public interface ILoginAction {

    void showLoginByPhone(String phoneNumber);

    void showLoginByPhone();

    void showLoginByCompany();

    void showMainActivity();
}
