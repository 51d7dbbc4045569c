/*
 * Callback receiving the entered password string once input is complete.
 */
package com.dortelor.mansnest.view;

public interface OnPasswordInputFinish {

    void inputFinish(String password);
}
