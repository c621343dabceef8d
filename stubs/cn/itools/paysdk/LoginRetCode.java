// Stand-in for iTools' pay SDK: the outcome of its login view.
package cn.itools.paysdk;

public enum LoginRetCode {
	LOGIN_SUCESS, REGISTER_SUCESS, LOGIN_FAILED
}
