/*
 * Stand-in for the gridpasswordview widget's input kinds (com.jungly.gridpasswordview.PasswordType).
 */
package com.jungly.gridpasswordview;

public enum PasswordType {
	NUMBER, TEXT, TEXTVISIBLE, TEXTWEB
}
